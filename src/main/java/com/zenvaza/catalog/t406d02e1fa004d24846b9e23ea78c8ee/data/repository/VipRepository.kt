/*
 * Wraps the membership and payment endpoints: price plans, orders, payment methods, starting a
 * payment and querying its result, plus companion packages and status. Each method builds its
 * request, runs it through request and returns a non-null payload.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.InitiationOfPaymentRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.MemberPriceListRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.PaymentMethodRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.QueryPaymentRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.VipApiService
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.config.RetrofitConfig
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.OrderData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.PaymentData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.PaymentMethodListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VIPCenterListData

class VipRepository : BaseRepository() {
    private val apiService by lazy { RetrofitConfig.createService(VipApiService::class.java) }

    /**
     * Plans come back in the order the server sends them; this method neither sorts by sort nor
     * picks out the selected entry.
     */
    suspend fun memberPriceList(purchaseSource: String): List<VIPCenterListData> =
        request { apiService.getMemberPriceList(MemberPriceListRequest(purchaseSource)) }

    suspend fun orderList(): List<OrderData> = request { apiService.orderList() }

    suspend fun paymentMethods(priceId: String): List<PaymentMethodListData> =
        request { apiService.getPaymentMethod(PaymentMethodRequest(priceId)) }

    /**
     * All four values are Strings passed positionally, so their order must match
     * InitiationOfPaymentRequest.
     */
    suspend fun initiationOfPayment(priceId: String, paymentMethod: String, purchaseSource: String, sourceId: String): PaymentData =
        request { apiService.initiationOfPayment(InitiationOfPaymentRequest(priceId, paymentMethod, purchaseSource, sourceId)) }

    /**
     * Returns the payload as a raw String and leaves its meaning to the caller.
     */
    suspend fun queryPaymentResult(orderNo: String): String =
        request { apiService.queryPaymentResult(QueryPaymentRequest(orderNo)) }

    /**
     * Returns the same VIPCenterListData plan type as memberPriceList, but takes no
     * purchaseSource.
     */
    suspend fun roleCompanionPackages(): List<VIPCenterListData> = request { apiService.roleCompanionPackages() }

    // true 表示已开通伴侣套餐
    suspend fun roleCompanionPersonStatus(): Boolean = request { apiService.roleCompanionPersonStatus() }
}
