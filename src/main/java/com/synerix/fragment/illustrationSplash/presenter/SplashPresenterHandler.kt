/*
 * Presenter contract with a single call, basicDetail, that starts the basic-detail request.
 */
package com.synerix.fragment.illustrationSplash.presenter

interface SplashPresenterHandler {

    fun basicDetail()
}
