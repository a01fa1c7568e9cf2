/*
 * A native ad state delegate bound to the given ads view model with the fixed "dialog" argument.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.ai

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.NativeAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

class VipDialogNativeDelegate(model: AdsViewModel) : NativeAdStateDelegate(model, "dialog")
