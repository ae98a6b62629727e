/*
 * Wraps a response holding data and popular lists with status, message and success flag.
 */
package com.synerix.fragment.library.syneRixModel

data class SpearCradModel(
    val data: List<SpearData>,
    val message: String,
    val popular: List<SpearPopular>,
    val status: Int,
    val success: Boolean
)
