package com.synerix.utils

/**
 * What every screen's view interface shares: a message, and the progress shown while a request runs.
 */
interface BaseView {
    fun showToast(message: String)

    fun showProgressBar()

    fun hideProgressBar()
}
