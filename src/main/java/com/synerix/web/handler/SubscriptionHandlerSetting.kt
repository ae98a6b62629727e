/*
 * Implementers get a CommonResponse on success, or an error message through onError.
 */
package com.synerix.web.handler

import com.synerix.utils.CommonResponse

interface SubscriptionHandlerSetting : BaseHandler {
    fun onSuccessfulSubscriptionSetting(commonResponse: CommonResponse)
}
