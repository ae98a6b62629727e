/*
 * Callback contract for an image tap, carrying the tapped position and its ModelImages item.
 */
package com.synerix.fragment.illustrationSplash.adapter

import com.synerix.fragment.illustrationSplash.model.ModelImages

interface OnClickImage {
    fun onClicksImages(position: Int,list: ModelImages)

}
