// Stand-in for the Kotlin Android Extensions plugin's synthetic views of layout activity_setting
// (kotlinx.android.synthetic), which kotlin-maven-plugin cannot run: one property per view id the
// code uses, looked up through findViewById on the Activity.

package kotlinx.android.synthetic.main.activity_setting

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.synerix.R

val Activity.tvTitleSetting get() = findViewById<TextView>(R.id.tvTitleSetting)
val Activity.tv_version_name get() = findViewById<TextView>(R.id.tv_version_name)
val Activity.relative_change_password get() = findViewById<View>(R.id.relative_change_password)
val Activity.tv_reminder_value get() = findViewById<TextView>(R.id.tv_reminder_value)
val Activity.tv_endDateSubscription_sub get() = findViewById<TextView>(R.id.tv_endDateSubscription_sub)
val Activity.btn_Subscriptions get() = findViewById<TextView>(R.id.btn_Subscriptions)
val Activity.iv_backSetting get() = findViewById<View>(R.id.iv_backSetting)
val Activity.tv_rate_on_play get() = findViewById<View>(R.id.tv_rate_on_play)
val Activity.tv_term_condition get() = findViewById<View>(R.id.tv_term_condition)
val Activity.tv_privacy_polivy get() = findViewById<View>(R.id.tv_privacy_polivy)
val Activity.tv_change_password get() = findViewById<View>(R.id.tv_change_password)
val Activity.relative_reminder_frequency get() = findViewById<View>(R.id.relative_reminder_frequency)
