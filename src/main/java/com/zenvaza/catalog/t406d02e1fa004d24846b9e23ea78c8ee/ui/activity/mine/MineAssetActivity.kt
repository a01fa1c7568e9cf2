/*
 * Shows the user's asset screen: it inflates ActivityMineAssetBinding, pairs with
 * MineAssetViewModel, and in initData runs the base setup, applies top-bar window insets and sets
 * the title.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.mine

import android.view.View

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivityMineAssetBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.mine.MineAssetViewModel

/**
 * 功能描述：我的资产
 */
class MineAssetActivity : BaseActivity<ActivityMineAssetBinding, MineAssetViewModel>(),
    View.OnClickListener {

    // 使用单例共享的AdsViewModel实例
    private val adsViewModel: AdsViewModel by lazy {
        App.adsViewModel
    }

    override fun getViewBinding(): ActivityMineAssetBinding =
        ActivityMineAssetBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<MineAssetViewModel> =
        MineAssetViewModel::class.java

    override fun initData() {
        // Runs the base class's setup before this screen's insets and title.
        super.initData()
        setupWindowInsetsForTopBar()
        binding.title.setText("我的资产")
    }

    /**
     * Empty; no view registers this activity as its click listener here.
     */
    override fun onClick(v: View?) {
    }

}
