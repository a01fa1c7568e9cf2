/*
 * Drives one comic through the view model. initData requests the details and places the banner,
 * native and interstitial ads. Every chapter tap goes through openChapter, which stores
 * futureChapterId and asks the server, and the chapterResult reply opens the reader for lock 0 or
 * an unlock dialog otherwise. An unlock or payment comes back through unlockResult, which reopens
 * futureChapterId, so that field must still hold the chosen chapter when the reply arrives.
 * Delegates and listeners receive this activity, so its public members are reachable from them.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdShowManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.GlideUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.ToastUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ChapterModuleItem
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicChapterData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicDetailsData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.UserInfoData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivityComicDetailsBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ItemTextBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.dialog.VipUnlockDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.AfterIntersVipDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.PayFailedDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.comic.BulletDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.new_dialog.GqjsDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.comic.ComicDetailsViewModel
import kotlin.jvm.internal.Ref

/**
 * 漫画详情页：封面、简介、章节列表；未解锁章节可看广告、购买或开通会员解锁，已解锁章节在本页阅读（带弹幕）。
 * extras: "id" (String or Long), "clickSource", "source".
 */
class ComicDetailsActivity : BaseActivity<ActivityComicDetailsBinding, ComicDetailsViewModel>() {

    val adsViewModel: AdsViewModel by lazy { App.adsViewModel }
    /**
     * Read from App on every access, so a change in VIP status applies to the next ad request
     * without reloading the page.
     */
    val currentVip: Boolean get() = App.isComicVip
    val isPrivateZoneReader: Boolean get() = App.privateZoneLayer != null
    val memberBean: UserInfoData? get() = App.instance.userInfo
    var comicDetailsData: ComicDetailsData? = null
    var payDialog: Dialog? = null
    /**
     * The chapter last chosen; empty until the first tap.
     */
    var futureChapterId = ""
    /**
     * Starts as a default item and is replaced when chapterConfigResult arrives; until then the
     * lock-2 dialog shows the default unlockValue.
     */
    var unlockModuleItem = ChapterModuleItem()
    private var source = ""
    /**
     * Limits the reading interstitial to the first chapter opened on this screen.
     */
    private var firstRead = true
    private var annoyToastShown = false

    override fun getViewBinding() = ActivityComicDetailsBinding.inflate(layoutInflater)

    override fun getViewModelClass() = ComicDetailsViewModel::class.java

    override fun initObserver() {
        // The adapter passes an untyped value, so each handler casts it, and a payload of another
        // type throws ClassCastException.
        viewModel.comicDetailsResult.observe(this, ComicDetailsObserverAdapter { showDetails(it as ComicDetailsData) })
        viewModel.chapterConfigResult.observe(this, ComicDetailsObserverAdapter { unlockModuleItem = it as ChapterModuleItem })
        viewModel.chapterResult.observe(this, ComicDetailsObserverAdapter {
            val chapter = it as ComicChapterData
            // Lock 0 means the chapter is open; 2 and every other value go to showUnlock.
            if (chapter.lock == 0) showReader(chapter) else showUnlock(chapter)
        })
        viewModel.chapterListResult.observe(this) { showChapters(it) }
        // The unlocking ad has closed (or the chapter was paid): the server's answer is shown (e.g. how many ads are
        // still needed), a native ad goes under the chapter, and the chapter opens again.
        viewModel.unlockResult.observe(this, ComicDetailsObserverAdapter {
            // An empty message produces no toast.
            if ((it as String).isNotEmpty()) ToastUtil.showMessage(it)
            // The container is cleared first, so repeated unlocks do not stack native ads.
            binding.readerAdView.removeAllViews()
            AdShowManager.showNativeAd(this, binding.readerAdView, AdCloseNativeAdDelegate(adsViewModel, "ad_close"), currentVip)
            openChapter(futureChapterId)
        })
        viewModel.payFailedResult.observe(this, ComicDetailsObserverAdapter {
            val payFailedDialog = Ref.ObjectRef<PayFailedDialog>()
            payFailedDialog.element = PayFailedDialog(this)
            // The listener gets the reference holder rather than the dialog itself.
            payFailedDialog.element.setTipListener(ComicDetailsPayFailedTipListener(payFailedDialog, this))
            payFailedDialog.element.show()
        })
    }

    override fun initData() {
        val extras = intent.extras
        source = extras?.getString("source") ?: ""
        // The id extra may be a String or a Long, and toString handles both; a missing id sends an
        // empty string.
        viewModel.getComicDetails(extras?.get("id")?.toString() ?: "", source, extras?.getString("clickSource") ?: "")
        AdShowManager.showBannerAd(this, binding.bannerAdView, DetailsBannerAdDelegate(adsViewModel, "details_bottom"), currentVip)
        AdShowManager.showBannerAd(this, binding.chapterBannerView, ChapterBannerAdDelegate(adsViewModel, "chapter_bottom"), currentVip)
        AdShowManager.showNativeAd(this, binding.nativeAdView, ComicDetailsNoAdNativeAdDelegate(adsViewModel), currentVip)
        AdShowManager.showNativeAd(this, binding.bonusAdView, ComicDetailsChapterBonusNativeAdDelegate(adsViewModel), currentVip)
        AdShowManager.showIntersAd(this, ComicDetailsIntersAdDelegate(this, adsViewModel, "details_inters"), currentVip)
    }

    override fun initClick() {
        binding.topView.back.setOnClickListener { onBackPressed() }
        // The view model reports the outcome as a message, which is shown as a toast.
        binding.collect.setOnClickListener { viewModel.collect { ToastUtil.showMessage(it) } }
        binding.gqjs.setOnClickListener { GqjsDialog(this, GqjsDialogListener(this)).show() }
        binding.bullet.setOnClickListener {
            BulletDialog(this).apply { setTipListener(BarrageSettingListener(this@ComicDetailsActivity)) }.show()
        }
        // 追加福利：开始任务拿到 taskToken，看完广告后完成任务
        binding.bonus.setOnClickListener {
            viewModel.chapterUnlockExtraAdStart { taskToken ->
                AdShowManager.showRewardAd(this, ChapterExtraAdRewardDelegate(this, taskToken, adsViewModel, loadingDialog), currentVip)
            }
        }
    }

    private fun showDetails(data: ComicDetailsData) {
        // Stored so onBackPressed can restore the comic's title after leaving the reader.
        comicDetailsData = data
        binding.topView.title.text = data.comicInfo?.name
        binding.name.text = data.comicInfo?.name
        binding.intro.text = data.comicInfo?.intro
        GlideUtil.loadImage(this, data.comicInfo?.img, binding.cover)
        // A null list becomes an empty one, which keeps the barrage from drawing.
        binding.barrageView.setBarrages(data.barrageList ?: emptyList())
        showChapters(data.chapterList)
    }

    private fun showChapters(chapters: List<ComicChapterData>?) {
        // Rebuilt every time, so a later chapter list replaces the rows instead of adding to them.
        binding.chapters.removeAllViews()
        chapters?.forEach { chapter ->
            ItemTextBinding.inflate(layoutInflater, binding.chapters, true).apply {
                name.text = chapter.name
                info.text = if (chapter.lock == 0) "" else "未解锁"
                // A chapter with a null id is opened as an empty string, which is still sent to
                // the server.
                root.setOnClickListener { openChapter(chapter.id ?: "") }
            }
        }
    }

    private fun openChapter(chapterId: String) {
        futureChapterId = chapterId
        // With no user info or no user id, "0" is sent as the member id.
        viewModel.memberUserClicksOnChapter(memberBean?.id ?: "0", chapterId, "1")
    }

    // 会员章节（lock 2）看满 unlockValue 个广告；其余未解锁章节可看广告、购买或开通会员
    private fun showUnlock(chapter: ComicChapterData) {
        if (chapter.lock == 2) {
            val tipDialog = Ref.ObjectRef<VipUnlockDialog>()
            tipDialog.element = VipUnlockDialog(this, "会员章节", "观看${unlockModuleItem.unlockValue}广告即可解锁章节", "看广告")
            // A fresh Ref.IntRef starting at 0 is handed to the listener each time this dialog
            // opens.
            tipDialog.element.setTipListener(VipUnlockListener(this, Ref.IntRef(), tipDialog))
            tipDialog.element.show()
            return
        }
        // The buttons are wired after show so that the dialog stays open until an unlock dismisses it.
        payDialog = AlertDialog.Builder(this).setTitle(chapter.name).setMessage("本章未解锁")
            .setPositiveButton("看广告解锁", null).setNegativeButton("购买本章", null).setNeutralButton("开通会员", null)
            .show().apply {
                // payDialog holds the latest dialog, and showReader dismisses it once a chapter
                // opens.
                getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                    AdShowManager.showRewardAd(
                        this@ComicDetailsActivity,
                        LookAdsRewardDelegate(this@ComicDetailsActivity, source, adsViewModel, AdTrigger.COMIC_SEARCH_UNLOCK.value, loadingDialog),
                        currentVip
                    )
                }
                // Payment runs in the view model; a failure comes back through payFailedResult.
                getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener { viewModel.pay() }
                getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener {
                    // The offer counts down one hour.
                    AfterIntersVipDialog(this@ComicDetailsActivity, 60 * 60 * 1000L).apply {
                        setListener(AfterIntersVipClickListener(this@ComicDetailsActivity))
                    }.show()
                }
            }
    }

    private fun showReader(chapter: ComicChapterData) {
        // Null when no unlock dialog was opened.
        payDialog?.dismiss()
        viewModel.readingRecord()
        binding.topView.title.text = chapter.name
        // The previous chapter's pages are removed so chapters do not run together.
        binding.pages.removeAllViews()
        chapter.images?.forEach {
            // adjustViewBounds combined with wrap-content height lets each page fill the width
            // while keeping its aspect ratio.
            val page = ImageView(this).apply { adjustViewBounds = true }
            binding.pages.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            GlideUtil.loadImage(this, it, page)
        }
        setReading(true)
        if (firstRead) {
            firstRead = false
            AdShowManager.showIntersAd(this, ComicDetailsToastAdDelegate(this, adsViewModel, "read_inters"), currentVip)
        }
    }

    private fun setReading(reading: Boolean) {
        binding.reader.visibility = if (reading) View.VISIBLE else View.GONE
        binding.details.visibility = if (reading) View.GONE else View.VISIBLE
    }

    fun showGqjsRewardAd(completedCount: Int) =
        AdShowManager.showRewardAd(this, ComicDetailsGqjsRewardAdDelegate(completedCount, this, adsViewModel), currentVip)

    fun showAdAnnoyToastOnce() {
        if (annoyToastShown) return
        annoyToastShown = true
        ToastUtil.showMessage("嫌广告多？开通会员免广告畅读")
    }

    // Back leaves the reader first; leaving the screen asks once more, with a native ad in the dialog.
    override fun onBackPressed() {
        if (binding.reader.visibility == View.VISIBLE) {
            setReading(false)
            binding.topView.title.text = comicDetailsData?.comicInfo?.name
            return
        }
        // VIP users leave at once, without the confirm dialog.
        if (currentVip) return finish()
        val adView = FrameLayout(this)
        AlertDialog.Builder(this).setMessage("确定离开吗？").setView(adView)
            .setPositiveButton("离开") { _, _ -> finish() }.setNegativeButton("再看看", null).show()
        // The ad loads into the dialog's view after show, once the FrameLayout is already
        // attached.
        AdShowManager.showNativeAd(this, adView, ComicDetailsBackNativeAdDelegate(adsViewModel), currentVip)
    }
}
