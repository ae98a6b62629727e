/*
 * Shows one AddCardFragment in main_container, or for "for_chrome" opens a link in another app,
 * based on the "fromScreen" intent extra. onCreate reads the extras once and keeps fromScreen and
 * card_id in fields. onBackPressed later reads fromScreen to decide whether to reopen
 * MainActivity. The toolbar back icon goes through the same onBackPressed, and getCurrentFragment
 * finds the fragment that was on screen so back handling can spot ShowImageFragment.
 */
package com.synerix.actvity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.synerix.R
import com.synerix.actvity.mainactivity.MainActivity
import com.synerix.fragment.addCard.AddCardFragment
import com.synerix.utils.CommonMethods

class CommonContainerActivity : AppCompatActivity(),View.OnClickListener {
    /**
     * Set once in onCreate. A missing extra becomes the text "null" through toString(), so no
     * branch matches and the container stays empty.
     */
    var fromScreen=""

    var card_id=""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_container)
        // The checks below are separate ifs, but every key is a distinct literal, so at most one
        // branch runs.
        fromScreen=intent.getStringExtra("fromScreen").toString()
        if (fromScreen=="from_location"){
            findViewById<TextView>(R.id.tv_toolbar).text="Card details"
            card_id=intent.getStringExtra("card_id").toString()
            CommonMethods.addFragmentActivity(supportFragmentManager,AddCardFragment(card_id,"","from_location",""),R.id.main_container)
        }
        if (fromScreen=="from_search"){
            findViewById<TextView>(R.id.tv_toolbar).text="Card details"
            card_id=intent.getStringExtra("card_id").toString()
            CommonMethods.addFragmentActivity(supportFragmentManager,AddCardFragment(card_id,"","from_search",""),R.id.main_container)
        }
        if (fromScreen=="from_click_for_update"){
            card_id=intent.getStringExtra("card_id").toString()
            findViewById<TextView>(R.id.tv_toolbar).text="Card Update"
            CommonMethods.addFragmentActivity(supportFragmentManager,AddCardFragment(card_id,"","from_click_for_update",""),R.id.main_container)
        }
        if (fromScreen=="from_recent"){
            findViewById<TextView>(R.id.tv_toolbar).text="Card details"
            card_id=intent.getStringExtra("card_id").toString()
            CommonMethods.addFragmentActivity(supportFragmentManager,AddCardFragment(card_id,"","from_recent",""),R.id.main_container)
        }
        // This branch adds no fragment and sets no toolbar title. It hands the "value" extra to
        // whatever activity handles ACTION_VIEW, and this empty container stays underneath it in
        // the back stack.
        if (fromScreen=="for_chrome"){
            val value = intent.getStringExtra("value")
            val webpage = Uri.parse(value)
            val intent = Intent(Intent.ACTION_VIEW).setData(webpage)
            startActivity(intent)
        }
        if (fromScreen=="from_recent_fav"){
            findViewById<TextView>(R.id.tv_toolbar).text="Card details"
            card_id=intent.getStringExtra("card_id").toString()
           CommonMethods.addFragmentActivity(supportFragmentManager,AddCardFragment (card_id,"","from_recent_fav",""),R.id.main_container)
        }
        if (fromScreen=="from_spear_most"){
            findViewById<TextView>(R.id.tv_toolbar).text="Card details"
            card_id=intent.getStringExtra("card_id").toString()
           CommonMethods.addFragmentActivity(supportFragmentManager,AddCardFragment(card_id,"","from_spear_most",""),R.id.main_container)
        }
        if (fromScreen=="from_spear"){
            findViewById<TextView>(R.id.tv_toolbar).text="Card details"
            card_id=intent.getStringExtra("card_id").toString()
           CommonMethods.addFragmentActivity(supportFragmentManager,AddCardFragment(card_id,"","from_spear",""),R.id.main_container)
        }
        // This branch passes image_for_set, imgPath and details to the fragment instead of
        // card_id. Each !! throws if the caller left that extra out.
        if (fromScreen=="from_main"){
            findViewById<TextView>(R.id.tv_toolbar).text="Add Card"
            card_id=intent.getStringExtra("card_id").toString()
           val image_for_set=intent.getStringExtra("image_for_set")!!
           val imgPath=intent.getStringExtra("imgPath")!!
           val details=intent.getStringExtra("details")!!
           CommonMethods.addFragmentActivity(supportFragmentManager,AddCardFragment(image_for_set,imgPath,"from_main",details),R.id.main_container)
        }
        if (fromScreen=="from_library"){
            findViewById<TextView>(R.id.tv_toolbar).text="Card Details"
            card_id=intent.getStringExtra("card_id").toString()
           CommonMethods.addFragmentActivity(supportFragmentManager,AddCardFragment(card_id,"","from_library",""),R.id.main_container)
        }
        if (fromScreen=="scanner"){
            findViewById<TextView>(R.id.tv_toolbar).text="Card Details"
            card_id=intent.getStringExtra("card_id").toString()
           CommonMethods.addFragmentActivity(supportFragmentManager,AddCardFragment(card_id,"","scanner",""),R.id.main_container)
        }

        // Listeners are attached only after setContentView, so findViewById can resolve the back
        // icon.
        allClick()
    }

    private fun allClick() {
        findViewById<ImageView>(R.id.iv_backCommon_container).setOnClickListener(this)
    }


    override fun onClick(p0: View?) {
        // Only the back icon is registered with this listener. It is routed to onBackPressed so
        // the icon and the system back button behave the same way.
        when(p0!!.id){
            R.id.iv_backCommon_container->{
                onBackPressed()
            }
        }
    }

    override fun onBackPressed() {
        // The fragment is captured before super.onBackPressed(), which may pop it. The check below
        // therefore sees the screen that was showing when back was pressed.
        val currentFragment = getCurrentFragment(this)
        Log.e("adsfadsfasdhnn", currentFragment.toString().contains("ShowImageFragment").toString())
        Log.e("adsfadsfasdhnn", currentFragment.toString())
        super.onBackPressed()
        // Example: launched with "from_main" while AddCardFragment is visible, back closes this
        // screen and starts MainActivity. If ShowImageFragment was visible instead, back only pops
        // it and no new activity starts.
        if(fromScreen=="from_main" && !currentFragment.toString().contains("ShowImageFragment") ){
            startActivity(Intent(this,MainActivity::class.java))
        }
    }

    // Returns the topmost visible fragment, searching from the last added one
    fun getCurrentFragment(activity: FragmentActivity?): Fragment? {
        // A null activity yields null, which the caller then treats as "not ShowImageFragment".
        if (activity == null) return null
        val fm =
            activity.supportFragmentManager
        val fragList = fm.fragments
        // The list is walked from the last-added fragment down, so a fragment stacked on top wins
        // over the one below it. Null entries are skipped, and null is returned if none is
        // visible.
        for (i in fragList.indices.reversed()) {
            val frag = fragList[i]
            if (frag != null) {
                if (frag.isVisible) return frag
            }
        }
        return null
    }

}
