/*
 * Wraps the AI companion and scene chat endpoints of ChatApiService. Each method builds its
 * request object from plain arguments, runs it through request and hands back the unwrapped
 * payload. Companion calls key on a String companionId and scene calls key on a String sceneId,
 * while sceneList alone takes a Long roleId. Ten of the twelve results are nullable, so callers
 * must handle a missing payload; the two list methods turn it into an empty list instead. Apart
 * from the lazily built service, no state is kept between calls.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.ChatApiService
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.ChatRestoreRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.ChatUnlockCheckRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.FeedbackRoleRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.RoleChatSendRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.RoleCompanionDetailRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.RoleCompanionListRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.SceneEnterRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.SceneExperienceRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.SceneListRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.SceneRepliesRequest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.config.RetrofitConfig
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai.ChatHistoryData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai.ChatLastSessionData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai.ChatRestoreData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai.ChatUnlockCheckData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai.CompanionListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai.RoleChatSendData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai.RoleCompanionDetailData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai.SceneEnterData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai.SceneExperienceData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai.SceneRepliesData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai.TksyAiRoleSceneVO

class AiRepository : BaseRepository() {
    /**
     * The service is created once, on first access, and then shared by every method of this
     * instance. Kotlin's default lazy mode guards that first creation across threads.
     */
    private val apiService by lazy { RetrofitConfig.createService(ChatApiService::class.java) }

    // 场景列表；无数据时为空列表
    suspend fun sceneList(roleId: Long): List<TksyAiRoleSceneVO> {
        return request { apiService.sceneList(SceneListRequest(roleId)) } ?: emptyList()
    }

    /**
     * pageNo and pageSize go straight into RoleCompanionListRequest. A null payload becomes an
     * empty list, so a caller cannot tell a missing payload from an empty page.
     */
    suspend fun roleCompanionList(pageNo: Int, pageSize: Int): List<CompanionListData> =
        request { apiService.roleCompanionList(RoleCompanionListRequest(pageNo, pageSize)) } ?: emptyList()

    suspend fun roleCompanionDetail(companionId: String): RoleCompanionDetailData? =
        request { apiService.roleCompanionDetail(RoleCompanionDetailRequest(companionId)) }

    /**
     * chatLastSession and chatHistory take no arguments, so their requests carry no companion id.
     * In ChatHistoryData, the inner list is nullable as well as the wrapper.
     */
    suspend fun chatLastSession(): ChatLastSessionData? = request { apiService.chatLastSession() }

    suspend fun chatHistory(): ChatHistoryData? = request { apiService.chatHistory() }

    /**
     * In ChatUnlockCheckData, unlocked and sdk default to 0. A payload that lacks those fields
     * therefore reads as not unlocked, with no SDK option.
     */
    suspend fun chatUnlockCheck(companionId: String): ChatUnlockCheckData? =
        request { apiService.chatUnlockCheck(ChatUnlockCheckRequest(companionId)) }

    /**
     * Sends only companionId and content, and does no unlock check of its own.
     */
    suspend fun roleChatSend(companionId: String, content: String): RoleChatSendData? =
        request { apiService.roleChatSend(RoleChatSendRequest(companionId, content)) }

    /**
     * ecpm and adUniqueId are passed as Strings, so any numeric ecpm must be formatted by the
     * caller. In the result, unlocked defaults to 0.
     */
    suspend fun chatRestore(companionId: String, source: String, ecpm: String, adUniqueId: String): ChatRestoreData? =
        request { apiService.chatRestore(ChatRestoreRequest(companionId, source, ecpm, adUniqueId)) }

    /**
     * The result is a nullable Boolean, so null, false and true are three distinct outcomes for
     * the caller.
     */
    suspend fun feedbackRole(role: String, scene: String): Boolean? = request { apiService.feedbackRole(FeedbackRoleRequest(role, scene)) }

    suspend fun sceneEnter(sceneId: String): SceneEnterData? = request { apiService.sceneEnter(SceneEnterRequest(sceneId)) }

    /**
     * Sends one message for the scene and returns its reply. The experience value from
     * sceneExperience below defaults to 0 when the field is absent.
     */
    suspend fun sceneReplies(sceneId: String, content: String): SceneRepliesData? =
        request { apiService.sceneReplies(SceneRepliesRequest(sceneId, content)) }

    suspend fun sceneExperience(sceneId: String): SceneExperienceData? =
        request { apiService.sceneExperience(SceneExperienceRequest(sceneId)) }
}
