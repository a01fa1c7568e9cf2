/*
 * Shows comic search results as cover cells and hands the clicked ComicData to the listener.
 * setData replaces the list reference without notifying RecyclerView.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.comic

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ItemCoverBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.BindingHolder
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.coverHolder
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.show

/** Comic search results. */
class SearchAdapter(private val context: Context) : RecyclerView.Adapter<BindingHolder<ItemCoverBinding>>() {
    var list: List<ComicData>? = null
        private set
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, bean: ComicData)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setData(data: List<ComicData>?) {
        list = data
    }

    /**
     * A null list counts as empty, so onBindViewHolder, with its non-null assertion, only runs
     * once a list has been set.
     */
    override fun getItemCount() = list?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = coverHolder(parent)

    override fun onBindViewHolder(holder: BindingHolder<ItemCoverBinding>, position: Int) {
        val item = list!![position]
        holder.binding.show(context, item.img, item.name)
        // The item is captured at bind time, so the listener receives the bean without a second
        // lookup.
        holder.itemView.setOnClickListener { listener?.onItemClick(it, position, item) }
    }
}
