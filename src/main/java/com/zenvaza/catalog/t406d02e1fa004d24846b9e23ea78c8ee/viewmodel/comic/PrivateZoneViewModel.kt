/*
 * Fetches the member price list for a caller-given purchase source and publishes it through one
 * LiveData; each loadPriceList call replaces the previous value instead of adding to it.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.comic

import androidx.lifecycle.MutableLiveData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VIPCenterListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.VipRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.request

class PrivateZoneViewModel : BaseViewModel() {

    private val vipRepository by lazy { VipRepository() }

    val priceListResult = MutableLiveData<List<VIPCenterListData>>()

    /**
     * purchaseSource is passed through unchanged, whereas RefundRechargeViewModel and VipViewModel
     * fix it to the member-page string.
     */
    fun loadPriceList(purchaseSource: String) = request {
        priceListResult.value = vipRepository.memberPriceList(purchaseSource)
    }
}
