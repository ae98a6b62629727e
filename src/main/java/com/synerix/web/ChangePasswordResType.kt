/*
 * Subclassing TypeToken captures ChangePasswordModelClass as a Type for Gson's error-body parsing.
 */
package com.synerix.web

import com.google.gson.reflect.TypeToken
import com.synerix.actvity.changePassword.model.ChangePasswordModelClass

class ChangePasswordResType : TypeToken<ChangePasswordModelClass>()
