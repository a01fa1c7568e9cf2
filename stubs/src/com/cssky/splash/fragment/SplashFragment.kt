// Stand-in for the splash SDK's ad-wall fragment: a plain stand-in that lets the project's code run. It shows the
// splash image and a button asking for numberOfAds reward ads; complete() follows once enough are watched.
package com.cssky.splash.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.cssky.splash.data.SplashAdData
import org.json.JSONArray

class SplashFragment : Fragment() {

    interface SplashEventListener {
        fun showReward(hasLookAdNum: Int)
        fun showToast(msg: String)
        fun complete()
        fun setImg(img: ImageView)
        fun loadImg(img: ImageView, imgUrl: String?)
        fun loadImg2(img: ImageView, imgUrl: String?)
        fun jumpUrl() {}
    }

    companion object {
        fun newInstance(data: SplashAdData, flag: Boolean): SplashFragment = SplashFragment().also { it.data = data }
    }

    private lateinit var data: SplashAdData
    private var listener: SplashEventListener? = null
    private var image: ImageView? = null
    private var button: Button? = null
    private val handler = Handler(Looper.getMainLooper())
    private var pending = false

    // A tap asks for the next ad once the button cooldown has passed.
    private val reward = Runnable {
        pending = false
        listener?.showReward(hasLookAdNum)
    }

    var hasLookAdNum = 0
        private set

    fun setSplashEventListener(l: SplashEventListener) {
        listener = l
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        val root = FrameLayout(ctx)
        image = ImageView(ctx).apply { scaleType = ImageView.ScaleType.CENTER_CROP }.also {
            listener?.setImg(it)
            root.addView(it, -1, -1)
        }
        button = Button(ctx).apply { setOnClickListener { onWatch() } }.also {
            root.addView(it, FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM))
        }
        data.floatingTrafficIcon?.let { url ->
            val size = (56 * resources.displayMetrics.density).toInt()
            val icon = ImageView(ctx).apply { setOnClickListener { listener?.jumpUrl() } }
            root.addView(icon, FrameLayout.LayoutParams(size, size, Gravity.END or Gravity.CENTER_VERTICAL))
            listener?.loadImg2(icon, url)
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (hasLookAdNum >= data.numberOfAds) listener?.complete() else updata()
    }

    private fun onWatch() {
        if (pending) {
            listener?.showToast("广告加载中，请稍候")
            return
        }
        pending = true
        handler.postDelayed(reward, data.buttonCooldown)
    }

    fun removeCallback() {
        handler.removeCallbacks(reward)
        pending = false
    }

    fun addNum() {
        hasLookAdNum++
        if (hasLookAdNum >= data.numberOfAds) listener?.complete() else updata()
    }

    fun updata() {
        val btn = button ?: return
        btn.text = "${data.titleOfAds ?: "观看广告"} ($hasLookAdNum/${data.numberOfAds})"
        image?.let { listener?.loadImg(it, imageUrl()) }
    }

    // imageJson holds one image per watched-ad step (a JSON array of URLs) or a single URL.
    private fun imageUrl(): String? {
        val json = data.imageJson ?: return null
        val urls = runCatching { JSONArray(json) }.getOrNull() ?: return json
        return urls.optString(minOf(hasLookAdNum, urls.length() - 1)).ifEmpty { null }
    }
}
