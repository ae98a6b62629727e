/*
 * Shows one image per Slider entry in a RecyclerView. onCreateViewHolder inflates
 * item_illustration_image, and the ViewHolder looks up its ivImages ImageView once.
 * onBindViewHolder then passes that view and the entry's image value to CommonMethods.LoadImage.
 * The item count is read from list on every call, so changes to list show once the adapter is
 * notified.
 */
package com.synerix.fragment.illustrationSplash.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.synerix.R
import com.synerix.actvity.splash.model.Slider
import com.synerix.utils.CommonMethods

class IllustrationAdapter(var mContext: Context, var list: ArrayList<Slider>) : RecyclerView.Adapter<IllustrationAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_illustration_image, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        CommonMethods.LoadImage(holder.images,list[position].image)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var images: ImageView = itemView.findViewById(R.id.ivImages)


    }
}
