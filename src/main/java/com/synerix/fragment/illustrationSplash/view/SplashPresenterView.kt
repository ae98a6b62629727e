/*
 * View contract that extends BaseView and adds a callback receiving the fetched SplashModel.
 */
package com.synerix.fragment.illustrationSplash.view

import com.synerix.actvity.splash.model.SplashModel
import com.synerix.utils.BaseView

interface SplashPresenterView: BaseView {

    fun onSuccessFullGetDetails(response: SplashModel)
}
