// Stand-in for the Kotlin Android Extensions plugin's synthetic views of layout fragment_sign_up
// (kotlinx.android.synthetic), which kotlin-maven-plugin cannot run: one property per view id the
// code uses, looked up through the fragment's view (null while it has none).

package kotlinx.android.synthetic.main.fragment_sign_up

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.synerix.R
import kotlinx.android.synthetic.FragmentViews

val Fragment.btnSignUp get() = FragmentViews.find<View>(this, R.id.btnSignUp)
val Fragment.tvAlreadyHaveAnAccount get() = FragmentViews.find<View>(this, R.id.tvAlreadyHaveAnAccount)
val Fragment.ivBackSignUp get() = FragmentViews.find<View>(this, R.id.ivBackSignUp)
val Fragment.tv_termCondition get() = FragmentViews.find<View>(this, R.id.tv_termCondition)
val Fragment.ET_EdittextFirstName get() = FragmentViews.find<TextView>(this, R.id.ET_EdittextFirstName)
val Fragment.ET_EdittextLastName get() = FragmentViews.find<TextView>(this, R.id.ET_EdittextLastName)
val Fragment.ET_EdittextSignUp get() = FragmentViews.find<TextView>(this, R.id.ET_EdittextSignUp)
val Fragment.ET_PasswordSignUp get() = FragmentViews.find<TextView>(this, R.id.ET_PasswordSignUp)
val Fragment.ET_PasswordSignUpConfirm get() = FragmentViews.find<TextView>(this, R.id.ET_PasswordSignUpConfirm)
val Fragment.checkBoxTermCondition get() = FragmentViews.find<CompoundButton>(this, R.id.checkBoxTermCondition)
