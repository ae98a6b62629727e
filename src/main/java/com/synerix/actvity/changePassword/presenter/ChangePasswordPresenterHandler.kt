/*
 * Declares the single changePassword call the screen makes with its form map.
 */
package com.synerix.actvity.changePassword.presenter

interface ChangePasswordPresenterHandler{
    fun changePassword(hashMap:  HashMap<String, String>)

}
