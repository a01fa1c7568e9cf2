/*
 * Lists welfare entries as title-and-status cells with no click handling; setData replaces the
 * list without notifying RecyclerView.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.vip

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VIPCenterListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ItemTextBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.BindingHolder

/** Welfare rows outside comics; an item without a title shows a numbered placeholder. */
class ComicOutAdapter(private val context: Context) : RecyclerView.Adapter<BindingHolder<ItemTextBinding>>() {
    private var list: MutableList<VIPCenterListData> = mutableListOf()

    fun setData(data: MutableList<VIPCenterListData>) {
        list = data
    }

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingHolder(ItemTextBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: BindingHolder<ItemTextBinding>, position: Int) {
        // A missing title falls back to a 1-based placeholder; for example, position 0 shows 漫外福利
        // 1.
        holder.binding.name.text = list[position].title ?: "漫外福利 ${position + 1}"
        // Every row shows the same status text, which means coming soon.
        holder.binding.info.text = "敬请期待"
    }
}
