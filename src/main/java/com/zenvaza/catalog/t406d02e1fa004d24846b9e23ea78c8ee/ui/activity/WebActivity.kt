/*
 * Loads the page named by the "url" extra into a WebView with JavaScript enabled. Only code 0,
 * which is also the value when the extra is missing, replaces the title; other codes keep the
 * layout's title.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity

import android.webkit.WebViewClient
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivityWebBinding

/**
 * 内嵌网页，extras url 与 code（0 = 客服页）。
 */
class WebActivity : BaseActivity<ActivityWebBinding, BaseViewModel>() {

    override fun getViewBinding() = ActivityWebBinding.inflate(layoutInflater)

    override fun getViewModelClass() = BaseViewModel::class.java

    override fun initData() {
        if (intent.getIntExtra("code", 0) == 0) binding.topView.title.text = "在线客服"
        binding.webView.settings.javaScriptEnabled = true
        // 链接在本页内打开
        binding.webView.webViewClient = WebViewClient()
        // With no url, the method returns before loading anything, leaving the page blank.
        binding.webView.loadUrl(intent.getStringExtra("url") ?: return)
    }
}
