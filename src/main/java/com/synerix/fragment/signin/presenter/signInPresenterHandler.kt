/*
 * Actions a sign-in presenter exposes, each taking request fields as strings.
 */
package com.synerix.fragment.signin.presenter

import java.util.HashMap

interface signInPresenterHandler {

    fun signIn(hashMap: HashMap<String, String>)

    fun onSuccessFullySocialLogin(hashMap: HashMap<String, String>)
}
