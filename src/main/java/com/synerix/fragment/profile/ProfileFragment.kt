/*
 * Shows the fragment_profile layout supplied to BaseFragment and returns to the previous screen
 * when the view with id imgBack is clicked.
 */
package com.synerix.fragment.profile

import android.content.Context
import android.os.Bundle
import android.view.View
import com.synerix.R
import com.synerix.fragment.BaseFragment

class ProfileFragment : BaseFragment(), View.OnClickListener {

    /**
     * Set in onAttach; reading it before attachment throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        onClicks()
    }


    override fun getLayoutToInsert(): Int {
        return R.layout.fragment_profile
    }

    override fun onClick(v: View?) {
        // v must be non-null, or the !! throws; ids other than imgBack are ignored.
        when (v!!.id) {


            R.id.imgBack -> {
                requireActivity().onBackPressed()

            }

        }

    }

    private fun onClicks() {


    }


}
