/*
 * Drives a comic search screen where typed text, a fetched hot-search ranking and six fixed
 * special labels all lead into startSearch. For comic VIPs, startSearch asks the view model for
 * results straight away; for everyone else it does so only after a reward ad. Results come back
 * through the homeComicSearchResult observer, which swaps the label panels for the result list.
 * For special-label searches that find nothing, it also opens a VIP dialog. The isSpecialSearch
 * flag links the click handlers to that observer, so each search entry point sets or clears it
 * before calling startSearch and then removes the banner loaded in initData. showAdsDialog builds
 * a separate ad-or-subscribe prompt whose buttons depend on a remote config switch.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.cssky.adadapter.model.AdEcpmInfo
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdShowManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.BannerAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.RewardAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.constants.BehaviorTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.LogUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.ToastUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.config.AppDataManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ComicData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.SearchHotListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivityComicSearchBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.MainActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.comic.SearchAdapter
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.comic.SearchTipDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.comic.SearchVipDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.comic.ComicSearchViewModel
import java.io.Serializable
import java.util.Collections

/**
 * 漫画搜索页
 */
class ComicSearchActivity : BaseActivity<ActivityComicSearchBinding, ComicSearchViewModel>() {

    /**
     * Tag passed to every LogUtil call made by this screen.
     */
    private val TAG = "ComicSearchActivity"
    /**
     * Created in initData; initClick registers the item listener on it and setBg reads its list,
     * so both need initData to have run first.
     */
    private lateinit var searchAdapter: SearchAdapter
    /**
     * Read only by the homeComicSearchResult observer, where a true value is the one route to the
     * VIP dialog.
     */
    private var isSpecialSearch: Boolean = false  //区分是不是专属热搜进入
    /**
     * Taken from App on first use and handed to every banner and reward ad delegate on this
     * screen.
     */
    private val adsViewModel: AdsViewModel by lazy {
        App.adsViewModel
    }

    override fun getViewBinding(): ActivityComicSearchBinding {
        return ActivityComicSearchBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<ComicSearchViewModel> {
        return ComicSearchViewModel::class.java
    }

    /**
     * Wires the result list and the search field, loads the banner, requests the hot ranking and
     * builds the special labels, in that order.
     */
    override fun initData() {
        super.initData()
        binding.topView.title.text = "搜索"
        searchAdapter = SearchAdapter(this)
        binding.recyclerView.apply {
            adapter = searchAdapter
            layoutManager = LinearLayoutManager(this@ComicSearchActivity, LinearLayoutManager.VERTICAL, false)
        }
        // With the search IME action, the keyboard's search key reaches the listener below
        // carrying IME_ACTION_SEARCH.
        binding.searchEt.imeOptions = EditorInfo.IME_ACTION_SEARCH
        binding.searchEt.inputType = InputType.TYPE_CLASS_TEXT
        // Returning true consumes the search action; any other action returns false and keeps its
        // default handling.
        binding.searchEt.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                LogUtil.d(TAG, "searchEt: ${binding.searchEt.text}")
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(binding.searchEt.windowToken, 0)
                // The predicate strips leading and trailing spaces and control characters, so " ab
                // " becomes "ab".
                val s: String = binding.searchEt.text.toString().trim { it <= ' ' }
                // Needs at least two characters after trimming: "ab" searches, while "a" or blank
                // input only shows the toast.
                if (s.isNotEmpty() && s.length > 1) {
                    isSpecialSearch = false
                    startSearch(s)
                    // Runs after startSearch so the banner is cleared once a search is started,
                    // and nothing on this screen reloads it.
                    destroyAds()
                } else {
                    Toast.makeText(this@ComicSearchActivity, "请输入至少两个关键字", Toast.LENGTH_SHORT).show()
                }
                true
            } else {
                false
            }
        }
        //banner
        initAds()
        // The ranking arrives later through the homeSearchRankingResult observer in initObserver.
        viewModel.getHomeSearchRanking()

        //专属热搜
        val specialHotList: MutableList<SearchHotListData> = ArrayList<SearchHotListData>()
        specialHotList.add(SearchHotListData("木瓜黄", 1))
        specialHotList.add(SearchHotListData("水千丞", 2))
        specialHotList.add(SearchHotListData("巫哲", 3))
        specialHotList.add(SearchHotListData("北南", 4))
        specialHotList.add(SearchHotListData("乐可", 5))
        specialHotList.add(SearchHotListData("董卓", 6))
        // setLabels calls this lambda for each entry with its view, index and data; the lambda's
        // last expression, the keyword, is what it returns.
        binding.specialLabel.setLabels(specialHotList) { view, index, data ->
            //添加点击事件
            view.setOnClickListener {
                // This flag is set before startSearch so the result observer knows the search came
                // from the special labels; typed searches clear it.
                isSpecialSearch = true
                binding.searchEt.setText(data.searchKeyword)
                // Records the tapped keyword as a hot-search click event.
                viewModel.behaviorAdd(BehaviorTrigger.COMIC_PRODUCT_COMIC_HOT_SEARCH_CLICK.value, "other","userClick", "搜索页", "搜索","",data.searchKeyword,"搜索页","")
                startSearch(data.searchKeyword)
                destroyAds()
            }
            data.searchKeyword
        }

    }

    override fun initObserver() {
        super.initObserver()
        //热搜排行，按搜索次数降序
        viewModel.homeSearchRankingResult.observe(this) {
            LogUtil.d(TAG, "homeSearchRankingResult: $it")
            // Sorts the delivered list in place by searchCount, highest first: counts 5, 20, 12
            // end up as 20, 12, 5.
            Collections.sort(it) { o1, o2 -> o2.searchCount.compareTo(o1.searchCount) }
            binding.label.setLabels(it) { label, position, data ->
                //添加点击事件
                label.setOnClickListener {
                    // Clearing the flag stops an earlier special-label tap from making this search
                    // open the VIP dialog.
                    isSpecialSearch = false
                    binding.searchEt.setText(data.searchKeyword)
                    startSearch(data.searchKeyword)
                    destroyAds()
                }
                data.searchKeyword
            }
        }
        //搜索结果
        viewModel.homeComicSearchResult.observe(this) {
            LogUtil.d(TAG, "homeComicSearchResult: $it")
            // Any result, even an empty one, hides both label panels and shows the list.
            binding.recyclerView.visibility = View.VISIBLE
            binding.hotLayout.visibility = View.GONE
            binding.specialLayout.visibility = View.GONE

            searchAdapter.setData(it)
            searchAdapter.notifyDataSetChanged()
            // Must follow setData, because setBg decides whether to show the background image from
            // the adapter's new list.
            setBg()

            // Only special-label taps set this flag; hot-ranking taps and typed searches clear it.
            if (isSpecialSearch) {
                // This uses App.isVip, whereas startSearch gates searching on App.isComicVip.
                if (it.isNullOrEmpty() && !App?.isVip()!!) {
                    //专属热搜无结果且不是VIP时，弹出开通VIP弹窗
                    val searchVipDialog = SearchVipDialog(this)
                    // Closing the dialog puts the screen back in its pre-search layout: label
                    // panels shown, list and background image hidden.
                    searchVipDialog.setOnCloseListener {
                        viewModel.behaviorAdd(BehaviorTrigger.COMIC_SEARCH_VIP_MASK_CLOSE.value, "other","userClose", "搜索页", "关闭开通vip弹窗","","","搜索页","")
                        binding.hotLayout.visibility = View.VISIBLE
                        binding.specialLayout.visibility = View.VISIBLE
                        binding.recyclerView.visibility = View.GONE
                        binding.bgImg.visibility = View.GONE
                    }
                    searchVipDialog.setOnContentListener {
                        viewModel.behaviorAdd(BehaviorTrigger.COMIC_SEARCH_VIP_MASK_CLICK.value, "other","userClick", "搜索页", "点击开通vip弹窗","","","搜索页","")
                        // These MainActivity flags are set before it starts; finish then removes
                        // this screen from the back stack.
                        MainActivity.goVip = true
                        MainActivity.onlyAliPay = true
                        startActivity(Intent(this, MainActivity::class.java))
                        finish()
                    }
                    searchVipDialog.show()
                }
            }
        }
    }

    override fun initClick() {
        super.initClick()
        // Applies the same two-character rule as the keyboard path, but also logs a COMIC_SEARCH
        // click event.
        binding.search.setOnClickListener {
            LogUtil.d(TAG, "search: ${binding.searchEt.text}")
            val s: String = binding.searchEt.text.toString().trim { it <= ' ' }
            if (s.isNotEmpty() && s.length > 1) {
                viewModel.behaviorAdd(BehaviorTrigger.COMIC_SEARCH.value, "other","userClick", "搜索页", "点击搜索按钮","漫画作品-搜索",s,"搜索页","")
                isSpecialSearch = false
                startSearch(s)
                destroyAds()
            } else {
                Toast.makeText(this@ComicSearchActivity, "请输入至少两个关键字", Toast.LENGTH_SHORT).show()
            }
        }
        searchAdapter.setOnItemClickListener(object : SearchAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, bean: ComicData) {
                viewModel.behaviorAdd(BehaviorTrigger.COMIC_SEARCH.value, "other","userClick", "搜索页", "点击漫画书","漫画作品-搜索",bean.name ?: "","搜索页","")
                // The values are typed Any?, and the when block below adds each one by its runtime
                // type; a value that matches no branch, including a null id, is left out of the
                // intent.
                val pairs = arrayOf<Pair<String, Any?>>(
                    "id" to bean.id, "clickSource" to "搜索", "source" to "搜索"
                )
                val intent = Intent(this@ComicSearchActivity, ComicDetailsActivity::class.java)
                for ((key, value) in pairs) {
                    when (value) {
                        is String -> intent.putExtra(key, value)
                        is Int -> intent.putExtra(key, value)
                        is Long -> intent.putExtra(key, value)
                        is Boolean -> intent.putExtra(key, value)
                        is Float -> intent.putExtra(key, value)
                        is Double -> intent.putExtra(key, value)
                        is Bundle -> intent.putExtra(key, value)
                        is Serializable -> intent.putExtra(key, value)
                    }
                }
                startActivity(intent)
            }
        })
    }
    /**
     * banner广告
     */
    private fun initAds() {
        // Attaches the bottom banner to bannerAdView with the user's comic VIP status as the last
        // argument.
        AdShowManager.showBannerAd(
            this,
            binding.bannerAdView,
            object: BannerAdStateDelegate(adsViewModel, AdTrigger.COMIC_SEARCH_BOTTOM.value) {
            },
            App?.isComicVip()!!
        )
    }
    /**
     * 销毁广告
     */
    private fun destroyAds(){
        //取消轮播
        binding.bannerAdView.removeAllViews()
    }

    /**
     * 触发广告
     */
    private fun startSearch(txt:String){
        // Only comic VIP users search directly. Everyone else must first watch a reward ad, and
        // the search request is sent once that ad has been watched to the end.
        if (App?.isComicVip()!!){
            viewModel.getHomeComicSearch(txt)
        }else{
            // The trigger event is logged before the ad is requested.
            viewModel.behaviorAdd(BehaviorTrigger.CLICK_SEARCH_AD_TRIGGER.value, "other","userClick", "搜索页", "搜索触发广告","漫画作品-搜索-触发广告",txt,"搜索页","")

            AdShowManager.showRewardAd(
                this,
                object: RewardAdStateDelegate(
                    adsViewModel,
                    AdTrigger.COMIC_SEARCH_UNLOCK.value,
                    loadingDialog = loadingDialog
                ) {
                    // A completed ad unlocks this search, as the toast below promises.
                    override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
                        super.onAdClose(adEcpmInfo, transId)
                        // The search is sent only if the delegate reports that the reward arrived;
                        // otherwise the quit is logged and the user has to start the search again
                        // to get another ad.
                        if (isRewardArrived()){
                            viewModel.getHomeComicSearch(txt)
                        }else{
                            viewModel.behaviorAdd(BehaviorTrigger.AD_QUIT_SEARCH.value, "other","userInto", "搜索页", "ad-搜索广告中途退出","漫画作品-搜索-广告退出",txt,"搜索页","")
                            ToastUtil.showMessage("广告未完整观看，无法解锁搜索结果，请重新观看广告。")
                        }
                    }
                },
                App?.isComicVip()!!
            )
            // Shown as soon as the ad is requested, without waiting for it to load or close.
            ToastUtil.showMessage("观看广告免费解锁本次搜索",2000)
        }
    }
    /**
     * Opens a tip dialog for txt with a subscribe button and a second button whose label and
     * behaviour come from searchBool.
     */
    fun showAdsDialog(txt:String) {
        val needAd: Boolean  //true:需要看广告
        val txtTip:String
        val sure:String  //确认
        val cancel:String  //取消
        //配置开关
        val searchBool = AppDataManager.systemInfoData!!.system!!.searchBool
        // When searchBool is false, the second button reads "看广告" and plays a reward ad; when
        // true, it reads "取消" and does nothing.
        if (!searchBool!!){//true:关
            needAd = true
            sure = "开通会员"
            txtTip = "看一则广告完成一次搜索\n开通VIP永久解锁搜索功能"
            cancel="看广告"
        }else{
            needAd = false
            sure = "开通会员"
            txtTip = "开通VIP永久解锁搜索功能"
            cancel = "取消"
        }
        val dialog = SearchTipDialog(this, "提示", txtTip, sure,cancel)
        dialog.setTipListener(object : SearchTipDialog.TipListener {
            // Opens MainActivity with the same flags as the VIP dialog, but this screen is not
            // finished.
            override fun sure() {
                MainActivity.goVip = true
                MainActivity.onlyAliPay = true
                startActivity(Intent(this@ComicSearchActivity, MainActivity::class.java))
            }
            override fun look() {
                // With needAd false, look does nothing, so the dialog acts only as a subscribe
                // prompt.
                if (needAd){
                    AdShowManager.showRewardAd(
                        this@ComicSearchActivity,
                        object: RewardAdStateDelegate(
                            adsViewModel,
                            AdTrigger.COMIC_SEARCH_UNLOCK.value,
                            loadingDialog = loadingDialog
                        ) {
                            // Belongs to this one ad delegate: onReward sets it when the reward is
                            // valid, and onAdClose reads it.
                            var isComplete: Boolean = false
                            override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
                                super.onAdClose(adEcpmInfo, transId)
                                if (isComplete){
                                    // The logged value joins the keyword and the ad's ecpm, for
                                    // example "abc-0" when there is no ecpm info.
                                    viewModel.behaviorAdd(BehaviorTrigger.AD_COMPLETE_SEARCH.value, "other","userInto", "搜索页", "ad-搜索解锁广告完成","漫画作品-搜索-广告完成解锁",txt + "-" + (adEcpmInfo?.ecpm ?: 0),"搜索页","")
                                    //解锁成功调用接口
                                    viewModel.getHomeComicSearch(txt)
                                }else{
                                    viewModel.behaviorAdd(BehaviorTrigger.AD_QUIT_SEARCH.value, "other","userInto", "搜索页", "ad-搜索广告中途退出","漫画作品-搜索-广告退出",txt,"搜索页","")
                                    //提示重新看广告
                                    ToastUtil.showMessage("完整看完广告，就能解锁本次搜索结果哦~")
                                }
                            }

                            // Only a valid reward marks the ad as complete; an invalid one leaves
                            // isComplete false, so closing the ad shows the retry toast.
                            override fun onReward(
                                adEcpmInfo: AdEcpmInfo?, transId: String?,
                                isRewardValid: Boolean,
                                rewardType: Int,
                                extraInfo: Bundle?
                            ) {
                                super.onReward(adEcpmInfo, transId, isRewardValid, rewardType, extraInfo)
                                if (isRewardValid){
                                    isComplete = true
                                }
                            }
                        },
                        App?.isComicVip()!!
                    )
                }

            }
            // Closing the dialog does nothing beyond dismissing it.
            override fun close() {

            }
        })
        dialog.show()
    }
    /**
     * Shows the background image only when the adapter's list is null or empty, for example after
     * a search with no matches.
     */
    private fun setBg() {
        if (searchAdapter.list.isNullOrEmpty()){
            binding.bgImg.visibility = View.VISIBLE
        }else{
            binding.bgImg.visibility = View.GONE
        }
    }
}
