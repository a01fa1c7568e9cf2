/*
 * Shows a decoration screen with two pages, one for nameplates and one for avatar frames, in a
 * ViewPager tied to a TabLayout, above a preview of the avatar frame, the nameplate icon and the
 * nickname. initData links each fragment's callback to the preview, builds the pager, moves a
 * custom indicator image under the selected tab, opens the page passed in the intent and then
 * requests user info. initObserver fills the preview from the view model's user info and shows
 * errors as toasts. onPause sends a close behavior event.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.mine

import android.text.TextUtils
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.LoadingState
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.constants.BehaviorTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.GlideUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.LogUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.ToastUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivityChangeDecorationBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.comic.ComicLabelViewPagerAdapter
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.mine.SetAvatarFragment
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.mine.SetMedalFragment
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.mine.ChangeDecorationViewModel

class ChangeDecorationActivity : BaseActivity<ActivityChangeDecorationBinding, ChangeDecorationViewModel>() {

    private val TAG = "ChangeDecorationActivity"

    /**
     * Titles are read by index in TabLayoutMediator, so their order must match fragmentList:
     * nameplate first, avatar frame second.
     */
    private val tabs = listOf("专属铭牌", "专属头像框")

    /**
     * Both fragments are built with the activity, and their callbacks are set in initData before
     * they go into the pager.
     */
    private var setMedalFragment = SetMedalFragment()
    private var setAvatarFragment = SetAvatarFragment()

    private val fragmentList = mutableListOf<Fragment>()

    private val adsViewModel: AdsViewModel by lazy { App.adsViewModel }

    override fun getViewBinding() = ActivityChangeDecorationBinding.inflate(layoutInflater)

    override fun getViewModelClass() = ChangeDecorationViewModel::class.java

    override fun initObserver() {

        viewModel.userInfoResult.observe(this, { info ->
            LogUtil.d(TAG, "userInfoResult: $info")
            // An empty frame URL gives VIP users the default frame drawable, and for others
            // resource 0 clears the image; the avatar callback in initData uses the same fallback.
            if (!TextUtils.isEmpty(info.headImgAssetImg)) {
                GlideUtil.loadImage(
                    this@ChangeDecorationActivity, info.headImgAssetImg, binding.ivAvatarBox
                )
            } else {
                if (App.isVip()) {
                    binding.ivAvatarBox.setImageResource(R.drawable.user_head_box)
                } else {
                    binding.ivAvatarBox.setImageResource(0)
                }
            }
            // The nameplate is loaded without an empty check, unlike the frame above.
            GlideUtil.loadImage(this@ChangeDecorationActivity, info.nameplateAssetImg, binding.medalIcon)
            binding.tvNickname.text = info.nickname
        })

        viewModel.errorState.observe(this, { error ->
            ToastUtil.showMessage(error)
        })

        viewModel.loadingState.observe(this, { state ->
            when (state) {
                LoadingState.Loading -> {
                }

                LoadingState.Success -> {
                }

                LoadingState.Error -> {
                }
            }
        })

    }

    override fun initData() {
        // Page index for the first tab shown; without the extra it is 0, the nameplate page.
        val page = intent.getIntExtra("page", 0)

        setupWindowInsetsForTopBar()

        // Called by the nameplate fragment with the chosen image URL, so the preview changes at
        // once; an empty URL clears the icon.
        setMedalFragment.onSetMedalListener = { imageUrl ->
            if (!TextUtils.isEmpty(imageUrl)) {
                GlideUtil.loadImage(
                    this@ChangeDecorationActivity,
                    imageUrl,
                    binding.medalIcon
                )
            } else {
                binding.medalIcon.setImageResource(0)
            }
        }

        setAvatarFragment.onSetAvatarListener = { imageUrl ->
            if (!TextUtils.isEmpty(imageUrl)) {
                GlideUtil.loadImage(
                    this@ChangeDecorationActivity, imageUrl, binding.ivAvatarBox
                )
            } else {
                if (App.isVip()) {
                    binding.ivAvatarBox.setImageResource(R.drawable.user_head_box)
                } else {
                    binding.ivAvatarBox.setImageResource(0)
                }
            }
        }

        // 初始化Fragment列表
        fragmentList.add(setMedalFragment)
        // The list order sets the page order, and so the tab each fragment sits under.
        fragmentList.add(setAvatarFragment)

        // 初始化ViewPager
        val adapter = ComicLabelViewPagerAdapter(supportFragmentManager, lifecycle, fragmentList)
        binding.viewPager.adapter = adapter

        // 将TabLayout与ViewPager关联
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = tabs[position]
        }.attach()

        // With saving off, the pager does not restore its own page when the activity is recreated,
        // so the page always comes from the intent extra.
        binding.viewPager.isSaveEnabled = false

        // Posted so the tab views are laid out first; before layout their left and width are 0,
        // and the indicator would stay at the start.
        binding.tabLayout.post {
            updateIndicatorPosition(page)
        }

        // 添加页面切换监听
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // Keeps the indicator under the selected tab, whether it was tapped or reached
                    // by swiping the pager.
                    updateIndicatorPosition(it.position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // Set after the listener is added, so a start page other than 0 also selects its tab and
        // fires onTabSelected.
        binding.viewPager.setCurrentItem(page)

        viewModel.getFindUserInfo()

    }

    private fun updateIndicatorPosition(position: Int) {
        // The TabLayout's first child is the strip that holds one view per tab; if it is not a
        // ViewGroup the indicator stays where it is.
        val tabStrip = binding.tabLayout.getChildAt(0) as? ViewGroup ?: return
        if (position < tabStrip.childCount) {
            val tabView = tabStrip.getChildAt(position)

            // 计算新的位置
            val indicatorWidth = binding.ivIndicator.width
            // Centers the indicator under the tab: a tab at left 200 and width 300 with an
            // indicator 60 wide gives 200 + 240 / 2 = 320.
            val newLeft = tabView.left + (tabView.width - indicatorWidth) / 2

            // 更新布局参数
            val params = binding.ivIndicator.layoutParams as FrameLayout.LayoutParams
            // The margin is counted from the left edge of the indicator's FrameLayout parent.
            params.leftMargin = newLeft
            binding.ivIndicator.layoutParams = params
        }
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, so the close event is also recorded when another screen covers this
        // one, not only when the user leaves.
        viewModel.behaviorAdd(
            BehaviorTrigger.COMIC_STYLE_CLOSE.value,
            "other",
            "userClose",
            "装扮页",
            "退出装扮页",
            "漫画产品-装扮详情页-退出页面",
            "",
            "装扮页",
            ""
        )
    }
}
