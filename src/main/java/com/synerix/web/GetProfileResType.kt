/*
 * Subclassing TypeToken exposes GetProfileModel as a Type for Gson parsing.
 */
package com.synerix.web

import com.google.gson.reflect.TypeToken
import com.synerix.fragment.profile.getProfileModel.GetProfileModel

class GetProfileResType : TypeToken<GetProfileModel>()
