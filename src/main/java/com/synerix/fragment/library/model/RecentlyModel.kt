/*
 * Data class wrapping one mutable integer image, so equality depends on that value.
 */
package com.synerix.fragment.library.model

data class RecentlyModel (
    var image: Int,
)
