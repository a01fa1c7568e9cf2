/*
 * Shows a minimal screen with one control, exit, which switches the stored mode flag off, starts
 * MainActivity and finishes this activity so Back does not return to it.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity

import android.content.Intent

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.SpUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivityTeenagerMainBinding

/**
 * 青少年模式首页. Leaving the mode clears "TEENAGER" and opens the normal main screen.
 */
class TeenagerMainActivity : BaseActivity<ActivityTeenagerMainBinding, BaseViewModel>() {

    override fun getViewBinding() = ActivityTeenagerMainBinding.inflate(layoutInflater)

    override fun getViewModelClass() = BaseViewModel::class.java

    override fun initClick() {
        binding.exit.setOnClickListener {
            // The flag is cleared first, so it is already off when MainActivity starts.
            SpUtil.putBoolean(this, "TEENAGER", false)
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }
}
