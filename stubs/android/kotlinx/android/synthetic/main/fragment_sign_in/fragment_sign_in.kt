// Stand-in for the Kotlin Android Extensions plugin's synthetic views of layout fragment_sign_in
// (kotlinx.android.synthetic), which kotlin-maven-plugin cannot run: one property per view id the
// code uses, looked up through the fragment's view (null while it has none).

package kotlinx.android.synthetic.main.fragment_sign_in

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.synerix.R
import kotlinx.android.synthetic.FragmentViews

val Fragment.tvNotHaveAnAccount get() = FragmentViews.find<View>(this, R.id.tvNotHaveAnAccount)
val Fragment.BtnLogin get() = FragmentViews.find<View>(this, R.id.BtnLogin)
val Fragment.tvForgotPassword get() = FragmentViews.find<View>(this, R.id.tvForgotPassword)
val Fragment.layoutGoogleLogin get() = FragmentViews.find<View>(this, R.id.layoutGoogleLogin)
val Fragment.layoutFacebookLogin get() = FragmentViews.find<View>(this, R.id.layoutFacebookLogin)
val Fragment.ET_Edittext get() = FragmentViews.find<TextView>(this, R.id.ET_Edittext)
val Fragment.ET_Password get() = FragmentViews.find<TextView>(this, R.id.ET_Password)
