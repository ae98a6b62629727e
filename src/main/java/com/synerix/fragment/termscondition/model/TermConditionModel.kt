/*
 * Response wrapper for the terms request: payload, message, status and success flag.
 */
package com.synerix.fragment.termscondition.model

data class TermConditionModel(
        val `data`: TermConditionData,
        val message: String,
        val status: Int,
        val success: Boolean
)
