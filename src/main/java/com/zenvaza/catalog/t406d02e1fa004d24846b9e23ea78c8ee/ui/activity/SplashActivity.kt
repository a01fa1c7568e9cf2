/*
 * Runs the launch screen: it loads remote configuration, restores or creates a login, fetches user
 * info, then either shows a splash ad or leaves for the next screen. Control moves through
 * LiveData observers in a chain. The configuration result leads to a login check or a fresh login,
 * and a login leads to user info, which decides between the ad and goMain. A 7-second progress
 * timer runs alongside the chain and calls goMain when it runs out. The jumped and riskRouteDone
 * flags make sure only the first of these competing paths starts the next screen.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.cssky.adadapter.model.AdEcpmInfo
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdShowManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.Config
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.SplashAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.DeviceIDManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.constants.BehaviorTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.GlideUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.LogUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.NetworkUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.SpUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.getMainHandler
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.ToastUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.config.AppDataManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.AdData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ProductSourceInfo
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivitySplashBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic.PrivateZoneActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.SplashViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

/**
 * 启动页
 * 负责应用启动时的初始化、登录验证，免密登录
 */
class SplashActivity : BaseActivity<ActivitySplashBinding, SplashViewModel>(), View.OnClickListener {
    //是否已跳转
    private var jumped = false 
    /**
     * Set true when the first configuration result arrives, and passed to SplashAdsActivity as an
     * extra so that screen knows whether configuration loaded.
     */
    private var initAllConfigSuccess = false
    /**
     * Makes sure only one of the risk-route timeout and the private-zone callback goes on to route
     * the user.
     */
    private var riskRouteDone = false
    //更新进度条
    private var updatePBTime = 0
    private val TAG = "SplashActivity"
    /**
     * Upper bound in milliseconds for the progress timer; once it is reached, goMain runs.
     */
    private val TIME_MAX = 7000
    private val RISK_ROUTE_TIMEOUT_MS = 3000L
    /**
     * Starts as "0" and is replaced by sys.ad.id from the configuration; it is sent as the second
     * argument of loginByIdentity.
     */
    private var adId: String? = "0"
    /**
     * Stays null until configuration arrives, and goMain fills in a default if it is still null
     * then.
     */
    private var adData: AdData? = null
    private var loginPollingRunnable: Runnable? = null

    /**
     * Shared instance held by App, handed to the splash ad delegate.
     */
    private val adsViewModel: AdsViewModel by lazy { App.adsViewModel }

    override fun getViewBinding(): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<SplashViewModel> {
        return SplashViewModel::class.java
    }

    //进度条更新
    private val updatePBRunnable = object : Runnable {
        // Each tick adds 100 ms, and the progress is elapsed / 70. For example, 3500 ms gives 50
        // and 7000 ms gives 100, which triggers goMain instead of scheduling another tick.
        override fun run() {
            updatePBTime += 100
            binding.progressBar.progress = (updatePBTime / (TIME_MAX / 100))
            if (updatePBTime >= TIME_MAX) {
                goMain()
                return
            }
            getMainHandler().postDelayed(this, 100)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads any source extras from the launching intent before the configuration chain starts.
        handleIncomingIntent(intent)
    }

    /**
     * A ProductSourceInfo is built only when the "sourceType" extra is present; missing companion
     * extras become empty strings. The login chain can later overwrite this value through
     * productSourceInfoResult.
     */
    private fun handleIncomingIntent(receivedIntent: Intent?) {
        LogUtil.d(TAG, "handleIncomingIntent -> $receivedIntent")
        if (receivedIntent == null) {
            LogUtil.e(TAG, "Received null intent")
            return
        }
        if (receivedIntent.hasExtra("sourceType")) {
            val info = ProductSourceInfo(
                receivedIntent.getStringExtra("sourceType") ?: "",
                receivedIntent.getStringExtra("currentType") ?: "",
                receivedIntent.getStringExtra("sourceChannelId") ?: "",
                receivedIntent.getStringExtra("sourceSubChannelId") ?: "",
                receivedIntent.getStringExtra("productCommission") ?: ""
            )
            LogUtil.d(TAG, "productSourceInfo: $info")
            AppDataManager.productSourceInfo = info
        }
    }

    override fun initData() {
        // Starts the chain: its result is handled by the allConfigResult observer.
        viewModel.loadAllConfiguration()
        LogUtil.d(TAG, "initData -> ")
        //启动进度条
        getMainHandler().postDelayed(updatePBRunnable, 100)
        // Starts web ad setup with the background web view at the same time as the configuration
        // load.
        App.instance.initWebAd(getBgWebView())
    }

    /**
     * Login waits until DeviceIDManager delivers a box id; the callback's argument is not used,
     * because triggerLogin reads the id again through getBoxId().
     */
    private fun startLogin() {
        DeviceIDManager.getBoxIdAsync(object : DeviceIDManager.SmRiskListener {
            override fun onBoxId(boxId: String) {
                handleLogin()
            }
        })
    }

    /**
     * Observer chain: allConfigResult leads to loginValid or startLogin, loginValidResult or
     * loginResult leads to findUserInfo, and userInfoResult leads to the ad or goMain.
     */
    override fun initObserver() {
        viewModel.allConfigResult.observe(this) {
            LogUtil.d(TAG, "systemInfoResult: $it")
            initAllConfigSuccess = true
            // Config.adConfig is only replaced when the result carries one, so an earlier value
            // remains otherwise.
            it.sys?.ad?.let { adConfig ->
                Config.adConfig = adConfig
             }
            App.instance.initADSDK {
                LogUtil.d(TAG, "adSdk init success...")
            }
            adData = it.advertisement
            adId = it.sys?.ad?.id ?: "0"
            SpUtil.putInt(this, "LOOK_ADS", 1)
            //开屏广告
            it.advertisement?.openScreenImage?.let { image ->
                GlideUtil.loadImage(this,image, binding.loadImg) {
                    binding.logo.visibility = View.GONE
                }
            }

            it.advertisement?.let { advertisement ->
                    GlideUtil.preloadSplashImages(this, advertisement)
            }

            val token = App.getToken()
            LogUtil.d(TAG, "token empty: ${token.isEmpty()}")
            // With no stored token the device logs in from scratch; otherwise the stored token is
            // checked first.
            if (token.isEmpty()) {
                 startLogin()
            } else {
                //登陆验证
                viewModel.loginValid()
            }
        }

        viewModel.loginValidResult.observe(this) {
            LogUtil.d(TAG, "loginValidResult: $it")

            // An invalid token is cleared before a new login, so the next login does not reuse it.
            if (!it.valid) {
                //清除设置，重新登录
                viewModel.clearToken()
                startLogin()
            } else {
                //初始化参数及配置
                viewModel.openApp()
                //获取用户信息
                viewModel.findUserInfo()
                // 友盟初始化：登录验证成功也要初始化umid
                if (it.isInitUmid) {
                    try {
                        DeviceIDManager.initUMConfigure()
                    } catch (e: Exception) {
                        LogUtil.e(TAG, "initUMConfigure error: ${e.message}")
                    }
                }
            }
        }

        viewModel.loginResult.observe(this) {
            LogUtil.d(TAG, "loginResult: $it")
            // Marks that the app has been opened, after any successful login result.
            SpUtil.putBoolean(this, "KEY_FIRST_OPEN", false)
            //初始化参数及配置
            viewModel.openApp()
            //获取用户信息
            viewModel.findUserInfo()
            //获取商品来源信息
            viewModel.fetchProductSourceInfo()
            //友盟初始化
            if (it.umInit) {
                try {
                    DeviceIDManager.initUMConfigure()
                } catch (_: Exception) {
                }
            }
            // 保存渠道信息
            it.channelId?.let { channel ->
                if (channel.isNotEmpty()) {
                    SpUtil.putString(this, "KEY_CHANNEL", channel)
                    LogUtil.d(TAG, "channel saved: ${it.channelId}")
                }
            }
            it.subChannelId?.let { subChannelId ->
                if (subChannelId.isNotEmpty()) {
                    SpUtil.putString(this, "KEY_SUB_CHANNEL_ID", subChannelId)
                    LogUtil.d(TAG, "subChannelId saved: ${it.subChannelId}")
                }
            }
        }

        viewModel.productSourceInfoResult.observe(this) {
            LogUtil.d(TAG, "productSourceInfoResult: $it")
            AppDataManager.productSourceInfo = it
        }

        // Whether the user is treated as risk-free decides between the splash ad and going
        // straight to goMain.
        viewModel.userInfoResult.observe(this) {
            LogUtil.d(TAG, "userInfoResult: $it")
            LogUtil.d(TAG, "isNoRisk : ${App.isNoRisk}")

                // 非风控用户显示开屏广告
                if (App.isNoRisk) {
                    showSplashAd()
                } else {
                    goMain()
                }
            }

            viewModel.openAppResult.observe(this) {
                LogUtil.d(TAG, "openAppResult: $it")
            }

            viewModel.errorState.observe(this) {
                LogUtil.d(TAG, "errorState: $it")
            }
        }

    private fun handleLogin() {
        // The 0 passed here only appears in the log line of triggerLogin.
        triggerLogin(0)
    }

    private fun triggerLogin(loginType: Int) {
        // The oaid and umid values are only logged by whether they are present; the login call
        // uses only boxId and adId.
        val oaid = DeviceIDManager.getOaid() ?: ""
        val umid = DeviceIDManager.umid ?: ""
        val boxId = DeviceIDManager.getBoxId() ?: ""
        LogUtil.d(TAG, "triggerLogin source=$loginType oaid=${oaid.isNotEmpty()} umid=${umid.isNotEmpty()} boxId=${boxId.isNotEmpty()}")
        //登录
        viewModel.loginByIdentity(boxId, adId ?: "0", true)
    }

    /**
     * Can be reached from the timer, from user info, and from several ad callbacks; the jumped
     * flag lets only the first reachable call continue.
     */
    private fun goMain() {
        LogUtil.d(TAG, "goMain -> ")
        //更新进度条
        binding.progressBar.progress = 100
        // Stops the timer so it cannot call goMain again while the next screen is starting.
        getMainHandler().removeCallbacks(updatePBRunnable)

        // 检测网络连接
        if (!NetworkUtil.isNetworkAvailable(applicationContext)) {
            ToastUtil.showMessage("网络未连接")
            // The timer's next tick tries again in a second, so the splash moves on once the
            // network is back.
            getMainHandler().postDelayed(updatePBRunnable, 1000)
            return
        }

        // 防止重复跳转的保护
        if (jumped) return
        jumped = true

        // 未获取到广告配置时使用默认值
        if (adData == null) {
            adData = AdData()
            adData?.numberOfAds = 3
            adData?.statusType = "3"
        }

        if (adData?.statusType == "3") {
            // 判断是否是VIP用户
            val isVip = App.isVip
            val isNoRisk = App.isNoRisk
            LogUtil.d(TAG, "isVip: $isVip, isNoRisk: $isNoRisk, hasUserInfo: ${App.hasUserInfo()}")

            // The ad screen needs all four conditions: the user is risk-free, user info is loaded,
            // the user is not VIP, and AppDataManager allows the front ad.
            if (isNoRisk && App.hasUserInfo() && !isVip && AppDataManager.isShowFrontAd(isVip)) {
                val intent = Intent(this, SplashAdsActivity::class.java)
                intent.putExtra("initAllConfigSuccess", initAllConfigSuccess)
                startActivity(intent)
                finish()
                return
            }
        }

        routeAfterSplash()
    }

    /**
     * Risk-free users go to selectGender; other users go through the private-zone routing.
     */
    private fun routeAfterSplash() {
        if (!App.isNoRisk) {
            routeRiskUser()
            return
        }

        selectGender()
        finish()
    }

    private fun routeRiskUser() {
        LogUtil.d(TAG, "routeRiskUser: isPrivateZoneVip: ${App.isPrivateZoneVip}, isVip: ${App.isVip}")

        // Without a token there is nothing to fetch, so this falls back to the same path that
        // risk-free users take.
        if (App.getToken().isBlank()) {
            selectGender()
            finish()
            return
        }

        // The timeout is posted before the fetch starts, so routing still happens after 3 s if the
        // fetch never calls back.
        getMainHandler().postDelayed(riskRouteTimeoutRunnable, RISK_ROUTE_TIMEOUT_MS)
        App.instance.fetchPrivateZoneLayer {
            finishRiskRoute(fromTimeout = false)
        }
    }

    private fun finishRiskRoute(fromTimeout: Boolean) {
        LogUtil.d(
            TAG,
            "finishRiskRoute fromTimeout: $fromTimeout, isPrivateZoneVip: ${App.isPrivateZoneVip}, isVip: ${App.isVip}"
        )
        // Whichever of the timeout and the fetch callback comes first does the routing; the later
        // one, or any call after the activity is finishing, returns here.
        if (riskRouteDone || isFinishing || isDestroyed) return
        riskRouteDone = true
        // Removed so that a callback arriving before the timeout does not lead to a second
        // routing.
        getMainHandler().removeCallbacks(riskRouteTimeoutRunnable)

        // Users who are neither private-zone VIP nor VIP are sent to PrivateZoneActivity with
        // forcePay set, after a behavior event is recorded.
        if (!App.isPrivateZoneVip && !App.isVip) {
            viewModel.behaviorAdd(
                BehaviorTrigger.RISK_CONTROL_GUIDE_SHOWN.value,
                "other",
                "userInto",
                "风控引导页", "风控用户进入引导页",
                "guide_type-vip_charge", "风控引导-默认VIP充值页", "启动页", ""
            )
            val intent = Intent(this, PrivateZoneActivity::class.java).apply {
                putExtra("forcePay", true)
            }
            startActivity(intent)
            finish()
            return
        }

        goComicMain()
    }

    private val riskRouteTimeoutRunnable = object : Runnable {
        override fun run() {
            // Routing then uses whatever VIP flags App holds at that moment.
            LogUtil.w(TAG, "routeRiskUser timeout, fallback with cached vip state")
            finishRiskRoute(fromTimeout = true)
        }
    }

    /**
     * The TEENAGER preference chooses the main screen; this activity is finished in either case.
     */
    private fun goComicMain() {
        if (SpUtil.getBoolean(this, "TEENAGER", false)) {
            startActivity(Intent(this, TeenagerMainActivity::class.java))
        } else {
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }

    /**
     * Each delegate callback calls super first, so the delegate's own handling runs before the
     * local steps.
     */
    private fun showSplashAd() {
        LogUtil.d(TAG, "showSplashAd")

        AdShowManager.showSplashAd(
            this, binding.openAds, object : SplashAdStateDelegate(
                adsViewModel, AdTrigger.LOAD_SPLASH.value) {

                override fun onLoadSuccess(adEcpmInfo: AdEcpmInfo?) {
                    super.onLoadSuccess(adEcpmInfo)
                    // A null info ends the callback after super has run, so only the log is
                    // skipped.
                    if (adEcpmInfo == null) return
                    LogUtil.d(TAG, "loadSuccess: $adEcpmInfo")
                }

                override fun onLoadFail(errMsg: String) {
                    super.onLoadFail(errMsg)
                    LogUtil.d(TAG, "loadFail")
                    // A failed splash load still preloads a rewarded ad before leaving.
                    AdShowManager.preRewardAd(this@SplashActivity)
                    goMain()
                }

                override fun onShowSuccess(adEcpmInfo: AdEcpmInfo?) {
                    super.onShowSuccess(adEcpmInfo)
                    if (adEcpmInfo == null) return
                    LogUtil.d(TAG, "showSuccess: $adEcpmInfo")
                    binding.progressBar.visibility = View.GONE
                    binding.logo.visibility = View.GONE
                    // Once the ad is shown the timer stops, so the 7-second cap no longer applies
                    // and goMain waits for close or failure.
                    getMainHandler().removeCallbacks(updatePBRunnable)
                    //预加载激励广告
                    AdShowManager.preRewardAd(this@SplashActivity)
                }

                override fun onShowFail(errMsg: String) {
                    super.onShowFail(errMsg)
                    LogUtil.d(TAG, "showFail: $errMsg")
                    goMain()
                }

                override fun onAdClick(adEcpmInfo: AdEcpmInfo?) {
                    super.onAdClick(adEcpmInfo)
                    LogUtil.d(TAG, "clickAd")
                }

                override fun onAdClose(closeType: Int, adEcpmInfo: AdEcpmInfo?) {
                    super.onAdClose(closeType, adEcpmInfo)
                    LogUtil.d(TAG, "onAdClose")
                    goMain()
                }
            }
        )
    }

    /**
     * KEY_COUPON_SHOW marks a launch that is not the first; this method only starts an activity,
     * and its callers call finish themselves.
     */
    private fun selectGender() {
        if (SpUtil.getBoolean(this, "KEY_COUPON_SHOW", false)) {
            // 非首次启动，根据青少年模式跳转到对应页面
            if (SpUtil.getBoolean(this, "TEENAGER", false)) {
                // 青少年模式
                startActivity(Intent(this, TeenagerMainActivity::class.java))
            } else {
                // 普通模式
                startActivity(Intent(this, MainActivity::class.java))
            }
            return
        }

        // 首次启动，跳转到性别选择
        startActivity(Intent(this, GenderSelectActivity::class.java))
    }

    /**
     * Removing both runnables stops a tick or timeout from calling goMain or finishRiskRoute after
     * the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 防止内存泄漏
        getMainHandler().removeCallbacks(updatePBRunnable)
        getMainHandler().removeCallbacks(riskRouteTimeoutRunnable)
        //清理监听
        DeviceIDManager.cleanListener()
        loginPollingRunnable?.let { getMainHandler().removeCallbacks(it) }
    }

    override fun onClick(v: View) {
    }

    override fun shouldShowGlobalFab(): Boolean {
        // The splash screen opts out of the global floating button shown by the base activity.
        return false
    }
}
