/*
 * Binds a list of MenuPojo entries to menu rows in a RecyclerView and forwards row taps to the
 * given ClickListener. onCreateViewHolder inflates a row, and ViewHolder looks up its views once.
 * onBindViewHolder fills the title and description from the list item at that position and sets
 * the tap handler.
 */
package com.synerix.actvity.mainactivity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.synerix.R
import com.synerix.actvity.mainactivity.model.MenuPojo

class MenuAdapter(
    var mContext: Context,
    var list: ArrayList<MenuPojo>,
    var listener: ClickListener
) :RecyclerView.Adapter<MenuAdapter.ViewHolder>(){
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var icon: AppCompatImageView
        var title: AppCompatTextView
        var description: AppCompatTextView

        init {
            // The !! makes construction throw if the inflated layout lacks any of these ids.
            icon = itemView.findViewById<AppCompatImageView>(R.id.ivMenuIcon)!!
            title = itemView.findViewById<AppCompatTextView>(R.id.tvMenuTitle)!!
            description = itemView.findViewById<AppCompatTextView>(R.id.tv_menu_description)!!
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView: View =
            LayoutInflater.from(mContext).inflate(R.layout.item_menu_list_layout, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.title.text = list[position].title
        holder.description.text = list[position].description

        holder.itemView.setOnClickListener {
            // Reports the bound position with that item's id and title, read from the list when
            // the tap happens.
            listener.onClick(position,list[position].id,list[position].title)
        }

    }

    override fun getItemCount(): Int {
        return list.size
    }


}
