// Stand-in for the Kotlin Android Extensions plugin's synthetic views of layout activity_profile_actvity
// (kotlinx.android.synthetic), which kotlin-maven-plugin cannot run: one property per view id the
// code uses, looked up through findViewById on the Activity.

package kotlinx.android.synthetic.main.activity_profile_actvity

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.hbb20.CountryCodePicker
import com.synerix.R

/**
 * Each read calls findViewById on the Activity again, while the plugin's generated code keeps
 * found views in a per-Activity cache, so repeated reads here search the view tree every time.
 */
val Activity.tvTitleProfile get() = findViewById<TextView>(R.id.tvTitleProfile)
val Activity.iv_backProfile get() = findViewById<View>(R.id.iv_backProfile)
val Activity.linear_select_image get() = findViewById<View>(R.id.linear_select_image)
val Activity.BtnUpdate get() = findViewById<View>(R.id.BtnUpdate)
val Activity.profile_image get() = findViewById<ImageView>(R.id.profile_image)
val Activity.countryCode_pickerProfile get() = findViewById<CountryCodePicker>(R.id.countryCode_pickerProfile)
val Activity.ET_EdittextFirstProfile get() = findViewById<TextView>(R.id.ET_EdittextFirstProfile)
val Activity.ET_LastNameProfile get() = findViewById<TextView>(R.id.ET_LastNameProfile)
val Activity.ET_EmailProfile get() = findViewById<TextView>(R.id.ET_EmailProfile)
val Activity.et_phone_numberProfile get() = findViewById<EditText>(R.id.et_phone_numberProfile)
val Activity.ET_AddNote get() = findViewById<TextView>(R.id.ET_AddNote)
val Activity.ET_CompanyName get() = findViewById<TextView>(R.id.ET_CompanyName)
val Activity.ET_Departmentt get() = findViewById<TextView>(R.id.ET_Departmentt)
val Activity.ET_KewordProfile get() = findViewById<TextView>(R.id.ET_KewordProfile)
val Activity.ET_TitleProfile get() = findViewById<TextView>(R.id.ET_TitleProfile)
val Activity.et_WebsiteProfile get() = findViewById<TextView>(R.id.et_WebsiteProfile)
val Activity.et_LinkedinProfile get() = findViewById<TextView>(R.id.et_LinkedinProfile)
val Activity.et_twitterProfile get() = findViewById<TextView>(R.id.et_twitterProfile)
val Activity.et_InstagramProfile get() = findViewById<TextView>(R.id.et_InstagramProfile)
val Activity.et_FacebookProfile get() = findViewById<TextView>(R.id.et_FacebookProfile)
