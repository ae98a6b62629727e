/*
 * Shows the splash layout for 1.5 seconds and then sends the user to a screen based on whether an
 * access token is stored. When the fragment starts, it creates a SplashPresenter and asks it for
 * basic details. That request runs alongside the timer. If the reply arrives, its day count is
 * stored as the subscription day. Progress and toast callbacks go to CommonMethods, using the
 * context saved in onAttach.
 */
package com.synerix.fragment.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.synerix.R
import com.synerix.actvity.mainactivity.MainActivity
import com.synerix.actvity.splash.model.SplashModel
import com.synerix.fragment.BaseFragment
import com.synerix.fragment.illustrationSplash.IllustrationSplash
import com.synerix.fragment.illustrationSplash.presenter.SplashPresenter
import com.synerix.fragment.illustrationSplash.view.SplashPresenterView
import com.synerix.utils.CommonMethods
import com.synerix.utils.SharedPref

class SplashFragment : BaseFragment(), SplashPresenterView {

    /**
     * Set in onAttach, so it exists before onActivityCreated and any presenter callback uses it.
     */
    lateinit var mContext: Context

    lateinit var mPresenter: SplashPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun getLayoutToInsert(): Int {
        return R.layout.fragment_splash
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mPresenter = SplashPresenter(this)
        mPresenter.basicDetail()
        // The navigation waits 1500 ms on the main looper, whether or not the details request has
        // finished.
        Handler(Looper.getMainLooper()).postDelayed({
            // Nothing is left to do once the user has left the splash.
            if (!isAdded) return@postDelayed
            // A null or empty token opens the illustration splash. Any other value goes straight
            // to MainActivity.
            if (SharedPref.getInstance().getString("access_token").isNullOrEmpty()) {
                // The fragment is replaced inside splashContainer without a back-stack entry, so
                // Back does not return to the splash.
                CommonMethods.replaceFragmentActivityWithoutStack(fragmentManager, IllustrationSplash(), R.id.splashContainer)
            } else {
                requireContext().startActivity(
                    Intent(
                        mContext,
                        MainActivity::class.java
                    ).putExtra("FromScreen", "")
                )
                // The hosting activity is finished, so Back from MainActivity does not come back
                // here.
                requireActivity().finish()
            }
        }, 1500)

    }

    override fun onSuccessFullGetDetails(response: SplashModel) {
        // An empty or missing day count leaves any stored subscription day unchanged.
        if (!(response.days.isNullOrEmpty())) {
            // toInt throws if days is not a plain integer, for example "30 days".
            SharedPref.getInstance().setInt("subscriptionDay", response.days.toInt())
        }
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
