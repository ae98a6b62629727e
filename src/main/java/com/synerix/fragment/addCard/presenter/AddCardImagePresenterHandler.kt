/*
 * Contract for uploading a card image; the part may be null.
 */
package com.synerix.fragment.addCard.presenter

import okhttp3.MultipartBody

interface AddCardImagePresenterHandler {

    fun addCardImage(image : MultipartBody.Part?)
}
