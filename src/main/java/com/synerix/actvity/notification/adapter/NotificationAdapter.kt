/*
 * Shows a list of NotificationData as rows of item_notifications, each with the message text and a
 * date built from created_at. Tapping a row's delete icon opens a confirmation dialog, and only Ok
 * calls DeleteNotification with the row's current adapter position and the notification id. The
 * adapter never changes its own list, so whoever implements the callback must remove the item and
 * notify the adapter.
 */
package com.synerix.actvity.notification.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.synerix.R
import com.synerix.actvity.notification.model.NotificationData
import com.synerix.utils.CommonMethods

class NotificationAdapter(
    var mContext: Context,
    var list: List<NotificationData>, var deleteNotification: DeleteNotification
) : RecyclerView.Adapter<NotificationAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still lets the layout's params resolve.
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.item_notifications, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.titleNotification.text = list[position].message
        holder.date.text = CommonMethods.getDate(list[position].created_at,3)
        holder.image_notificationDelete.setOnClickListener {
            val builder = AlertDialog.Builder(mContext)
            builder.setTitle(R.string.dialogTitle)
            builder.setMessage("Are you sure you want delete this notification?")
            val formPopup = builder.create()
            builder.setPositiveButton("Ok") { dialog, which ->
                deleteNotification.onClickForDelete(holder.adapterPosition, list[position].id)
                formPopup.dismiss()

            }
            builder.setNegativeButton("Cancel") { dialog, which ->
                formPopup.dismiss()
            }
            val dialog: AlertDialog = builder.create()
            // Back press and outside taps cannot close the dialog, so only Ok or Cancel ends it.
            dialog.setCancelable(false)
            dialog.show()
            Log.d("TAG", "onBindViewHolder: " + list[position].id)
        }


    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleNotification = itemView.findViewById<TextView>(R.id.tvTittleNotification)!!
        var date = itemView.findViewById<TextView>(R.id.tvDateNotification)!!
        var image_notificationDelete = itemView.findViewById<ImageView>(R.id.image_notificationDelete)
    }

    interface DeleteNotification {
        fun onClickForDelete(position: Int, id: Int)
    }
}
