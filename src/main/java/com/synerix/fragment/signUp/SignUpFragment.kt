/*
 * Runs the sign-up screen: it checks the form fields in a fixed order, builds a request map and
 * passes it to SignUpPresenter, which holds this fragment as its SignUpPresenterView. The view
 * callbacks at the bottom show progress and toasts, and on success save the returned user and
 * session values to SharedPref before opening MainActivity. mContext is set in onAttach, and the
 * presenter is created in onActivityCreated before any click listener is wired, so both exist by
 * the time a click arrives.
 */
package com.synerix.fragment.signUp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import com.google.gson.Gson
import com.synerix.R
import com.synerix.actvity.mainactivity.MainActivity
import com.synerix.fragment.BaseFragment
import com.synerix.fragment.signUp.model.SignUpModel
import com.synerix.fragment.signUp.presenter.SignUpPresenter
import com.synerix.fragment.signUp.view.SignUpPresenterView
import com.synerix.fragment.signin.SignInFragment
import com.synerix.fragment.termscondition.TermsConditionFragment
import com.synerix.utils.CommonMethods
import com.synerix.utils.SharedPref
import kotlinx.android.synthetic.main.fragment_sign_up.*

class SignUpFragment : BaseFragment(), View.OnClickListener, SignUpPresenterView {

    // Created in onActivityCreated just before onClicks runs, so onClick never sees it
    // uninitialized.
    lateinit var mPresenter: SignUpPresenter
    // Captured in onAttach and used for toasts, the progress dialog and the MainActivity intent.
    lateinit var mContext: Context

    override fun getLayoutToInsert(): Int {
        return R.layout.fragment_sign_up
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mPresenter = SignUpPresenter(this)
        onClicks()
    }

    private fun onClicks() {
        btnSignUp.setOnClickListener(this)
        tvAlreadyHaveAnAccount.setOnClickListener(this)
        ivBackSignUp.setOnClickListener(this)
        tv_termCondition.setOnClickListener(this)
    }

    // Every view registered in onClicks is handled here; any other id falls through the when and
    // does nothing.
    override fun onClick(p0: View?) {
        when (p0!!.id) {

            // Each check shows one toast and returns, so only the first failing field is reported.
            // For example, an empty last name together with a bad email shows only the last-name
            // message.
            R.id.btnSignUp -> {

                // first name
                if (ET_EdittextFirstName.text?.trim().toString().isEmpty()) {
                    CommonMethods.showToast(mContext, getString(R.string.please_enter_name))
                    return
                }


                // last name
                if (ET_EdittextLastName.text?.trim().toString().isEmpty()) {
                    CommonMethods.showToast(mContext, getString(R.string.please_enter_last_name))
                    return
                }

                // email
                if (ET_EdittextSignUp.text?.trim().toString().isEmpty()) {
                    CommonMethods.showToast(mContext, getString(R.string.please_enter_email))
                    return
                }


                // The format check runs only after the empty check has passed, so an empty email
                // gets its own message.
                if (!CommonMethods.emailValidator(ET_EdittextSignUp.text?.trim().toString())) {
                    CommonMethods.showToast(mContext, getString(R.string.enter_valid_email))
                    return
                }

                // password
                if (ET_PasswordSignUp.text?.trim().toString().isEmpty()) {
                    CommonMethods.showToast(mContext, getString(R.string.please_enter_password))
                    return
                }

                // The password rule itself lives in CommonMethods.isValidPassword; this check runs
                // before the confirm field is looked at.
                if (!CommonMethods.isValidPassword(ET_PasswordSignUp.text.toString().trim())) {
                    CommonMethods.showToast(mContext, getString(R.string.wrong_password))
                    return
                }


                if (ET_PasswordSignUpConfirm.text?.trim().toString().isEmpty()) {
                    CommonMethods.showToast(mContext, getString(R.string.please_enter_confirm_password))
                    return
                }

                // Both sides are trimmed before comparing, so "abc1 " and "abc1" count as a match.
                if (ET_PasswordSignUp.text?.trim().toString() != ET_PasswordSignUpConfirm.text?.trim().toString()) {
                    CommonMethods.showToast(mContext, getString(R.string.different_password))
                    return
                }

                // Sign-up is blocked until the terms checkbox is ticked, even when every field is
                // valid.
                if (!checkBoxTermCondition.isChecked) {
                    CommonMethods.showToast(mContext, getString(R.string.accept_term_condition))
                    return
                }


                // Every text value is trimmed the same way as in the checks above, so the server
                // gets exactly what was validated.
                val params = HashMap<String, String>()
                params["email"] = ET_EdittextSignUp.text?.trim().toString()
                params["first_name"]=  ET_EdittextFirstName.text?.trim().toString()
                params["last_name"]=  ET_EdittextLastName.text?.trim().toString()
                params["password"]=  ET_PasswordSignUp.text?.trim().toString()
                params["device_token"]= "122456767"
                params["device_type"]= "Android"

                // Nothing else happens here; the rest of the flow continues only through the view
                // callbacks below.
                mPresenter.signUp(params)
            }


            R.id.tv_termCondition -> {
                // Added with a back stack entry, so pressing Back from the terms screen returns to
                // this form.
                CommonMethods.replaceFragmentScreenWithBackStack(
                    fragmentManager,
                    TermsConditionFragment(),
                    R.id.splashContainer
                )
            }

            R.id.tvAlreadyHaveAnAccount -> {
                // The "already have an account" link and the back icon below both open the same
                // SignInFragment in splashContainer.
                CommonMethods.replaceFragmentActivityWithoutStack(
                    fragmentManager,
                    SignInFragment(),
                    R.id.splashContainer
                )
            }

            R.id.ivBackSignUp -> {
                CommonMethods.replaceFragmentActivityWithoutStack(
                    fragmentManager,
                    SignInFragment(),
                    R.id.splashContainer
                )
            }
        }
    }

    // Saves the session fields that later screens read: user id, access token, card frequency, QR
    // code and the full user object as JSON.
    override fun onSuccessFullySignUp(response: SignUpModel) {

        SharedPref.getInstance()
            .setBoolean("social_login", false)

        Log.e(
            "social",
            SharedPref.getInstance()
                .getBoolean("social_login").toString()
        )
        SharedPref.getInstance()
            .setString("user_id", response.data.id.toString())

        SharedPref.getInstance()
            .setString("access_token", response.access_token)

        SharedPref.getInstance()
            .setString("card_frequency", response.data.card_frequency)

        SharedPref.getInstance()
            .setString("user_data", Gson().toJson(response.data))

        SharedPref.getInstance()
            .setString("qr_code", response.data.qr_code)

        SharedPref.getInstance()
            .setBoolean("social_login", false)

        SharedPref.getInstance()
            .setString("user_data", Gson().toJson(response.data))

        // If the response has a non-empty subscription expiry, the trial is marked expired and
        // subscriptionDate is derived from that expiry. Otherwise subscriptionDate is derived from
        // the account's created_at date after display formatting.
        if (response.data.subscription_expiry_date != null &&  response.data.subscription_expiry_date!!.isNotEmpty()){
            SharedPref.getInstance().setBoolean("free_trial_expired", true)

            SharedPref.getInstance().setString("subscriptionDate", CommonMethods.getDateAfter30DaySubscription(response.data.subscription_expiry_date.toString()))

        }else{
            SharedPref.getInstance().setString(
                "subscriptionDate", CommonMethods.getDateAfter30DayFromCurrentDate(
                    CommonMethods.getDateForDisplay(response.data.created_at)
                )
            )
        }

        // finishAffinity closes this activity and the ones under it in the task, so Back from
        // MainActivity does not return to sign-up.
        startActivity(Intent(mContext, MainActivity::class.java))
        requireActivity().finishAffinity()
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
