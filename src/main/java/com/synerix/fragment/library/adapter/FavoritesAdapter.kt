/*
 * Shows favourited cards in RecyclerView rows inflated from item_list_favorites, with an image, a
 * full name and a favourites note for each entry. A tap on a row's card view goes to the
 * ClickFavClick implementation with the row position and card id, so navigation is left to the
 * caller. Item count and bound contents come straight from the caller's list.
 */
package com.synerix.fragment.library.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.synerix.R
import com.synerix.fragment.library.model.MyCardFavorite
import com.synerix.utils.CommonMethods

/**
 * The list is read directly for the count and for binding; the adapter keeps no copy of it.
 */
class FavoritesAdapter(
    var mContext: Context,
    var list: ArrayList<MyCardFavorite>,
    var clickfavClick: ClickFavClick
) : RecyclerView.Adapter<FavoritesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.item_list_favorites, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        CommonMethods.LoadImage(holder.favoritesImage, list[position].image)

        // The position is read from adapterPosition when tapped, while the id comes from the item
        // bound at that position.
        holder.main_layout_fav.setOnClickListener {
            clickfavClick.ClickFavClickForDetails(
                holder.adapterPosition,
                list[position].id
            )
        }

        // First and last name are joined with one space, so Ana and Lee give "Ana Lee".
        holder.tv_name_fav.text = list[position].first_name +" "+ list[position].last_name
        holder.tv_note.text = list[position].favorites_note
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Caches the row's views once per holder so that binds avoid repeated findViewById lookups.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var favoritesImage: ImageView = itemView.findViewById(R.id.ivFavorites)
        var main_layout_fav: CardView = itemView.findViewById(R.id.main_layout_fav)
        var tv_name_fav: TextView = itemView.findViewById(R.id.tv_name_fav)
        var tv_note: TextView = itemView.findViewById(R.id.tv_note)
    }

    /**
     * The single callback the host implements to open a favourite's details from its position and
     * card id.
     */
    interface ClickFavClick {
        fun ClickFavClickForDetails(position: Int, card_id: Int)
    }
}
