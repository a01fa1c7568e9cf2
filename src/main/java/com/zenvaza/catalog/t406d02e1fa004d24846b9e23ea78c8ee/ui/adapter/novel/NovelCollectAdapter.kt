/*
 * Adds an edit mode to the novel cover list. While editing, a tap flips the novel's select flag
 * and selected cells are drawn highlighted. Otherwise a tap opens the novel through the base
 * listener.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.novel

import android.content.Context
import android.view.View
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.NovelData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ItemCoverBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.BindingHolder

/** Favourite novels; in edit mode a tap selects or unselects a novel instead of opening it. */
class NovelCollectAdapter(context: Context) : NovelLikeAdapter(context) {
    private var editing = false

    interface OnItemClickListener : NovelLikeAdapter.OnItemClickListener

    /**
     * Exposes the shared list so the caller can read which novels carry the select flag.
     */
    fun getDataBean() = items

    fun setSelect(select: Boolean) {
        editing = select
    }

    override fun onBindViewHolder(holder: BindingHolder<ItemCoverBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        // Clears the background outside edit mode and for unselected novels, so recycled cells
        // lose any old highlight.
        holder.itemView.setBackgroundResource(if (editing && items!![position].select) R.color.orange else 0)
    }

    override fun onClick(view: View, position: Int, item: NovelData) {
        if (!editing) return super.onClick(view, position, item)
        item.select = !item.select
        // Rebinding this row redraws its highlight from the flipped flag.
        notifyItemChanged(position)
    }
}
