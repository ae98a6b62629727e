/*
 * Declares the single onError(message) callback that every other handler interface here extends.
 */
package com.synerix.web.handler

interface BaseHandler {
    fun onError(message: String)
}
