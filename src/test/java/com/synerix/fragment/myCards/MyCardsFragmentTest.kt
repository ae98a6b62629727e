/*
 * Signs in, opens MainActivity's My Card tab against TestServer's canned replies, and waits until
 * the QR ImageView holds a bitmap decoded from the served SVG rather than the error image. The QR
 * loads asynchronously, so the test polls TestServer.settle until the bitmap's size differs from
 * the error image's or ten seconds pass. It then checks the scanner view, the requested URL and
 * the bitmap.
 */
package com.synerix.fragment.myCards

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.synerix.R
import com.synerix.TestServer
import com.synerix.actvity.mainactivity.MainActivity
import com.synerix.fragment.library.mine
import com.synerix.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyCardsFragmentTest {
    @Test
    fun myCardTabLoadsMyQrCode() {
        TestServer.reset(); signIn()
        TestServer.reply("cards-personal", mine(""))
        TestServer.reply("/media/qr-7.svg", """<svg xmlns="http://www.w3.org/2000/svg" width="29" height="29"><rect width="7" height="7"/></svg>""")
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        a.findViewById<View>(R.id.myCard).performClick(); TestServer.settle()
        val qr = a.findViewById<ImageView>(R.id.image_qr_card)
        val error = (ContextCompat.getDrawable(a, R.drawable.error_img) as BitmapDrawable).bitmap
        // The placeholder and error image come at the error image's size, the decoded QR at the view's.
        fun loaded() = (qr.drawable as? BitmapDrawable)?.bitmap?.let { it.width != error.width && it.height != error.height } == true
        val end = System.currentTimeMillis() + 10_000
        // A 50 ms settle per round lets the asynchronous image load finish. The ten-second
        // deadline keeps a load that never ends from hanging the test.
        while (!loaded() && System.currentTimeMillis() < end) TestServer.settle(50)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.scanner_img_id).visibility)
        // The QR file was fetched at the server's absolute URL for the path media/qr-7.svg.
        assertEquals(TestServer.url("media/qr-7.svg"), TestServer.last("/media/qr-7.svg")!!.requestUrl.toString())
        // Asserted again because the loop above also stops at the deadline.
        assertTrue(loaded())
    }
}
