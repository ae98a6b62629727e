/*
 * Holds the change-password response: message, numeric status and success flag.
 */
package com.synerix.actvity.changePassword.model

data class ChangePasswordModelClass(val message: String,
                                    val status: Int,
                                    val success: Boolean)
