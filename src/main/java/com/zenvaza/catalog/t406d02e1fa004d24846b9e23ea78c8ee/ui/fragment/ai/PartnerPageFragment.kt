/*
 * Companion tab that lists companions from PartnerPageViewModel, opens one on tap, shows its intro
 * and chat log, and sends typed lines. When the view model reports a locked chat, a chain of
 * dialogs follows. RoleUnlockDialog offers an ad task or a rethink. The ad task leads to an ad
 * AITipDialog; the rethink leads to a package tip, then RoleRechargeDialog and VIPPayActivity. An
 * unconfirmed purchase or backing out opens RoleRetainDialog. unlockTip keeps the ad dialog, and
 * with it the finished ad count, across locks until a new companion opens or the chat is restored.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.ai

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdIdGenerator
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdShowManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseFragment
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.ToastUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.VIPCenterListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai.CompanionListData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai.RoleCompanionDetailData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.FragmentPartnerPageBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ItemTextBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.MainActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.RoleRetainCloseIntersAdDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.ai.SceneListActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.mine.VIPPayActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.LoadingDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.ai.AITipDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.ai.ChatMoreDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.ai.FeedBackDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.ai.RoleRechargeDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.ai.RoleRetainDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.ai.RoleUnlockDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ai.PartnerPageViewModel
import kotlin.jvm.internal.Ref

/**
 * 1_000L milliseconds is one second.
 */
private const val RECHARGE_DECISION_TIMEOUT_MILLIS = 1_000L

private const val ROLE_ICONS_PER_AD = 2

/**
 * Number of ads in the unlock task, used both for RoleUnlockDialog and for each new ad AITipDialog
 * so that their counts agree.
 */
private const val LOCK_AD_TASK_COUNT = 3

/**
 * Request code that lets onActivityResult recognise the return from the pay screen.
 */
private const val ROLE_RECHARGE_REQUEST_CODE = 93

private const val ROLE_COMPANION_PURCHASE_SOURCE = "role_companion"

// AI companion tab: the companions, the chat with the chosen one, and the ways to unlock it
class PartnerPageFragment : BaseFragment<FragmentPartnerPageBinding, PartnerPageViewModel>() {

    val adsViewModel get() = App.adsViewModel
    /**
     * Replaced on every companionDetail update. Sending, the scene button and history filtering
     * read its id, and sending does nothing while it is null.
     */
    var companionData: RoleCompanionDetailData? = null
    var feedBackDialog: FeedBackDialog? = null

    // A record picked in ChatRecordActivity opens its companion
    val chatRecordLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) it.data?.getStringExtra("companionId")?.let(viewModel::openCompanion)
    }

    // Kept until the chat is restored, so its ad count carries over between attempts
    private var unlockTip: AITipDialog? = null
    /**
     * First entry of the latest packages list, or null when that list is empty; in that case
     * showRecharge shows only a toast.
     */
    private var rechargePackage: VIPCenterListData? = null
    /**
     * Created on first use through requireContext(), so it exists only once the fragment is
     * attached. lookAds hands it to the reward-ad delegate.
     */
    private val loadingDialog by lazy { LoadingDialog(requireContext()) }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPartnerPageBinding.inflate(inflater, container, false)

    override fun getViewModelClass() = PartnerPageViewModel::class.java

    override fun initObserver() {
        viewModel.companionList.observe(viewLifecycleOwner, PartnerFragmentObserver { binding.roleList.setModels(it) })
        viewModel.companionDetail.observe(viewLifecycleOwner) {
            // A new companion drops the kept ad dialog, so its ad count restarts at zero. The chat
            // log is also cleared before any history is appended.
            companionData = it
            unlockTip = null
            binding.detail.text = "${it?.name}：${it?.intro}"
            binding.chat.log.text = ""
        }
        // Only lines whose companionId matches the current companion are appended, so history must
        // arrive after companionDetail. fromUser 1 is labelled 我; any other value uses the role
        // name.
        viewModel.history.observe(viewLifecycleOwner) { data ->
            data?.list?.filter { it.companionId == companionData?.id }
                ?.forEach { appendLine(if (it.fromUser == 1) "我" else it.roleName, it.content) }
        }
        viewModel.reply.observe(viewLifecycleOwner) {
            // The user's line is read from the input box only when the reply arrives, so the sent
            // text must still be there. The box is cleared next, and the reply is then appended
            // under the companion name.
            appendLine("我", binding.chat.input.text)
            binding.chat.input.setText("")
            appendLine(companionData?.name, it)
        }
        // sdk == 1 selects SdkTipListener for the ad dialog; any other value selects
        // AdsTipListener.
        viewModel.locked.observe(viewLifecycleOwner) { showUnlock(it.sdk == 1) }
        viewModel.restoreResult.observe(viewLifecycleOwner) {
            // Any result other than unlocked 1, including null, keeps the ad dialog, so a later
            // lock resumes its count.
            if (it?.unlocked != 1) return@observe
            unlockTip = null
            ToastUtil.showMessage("聊天已解锁")
        }
        viewModel.packages.observe(viewLifecycleOwner) { rechargePackage = it.firstOrNull() }
        // false, meaning the purchase was not confirmed, opens the retain dialog instead of
        // showing a toast.
        viewModel.paid.observe(viewLifecycleOwner) { if (it) ToastUtil.showMessage("开通成功") else showRetain() }
        viewModel.feedbackResult.observe(viewLifecycleOwner) { ToastUtil.showMessage("感谢您的反馈") }
        viewModel.errorState.observe(viewLifecycleOwner, FunctionObserver { ToastUtil.showMessage(it?.toString()) })
    }

    override fun initData() {
        binding.roleList.setup {
            addType<CompanionListData>(R.layout.item_text)
            onBind {
                val item = getModel<CompanionListData>()
                getBinding<ItemTextBinding>().name.text = item.name
                itemView.setOnClickListener { item.id?.let(viewModel::openCompanion) }
            }
        }
        viewModel.loadPage()
        viewModel.loadPackages()
    }

    override fun initClick() {
        binding.scene.setOnClickListener {
            startActivity(Intent(requireContext(), SceneListActivity::class.java)
                .putExtra(SceneListActivity.EXTRA_ROLE_ID, companionData?.id?.toIntOrNull() ?: 0))
        }
        binding.more.setOnClickListener { ChatMoreDialog(requireContext(), ChatMoreListener(this)).show() }
        binding.chat.send.setOnClickListener {
            // Nothing is sent when no companion is open or when the trimmed input is empty.
            val id = companionData?.id ?: return@setOnClickListener
            val text = binding.chat.input.text.toString().trim()
            if (text.isNotEmpty()) viewModel.send(id, text)
        }
    }

    private fun appendLine(who: String?, text: CharSequence?) = binding.chat.log.append("$who：$text\n")

    // A locked chat opens with LOCK_AD_TASK_COUNT ads, or else with the companion package
    private fun showUnlock(sdk: Boolean) {
        // The finished count comes from the kept ad dialog; with none it is 0 and progress stays
        // hidden. For example, after 2 of 3 ads the unlock dialog opens at 2 with progress shown.
        val done = unlockTip?.adsNum ?: 0
        RoleUnlockDialog(requireContext(), LOCK_AD_TASK_COUNT, adsViewModel)
            .setDoneCount(done)
            .setShowProgress(done > 0)
            .setOnUnlockListener { showAdsTip(sdk) }
            .setOnThinkAgainListener { showVipTip() }
            .show()
    }

    private fun showAdsTip(sdk: Boolean) {
        // This reuses the kept dialog if there is one; otherwise it builds one with a fresh ad
        // group id. The Ref holder lets the listener be created before the dialog it must point
        // to, and it is filled immediately after construction.
        val tip = unlockTip ?: Ref.ObjectRef<AITipDialog>().let { ref ->
            val groupId = AdIdGenerator.generateIdForAdGroupId()
            val listener = if (sdk) SdkTipListener(this, groupId, ref) else AdsTipListener(this, groupId, ref)
            AITipDialog(requireContext(), LOCK_AD_TASK_COUNT, sdk, listener).also { ref.element = it }
        }
        unlockTip = tip
        tip.show()
    }

    private fun showVipTip() {
        lateinit var tip: AITipDialog
        tip = AITipDialog(requireContext(), 0, false, object : AITipDialog.AITipListener {
            override fun submit() {
                tip.dismiss()
                showRecharge()
            }

            override fun onShow(feedContainer: ViewGroup?) {
                feedContainer?.let { AdShowManager.showNativeAd(activity, it, VipDialogNativeDelegate(adsViewModel), App.isVip()) }
            }

            override fun close() = AdShowManager.showIntersAd(activity, VipDialogCloseDelegate(adsViewModel), App.isVip())
        })
        tip.show()
        // An ad count of 0 and these texts turn the ad dialog into a package offer.
        tip.binding.content.text = "开通伴侣套餐，畅聊不限次"
        tip.binding.sure.text = "去开通"
    }

    private fun showRecharge() {
        val pkg = rechargePackage ?: return ToastUtil.showMessage("暂无可开通的套餐")
        RoleRechargeDialog(requireContext(), adsViewModel)
            .setPrice(pkg.price ?: "")
            .setOnExploreListener {
                // The pay screen receives the package id, price and title, plus the companion id
                // as sourceId. Its return is matched in onActivityResult by
                // ROLE_RECHARGE_REQUEST_CODE.
                startActivityForResult(
                    Intent(requireContext(), VIPPayActivity::class.java)
                        .putExtra("priceId", pkg.id)
                        .putExtra("purchaseSource", ROLE_COMPANION_PURCHASE_SOURCE)
                        .putExtra("sourceId", companionData?.id)
                        .putExtra("price", pkg.price)
                        .putExtra("title", pkg.title),
                    ROLE_RECHARGE_REQUEST_CODE
                )
            }
            .setOnThinkAgainListener { showRetain() }
            .show()
    }

    // After the pay screen the server decides the purchase; its status is read once that time has passed
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ROLE_RECHARGE_REQUEST_CODE) {
            // Whatever resultCode the pay screen returns, checkPaid runs once after
            // RECHARGE_DECISION_TIMEOUT_MILLIS, and its answer arrives through paid.
            binding.root.postDelayed({ viewModel.checkPaid() }, RECHARGE_DECISION_TIMEOUT_MILLIS)
        }
    }

    private fun showRetain() {
        val dialog = RoleRetainDialog(requireContext(), adsViewModel)
        dialog.setOnEnterListener {
            dialog.dismiss()
            showRecharge()
        }.setOnCloseListener {
            AdShowManager.showIntersAd(activity, RoleRetainCloseIntersAdDelegate(adsViewModel, "role_retain"), App.isVip())
        }.show()
    }

    /**
     * Shows one reward ad for the given group. The delegate receives the view model, the ad dialog
     * and loadingDialog, with role_unlock as its source.
     */
    fun lookAds(adGroupId: String, dialog: AITipDialog) = AdShowManager.showRewardAd(
        requireActivity(),
        LookAdsRewardDelegate(adGroupId, this, viewModel, dialog, adsViewModel, "role_unlock", loadingDialog),
        App.isVip()
    )

    fun goSDK() {
        (activity as? MainActivity)?.goSDK()
    }

    override fun onDestroyView() {
        // Dismissed here so that an open feedback dialog does not outlive the view.
        feedBackDialog?.dismiss()
        super.onDestroyView()
    }
}
