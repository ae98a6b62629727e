/*
 * Opens MainActivity's search tab with a signed-in session and drives the search box. Typing sets
 * the text and settles for 2000 ms, long enough for the delayed search to reach TestServer. The
 * tests then read the request's search_term, the visibility of the results block and the names in
 * the laid-out rows.
 */
package com.synerix.fragment.search

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.synerix.R
import com.synerix.TestServer
import com.synerix.actvity.mainactivity.MainActivity
import com.synerix.fragment.library.card
import com.synerix.fragment.library.mine
import com.synerix.fragment.library.spear
import com.synerix.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {
    private lateinit var a: MainActivity

    @Before
    fun setUp() {
        TestServer.reset(); signIn()
        TestServer.reply("cards-personal", mine(""))
        a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestServer.settle()
        a.findViewById<View>(R.id.search).performClick(); TestServer.settle()
    }

    private fun type(text: String) { a.findViewById<TextView>(R.id.edit_search).text = text; TestServer.settle(2000) }
    /**
     * Reads only the rows the RecyclerView has laid out as children, which is enough for the
     * one-card result used here.
     */
    private fun names() = a.findViewById<RecyclerView>(R.id.rv_search_card).let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tvNameCards).text.toString() } }
    private fun results() = a.findViewById<View>(R.id.linear_line).visibility

    @Test
    fun typedTermListsTheMatchingCards() {
        TestServer.reply("cards-spear", spear(card(5, "Eve")))
        type("Eve")
        assertEquals("Eve", TestServer.last("cards-spear")!!.requestUrl!!.queryParameter("search_term"))
        assertEquals(View.VISIBLE, results())
        // The row for the card built from "Eve" is expected to read "Eve Lee".
        assertEquals(listOf("Eve Lee"), names())
    }

    @Test
    fun noMatchHidesTheResultsAndAnEmptyBoxSendsNothing() {
        TestServer.reply("cards-spear", spear(""))
        type("Zed")
        assertEquals(View.GONE, results())
        // Clearing what was recorded makes the null check below see only what the empty box sends.
        TestServer.reset()
        type("")
        assertNull(TestServer.last("cards-spear"))
    }

    @Test
    fun leavingTheTabBeforeTheDelaySendsNothing() {
        a.findViewById<TextView>(R.id.edit_search).text = "Eve"
        // Switching to the library tab right after typing, before the 2000 ms settle, is expected
        // to stop the pending search from being sent.
        a.findViewById<View>(R.id.library).performClick()
        TestServer.settle(2000)
        assertNull(TestServer.last("cards-spear"))
    }
}
