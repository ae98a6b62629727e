/*
 * Shows an onboarding carousel whose slides are paged only by Next and Previous buttons, then
 * replaces itself with SignInFragment in splashContainer when the last slide is passed or Skip is
 * tapped. On activity creation it wires the clicks, builds a horizontal RecyclerView whose layout
 * manager refuses horizontal scrolling, and asks SplashPresenter for details. The success callback
 * fills the three slide titles, the list of sliders and several SharedPref values. indexPosition
 * is the only paging state: each button press moves it by one, and the when-blocks map it to a
 * title and an indicator drawable.
 */
package com.synerix.fragment.illustrationSplash

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.synerix.R
import com.synerix.actvity.splash.model.Slider
import com.synerix.actvity.splash.model.SplashModel
import com.synerix.fragment.BaseFragment
import com.synerix.fragment.illustrationSplash.adapter.IllustrationAdapter
import com.synerix.fragment.illustrationSplash.presenter.SplashPresenter
import com.synerix.fragment.illustrationSplash.view.SplashPresenterView
import com.synerix.fragment.signin.SignInFragment
import com.synerix.utils.AppConstants
import com.synerix.utils.CommonMethods
import com.synerix.utils.SharedPref
import kotlinx.android.synthetic.main.fragment_illustration_splash.*

import java.util.ArrayList

class IllustrationSplash : BaseFragment(), View.OnClickListener, SplashPresenterView {
    /**
     * Set in onAttach; used for the layout manager, adapter, drawables, toasts and the progress
     * dialog.
     */
    lateinit var mContext: Context
    /**
     * Zero-based page index, changed only by the Next and Previous buttons.
     */
    var indexPosition = 0
    lateinit var mAdapter: IllustrationAdapter
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Titles of the first three sliders, filled by onSuccessFullGetDetails and empty until then.
     */
    var first_text = ""
    var second_text = ""
    var third_text = ""
    lateinit var mPresenter: SplashPresenter
    /**
     * Given to the adapter in onActivityCreated and later filled in place when details arrive.
     */
    var listImages = ArrayList<Slider>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun getLayoutToInsert(): Int {
        return R.layout.fragment_illustration_splash
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        onClicks()
        mPresenter = SplashPresenter(this)

        // Pages change only through the buttons, not by swiping
        layoutManager = object : LinearLayoutManager(mContext, HORIZONTAL, false) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        rec_imagesIllus.layoutManager = layoutManager

        // The adapter must exist before basicDetail runs, because the success callback calls
        // mAdapter.notifyDataSetChanged.
        mAdapter = IllustrationAdapter(mContext, listImages)
        rec_imagesIllus.adapter = mAdapter

        // Slide data is requested last, after the list and adapter it fills are in place.
        mPresenter.basicDetail()

    }

    fun onClicks() {
        nextButton.setOnClickListener(this)
        tvSkip.setOnClickListener(this)
        PreviousButton.setOnClickListener(this)
    }


    @SuppressLint("SetTextI18n")
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.nextButton -> {
                // indexPosition is advanced first; the scroll target is taken from the layout
                // manager's last visible item plus one, not from indexPosition.
                with(indexPosition++) {
                    rec_imagesIllus.layoutManager!!.scrollToPosition(layoutManager.findLastVisibleItemPosition() + 1)
                }

                // Previous is shown from the second page on.
                if (indexPosition > 0) {
                    PreviousButton.visibility = View.VISIBLE
                } else {
                    PreviousButton.visibility = View.GONE
                }

                // Indexes 0 and 1 pick the first and second title; every higher index, including
                // the one just past the last slide, shows the third title and indicator.
                when (indexPosition) {
                    0 -> {
                        tv_CantFind.text = first_text
                        scrollIndicator.setImageDrawable(
                            ContextCompat.getDrawable(
                                mContext,
                                R.drawable.scroll_indicator
                            )
                        )
                    }
                    1 -> {
                        tv_CantFind.text = second_text
                        scrollIndicator.setImageDrawable(
                            ContextCompat.getDrawable(
                                mContext,
                                R.drawable.scroll_indicator_two
                            )
                        )
                    }
                    else -> {
                        tv_CantFind.text = third_text
                        scrollIndicator.setImageDrawable(
                            ContextCompat.getDrawable(
                                mContext,
                                R.drawable.scroll_indicator_three
                            )
                        )
                    }
                }

                // Worked example with three slides: presses take indexPosition 0→1→2→3, and at 3
                // it equals the list size, so the fragment is replaced by SignInFragment without a
                // back-stack entry.
                if (indexPosition == listImages.size) {
                    CommonMethods.replaceFragmentActivityWithoutStack(
                        fragmentManager,
                        SignInFragment(),
                        R.id.splashContainer
                    )
                }


            }

            R.id.PreviousButton ->
            {
                // Moves back one page; the scroll target again comes from the last visible item,
                // this time minus one.
                indexPosition--
                rec_imagesIllus.layoutManager!!.scrollToPosition(layoutManager.findLastVisibleItemPosition() -1)
                when (indexPosition) {
                    0 -> {
                        // Only the 0 and 1 branches set Skip visible; the else branch leaves its
                        // visibility as it is.
                        tvSkip.visibility = View.VISIBLE
                        tv_CantFind.text = first_text
                        scrollIndicator.setImageDrawable(
                            ContextCompat.getDrawable(
                                mContext,
                                R.drawable.scroll_indicator
                            )
                        )
                    }
                    1 -> {
                        tvSkip.visibility = View.VISIBLE
                        tv_CantFind.text = second_text
                        scrollIndicator.setImageDrawable(
                            ContextCompat.getDrawable(
                                mContext,
                                R.drawable.scroll_indicator_two
                            )
                        )
                    }
                    else -> {
                        tv_CantFind.text = third_text
                        scrollIndicator.setImageDrawable(
                            ContextCompat.getDrawable(
                                mContext,
                                R.drawable.scroll_indicator_three
                            )
                        )
                    }
                }
                // After stepping back to page 0, for example from 1 to 0, Previous is hidden
                // again.
                if (indexPosition > 0) {
                    PreviousButton.visibility = View.VISIBLE
                } else {
                    PreviousButton.visibility = View.GONE
                }
            }
            // Skip leaves at once, whatever indexPosition is.
            R.id.tvSkip -> {
                CommonMethods.replaceFragmentActivityWithoutStack(
                    fragmentManager,
                    SignInFragment(),
                    R.id.splashContainer
                )
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onSuccessFullGetDetails(response: SplashModel) {
        // Any exception, such as fewer than three sliders or a days value that is not a number, is
        // printed and ends the block, so every later step is skipped; with fewer than three
        // sliders no SharedPref value is stored and listImages stays unchanged.
        try {
            first_text = response.data.slider[0].title
            second_text = response.data.slider[1].title
            third_text = response.data.slider[2].title
            tv_CantFind.text = first_text

            SharedPref.getInstance().setString(AppConstants.TERM_CONDITIONS, response.data.terms_conditions)
            SharedPref.getInstance().setString(AppConstants.PRIVACY_POLICY, response.data.privacy_policy)

            // subscriptionDay is written only when days is present and non-empty.
            if(!response.days.isNullOrEmpty()){
                SharedPref.getInstance().setInt("subscriptionDay",response.days!!.toInt())
            }


            SharedPref.getInstance().setString(AppConstants.RATE_ON_GOOGLE, response.data.rate_on_google_store)

            // The sliders are added only after the titles and preferences are stored, and the
            // adapter is then told to redraw.
            listImages.addAll(response.data.slider)
            mAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The BaseView callbacks forward to CommonMethods using the attached context.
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
