/*
 * Plays one short-video item in a VideoView and reports its end or failure to a PlayListener,
 * together with the item's index. newInstance sets the index and the VideoData before any view
 * exists. initData then wires the completion and error callbacks and loads videoUrl. The playing
 * flag holds the last setPlay or pause call, so a call made before the view exists takes effect
 * once initData runs.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.video

import android.view.LayoutInflater
import android.view.ViewGroup

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseFragment
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VideoData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.FragmentVideoPlayBinding

/**
 * 短剧播放页：VideoView 播放 videoUrl。setPlay/pause 可在视图创建前调用，视图创建后按最后一次调用播放。
 */
class VideoPlayFragment : BaseFragment<FragmentVideoPlayBinding, BaseViewModel>() {
    /**
     * Only newInstance sets this. If it is null or its videoUrl is empty, initData reports an
     * error instead of loading anything.
     */
    var videoBean: VideoData? = null
        private set
    private var index = 0
    private var playing = false
    private var playListener: PlayListener? = null

    interface PlayListener {
        fun playComplete(fragment: VideoPlayFragment)
        fun playError(fragment: VideoPlayFragment?, position: Int)
    }

    fun setPlayListener(listener: PlayListener) {
        playListener = listener
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentVideoPlayBinding.inflate(inflater, container, false)

    override fun getViewModelClass() = BaseViewModel::class.java

    override fun initData() {
        binding.videoView.setOnCompletionListener { playListener?.playComplete(this) }
        // Returning true marks the error as handled, so VideoView does not also call the
        // completion listener and playComplete is not sent.
        binding.videoView.setOnErrorListener { _, _, _ ->
            playListener?.playError(this, index)
            true
        }
        val url = videoBean?.videoUrl
        // Returns before setVideoPath, so a missing URL leaves the view empty and sends only
        // playError, with the index from newInstance.
        if (url.isNullOrEmpty()) {
            playListener?.playError(this, index)
            return
        }
        binding.videoView.setVideoPath(url)
        if (playing) binding.videoView.start()
    }

    fun setPlay() {
        playing = true
        // Before the view exists, only the flag changes, and initData starts playback later from
        // it.
        if (view != null) binding.videoView.start()
    }

    fun pause() {
        playing = false
        if (view != null) binding.videoView.pause()
    }

    companion object {
        fun newInstance(index: Int, item: VideoData) = VideoPlayFragment().apply {
            this.index = index
            videoBean = item
        }
    }
}
