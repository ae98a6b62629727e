// Stand-in for the Kotlin Android Extensions plugin's synthetic views of layout fragment_illustration_splash
// (kotlinx.android.synthetic), which kotlin-maven-plugin cannot run: one property per view id the
// code uses, looked up through the fragment's view (null while it has none).

package kotlinx.android.synthetic.main.fragment_illustration_splash

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.synerix.R
import kotlinx.android.synthetic.FragmentViews

val Fragment.rec_imagesIllus get() = FragmentViews.find<RecyclerView>(this, R.id.rec_imagesIllus)
val Fragment.scrollIndicator get() = FragmentViews.find<ImageView>(this, R.id.scrollIndicator)
val Fragment.tv_CantFind get() = FragmentViews.find<TextView>(this, R.id.tv_CantFind)
val Fragment.nextButton get() = FragmentViews.find<View>(this, R.id.nextButton)
val Fragment.PreviousButton get() = FragmentViews.find<View>(this, R.id.PreviousButton)
val Fragment.tvSkip get() = FragmentViews.find<View>(this, R.id.tvSkip)
