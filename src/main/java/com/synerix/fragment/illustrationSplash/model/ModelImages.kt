package com.synerix.fragment.illustrationSplash.model

/**
 * One onboarding image, as handed to OnClickImage.
 */
data class ModelImages(
        val image: String
)
