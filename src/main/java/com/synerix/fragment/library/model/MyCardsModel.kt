/*
 * Mutable holder pairing an integer image with name, description and keyword text.
 */
package com.synerix.fragment.library.model

class MyCardsModel (
    var image: Int,
    var name: String,
    var description: String,
    var keyword: String,
)
