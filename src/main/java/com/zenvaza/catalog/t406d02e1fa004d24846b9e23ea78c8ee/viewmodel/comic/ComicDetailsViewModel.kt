/*
 * Backs the comic detail screen. getComicDetails stores the comic id, source and click source, and
 * a chapter click stores the chapter id, so later unlock, record, collect and pay calls act on
 * that pair without taking it as arguments. getComicDetails must run first, or those calls send
 * empty ids. Every unlock path reloads the chapter list by fetching the details again.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.comic

import androidx.lifecycle.MutableLiveData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ChapterModuleItem
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicChapterData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicDetailsData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.ComicRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.VipRepository
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.request

class ComicDetailsViewModel : BaseViewModel() {

    private val comicRepository by lazy { ComicRepository() }
    private val vipRepository by lazy { VipRepository() }

    // The comic shown and the chapter last clicked; unlock calls act on them.
    private var comicId = ""
    private var chapterId = ""
    /**
     * The source and click source are kept so that refreshChapters can repeat the same details
     * request.
     */
    private var source = ""
    private var clickSource = ""

    val comicDetailsResult = MutableLiveData<ComicDetailsData>()
    val chapterResult = MutableLiveData<ComicChapterData>()

    // Posted before chapterResult for a locked chapter.
    val chapterConfigResult = MutableLiveData<ChapterModuleItem>()
    val unlockResult = MutableLiveData<String>()
    val payFailedResult = MutableLiveData<Boolean>()

    // The chapter list fetched again after an unlock, so the rows' labels follow the server.
    val chapterListResult = MutableLiveData<List<ComicChapterData>?>()

    fun getComicDetails(comicId: String, source: String, clickSource: String) = request {
        this.comicId = comicId
        this.source = source
        this.clickSource = clickSource
        comicDetailsResult.value = comicRepository.comicDetails(comicId, source, clickSource)
    }

    fun memberUserClicksOnChapter(memberId: String, chapterId: String, type: String) = request {
        this.chapterId = chapterId
        val chapter = comicRepository.memberUserClicksOnChapter(memberId, comicId, chapterId, type)
        // Any lock value other than 0 counts as locked. Only then is the first chapter config
        // fetched, with an empty ChapterModuleItem used when the list is empty.
        if (chapter.lock != 0) {
            chapterConfigResult.value = comicRepository.chapterConfig(comicId, chapterId).firstOrNull() ?: ChapterModuleItem()
        }
        chapterResult.value = chapter
        // Only type "3" reloads the chapter list, and it does so after chapterResult has been
        // posted.
        if (type == "3") refreshChapters()   // 会员章节看满广告，已解锁
    }

    // 激励视频完成上报，服务端据此解锁当前章节
    fun serverCallback(ecpm: String, source: String) = request {
        // Posts the server's string and then reloads the chapters, and if the callback throws,
        // neither happens.
        unlockResult.value = comicRepository.serverCallback(ecpm, source, comicId, chapterId)
        refreshChapters()
    }

    /**
     * The returned string goes straight to onStart inside the request coroutine, not to any
     * LiveData.
     */
    fun chapterUnlockExtraAdStart(onStart: (String) -> Unit) = request {
        onStart(comicRepository.chapterUnlockExtraAdStart(comicId, chapterId))
    }

    fun chapterUnlockExtraAdComplete(taskToken: String, onResult: (String) -> Unit) = request {
        // onResult runs before the chapter reload, so the caller gets the result even if the
        // reload then fails.
        onResult(comicRepository.chapterUnlockExtraAdComplete(taskToken))
        refreshChapters()
    }

    private suspend fun refreshChapters() {
        // Fetches the full details again but posts only chapterList, which may be null.
        chapterListResult.value = comicRepository.comicDetails(comicId, source, clickSource).chapterList
    }

    /**
     * Uses the last chapter clicked, or an empty id if no chapter has been clicked.
     */
    fun readingRecord() = request { comicRepository.readingRecord(comicId, chapterId) }

    fun collect(onResult: (String) -> Unit) = request { onResult(comicRepository.collect(comicId)) }

    // 购买本章：下单后查询结果，未支付时通知页面
    fun pay() = request {
        // Takes the first payment method's type, or an empty string when there is none. An empty
        // string is also passed as the first argument of both payment calls.
        val method = vipRepository.paymentMethods("").firstOrNull()?.type ?: ""
        val orderNo = vipRepository.initiationOfPayment("", method, "漫画章节", chapterId).orderNo ?: ""
        // Only the exact string "SUCCESS" counts as paid and posts an empty string to
        // unlockResult. Any other result sets payFailedResult.
        if (vipRepository.queryPaymentResult(orderNo) == "SUCCESS") unlockResult.value = "" else payFailedResult.value = true
    }
}
