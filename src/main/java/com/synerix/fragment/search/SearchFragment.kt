/*
 * Shows a search screen that queries cards as the user types and lists the results. Each text
 * change schedules a search for two seconds later on the main thread. When it fires, an empty box
 * clears the list; otherwise in-flight card-search HTTP calls are cancelled and SyneRixPresenter
 * is asked to search the current text. Results arrive in onSuccess, which refills searchList and
 * attaches a new SearchAdapter, and tapping a row opens CommonContainerActivity with that card's
 * id. mContext is set in onAttach and the presenter in onActivityCreated, before the text listener
 * is installed.
 */
package com.synerix.fragment.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.synerix.R
import com.synerix.actvity.CommonContainerActivity
import com.synerix.actvity.mainactivity.MainActivity
import com.synerix.fragment.BaseFragment
import com.synerix.fragment.library.syneRixModel.SpearCradModel
import com.synerix.fragment.library.syneRixModel.SpearData
import com.synerix.fragment.library.syneRixPresenter.SyneRixPresenter
import com.synerix.fragment.library.syneRixView.SyneRixView
import com.synerix.utils.CommonMethods
import com.synerix.web.Apis
import com.synerix.web.WebServices

class SearchFragment : BaseFragment(), SearchAdapter.ClickSearchCard, SyneRixView {
    /**
     * Set in onAttach and used for the adapter, toasts, the progress dialog and the details
     * intent.
     */
    lateinit var mContext: Context
    lateinit var searchCardAdapter: SearchAdapter
    /**
     * Shared with every SearchAdapter built here, so clearing and refilling this list changes what
     * the adapter shows.
     */
    var searchList = arrayListOf<SpearData>()
    lateinit var syneRixPresenter: SyneRixPresenter
    override fun getLayoutToInsert(): Int = R.layout.fragment_search

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        syneRixPresenter = SyneRixPresenter(this)
        (context as MainActivity).findViewById<ImageView>(R.id.scanner_img_id).visibility = View.INVISIBLE
        Log.e("111111", "sdfsdfsdfsdfsd")
           requireView().findViewById<AppCompatEditText>(R.id.edit_search).addTextChangedListener(object :
               TextWatcher {
               override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
               }


               override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

               }
               // Each keystroke posts its own delayed runnable, and each runnable reads the box's
               // text when it runs, not when it was posted.
               override fun afterTextChanged(p0: Editable?) {
                   // Search two seconds after the text changes, cancelling pending searches first
                   Handler(Looper.getMainLooper()).postDelayed({
                       // view is null once the fragment's view has been destroyed, so a search
                       // that fires after that does nothing; this check guards the requireView
                       // calls below.
                       if (view?.findViewById<AppCompatEditText>(R.id.edit_search) != null) {
                           if (requireView().findViewById<AppCompatEditText>(R.id
                                   .edit_search).text.toString().length==0) {
                               searchList.clear()
                               // The adapter is only created on the first successful response, so
                               // clearing the box before any search has returned has nothing to
                               // notify.
                               if (::searchCardAdapter.isInitialized) {
                                   searchCardAdapter.notifyDataSetChanged()
                               }
                           } else {
                               // Cancels every queued and running search on this client, so
                               // only the newest query's response arrives.
                               for (call in WebServices.httpClient.dispatcher.queuedCalls()) {
                                   Log.e("asdfasdfs", "${call.request().tag()}")
                                   // Only calls whose path ends with the card-search endpoint are
                                   // cancelled, so other requests on the shared client carry on.
                                   if (call.request().url.encodedPath.endsWith(Apis.CARD_SPEAR)) call.cancel()
                               }

                               for (call in WebServices.httpClient.dispatcher.runningCalls()) {
                                   Log.e("asdfasttttttdfs", "${call.request().tag()}")
                                   if (call.request().url.encodedPath.endsWith(Apis.CARD_SPEAR)) call.cancel()
                               }
                               // The text is read again here, so the query is whatever the box
                               // holds when the two-second delay ends.
                               syneRixPresenter.getSyneRix(requireView().findViewById<AppCompatEditText>(R.id
                                   .edit_search).text.toString())
                           }

                       }

                   },2000)

               }
           })





    }


    /**
     * position is not used; card_id is sent as a String extra, and fromScreen marks the search
     * screen as the origin. FLAG_ACTIVITY_SINGLE_TOP reuses the activity if it is already on top
     * of the task.
     */
    override fun ClickSearchCradDetails(position: Int, card_id: Int) {
        requireContext().startActivity(
            Intent(mContext, CommonContainerActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(
                    "fromScreen",
                    "from_search"
                ).putExtra(
                    "card_id",
                    card_id.toString()
                )
        )
    }

    override fun onSuccess(response: SpearCradModel) {
        // A new adapter is built on every response but shares searchList, so clearing and
        // refilling the list after construction still reaches it.
        searchCardAdapter = SearchAdapter(mContext, searchList, this)
        searchList.clear()
        searchList.addAll(response.data)
        // For an empty result the results container is hidden and no adapter is attached.
        if (response.data.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.linear_line).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.linear_line).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_search_card).adapter = searchCardAdapter
            searchCardAdapter.notifyDataSetChanged()
        }

    }

    /**
     * Delegates to CommonMethods using the context saved in onAttach.
     */
    override fun showToast(message: String) {
        CommonMethods.showToast(mContext, message)
    }

    override fun showProgressBar() {
        CommonMethods.showBaseProgressDialog(mContext)
    }

    override fun hideProgressBar() {
        CommonMethods.hideBaseProgressDialog()
    }

}
