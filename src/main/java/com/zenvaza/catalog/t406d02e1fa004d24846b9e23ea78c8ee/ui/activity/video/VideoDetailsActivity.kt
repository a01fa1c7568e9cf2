/*
 * Shows a short drama's details and plays a chapter in the embedded video view when its row is
 * tapped. The details request runs in initData. Each chapter tap records chapterId and asks for
 * that chapter, whose result either starts playback or, with no URL, stops the current playback.
 * On destroy the last tapped chapter, or an empty id if none was tapped, is reported as the end of
 * the reading record.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.video

import androidx.core.view.isVisible
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.GlideUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.ToastUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VideoDetailsChapterListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivityDetailsBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ItemTextBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.video.VideoDetailsViewModel
import com.drake.brv.utils.linear
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup

// 短剧详情：简介、收藏、章节，点章节播放；extra "videoId"
class VideoDetailsActivity : BaseActivity<ActivityDetailsBinding, VideoDetailsViewModel>() {

    // 打开方按 VideoListItemData.id 的运行时类型写入，这里一律读成字符串
    private val videoId by lazy { intent.extras?.get("videoId")?.toString() ?: "" }

    /**
     * Last tapped chapter id; stays empty until a chapter row is clicked.
     */
    private var chapterId = ""

    override fun getViewBinding() = ActivityDetailsBinding.inflate(layoutInflater)

    override fun getViewModelClass() = VideoDetailsViewModel::class.java

    override fun initObserver() {
        viewModel.videoDetailsResult.observe(this) { data ->
            binding.topView.title.text = data.name
            binding.info.text = data.intro
            GlideUtil.loadImage(this, data.img, binding.img)
            binding.collect.text = if (data.collect == 1) "已收藏" else "收藏"
            // Rebound on each result so the collect request gets the latest details object.
            binding.collect.setOnClickListener { viewModel.clickVideoCollect(data) }
            binding.recyclerView.setModels(data.chapterList)
        }
        viewModel.videoChapterResult.observe(this) {
            // Made visible on the first chapter result, even one without a URL.
            binding.videoView.isVisible = true
            if (it.url == null) {   // 会员集不给地址：停掉上一集并提示
                binding.videoView.stopPlayback()
                ToastUtil.showMessage("本集为会员专享")
            }
            // After the null check, this return leaves the observer, so a members-only chapter
            // never reaches setVideoPath.
            binding.videoView.setVideoPath(it.url ?: return@observe)
            binding.videoView.start()
        }
        viewModel.errorState.observe(this) { ToastUtil.showMessage(it) }
    }

    override fun initData() {
        binding.recyclerView.linear().setup {
            addType<VideoDetailsChapterListData>(R.layout.item_text)
            onBind {
                val chapter = getModel<VideoDetailsChapterListData>()
                getBinding<ItemTextBinding>().name.text = chapter.name
                itemView.setOnClickListener {
                    chapterId = chapter.id ?: ""
                    viewModel.clickVideoChapter(videoId, chapterId)
                }
            }
        }
        viewModel.clickVideo(videoId)
    }

    override fun onDestroy() {
        // Runs before super.onDestroy, and also when the activity is recreated on a configuration
        // change.
        viewModel.userVideoReadingRecordEnd(videoId, chapterId)
        super.onDestroy()
    }
}
