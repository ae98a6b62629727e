package com.synerix.utils

/**
 * Reply of the requests that return no data (password-forgot, logout, add-payment).
 */
data class CommonResponse(
        val success: Boolean,
        val message: String,
        val status: Int
)
