/*
 * Wraps one response: the profile in data, plus a message, a numeric status and a success flag.
 */
package com.synerix.fragment.profile.editProfileModel

data class EditProfileModel(
    val `data`: EditProfileData,
    val message: String,
    val status: Int,
    val success: Boolean
)
