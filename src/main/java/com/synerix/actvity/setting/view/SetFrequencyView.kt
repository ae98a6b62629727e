/*
 * Success callbacks for frequency changes and subscription purchase; the presenter's progress and
 * toast calls come from BaseView.
 */
package com.synerix.actvity.setting.view

import com.synerix.actvity.setting.model.ReminderFrequencyResponse
import com.synerix.utils.BaseView
import com.synerix.utils.CommonResponse

interface SetFrequencyView : BaseView {

    fun onSuccessChangeFrequency(response: ReminderFrequencyResponse);

    fun onSuccessfulSub(commonResponseModel: CommonResponse);

}
