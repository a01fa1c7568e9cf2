/*
 * Runs the launch screen that shows a splash fragment asking the user to watch rewarded video ads,
 * then sends the user on to the main screen or a pay screen. If the intent says configuration
 * already loaded, initData preloads ads and adds the fragment at once. Otherwise it starts the ad
 * SDK, and onResume asks the view model for configuration until allConfigResult arrives, which
 * adds the fragment and starts login or token validation. Fragment callbacks go through
 * splashListener: showReward plays an ad, and complete counts the view and routes by the private
 * zone layer. The flag initAllConfigSuccess, adData, adId and splashFragment are shared by
 * initData, the observers and onResume.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity

import android.os.Bundle
import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.cssky.adadapter.model.AdEcpmInfo
import com.cssky.splash.data.SplashAdData
import com.cssky.splash.fragment.SplashFragment
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdIdGenerator
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdShowManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.Config
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.IntersAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.RewardAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.DeviceIDManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.constants.BehaviorTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.GlideUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.LogUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.SpUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.ToastUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.getMainHandler
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.config.AppDataManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.AdData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivitySplashAdsBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.dialog.TipDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic.PrivateZoneActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.SplashViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

class SplashAdsActivity : BaseActivity<ActivitySplashAdsBinding, SplashViewModel>() {

    /**
     * The app-wide ads view model, read on first use and handed to both the reward and
     * interstitial delegates.
     */
    private val adsViewModel: AdsViewModel by lazy { App.adsViewModel }

    private val TAG = "SplashAdsActivity"

    private var splashFragment: SplashFragment? = null

    /**
     * Starts from the intent extra and is set true by the first config result; it stops onResume
     * from reloading and lets only one path build the splash fragment.
     */
    private var initAllConfigSuccess = false

    /**
     * Generated once per activity instance, so every reward and interstitial shown from this
     * screen is reported under the same group id.
     */
    private val adGroupId: String = AdIdGenerator.generateIdForAdGroupId()

    private lateinit var tipDialog: TipDialog

    /**
     * Read when the activity is built and replaced by the config result's advertisement; when
     * null, the fragment falls back to 3 ads and a 500 ms button cooldown.
     */
    private var adData: AdData? = AppDataManager.getAdData()

    /**
     * Stays "0" until a config result supplies sys.ad.id; login sends it, and login is only
     * started after that result is handled.
     */
    private var adId = "0"

    /**
     * Both fragment builders attach this listener, so it must be assigned before either of them
     * runs.
     */
    private lateinit var splashListener: SplashFragment.SplashEventListener

    override fun getViewBinding(): ActivitySplashAdsBinding {
        return ActivitySplashAdsBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<SplashViewModel> {
        return SplashViewModel::class.java
    }

    override fun initData() {
        setupWindowInsetsForTopBar()
        // Built once here and reused after every ad close; the listener is set again each time
        // before it is shown.
        tipDialog = TipDialog(this,"提示","开通会员后免费查看所有内容，无需再完成广告","去看广告","开通会员")
        initAllConfigSuccess = intent.getBooleanExtra("initAllConfigSuccess", false)

        splashListener = object : SplashFragment.SplashEventListener {
            // Non-VIP users who are not flagged no-risk are sent to the forced pay screen, private
            // zone VIPs skip straight to the main screen, and only the rest watch an ad.
            override fun showReward(hasLookAdNum: Int) {
                if (!App.isNoRisk && !App.isPrivateZoneVip && !App.isVip){
                    startActivity(Intent(this@SplashAdsActivity, PrivateZoneActivity::class.java).apply {
                        putExtra("forcePay", true)
                    })
                    finish()
                    return
                }

                if (App.isPrivateZoneVip) {
                    goMainAndFinish()
                    return
                }

                showRewardedVideoAd(hasLookAdNum)
            }

            override fun showToast(msg: String) {
                ToastUtil.showMessage(msg)
            }

            // Sets the persisted first-look flag that later makes the tip dialog appear, and bumps
            // the view count (for example 2 becomes 3) before routing.
            override fun complete() {
                SpUtil.putBoolean(this@SplashAdsActivity, "FIRST_LOOK_ADS", true)
                val lookCount = SpUtil.getInt(this@SplashAdsActivity, "KEY_USER_LOOK_COUNT", 0)
                SpUtil.putInt(this@SplashAdsActivity, "KEY_USER_LOOK_COUNT", lookCount + 1)

                adData?.let { GlideUtil.preloadSplashImages(this@SplashAdsActivity, it) }
                
                if (App.isPrivateZoneVip) {
                    goMainAndFinish()
                    return
                }
                // Routing waits for the layer fetch; the callback may run after the screen has
                // closed, which routeByPrivateZoneLayer checks first.
                App.instance.fetchPrivateZoneLayer { 
                    routeByPrivateZoneLayer()
                }
            }

            // Left empty, so the fragment's image is not changed here.
            override fun setImg(img: ImageView) {
            }

            override fun loadImg(img: ImageView, imgUrl: String?) {
                GlideUtil.loadSplashImage(this@SplashAdsActivity, imgUrl, img)
            }

            override fun loadImg2(img: ImageView, imgUrl: String?) {
                GlideUtil.loadImage(this@SplashAdsActivity, imgUrl, img)
            }

            // Uses the same three-way gate as showReward, and only users who pass it reach the
            // default jump and the behavior report.
            override fun jumpUrl() {
                if (!App.isNoRisk && !App.isPrivateZoneVip && !App.isVip){
                    startActivity(Intent(this@SplashAdsActivity, PrivateZoneActivity::class.java).apply {
                        putExtra("forcePay", true)
                    })
                    finish()
                    return
                }

                if (App.isPrivateZoneVip) {
                    goMainAndFinish()
                    return
                }

                super.jumpUrl()
                viewModel.behaviorAdd(
                    BehaviorTrigger.COMIC_FRONT_JUMP_URL.value,
                    "other",
                    "userInto",
                    "广告页",
                    BehaviorTrigger.COMIC_FRONT_JUMP_URL.desc,
                    BehaviorTrigger.COMIC_FRONT_JUMP_URL.desc,
                    "",
                    "启动页",
                    ""
                )
            }
        }

        // Without configuration the fragment is not added here; the allConfigResult observer adds
        // it once onResume's reload succeeds.
        if (!initAllConfigSuccess) {
            viewModel.behaviorAdd(
                BehaviorTrigger.COMIC_HOME_FRONT_SHOW.value,
                "other",
                "userInto",
                "广告页",
                "漫画产品-本地兜底图展示",
                "",
                "网络请求失败",
                "启动页",
                ""
            )
            // 配置未获取成功时，先初始化广告 SDK 再预加载
            App.instance.initADSDK {
                LogUtil.d(TAG, "adSdk init success...")
                // Posting moves preLoad onto the main thread, whatever thread the SDK callback
                // runs on.
                getMainHandler().post {
                    preLoad()
                }
            }
        } else {
            viewModel.behaviorAdd(
                BehaviorTrigger.COMIC_HOME_FRONT_SHOW.value,
                "other",
                "userInto",
                "广告页",
                "漫画产品-前置图展示",
                "",
                "",
                "启动页",
                ""
            )
            preLoad()
            // The minor flag passed is true only when isMinor is exactly "0", so a null adData
            // gives false; newInstance's nullable result is forced in switchFragment.
            splashFragment = SplashFragment.newInstance(SplashAdData(adData?.numberOfAds ?: 3, adData?.imageJson, adData?.progressImageJson, adData?.imageAdCountJson, adData?.titleOfAds, adData?.isMinor == "0", adData?.buttonCooldown ?: 500L, adData?.floatingTrafficDownloadUrl, adData?.floatingTrafficIcon, adData?.adultPromptText), false)?.apply {
                setSplashEventListener(splashListener)
            }
            switchFragment(splashFragment)
        }

        // Reported on every initData, whichever branch ran; openAppResult reports the same event
        // again later.
        viewModel.behaviorAdd(
            BehaviorTrigger.COMIC_USER_INTRO_PRE_AD_PAGE.value,
            "other",
            "userInto",
            "广告页",
            "ad-广告",
            "",
            "",
            "启动页",
            ""
        )
    }

    /**
     * 根据后端 layer 分流：
     * - RISK：非会员进入私密专区强制付费页，会员进首页
     * - 其他（含 LOW_VALUE、HIGH_VALUE、空）：首页
     */
    private fun routeByPrivateZoneLayer() {
        // The layer callback can arrive after the user left, so a finishing or destroyed activity
        // starts nothing.
        if (isFinishing || isDestroyed) return

        // 未登录（Token 为空）直接进首页
        val token = App.token
        // Reads App.token, while the config observer checks the TOKEN value saved by SpUtil.
        if (token.isBlank()) {
            goMainAndFinish()
            return
        }

        val layer = App.privateZoneLayer
        LogUtil.d(TAG, "routeByPrivateZoneLayer layer: $layer, isNoRisk: ${App.isNoRisk}")

        // 私密专区会员直接进首页
        if (App.isPrivateZoneVip) {
            goMainAndFinish()
            return
        }

        // Only the exact string "RISK" can lead to the pay screen; any other value, including
        // empty, goes to the main screen.
        when (layer) {
            "RISK" -> {
                // 风控用户：非会员进入强制付费页
                if (App.isVip) {
                    goMainAndFinish()
                } else {
                    viewModel.behaviorAdd(
                        BehaviorTrigger.RISK_CONTROL_GUIDE_SHOWN.value,
                        "other",
                        "userInto",
                        "风控引导页",
                        "风控用户进入引导页",
                        "guide_type-vip_charge",
                        "风控引导-默认VIP充值页",
                        "启动页",
                        ""
                    )
                    // Non-VIP risk users get the pay screen with forcePay, and this screen
                    // finishes so Back does not return to it.
                    startActivity(Intent(this@SplashAdsActivity, PrivateZoneActivity::class.java).apply {
                        putExtra("forcePay", true)
                    })
                    finish()
                }
            }
            else -> {
                // 其他 → 首页
                goMainAndFinish()
            }
        }
    }

    /**
     * Finishing the splash means Back from the main screen leaves the app rather than reopening
     * the ads.
     */
    private fun goMainAndFinish() {
        startActivity(Intent(this@SplashAdsActivity, MainActivity::class.java))
        finish()
    }

    override fun initObserver() {

        //初始化系统配置
        viewModel.allConfigResult.observe(this) {
            LogUtil.d(TAG, "systemInfoResult: $it")
            // A second answer, from a second resume's request, adds no second splash fragment.
            if (initAllConfigSuccess) return@observe
            initAllConfigSuccess = true
            // The global ad config is overwritten only when the result carries one; otherwise the
            // earlier value stays.
            it.sys?.ad?.let { adConfig -> Config.adConfig = adConfig }
            adData = it.advertisement
            // Read before login runs in this same callback, so handleLogin sends the new id.
            adId = it.sys?.ad?.id ?: "0"
            SpUtil.putInt(this, "LOOK_ADS", 1)

            splashFragment = SplashFragment.newInstance(SplashAdData(adData?.numberOfAds ?: 3, adData?.imageJson, adData?.progressImageJson, adData?.imageAdCountJson, adData?.titleOfAds, adData?.isMinor == "0", adData?.buttonCooldown ?: 500L, adData?.floatingTrafficDownloadUrl, adData?.floatingTrafficIcon, adData?.adultPromptText), false)?.apply {
                setSplashEventListener(splashListener)
            }
            switchFragment(splashFragment)

            //登录
            val token = SpUtil.getString(this,"TOKEN")
            LogUtil.d(TAG, "token empty: ${TextUtils.isEmpty(token)}")
            if (TextUtils.isEmpty(token)){
                handleLogin()
            }else{
                viewModel.loginValid()
            }
        }

        //判断token是否有效
        viewModel.loginValidResult.observe(this) {
            // Both outcomes end in openApp and findUserInfo: invalid tokens get there through
            // login and loginResult.
            LogUtil.d(TAG, "loginValidResult: $it")
            // An invalid token forces a new login.
            if (!it.valid) {
                handleLogin()
            }else{
                viewModel.openApp()
                viewModel.findUserInfo()
            }
        }

        //登录
        viewModel.loginResult.observe(this) {
            // The login result is not checked, so any answer moves on to openApp and findUserInfo.
            LogUtil.d(TAG, "loginResult: $it")

            viewModel.openApp()
            viewModel.findUserInfo()
        }

        //用户信息
        viewModel.userInfoResult.observe(this) {
            // Only logs; the routing decision reads App flags elsewhere.
            LogUtil.d(TAG, "userInfoResult: $it")
            LogUtil.d(TAG, "isNoRisk : ${App.isNoRisk}")
        }

        //开启APP
        viewModel.openAppResult.observe(this) {
            LogUtil.d(TAG, "openAppResult: $it")

            // Repeats the pre-ad page event already sent from initData, this time after the
            // app-open call answers.
            viewModel.behaviorAdd(
                BehaviorTrigger.COMIC_USER_INTRO_PRE_AD_PAGE.value,
                "other",
                "userInto",
                "广告页",
                "ad-广告",
                "",
                "",
                "启动页",
                ""
            )
        }
    }

    private fun handleLogin() {
        // A null box id is sent as an empty string.
        val boxId = DeviceIDManager.getBoxId()
        viewModel.login(boxId ?: "",adId)
    }


    /**
     * 展示激励视频
     */
    private fun showRewardedVideoAd(hasLookAdNum: Int) {
        // The delegate is given hasLookAdNum + 1, the number this view will be, so with 2 ads
        // already watched it reports 3.
        AdShowManager.showRewardAd(
            this,
            object : RewardAdStateDelegate(
                adsViewModel,
                AdTrigger.OUT_REWARDED.value,
                adGroupId,
                true,
                hasLookAdNum + 1,
                loadingDialog
            ) {

                // Belongs to this one ad object, so each showing starts again as not complete.
                var isComplete = false

                override fun onReward(
                    adEcpmInfo: AdEcpmInfo?,
                    transId: String?,
                    isRewardValid: Boolean,
                    rewardType: Int,
                    extraInfo: Bundle?
                ) {

                    super.onReward(adEcpmInfo, transId, isRewardValid, rewardType, extraInfo)

                    // Only a valid reward counts; closing the video early leaves isComplete false.
                    if (isRewardValid) {
                        isComplete = true
                    }
                }

                override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {

                    super.onAdClose(adEcpmInfo, transId);
                    // The fragment's callback is removed on every close, whether or not the reward
                    // counted.
                    splashFragment?.removeCallback()
                    if (isComplete){
                        // The fragment's counter moves only when the reward was valid.
                        splashFragment?.addNum()
                    }

                    val firstLook = SpUtil.getBoolean(this@SplashAdsActivity, "FIRST_LOOK_ADS", false)
                    // The flag is persisted by complete, so once any earlier splash run finished,
                    // the dialog appears after every ad close.
                    if (firstLook) {
                        tipDialog.setTipListener(object : TipDialog.TipListener {
                            override fun close() {
                                viewModel.behaviorAdd(
                                    BehaviorTrigger.COMIC_FRONT_ADS_VIP.value,
                                    "other",
                                    "userClick",
                                    "广告页",
                                    BehaviorTrigger.COMIC_FRONT_ADS_VIP.desc,
                                    BehaviorTrigger.COMIC_FRONT_ADS_VIP.desc,
                                    "前置广告开通会员",
                                    "启动页",
                                    ""
                                )

                                // These flags are set before MainActivity starts so it can open
                                // the VIP flow. This screen is finished, so it routes no second time.
                                MainActivity.goVip = true
                                MainActivity.splashGoVip = true

                                goMainAndFinish()
                            }

                            override fun sure() {
                                // Plays another ad with the fragment's current count, or 0 if no
                                // fragment exists.
                                showRewardedVideoAd(splashFragment?.hasLookAdNum ?: 0)
                            }
                        })
                        tipDialog.show()
                    }

                    // 激励视频关闭后按配置追加展示插屏
                    if (AppDataManager.shouldShowCombineIntersAd()) {
                        // This interstitial gets hasLookAdNum, not the +1 value given to the
                        // reward delegate.
                        AdShowManager.showIntersAd(
                            this@SplashAdsActivity,
                            object : IntersAdStateDelegate(
                                adsViewModel,
                                AdTrigger.OUT_REWARDED.value,
                                adGroupId,
                                true,
                                hasLookAdNum
                            ) {

                            },
                            App.isVip
                        )
                    }

                }
            },
            App.isVip)
    }

    private fun selectGender(){
        startActivity(if (SpUtil.getBoolean(this, "KEY_COUPON_SHOW")) {
            if (SpUtil.getBoolean(this, "TEENAGER", false)) {
                Intent(this, TeenagerMainActivity::class.java)
            } else {
                Intent(this, MainActivity::class.java)
            }
        } else {
            Intent(this, GenderSelectActivity::class.java)
        })
    }

    private fun switchFragment(targetFragment: Fragment?) {
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // Uses add, not replace; at most one fragment is added because initData adds it only when
        // configuration already loaded, and the observer adds it only when it had not.
        transaction.add(R.id.frame_layout, targetFragment!!)
        transaction.commit()
    }

    // 预加载激励视频，延迟 300ms 预加载插屏
    private fun preLoad() {
        // Called from both initData branches, before the fragment needs an ad.
        AdShowManager.preRewardAd(this@SplashAdsActivity)
        getMainHandler().postDelayed({
            AdShowManager.preIntersAd(this@SplashAdsActivity)
        }, 300L)
    }

    /**
     * 未获取成功时重新获取全部配置
     */
    override fun onResume() {
        super.onResume()
        LogUtil.d(TAG, "onResume")

        // Configuration is reloaded on every resume until a result has been handled.
        if (!initAllConfigSuccess) {
            viewModel.loadAllConfiguration()
        }

        // The fragment is refreshed on every resume, including the return from an ad or another
        // screen.
        splashFragment?.updata()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the fragment's callback so it does not fire after this activity is gone.
        splashFragment?.removeCallback()
    }

    override fun shouldShowGlobalFab(): Boolean {
        // The global floating button is hidden on this screen.
        return false
    }
}
