/*
 * Contract for starting sign-up from a map of string request fields.
 */
package com.synerix.fragment.signUp.presenter

import java.util.HashMap

interface SignUpPresenterHandler {
    fun signUp(hashMap: HashMap<String, String>)
}
