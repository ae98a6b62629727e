/*
 * Plain menu entry holding its shown title, description and numeric id.
 */
package com.synerix.actvity.mainactivity.model

data class MenuPojo (var title : String,var id : Int,var description:  String)
