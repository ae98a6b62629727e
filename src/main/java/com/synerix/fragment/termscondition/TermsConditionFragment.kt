/*
 * Shows the terms and conditions as HTML in a WebView and provides a back button. When the
 * activity is created, the fragment builds a TermConditionPresenter, requests the terms, and then
 * wires the back arrow. The presenter calls onSuccess with the parsed model. The HTML string in
 * that model is then loaded into the WebView. Progress and toast callbacks use the context saved
 * in onAttach.
 */
package com.synerix.fragment.termscondition

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.ImageView

import com.synerix.R
import com.synerix.fragment.BaseFragment
import com.synerix.fragment.termscondition.model.TermConditionModel
import com.synerix.fragment.termscondition.model.view.TermConditionView
import com.synerix.fragment.termscondition.presenter.TermConditionPresenter
import com.synerix.utils.CommonMethods

class TermsConditionFragment : BaseFragment(), View.OnClickListener, TermConditionView {
    lateinit var mContext: Context

    lateinit var termConditionPresenter: TermConditionPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        termConditionPresenter = TermConditionPresenter(this)
        // The request is sent before the click listener is set. Both steps need the inflated view
        // when they touch it, because requireView throws if there is none.
        termConditionPresenter.get_term_condition()
        onClicks()


    }

    override fun getLayoutToInsert(): Int {
        return R.layout.fragment_terms_condition
    }

    private fun onClicks() {
        requireView().findViewById<ImageView>(R.id.ivBackTerms).setOnClickListener(this)
    }

    override fun onClick(v: View) {

        when (v.id) {

            // Back is handed to the activity's own back handling rather than popping this fragment
            // directly.
            R.id.ivBackTerms -> requireActivity().onBackPressed()
        }
    }

    override fun onSuccess(response: TermConditionModel) {
        Log.e("terms","jordan")
        // A transparent background lets the layout behind the WebView show around the text.
        requireView().findViewById<WebView>(R.id.tv_webview).setBackgroundColor(Color.TRANSPARENT)

        // JavaScript is enabled so scripts inside the returned HTML can run.
        requireView().findViewById<WebView>(R.id.tv_webview).settings.javaScriptEnabled = true
        // A null base URL means relative links in the HTML have no site to resolve against. The
        // text is decoded as UTF-8.
        requireView().findViewById<WebView>(R.id.tv_webview).loadDataWithBaseURL(null,response.data.terms_conditions, "text/html", "utf-8", null)

    }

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
