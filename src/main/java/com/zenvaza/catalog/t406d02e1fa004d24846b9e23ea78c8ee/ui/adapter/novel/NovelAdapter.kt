/*
 * Renders each novel home section as a header, a nested four-column grid of its books and an ad
 * slot. A tap in the grid is relayed through the outer listener with both the section position and
 * the book position. The more button reports only the section. The listener is asked to fill the
 * ad container on every bind.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.novel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.NovelHomeListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ItemNovelSectionBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.BindingHolder

/** Novel home sections: a titled grid of the section's books, then an ad container. */
class NovelAdapter(private val context: Context) : RecyclerView.Adapter<BindingHolder<ItemNovelSectionBinding>>() {
    private var list: MutableList<NovelHomeListData> = mutableListOf()
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View?, adapterPosition: Int, position: Int, id: String)
        fun onClassClick(view: View?, position: Int)
        fun addAdsView(adsView: ViewGroup, position: Int)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setData(data: MutableList<NovelHomeListData>) {
        list = data
    }

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingHolder(ItemNovelSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)).apply {
            // The grid layout manager is set once per created holder, while the grid's adapter is
            // replaced on each bind.
            binding.recyclerView.layoutManager = GridLayoutManager(context, 4)
        }

    override fun onBindViewHolder(holder: BindingHolder<ItemNovelSectionBinding>, position: Int) {
        val item = list[position]
        val b = holder.binding
        b.bg.text = item.bg
        b.name.text = item.name
        b.more.setOnClickListener { listener?.onClassClick(it, position) }
        // A fresh inner adapter is built on every bind; a null classification becomes an empty
        // list, so that grid shows nothing.
        b.recyclerView.adapter = NovelRecommendAdapter(context).apply {
            setData(item.classification ?: mutableListOf())
            setOnItemClickListener(object : NovelRecommendAdapter.OnItemClickListener {
                override fun onItemClick(view: View?, position: Int, sort: String?, id: String?) {
                    // bindingAdapterPosition is read at click time, so it gives the section's
                    // current position; a null book id is passed on as an empty string.
                    listener?.onItemClick(view, holder.bindingAdapterPosition, position, id ?: "")
                }
            })
        }
        // Runs on every bind, including the rebinding of a recycled holder, and passes the section
        // position.
        listener?.addAdsView(b.adView, position)
    }
}
