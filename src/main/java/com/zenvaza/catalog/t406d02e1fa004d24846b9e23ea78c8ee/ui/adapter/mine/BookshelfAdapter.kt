/*
 * Shows the entries of a bookshelf data object as cover cells and passes the clicked entry to the
 * listener. setData swaps in the whole object, while addData appends to the inner list of the
 * object already held. Neither call notifies RecyclerView.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.mine

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicBookshelfItem
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicBookshelfListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ItemCoverBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.BindingHolder
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.coverHolder
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.show

/** Comic viewing history grid. */
class BookshelfAdapter(private val context: Context) : RecyclerView.Adapter<BindingHolder<ItemCoverBinding>>() {
    var dataBean: ComicBookshelfListData? = null
        private set
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, bean: ComicBookshelfItem?)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setData(data: ComicBookshelfListData) {
        dataBean = data
    }

    fun addData(data: ComicBookshelfListData) {
        // Appends only when both the incoming list and the current one exist. Before setData, or
        // when the held object has no list, the call does nothing.
        data.list?.let { dataBean?.list?.addAll(it) }
    }

    override fun getItemCount() = dataBean?.list?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = coverHolder(parent)

    override fun onBindViewHolder(holder: BindingHolder<ItemCoverBinding>, position: Int) {
        // The lookup stays null-safe, so show and the listener may receive null values.
        val item = dataBean?.list?.get(position)
        holder.binding.show(context, item?.img, item?.name)
        holder.itemView.setOnClickListener { listener?.onItemClick(it, position, item) }
    }
}
