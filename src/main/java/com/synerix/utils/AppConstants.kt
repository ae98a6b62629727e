package com.synerix.utils

object AppConstants {
    // SharedPref keys of the links from app-basic-details.
    const val TERM_CONDITIONS = "term_conditions"
    const val PRIVACY_POLICY = "privacy_policy"
    const val RATE_ON_GOOGLE = "rate_on_google"

    // Places autocomplete; differs from the other request codes (1, 2, 7, 22, 1000) and fits in 16 bits.
    const val AUTOCOMPLETE_REQUEST_CODE = 100
}
