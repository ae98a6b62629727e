/*
 * Implementers get a SplashModel on success, or a message through the inherited onError.
 */
package com.synerix.web.handler

import com.synerix.actvity.splash.model.SplashModel

public interface BasicDetailHandler : BaseHandler {
    fun onSuccessFullyGetBasicDetail(response: SplashModel)
}
