/*
 * Displays MyCardRecent entries in a RecyclerView as cards, each with an image and a full name.
 * onCreateViewHolder inflates each row, ViewHolder looks up its views once, and onBindViewHolder
 * fills them from listRecentlyCards by position. Taps on a card go to the ClickforRecentFav
 * callback passed in at construction.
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
import com.synerix.fragment.library.model.MyCardRecent
import com.synerix.utils.CommonMethods

class RecentlyAdapter(
    var mContext: Context,
    var listRecentlyCards: ArrayList<MyCardRecent>,
    private val clickRecent: ClickforRecentFav
) :
    RecyclerView.Adapter<RecentlyAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // Passing parent with false gives the row its layout params without attaching it, because
        // RecyclerView attaches rows itself.
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.lis_recently_cards, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        CommonMethods.LoadImage(holder.ivRecentlyCard, listRecentlyCards[position].image)

        holder.main_layout.setOnClickListener {
            // The callback gets the holder's current adapter position, together with the id of the
            // card that was bound at this position.
            clickRecent.ClickForRecentFav(holder.adapterPosition, listRecentlyCards[position].id)
        }
        // First and last name are joined with one space, so an empty last name leaves a trailing
        // space.
        holder.tv_name_recently.setText(listRecentlyCards[position].first_name+" "+listRecentlyCards[position].last_name)

    }

    public interface ClickforRecentFav {
        fun ClickForRecentFav(position: Int, card_id: Int)
    }

    override fun getItemCount(): Int {
        return listRecentlyCards.size
    }

    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var ivRecentlyCard: ImageView = itemView.findViewById(R.id.ivImageRecent)
        var main_layout: CardView = itemView.findViewById(R.id.main_layout)
         var tv_name_recently: TextView = itemView.findViewById(R.id.tv_name_recently)

    }
}
