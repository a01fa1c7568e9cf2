/*
 * Shows a non-cancelable prompt to watch ads. It keeps the view count in shared preferences under
 * the key LOOK_ADS, so the count carries over to the next dialog instance. initData reads the
 * saved count and the ad config, and addNum increments and saves the count after each view. Both
 * then refresh the button labels through setButtonText. Button taps go to the TipListener, and
 * once the count passes the allowed total the dialog closes itself.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.SpUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.config.AppDataManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.DialogTip2Binding

/**
 * 看广告弹窗
 */
class AdsMainDialog(context: Context, private val showVipEnter:Boolean = true) : BaseDialog<DialogTip2Binding>(context,R.style.UpdataDialog) {

    private var tipListener : TipListener? = null
    /**
     * Counts from 1, so completed views are hasLookedNum - 1; a stored 3 means two ads watched.
     */
    private var hasLookedNum:Int = 1 //已经看了多少次了。默认从1开始
    private var totalNum:Int = 3 //可观看总次数
    /**
     * Read once at construction; while it is null, setButtonText leaves both buttons unchanged.
     */
    private var adData = AppDataManager.getAdData()

    override fun getViewBinding(inflater: LayoutInflater): DialogTip2Binding {
        return DialogTip2Binding.inflate(inflater)
    }

    override fun initData() {
        super.initData()
        setCancelable(false)
        hasLookedNum = SpUtil.getInt(context,"LOOK_ADS",1)
        binding.content.text = adData?.titleOfAds ?: ""
        totalNum = adData?.numberOfAds ?: 3
        // A count already past the total, such as 4 with a total of 3, closes the dialog at once
        // without calling the listener.
        if(hasLookedNum > totalNum){
            //关闭弹窗
            dismiss()
        }
        setButtonText()
    }

    override fun initClick() {
        super.initClick()
        binding.sure.setOnClickListener {
            tipListener?.sure()
        }

        binding.vip.setOnClickListener {
            tipListener?.vip()
        }
    }

    /**
     * 添加次数
     */
    fun addNum(){
        // Saved right away so a later dialog starts from the new count.
        hasLookedNum ++
        SpUtil.putInt(context,"LOOK_ADS",hasLookedNum)
        // Starting at 1 with a total of 3, the third call raises the count to 4 and closes; with
        // no listener set, the dialog stays open.
        if(tipListener != null && hasLookedNum > totalNum){
            //关闭弹窗
            dismiss()
            tipListener!!.close()
        }
        setButtonText()
    }

    /**
     * 设置buttonText
     */
    private fun setButtonText() {
        adData?.run {
            val buttonSettings = this.buttonSettings ?: emptyList()
            if (buttonSettings.isNotEmpty()) {
                // With the VIP entry hidden, the first setting is used; otherwise the second is
                // used, and a one-item list then leaves the labels as they were.
                if(!showVipEnter){ //不显示VIP入口时取第一个配置
                    var entity = buttonSettings[0]
                    // 在原有文本的基础上，添加小括号，
                    // 小括号中显示文本为“x/y”，x为用户已经完整看了广告的次数；

                    if(hasLookedNum <= 1){
                        binding.sure.text = "${entity.button1Text}"
                    }else{
                        binding.sure.text = "${entity.button1Text}（${hasLookedNum - 1}/${numberOfAds}）"
                    }
                    // The second button is shown only when the entry is enabled (1) and has text.
                    if(entity.enabled == 1 && !TextUtils.isEmpty(entity.button2Text)){
                        binding.vip.visibility = View.VISIBLE
                        binding.vip.text = "${entity.button2Text}"
                    }else{
                        binding.vip.visibility = View.GONE
                    }
                } else if (buttonSettings.size > 1) {
                    var entity = buttonSettings[1]

                    // 在原有文本的基础上，添加小括号，
                    // 小括号中显示文本为“x/y”，x为用户已经完整看了广告的次数；

                    if(hasLookedNum <= 1){
                        binding.sure.text = "${entity.button1Text}"
                    }else{
                        binding.sure.text = "${entity.button1Text}（${hasLookedNum - 1}/${numberOfAds}）"
                    }

                    if(entity.enabled == 1 && !TextUtils.isEmpty(entity.button2Text)){
                        binding.vip.visibility = View.VISIBLE
                        binding.vip.text = "${entity.button2Text}"
                    }else{
                        binding.vip.visibility = View.GONE
                    }
                }
            } else {
                // With no button settings, a default label gets the same progress suffix.
                if(hasLookedNum <= 1){
                    binding.sure.text = "看广告"
                }else{
                    binding.sure.text = "看广告（${hasLookedNum - 1}/${numberOfAds}）"
                }
            }
        }
    }

    fun setTipListener(listener: TipListener){
        this.tipListener = listener
    }


    interface TipListener{
        fun sure()
        fun vip()
        fun close()
    }
}
