/*
 * Shows the user's QR code on a personal tab and a company tab and switches between them on tap.
 * onAttach keeps the context, then onActivityCreated reads the QR URL from SharedPref, strips its
 * double quotes, loads it into both image views, reveals the activity's scanner icon and registers
 * the tab listeners. Each tap reloads the chosen tab's image and swaps the visibility, typefaces,
 * colors and labels of both tabs. Images go through loadSvgOrOther, which picks a loader by URL
 * suffix and reuses one SVG-capable loader across calls.
 */
package com.synerix.fragment.myCards

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.CachePolicy
import coil.request.ImageRequest

import com.synerix.R
import com.synerix.actvity.mainactivity.MainActivity
import com.synerix.fragment.BaseFragment
import com.synerix.utils.SharedPref

import java.util.Locale

class MyCardsFragment : BaseFragment(), View.OnClickListener {

    /**
     * Set in onAttach; onClick reads it for colors, so it must not be touched before the fragment
     * is attached.
     */
    lateinit var mContext: Context
    /**
     * Filled in onActivityCreated and reused by both tab handlers to reload their images.
     */
    var svgUrl=""
    /**
     * Null until the first SVG load builds it; later SVG loads for either image view reuse the
     * same instance.
     */
    private var svgImageLoader: ImageLoader? = null
    override fun getLayoutToInsert(): Int {
        return R.layout.fragment_my_cards

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * A member extension, so it can only be called inside this fragment and shares svgImageLoader
     * with every call; errorImg serves as both placeholder and error image.
     */
    fun ImageView.loadSvgOrOther(myUrl: String,cache: Boolean = true, errorImg: Int) {
        Log.e("aaa", myUrl)
        try {
            when {
                // The suffix check ignores case, so "IMG.SVG" lowercases to "img.svg" and takes
                // this branch; a URL with anything after the extension, such as a query string,
                // falls to the other branch.
                myUrl.toLowerCase(Locale.ROOT).endsWith("svg") -> {
                    Log.e("rr", myUrl)
                    // One loader for both images: two loaders write the same URL into one disk cache.
                    val imageLoader = svgImageLoader ?:
                        ImageLoader.Builder(this.context).componentRegistry(
                            ComponentRegistry.Builder()
                                .add(SvgDecoder(this@loadSvgOrOther.context))
                                .build()
                        )
                            .build().also { svgImageLoader = it }

                    // The SVG decoder is also set on the request itself, in addition to the
                    // loader's registry; the cache flag is not applied on this branch.
                    val imageRequest = ImageRequest.Builder(this.context)
                        .error(errorImg)
                        .placeholder(errorImg)
                        .data(myUrl).decoder(SvgDecoder(this@loadSvgOrOther.context))
                        .target(this)
                        .build()
                    imageLoader.enqueue(imageRequest)

                }
                else -> {
                    Log.e("kk", "fal not sv")

                    // Unlike the SVG branch, this builds a fresh loader on each call.
                    val imageLoader = ImageLoader(context)
                    val imageRequest = ImageRequest.Builder(context)
                        .apply { if (cache) memoryCachePolicy(CachePolicy.ENABLED) else memoryCachePolicy(
                            CachePolicy.DISABLED
                        ) }
                        .error(errorImg)
                        .placeholder(errorImg)
                        .data(myUrl).target(this).build()
                    imageLoader.enqueue(imageRequest)
                }
            }
        }
        catch (e: Exception){
            Log.e("exception..",e.message.toString() )
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_personalCards).typeface = Typeface.DEFAULT_BOLD
        (context as MainActivity).findViewById<ImageView>(R.id.scanner_img_id).visibility = View.VISIBLE
        // toString turns a missing value into a string rather than failing, so a load is still
        // attempted with it.
        svgUrl = SharedPref.getInstance().getString("qr_code").toString()
        Log.d("TAG", "onActivityCreated: "+SharedPref.getInstance().getString("qr_code"))
        // replace drops every double quote, so a stored value of "a.svg" wrapped in quotes becomes
        // a.svg, which ends in svg and takes the SVG path.
        Log.d("TAG", "onActivityCreated: " + svgUrl.replace("\"",""))
        requireView().findViewById<ImageView>(R.id.image_qr_card).loadSvgOrOther(svgUrl.replace("\"",""),true,R.drawable.error_img)
        requireView().findViewById<ImageView>(R.id.image_qr_card_company).loadSvgOrOther(svgUrl.replace("\"",""),true,R.drawable.error_img)
        // Listeners are set only after the view exists, because onClicks looks views up through
        // requireView.
        onClicks()
    }

    private fun onClicks() {
        requireView().findViewById<LinearLayout>(R.id.LL_PersonalCards).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.LL_CompanyCards).setOnClickListener(this)
    }

    override fun onClick(p0: View?) {
        // Only the two tab layouts register this listener in onClicks, so any other id matches no
        // branch and does nothing.
        when(p0!!.id)
        {
            R.id.LL_PersonalCards->{
                // The image is reloaded on every switch to this tab, not just the first time.
                requireView().findViewById<ImageView>(R.id.image_qr_card).loadSvgOrOther(svgUrl.replace("\"",""),true,R.drawable.error_img)
                requireView().findViewById<LinearLayout>(R.id.mainLayoutPersonalCard).visibility = View.VISIBLE
                // INVISIBLE keeps the company card's space in the layout while it is hidden.
                requireView().findViewById<LinearLayout>(R.id.mainLayoutCompanyCard).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.tv_companyCards).typeface = Typeface.DEFAULT
                requireView().findViewById<TextView>(R.id.tv_personalCards).typeface = Typeface.DEFAULT_BOLD
                requireView().findViewById<LinearLayout>(R.id.LL_PersonalCards).setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
                requireView().findViewById<TextView>(R.id.tv_personalCards).text = "Personal Card"
                requireView().findViewById<TextView>(R.id.tv_personalCards).setTextColor(ContextCompat.getColor(mContext, R.color.purple_700))
                requireView().findViewById<LinearLayout>(R.id.LL_CompanyCards).setBackgroundColor(ContextCompat.getColor(mContext, R.color.BackgroundDisable))
                requireView().findViewById<TextView>(R.id.tv_companyCards).text = "Company Card"
                requireView().findViewById<TextView>(R.id.tv_companyCards).setTextColor(ContextCompat.getColor(mContext, R.color.black))
                // Repeats the visibility already set at the top of this branch.
                requireView().findViewById<LinearLayout>(R.id.mainLayoutPersonalCard).visibility = View.VISIBLE
            }

            R.id.LL_CompanyCards->{
                requireView().findViewById<ImageView>(R.id.image_qr_card_company).loadSvgOrOther(svgUrl.replace("\"",""),true,R.drawable.error_img)
                requireView().findViewById<LinearLayout>(R.id.mainLayoutCompanyCard).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.mainLayoutPersonalCard).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.tv_companyCards).typeface = Typeface.DEFAULT_BOLD
                requireView().findViewById<TextView>(R.id.tv_personalCards).typeface = Typeface.DEFAULT
                requireView().findViewById<LinearLayout>(R.id.LL_CompanyCards).setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
                requireView().findViewById<TextView>(R.id.tv_companyCards).text = "Company Card"
                requireView().findViewById<TextView>(R.id.tv_companyCards).setTextColor(ContextCompat.getColor(mContext, R.color.purple_700))
                requireView().findViewById<LinearLayout>(R.id.LL_PersonalCards).setBackgroundColor(ContextCompat.getColor(mContext, R.color.BackgroundDisable))
                requireView().findViewById<TextView>(R.id.tv_personalCards).text = "Personal Card"
                requireView().findViewById<TextView>(R.id.tv_personalCards).setTextColor(ContextCompat.getColor(mContext, R.color.black))
                // This later write wins over the INVISIBLE set earlier in this branch, so the
                // personal card ends up GONE and frees its space while the company tab is shown.
                requireView().findViewById<LinearLayout>(R.id.mainLayoutPersonalCard).visibility = View.GONE
            }
        }
    }


}
