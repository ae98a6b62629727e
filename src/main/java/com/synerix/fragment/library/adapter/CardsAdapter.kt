/*
 * Binds a list of MyCardsData entries into RecyclerView rows inflated from item_list_mycards. Each
 * row shows a card's image, name, title, label and note. Row taps, delete-icon taps and
 * reminder-icon taps are not handled here. They are forwarded to the ClickForUpdate implementation
 * the caller supplies, each with a position and the card's id. The adapter reads the caller's list
 * directly, so the item count and row contents follow whatever that list holds when RecyclerView
 * binds.
 */
package com.synerix.fragment.library.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.synerix.R
import com.synerix.fragment.library.model.MyCardsData
import com.synerix.utils.CommonMethods

/**
 * The constructor keeps a reference to the caller's list rather than a copy, so changes to it
 * appear only after the caller notifies the adapter.
 */
class CardsAdapter(
    var mContext: Context,
    var list: ArrayList<MyCardsData>,
    var clickForUpdate: ClickForUpdate
) : RecyclerView.Adapter<CardsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.item_list_mycards, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The reminder and delete icons are set visible on every bind, so a recycled row never
        // keeps a hidden icon from an earlier card.
        holder.image_remainder.visibility = View.VISIBLE
        if (list[position].image != null) CommonMethods.LoadImage(
            holder.image,
            "" + list[position].image
        )
        holder.tvAddNote.text = list[position].note
        holder.image_delete.visibility = View.VISIBLE

        // A null last_name becomes an empty string, so first_name Ana with no last name shows "Ana
        // " with a trailing space.
        holder.name.text = "${list[position].first_name} " + if (list[position].last_name != null) list[position].last_name else ""
        holder.description.text = list[position].title
        holder.keyword.text = list[position].label

        // The position sent is holder.adapterPosition, read at click time, while the card id comes
        // from list[position] as captured when the row was bound.
        holder.main_layout_item.setOnClickListener {
            clickForUpdate.ClickforUpdate(
                holder.adapterPosition,
                list[position].id
            )
        }

        // Delete passes the bind-time position rather than adapterPosition, and fires only while
        // the icon is visible, which every bind sets.
        holder.image_delete.setOnClickListener {
            if(holder.image_delete.visibility ==View.VISIBLE)
            {
                clickForUpdate.delte_click(
                    position,
                    list[position].id
                )
            }

        }

        // Hands over the card's current reminder_date together with its id and adapter position.
        holder.image_remainder.setOnClickListener {
                clickForUpdate.update_remainder(
                    holder.adapterPosition,
                    list[position].id,
                    list[position].reminder_date)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Looks up each row view once when the holder is created, so later binds reuse these
     * references instead of searching the layout again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.ivMyCards)
        var image_delete: ImageView = itemView.findViewById(R.id.image_delete)
        var name: TextView = itemView.findViewById(R.id.tvNameCards)
        var description: TextView = itemView.findViewById(R.id.tvDescription)
        var keyword: TextView = itemView.findViewById(R.id.tvKeywords)
        var tvAddNote: TextView = itemView.findViewById(R.id.tvAddNote)
        var main_layout_item: ConstraintLayout = itemView.findViewById(R.id.main_layout_item)
        var image_remainder: ImageView = itemView.findViewById(R.id.image_remainder)
        var delete_Like_Area: View = itemView.findViewById(R.id.delete_Like_Area)

    }

    /**
     * Implemented by the hosting screen; every method receives a row position and the card id
     * taken from MyCardsData.
     */
    interface ClickForUpdate {
        fun ClickforUpdate(position: Int, card_id: Int)
        fun delte_click(position: Int, card_id: Int)
        fun update_remainder(position: Int, card_id: Int, date: String)
    }
}
