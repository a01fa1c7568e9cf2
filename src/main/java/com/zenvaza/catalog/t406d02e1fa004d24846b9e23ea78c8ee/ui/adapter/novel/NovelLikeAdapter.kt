/*
 * Binds NovelData items to cover cells and routes every tap through the overridable onClick, whose
 * default hands the novel to the listener. Subclasses read the list through items and replace
 * onClick to change what a tap does. setData keeps the caller's list and addData appends to it;
 * before setData is called, addData does nothing.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.novel

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.NovelData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ItemCoverBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.BindingHolder
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.coverHolder
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.show

/** Novels as cover and name; the other novel lists extend it. */
open class NovelLikeAdapter(private val context: Context) : RecyclerView.Adapter<BindingHolder<ItemCoverBinding>>() {
    protected var items: MutableList<NovelData>? = null
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int, bean: NovelData)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setData(data: MutableList<NovelData>) {
        items = data
    }

    fun addData(data: MutableList<NovelData>) {
        items?.addAll(data)
    }

    /**
     * A null list counts as empty, so the assertion in onBindViewHolder only runs after setData.
     */
    override fun getItemCount() = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = coverHolder(parent)

    override fun onBindViewHolder(holder: BindingHolder<ItemCoverBinding>, position: Int) {
        val item = items!![position]
        holder.binding.show(context, item.picH, item.name)
        holder.itemView.setOnClickListener { onClick(it, position, item) }
    }

    /**
     * Hook for subclasses; by default it forwards the view, the position and the novel to the
     * listener.
     */
    protected open fun onClick(view: View, position: Int, item: NovelData) {
        listener?.onItemClick(view, position, item)
    }
}
