/*
 * Fixes the native ad placement to "gqjs" and inherits all state handling from the native ad
 * delegate.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.NativeAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

internal class GqjsNativeAdDelegate(model: AdsViewModel) : NativeAdStateDelegate(model, "gqjs")
