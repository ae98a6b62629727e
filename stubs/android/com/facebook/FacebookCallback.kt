// Stand-in for the Facebook SDK's FacebookCallback and FacebookException.
package com.facebook

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)

    fun onCancel()

    fun onError(error: FacebookException)
}

open class FacebookException(message: String?) : RuntimeException(message)
