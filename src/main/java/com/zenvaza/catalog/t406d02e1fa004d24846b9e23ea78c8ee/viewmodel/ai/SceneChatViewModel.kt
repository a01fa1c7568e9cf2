package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ai

import androidx.lifecycle.MutableLiveData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.AiRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.request

class SceneChatViewModel : BaseViewModel() {

    private val aiRepository by lazy { AiRepository() }

    // Each line the scene answers with
    val message = MutableLiveData<String>()

    fun enter(sceneId: String) = request { message.value = aiRepository.sceneEnter(sceneId)?.opening ?: "" }

    // The reply, then the experience the user now has in the scene
    fun send(sceneId: String, content: String) = request {
        message.value = aiRepository.sceneReplies(sceneId, content)?.reply ?: ""
        message.value = "经验值：${aiRepository.sceneExperience(sceneId)?.experience ?: 0}"
    }
}
