/*
 * Wraps the user account endpoints: identity login and session check, profile read and update,
 * owned assets, phone codes and unbinding, and refunds. Each method packs its arguments into a
 * request object, runs the call through request and returns a non-null payload. Apart from the
 * lazily built service, nothing is stored in this class.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.AssetListRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.LoginRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.RefundRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.UpdateUserInfoRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.UseToAssetRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.UserApiService
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.VerificationCodeRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.config.RetrofitConfig
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.AssetListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.LoginData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.LoginValidData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.RefundConfigData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.UserInfoData

class UserRepository : BaseRepository() {
    private val apiService by lazy { RetrofitConfig.createService(UserApiService::class.java) }

    /**
     * Calls loginByIdentity, passing register as given; boxId and adId are both Strings.
     */
    suspend fun login(boxId: String, adId: String, register: Boolean): LoginData =
        request { apiService.loginByIdentity(LoginRequest(boxId, adId, register)) }

    suspend fun loginValid(): LoginValidData = request { apiService.loginValid() }

    suspend fun openApp(): String = request { apiService.openApp() }

    suspend fun findUserInfo(): UserInfoData = request { apiService.findUserInfo() }

    suspend fun updateUserInfo(nickname: String, gender: String): String =
        request { apiService.updateUserInfo(UpdateUserInfoRequest(nickname, gender)) }

    /**
     * userId may be null and is forwarded as-is, both here and in useToAsset.
     */
    suspend fun assetList(userId: String?, assetType: String): List<AssetListData> =
        request { apiService.assetList(AssetListRequest(userId, assetType)) }

    suspend fun useToAsset(userId: String?, useFlag: String, userAssetId: String, assetType: String): Boolean =
        request { apiService.useToAsset(UseToAssetRequest(userId, useFlag, userAssetId, assetType)) }

    suspend fun refundConfig(): RefundConfigData = request { apiService.refundConfig() }

    /**
     * sendCode and unbindPhone share VerificationCodeRequest, and sendCode fills the code slot
     * with an empty string.
     */
    suspend fun sendCode(phoneNumber: String): String =
        request { apiService.sendCode(VerificationCodeRequest(phoneNumber, "")) }

    suspend fun unbindPhone(phoneNumber: String, code: String): String =
        request { apiService.unbindPhone(VerificationCodeRequest(phoneNumber, code)) }

    suspend fun refund(orderNo: String): String = request { apiService.refund(RefundRequest(orderNo)) }
}
