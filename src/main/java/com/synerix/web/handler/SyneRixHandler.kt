/*
 * Implementers get a SpearCradModel through onSuccess, or an error message through onError.
 */
package com.synerix.web.handler

import com.synerix.fragment.library.syneRixModel.SpearCradModel

public interface SyneRixHandler : BaseHandler {
    fun onSuccess(response: SpearCradModel)
}
