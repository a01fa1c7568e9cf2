/*
 * Toggles the TEENAGER flag in SpUtil preferences and mirrors its current value in the state text
 * and the button label.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.mine

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.SpUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivityTeenagerBinding

/**
 * 青少年模式开关：写 "TEENAGER"，下次启动时 SplashActivity 据此进入青少年首页。
 */
class TeenagerActivity : BaseActivity<ActivityTeenagerBinding, BaseViewModel>() {

    override fun getViewBinding() = ActivityTeenagerBinding.inflate(layoutInflater)

    override fun getViewModelClass() = BaseViewModel::class.java

    override fun initData() {
        binding.topView.title.text = "青少年模式"
        showState()
    }

    override fun initClick() {
        binding.toggle.setOnClickListener {
            // Flips whatever is stored rather than a cached field, so the toggle stays correct if
            // another screen changed the flag.
            SpUtil.putBoolean(this, "TEENAGER", !SpUtil.getBoolean(this, "TEENAGER"))
            // Re-reads storage after writing so the labels always show the persisted value.
            showState()
        }
    }

    private fun showState() {
        val on = SpUtil.getBoolean(this, "TEENAGER")
        binding.state.text = if (on) "青少年模式已开启" else "青少年模式未开启"
        binding.toggle.text = if (on) "关闭青少年模式" else "开启青少年模式"
    }
}
