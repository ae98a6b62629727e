/*
 * Inner payload of the terms response, holding the HTML terms text.
 */
package com.synerix.fragment.termscondition.model

data class TermConditionData(
        val terms_conditions: String
)
