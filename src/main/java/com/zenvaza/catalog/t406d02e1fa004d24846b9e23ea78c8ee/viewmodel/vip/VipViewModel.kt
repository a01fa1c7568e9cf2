/*
 * Loads the member price list for the member page and publishes it sorted for display.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.vip

import androidx.lifecycle.MutableLiveData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.MemberPackageVO
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VIPCenterListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.MemberPackageSortComparator
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.VipRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.request

class VipViewModel : BaseViewModel() {

    private val vipRepository by lazy { VipRepository() }

    val priceListResult = MutableLiveData<List<VIPCenterListData>>()

    // 按 sort 升序，无 sort 的排最后
    fun loadPriceList() = request {
        // compareBy wraps each item's sort in a MemberPackageVO and orders the items with
        // MemberPackageSortComparator. sortedWith is stable, so items the comparator rates equal
        // keep the server's order.
        priceListResult.value = vipRepository.memberPriceList("会员页")
            .sortedWith(compareBy(MemberPackageSortComparator()) { MemberPackageVO(it.sort) })
    }
}
