/*
 * Interleaves member comics with ad rows in one grid. getItemViewType marks the ad positions,
 * getItemCount adds one row per six comics, and onBindViewHolder maps the remaining positions back
 * to list indices. Ad holders are filled once at creation through the listener. setData keeps the
 * caller's list and addData appends to it.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.vip

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.MemberComicListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ItemCoverBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.AD_ROW
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.BindingHolder
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.adHolder
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.coverHolder
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.show

/**
 * Member comic grid. Every seventh position (6, 13, 20, ...) is a full-width ad row that the list
 * does not hold, so position p shows list[p - p / 7].
 */
class MemberComicClassAdapter(private val context: Context) : RecyclerView.Adapter<BindingHolder<*>>() {
    var list: MutableList<MemberComicListData> = mutableListOf()
        private set
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, bean: MemberComicListData?)
        fun addAdsView(adsView: ViewGroup)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setData(data: MutableList<MemberComicListData>) {
        list = data
    }

    fun addData(data: MutableList<MemberComicListData>) {
        list.addAll(data)
    }

    /**
     * Position 6 gives 7 % 7 == 0, so it is an ad row; position 5 gives 6, so it is a comic.
     */
    override fun getItemViewType(position: Int) = if ((position + 1) % 7 == 0) AD_ROW else 0

    /**
     * Each six comics add one ad row: 12 comics give 14 positions with ads at 6 and 13, while 5
     * comics give 5 positions and no ad.
     */
    override fun getItemCount() = list.size + list.size / 6

    // An ad row gets its ad once, when its container is created.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<*> =
        if (viewType == AD_ROW) adHolder(parent).also { listener?.addAdsView(it.binding.root) } else coverHolder(parent)

    override fun onBindViewHolder(holder: BindingHolder<*>, position: Int) {
        // Ad rows are left as they were created; a recycled ad holder keeps its ad.
        if (getItemViewType(position) == AD_ROW) return
        // position / 7 counts the ad rows before a comic position; for example, position 8 reads
        // list[7] and position 14 reads list[12].
        val item = list[position - position / 7]
        (holder.binding as ItemCoverBinding).show(context, item.img, item.comicName)
        // Reports the adapter position, not the list index, together with the item.
        holder.itemView.setOnClickListener { listener?.onItemClick(it, position, item) }
    }
}
