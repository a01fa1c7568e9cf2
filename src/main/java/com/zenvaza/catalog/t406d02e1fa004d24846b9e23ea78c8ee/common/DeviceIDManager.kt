/*
 * Collects three device identifiers (OAID, a Umeng UMID and a SmAntiFraud box ID), keeps each in a
 * public field and in shared preferences, and reports it to at most one listener per kind.
 * startCollectDeviceId fetches the OAID and then the box ID. initUMConfigure starts Umeng and then
 * fetches the UMID. Each fetch that checks a cache returns early when the cached value is valid;
 * otherwise an SDK callback or a polling timer fills the field and notifies the listener. The
 * getXxxAsync methods replace the stored listener and answer at once only if the field is already
 * valid.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common

import com.github.gzuliyujiang.oaid.DeviceID
import com.github.gzuliyujiang.oaid.IGetter
import com.ishumei.smantifraud.SmAntiFraud
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.DeviceUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.LogUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.SpUtil
import com.umeng.commonsdk.UMConfigure
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

object DeviceIDManager {
    private const val KEY_CACHED_UMID = "KEY_CACHED_UMID"
    @JvmField
    var umid: String? = null

    /**
     * oaid结果缓存
     */
    private const val KEY_CACHED_OAID = "KEY_CACHED_OAID"
    @JvmField
    var oaid: String? = null

    @JvmField
    var boxId: String? = null
    fun getOaid() = oaid
    fun getBoxId() = boxId
    private var smRiskListener: SmRiskListener? = null
    private var oaidListener: OaidListener? = null
    private var umidListener: UmidListener? = null


    /**
     * 获取boxId的回调
     */
    interface SmRiskListener {
        fun onBoxId(boxId: String)
    }

    /**
     * 获取oaid的回调
     */
    interface OaidListener {
        fun onSuccess(oaid: String)
        fun onError(errorMsg: String)
    }

    /**
     * 获取umid的回调
     */
    interface UmidListener {
        fun onSuccess(umid: String)
        fun onError(errorMsg: String)
    }

    
    /**
     * 注意顺序是先 [fetchOaid] 再 [fetchBoxId]
     */
    fun startCollectDeviceId() {
        fetchOaid()
        fetchBoxId()
    }
    
    fun getBoxIdAsync(boxIdListener: SmRiskListener) {
        smRiskListener = boxIdListener
        // A newer call replaces the previous listener. If no valid box ID is held yet, this
        // listener fires only later, from the onSuccess callback in fetchBoxId.
        if (DeviceUtil.isValidIdentity(boxId)) {
            smRiskListener?.onBoxId(boxId ?: "")
            return
        }
        LogUtil.d("awaiting boxId get>>>")
    }

    fun getOaidAsync(oaidListener: OaidListener?) {
        this.oaidListener = oaidListener
        if (DeviceUtil.isValidIdentity(oaid)) {
            oaidListener?.onSuccess(oaid ?: "")
            return
        }
        LogUtil.d("awaiting oaid get>>>")
    }

    fun getCacheOaid(): String? {
        // Overwrites the in-memory oaid with the cached value, even if an SDK result was already
        // stored.
        oaid = SpUtil.getStringOrEmpty(App.instance, KEY_CACHED_OAID)
        return oaid
    }

    fun getCacheUmid(): String? {
        umid = SpUtil.getStringOrEmpty(App.instance, KEY_CACHED_UMID)
        return umid
    }

    private fun fetchOaid() {
        LogUtil.e("fetchOaid>>>>>>>")
        getCacheOaid() //优先取本地缓存
        if (DeviceUtil.isValidIdentity(oaid))
            return

        //getOAID异步获取
        DeviceID.getOAID(App.instance, object : IGetter {
            override fun onOAIDGetComplete(id: String?) {
                LogUtil.e("getOaid: $id")
                // The field takes the SDK result even when it is invalid. Only a valid ID is
                // cached and reported, so an invalid result reaches neither onSuccess nor onError.
                oaid = id
                if (DeviceUtil.isValidIdentity(oaid)) {
                    SpUtil.putString(App.instance, KEY_CACHED_OAID, oaid)
                    oaidListener?.onSuccess(oaid ?: "")
                }
            }

            override fun onOAIDGetError(error: Exception?) {
                LogUtil.e("getOaid error: ${error?.message}")
                oaidListener?.onError(error?.message ?: "")
            }
        })
    }

    fun initUMConfigure() {
        LogUtil.e("initUMConfigure>>>>>>>")
        // The policy grant and init come before fetchUmid, because the polling reads
        // UMConfigure.getUMIDString.
        UMConfigure.submitPolicyGrantResult(App.instance, true)
        UMConfigure.init(
            App.instance, App.instance.getResources().getString(R.string.um_appkey),
            App.channel, UMConfigure.DEVICE_TYPE_PHONE, null
        )

        fetchUmid()
    }


    
    fun getUmidAsync(umidListener: UmidListener) {
        this.umidListener = umidListener
        if (DeviceUtil.isValidIdentity(umid)) {
            umidListener.onSuccess(umid ?: "")
            return
        }
        LogUtil.d("awaiting umid get>>>")
    }

    private fun fetchUmid() {
        getCacheUmid() //优先取本地缓存
        if (DeviceUtil.isValidIdentity(umid)) {
            LogUtil.d("cache umid: $umid >>>")
            return
        }
        // 每200ms轮询一次umid，5秒后超时
        val umidFetched = AtomicBoolean(false)
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                if (getUmid()) {
                    umidFetched.set(true)
                    umidListener?.onSuccess(umid ?: "")
                    LogUtil.e("Timer cancel; getUmid success: $umid")
                    cancel()
                    timer.cancel()
                }
            }
        }, 0, 200)
        // A one-shot timer that stops polling after 5 s. It reports an error only if no poll
        // succeeded.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                if (umidFetched.get()) return
                LogUtil.e("Timer cancel; getUmid timeout")
                umidListener?.onError("getUmid timeout")
            }
        }, 5000)
    }
    
    /**
     * Returns true for any non-null UMID, valid or not. Polling then stops and the listener
     * receives that value, but only a valid one is cached.
     */
    private fun getUmid(): Boolean {
        umid = UMConfigure.getUMIDString(App.instance)
        LogUtil.e("getUmid: $umid")
        if (umid != null) {
            if (DeviceUtil.isValidIdentity(umid)) {
                SpUtil.putString(App.instance, KEY_CACHED_UMID, umid)
            }
            return true
        }
        return false
    }
    
    private fun fetchBoxId() {
        SmAntiFraud.registerServerIdCallback(object : SmAntiFraud.IServerSmidCallback {
            override fun onSuccess(boxId: String) {
                LogUtil.e("onSuccess boxId:",boxId)
                // When the new box ID equals the cached one, neither the field nor the listener is
                // updated. Note that boxId is never loaded from this cache elsewhere in the
                // object.
                val cacheBoxId = SpUtil.getString(App.instance, "BOX_ID", "")
                if (DeviceUtil.isValidIdentity(boxId) && boxId != cacheBoxId ) {
                    this@DeviceIDManager.boxId = boxId
                    SpUtil.putString(App.instance, "BOX_ID", boxId)
                    smRiskListener?.onBoxId(boxId)
                    return
                }

                LogUtil.d("boxId is cacheBoxId")
            }

            override fun onError(errCode: Int) {
                LogUtil.e("设备信息获取失败，onError: $errCode")
            }
        })

        // The organization and public key come from string resources. The empty set passes no
        // exclusions to setNotCollect.
        val smOption = SmAntiFraud.SmOption()
        smOption.setOrganization(App.instance.getResources().getString(R.string.sm_appid))
        smOption.setAppId("default")
        smOption.setPublicKey(App.instance.getResources().getString(R.string.sm_key))
        val notCollect = HashSet<Int>()
        smOption.setNotCollect(notCollect)

        // The server ID callback is registered above before create runs on this background thread,
        // so it is in place when results arrive.
        Thread {
            if (!SmAntiFraud.create(App.instance, smOption)) {
                LogUtil.e("数美设备信息:初始化失败")
            }
        }.start()
    }
    

    /**
     * 清除外部的回调
     */
    fun cleanListener ()
    {
        // Drops all three listeners, so later SDK results only update fields and caches.
        smRiskListener = null
        oaidListener = null
        umidListener = null
    }
}
