/*
 * One slider entry: id, title, description, image string and two timestamp strings.
 */
package com.synerix.actvity.splash.model

data class Slider(
    val created_at: String,
    val description: String,
    val id: Int,
    val image: String,
    val title: String,
    val updated_at: String
)
