/*
 * Contract for starting a forgot-password request from a map of string fields.
 */
package com.synerix.fragment.forgotPasssword.presenter

import java.util.HashMap

interface ForgotPasswordPresenterHandler {

    fun forgot(hashMap: HashMap<String, String>)

}
