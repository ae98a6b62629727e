/*
 * Declares the favorite and delete card requests, each taking string key-value request fields.
 */
package com.synerix.fragment.myCards.addFavPresenter

import java.util.HashMap

interface FavCardPrsenterHandler {

    fun add_fav_card(hashMap: HashMap<String, String>)
    fun delete_card(hashMap: HashMap<String, String>)


}
