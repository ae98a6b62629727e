/*
 * Tests the splash screen, which fetches app-basic-details at launch, stores the trial day count
 * and then routes. After settle(1500), a signed-out launch shows the onboarding fragment and a
 * signed-in launch starts MainActivity and finishes. An activity destroyed before that point
 * starts nothing. Onboarding pages through the server's slides, hides Previous on the first page
 * and ends in SignInFragment after the last slide or after Skip. By then the terms, privacy and
 * store links are in the prefs.
 */
package com.synerix.actvity.splash

import android.view.View
import android.widget.TextView
import com.synerix.R
import com.synerix.TestServer
import com.synerix.actvity.mainactivity.MainActivity
import com.synerix.fragment.illustrationSplash.IllustrationSplash
import com.synerix.fragment.signin.SignInFragment
import com.synerix.signIn
import com.synerix.utils.AppConstants
import com.synerix.utils.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Launch and route, and the onboarding slides. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    /**
     * Every link and slide image is built with TestServer.url, so they point at the test server;
     * the three slides appear in the order listed.
     */
    private val details = """{"success":true,"status":200,"message":"ok","days":"30","data":{"app_name":"Synerix",
        "privacy_policy":"${TestServer.url("pages/privacy")}","rate_on_apple_store":"","rate_on_google_store":"${TestServer.url("pages/store")}",
        "terms_conditions":"${TestServer.url("pages/terms")}","slider":[${slide(1, "Scan cards")},${slide(2, "Keep a library")},${slide(3, "Find people near you")}]}}"""

    /**
     * Each slide's image address comes from its id.
     */
    private fun slide(id: Int, title: String) = """{"id":$id,"title":"$title","description":"","image":"${TestServer.url("media/s$id.png")}","created_at":"","updated_at":""}"""

    @Before
    fun setUp() {
        TestServer.reset()
        TestServer.reply("app-basic-details", details)
    }

    /**
     * Returns right after setup and does not settle, so each caller chooses how far to run the
     * pending work.
     */
    private fun launch(): SplashActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /**
     * The fragment currently in splashContainer, which is how the tests tell onboarding from
     * sign-in.
     */
    private fun SplashActivity.shown() = supportFragmentManager.findFragmentById(R.id.splashContainer)

    @Test
    fun launchStoresTheTrialLengthThenRoutesByTheSavedSession() {
        val first = launch()
        TestServer.settle()
        assertEquals(30, SharedPref.getInstance().getInt("subscriptionDay"))
        // Routing is only checked after settle(1500), not after the plain settle above, which only
        // shows the trial length being stored.
        TestServer.settle(1500)
        assertTrue(first.shown() is IllustrationSplash)

        // Signing in between launches is what sends the second launch to MainActivity instead of
        // onboarding.
        signIn()
        val again = launch()
        TestServer.settle(1500)
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        assertTrue(again.isFinishing)

        // This launch is destroyed before settle(1500), and afterwards nothing may be started.
        val left = Robolectric.buildActivity(SplashActivity::class.java).setup()
        left.pause().stop().destroy()
        TestServer.settle(1500)
        assertNull(shadowOf(left.get()).nextStartedActivity)
    }

    @Test
    fun onboardingPagesThroughTheServersSlidesToSignInAndStoresItsLinks() {
        val activity = launch()
        TestServer.settle(1500)
        val title = activity.findViewById<TextView>(R.id.tv_CantFind)
        val previous = activity.findViewById<View>(R.id.PreviousButton)
        // Page one shows the first slide's title, and Previous is GONE there.
        assertEquals("Scan cards", title.text.toString())
        assertEquals(View.GONE, previous.visibility)

        // Each Next tap moves one slide forward and makes Previous visible.
        activity.findViewById<View>(R.id.nextButton).performClick()
        assertEquals("Keep a library", title.text.toString())
        assertEquals(View.VISIBLE, previous.visibility)
        activity.findViewById<View>(R.id.nextButton).performClick()
        assertEquals("Find people near you", title.text.toString())
        // Next on the last slide leaves the slides and shows SignInFragment once settled.
        activity.findViewById<View>(R.id.nextButton).performClick()
        TestServer.settle()
        assertTrue(activity.shown() is SignInFragment)

        val prefs = SharedPref.getInstance()
        // The stored links equal the addresses from the details reply.
        assertEquals(TestServer.url("pages/terms"), prefs.getString(AppConstants.TERM_CONDITIONS))
        assertEquals(TestServer.url("pages/privacy"), prefs.getString(AppConstants.PRIVACY_POLICY))
        assertEquals(TestServer.url("pages/store"), prefs.getString(AppConstants.RATE_ON_GOOGLE))

        // A fresh launch shows that Skip reaches SignInFragment from page one.
        val skipping = launch()
        TestServer.settle(1500)
        skipping.findViewById<View>(R.id.tvSkip).performClick()
        TestServer.settle()
        assertTrue(skipping.shown() is SignInFragment)
    }
}
