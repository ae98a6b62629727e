/*
 * Subclassing TypeToken keeps the SpearCradModel type available at runtime for Gson.
 */
package com.synerix.web

import com.google.gson.reflect.TypeToken
import com.synerix.fragment.library.syneRixModel.SpearCradModel

class SyneRixResType : TypeToken<SpearCradModel>()
