/*
 * Native ad delegate that only binds the shared native ad state handling to the "back" trigger
 * name, adding nothing else.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.NativeAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

class ComicDetailsBackNativeAdDelegate(model: AdsViewModel) : NativeAdStateDelegate(model, "back")
