package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.MemberPriceListRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.VipApiService
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.config.RetrofitConfig
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VIPCenterListData

class VipRepository : BaseRepository() {
    private val apiService by lazy { RetrofitConfig.createService(VipApiService::class.java) }

    suspend fun memberPriceList(purchaseSource: String): List<VIPCenterListData> =
        request { apiService.getMemberPriceList(MemberPriceListRequest(purchaseSource)) }
}
