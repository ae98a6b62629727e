/*
 * Drives the notification screen under Robolectric against the shared TestServer. Each test signs
 * in, queues a two-item notification list, and opens the screen by clicking the third drawer row
 * of MainActivity. The helpers lay out the list so its rows exist as views, tap a row's delete
 * icon and answer the confirmation dialog. A confirmed, successful delete posts the notification
 * id and removes that row. A cancel sends nothing, and a refused delete keeps every row and toasts
 * the reply's data text.
 */
package com.synerix.actvity.notification

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.synerix.R
import com.synerix.TestServer
import com.synerix.actvity.mainactivity.MainActivity
import com.synerix.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NotificationActivityTest {
    /**
     * Builds one list item whose id and message appear both at the top level and inside data. The
     * message is spliced in unescaped, so a double quote in it would break the JSON.
     */
    private fun note(id: Int, message: String) = """{"created_at":"2026-03-02 10:20:30","data":{"message":"$message","type":1,
        "user_id":7},"id":$id,"is_seen":"0","message":"$message","type":"1","updated_at":"2026-03-02 10:20:30","user_id":7}"""

    @Before
    fun setUp() {
        TestServer.reset()
        signIn()
        // Queued before any screen opens, so the list request made when the screen is created
        // finds this reply; items 31 and 32 are listed in that order.
        TestServer.reply("get-notification", """{"data":[${note(31, "Reminder set for Bob")},${note(32, "Cy favourited your card")}],
            "message":"ok","status":200,"success":true}""")
    }

    private fun openFromDrawer(): NotificationActivity {
        // The drawer list only exists once MainActivity is set up and its own requests are
        // settled; child index 2 is the third drawer row.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestServer.settle()
        main.findViewById<RecyclerView>(R.id.rv_MenuList).getChildAt(2).performClick()
        // Robolectric does not launch the next activity itself, so the intent MainActivity started
        // is replayed into a new controller. Settling afterwards delivers the list reply before
        // any row is read.
        val activity = Robolectric.buildActivity(NotificationActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        TestServer.settle()
        return activity
    }

    private fun rows(activity: NotificationActivity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.recNotification)
        // Without an explicit measure and layout the RecyclerView has no child views here, so
        // childCount would be 0. The 1000 by 2000 pixel box is large enough to hold both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        // Child order matches item order because nothing has been scrolled.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvTittleNotification).text.toString() }
    }

    /**
     * row indexes a laid-out child view, so rows() must have run on this activity first. answer is
     * a DialogInterface button constant, and the final settle delivers any request that answer
     * fires.
     */
    private fun delete(activity: NotificationActivity, row: Int, answer: Int) {
        activity.findViewById<RecyclerView>(R.id.recNotification).getChildAt(row).findViewById<View>(R.id.image_notificationDelete)
            .performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(answer).performClick()
        TestServer.settle()
    }

    @Test
    fun notificationsAreListedAndAConfirmedDeleteRemovesTheRow() {
        // Queued before the screen opens so it is waiting when the delete is confirmed.
        TestServer.reply("deleteNotification", """{"data":"Notification deleted","success":true}""")
        val activity = openFromDrawer()
        assertEquals(listOf("Reminder set for Bob", "Cy favourited your card"), rows(activity))

        delete(activity, 0, DialogInterface.BUTTON_POSITIVE)

        // Deleting row 0 sends its id, 31, as a string, which ties the visible row to the first
        // item.
        assertEquals("""{"notification_id":"31"}""", TestServer.last("deleteNotification")!!.body.readUtf8())
        assertEquals(listOf("Cy favourited your card"), rows(activity))
    }

    @Test
    fun aCancelledOrRefusedDeleteKeepsTheRowAndARefusalShowsTheDataText() {
        TestServer.reply("deleteNotification", """{"data":"Notification not found","success":false}""")
        val activity = openFromDrawer()
        // Called only so the list is laid out and delete() can find child 1.
        rows(activity)

        // A negative answer must send no request at all, so last() still returns null.
        delete(activity, 1, DialogInterface.BUTTON_NEGATIVE)
        assertNull(TestServer.last("deleteNotification"))

        // The same row is confirmed this time. The refusal's data text becomes the toast, and both
        // rows stay.
        delete(activity, 1, DialogInterface.BUTTON_POSITIVE)
        assertEquals("Notification not found", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Reminder set for Bob", "Cy favourited your card"), rows(activity))
    }
}
