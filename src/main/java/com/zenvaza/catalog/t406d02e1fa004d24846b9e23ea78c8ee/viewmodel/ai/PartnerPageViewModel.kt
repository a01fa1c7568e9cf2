/*
 * Drives the companion chat page. It loads the companions and opens one, loads history, sends
 * messages behind an unlock check, restores the chat after an ad, sends feedback, and reads the
 * companion packages and paid status. Every call runs through request, so a failure goes to
 * errorState and loadingState and leaves these LiveData unchanged. loadPage chains into
 * openCompanion, which posts the detail and then the history.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ai

import androidx.lifecycle.MutableLiveData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VIPCenterListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai.ChatHistoryData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai.ChatRestoreData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai.ChatUnlockCheckData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai.CompanionListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai.RoleCompanionDetailData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.AiRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.VipRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.request

class PartnerPageViewModel : BaseViewModel() {

    private val aiRepository by lazy { AiRepository() }
    private val vipRepository by lazy { VipRepository() }

    val companionList = MutableLiveData<List<CompanionListData>>()
    val companionDetail = MutableLiveData<RoleCompanionDetailData?>()
    val history = MutableLiveData<ChatHistoryData?>()
    val reply = MutableLiveData<String>()
    // Posted instead of a reply when the chat is locked
    val locked = MutableLiveData<ChatUnlockCheckData>()
    val restoreResult = MutableLiveData<ChatRestoreData?>()
    val packages = MutableLiveData<List<VIPCenterListData>>()
    val paid = MutableLiveData<Boolean>()
    val feedbackResult = MutableLiveData<Boolean?>()

    // The companions, then the one of the last session (or the first) is opened
    fun loadPage() = request {
        // Only the first page of 50 is read, so any companion beyond that never reaches
        // companionList.
        val list = aiRepository.roleCompanionList(1, 50)
        // After the list is posted, the last session's companionId is preferred over the first
        // item's id, and nothing is opened if both are null. Example: a last session of "c7" opens
        // c7 even if c7 is not among the 50.
        companionList.value = list
        (aiRepository.chatLastSession()?.companionId ?: list.firstOrNull()?.id)?.let { openCompanion(it) }
    }

    fun openCompanion(companionId: String) = request {
        companionDetail.value = aiRepository.roleCompanionDetail(companionId)
        // History is fetched without a companion id, after the detail has been posted.
        history.value = aiRepository.chatHistory()
    }

    fun loadHistory() = request { history.value = aiRepository.chatHistory() }

    fun send(companionId: String, content: String) = request {
        // A null check becomes a default ChatUnlockCheckData, which then follows the same rule as
        // any other check.
        val check = aiRepository.chatUnlockCheck(companionId) ?: ChatUnlockCheckData()
        // Only unlocked == 1 sends the message, and a null reply is posted as an empty string. Any
        // other value posts the check to locked instead.
        if (check.unlocked == 1) reply.value = aiRepository.roleChatSend(companionId, content)?.reply ?: ""
        else locked.value = check
    }

    fun chatRestore(companionId: String, source: String, ecpm: String, adUniqueId: String) = request {
        // The ad's source, ecpm and unique id are passed as strings, and a null result is posted
        // as null.
        restoreResult.value = aiRepository.chatRestore(companionId, source, ecpm, adUniqueId)
    }

    fun feedbackRole(role: String, scene: String) = request { feedbackResult.value = aiRepository.feedbackRole(role, scene) }

    fun loadPackages() = request { packages.value = vipRepository.roleCompanionPackages() }

    fun checkPaid() = request { paid.value = vipRepository.roleCompanionPersonStatus() }
}
