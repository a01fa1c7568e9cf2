/*
 * Thin Glide helpers; each request is tied to the given context, except preloads, which use the
 * application context.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.AdData

object GlideUtil {
    // onLoaded runs once the image is on screen
    fun loadImage(context: Context, url: String?, imageView: ImageView, onLoaded: (() -> Unit)? = null) {
        val request = Glide.with(context).load(url)
        // With a callback, a DrawableImageViewTarget subclass calls onLoaded only when a non-null
        // drawable is set.
        if (onLoaded == null) request.into(imageView)
        else request.into(object : DrawableImageViewTarget(imageView) {
            override fun setResource(resource: Drawable?) {
                super.setResource(resource)
                if (resource != null) onLoaded()
            }
        })
    }

    // 前置广告页图片铺满
    fun loadSplashImage(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url).centerCrop().into(imageView)
    }

    // 预加载开屏图和前置广告页 JSON 中的图片
    fun preloadSplashImages(context: Context, adData: AdData) {
        val urls = listOfNotNull(adData.openScreenImage) +
            Regex("https?://[^\"\\s,\\]]+").findAll("${adData.imageJson} ${adData.progressImageJson}").map { it.value }
        urls.forEach { Glide.with(context.applicationContext).load(it).preload() }
    }

    fun loadResource(context: Context, @DrawableRes resId: Int, imageView: ImageView) {
        Glide.with(context).load(resId).into(imageView)
    }
}
