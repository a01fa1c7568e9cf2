/*
 * Shows a shelf screen with two pages, collected and history, each a BookListFragment, paged by a
 * ViewPager2 with matching tabs. initData builds the list, then sets up the adapter, the page
 * listener and the tabs. The selected position is kept in page so the delete button sends edit()
 * to the visible list. Each page selection is logged through the view model.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.bookshelf

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseFragment
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.constants.BehaviorTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.FragmentBookBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.comic.ComicLabelViewPagerAdapter
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.book.BookViewModel

class BookFragment : BaseFragment<FragmentBookBinding, BookViewModel>() {
    private val TAG = "BookFragment"
    private val tabs = listOf("收藏", "历史")
    private val fragmentList = arrayListOf<BookListFragment>()
    private val adsViewModel by lazy { App.adsViewModel }
    /**
     * Index into fragmentList and tabs. It starts at 0, the Collect page, and is changed only by
     * onPageSelected.
     */
    private var page = 0
    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBookBinding {
        return FragmentBookBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<BookViewModel> {
        return BookViewModel::class.java
    }

    override fun initObserver() {
    }

    override fun initData() {
        fragmentList.add(BookListFragment.newInstance(BookType.Collect))
        fragmentList.add(BookListFragment.newInstance(BookType.History))
        // The adapter is set only while an activity is attached; otherwise it becomes null and no
        // pages are shown.
        binding.viewPager.adapter = activity?.let { ComicLabelViewPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, fragmentList) }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                page = position
                // Position 0 logs the collect click; any other position, here only 1, logs
                // history.
                if (page == 0){
                    viewModel.behaviorAdd(BehaviorTrigger.COMIC_BOOK_COLLECT.value, "other", "userClick",
                        "书架页", "点击收藏", "漫画作品-书架-收藏", "", "书架页", "")
                }else{
                    viewModel.behaviorAdd(BehaviorTrigger.COMIC_BOOK_HISTORY.value, "other", "userClick",
                        "书架页", "点击历史", "漫画作品-书架-历史", "", "书架页", "")
                }
            }
        })
        binding.viewPager.isSaveEnabled = false
        // Tab titles are read from tabs by position, so tabs and fragmentList must keep the same
        // size and order.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = tabs[position]
        }.attach()
        binding.tvDelete.setOnClickListener {
            // Acts on the page last reported by onPageSelected.
            fragmentList[page].edit()
        }
    }
}
