/*
 * Holds a profile response: its payload, message, numeric status and success flag.
 */
package com.synerix.fragment.profile.getProfileModel

data class GetProfileModel(
    val `data`: GetProfileData,
    val message: String,
    val status: Int,
    val success: Boolean
)
