/*
 * Wraps one sign-up reply: access token, user record, message, status.
 */
package com.synerix.fragment.signUp.model

data class SignUpModel(
    val access_token: String,
    val data: SignUpData,
    val message: String,
    val status: Int,
    val success: Boolean
)
