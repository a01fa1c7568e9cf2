/*
 * Loads the member price list for the refund-and-recharge screen into one LiveData.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.mine

import androidx.lifecycle.MutableLiveData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VIPCenterListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.VipRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.request

class RefundRechargeViewModel : BaseViewModel() {

    private val vipRepository by lazy { VipRepository() }

    val priceListResult = MutableLiveData<List<VIPCenterListData>>()

    /**
     * The purchase source is fixed to the member-page string, the same one VipViewModel uses, but
     * this list is published in server order, without VipViewModel's sort.
     */
    fun loadPriceList() = request { priceListResult.value = vipRepository.memberPriceList("会员页") }
}
