/*
 * Holds process-wide state for the app. Lifecycle callbacks count started activities so that a
 * return from the background opens HotSplashActivity, and currentActivity follows the resumed
 * screen. updateUserInfo turns userInfo into the companion flags, which also gate that resume
 * splash. The companion's token, channel and user helpers read instance, so they need onCreate to
 * have run first. The ad SDKs start only when initADSDK and initWebAd are called.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import com.cssky.adadapter.CsAdSdk
import com.moge.webutil.WebAdSDK
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.Config
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.IntersTimer
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.DeviceIDManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.SpUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.mainHandler
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.UserInfoData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.UserRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.HotSplashActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.SplashActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.SplashAdsActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.LoginViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class App : Application() {
    /**
     * Starts as a default UserInfoData; updateUserInfo replaces it, and hasUserInfo checks its id.
     */
    var userInfo = UserInfoData()

    // 前台 Activity 数；回到 0 说明进入后台
    private var startedCount = 0
    /**
     * Set once the started count falls to zero outside a configuration change, and read on the
     * next start.
     */
    private var wasInBackground = false

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            // The post-increment compares the count before this start, so only a 0 to 1 step after
            // a real background stop qualifies.
            override fun onActivityStarted(activity: Activity) {
                // 热启动：从后台回到前台时先展示开屏广告（启动页自身除外，VIP 与风控用户不展示）
                if (startedCount++ == 0 && wasInBackground && isNoRisk && !isVip &&
                    activity !is SplashActivity && activity !is SplashAdsActivity && activity !is HotSplashActivity
                ) activity.startActivity(Intent(activity, HotSplashActivity::class.java))
            }
            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
            }
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {
                // The count is checked after decrementing; a stop caused by rotation or another
                // configuration change does not count as leaving.
                if (--startedCount == 0 && !activity.isChangingConfigurations) wasInBackground = true
            }
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                // Compares identity because the next activity resumes before the previous one is
                // destroyed; clearing unconditionally would drop the new one.
                if (currentActivity === activity) currentActivity = null
            }
        })
        // 优先取本地缓存：再次启动时 SDK 给出的 boxId 与缓存相同，fetchBoxId 不再回调
        DeviceIDManager.boxId = SpUtil.getString(this, "BOX_ID").ifEmpty { null }
        DeviceIDManager.startCollectDeviceId()
    }

    /**
     * Initialises the ad SDK with the app id from Config.adConfig (stored by the splash screens
     * first). The interstitial countdown starts once the SDK is ready; onInit may run off the main
     * thread.
     */
    fun initADSDK(onInit: () -> Unit) {
        // Before Config.adConfig is stored, the app id is an empty string.
        CsAdSdk.init(this, Config.adConfig?.appId ?: "") {
            mainHandler.post { IntersTimer.start() }
            // onInit is not posted to the main thread, unlike the timer start.
            onInit()
        }
    }

    fun initWebAd(webView: WebView?) {
        WebAdSDK.getInstance().init(this, webView)
        webAdSdkInitSuccess = true
    }

    // 刷新用户信息（含 privateZoneLayer）后回调；失败时沿用旧值
    fun fetchPrivateZoneLayer(onDone: () -> Unit) {
        MainScope().launch {
            // runCatching swallows a failed request, so onDone still runs, on MainScope's main
            // dispatcher.
            runCatching { updateUserInfo(UserRepository().findUserInfo()) }
            onDone()
        }
    }

    companion object {
        /**
         * Renaming the getter avoids a JVM signature clash with getInstance() below.
         */
        @get:JvmName("instance")
        lateinit var instance: App
            private set
        fun getInstance() = instance

        // VIP / 风控标记，由 updateUserInfo 设置；isVip 等同时有属性与函数两种写法
        @JvmField var isVip = false
        @JvmField var isComicVip = false
        @JvmField var isNovelVip = false
        @JvmField var isNoRisk = true
        var isShortVideoVip = false
        var isPrivateZoneVip = false
        var privateZoneLayer: String? = null
        fun isVip() = isVip
        fun isComicVip() = isComicVip
        fun isNovelVip() = isNovelVip
        fun isNoRisk() = isNoRisk

        var currentActivity: Activity? = null
        var webAdSdkInitSuccess = false

        @get:JvmName("adsViewModel")
        val adsViewModel by lazy { AdsViewModel() }
        fun getAdsViewModel() = adsViewModel
        /**
         * Built directly instead of through a ViewModelProvider, so one instance lasts for the
         * whole process.
         */
        val loginViewModel by lazy { LoginViewModel() }

        // token 存于 SharedPreferences 的 "TOKEN"
        @get:JvmName("token")
        val token: String get() = SpUtil.getString(instance, "TOKEN")
        fun getToken() = token
        fun saveToken(token: String) = SpUtil.putString(instance, "TOKEN", token)

        val channel: String get() = SpUtil.getString(instance, "KEY_CHANNEL")

        fun hasUserInfo() = instance.userInfo.id != null

        /**
         * Each flag is true only when its field equals 1; isNoRisk is the inverse, so a risk of 0
         * or any value other than 1 counts as no risk.
         */
        fun updateUserInfo(info: UserInfoData) {
            instance.userInfo = info
            isVip = info.vip == 1
            isComicVip = info.comicVip == 1
            isNovelVip = info.novelVip == 1
            isShortVideoVip = info.shortVideoVip == 1
            isPrivateZoneVip = info.privateZoneVip == 1
            isNoRisk = info.risk != 1
            privateZoneLayer = info.privateZoneLayer
        }
    }
}
