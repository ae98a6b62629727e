/*
 * Renders SpearPopular entries as black cards inflated from item_most_popular, each showing an
 * image and a name. Images are loaded through CommonMethods.LoadImage, or cleared with Glide when
 * an entry has none. Card taps go to the ClickforSpearCheckDetailPopular implementation with the
 * row position and entry id. Item count and contents are read straight from listMostPopular.
 */
package com.synerix.fragment.library.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

import com.synerix.R
import com.synerix.fragment.library.syneRixModel.SpearPopular
import com.synerix.utils.CommonMethods

class MostPopularAdapter(

    var mcontext: Context,
    var listMostPopular: ArrayList<SpearPopular>,
    val onclick: ClickforSpearCheckDetailPopular

) : RecyclerView.Adapter<MostPopularAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(mcontext).inflate(R.layout.item_most_popular, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The background is reset to black on every bind, so each card looks the same whatever it
        // showed before it was recycled.
        holder.card_main.setCardBackgroundColor(Color.BLACK)
        // A null image is never passed to LoadImage; it clears what a recycled card showed. The
        // "" + prefix turns the value into a String.
        if (listMostPopular[position].image != null) {
            CommonMethods.LoadImage(holder.ivMostPopular, "" + listMostPopular[position].image)
        } else Glide.with(mcontext).clear(holder.ivMostPopular)
        // The position is taken from adapterPosition at tap time; the id is that of the entry
        // bound to this row.
        holder.card_main.setOnClickListener {
            onclick.ClickForSpearCheckDetailPopular(
                holder.adapterPosition,
                listMostPopular[position].id
            )
        }

        // The elvis operator drops a null last_name, so first_name Ana gives "Ana " with no last
        // name and "Ana Lee" with Lee.
        holder.tv_name.text = "${listMostPopular[position].first_name} " + (listMostPopular[position].last_name?: "")
    }

    override fun getItemCount(): Int {
        return listMostPopular.size
    }

    /**
     * Holds the image, card and name views found once per inflated row.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var ivMostPopular: ImageView = itemView.findViewById(R.id.ivMostPopular)

        var card_main: CardView = itemView.findViewById(R.id.card_main)
        var tv_name: TextView = itemView.findViewById(R.id.tv_name)
    }

    /**
     * Implemented by the host to open the details of a popular entry from its position and card
     * id.
     */
    interface ClickforSpearCheckDetailPopular {
        fun ClickForSpearCheckDetailPopular(position: Int, card_id: Int)
    }

}
