package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.BaseResponse
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai.ChatHistoryData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai.ChatLastSessionData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai.ChatRestoreData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai.ChatUnlockCheckData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai.CompanionListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai.RoleChatInitData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai.RoleChatSendData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai.RoleCompanionDetailData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai.SceneDetailData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai.SceneEnterData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai.SceneExperienceData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai.SceneListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai.SceneRepliesData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 聊天 API 服务接口 | Chat API Service Interface
 * 
 * 定义聊天相关的 HTTP 请求接口
 * Defines HTTP request interfaces for chat-related operations
 */
interface ChatApiService {

    /**
     * 获取聊天历史记录 | Get Chat History
     * 获取用户与陪伴角色的聊天记录
     * Get chat history between user and companion roles
     */
    @POST("v3/companion/chat/all")
    suspend fun chatHistory(): Response<BaseResponse<ChatHistoryData?>>

    /**
     * 恢复聊天 | Restore Chat
     * 恢复与陪伴角色的聊天会话
     * Restore chat session with companion role
     * 
     * @param request 恢复聊天请求参数 | Chat restore request parameters
     */
    @POST("v3/companion/chat/restore")
    suspend fun chatRestore(@Body request: ChatRestoreRequest): Response<BaseResponse<ChatRestoreData?>>

    /**
     * 获取最近一次聊天会话 | Get Last Chat Session
     */
    @POST("v3/companion/chat/last-session")
    suspend fun chatLastSession(): Response<BaseResponse<ChatLastSessionData?>>

    /**
     * 检查聊天解锁状态 | Check Chat Unlock Status
     * 检查是否可以开始新的聊天会话
     * Check if a new chat session can be started
     * 
     * @param request 解锁检查请求参数 | Unlock check request parameters
     */
    @POST("ai/chat/unlock-check")
    suspend fun chatUnlockCheck(@Body request: ChatUnlockCheckRequest): Response<BaseResponse<ChatUnlockCheckData?>>

    /**
     * 查询伴侣列表 | Query Companion List
     * 获取可用的陪伴角色列表
     * Get list of available companion roles
     *
     * @param request 伴侣列表请求参数 | Companion list request parameters
     */
    @POST("ai/role-companion/list")
    suspend fun roleCompanionList(@Body request: RoleCompanionListRequest): Response<BaseResponse<List<CompanionListData>?>>

    /**
     * 查询伴侣详情 | Get Companion Detail
     * 获取陪伴角色的详细信息
     * Get detailed information about companion role
     *
     * @param request 伴侣详情请求参数 | Companion detail request parameters
     */
    @POST("ai/role-companion/detail")
    suspend fun roleCompanionDetail(@Body request: RoleCompanionDetailRequest): Response<BaseResponse<RoleCompanionDetailData?>>

    /**
     * 初始化角色聊天 | Initialize Role Chat
     * 初始化与特定角色的聊天会话
     * Initialize chat session with specific role
     *
     * @param request 角色聊天初始化请求参数 | Role chat initialization request parameters
     */
    @POST("ai/role-chat/init")
    suspend fun roleChatInit(@Body request: RoleChatInitRequest): Response<BaseResponse<RoleChatInitData?>>

    /**
     * 发送角色聊天消息 | Send Role Chat Message
     * 向特定角色发送消息并获取回复
     * Send message to specific role and get response
     *
     * @param request 角色聊天发送请求参数 | Role chat send request parameters
     */
    @POST("ai/role-chat/send")
    suspend fun roleChatSend(@Body request: RoleChatSendRequest): Response<BaseResponse<RoleChatSendData?>>

    /**
     * 查询场景列表 | Query Scene List
     * 获取可用的场景列表
     * Get list of available scenes
     *
     * @param request 场景列表请求参数 | Scene list request parameters
     */
    @POST("ai/scene/list")
    suspend fun sceneList(@Body request: SceneListRequest): Response<BaseResponse<List<SceneListData>?>>

    /**
     * 查询场景详情 | Get Scene Detail
     * 获取特定场景的详细信息
     * Get detailed information about specific scene
     *
     * @param request 场景详情请求参数 | Scene detail request parameters
     */
    @POST("ai/scene/detail")
    suspend fun sceneDetail(@Body request: SceneDetailRequest): Response<BaseResponse<SceneDetailData?>>

    /**
     * 进入场景 | Enter Scene
     * 进入特定场景并开始场景对话
     * Enter specific scene and start scene conversation
     *
     * @param request 进入场景请求参数 | Enter scene request parameters
     */
    @POST("v3/scene/enter")
    suspend fun sceneEnter(@Body request: SceneEnterRequest): Response<BaseResponse<SceneEnterData?>>

    /**
     * 获取场景回复 | Get Scene Replies
     * 获取场景中的回复内容
     * Get reply content in scene
     *
     * @param request 场景回复请求参数 | Scene replies request parameters
     */
    @POST("ai/scene/replies")
    suspend fun sceneReplies(@Body request: SceneRepliesRequest): Response<BaseResponse<SceneRepliesData?>>

    /**
     * 体验场景 | Experience Scene
     * 体验特定场景功能
     * Experience specific scene functionality
     *
     * @param request 场景体验请求参数 | Scene experience request parameters
     */
    @POST("ai/scene/experience")
    suspend fun sceneExperience(@Body request: SceneExperienceRequest): Response<BaseResponse<SceneExperienceData?>>

    /**
     * 意见反馈 | Feedback
     * 提交角色意见反馈
     * Submit feedback for specific role
     *
     * @param request 意见反馈请求参数 | Feedback request parameters
     */
    @POST("feedback/role")
    suspend fun feedbackRole(@Body request: FeedbackRoleRequest): Response<BaseResponse<Boolean?>>
}
