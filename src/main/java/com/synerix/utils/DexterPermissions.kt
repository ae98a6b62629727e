/*
 * Turns one Dexter request for several permissions into a three-way callback. Either the
 * permissions listener reports granted or denied, or the error listener passes on the
 * DexterError's enum name as text.
 */
package com.synerix.utils

import android.app.Activity
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

object DexterPermissions {

    interface PermissionCallback {
        fun granted()

        fun denied()

        fun error(error: String)
    }

    /**
     * Asks for all the permissions at once; granted() only when every one is granted.
     */
    fun askPermission(activity: Activity, permissions: List<String>, callback: PermissionCallback) {
        Dexter.withContext(activity)
            .withPermissions(permissions)
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    // A partial grant counts as denied, so callers see granted() only when nothing
                    // is missing.
                    if (report.areAllPermissionsGranted()) callback.granted() else callback.denied()
                }

                override fun onPermissionRationaleShouldBeShown(
                    requests: MutableList<PermissionRequest>,
                    token: PermissionToken
                ) {
                    // No rationale is shown. The request simply goes on, so the system dialog is
                    // shown again for permissions denied before; a refusal still ends in denied().
                    token.continuePermissionRequest()
                }
            })
            .withErrorListener { error -> callback.error(error.name) }
            .check()
    }
}
