package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.NativeAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

/**
 * Native ad in the VIP dialog's feed slot; all handling is inherited.
 */
class ComicDetailsVipDialogNativeAdDelegate(model: AdsViewModel, placement: String) : NativeAdStateDelegate(model, placement)
