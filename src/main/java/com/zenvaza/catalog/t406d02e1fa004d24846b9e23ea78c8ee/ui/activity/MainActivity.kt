/*
 * Hosts the tab fragments in one container and switches between them by hiding the current
 * fragment and then showing or adding the chosen one, so each fragment keeps its state once it has
 * been added. initData wires every bottom-bar label to onTab, chooses the first tab from the goVip
 * flag, starts a version check, and for non-VIPs starts the start-up ad chain. Each ad goes
 * through AdShowManager with a delegate that receives the shared App.adsViewModel, usually a
 * placement name and sometimes this activity. currentId is the only record of the visible tab, and
 * only select sets it.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.pm.PackageInfoCompat
import androidx.fragment.app.Fragment

import com.cssy.h5sdk.SdkFragment
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdIdGenerator
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdShowManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.SpUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.config.AppDataManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.SystemUpdateData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivityMainBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.AdsMainDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.ChangeTabVipDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.CouponDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.UpdateDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.ai.PartnerPageFragment
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.bookshelf.BookFragment
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.comic.ComicFragment
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.mine.MineFragment
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.novel.NovelFragment
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.picture.GameFragment
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.video.VideoFragment
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.vip.VipFragment
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.MainViewModel
import org.json.JSONObject

/**
 * 主页: the tabs, keyed by the ids of the bottom bar's items. Callers set goVip before starting it
 * to open the VIP tab. A non-VIP first sees the ads dialog (when the ad data asks for it) and then,
 * once, the night_comic interstitial followed by the coupon.
 */
class MainActivity : BaseActivity<ActivityMainBinding, MainViewModel>() {

    /**
     * initData reads goVip and then clears it, so the flag affects only the next creation of this
     * activity. setGoVip gives Java callers a plain setter.
     */
    companion object {
        @JvmField var goVip = false
        fun setGoVip(value: Boolean) {
            goVip = value
        }
        var splashGoVip = false
        var onlyAliPay = false
    }

    /**
     * linkedMapOf keeps insertion order, which is the order select walks to recolor the bar. All
     * nine fragments are created along with the activity, but each one is added to the container
     * only when it is first selected. The earn tab's fragment gets showH5RewardAd as its reward
     * callback.
     */
    val fragments: Map<Int, Fragment> = linkedMapOf(
        R.id.navigation_home to ComicFragment(),
        R.id.navigation_novel to NovelFragment(),
        R.id.navigation_video to VideoFragment(),
        R.id.navigation_picture to GameFragment(),
        R.id.navigation_book to BookFragment(),
        R.id.navigation_ai to PartnerPageFragment(),
        R.id.navigation_vip to VipFragment(),
        R.id.navigation_earn to SdkFragment().apply { onRewardRequest = this@MainActivity::showH5RewardAd },
        R.id.navigation_mine to MineFragment(),
    )
    /**
     * Lazy, so App.adsViewModel is first read when an ad is requested rather than when the
     * activity is constructed.
     */
    val adsViewModel by lazy { App.adsViewModel }
    /**
     * Set only when showStartAds builds the start-up ads dialog; it stays null when the ad data
     * does not ask for that dialog.
     */
    var adsDialog: AdsMainDialog? = null
    /**
     * Stays 0 until the first select. Android resource ids are never 0, so getCurrentFragment
     * returns null and that first select has nothing to hide.
     */
    private var currentId = 0
    /**
     * Limits the leave-VIP dialog to once per activity instance; a recreated activity starts at
     * false again.
     */
    private var changeTabVipShown = false

    override fun getViewBinding() = ActivityMainBinding.inflate(layoutInflater)

    override fun getViewModelClass() = MainViewModel::class.java

    /**
     * Returns null only before the first select.
     */
    fun getCurrentFragment(): Fragment? = fragments[currentId]

    override fun initObserver() {
        // The update dialog appears only for a non-empty apkPath; a null result or a null or empty
        // path skips it.
        viewModel.versionResult.observe(this, FunctionObserver<SystemUpdateData?> { result ->
            if (!result?.apkPath.isNullOrEmpty()) {
                UpdateDialog(this, result).apply { setListener(UpdateDialogClickListener(result, this@MainActivity, this)) }.show()
            }
        })
    }

    override fun initData() {
        // Each map key is also the id of a TextView in the bar. A new tab therefore needs both a
        // map entry and a view with that id, or findViewById returns null and setting the listener
        // fails.
        fragments.keys.forEach { id -> findViewById<TextView>(id).setOnClickListener { onTab(id) } }
        // The flag is copied and cleared before use, so a later creation without the flag opens
        // the home tab.
        val toVip = goVip
        goVip = false
        // Calls select directly rather than onTab, so the first tab shows no interstitial.
        select(if (toVip) R.id.navigation_vip else R.id.navigation_home)
        // Sends the long version code as a string, the versionName (empty when absent) and the
        // numeric ad id. The ad id becomes 0 when it is missing or not a number; for example,
        // "12a" gives 0.
        val info = packageManager.getPackageInfo(packageName, 0)
        viewModel.checkVersion(
            PackageInfoCompat.getLongVersionCode(info).toString(), info.versionName ?: "",
            AppDataManager.getSystemInfoData()?.ad?.id?.toIntOrNull() ?: 0
        )
        // Skipped when opening straight to the VIP tab and for VIP users.
        if (!toVip && !App.isVip()) showStartAds()
    }

    /**
     * Uses select, not onTab, so neither the tab-change interstitial nor the leave-VIP dialog is
     * triggered.
     */
    fun goVip() = select(R.id.navigation_vip)

    // The mine page starts the name change through this activity (code 90): hand the result on to it.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // getValue throws if the mine entry is missing from the map. Every result is forwarded,
        // whatever its request code.
        fragments.getValue(R.id.navigation_mine).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Opens the earn tab without the tab-change ad or dialog.
     */
    fun goSDK() = select(R.id.navigation_earn)

    // A user tab change: leaving the VIP tab as a non-VIP offers the VIP dialog once, any other
    // change shows the navigation interstitial.
    private fun onTab(id: Int) {
        // Tapping the tab that is already visible does nothing, not even show an ad.
        if (id == currentId) return
        // Example: a non-VIP on the VIP tab taps the novel tab. The first time, the dialog shows
        // and no interstitial plays. On any later exit from the VIP tab, the interstitial plays
        // instead.
        if (currentId == R.id.navigation_vip && !App.isVip() && !changeTabVipShown) {
            changeTabVipShown = true
            showChangeTabVip()
        } else {
            AdShowManager.showIntersAd(this, NavigationIntersAdDelegate(adsViewModel), App.isVip())
        }
        // The tab switches right after the ad or dialog is requested, without waiting for it to
        // close.
        select(id)
    }

    /**
     * commitNow applies the hide and show synchronously. currentId is updated only after the
     * commit, so getCurrentFragment still returns the old fragment when it is hidden.
     */
    private fun select(id: Int) {
        val target = fragments.getValue(id)
        val transaction = supportFragmentManager.beginTransaction()
        getCurrentFragment()?.let { transaction.hide(it) }
        // A fragment is added only once; later visits show the existing instance, which keeps its
        // views and state.
        if (target.isAdded) transaction.show(target) else transaction.add(R.id.container, target)
        transaction.commitNow()
        currentId = id
        // Colors the chosen tab's label and resets every other label to black.
        fragments.keys.forEach {
            findViewById<TextView>(it).setTextColor(getColor(if (it == id) R.color.colorff4 else R.color.black))
        }
    }

    private fun showStartAds() {
        // Any status other than "3", including missing ad data, skips the ads dialog and goes
        // straight to the coupon step.
        if (AppDataManager.getAdData()?.statusType != "3") {
            showCouponAd()
            return
        }
        adsDialog = AdsMainDialog(this).apply {
            setTipListener(object : AdsMainDialog.TipListener {
                // The reward delegate gets a freshly generated group id, the stored "LOOK_ADS"
                // count (1 when unset), the trigger value and the loading dialog.
                override fun sure() = AdShowManager.showRewardAd(
                    this@MainActivity,
                    AdsDialogRewardDelegate(
                        AdIdGenerator.generateIdForAdGroupId(), SpUtil.getInt(this@MainActivity, "LOOK_ADS", 1),
                        this@MainActivity, adsViewModel, AdTrigger.OUT_REWARDED.value, loadingDialog
                    ),
                    App.isVip()
                )

                override fun vip() {
                    // The dialog is closed before switching, so it does not cover the VIP tab.
                    dismiss()
                    goVip()
                }

                // Every ad watched: the dialog has closed itself.
                override fun close() = showCouponAd()
            })
        }
        adsDialog?.show()
    }

    // The coupon is offered once ("KEY_COUPON_SHOW"), after the night_comic interstitial.
    private fun showCouponAd() {
        // Once the flag is stored, the whole step is skipped, interstitial included.
        if (!SpUtil.getBoolean(this, "KEY_COUPON_SHOW"))
            AdShowManager.showIntersAd(this, CouponIntersAdDelegate(this, adsViewModel), App.isVip())
    }

    // The coupon belongs to the night_comic step: its feed shows that placement's native (NightComicNativeAdDelegate
    // names the same ad), and closing it plays the step's reward ad (its price button opens the VIP tab itself).
    fun showCoupon() {
        // The flag is stored before the dialog opens, so a coupon closed at once still counts as
        // shown.
        SpUtil.putBoolean(this, "KEY_COUPON_SHOW", true)
        CouponDialog(this).apply {
            setListener(object : CouponDialog.IClickListener {
                override fun onShow(feedContainer: ViewGroup) = AdShowManager.showGlobalNativeAd(
                    this@MainActivity, feedContainer, CouponNativeAdDelegate(adsViewModel, "night_comic"), App.isVip()
                )

                // Clicks inside the coupon need no handling here.
                override fun onClick() {}

                override fun onClose() = AdShowManager.showRewardAd(
                    this@MainActivity, CouponRewardAdDelegate(adsViewModel, "night_comic"), App.isVip()
                )
            })
        }.show()
    }

    private fun showChangeTabVip() {
        // The countdown length is in milliseconds: 60 × 60 × 1000 = 3,600,000.
        ChangeTabVipDialog(this, 60 * 60 * 1000L).apply {
            setListener(object : ChangeTabVipDialog.IClickListener {
                override fun onShow(feedContainer: ViewGroup) = AdShowManager.showGlobalNativeAd(
                    this@MainActivity, feedContainer, SimpleDialogNativeAdDelegate(adsViewModel, "dialog"), App.isVip()
                )

                // This dialog only appears after leaving the VIP tab, so its button sends the user
                // back there.
                override fun onClick() = goVip()

                override fun onClose() {}
            })
        }.show()
    }

    /**
     * completed and total are passed to the delegate unchanged; this method only starts the ad.
     */
    fun showFreeVipRewardAd(completed: Int, total: Int) = AdShowManager.showRewardAd(
        this, FreeVipRewardAdDelegate(completed, total, this, adsViewModel), App.isVip()
    )

    // Entry for the earn tab's page asking for a reward ad; the result goes back to it.
    fun showH5RewardAd(activityType: String, payload: JSONObject) = AdShowManager.showRewardAd(
        this, H5RewardAdDelegate(AdTrigger.MAIN_REWARDED.value, activityType, this, payload, adsViewModel, loadingDialog), App.isVip()
    )
}
