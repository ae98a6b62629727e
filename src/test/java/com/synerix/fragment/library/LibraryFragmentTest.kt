/*
 * Tests the library screens of MainActivity against canned TestServer replies: the personal lists
 * (my cards, recent, favourites) and the public "spear" list with its popular row and delayed
 * search. They also cover favouriting with a note, deleting after confirmation, and setting a
 * reminder date. The top-level helpers build the JSON bodies. card() gives one card, to which
 * myCardKeys or favKeys add list-specific keys. mine() and spear() wrap cards into the two list
 * replies, and an empty string argument yields an empty JSON array. Each test queues replies
 * before the action that triggers a request, then settles so the reply lands before asserting.
 */
package com.synerix.fragment.library

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.synerix.R
import com.synerix.TestServer
import com.synerix.actvity.mainactivity.MainActivity
import com.synerix.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** One card as the server sends it in every list (extra keys of a list come in [more]). */
fun card(id: Int, first: String, more: String = "", fav: Boolean = false) = """{"id":$id,"first_name":"$first","last_name":"Lee",
  "address_id":1,"company":"Acme","country_code":"+1","created_at":"2026-01-01","department":"Sales","dob":"","email":"a@b.c",
  "geolocation":"","image":"","is_favorite":$fav,"label":"vip","lat":"0","lng":"0","note":"n$id","phone":"555","status":"1",
  "title":"Boss","type":"1","updated_at":"2026-01-01","user_id":7,"website":"",
  "address":{"address":"","address_line2":"","city":"","country":"","created_at":"","geolocation":"","id":1,"lat":"0","lng":"0",
  "state":"","updated_at":"","zip_code":""}$more}"""

/**
 * Extra keys carried by cards in the my-cards array. The empty reminder_date means no reminder is
 * set; the reminder test swaps in a date here.
 */
const val myCardKeys = ""","reminder_date":"","address_line1_card":"","address_line2_card":"","city_card":"","zip_card":"""""
/**
 * Favourite rows show this note in tv_note.
 */
const val favKeys = ""","favorites_note":"met at the fair""""

/**
 * Reply body for cards-personal. For example, mine("") yields "data":[],"recent":[],"favorite":[].
 */
fun mine(data: String, recent: String = "", favorite: String = "") =
    """{"success":true,"status":200,"message":"ok","data":[$data],"recent":[$recent],"favorite":[$favorite]}"""

/**
 * Reply body for cards-spear: the public list plus the most-popular list.
 */
fun spear(data: String, popular: String = "") = """{"success":true,"status":200,"message":"ok","data":[$data],"popular":[$popular]}"""

@RunWith(RobolectricTestRunner::class)
class LibraryFragmentTest {
    /**
     * Each test starts with no queued replies or recorded requests and with signIn() already run.
     */
    @Before
    fun setUp() { TestServer.reset(); signIn() }

    /**
     * Settling after setup lets the first cards-personal request be answered, so the lists are
     * filled before a test reads them.
     */
    private fun start(): MainActivity {
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestServer.settle()
        return a
    }

    /**
     * Collects the text of one TextView from every child currently attached to the RecyclerView,
     * in order. The default id fits the my-cards and spear rows, while the recent, favourite and
     * popular rows pass their own id. card(1,"Ann") shows as "Ann Lee" because card() fixes
     * last_name to "Lee".
     */
    private fun MainActivity.rows(id: Int, name: Int = R.id.tvNameCards) = findViewById<RecyclerView>(id).let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(name).text.toString() } }
    /**
     * Takes the child at an attached position, not an adapter position, which only matches while
     * every row is laid out.
     */
    private fun MainActivity.row(list: Int, at: Int, view: Int) =
        findViewById<RecyclerView>(list).getChildAt(at).findViewById<View>(view)
    /**
     * Settling after the click lets any request it triggers be answered before the next step.
     */
    private fun MainActivity.click(id: Int) { findViewById<View>(id).performClick(); TestServer.settle() }
    private fun dialog() = ShadowDialog.getLatestDialog()
    private fun Dialog.click(id: Int) { findViewById<View>(id).performClick(); TestServer.settle() }
    /**
     * Body of the latest request to the path. The !! makes the test fail if no such request was
     * made.
     */
    private fun sent(path: String) = TestServer.last(path)!!.body.readUtf8()

    @Test
    fun myLibraryFillsMyCardsRecentAndFavourites() {
        TestServer.reply("cards-personal", mine(card(1, "Ann", myCardKeys) + "," + card(2, "Bob", myCardKeys), card(2, "Bob"), card(3, "Cy", favKeys)))
        val a = start()
        assertEquals(listOf("Ann Lee", "Bob Lee"), a.rows(R.id.recMyCards))
        assertEquals(listOf("Bob Lee"), a.rows(R.id.rec_RecentlyAdded, R.id.tv_name_recently))
        assertEquals(listOf("Cy Lee"), a.rows(R.id.rec_favorites, R.id.tv_name_fav))
        // The favourite row's note comes from favorites_note in favKeys.
        assertEquals(listOf("met at the fair"), a.rows(R.id.rec_favorites, R.id.tv_note))
    }

    @Test
    fun emptyRecentAndFavouritesHideTheirSections() {
        TestServer.reply("cards-personal", mine(card(1, "Ann", myCardKeys), card(2, "Bob"), card(3, "Cy", favKeys)))
        val a = start()
        // The next personal reply has empty recent and favourite arrays. Clicking the my-cards tab
        // fetches again and gets it.
        TestServer.reply("cards-personal", mine(card(1, "Ann", myCardKeys)))
        a.click(R.id.LL_myCards)
        // The favourites list and both section titles are hidden. The recent list stays in place
        // but holds no rows.
        for (id in listOf(R.id.tv_recent_added, R.id.tv_fav, R.id.rec_favorites)) assertEquals(View.GONE, a.findViewById<View>(id).visibility)
        assertEquals(listOf<String>(), a.rows(R.id.rec_RecentlyAdded, R.id.tv_name_recently))
    }

    @Test
    fun spearTabListsPublicCardsAndTheSearchBoxSearchesAfterTheDelay() {
        TestServer.reply("cards-personal", mine(""))
        TestServer.reply("cards-spear", spear(card(5, "Eve") + "," + card(6, "Fay"), card(6, "Fay")))
        val a = start()
        a.click(R.id.LL_spearCards)
        // Opening the tab asks for the public list with an empty search_term.
        assertEquals("", TestServer.last("cards-spear")!!.requestUrl!!.queryParameter("search_term"))
        assertEquals(listOf("Eve Lee", "Fay Lee"), a.rows(R.id.rv_spear_card))
        assertEquals(listOf("Fay Lee"), a.rows(R.id.rec_mostPopular, R.id.tv_name))
        TestServer.reply("cards-spear", spear(card(5, "Eve")))
        a.findViewById<TextView>(R.id.edit_search_text).text = "Eve"
        // One second after typing, the latest request still has an empty term, so the search has
        // not yet been sent.
        TestServer.settle(1000)
        assertEquals("", TestServer.last("cards-spear")!!.requestUrl!!.queryParameter("search_term"))
        TestServer.settle(1000)
        // After a further second the typed term goes out, so the delay lies between one and two
        // seconds of settling.
        assertEquals("Eve", TestServer.last("cards-spear")!!.requestUrl!!.queryParameter("search_term"))
        assertEquals(listOf("Eve Lee"), a.rows(R.id.rv_spear_card))
        // The search reply has no popular array, so the popular row empties.
        assertEquals(listOf<String>(), a.rows(R.id.rec_mostPopular, R.id.tv_name))
    }

    @Test
    fun favouriteWithANoteThenAgainUnfavourites() {
        TestServer.reply("cards-personal", mine(""))
        TestServer.reply("cards-spear", spear(card(5, "Eve")))
        TestServer.reply("card-favorite", """{"success":true,"status":200,"message":"ok"}""")
        val a = start()
        a.click(R.id.LL_spearCards)
        // Tapping the empty-heart icon opens a note dialog rather than sending at once.
        a.row(R.id.rv_spear_card, 0, R.id.image_un_fav).performClick()
        val note = dialog()
        note.click(R.id.tv_yes)
        note.click(R.id.btn_submit)
        // A blank note is refused with a toast, and no favourite request is made.
        assertEquals("Please add note", ShadowToast.getTextOfLatestToast()); assertNull(TestServer.last("card-favorite"))
        note.findViewById<EditText>(R.id.et_note).setText("met at the fair")
        // The list fetched after the favourite marks Eve as favourite, so the icons follow this
        // reply's is_favorite.
        TestServer.reply("cards-spear", spear(card(5, "Eve", fav = true)))
        note.click(R.id.btn_submit)
        // card_id is sent as the string "5", not the number.
        assertEquals("""{"add_fav_note":"met at the fair","card_id":"5"}""", sent("card-favorite"))
        assertEquals(View.VISIBLE, a.row(R.id.rv_spear_card, 0, R.id.image_fav).visibility)
        assertEquals(View.GONE, a.row(R.id.rv_spear_card, 0, R.id.image_un_fav).visibility)
        TestServer.reply("cards-spear", spear(card(5, "Eve")))
        // Tapping the filled heart unfavourites on the same endpoint with an empty note, without
        // asking for a note first.
        a.row(R.id.rv_spear_card, 0, R.id.image_fav).performClick(); TestServer.settle()
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is AlertDialog })
        assertEquals("""{"add_fav_note":"","card_id":"5"}""", sent("card-favorite"))
        assertEquals(View.VISIBLE, a.row(R.id.rv_spear_card, 0, R.id.image_un_fav).visibility)
    }

    @Test
    fun noteDialogNoSendsAnEmptyNoteAndTheCrossSendsNothing() {
        TestServer.reply("cards-personal", mine(""))
        TestServer.reply("cards-spear", spear(card(5, "Eve")))
        TestServer.reply("card-favorite", """{"success":true,"status":200,"message":"ok"}""")
        val a = start()
        a.click(R.id.LL_spearCards)
        a.row(R.id.rv_spear_card, 0, R.id.image_un_fav).performClick()
        // The cross closes the dialog and sends nothing.
        dialog().click(R.id.image_cross)
        assertFalse(dialog().isShowing); assertNull(TestServer.last("card-favorite"))
        a.row(R.id.rv_spear_card, 0, R.id.image_un_fav).performClick()
        // Choosing "no" still favourites the card, with an empty note.
        dialog().click(R.id.tv_no)
        assertEquals("""{"add_fav_note":"","card_id":"5"}""", sent("card-favorite"))
    }

    /**
     * Deletes Ann from my cards. The recent argument is either Ann herself or nothing, so both
     * shapes of the recent list are covered. After confirmation the list is refetched and must
     * show only Bob, with recent empty.
     */
    private fun deleteAnn(recent: String) {
        TestServer.reply("cards-personal", mine(card(1, "Ann", myCardKeys) + "," + card(2, "Bob", myCardKeys), recent))
        TestServer.reply("card-delete", """{"success":true,"status":200,"message":"Card deleted"}""")
        val a = start()
        a.row(R.id.recMyCards, 0, R.id.image_delete).performClick()
        // Queued before confirming, so the refetch that follows the delete gets the list without
        // Ann.
        TestServer.reply("cards-personal", mine(card(2, "Bob", myCardKeys)))
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); TestServer.settle()
        assertEquals("""{"card_id":"1"}""", sent("card-delete"))
        assertEquals(listOf("Bob Lee"), a.rows(R.id.recMyCards))
        assertEquals(listOf<String>(), a.rows(R.id.rec_RecentlyAdded, R.id.tv_name_recently))
    }

    @Test
    fun deleteMyCardAfterConfirming() = deleteAnn(card(1, "Ann"))

    @Test
    fun deleteWorksWhenNoCardWasRecent() = deleteAnn("")

    @Test
    fun reminderDatePickedIsSentAndShownOnTheRow() {
        TestServer.reply("cards-personal", mine(card(1, "Ann", myCardKeys)))
        TestServer.reply("card-frequency", """{"success":true,"status":200,"message":"Reminder set","data":{}}""")
        val a = start()
        // The bell icon first asks whether to set a reminder, and tv_Yes then opens a date picker.
        a.row(R.id.recMyCards, 0, R.id.image_remainder).performClick()
        dialog().click(R.id.tv_Yes)
        val picker = dialog() as DatePickerDialog
        // DatePicker months count from 0, so (2027, 0, 5) is 5 January 2027. It is sent as
        // "01-05-2027", which is month-day-year.
        picker.updateDate(2027, 0, 5)
        TestServer.reply("cards-personal", mine(card(1, "Ann", myCardKeys.replace(""""reminder_date":""""", """"reminder_date":"01-05-2027""""))))
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); TestServer.settle()
        // card_frequency goes out empty when only a date is picked.
        assertEquals("""{"reminder_date":"01-05-2027","card_frequency":"","card_id":"1"}""", sent("card-frequency"))
        a.row(R.id.recMyCards, 0, R.id.image_remainder).performClick()
        assertEquals("01-05-2027", dialog().findViewById<TextView>(R.id.tv_reminder_date).text.toString())
        // Once the refetched card carries a reminder_date, the bell shows that date and asks about
        // changing it instead of setting one.
        assertEquals("Do you want to change reminder for this card?", dialog().findViewById<TextView>(R.id.tv_reminder_mess).text.toString())
    }
}
