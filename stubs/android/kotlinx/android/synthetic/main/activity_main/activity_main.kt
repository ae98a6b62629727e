// Stand-in for the Kotlin Android Extensions plugin's synthetic views of layout activity_main
// (kotlinx.android.synthetic), which kotlin-maven-plugin cannot run: one property per view id the
// code uses, looked up through findViewById on the Activity.

package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.synerix.R

val Activity.drawer_layout get() = findViewById<DrawerLayout>(R.id.drawer_layout)
val Activity.tvTitle get() = findViewById<TextView>(R.id.tvTitle)
val Activity.rv_MenuList get() = findViewById<RecyclerView>(R.id.rv_MenuList)
val Activity.ivMenuOption get() = findViewById<View>(R.id.ivMenuOption)
val Activity.ivMenuOptionClose get() = findViewById<View>(R.id.ivMenuOptionClose)
val Activity.iv_add get() = findViewById<View>(R.id.iv_add)
val Activity.scanner_img_id get() = findViewById<View>(R.id.scanner_img_id)
