/*
 * A Gson type token that carries CommonResponse for parsing forgot-password error bodies.
 */
package com.synerix.web

import com.google.gson.reflect.TypeToken
import com.synerix.utils.CommonResponse

class ForgotPasswordResType : TypeToken<CommonResponse>()
