/*
 * Tests MainActivity's tabs, drawer, Back handling, the expired-trial gate and logout against
 * TestServer. setUp gives cards-personal a default reply for every test, and one test replaces it
 * with three cards. Sessions come from signIn(daysAgo). With 0 the trial is running. With 40 the
 * account was created 40 days ago, so its 30-day trial ended about 10 days ago. Each helper clicks
 * and then settles, so requests and posted work finish before anything is asserted.
 */
package com.synerix.actvity.mainactivity

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.synerix.R
import com.synerix.TestServer
import com.synerix.actvity.notification.NotificationActivity
import com.synerix.actvity.profile.ProfileActivity
import com.synerix.actvity.setting.SettingActivity
import com.synerix.actvity.splash.SplashActivity
import com.synerix.fragment.library.LibraryFragment
import com.synerix.fragment.library.card
import com.synerix.fragment.library.favKeys
import com.synerix.fragment.library.mine
import com.synerix.fragment.library.myCardKeys
import com.synerix.fragment.location.LocationFragment
import com.synerix.fragment.myCards.MyCardsFragment
import com.synerix.fragment.search.SearchFragment
import com.synerix.fragment.signin.SignInFragment
import com.synerix.signIn
import com.synerix.utils.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun setUp() { TestServer.reset(); TestServer.reply("cards-personal", mine("")) }

    private fun start(): MainActivity {
        // setup() takes the activity through create, start and resume; settling then lets its
        // first requests finish.
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestServer.settle()
        return a
    }

    /**
     * The fragment now in frameLayout, which is where tabs and the first screen go.
     */
    private fun MainActivity.shown() = supportFragmentManager.findFragmentById(R.id.frameLayout)
    private fun MainActivity.title() = findViewById<TextView>(R.id.tvTitle).text.toString()
    private fun MainActivity.tab(id: Int) { findViewById<View>(id).performClick(); TestServer.settle() }
    /** Lets the drawer's slide run its frames to the end, then tells whether it stands open. */
    private fun MainActivity.drawerOpen() = findViewById<DrawerLayout>(R.id.drawer_layout).run {
        // Each round moves the looper clock 200 ms and calls computeScroll, which steps the
        // drawer's ViewDragHelper settle. Five rounds let the slide reach its end before the state
        // is read.
        repeat(5) { TestServer.settle(200); computeScroll() }
        isDrawerOpen(GravityCompat.START)
    }
    private fun MainActivity.row(title: String) {
        val rv = findViewById<RecyclerView>(R.id.rv_MenuList)
        // Looks up the row's position in the activity's own menuList, so the title must be one of
        // its entries.
        val at = menuList.indexOfFirst { it.title == title }
        // Scrolls first, because RecyclerView binds holders only for rows laid out on screen;
        // without this, the lookup below can give null.
        rv.scrollToPosition(at); TestServer.settle()
        val view = rv.findViewHolderForAdapterPosition(at)!!.itemView
        // Confirms the holder at that position shows the expected title before clicking it.
        assertEquals(title, view.findViewById<TextView>(R.id.tvMenuTitle).text)
        view.performClick(); TestServer.settle()
    }

    @Test
    fun tabsLoadTheirScreensWithTheirTitles() {
        signIn()
        val a = start()
        assertEquals("Library", a.title()); assertTrue(a.shown() is LibraryFragment)
        a.tab(R.id.myCard); assertEquals("My Card", a.title()); assertTrue(a.shown() is MyCardsFragment)
        a.tab(R.id.search); assertEquals("Search", a.title()); assertTrue(a.shown() is SearchFragment)
        a.tab(R.id.location); assertEquals("Location", a.title()); assertTrue(a.shown() is LocationFragment)
        // One Back from the third tab returns straight to Library, not to the tab before it.
        a.onBackPressed(); TestServer.settle()
        assertEquals("Library", a.title()); assertTrue(a.shown() is LibraryFragment)
    }

    @Test
    fun drawerOpensClosesAndItsRowsOpenTheirScreens() {
        signIn()
        val a = start()
        a.findViewById<View>(R.id.ivMenuOption).performClick()
        assertTrue(a.drawerOpen())
        a.findViewById<View>(R.id.ivMenuOptionClose).performClick()
        assertFalse(a.drawerOpen())
        val started = shadowOf(a)
        // Each of these drawer rows starts its own activity, read from the shadow's queue of
        // started intents.
        for ((row, screen) in listOf("Profile" to ProfileActivity::class.java, "Settings" to SettingActivity::class.java,
                "Notifications" to NotificationActivity::class.java)) {
            a.row(row)
            assertEquals(screen.name, started.nextStartedActivity.component!!.className)
        }
        // This row opens an ACTION_VIEW intent for a web address, not a screen of the app.
        a.row("CardVendor.example")
        val web = started.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, web.action); assertEquals(Uri.parse("http://cardvendor.example"), web.data)
    }

    @Test
    fun backClosesAnOpenDrawerFirstThenLeavesOnlyOnTheSecondPress() {
        signIn()
        val a = start()
        a.findViewById<View>(R.id.ivMenuOption).performClick()
        assertTrue(a.drawerOpen())
        a.onBackPressed()
        assertFalse(a.drawerOpen())
        // The first Back only closes the drawer: no toast appears and the activity stays.
        assertNull(ShadowToast.getTextOfLatestToast()); assertFalse(a.isFinishing)
        a.onBackPressed()
        // The second Back only warns, and the third finishes the activity.
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast()); assertFalse(a.isFinishing)
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }

    /**
     * Checks that the trial alert is showing with its text, then dismisses it with the negative
     * button. reset() means the next call fails unless the next action shows a new alert.
     */
    private fun expiryAlert() = (ShadowAlertDialog.getLatestAlertDialog()!!).also {
        assertTrue(it.isShowing)
        assertEquals("Your free trial expired. To access all features subscribe for $0.99 per month.", shadowOf(it).message)
        it.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); TestServer.settle()
        ShadowAlertDialog.reset()
    }

    @Test
    fun anExpiredTrialGatesTheTabsAndContinueOpensSettings() {
        signIn(40)
        val a = start()
        a.tab(R.id.search)
        // The tab click is refused: the title and fragment stay on Library.
        assertEquals("Library", a.title()); assertTrue(a.shown() is LibraryFragment)
        val alert = ShadowAlertDialog.getLatestAlertDialog()
        // The positive button, Continue, opens Settings.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); TestServer.settle()
        assertEquals(SettingActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // Settings is the only activity started.
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun everyGatedActionOfAnExpiredTrialOnlyShowsTheAlert() {
        signIn(40)
        // Three cards give each card list a first row to click.
        TestServer.reply("cards-personal", mine(card(1, "Ann", myCardKeys), card(2, "Bob"), card(3, "Cy", favKeys)))
        val a = start()
        // Tabs, the add button and the two shortcuts each show the alert instead of acting.
        for (id in listOf(R.id.myCard, R.id.location, R.id.iv_add, R.id.LL_spearCards, R.id.LL_myCards)) {
            a.findViewById<View>(id).performClick(); expiryAlert()
        }
        for (title in listOf("Profile", "Notifications")) { a.row(title); expiryAlert() }
        for (list in listOf(R.id.recMyCards, R.id.rec_RecentlyAdded, R.id.rec_favorites)) {
            // The first row of each card list is gated the same way.
            a.findViewById<RecyclerView>(list).getChildAt(0).performClick(); expiryAlert()
        }
        a.findViewById<View>(R.id.image_delete).performClick(); expiryAlert()
        // No gated action started any activity, and the screen never left Library.
        assertNull(shadowOf(a).nextStartedActivity)
        assertEquals("Library", a.title())
    }

    private fun logOut(a: MainActivity) {
        a.row("Logout")
        // Logout first asks for confirmation, and the positive button sends the request.
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestServer.settle()
    }

    @Test
    fun logoutClearsTheSessionAndOpensSignIn() {
        signIn()
        TestServer.reply("logout", """{"success":true,"status":200,"message":"Logged out"}""")
        val a = start()
        logOut(a)
        // The exact header text, including the two spaces after "Bearer", is asserted.
        assertEquals("Bearer  tok123", TestServer.last("logout")!!.getHeader("Authorization"))
        // A missing key also reads as "", so this passes whether the token was removed or
        // overwritten.
        assertEquals("", SharedPref.getInstance().getString("access_token"))
        val next = shadowOf(a).nextStartedActivity
        assertEquals("logout", next.getStringExtra("fromScreen")); assertTrue(a.isFinishing)
        // Started with fromScreen "logout", SplashActivity opens straight on SignInFragment.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, next).setup().get()
        assertTrue(splash.supportFragmentManager.findFragmentById(R.id.splashContainer) is SignInFragment)
    }

    @Test
    fun anUnauthenticatedAnswerLogsOutTooWhileOtherErrorsOnlyShowTheirText() {
        signIn()
        TestServer.reply("logout", """{"success":false,"status":500,"message":"Server busy"}""", 500)
        val a = start()
        logOut(a)
        // A 500 reply shows only its message, and the session and screen stay as they were.
        assertEquals("Server busy", ShadowToast.getTextOfLatestToast())
        assertEquals("tok123", SharedPref.getInstance().getString("access_token")); assertNull(shadowOf(a).nextStartedActivity)
        TestServer.reply("logout", """{"success":false,"status":401,"message":"Unauthenticated."}""", 401)
        // A 401 reply logs out just like a successful logout does.
        logOut(a)
        assertEquals("", SharedPref.getInstance().getString("access_token"))
        val next = shadowOf(a).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next.component!!.className)
        assertEquals("logout", next.getStringExtra("fromScreen"))
    }
}
