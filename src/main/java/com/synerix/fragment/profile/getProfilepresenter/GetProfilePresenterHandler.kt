/*
 * The contract for starting a profile load from a map of string parameters.
 */
package com.synerix.fragment.profile.getProfilepresenter

interface GetProfilePresenterHandler {
    fun getProfile(profile_id: Map<String, String>)

}
