/*
 * Checks that WebviewActivity loads the link stored under the SharedPref key that matches each
 * fromScreen extra.
 */
package com.synerix.actvity

import android.content.Intent
import android.webkit.WebView
import com.synerix.R
import com.synerix.utils.AppConstants
import com.synerix.utils.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The web page screen. */
@RunWith(RobolectricTestRunner::class)
class WebviewActivityTest {
    @Test
    fun eachFromScreenShowsItsStoredLink() {
        // Maps each fromScreen value to the AppConstants key whose stored link that screen must
        // open.
        val links = mapOf("term_condition" to AppConstants.TERM_CONDITIONS, "privacy_policy" to AppConstants.PRIVACY_POLICY,
            "play_store" to AppConstants.RATE_ON_GOOGLE)
        // Each link ends in its own key, so reading the wrong key would load a different URL and
        // fail the check below.
        links.values.forEach { SharedPref.getInstance().setString(it, "https://pages.example/$it") }
        for ((fromScreen, key) in links) {
            val intent = Intent(RuntimeEnvironment.getApplication(), WebviewActivity::class.java).putExtra("fromScreen", fromScreen)
            val activity = Robolectric.buildActivity(WebviewActivity::class.java, intent).setup().get()
            // lastLoadedUrl comes from Robolectric's WebView shadow and is the last URL passed to
            // loadUrl.
            assertEquals("https://pages.example/$key", shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        }
    }
}
