/*
 * Shows a list of AMap PoiItems as rows of title, snippet and a radio button, and checks only the
 * row whose position equals selectedPosition. The adapter never changes selectedPosition itself.
 * Clicks and long clicks go, with the holder's current adapter position, to the listener set
 * through setOnItemClickLitener, which can then update selectedPosition. setData swaps the list
 * without notifying RecyclerView, so the caller must notify it afterwards for the rows to change.
 */
package com.example.feizixiao

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.core.PoiItem

/**
 * Lists the places of the place picker; the row at selectedPosition is checked.
 */
class SearchResultAdapter(private val context: Context, private var data: List<PoiItem>) :
    RecyclerView.Adapter<SearchResultAdapter.ViewHolder>() {

    /**
     * Starts at 0, so the first row shows as checked until the listener picks another; nothing
     * here checks it against the data size.
     */
    var selectedPosition = 0
    private var onItemClickLitener: OnItemClickLitener? = null

    interface OnItemClickLitener {
        fun onItemClick(view: View, position: Int)
        fun onItemLongClick(view: View, position: Int)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val snippet: TextView = itemView.findViewById(R.id.tv_snippet)
        val selected: RadioButton = itemView.findViewById(R.id.rb_selected)
    }

    fun setOnItemClickLitener(onItemClickLitener: OnItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener
    }

    /**
     * Null becomes an empty list, so getItemCount gives 0 instead of failing.
     */
    fun setData(data: List<PoiItem>?) {
        this.data = data ?: ArrayList()
    }

    fun getItem(position: Int): PoiItem {
        return data[position]
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_result, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.title.text = item.title
        holder.snippet.text = item.snippet
        // Each bind sets the check again, because a recycled holder keeps the state of the row it
        // last showed.
        holder.selected.isChecked = position == selectedPosition
        // adapterPosition is read when the click happens, not when the row is bound, so a row
        // shifted by later inserts or removals reports where it now stands.
        holder.itemView.setOnClickListener { onItemClickLitener?.onItemClick(it, holder.adapterPosition) }
        holder.itemView.setOnLongClickListener {
            onItemClickLitener?.onItemLongClick(it, holder.adapterPosition)
            // Returning true marks the long click as consumed, so no ordinary click follows it.
            true
        }
    }
}
