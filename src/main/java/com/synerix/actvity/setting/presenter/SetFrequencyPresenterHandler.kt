/*
 * Presenter contract for a settings screen; each call takes request fields as a string map.
 */
package com.synerix.actvity.setting.presenter

import java.util.HashMap

interface SetFrequencyPresenterHandler {

    fun changeFrequency(hashMap: HashMap<String, String>);

    fun changeFrequency_for_setting(hashMap: HashMap<String, String>);

    fun subscriptionBuy(hashMap: HashMap<String, String>);

}
