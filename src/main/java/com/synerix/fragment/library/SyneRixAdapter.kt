/*
 * Binds SpearData entries to card rows showing a photo, full name, department and title, plus a
 * phone icon and a pair of favourite and non-favourite icons. Taps are not handled here.
 * onBindViewHolder attaches listeners that forward the row position and the entry's id, phone or
 * favourite flag to the three callback interfaces given to the constructor.
 */
package com.synerix.fragment.library

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.synerix.R
import com.synerix.fragment.library.syneRixModel.SpearData
import com.synerix.utils.CommonMethods

class SyneRixAdapter(var mContext: Context, var list: ArrayList<SpearData>, var clickCardforFav: ClickforSpearFav,var clickCardForDetail:ClickforSpearCheckDetail,var click_phone:ClickforSyneRixCall) : RecyclerView.Adapter<SyneRixAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_list_mycards, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The phone icon shows only for a non-null, non-empty number. INVISIBLE rather than GONE
        // keeps its space in the layout.
        if (list[position].phone != null && list[position].phone.length > 0) {
            holder.image_phone.visibility = View.VISIBLE

        }else{
            holder.image_phone.visibility = View.INVISIBLE
        }
        holder.image_un_fav.visibility = View.VISIBLE


        // When image is null no load is requested; otherwise its toString() value goes to
        // CommonMethods.LoadImage.
        if (list[position].image != null) {
            CommonMethods.LoadImage(holder.image, list.get(position).image.toString())

        }

        holder.name.text = list.get(position).first_name + " " + list.get(position).last_name
        // A null department or title is shown as empty text.
        holder.description.text = list.get(position).department ?: ""
        holder.keyword.text = list.get(position).title ?: ""

        // Exactly one favourite icon ends up visible: is_favorite true shows image_fav, false
        // shows image_un_fav.
        if (list.get(position).is_favorite) {
            holder.image_un_fav.visibility = View.GONE
            holder.image_fav.visibility = View.VISIBLE
        } else {
            holder.image_un_fav.visibility = View.VISIBLE
            holder.image_fav.visibility = View.GONE
        }

        // Only the visible icon gets a listener in this bind. The listener reports
        // holder.adapterPosition, but it reads id and is_favorite from list at the position
        // captured at bind time. is_favorite is sent as the string "true" or "false".
        if (holder.image_un_fav.visibility == View.VISIBLE)

            holder.image_un_fav.setOnClickListener {
                clickCardforFav.ClickForSpearFav(holder.adapterPosition,list[position].id,list[position].is_favorite.toString())
                Log.d("TAG", "onBindViewHolder: "+list.get(position).id)

            }

        else if (holder.image_fav.visibility == View.VISIBLE)

            holder.image_fav.setOnClickListener {
                clickCardforFav.ClickForSpearFav(holder.adapterPosition,list[position].id,list[position].is_favorite.toString())
                Log.d("TAG", "onBindViewHolder: "+list.get(position).id)

            }

        // The call listener is attached whether or not the phone icon is shown, and passes the
        // phone value unchanged.
        holder.image_phone.setOnClickListener {
            click_phone.ClickForSyneRixCall(holder.adapterPosition,list[position].phone)
        }
        holder.main_layout_item.setOnClickListener {
            clickCardForDetail.ClickForSpearCheckDetail(holder.adapterPosition,list[position].id)
        }

    }


    override fun getItemCount(): Int {
        return list.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.ivMyCards)
        var name: TextView = itemView.findViewById(R.id.tvNameCards)
        var description: TextView = itemView.findViewById(R.id.tvDescription)
        var keyword: TextView = itemView.findViewById(R.id.tvKeywords)
        var image_fav: ImageView = itemView.findViewById(R.id.image_fav)
        var image_un_fav: ImageView = itemView.findViewById(R.id.image_un_fav)
        var main_layout_item: ConstraintLayout = itemView.findViewById(R.id.main_layout_item)
        var image_phone: ImageView = itemView.findViewById(R.id.image_phone)
        var delete_Like_Area:View = itemView.findViewById(R.id.delete_Like_Area)


    }

     /**
      * Receives the tapped position, the card id and the favourite state as a string.
      */
     interface ClickforSpearFav {
        fun ClickForSpearFav(position: Int, card_id: Int, isFav:String)


    }

    /**
     * Receives the position and card id of a tap on a row.
     */
    interface ClickforSpearCheckDetail {
        fun ClickForSpearCheckDetail(position: Int,card_id: Int)


    }
    /**
     * Receives the position and phone value of a tap on the phone icon.
     */
    interface ClickforSyneRixCall {
        fun ClickForSyneRixCall(position: Int,phone_number: String)


    }


}
