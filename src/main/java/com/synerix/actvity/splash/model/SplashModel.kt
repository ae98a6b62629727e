/*
 * Splash response wrapper: status code, success flag, message, days string and payload.
 */
package com.synerix.actvity.splash.model

data class SplashModel(
    val data: SplashData,
    val message: String,
    val days : String,
    val status: Int,
    val success: Boolean,
)
