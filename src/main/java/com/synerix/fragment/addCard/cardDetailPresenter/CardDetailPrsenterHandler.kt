/*
 * Declares the one request a card-detail presenter handles: loading a card's details by its id.
 */
package com.synerix.fragment.addCard.cardDetailPresenter

interface CardDetailPrsenterHandler
{
    fun getCard_details(card_id:String)
}
