package com.synerix

import android.app.Application
import com.synerix.utils.CommonMethods
import com.synerix.utils.SharedPref

/**
 * Sets up what the app's helpers read without being given a Context. WebServices builds itself
 * through WebServicesInstanceFactory on first use.
 */
class SynerixApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        CommonMethods.mContext = applicationContext
        SharedPref.init(this)
    }
}
