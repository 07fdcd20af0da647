/*
 * RecyclerView adapter that shows one row per Attach, displaying either a Download button or a
 * completed state depending on its download flag. Tapped items are passed to the listener supplied
 * by the caller.
 */
package com.dalnevio.watermelonnn.mod

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalnevio.watermelonnn.mod.databinding.ItemDownloadBinding
import com.dalnevio.watermelonnn.mod.rest.Attach

class DownloadAdapter(
    var list: ArrayList<Attach>,
    var listener: (Attach) -> Unit
) : RecyclerView.Adapter<DownloadAdapter.ViewHolder>() {

    class ViewHolder(var binding: ItemDownloadBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadAdapter.ViewHolder {
        return ViewHolder(
            ItemDownloadBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_download,
                    parent,
                    false
                )
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.binding.itemPart.text = "Download"
        // The listener sits on layoutPart, which is hidden for downloaded items, so only rows not
        // yet downloaded can be tapped.
        holder.binding.layoutPart.setOnClickListener {
            listener.invoke(item)
        }
        // Both branches set both views because recycled holders keep the visibility from their
        // previous item.
        if(item.download){
            holder.binding.layoutComplete.visibility = View.VISIBLE
            holder.binding.layoutPart.visibility = View.GONE
        } else{
            holder.binding.layoutComplete.visibility = View.GONE
            holder.binding.layoutPart.visibility = View.VISIBLE
        }
    }

    override fun getItemCount(): Int = list.size
}
