/*
 * Binds a ranking list of comics to cover cells, labels each cell with its board and 1-based rank,
 * and reports clicks together with the board key. The owner supplies rows through setData or
 * addData and picks the board with setSort. None of these calls notifies RecyclerView, so rows
 * change only when RecyclerView is told of the change elsewhere.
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
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

/** Ranking list; each row shows its board ("ri"/"yue"/"zong") and rank. */
class ComicRankingAdapter(private val context: Context) : RecyclerView.Adapter<BindingHolder<ItemCoverBinding>>() {
    /**
     * Holds the very list given to setData, not a copy, so addData appends to the caller's list.
     */
    var list: MutableList<ComicData> = mutableListOf()
        private set
    /**
     * Stays null until setSort is called; any value other than "ri" or "yue", null included,
     * labels the rows as the overall board.
     */
    private var sort: String? = null
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, sort: String?)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    // The ranking rows carry no ad.
    @Suppress("UNUSED_PARAMETER")
    fun setAdsViewModel(model: AdsViewModel) {
    }

    fun setSort(sort: String) {
        this.sort = sort
    }

    fun setData(data: MutableList<ComicData>) {
        list = data
    }

    fun addData(data: MutableList<ComicData>) {
        list.addAll(data)
    }

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = coverHolder(parent)

    override fun onBindViewHolder(holder: BindingHolder<ItemCoverBinding>, position: Int) {
        val item = list[position]
        // Example: with sort "yue", position 0 gets the label 月榜 第1名, which means monthly board,
        // rank 1.
        val board = when (sort) {
            "ri" -> "日榜"
            "yue" -> "月榜"
            else -> "总榜"
        }
        holder.binding.show(context, item.img, item.name, "$board 第${position + 1}名")
        // The click reports the position captured at bind time and the sort key current when the
        // tap happens.
        holder.itemView.setOnClickListener { listener?.onItemClick(it, position, sort) }
    }
}
