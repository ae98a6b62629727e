/*
 * Shows a card library with two tabs: the user's own cards (recent, favorites and the full list)
 * and a searchable list of spear cards with a most-popular strip. Presenters are built with this
 * fragment as their view, so each request ends in one of the success callbacks here. Each callback
 * refills a backing list and binds a new adapter to it. Adapter clicks come back through the
 * adapter interfaces and either open CommonContainerActivity with a "fromScreen" tag and the card
 * id, or open dialogs that lead to more presenter calls. Most of these actions first check the
 * "isSubscriptionExpired" flag in SharedPref. delete_index carries the tapped position from
 * delte_click to onSuccessDeleteCard.
 */
package com.synerix.fragment.library

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.synerix.R
import com.synerix.actvity.CommonContainerActivity
import com.synerix.actvity.mainactivity.MainActivity
import com.synerix.actvity.mainactivity.showSubscriptionExpired_Alert
import com.synerix.actvity.setting.SettingActivity
import com.synerix.actvity.setting.model.ReminderFrequencyResponse
import com.synerix.actvity.setting.presenter.SetFrequencyPresenter
import com.synerix.actvity.setting.view.SetFrequencyView
import com.synerix.actvity.splash.model.SplashModel
import com.synerix.fragment.BaseFragment
import com.synerix.fragment.addCard.model.AddCardImageResponse
import com.synerix.fragment.addCard.model.AddCardModelClass
import com.synerix.fragment.addCard.model.SetCardReminderResponse
import com.synerix.fragment.addCard.presenter.AddCardPresenter
import com.synerix.fragment.addCard.view.AddCardView
import com.synerix.fragment.illustrationSplash.view.SplashPresenterView
import com.synerix.fragment.library.adapter.CardsAdapter
import com.synerix.fragment.library.adapter.FavoritesAdapter
import com.synerix.fragment.library.adapter.MostPopularAdapter
import com.synerix.fragment.library.adapter.RecentlyAdapter
import com.synerix.fragment.library.model.MyCardFavorite
import com.synerix.fragment.library.model.MyCardRecent
import com.synerix.fragment.library.model.MyCardsData
import com.synerix.fragment.library.model.MyCardsModelX
import com.synerix.fragment.library.presenter.LibraryPresenter
import com.synerix.fragment.library.syneRixModel.SpearCradModel
import com.synerix.fragment.library.syneRixModel.SpearData
import com.synerix.fragment.library.syneRixModel.SpearPopular
import com.synerix.fragment.library.syneRixPresenter.SyneRixPresenter
import com.synerix.fragment.library.syneRixView.SyneRixView
import com.synerix.fragment.library.view.LibraryPresenterHandlerView
import com.synerix.fragment.myCards.addFavModel.FavCardModel
import com.synerix.fragment.myCards.addFavPresenter.FavCardPrsenter
import com.synerix.fragment.myCards.addFavView.FavCardView
import com.synerix.utils.CommonMethods
import com.synerix.utils.CommonResponse
import com.synerix.utils.SharedPref
import com.synerix.web.Apis
import com.synerix.web.WebServices

import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

import kotlinx.android.synthetic.main.fragment_library.*

class LibraryFragment : BaseFragment(), View.OnClickListener, LibraryPresenterHandlerView,
    FavCardView, SyneRixView, SyneRixAdapter.ClickforSpearFav, CardsAdapter.ClickForUpdate,
    SyneRixAdapter.ClickforSpearCheckDetail, MostPopularAdapter.ClickforSpearCheckDetailPopular,
    RecentlyAdapter.ClickforRecentFav, FavoritesAdapter.ClickFavClick, SyneRixAdapter.ClickforSyneRixCall,
    AddCardView,SetFrequencyView, SplashPresenterView{
    // Set in onAttach, so it is ready before onActivityCreated uses it for adapters, colors and
    // dialogs.
    lateinit var mContext: Context;
    // All presenters are created in onActivityCreated with this fragment as their view; onResume
    // runs after that in the fragment lifecycle, so its getCards call finds mPresenter set.
    lateinit var mPresenter: LibraryPresenter;
    lateinit var favCardPresenter: FavCardPrsenter;
    lateinit var spearCradPresenter: SyneRixPresenter;
    lateinit var addCardPresenter: AddCardPresenter;
    lateinit var setFrequencyPresenter: SetFrequencyPresenter;

    // mAdapterRecently is assigned only when a response has recent cards, and mAdapterMyCards only
    // after a successful onSuccessFullyGetCards; code that notifies them depends on those
    // conditions.
    private lateinit var mAdapterRecently: RecentlyAdapter
    private lateinit var mAdapterFavorites: FavoritesAdapter
    private lateinit var mAdapterMyCards: CardsAdapter
    private lateinit var spearAdapter: SyneRixAdapter
    private lateinit var mAdapterMostPopularAdapter: MostPopularAdapter
    // These list instances are handed to the adapters, so clear and addAll on them change what the
    // bound adapter shows.
    var listRecentlyCard: ArrayList<MyCardRecent> = ArrayList()
    var listFavCard: ArrayList<MyCardFavorite> = ArrayList()
    var myCardsList: ArrayList<MyCardsData> = ArrayList()
    var spearList: ArrayList<SpearData> = ArrayList()
    var listMostPopular: ArrayList<SpearPopular> = ArrayList()
    // Shared by the favorite-note popup and the reminder popup; each popup's handlers dismiss
    // whichever dialog was assigned last.
    lateinit var alert_dialog: AlertDialog
    // delete_index holds the tapped adapter position as text. delte_click sets it,
    // onSuccessDeleteCard parses it and both fields are reset to "" afterwards.
    var delete_card_id: String = ""
    var delete_index: String = ""
    // Holds the date from the reminder picker in the form month-day-year, with month and day
    // padded to two digits.
    var reminder_date: String = ""

    // Supplies the layout resource that BaseFragment asks for.
    override fun getLayoutToInsert(): Int {
        return R.layout.fragment_library
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    // Makes My Cards the bold default tab and hides the scanner icon in the host, which the cast
    // requires to be a MainActivity. It then wires the tab clicks, creates every presenter, and
    // binds an adapter over the still-empty spearList. That adapter lets the spear-tab click call
    // notifyDataSetChanged before any search result has arrived.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tv_myCards.setTypeface(Typeface.DEFAULT_BOLD);
        (context as MainActivity).findViewById<ImageView>(R.id.scanner_img_id).visibility = View.INVISIBLE

        onClicks()
        mPresenter = LibraryPresenter(this)
        favCardPresenter = FavCardPrsenter(this)
        spearCradPresenter = SyneRixPresenter(this)
        addCardPresenter = AddCardPresenter(this)
        setFrequencyPresenter = SetFrequencyPresenter(this)
        spearAdapter = SyneRixAdapter(mContext, spearList, this, this, this)

        // Only afterTextChanged does work; the other two callbacks are required by TextWatcher.
        edit_search_text.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // Search after a short pause, cancelling any searches still pending
                val handler = Handler(Looper.getMainLooper())
                // Each edit posts its own runnable and none are removed. The text is read when a
                // runnable fires, 2000 ms after its edit, not when it was typed. Typing three
                // characters quickly therefore queues three searches for the same final text.
                handler.postDelayed(
                    {
                        // The null check covers the view being destroyed during the delay. Empty
                        // text skips the search, so clearing the box does not reload the list.
                        if (edit_search_text != null && !edit_search_text.text.toString().isEmpty()) {
                            // Requests are matched on the OkHttp dispatcher by encoded path suffix
                            // against Apis.CARD_SPEAR. Queued and running calls are both
                            // cancelled, so the request about to be sent is the only one left in
                            // flight for that endpoint.
                            for (call in WebServices.httpClient.dispatcher.queuedCalls()) {
                                Log.e("asdfasdfs", call.request().tag().toString())
                                if (call.request().url.encodedPath.endsWith(Apis.CARD_SPEAR)) call.cancel()
                            }
                            for (call in WebServices.httpClient.dispatcher.runningCalls()) {
                                Log.e("asdfasttttttdfs", call.request().tag().toString())
                                if (call.request().url.encodedPath.endsWith(Apis.CARD_SPEAR)) call.cancel()
                            }
                            // The result arrives in onSuccess(SpearCradModel), which rebuilds both
                            // spear lists.
                            spearCradPresenter.getSyneRix(edit_search_text.text.toString());
                        }
                    }, 2000
                )

            }

        })


    }


    // Both tab headers route to onClick below.
    private fun onClicks() {
        LL_myCards.setOnClickListener(this)
        LL_spearCards.setOnClickListener(this)
    }

    // The !! throws on a null view; ids other than the two tabs fall through and do nothing.
    override fun onClick(p0: View?) {
        when (p0!!.id) {
            R.id.LL_myCards -> {
                // Clearing the search box fires afterTextChanged, but the empty text makes that
                // delayed runnable a no-op.
                edit_search_text.setText("");
                // When the subscription has expired, the tabs stay as they are and an alert is
                // shown with an intent to SettingActivity.
                if (!SharedPref.getInstance().getBoolean("isSubscriptionExpired")) {
                    tv_myCards.setTypeface(Typeface.DEFAULT_BOLD);
                    tv_spearCards.setTypeface(Typeface.DEFAULT);
                    // Reloads the user's cards; the result is handled by onSuccessFullyGetCards.
                    mPresenter.getCards()
                    // Three pairs are swapped against each other: the nested scroll layouts, the
                    // tab underline views and the main containers. The spear branch sets each pair
                    // the opposite way.
                    nested_my_card_layout.visibility = View.VISIBLE
                    nested_spear_card_layout.visibility = View.GONE
                    LL_myCards.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
                    tv_myCards.text = "My Cards"
                    tv_myCards.setTextColor(ContextCompat.getColor(mContext, R.color.purple_700))
                    myCardsView.visibility = View.VISIBLE
                    LL_spearCards.setBackgroundColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.BackgroundDisable
                        )
                    )
                    tv_spearCards.text = "Spear Cards"
                    tv_spearCards.setTextColor(ContextCompat.getColor(mContext, R.color.black))
                    spearCardsView.visibility = View.GONE
                    LLMainSpearCards.visibility = View.GONE
                    LLMainMyCards.visibility = View.VISIBLE
                } else {
                    showSubscriptionExpired_Alert(
                        mContext,
                        Intent(mContext, SettingActivity::class.java)
                    )
                }

            }
            R.id.LL_spearCards -> {
                edit_search_text.setText("");
                // spearList is emptied before the subscription check, so it is cleared even when
                // the alert is shown instead.
                spearAdapter.notifyDataSetChanged()
                spearList.clear()
                if (!SharedPref.getInstance().getBoolean("isSubscriptionExpired")) {

                    tv_spearCards.setTypeface(Typeface.DEFAULT_BOLD);
                    tv_myCards.setTypeface(Typeface.DEFAULT);
                    // Sends an empty query, the same request a favorite toggle makes through
                    // onSuccess(FavCardModel).
                    spearCradPresenter.getSyneRix("")

                    nested_my_card_layout.visibility = View.GONE
                    nested_spear_card_layout.visibility = View.VISIBLE

                    LL_spearCards.setBackgroundColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.white
                        )
                    )
                    tv_spearCards.text = "Spear Cards"
                    tv_spearCards.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.purple_700
                        )
                    )
                    spearCardsView.visibility = View.VISIBLE
                    myCardsView.visibility = View.GONE

                    LL_myCards.setBackgroundColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.BackgroundDisable
                        )
                    )
                    tv_myCards.text = "My Cards"
                    tv_myCards.setTextColor(ContextCompat.getColor(mContext, R.color.black))

                    LLMainSpearCards.visibility = View.VISIBLE
                    LLMainMyCards.visibility = View.GONE
                } else {
                    showSubscriptionExpired_Alert(
                        mContext,
                        Intent(mContext, SettingActivity::class.java)
                    )
                }

            }
        }
    }

    // Refreshes the three My Cards sections in order: recent, favorites, then the full list. Any
    // exception, for example from a null list in the response, is printed, and the sections after
    // the failing one keep their old content.
    override fun onSuccessFullyGetCards(response: MyCardsModelX) {
        try {
            listRecentlyCard.clear()
            listRecentlyCard.addAll(response.recent)
            // When there are no recent cards, the header is hidden and no adapter is assigned here;
            // one bound before is told that the list is now empty.
            if (response.recent.isEmpty()) {
                tv_recent_added.visibility = View.GONE
                rec_RecentlyAdded.adapter?.notifyDataSetChanged()

            } else {
                tv_recent_added.visibility = View.VISIBLE

                // A new adapter is built on every response, but it wraps the same listRecentlyCard
                // instance.
                mAdapterRecently = RecentlyAdapter(mContext, listRecentlyCard, this)
                rec_RecentlyAdded.adapter = mAdapterRecently
                mAdapterRecently.notifyDataSetChanged()

            }

            listFavCard.clear()
            listFavCard.addAll(response.favorite)

            // Unlike the recent section, an empty favorites result hides the RecyclerView itself,
            // so old favorites stop showing without re-notifying an adapter.
            if (response.favorite.isEmpty()) {

                tv_fav.visibility = View.GONE
                rec_favorites.visibility = View.GONE
            } else {
                tv_fav.visibility = View.VISIBLE
                rec_favorites.visibility = View.VISIBLE

                mAdapterFavorites = FavoritesAdapter(mContext, listFavCard, this)
                rec_favorites.adapter = mAdapterFavorites
                mAdapterFavorites.notifyDataSetChanged()
            }


            // The full list is always rebound, even when empty. Its vertical layout manager is set
            // here on each response; this code sets none for the recent and favorites lists.
            myCardsList.clear()
            myCardsList.addAll(response.data)
            mAdapterMyCards = CardsAdapter(mContext, myCardsList, this)
            recMyCards.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            recMyCards.setHasFixedSize(true)
            recMyCards.adapter = mAdapterMyCards
            mAdapterMyCards.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // A favorite change reloads the spear cards with an empty query, whatever text is in the
    // search box.
    override fun onSuccess(response: FavCardModel) {
        spearCradPresenter.getSyneRix("");
    }

    // Starts a full reload and also removes the card locally so the list updates before the reload
    // returns. The deleted id is read from myCardsList before removeAt, because afterwards the
    // same index points at the next card. With delete_index "2", the id of myCardsList[2] is
    // stripped from the recent list, then item 2 is removed.
    override fun onSuccessDeleteCard(response: FavCardModel) {
        mPresenter.getCards()

        try {
            // listRecentlyCard is non-empty only after a response with recent cards, which is also
            // the only case where mAdapterRecently was assigned.
            if (listRecentlyCard.isNotEmpty()) {
                val deletedId = myCardsList.get(delete_index.toInt()).id
                listRecentlyCard.removeAll { data -> data.id == deletedId }
                mAdapterRecently.notifyDataSetChanged()
            }
            // An empty or out-of-range delete_index throws here. The exception is caught, and the
            // notify and reset below still run.
            myCardsList.removeAt(delete_index.toInt())
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Resetting both fields means a later response cannot reuse this position.
        mAdapterMyCards.notifyDataSetChanged()
        delete_index = ""
        delete_card_id = ""

    }

    // Replaces the search results and the most-popular list from one response. The new
    // SyneRixAdapter gets this fragment for its favorite, detail and call callbacks, like the one
    // built in onActivityCreated.
    override fun onSuccess(response: SpearCradModel) {
        try {
            spearList.clear()
            spearList.addAll(response.data)
            spearAdapter = SyneRixAdapter(mContext, spearList, this, this, this);
            rv_spear_card.adapter = spearAdapter;
            spearAdapter.notifyDataSetChanged();


            listMostPopular.clear()
            listMostPopular.addAll(response.popular)
            mAdapterMostPopularAdapter = MostPopularAdapter(mContext, listMostPopular, this)
            rec_mostPopular.adapter = mAdapterMostPopularAdapter
            mAdapterMostPopularAdapter.notifyDataSetChanged()

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    // This callback, onSuccessfulImageData and onSuccessfulSub are interface callbacks this screen
    // has no use for, so they do nothing.
    override fun onSuccess(response: AddCardModelClass) {

    }

    override fun onSuccessfulImageData(response: AddCardImageResponse) {

    }

    // After a reminder is set, the cards are reloaded so the card list reflects the change.
    override fun onSuccessSetCardReminder(response: SetCardReminderResponse) {
        mPresenter.getCards()
    }

    // Reached from the date chosen in update_remainder; reloads the cards so the list reflects the
    // new reminder.
    override fun onSuccessChangeFrequency(response: ReminderFrequencyResponse) {
        mPresenter.getCards()
    }

    override fun onSuccessfulSub(commonResponseModel: CommonResponse) {
    }

    // A null or empty days value leaves "subscriptionDay" unchanged; a value that is not numeric
    // makes toInt throw, and nothing here catches it.
    override fun onSuccessFullGetDetails(response: SplashModel) {
        val days = response.days
        if (days != null) {
            if (!days.isEmpty()) {
                SharedPref.getInstance().setInt("subscriptionDay",days.toInt())
            }
        }
    }

    // These three presenter hooks delegate to the shared CommonMethods toast and progress dialog.
    override fun showToast(message: String) {
        CommonMethods.showToast(mContext, message)
    }

    override fun showProgressBar() {
        CommonMethods.showBaseProgressDialog(mContext)
    }

    override fun hideProgressBar() {
        CommonMethods.hideBaseProgressDialog()
    }

    // Reloads My Cards every time the fragment resumes, for example on return from
    // CommonContainerActivity.
    override fun onResume() {
        super.onResume()
        mPresenter.getCards()
    }

    // isFav "true" sends add_fav_card at once with an empty note and no dialog. Otherwise a popup
    // asks about adding a note: Yes reveals the note field and submit button, No sends an empty
    // note, and the cross closes the popup with no request. Either request ends in
    // onSuccess(FavCardModel).
    override fun ClickForSpearFav(position: Int, card_id: Int, isFav: String) {
        if (isFav != "true") {
            val builder = AlertDialog.Builder(mContext)
            builder.setCancelable(false)
            val inflaterUserInfo = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val viewUserInfo: View = inflaterUserInfo.inflate(R.layout.item_custom_add_note_popup, null)
            builder.setView(viewUserInfo)
            builder.setCancelable(false)
            alert_dialog = builder.create()
            alert_dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val tv_yes = viewUserInfo.findViewById(R.id.tv_yes) as TextView
            val tv_you_should = viewUserInfo.findViewById(R.id.tv_you_should) as TextView
            val tv_no = viewUserInfo.findViewById(R.id.tv_no) as TextView
            val et_note = viewUserInfo.findViewById(R.id.et_note) as EditText
            val btn_submit = viewUserInfo.findViewById(R.id.btn_submit) as Button
            val image_cross = viewUserInfo.findViewById(R.id.image_cross) as ImageView
            tv_yes.setOnClickListener {
                btn_submit.visibility = View.VISIBLE
                et_note.visibility = View.VISIBLE
                tv_you_should.visibility = View.GONE
                tv_no.visibility = View.GONE
                tv_yes.visibility = View.GONE
            }
            image_cross.setOnClickListener {
                alert_dialog.dismiss()
            }
            btn_submit.setOnClickListener {
                // An empty note shows a toast and keeps the popup open; only a non-empty note is
                // sent.
                if (et_note.text.toString().isEmpty()) {
                    CommonMethods.showToast(mContext, "Please add note")

                } else {
                    val map: HashMap<String, String> = HashMap()
                    map.put("card_id", card_id.toString())
                    map.put("add_fav_note", et_note.text.toString())
                    favCardPresenter.add_fav_card(map)
                    alert_dialog.dismiss()
                }
            }
            tv_no.setOnClickListener {
                val map: HashMap<String, String> = HashMap()
                map.put("card_id", card_id.toString())
                map.put("add_fav_note", "")
                favCardPresenter.add_fav_card(map)
                alert_dialog.dismiss()
            }
            alert_dialog.show()
        } else {
            val map: HashMap<String, String> = HashMap()
            map.put("card_id", card_id.toString())
            map.put("add_fav_note", "")
            favCardPresenter.add_fav_card(map)
        }
    }

    // Opens the edit flow. CommonContainerActivity receives "from_click_for_update" and the card
    // id as a string. FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at the top of the task
    // instead of stacking a new one.
    override fun ClickforUpdate(position: Int, card_id: Int) {
        if (!SharedPref.getInstance().getBoolean("isSubscriptionExpired")) {
            requireContext().startActivity(
                Intent(mContext, CommonContainerActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra("fromScreen", "from_click_for_update")
                    .putExtra("card_id", card_id.toString())
            )
        } else {
            showSubscriptionExpired_Alert(
                mContext,
                Intent(mContext, SettingActivity::class.java)
            )
        }
    }

    // The tapped position is recorded before confirmation, so choosing No leaves delete_index set
    // until the next delete overwrites it. Yes sends delete_card, and its response is handled by
    // onSuccessDeleteCard.
    override fun delte_click(position: Int, card_id: Int) {
        if (!SharedPref.getInstance().getBoolean("isSubscriptionExpired")) {
            delete_index = position.toString()
            val builder = AlertDialog.Builder(mContext)
            builder.setTitle("Delete Card")
            builder.setMessage("Are you sure, you want to delete card")
            // This dialog is built before the buttons are added; the dialog actually shown is
            // alert11, created after both buttons are set.
            val dialog = builder.create()
            builder.setPositiveButton("Yes", DialogInterface.OnClickListener { _, _ ->
                dialog.dismiss()
                Log.e("asdfas", card_id.toString())
                delete_card_id = card_id.toString()
                val map: HashMap<String, String> = HashMap();
                map.put("card_id", card_id.toString());
                favCardPresenter.delete_card(map);
            })

            builder.setNegativeButton("No", DialogInterface.OnClickListener { _, _ ->
                dialog.dismiss()
            })

            val alert11 = builder.create()
            // Back and outside taps do not close the confirmation, so Yes or No must be chosen.
            alert11.setCancelable(false)
            alert11.show()

        } else {
            showSubscriptionExpired_Alert(
                mContext,
                Intent(mContext, SettingActivity::class.java)
            )
        }

    }

    // Shows a reminder popup for the card. A non-empty date shows the current reminder with change
    // wording; otherwise the layout's default text stays. Yes opens a date picker set to today and
    // closes the popup, and picking a date sends changeFrequency with an empty card_frequency.
    override fun update_remainder(position: Int, card_id: Int, date: String) {
        val builder = AlertDialog.Builder(mContext)
        builder.setCancelable(false)
        val inflaterUserInfo = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val viewUserInfo: View = inflaterUserInfo.inflate(R.layout.reminder_popup, null)
        builder.setView(viewUserInfo)
        builder.setCancelable(false)
        alert_dialog = builder.create()
        alert_dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val tv_reminder_date = viewUserInfo.findViewById(R.id.tv_reminder_date) as TextView
        val tv_Yes = viewUserInfo.findViewById(R.id.tv_Yes) as TextView
        val tv_No = viewUserInfo.findViewById(R.id.tv_No) as TextView
        val tv_reminder = viewUserInfo.findViewById(R.id.tv_reminder) as TextView
        val tv_reminder_mess = viewUserInfo.findViewById(R.id.tv_reminder_mess) as TextView

        // Only a non-empty date replaces the popup's text.
        if (date.length > 0) {
            tv_reminder_date.text = date
            tv_reminder.text = "Reminder"
            tv_reminder_mess.text = "Do you want to change reminder for this card?"
        }
        tv_Yes.setOnClickListener {
            val c: Calendar = Calendar.getInstance()
            var mYear = c.get(Calendar.YEAR)
            var mMonth = c.get(Calendar.MONTH)
            var mDay = c.get(Calendar.DAY_OF_MONTH)

            val datePickerDialog = DatePickerDialog(
                mContext,
                { view, year, monthOfYear, dayOfMonth ->
                    val monthOfYears = monthOfYear + 1
                    // DatePickerDialog months are zero-based, hence the +1. monthOfYear 2 and
                    // dayOfMonth 5 give "03" and "05", so reminder_date becomes "03-05-" followed
                    // by the year.
                    val month = if (monthOfYears <= 9) "0$monthOfYears" else "" + monthOfYears
                    val day = if (dayOfMonth <= 9) "0$dayOfMonth" else "" + dayOfMonth
                    reminder_date = month + "-" + day + "-" + year

                    var map : HashMap<String,String> = HashMap()
                    map.put("reminder_date",reminder_date)
                    map.put("card_frequency","")
                    map.put("card_id",card_id.toString())
                    setFrequencyPresenter.changeFrequency(map)


                }, mYear, mMonth, mDay
            )
            datePickerDialog.show()
            // The popup closes as soon as the picker opens; cancelling the picker sends no
            // request.
            alert_dialog.dismiss()

        }
        tv_No.setOnClickListener {
            alert_dialog.dismiss()
        }
        alert_dialog.show()
    }

    // Spear card details open without the subscription check used on My Cards actions; the
    // container receives "from_spear".
    override fun ClickForSpearCheckDetail(position: Int, card_id: Int) {

        requireContext().startActivity(
            Intent(mContext, CommonContainerActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("fromScreen", "from_spear")
                .putExtra("card_id", card_id.toString())
        )

    }

    // Most-popular items use the same launch with the tag "from_spear_most".
    override fun ClickForSpearCheckDetailPopular(position: Int, card_id: Int) {
        requireContext().startActivity(
            Intent(mContext, CommonContainerActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("fromScreen", "from_spear_most")
                .putExtra("card_id", card_id.toString())
        )
    }

    // Taps in the recent list open the container with the tag "from_recent_fav".
    override fun ClickForRecentFav(position: Int, card_id: Int) {
        Log.e("adfadsfasdf", "adsfdafadsfadsfasdfasdf")
        if (!SharedPref.getInstance().getBoolean("isSubscriptionExpired")) {
            requireContext().startActivity(
                Intent(mContext, CommonContainerActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra("fromScreen", "from_recent_fav")
                    .putExtra("card_id", card_id.toString())
            )
        } else {
            showSubscriptionExpired_Alert(
                mContext, Intent(mContext, SettingActivity::class.java)
            )
        }
    }

    // Taps in the favorites list open the container with the tag "from_recent".
    override fun ClickFavClickForDetails(position: Int, card_id: Int) {
        if (!SharedPref.getInstance().getBoolean("isSubscriptionExpired")) {
            requireContext().startActivity(
                Intent(mContext, CommonContainerActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra("fromScreen", "from_recent")
                    .putExtra("card_id", card_id.toString())
            )
        } else {
            showSubscriptionExpired_Alert(
                mContext,
                Intent(mContext, SettingActivity::class.java)
            )
        }
    }

    // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
    // call permission is needed. The number is appended to "tel:" as given.
    override fun ClickForSyneRixCall(position: Int, phone_number: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data =  Uri.parse("tel:" + phone_number);
        startActivity(intent)
    }
}
