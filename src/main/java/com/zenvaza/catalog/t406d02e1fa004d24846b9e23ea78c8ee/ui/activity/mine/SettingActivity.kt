/*
 * Settings screen for clearing the image cache and unbinding a phone number. It also requests a
 * banner ad and an interstitial ad when it opens. Clicks reach onClick, which compares view
 * instances. Clearing the cache first asks for confirmation in a TipDialog. It then clears Glide's
 * disk cache on a new thread, and the dismiss and toast are posted back to the main thread.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.mine

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdShowManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.BannerAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.IntersAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.ToastUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.mainHandler
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivitySettingBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.dialog.TipDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.mine.SettingViewModel

/**
 * 我的设置
 */
class SettingActivity : BaseActivity<ActivitySettingBinding, SettingViewModel>(),View.OnClickListener {
    override fun getViewBinding(): ActivitySettingBinding {
        return ActivitySettingBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<SettingViewModel> {
        return SettingViewModel::class.java
    }

    override fun initData() {
        // The base setup runs before this screen sets up its own views and ads.
        super.initData()

        // EdgeToEdge：适配通知栏顶部，顶区挪到状态栏下
        setupWindowInsetsForTopBar()
        binding.title.text = "我的设置"

        binding.cleanCache.setOnClickListener(this)
        binding.unbindPhone.setOnClickListener(this)
        
        // 展示banner广告
        AdShowManager.showBannerAd(this, binding.bannerAdView, object : BannerAdStateDelegate(adsViewModel, AdTrigger.SETTING_BOTTOM.value) {

        }, App.isVip())
        
        // 展示插屏广告
        AdShowManager.showIntersAd(this,object : IntersAdStateDelegate(adsViewModel, "setting_inters") {
        
        }, App.isVip())
    }

    /**
     * Lazy, so it is created on first access inside initData's ad calls, even though it is
     * declared after initData.
     */
    private val adsViewModel: AdsViewModel by lazy { App.adsViewModel }

    override fun onClick(v: View?) {
        // Matches by view identity, so only the two registered views are handled.
        when(v) {
            binding.cleanCache -> {
                showDialog()
            }
            binding.unbindPhone -> {
                // TextUtils.isEmpty covers both null and "", so the unbind screen opens only when
                // a phone is stored.
                if (TextUtils.isEmpty(App.instance.userInfo.phone)) {
                    ToastUtil.showMessage("您还未绑定手机")
                    return
                }
                startActivity(Intent(this, UnbindPhoneActivity::class.java))
            }
        }
    }

    /**
    清理缓存
     */
    fun showDialog() {
        val dialog = TipDialog(this@SettingActivity, "提示", "是否清理缓存")
        dialog.setTipListener(object : TipDialog.TipListener {
            override fun sure() {
                // The loading dialog is shown before the thread starts and dismissed only by the
                // posted runnable.
                loadingDialog.show()
                Thread {
                    Glide.get(this@SettingActivity).clearDiskCache() //清理磁盘缓存 需要在子线程执行
                    // A delay of 0 still posts the runnable to the main looper, which the dialog
                    // and toast need.
                    mainHandler.postDelayed({
                        loadingDialog.dismiss()
                        ToastUtil.showMessage("清理完成")
                    }, 0)
                }.start()
            }

            // Declining does nothing here.
            override fun close() {

            }

        })
        dialog.show()
    }
}
