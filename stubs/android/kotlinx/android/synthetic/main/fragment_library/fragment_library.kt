// Stand-in for the Kotlin Android Extensions plugin's synthetic views of layout fragment_library
// (kotlinx.android.synthetic), which kotlin-maven-plugin cannot run: one property per view id the
// code uses, looked up through the fragment's view (null while it has none).

package kotlinx.android.synthetic.main.fragment_library

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.synerix.R
import kotlinx.android.synthetic.FragmentViews

/**
 * Lookups go through FragmentViews.find on every read, without the per-fragment view cache the
 * plugin keeps, so reading one of these RecyclerView properties twice searches the fragment's view
 * tree twice.
 */
val Fragment.tv_myCards get() = FragmentViews.find<TextView>(this, R.id.tv_myCards)
val Fragment.tv_spearCards get() = FragmentViews.find<TextView>(this, R.id.tv_spearCards)
val Fragment.edit_search_text get() = FragmentViews.find<TextView>(this, R.id.edit_search_text)
val Fragment.LL_myCards get() = FragmentViews.find<View>(this, R.id.LL_myCards)
val Fragment.LL_spearCards get() = FragmentViews.find<View>(this, R.id.LL_spearCards)
val Fragment.LLMainMyCards get() = FragmentViews.find<View>(this, R.id.LLMainMyCards)
val Fragment.LLMainSpearCards get() = FragmentViews.find<View>(this, R.id.LLMainSpearCards)
val Fragment.myCardsView get() = FragmentViews.find<View>(this, R.id.myCardsView)
val Fragment.spearCardsView get() = FragmentViews.find<View>(this, R.id.spearCardsView)
val Fragment.nested_my_card_layout get() = FragmentViews.find<View>(this, R.id.nested_my_card_layout)
val Fragment.nested_spear_card_layout get() = FragmentViews.find<View>(this, R.id.nested_spear_card_layout)
val Fragment.tv_recent_added get() = FragmentViews.find<View>(this, R.id.tv_recent_added)
val Fragment.tv_fav get() = FragmentViews.find<View>(this, R.id.tv_fav)
val Fragment.rec_RecentlyAdded get() = FragmentViews.find<RecyclerView>(this, R.id.rec_RecentlyAdded)
val Fragment.rec_favorites get() = FragmentViews.find<RecyclerView>(this, R.id.rec_favorites)
val Fragment.recMyCards get() = FragmentViews.find<RecyclerView>(this, R.id.recMyCards)
val Fragment.rv_spear_card get() = FragmentViews.find<RecyclerView>(this, R.id.rv_spear_card)
val Fragment.rec_mostPopular get() = FragmentViews.find<RecyclerView>(this, R.id.rec_mostPopular)
