/*
 * Subclasses supply only a layout resource id, and every instance's view is that layout inflated
 * fresh on each onCreateView.
 */
package com.synerix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * A fragment whose view is the layout that getLayoutToInsert() names.
 */
abstract class BaseFragment : Fragment() {

    abstract fun getLayoutToInsert(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here would give the view a parent twice.
        return inflater.inflate(getLayoutToInsert(), container, false)
    }
}
