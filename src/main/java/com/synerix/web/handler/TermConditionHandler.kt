/*
 * Implementers get a TermConditionModel through onSuccess, or an error message through onError.
 */
package com.synerix.web.handler

import com.synerix.fragment.termscondition.model.TermConditionModel

public interface TermConditionHandler : BaseHandler {
    fun onSuccess(response: TermConditionModel)
}
