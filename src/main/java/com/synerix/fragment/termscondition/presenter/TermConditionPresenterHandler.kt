package com.synerix.fragment.termscondition.presenter

/**
 * Starts the terms and conditions request.
 */
interface TermConditionPresenterHandler {
    fun get_term_condition()
}
