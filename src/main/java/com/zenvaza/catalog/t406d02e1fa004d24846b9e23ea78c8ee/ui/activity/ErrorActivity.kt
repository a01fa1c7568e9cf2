/*
 * Shows the restricted-account page with the base view model, and during data setup finishes
 * whichever other activity the app records as current, along with its affinity stack.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivityErrorBinding

/**
 * 账号被限制（服务端 5005）时的提示页。
 */
class ErrorActivity : BaseActivity<ActivityErrorBinding, BaseViewModel>() {

    override fun getViewBinding() = ActivityErrorBinding.inflate(layoutInflater)

    override fun getViewModelClass() = BaseViewModel::class.java

    // 关闭其下的页面（打开本页的页面及其以下），它们未完成的跳转随之取消
    override fun initData() {
        // The identity check skips the call when currentActivity is already this page, since
        // finishing it would close this page too. A null currentActivity also leads to no call.
        App.currentActivity?.takeIf { it !== this }?.finishAffinity()
    }
}
