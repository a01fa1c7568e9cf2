/*
 * Shows VIP packages as title-and-price cells with one highlighted choice, which is tracked in
 * chosen. setData picks the first package flagged as selected. A tap moves the choice, redraws the
 * list and then tells the listener.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.vip

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VIPCenterListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ItemTextBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.BindingHolder

/**
 * VIP packages in a row. The chosen one is highlighted: at first the recommended one (selected) or
 * else the first, as the caller picks it.
 */
class BottomVipAdapter(private val context: Context) : RecyclerView.Adapter<BindingHolder<ItemTextBinding>>() {
    private var list: MutableList<VIPCenterListData> = mutableListOf()
    private var chosen = 0
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(itemView: View?, position: Int, vipPackage: VIPCenterListData)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setData(data: MutableList<VIPCenterListData>) {
        list = data
        // indexOfFirst returns -1 when no package is flagged, and coerceAtLeast turns that into 0.
        // For example, a flag at index 2 gives 2, and no flag at all gives 0.
        chosen = data.indexOfFirst { it.selected == true }.coerceAtLeast(0)
    }

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingHolder(ItemTextBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: BindingHolder<ItemTextBinding>, position: Int) {
        val item = list[position]
        holder.binding.name.text = item.title
        // A null price leaves only the currency sign, so the cell shows ￥.
        holder.binding.info.text = "￥${item.price ?: ""}"
        holder.itemView.setBackgroundResource(if (position == chosen) R.color.orange else 0)
        holder.itemView.setOnClickListener {
            chosen = position
            // Redraws every row, so the old choice loses its highlight and the new one gains it.
            notifyDataSetChanged()
            listener?.onItemClick(it, position, item)
        }
    }
}
