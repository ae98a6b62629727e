/*
 * Splash payload: app name, policy and store-rating strings, and the slider entries.
 */
package com.synerix.actvity.splash.model

data class SplashData(
    val app_name: String,
    val privacy_policy: String,
    val rate_on_apple_store: String,
    val rate_on_google_store: String,
    val slider: List<Slider>,
    val terms_conditions: String
)
