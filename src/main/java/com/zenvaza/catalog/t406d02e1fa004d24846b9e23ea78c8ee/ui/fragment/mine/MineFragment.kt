/*
 * Renders the user profile screen from two view models: user info drives the avatar, medal,
 * background, balance, ID and VIP tier, and a refund config decides whether the refund entry is
 * visible. initData attaches click listeners and starts both requests. initObserver redraws the
 * views whenever results arrive. onHiddenChanged and onActivityResult request them again when the
 * screen becomes visible or a launched screen returns. Clicks either open other activities or call
 * MainActivity navigation, and some of them also log a behavior event or show an interstitial ad.
 * Ads are requested through AdShowManager with the shared App.adsViewModel and the current VIP
 * flag.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.mine

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdShowManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.BannerAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.IntersAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.NativeAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseFragment
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.constants.BehaviorTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.GlideUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.LogUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.TimeUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.ToastUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.config.AppDataManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.FragmentMineBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.MainActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.WebActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic.ComicCollectActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.mine.ChangeNameActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.mine.OrderActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.mine.SettingActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.mine.TeenagerActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.vip.ComicOutActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.mine.ShareDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.mine.MineViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.mine.RefundViewModel

/**
 * Each view with a click listener is routed through onClick below, except goVip, which has its own
 * lambda in initData.
 */
class MineFragment : BaseFragment<FragmentMineBinding, MineViewModel>(),
    View.OnClickListener {

    private val TAG = "MineFragment"

    /**
     * Built directly rather than through getViewModelClass, so only MineViewModel comes from the
     * base class. It is created on first access, which is the observe call in initObserver.
     */
    private val refundViewModel: RefundViewModel by lazy {
        RefundViewModel()
    }

    /**
     * Shared application-wide instance; it is passed into every ad delegate this fragment creates.
     */
    private val adsViewModel by lazy { App.adsViewModel }

    /**
     * Used as the request code for the ChangeNameActivity launch and for the jumpType 1
     * customer-service launch; onActivityResult matches on it to reload user info.
     */
    val MINE_REQUEST_CODE = 90

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMineBinding =
        FragmentMineBinding.inflate(inflater, container, false)

    override fun getViewModelClass(): Class<MineViewModel> = MineViewModel::class.java

    override fun initObserver() {

        // The config is stored in AppDataManager before refundEntranceEnabled is read, and the
        // entrance visibility is then taken from that call.
        refundViewModel.refundConfigResult.observe(this) {
            AppDataManager.setRefundConfig(it)

            binding.refund.visibility =
                if (AppDataManager.refundEntranceEnabled()) View.VISIBLE else View.GONE
        }

        // Each emission redraws the whole header, so a reload after returning from another screen
        // overwrites every field shown here.
        viewModel.userInfoResult.observe(this) {
            LogUtil.d(TAG, "userInfoResult: $it")


            // 设置头像
            if (!TextUtils.isEmpty(it.headImgAssetImg)) {
                GlideUtil.loadImage(
                    mContext,
                    it.headImgAssetImg,
                    binding.avatarBox
                )
            } else {
                // With no avatar URL, VIP users get a frame drawable; resource 0 clears the image
                // for everyone else.
                if (App.isVip()) {
                    binding.avatarBox.setImageResource(R.drawable.user_head_box)
                } else {
                    binding.avatarBox.setImageResource(0)
                }
            }

            // 设置勋章
            if (!TextUtils.isEmpty(it.nameplateAssetImg)) {
                GlideUtil.loadImage(
                    mContext,
                    it.nameplateAssetImg,
                    binding.medal
                )

            } else {
                // Resource 0 leaves the medal view empty instead of keeping the previous user's
                // image.
                binding.medal.setImageResource(0)
            }

            // 设置背景
            if (!TextUtils.isEmpty(it.backgroundAssetImg2)) {
                GlideUtil.loadImage(
                    mContext,
                    it.backgroundAssetImg2,
                    binding.mineBg
                )
            } else {
                // A bundled default background is used when no remote image is given.
                binding.mineBg.setImageResource(R.drawable.mine_bg)
            }

            // 设置名字
            binding.name.text = it.nickname
            // Balance and display ID are put into fixed labels without formatting, so a null value
            // would show as the text "null".
            binding.dec.text = "金币：${it.balance}"
            binding.userid.text = "用户ID：${it.showUserId}"
            // The limit is 100 × 360 days in milliseconds, which is 3,110,400,000,000 ms, about
            // 98.6 years. For example, an expiry date 99 years ahead passes this check and takes
            // the permanent-member branch. An expiry 1 year ahead fails it and falls through to
            // the next check.
            if (TimeUtil.getDate(it.comicModuleExpiry) > System.currentTimeMillis() + (100L * 360 * 24 * 3600 * 1000)) {
                // 永久会员
                binding.topVIP.visibility = View.VISIBLE
                binding.vipTxt.text = "尊贵永久会员"
                binding.topVIP.setImageResource(R.drawable.ic_vip)
                binding.btVip.text = "权益入口"
                binding.refund.visibility =
                    if (AppDataManager.refundEntranceEnabled()) View.VISIBLE else View.GONE
            } else {
                // Reached when the expiry is not beyond the permanent limit. A future expiry means
                // an active, renewable membership; a past or current one means no membership.
                if (TimeUtil.getDate(it.comicModuleExpiry) > System.currentTimeMillis()) {
                    // 正常VIP
                    binding.topVIP.visibility = View.VISIBLE
                    binding.vipTxt.text = "欢迎来到我的世界，我尊贵的VIP主人"
                    binding.topVIP.setImageResource(R.drawable.ic_vip)
                    binding.btVip.text = "立即续费"
                    binding.refund.visibility =
                        if (AppDataManager.refundEntranceEnabled()) View.VISIBLE else View.GONE
                } else {
                    // For non-members the badge is hidden and the button text changes to the
                    // sign-up label; vipTxt keeps the same welcome text as active members.
                    binding.topVIP.visibility = View.GONE
                    binding.vipTxt.text = "欢迎来到我的世界，我尊贵的VIP主人"
                    binding.btVip.text = "立即开通"
                    binding.refund.visibility =
                        if (AppDataManager.refundEntranceEnabled()) View.VISIBLE else View.GONE
                }
            }
        }
    }


    /**
     * Listeners are attached before the first requests, so any view tapped after creation already
     * dispatches to onClick.
     */
    override fun initData() {
        super.initData()
        binding.user.setOnClickListener(this)
        binding.collect.setOnClickListener(this)
        binding.customer.setOnClickListener(this)
        binding.order.setOnClickListener(this)
        binding.vip.setOnClickListener(this)
        binding.vipBottom.setOnClickListener(this)
        binding.refund.setOnClickListener(this)
        binding.invitation.setOnClickListener(this)
        binding.comicOut.setOnClickListener(this)
        binding.help.setOnClickListener(this)
        binding.tennager.setOnClickListener(this)
        binding.setting.setOnClickListener(this)
        binding.mineBanner.setOnClickListener(this)
        viewModel.getFindUserInfo()

        refundViewModel.getRefundConfig()
        // finishRefresh is called right after the request is started, so the spinner stops without
        // waiting for the response. The new data appears later through the userInfoResult
        // observer.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.getFindUserInfo()

            it.finishRefresh()
        }
        // The click is logged through the host activity's view model before navigating. This
        // assumes the fragment is hosted by MainActivity, because the cast throws otherwise.
        binding.goVip.setOnClickListener {
            (requireActivity() as MainActivity).also { activity ->
                activity.viewModel.behaviorAdd(
                    BehaviorTrigger.COMIC_PROFILE_BOTTOM_VIP_ENTRY_CLICK.value, "other", "userClick",
                    "用户页", "点击", "", "", "用户页", ""
                )
                activity.goVip()
            }
        }
        // The native ad is requested once here and again every time the fragment is shown through
        // onHiddenChanged.
        showAd()
    }

    /**
     * Passes App.isVip() so AdShowManager can decide whether to show an ad to members; the
     * delegate reports state under the MINE_NATIVE trigger.
     */
    private fun showAd() {
        AdShowManager.showNativeAd(
            requireActivity(),
            binding.nativeAdView,
            object :
                NativeAdStateDelegate(adsViewModel, AdTrigger.MINE_NATIVE.value) {
            },
            App.isVip()
        )
    }


    /**
     * A null view or an unlisted id matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.user -> {
                // Started through the host activity, so the result is delivered to the activity's
                // onActivityResult rather than directly to this fragment.
                activity?.startActivityForResult(
                    Intent(
                        mContext,
                        ChangeNameActivity::class.java
                    ), MINE_REQUEST_CODE
                )
            }
            R.id.vip -> {
                viewModel.behaviorAdd(
                    BehaviorTrigger.COMIC_MINE_GIFT_CLICK.value,
                    "other",
                    "userClick",
                    "我的页",
                    "进入会员页",
                    "漫画产品-我的页会员入口-点击",
                    "限时特惠开通会员领取权益礼包点击",
                    "我的页",
                    ""
                )
                (requireActivity() as MainActivity).goVip()
            }
            // Same navigation as the vip entry, but no behavior event is logged.
            R.id.vipBottom -> {
                (requireActivity() as MainActivity).goVip()
            }
            // The refund entry and the order entry both open OrderActivity.
            R.id.refund -> {
                mContext.startActivity(Intent(mContext, OrderActivity::class.java))
            }
            R.id.collect -> {
                mContext.startActivity(Intent(mContext, ComicCollectActivity::class.java))
            }
            R.id.customer -> {
                goCustomer()
                // The interstitial is requested after goCustomer has already launched its target,
                // whichever jump type applied.
                AdShowManager.showIntersAd(
                    requireActivity(),
                    object : IntersAdStateDelegate(adsViewModel, "mine_inters") {},
                    App.isVip()
                )
            }
            R.id.order -> {
                mContext.startActivity(Intent(mContext, OrderActivity::class.java))
            }
            R.id.invitation -> {
                // If adData or its download URL is null, an empty string is passed to the dialog.
                ShareDialog(mContext, AppDataManager.adData?.apkDownloadUrl ?: "").apply {
                    this.setTipListener(object : ShareDialog.TipListener {
                        override fun sure() {

                        }

                        // The dialog provides its own container, and the banner is loaded into it
                        // under the MINE_BOTTOM trigger.
                        override fun adsShow(bannerAdView: FrameLayout) {
                            AdShowManager.showBannerAd(
                                requireActivity(),
                                bannerAdView,
                                object :
                                    BannerAdStateDelegate(
                                        adsViewModel,
                                        AdTrigger.MINE_BOTTOM.value
                                    ) {},
                                App.isVip()
                            )
                        }
                    })
                }.show()

                // Requested right after the share dialog is shown, with the same "mine_inters"
                // trigger as the other entries.
                AdShowManager.showIntersAd(
                    requireActivity(),
                    object : IntersAdStateDelegate(adsViewModel, "mine_inters") {},
                    App.isVip()
                )
            }
            R.id.comic_out -> {
                requireActivity().startActivity(
                    Intent(
                        requireActivity(),
                        ComicOutActivity::class.java
                    )
                )
            }
            // Same customer-service routing as the customer entry, but no interstitial follows.
            R.id.help -> {
                goCustomer()
            }
            R.id.tennager -> {
                requireActivity().startActivity(
                    Intent(
                        requireActivity(),
                        TeenagerActivity::class.java
                    )
                )
            }
            R.id.setting -> {
                requireActivity().startActivity(
                    Intent(
                        requireActivity(),
                        SettingActivity::class.java
                    )
                )
            }
            // Logs the event, lets MainActivity open the SDK page, then requests an interstitial.
            R.id.mine_banner -> {
                viewModel.behaviorAdd(
                    BehaviorTrigger.COMIC_MINE_SDK_CLICK.value,
                    "other",
                    "userClick",
                    "我的页",
                    "进入sdk页",
                    "漫画产品-我的页sdk入口-点击",
                    "进入sdk页点击",
                    "我的页",
                    ""
                )
                (requireActivity() as MainActivity).goSDK()
                AdShowManager.showIntersAd(
                    requireActivity(),
                    object : IntersAdStateDelegate(adsViewModel, "mine_inters") {},
                    App.isVip()
                )
            }
        }
    }

    /**
     * This reloads user info only for MINE_REQUEST_CODE. The result code and data are not checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == MINE_REQUEST_CODE) {
            viewModel.getFindUserInfo()
        }
    }

    /**
     * Only runs for show/hide transactions. On becoming visible it reloads the ad, user info and
     * refund config, so changes made elsewhere appear without a pull-to-refresh.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            showAd()
            viewModel.getFindUserInfo()
            refundViewModel.getRefundConfig()
        }
    }

    /**
     * 跳转到客服功能
     */
    private fun goCustomer() {
        // A null system info or complaint config gives a null URL, which TextUtils.isEmpty treats
        // as empty.
        val serviceUrl = AppDataManager.getSystemInfoData()?.complaintConfig?.serviceUrl
        if (!TextUtils.isEmpty(serviceUrl)) {
            // Each branch reads getSystemInfoData again. A jumpType other than 1, 2 or 3 does
            // nothing, and no toast is shown.
            if (AppDataManager.getSystemInfoData()?.complaintConfig?.jumpType == 1) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(serviceUrl))
                // Opens the URL in whatever external activity handles ACTION_VIEW, in a new task
                // with that task cleared first.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                // Launched from the fragment with MINE_REQUEST_CODE, so coming back triggers the
                // user-info reload in onActivityResult.
                startActivityForResult(
                    intent,
                    MINE_REQUEST_CODE
                )
            } else if (AppDataManager.getSystemInfoData()?.complaintConfig?.jumpType == 2) {
                // Jump type 2 loads the URL inside the app's own WebActivity, passing a fixed code
                // of 0 along with it.
                val intent = Intent(mContext, WebActivity::class.java)
                intent.putExtra("code", 0)
                intent.putExtra("url", serviceUrl)
                mContext.startActivity(intent)
            } else if (AppDataManager.getSystemInfoData()?.complaintConfig?.jumpType == 3) {
                // Only this branch catches launch failures, for example when no installed app
                // handles the URI. The user then sees a toast instead of a crash.
                try {
                    // 打开微信
                    val wxIntent = Intent(Intent.ACTION_VIEW, Uri.parse(serviceUrl))
                    wxIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(wxIntent);
                } catch (e: Exception) {
                    ToastUtil.showMessage("未安装微信或不支持该操作")
                }
            }
        } else {
            // Shown when no service URL is configured, regardless of jumpType.
            ToastUtil.showMessage("暂无客服，请稍后再试。")

        }
    }

}
