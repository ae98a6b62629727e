/*
 * Two success callbacks share the CommonResponse type, so implementers tell logout from forgot
 * only by method.
 */
package com.synerix.web.handler

import com.synerix.utils.CommonResponse

interface CommonHandler : BaseHandler {
    fun onSuccessFullLogout(response: CommonResponse)
    fun onSuccessFullForgot(response: CommonResponse)
}
