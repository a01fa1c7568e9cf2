/*
 * Shows a vertical list whose rows come from five default-constructed VIPCenterListData items
 * built in initData, then requests an interstitial ad. Any value posted to the view model's
 * errorState is shown as a toast. The adapter is created in initData, so it stays null until then,
 * and every call on it goes through ?.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.vip

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdShowManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.IntersAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.LoadingState
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.ToastUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VIPCenterListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivityComicOutBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.vip.ComicOutAdapter
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.vip.ComicOutViewModel

class ComicOutActivity : BaseActivity<ActivityComicOutBinding, ComicOutViewModel>() {
    /**
     * Assigned once in initData and handed to the RecyclerView there. Before that it is null.
     */
    private var comicOutAdapter: ComicOutAdapter? = null
    private val TAG = "ComicOutActivity"
    /**
     * The lazy delegate reads App.adsViewModel on first access. Here that first access is the ad
     * call at the end of initData.
     */
    private val adsViewModel: AdsViewModel by lazy { App.adsViewModel }

    override fun getViewBinding(): ActivityComicOutBinding {
        return ActivityComicOutBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<ComicOutViewModel> {
        return ComicOutViewModel::class.java
    }

    override fun initObserver() {
        // Each error value goes straight to ToastUtil, with no filtering or mapping.
        viewModel.errorState.observe(this) {
            // 错误逻辑处理
            ToastUtil.showMessage(it)
        }
        viewModel.loadingState.observe(this) { state ->
            when (state) {
                LoadingState.Loading -> {
                }

                LoadingState.Success -> {
                }

                LoadingState.Error -> {
                }
            }
        }
    }

    override fun initData() {
        binding.title.text = "漫外福利"
        setupWindowInsetsForTopBar()
        comicOutAdapter = ComicOutAdapter(this)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = comicOutAdapter
        // The list always holds exactly five items, all built with VIPCenterListData's default
        // constructor. The list content does not come from the view model.
        val data = arrayListOf<VIPCenterListData>()
        data.add(VIPCenterListData())
        data.add(VIPCenterListData())
        data.add(VIPCenterListData())
        data.add(VIPCenterListData())
        data.add(VIPCenterListData())
        // notifyDataSetChanged is called explicitly after setData, so the RecyclerView rebinds all
        // five rows.
        comicOutAdapter?.setData(data)
        comicOutAdapter?.notifyDataSetChanged()

        // The ad request runs after the list is attached and filled. It passes an anonymous
        // IntersAdStateDelegate built with the shared adsViewModel and the key "out_inters", plus
        // the current App.isVip() result.
        AdShowManager.showIntersAd(
            this, object : IntersAdStateDelegate(adsViewModel, "out_inters") {}, App.isVip()
        )
    }
}
