/*
 * Forgot-password screen that checks the typed email locally, sends it through ForgotPresenter
 * and, on success, shows a blocking dialog whose Ok button returns to sign-in. The fragment is
 * both the click listener for its two controls and the view the presenter reports back to, so
 * progress, toast and success calls all land here.
 */
package com.synerix.fragment.forgotPasssword

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import com.synerix.R
import com.synerix.fragment.BaseFragment
import com.synerix.fragment.forgotPasssword.presenter.ForgotPresenter
import com.synerix.fragment.forgotPasssword.view.ForgotPresenterHandlerView
import com.synerix.fragment.signin.SignInFragment
import com.synerix.utils.CommonMethods
import com.synerix.utils.CommonResponse
import java.util.HashMap

class ForgotPassword : BaseFragment(),View.OnClickListener,ForgotPresenterHandlerView {

    /**
     * Set in onAttach and used for toasts, dialogs and the progress dialog, so those calls need
     * the fragment to be attached.
     */
    lateinit var mContext: Context
    lateinit var mPresenter:ForgotPresenter

    override fun getLayoutToInsert(): Int {
        return R.layout.fragment_forgot_password
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext= context
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The presenter and the listeners are set up here, after the view exists, because onClicks
        // uses requireView, which throws before the view is created.
        mPresenter = ForgotPresenter(this)
        onClicks()
    }
    private fun onClicks() {
        requireView().findViewById<ImageView>(R.id.ivBackForgot).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.btnForgot).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when(view!!.id){

            R.id.ivBackForgot ->{
                CommonMethods.replaceFragmentActivityWithoutStack(fragmentManager, SignInFragment(),R.id.splashContainer)
            }

            R.id.btnForgot ->{
                // The checks run in order, empty input first and then format, so each tap shows at
                // most one toast; only an address that passes both reaches the presenter.
                if (requireView().findViewById<AppCompatEditText>(R.id.ET_EdittextForgot).text?.trim().toString().length == 0) {
                    CommonMethods.showToast(mContext,getString(R.string.please_enter_email))
                }else if (!CommonMethods.emailValidator(requireView().findViewById<AppCompatEditText>(R.id.ET_EdittextForgot).text?.trim().toString())) {
                    CommonMethods.showToast(mContext, getString(R.string.enter_valid_email))
                }
                else {
                    var hashmap: HashMap<String, String> = HashMap()
                    hashmap["email"] = requireView().findViewById<AppCompatEditText>(R.id.ET_EdittextForgot).text?.trim().toString()
                    mPresenter.forgot(hashmap)
                }
            }
        }
    }

    override fun onSuccessFullyForgot(response: CommonResponse) {
        val builderSingle = AlertDialog.Builder(mContext)
        builderSingle.setMessage(response.message)
        builderSingle.setPositiveButton("Ok") { _, _ ->
            CommonMethods.replaceFragmentActivityWithoutStack(fragmentManager, SignInFragment(),R.id.splashContainer)

        }
        val alertDialog: AlertDialog = builderSingle.create()
        // Not cancelable, so Back or a tap outside cannot dismiss it; the only way out is Ok,
        // which swaps in SignInFragment the same way the back arrow does.
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    override fun showToast(message: String) {
        CommonMethods.showToast(mContext,message)
    }

    override fun showProgressBar() {
        CommonMethods.showBaseProgressDialog(mContext)
    }

    override fun hideProgressBar() {
        CommonMethods.hideBaseProgressDialog()
    }


}
