/*
 * Screen that asks NotificationPrsenter for notifications when created, shows them in a
 * RecyclerView, and deletes one through DeleteNotificationPresenter when a row asks for it. The
 * activity is the view for both presenters, so two onSuccess overloads receive the list reply and
 * the delete reply. listNotification is the list the adapter shows. The list reply fills it, and a
 * delete reply removes the entry at delete_psition.
 */
package com.synerix.actvity.notification

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.synerix.R
import com.synerix.actvity.notification.adapter.NotificationAdapter
import com.synerix.actvity.notification.model.NotificationData
import com.synerix.actvity.notification.model.NotificationModel
import com.synerix.actvity.notification.notificationDeleteModel.DeleteNotificationModelClass
import com.synerix.actvity.notification.notificationDeletePresenter.DeleteNotificationPresenter
import com.synerix.actvity.notification.notificationDeleteView.DeleteNotificationView
import com.synerix.actvity.notification.presenter.NotificationPrsenter
import com.synerix.actvity.notification.view.Notificationiew
import com.synerix.utils.CommonMethods

class NotificationActivity : AppCompatActivity(), View.OnClickListener, Notificationiew,
    DeleteNotificationView, NotificationAdapter.DeleteNotification {
    var listNotification = ArrayList<NotificationData>()
    lateinit var notificationpresenter: NotificationPrsenter
    lateinit var mAdapterNotification: NotificationAdapter
    lateinit var deleteNotificationPresenter: DeleteNotificationPresenter
    /**
     * -1 means no delete is waiting for its reply. It holds the row whose delete request was sent last.
     */
    var delete_psition = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
        notificationpresenter = NotificationPrsenter(this)
        deleteNotificationPresenter = DeleteNotificationPresenter(this)

        findViewById<TextView>(R.id.tvTitleNotification).text = "Notifications"

        notificationpresenter.get_notification()
        onClicks()

    }

    fun onClicks() {
        findViewById<ImageView>(R.id.iv_backNotification).setOnClickListener(this)
    }

    override fun onClick(p0: View?) {
        // p0 is forced non-null. Only the back icon is handled, and other ids do nothing.
        when (p0!!.id) {
            R.id.iv_backNotification -> {
                onBackPressed()
            }
        }
    }

    override fun onSuccess(response: NotificationModel) {
        // Clearing before addAll keeps a repeated reply from duplicating rows. A new adapter is
        // built over the same list each time.
        listNotification.clear()
        listNotification.addAll(response.data)
        mAdapterNotification = NotificationAdapter(this, listNotification, this)
        findViewById<RecyclerView>(R.id.recNotification).adapter = mAdapterNotification
        mAdapterNotification.notifyDataSetChanged()

    }

    override fun showToast(message: String) {
        CommonMethods.showToast(this, message)
    }

    override fun showProgressBar() {
        CommonMethods.showBaseProgressDialog(this)
    }

    override fun hideProgressBar() {
        CommonMethods.hideBaseProgressDialog()
    }

    override fun onClickForDelete(position: Int, id: Int) {
        // Stored so the delete reply, handled in onSuccess, knows which row to drop.
        delete_psition = position
        val map: HashMap<String, String> = HashMap<String, String>()
        // The id is sent as a string under notification_id, for example id 42 becomes "42".
        map["notification_id"] = id.toString()
        deleteNotificationPresenter.delete_notification(map)
        Log.d("TAG", "onClickForDelete: " + id)
    }

    override fun onSuccess(response: DeleteNotificationModelClass) {
        // Skips removal when no delete is pending. Afterwards the position is reset to -1, so a
        // later reply without a new request removes nothing.
        if (delete_psition!=-1){
            listNotification.removeAt(delete_psition)
            mAdapterNotification.notifyDataSetChanged()
            delete_psition = -1
        }
    }


}
