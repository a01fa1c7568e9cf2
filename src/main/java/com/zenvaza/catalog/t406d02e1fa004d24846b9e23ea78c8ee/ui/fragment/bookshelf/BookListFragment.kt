/*
 * Bookshelf grid, three columns wide, showing either collected or history comics depending on the
 * type argument from newInstance. The list reloads on every onResume, and each new list clears the
 * selection. edit() flips edit mode, in which taps toggle an id in selected (highlighted orange)
 * instead of opening details. The delete button sends the selected ids joined by commas.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.bookshelf

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseFragment
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicBookshelfItem
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.FragmentBookListBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ItemCoverBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic.ComicDetailsActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.BindingHolder
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.coverHolder
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.show
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.book.BookListViewModel

/**
 * 书架的收藏 / 历史列表。edit() 切换编辑模式：编辑时点选作品，删除按钮删除所选。
 */
class BookListFragment : BaseFragment<FragmentBookListBinding, BookListViewModel>() {
    /**
     * True only for BookType.Collect. It is read lazily, so the fragment must have arguments from
     * newInstance or requireArguments throws.
     */
    private val collect by lazy { requireArguments().getInt(TYPE) == BookType.Collect.ordinal }
    private var items: List<ComicBookshelfItem> = emptyList()
    /**
     * Ids of the picked items. A null id is stored as an empty string, so all such items share one
     * selection entry.
     */
    private val selected = mutableSetOf<String>()
    private var editing = false
    private val adapter = ShelfAdapter()

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentBookListBinding.inflate(inflater, container, false)

    override fun getViewModelClass() = BookListViewModel::class.java

    override fun initObserver() {
        viewModel.listResult.observe(viewLifecycleOwner) {
            // A null list is shown as an empty one.
            items = it.list.orEmpty()
            selected.clear()
            adapter.notifyDataSetChanged()
        }
    }

    override fun initData() {
        binding.recyclerView.layoutManager = GridLayoutManager(mContext, 3)
        binding.recyclerView.adapter = adapter
        binding.delete.setOnClickListener {
            // Nothing is sent when no item is picked. For example, ids a and b are sent as a,b.
            if (selected.isNotEmpty()) viewModel.delete(collect, selected.joinToString(","))
        }
    }

    // 每次回到该页时刷新列表
    override fun onResume() {
        super.onResume()
        viewModel.list(collect)
    }

    fun edit() {
        // Each toggle, in either direction, drops the current selection and redraws every cell.
        editing = !editing
        selected.clear()
        binding.delete.isVisible = editing
        adapter.notifyDataSetChanged()
    }

    private inner class ShelfAdapter : RecyclerView.Adapter<BindingHolder<ItemCoverBinding>>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = coverHolder(parent)

        override fun onBindViewHolder(holder: BindingHolder<ItemCoverBinding>, position: Int) {
            val item = items[position]
            val id = item.id ?: ""
            holder.binding.show(mContext, item.img, item.name)
            // Setting 0 clears the background of unselected cells, which matters because view
            // holders are reused.
            holder.itemView.setBackgroundResource(if (id in selected) R.color.orange else 0)
            holder.itemView.setOnClickListener {
                if (editing) {
                    // remove returns false when the id was absent, so one tap adds the id and the
                    // next tap removes it.
                    if (!selected.remove(id)) selected.add(id)
                    // position is the one captured at bind time. The list changes only through a
                    // full reload, which rebinds every cell.
                    notifyItemChanged(position)
                } else {
                    startActivity(Intent(mContext, ComicDetailsActivity::class.java).putExtra("id", id)
                        .putExtra("clickSource", "书架").putExtra("source", if (collect) "收藏" else "历史"))
                }
            }
        }
    }

    companion object {
        private const val TYPE = "type"

        fun newInstance(type: BookType) = BookListFragment().apply {
            arguments = bundleOf(TYPE to type.ordinal)
        }
    }
}
