/*
 * Shows wall assets as cover cells, each with a state label from the asset's state extension, and
 * hands the tapped asset to the listener. setData stores the list without notifying RecyclerView,
 * and a null list shows nothing.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.vip

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.AssetListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ItemCoverBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.BindingHolder
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.coverHolder
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.show
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.state

/** Background walls with their state (in use, owned, not owned). */
class ExclusiveWallAdapter(private val context: Context) : RecyclerView.Adapter<BindingHolder<ItemCoverBinding>>() {
    var dataBean: List<AssetListData>? = null
        private set
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int, dataBean: AssetListData?)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setData(data: List<AssetListData>?) {
        dataBean = data
    }

    /**
     * Returning zero for a null list keeps the assertion in onBindViewHolder from running before
     * setData.
     */
    override fun getItemCount() = dataBean?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = coverHolder(parent)

    override fun onBindViewHolder(holder: BindingHolder<ItemCoverBinding>, position: Int) {
        val item = dataBean!![position]
        holder.binding.show(context, item.img, item.assetName, item.state())
        // The asset captured at bind time goes to the listener; it is never null here, although
        // the interface allows null.
        holder.itemView.setOnClickListener { listener?.onItemClick(it, position, item) }
    }
}
