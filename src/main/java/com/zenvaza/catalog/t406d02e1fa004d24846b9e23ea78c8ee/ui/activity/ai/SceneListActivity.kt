/*
 * Shows the scenes for one role and opens a chat screen for the scene the user picks. The role id
 * is read from the launching intent and passed to the view model's loadSceneList. The
 * sceneListResult observer puts each returned list into the recycler view and stops the
 * pull-to-refresh indicator. The loadingState observer also stops that indicator on success or
 * error. Pull-to-refresh reloads using the roleId stored in the field.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.ai

import android.content.Intent
import android.os.Bundle
import com.drake.brv.utils.linear
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.LoadingState
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.LogUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai.TksyAiRoleSceneVO
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivitySceneListBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ItemShowTimeBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ai.SceneListViewModel
import java.io.Serializable

class SceneListActivity : BaseActivity<ActivitySceneListBinding, SceneListViewModel>() {

    companion object {
        private const val TAG = "SceneListActivity"
        const val EXTRA_ROLE_ID = "roleId"
    }

    /**
     * Kept as a field so the refresh handler can reload the same role later.
     */
    private var roleId: Long = 0

    override fun getViewBinding(): ActivitySceneListBinding {
        return ActivitySceneListBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<SceneListViewModel> {
        return SceneListViewModel::class.java
    }

    override fun initClick() {
        super.initClick()
        setupWindowInsetsForTopBar()
        setupWindowInsetsForTopBar(binding.llBody)
        binding.btnBack.setOnClickListener {
            finish()
        }
    }

    /**
     * Both observers stop refreshing, so the indicator also stops on an error that produces no
     * list.
     */
    override fun initObserver() {
        viewModel.sceneListResult.observe(this) { list ->
            LogUtil.d(TAG, "sceneListResult size: ${list.size}")
            binding.page.refreshing(false)
            binding.recyclerView.setModels(list)
        }

        viewModel.loadingState.observe(this) { state ->
            when (state) {
                is LoadingState.Success, is LoadingState.Error -> binding.page.refreshing(false)
                else -> {}
            }
        }
    }

    override fun initData() {
        // The extra is read as an Int and widened to Long. If it is absent, roleId stays 0 and
        // scenes are requested for 0.
        roleId = intent.getIntExtra(EXTRA_ROLE_ID, 0).toLong()
        LogUtil.d(TAG, "roleId: $roleId")
        viewModel.loadSceneList(roleId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.recyclerView.linear().setup {
            addType<TksyAiRoleSceneVO>(R.layout.item_show_time)
            onBind {
                val itemBinding = getBinding<ItemShowTimeBinding>()
                val item = getModel<TksyAiRoleSceneVO>()
                // Null scene names or intros show as empty text instead of "null".
                itemBinding.tvTitle.text = item.sceneName ?: ""
                itemBinding.tvDesc.text = item.sceneContextIntro ?: ""
                // Shows the dialogue count with an X prefix; for example, a count of 3 is shown as
                // "X3".
                itemBinding.tvReward.text = "X${item.dialogueCount}"
                itemBinding.tvAction.setOnClickListener {
                    onActionClick(item)
                }
            }
        }

        // Reuses the roleId set in initData, so a refresh asks for the same role.
        binding.page.onRefresh {
            viewModel.loadSceneList(roleId)
        }
    }

    private fun onActionClick(item: TksyAiRoleSceneVO) {
        // sceneId is sent as a String built from companionId, so 42 becomes "42". roleName may be
        // null.
        val pairs = arrayOf<Pair<String, Any?>>(
            "sceneId" to "${item.companionId}",
            "roleName" to item.roleName
        )
        val intent = Intent(this, SceneChatActivity::class.java)
        // Put each extra with the overload matching its runtime type; unsupported values are skipped
        for ((key, value) in pairs) {
            // A null value matches no branch, so a null roleName leaves no "roleName" extra on the
            // intent.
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
}
