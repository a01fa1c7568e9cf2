/*
 * Shows one picture, chosen by the user's gender, in two image views and shows a bottom banner ad.
 * Taps on the picture or the button open PictureActivity for VIP users; for everyone else they set
 * MainActivity.goVip and open MainActivity. initData builds a forward and a reverse scale animator
 * pair for the button, then starts only the forward pair. From then on, each pair's end listener
 * starts the other pair until onDestroyView detaches the listeners.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.picture

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdShowManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.BannerAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseFragment
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.GlideUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.config.AppDataManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.FragmentGameBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.MainActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.picture.PictureActivity

class GameFragment : BaseFragment<FragmentGameBinding, BaseViewModel>() ,
    View.OnClickListener {
    private val TAG = "GameFragment"

    /**
     * Resolved on first use, which is the showAds call at the end of initData.
     */
    private val adsViewModel by lazy {
        App.getAdsViewModel()
    }
    /**
     * All four animators stay null until initData creates them. Both setAnimationAmplify and
     * setAnimationReduce must run before either pair ends, because each end listener dereferences
     * the other pair with !!.
     */
    var scaleXAnimator:ObjectAnimator?=null
    var scaleYAnimator:ObjectAnimator?=null
    var reverseScaleYAnimator: ObjectAnimator?=null
    var reverseScaleXAnimator: ObjectAnimator?=null
    private var url:String?=null
    override fun getViewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentGameBinding {
        return FragmentGameBinding.inflate(inflater, container, false)
    }


    override fun initObserver() {
    }

    override fun initData() {
        super.initData()
        // initPic keeps its initial value when the gender-matched system field is null or empty,
        // and both image views load whatever it returns.
        url=initPic()
        GlideUtil.loadImage(mContext, url, binding.img)
        GlideUtil.loadImage(mContext, url, binding.imgBg)
        binding.button.setOnClickListener {
            // VIP status is read at tap time, not during setup, so a change after initData affects
            // the next tap.
            if (App.isVip()){
                mContext.startActivity(Intent(mContext, PictureActivity::class.java))
            }else{
                MainActivity.goVip=true
                mContext.startActivity(Intent(mContext, MainActivity::class.java))
            }
        }
        binding.img.setOnClickListener {
            if (App.isVip()){
                // Unlike the button, this listener launches through the fragment's own
                // startActivity, using the hosting activity as the Intent context.
                startActivity(Intent(activity, PictureActivity::class.java))
            }else{
                MainActivity.goVip=true
                mContext.startActivity(Intent(mContext, MainActivity::class.java))
            }
        }
        // Both pairs are created before either starts, so the first forward end can already find
        // the reverse pair.
        setAnimationAmplify(binding.button)
        setAnimationReduce(binding.button)
        // Only the forward pair is started here; the end listener starts the reverse pair. The
        // button runs 0.85 to 1.0 in 500 ms, then 1.0 to 0.85 in 500 ms, a 1000 ms cycle.
        scaleXAnimator?.start()
        scaleYAnimator?.start()
        showAds()
    }

    private fun showAds() {
        // The anonymous delegate adds no overrides and only supplies the IMAGE_BOTTOM trigger
        // value; the VIP flag is passed as the last argument.
        AdShowManager.showBannerAd(requireActivity(),binding.bannerAdView,object : BannerAdStateDelegate(adsViewModel,AdTrigger.IMAGE_BOTTOM.value){

        },App.isVip())
    }

    /**
     *放大动画
     */
    private fun setAnimationAmplify(view: ImageView) {
            scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 0.85f, 1.0f)
            scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 0.85f, 1.0f)
            scaleXAnimator!!.duration = 500
            scaleYAnimator!!.duration = 500
            scaleXAnimator!!.interpolator = LinearInterpolator()
            scaleYAnimator!!.interpolator = LinearInterpolator()
            // Only the X animator has a listener. The Y animator has the same 500 ms duration and
            // linear interpolator and starts at the same moment, so both axes finish together.
            scaleXAnimator!!.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    reverseScaleXAnimator!!.start()
                    reverseScaleYAnimator!!.start()
                }
            })
    }

    /**
     *缩小动画
     */
    private fun setAnimationReduce(view: ImageView) {
            reverseScaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.85f)
            reverseScaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.85f)
            reverseScaleXAnimator!!.duration = 500
            reverseScaleYAnimator!!.duration = 500
            reverseScaleXAnimator!!.interpolator = LinearInterpolator()
            reverseScaleYAnimator!!.interpolator = LinearInterpolator()
            reverseScaleXAnimator!!.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Restarting the forward pair here closes the loop. onDestroyView stops it.
                    scaleXAnimator!!.start()
                    scaleYAnimator!!.start()
                }
            })

    }


    /**
     * Clicks are handled by the lambdas set in initData, so this override has no body.
     */
    override fun onClick(v: View?) {
    }

    // The listeners go before the cancel, so that ending one pair does not start the other.
    override fun onDestroyView() {
        listOf(scaleXAnimator, scaleYAnimator, reverseScaleXAnimator, reverseScaleYAnimator).forEach {
            it?.removeAllListeners()
            it?.cancel()
        }
        super.onDestroyView()
    }

    /**
     * 初始化图片地址
     */
    private fun initPic(): String? {
        // Gender "男" or "未知" selects youliaoImgNv, and any other value selects youliaoImgNan.
        var url: String? = ""
        // String?.equals returns false for null. A missing gender therefore takes the else branch
        // and uses youliaoImgNan.
        if (App.getInstance().userInfo.gender.equals("男") || App.getInstance().userInfo.gender.equals(
                "未知"
            )
        ) {
            // The safe-call chain yields null if the system data or its system part is missing,
            // and TextUtils.isEmpty treats null as empty. In that case url keeps its initial
            // value.
            if (!TextUtils.isEmpty(AppDataManager.getSystemInfoData()?.system?.youliaoImgNv)) {
                url = AppDataManager.getSystemInfoData()?.system?.youliaoImgNv
            }

        } else {
            if (!TextUtils.isEmpty(AppDataManager.getSystemInfoData()?.system?.youliaoImgNan)) {
                url =  AppDataManager.getSystemInfoData()?.system?.youliaoImgNan
            }
        }
        return url
    }

    /**
     * Only calls the superclass, so the button animation is not paused while the fragment is
     * hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }
}
