/*
 * Declares the account endpoints as suspend Retrofit POSTs. loginByIdentity returns the token.
 * RetrofitConfig's client sends App.token as the token header on every request, so all later calls
 * here carry whatever token was stored after login, and loginValid checks that same token.
 * refundConfig supplies refundSwitch, adCount and preview data, which come before refund is posted
 * with an orderNo. sendCode and unbindPhone share one request type, and sendCode leaves its code
 * empty.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.AssetListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.BaseResponse
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.LoginData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.LoginValidData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.RefundConfigData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.UserInfoData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

// 用户相关 API 服务接口
interface UserApiService {

    // 设备登录，返回 token
    @POST("user/loginByIdentity")
    suspend fun loginByIdentity(@Body request: LoginRequest): Response<BaseResponse<LoginData>>

    // 校验当前 token
    @POST("user/loginValid")
    suspend fun loginValid(): Response<BaseResponse<LoginValidData>>

    // 启动 APP 记录
    @POST("user/openApp")
    suspend fun openApp(): Response<BaseResponse<String>>

    /**
     * Fetches the current user's profile. No body is sent, so the only user key in the request is
     * the token header.
     */
    @POST("user/findUserInfo")
    suspend fun findUserInfo(): Response<BaseResponse<UserInfoData>>

    /**
     * Both nickname and gender are required non-null Strings in the body. The reply is only a
     * String status inside BaseResponse.
     */
    @POST("user/updateUserInfo")
    suspend fun updateUserInfo(@Body request: UpdateUserInfoRequest): Response<BaseResponse<String>>

    // 装扮资产列表
    @POST("user/assetList")
    suspend fun assetList(@Body request: AssetListRequest): Response<BaseResponse<List<AssetListData>>>

    // 使用或取消装扮
    @POST("user/useToAsset")
    suspend fun useToAsset(@Body request: UseToAssetRequest): Response<BaseResponse<Boolean>>

    // 退款入口配置
    @POST("user/refundConfig")
    suspend fun refundConfig(): Response<BaseResponse<RefundConfigData>>

    // 解绑手机号
    @POST("user/unbindPhone")
    suspend fun unbindPhone(@Body request: VerificationCodeRequest): Response<BaseResponse<String>>

    // 发送验证码（code 传空）
    @POST("user/sendCode")
    suspend fun sendCode(@Body request: VerificationCodeRequest): Response<BaseResponse<String>>

    // 申请退款
    @POST("user/refund")
    suspend fun refund(@Body request: RefundRequest): Response<BaseResponse<String>>
}
