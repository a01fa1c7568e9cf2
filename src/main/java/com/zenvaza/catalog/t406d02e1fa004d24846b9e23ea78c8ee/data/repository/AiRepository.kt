package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.ChatApiService
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.SceneListRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.config.RetrofitConfig
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai.TksyAiRoleSceneVO

class AiRepository : BaseRepository() {
    private val apiService by lazy { RetrofitConfig.createService(ChatApiService::class.java) }

    // 场景列表；无数据时为空列表
    suspend fun sceneList(roleId: Long): List<TksyAiRoleSceneVO> {
        val response = handleResult(requestIO { apiService.sceneList(SceneListRequest(roleId)) })
        return checkResponse(response.code(), response.message(), response.body()) ?: emptyList()
    }
}
