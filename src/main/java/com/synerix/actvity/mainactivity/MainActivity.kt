package com.synerix.actvity.mainactivity

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent

 /**
  * Not cancelable, so the user must choose a button. Only Continue starts the given intent, after
  * dismissing the dialog.
  */
 fun showSubscriptionExpired_Alert(mContext:Context, intent: Intent) {
    AlertDialog.Builder(mContext).setMessage("Your free trial expired. To access all features subscribe for $0.99 per month.")

        .setCancelable(false)

        .setPositiveButton("Continue") { di: DialogInterface, i: Int ->
            di.dismiss()

           mContext.startActivity(intent)

        }
        .setNegativeButton("Cancel") { di: DialogInterface, i: Int ->
            di.dismiss()
        }
        .show()
}
