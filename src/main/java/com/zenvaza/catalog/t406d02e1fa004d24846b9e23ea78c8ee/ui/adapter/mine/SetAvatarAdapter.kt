/*
 * Lays out avatar-frame assets as cover cells after a leading tile that stands for using none. It
 * highlights the tile whose index equals page and reports each click with the tapped asset, or
 * null for the leading tile. setData and setPage store their value without notifying RecyclerView.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.mine

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.AssetListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ItemCoverBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.BindingHolder
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.coverHolder
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.show
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.state

/**
 * Avatar-frame picker: position 0 is the "none" tile, position n shows dataBean[n - 1]; the tile at
 * page is highlighted.
 */
open class SetAvatarAdapter(private val context: Context) : RecyclerView.Adapter<BindingHolder<ItemCoverBinding>>() {
    var dataBean: List<AssetListData>? = null
        private set
    /**
     * Index of the highlighted tile, counted in adapter positions rather than list indices; the
     * default of 0 highlights the none tile.
     */
    private var page = 0
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, dataBean: AssetListData?)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setData(data: List<AssetListData>?) {
        dataBean = data
    }

    fun setPage(page: Int) {
        this.page = page
    }

    /**
     * The extra 1 is the none tile: three assets give four tiles, and a null list still gives one
     * tile.
     */
    override fun getItemCount() = (dataBean?.size ?: 0) + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = coverHolder(parent)

    override fun onBindViewHolder(holder: BindingHolder<ItemCoverBinding>, position: Int) {
        // At position 0, getOrNull(-1) yields null, so the none tile gets no image and no state,
        // and its click reports null.
        val item = dataBean?.getOrNull(position - 1)
        holder.binding.show(context, item?.img, if (position == 0) "不使用" else item?.assetName, item?.state())
        // Resource 0 clears the background, so a recycled cell that was highlighted is reset.
        holder.itemView.setBackgroundResource(if (position == page) R.color.orange else 0)
        holder.itemView.setOnClickListener { listener?.onItemClick(it, position, item) }
    }
}
