/*
 * Binds a list of SpearData search results into card rows in a RecyclerView and reports row taps
 * to a ClickSearchCard listener. The adapter keeps the caller's list reference rather than a copy
 * of it, so the caller changes that list and then notifies the adapter. Each tap passes the row's
 * adapter position and the item's id.
 */
package com.synerix.fragment.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.synerix.R
import com.synerix.fragment.library.syneRixModel.SpearData
import com.synerix.utils.CommonMethods

class SearchAdapter(
    var mContext: Context,
    var list: ArrayList<SpearData>,
    var clickCheckCard: ClickSearchCard
) : RecyclerView.Adapter<SearchAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(mContext)
                .inflate(R.layout.item_list_mycards, parent, false)
        )
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Rows are recycled, so a missing image clears any earlier Glide load instead of leaving
        // the previous row's picture in place.
        if (list[position].image != null) {
            CommonMethods.LoadImage(holder.image, list[position].image.toString())
        } else Glide.with(mContext).clear(holder.image)

        holder.name.text = list[position].first_name+" "+list[position].last_name
        holder.description.text = list[position].department
        holder.keyword.text = list[position].label


        holder.main_layout_item.setOnClickListener {
            clickCheckCard.ClickSearchCradDetails(holder.adapterPosition, list[position].id)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Every lookup is asserted non-null, so a layout missing any of these ids throws as soon
         * as the holder is created.
         */
        var image: ImageView = itemView.findViewById<ImageView>(R.id.ivMyCards)!!
        var name: TextView = itemView.findViewById<TextView>(R.id.tvNameCards)!!
        var description: TextView = itemView.findViewById<TextView>(R.id.tvDescription)!!
        var keyword: TextView = itemView.findViewById<TextView>(R.id.tvKeywords)!!
        var main_layout_item: ConstraintLayout = itemView.findViewById<ConstraintLayout>(R.id.main_layout_item)!!

    }

    /**
     * Implemented by the hosting screen to open the tapped card's details.
     */
    interface ClickSearchCard {
        fun ClickSearchCradDetails(position: Int, card_id: Int)

    }
}
