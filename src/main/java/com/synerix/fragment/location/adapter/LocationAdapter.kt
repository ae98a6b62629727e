/*
 * Binds a list of LocationData entries to card rows in a RecyclerView, showing each entry's image
 * when present, its full name, department and title. Tapping a card reports the row's adapter
 * position and the entry's id to the listener supplied in the constructor. Rows are inflated
 * through CommonMethods.mContext.
 */
package com.synerix.fragment.location.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.synerix.R
import com.synerix.fragment.location.locationModel.LocationData
import com.synerix.utils.CommonMethods

class LocationAdapter(mContext: Context, var list: ArrayList<LocationData>, var click_card_details: ClickLocationCardDetails) :
    RecyclerView.Adapter<LocationAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.ivMyCards)
        var name: TextView = itemView.findViewById(R.id.tvNameCards)
        var description: TextView = itemView.findViewById(R.id.tvDescription)
        var keyword: TextView = itemView.findViewById(R.id.tvKeywords)
        var main_layout_item_location: CardView = itemView.findViewById(R.id.main_layout_item_location)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(CommonMethods.mContext)
        val view: View = inflater.inflate(R.layout.location_itemview, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // An image is loaded only when it is non-null; for a null image the ImageView is not
        // touched in this bind.
        if(list[position].image != null) {
            CommonMethods.LoadImage(holder.image, list[position].image.toString())
        }
        holder.name.text = list[position].first_name.toString()+" "+list[position].last_name.toString();
        holder.description.text = list[position].department
        holder.keyword.text = list[position].title

        holder.main_layout_item_location.setOnClickListener {
            // The position is read from holder.adapterPosition when the card is tapped, but the id
            // comes from list[position] as captured when the row was bound; the two match unless
            // items move without a rebind.
            click_card_details.ClickLocationCardDetails(position = holder.adapterPosition, list[position].id)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Implemented by the adapter's owner to receive the tapped row's position and the entry's id.
     */
    interface ClickLocationCardDetails{
        fun ClickLocationCardDetails(position: Int, card_id: Int)
    }

}
