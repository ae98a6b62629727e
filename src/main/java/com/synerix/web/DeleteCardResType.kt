package com.synerix.web

import com.google.gson.reflect.TypeToken
import com.synerix.fragment.myCards.addFavModel.FavCardModel

/**
 * Gives Gson the FavCardModel type for parsing delete-card error bodies.
 */
class DeleteCardResType :TypeToken<FavCardModel>()
