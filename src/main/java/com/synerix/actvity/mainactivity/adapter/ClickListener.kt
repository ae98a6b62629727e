/*
 * Callback a menu row uses to report its position, id and title.
 */
package com.synerix.actvity.mainactivity.adapter

interface ClickListener {
    fun onClick(position: Int,id:Int,title:String)
}
