/*
 * Declares the single card-loading action that a library presenter must provide.
 */
package com.synerix.fragment.library.presenter

interface LibraryPresenterHandler {
    fun getCards()
}
