package com.synerix.fragment.library.syneRixPresenter

interface SyneRixPresenterHandler {
    /**
     * Implemented by SyneRixPresenter, which reports the outcome through SyneRixView.
     */
    fun getSyneRix(search_term: String)
}
