// Stand-in for the Kotlin Android Extensions plugin's synthetic views of layout fragment_add_card
// (kotlinx.android.synthetic), which kotlin-maven-plugin cannot run: one property per view id the
// code uses, looked up through the fragment's view (null while it has none).

package kotlinx.android.synthetic.main.fragment_add_card

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.hbb20.CountryCodePicker
import com.synerix.R
import kotlinx.android.synthetic.FragmentViews

/**
 * Each read does a fresh FragmentViews.find through the fragment's current view and keeps nothing
 * between reads, while the plugin caches found views per fragment and clears that cache in
 * onDestroyView.
 */
val Fragment.rootLayout get() = FragmentViews.find<View>(this, R.id.rootLayout)
val Fragment.crossSuccess get() = FragmentViews.find<View>(this, R.id.crossSuccess)
val Fragment.ivImageAddCard get() = FragmentViews.find<ImageView>(this, R.id.ivImageAddCard)
val Fragment.btn_card_save get() = FragmentViews.find<TextView>(this, R.id.btn_card_save)
val Fragment.tvLocation get() = FragmentViews.find<TextView>(this, R.id.tvLocation)
val Fragment.tv_card_type get() = FragmentViews.find<View>(this, R.id.tv_card_type)
val Fragment.linear_card_type get() = FragmentViews.find<View>(this, R.id.linear_card_type)
val Fragment.tv_card_visibility get() = FragmentViews.find<View>(this, R.id.tv_card_visibility)
val Fragment.linear_card_visibility get() = FragmentViews.find<View>(this, R.id.linear_card_visibility)
val Fragment.countryCode_picker get() = FragmentViews.find<CountryCodePicker>(this, R.id.countryCode_picker)
val Fragment.et_firstname get() = FragmentViews.find<TextView>(this, R.id.et_firstname)
val Fragment.et_lastname get() = FragmentViews.find<TextView>(this, R.id.et_lastname)
val Fragment.et_companyname get() = FragmentViews.find<TextView>(this, R.id.et_companyname)
val Fragment.et_department get() = FragmentViews.find<TextView>(this, R.id.et_department)
val Fragment.et_keyword get() = FragmentViews.find<TextView>(this, R.id.et_keyword)
val Fragment.et_title get() = FragmentViews.find<TextView>(this, R.id.et_title)
val Fragment.et_phone_number get() = FragmentViews.find<EditText>(this, R.id.et_phone_number)
val Fragment.et_email get() = FragmentViews.find<TextView>(this, R.id.et_email)
val Fragment.et_fax get() = FragmentViews.find<TextView>(this, R.id.et_fax)
val Fragment.et_website get() = FragmentViews.find<TextView>(this, R.id.et_website)
val Fragment.et_linkedin get() = FragmentViews.find<TextView>(this, R.id.et_linkedin)
val Fragment.et_twitter get() = FragmentViews.find<TextView>(this, R.id.et_twitter)
val Fragment.et_instagram get() = FragmentViews.find<TextView>(this, R.id.et_instagram)
val Fragment.et_facebook get() = FragmentViews.find<TextView>(this, R.id.et_facebook)
val Fragment.et_addresss get() = FragmentViews.find<TextView>(this, R.id.et_addresss)
val Fragment.et_addresssLIne2 get() = FragmentViews.find<TextView>(this, R.id.et_addresssLIne2)
val Fragment.et_City get() = FragmentViews.find<TextView>(this, R.id.et_City)
val Fragment.et_state_providence get() = FragmentViews.find<TextView>(this, R.id.et_state_providence)
val Fragment.et_PostalCode get() = FragmentViews.find<TextView>(this, R.id.et_PostalCode)
val Fragment.et_address get() = FragmentViews.find<TextView>(this, R.id.et_address)
val Fragment.ET_EdittextAddNote get() = FragmentViews.find<TextView>(this, R.id.ET_EdittextAddNote)
val Fragment.image_blue_website get() = FragmentViews.find<View>(this, R.id.image_blue_website)
val Fragment.image_blue_arrow_linkedin get() = FragmentViews.find<View>(this, R.id.image_blue_arrow_linkedin)
val Fragment.image_blue_arrow_twitter get() = FragmentViews.find<View>(this, R.id.image_blue_arrow_twitter)
val Fragment.image_blue_arrow_instagram get() = FragmentViews.find<View>(this, R.id.image_blue_arrow_instagram)
val Fragment.image_blue_arrow_facebook get() = FragmentViews.find<View>(this, R.id.image_blue_arrow_facebook)
val Fragment.image_edit_website get() = FragmentViews.find<View>(this, R.id.image_edit_website)
val Fragment.image_edit_linkedIn get() = FragmentViews.find<View>(this, R.id.image_edit_linkedIn)
val Fragment.image_edit_twitter get() = FragmentViews.find<View>(this, R.id.image_edit_twitter)
val Fragment.image_edit_instagram get() = FragmentViews.find<View>(this, R.id.image_edit_instagram)
val Fragment.image_edit_facebook get() = FragmentViews.find<View>(this, R.id.image_edit_facebook)
