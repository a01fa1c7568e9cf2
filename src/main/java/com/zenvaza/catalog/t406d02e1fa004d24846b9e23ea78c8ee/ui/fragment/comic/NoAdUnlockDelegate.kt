package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.comic

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.NativeAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

/**
 * 漫画 无广 模块代理类
 */
class NoAdUnlockDelegate(model: AdsViewModel) : NativeAdStateDelegate(model,"no_ad")
