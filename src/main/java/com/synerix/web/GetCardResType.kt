/*
 * A Gson type token for MyCardsModelX, used by GetCardCallback to parse error bodies.
 */
package com.synerix.web

import com.google.gson.reflect.TypeToken
import com.synerix.fragment.library.model.MyCardsModelX

class GetCardResType :TypeToken<MyCardsModelX>()
