package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.BaseResponse
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.OrderData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.PaymentData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.PaymentMethodListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.PaymentMethodV3Data
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.PaymentV3Data
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.RechargeMessageListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.RoleCompanionStatusData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VIPCenterListData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

// 会员相关 API 服务接口
interface VipApiService {

    /**
     * 获取充值信息列表
     */
    @POST("vip/getRechargeMessageList")
    suspend fun getRechargeMessageList(): Response<BaseResponse<List<RechargeMessageListData>>>

    /**
     * 查询陪练状态
     */
    @POST("vip/roleCompanion/status")
    suspend fun roleCompanionStatus(): Response<BaseResponse<RoleCompanionStatusData>>

    /**
     *  陪练状态详情
     */
    @POST("vip/roleCompanion/personStatus")
    suspend fun roleCompanionPersonStatus(): Response<BaseResponse<Boolean>>

    /**
     * 陪练套餐
     */
    @POST("vip/roleCompanion/packages")
    suspend fun roleCompanionPackages(): Response<BaseResponse<List<VIPCenterListData>>>

    /**
     * 获取VIP会员价格列表 V3
     */
    @POST("vip/getMemberPriceListV3")
    suspend fun getMemberPriceList(
        @Body request: MemberPriceListRequest
    ): Response<BaseResponse<List<VIPCenterListData>>>

    /**
     * 获取当前支持的支付方式
     */
    @POST("vip/getPaymentMethod")
    suspend fun getPaymentMethod(
        @Body request: PaymentMethodRequest
    ): Response<BaseResponse<List<PaymentMethodListData>>>

    /**
     * 发起支付
     */
    @POST("vip/initiationOfPayments")
    suspend fun initiationOfPayment(
        @Body request: InitiationOfPaymentRequest
    ): Response<BaseResponse<PaymentData>>

    /**
     * 发起支付失败
     */
    @POST("vip/startPaymentFailed")
    suspend fun startPaymentFailed(
        @Body request: StartPaymentFailedRequest
    ): Response<BaseResponse<String>>

    /**
     * 查询支付结果
     */
    @POST("vip/queryPaymentResult")
    suspend fun queryPaymentResult(
        @Body request: QueryPaymentRequest
    ): Response<BaseResponse<String>>

    /**
     * 获取当前支持的支付方式 V3
     */
    @POST("vip/getPaymentMethodV3")
    suspend fun getPaymentMethodV3(): Response<BaseResponse<List<PaymentMethodV3Data>>>

    /**
     * 发起支付V3
     */
    @POST("vip/initiationOfPaymentsV3")
    suspend fun initiationOfPaymentV3(
        @Body request: InitiationOfPaymentsV3Request
    ): Response<BaseResponse<PaymentV3Data>>

    // 订单列表
    @POST("vip/orderList")
    suspend fun orderList(): Response<BaseResponse<List<OrderData>>>
}
