/*
 * Loads the history through PartnerPageViewModel and renders each ChatMessageData as a text row
 * using the BRV setup DSL. loadHistory is called only after the adapter is set up, so the
 * observer's setModels has an adapter to fill. The returned result carries only the chosen
 * record's companionId.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.ai

import android.content.Intent
import com.drake.brv.utils.linear
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.ai.ChatMessageData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivityChatRecordBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ItemTextBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ai.PartnerPageViewModel

// All chat records; tapping one returns RESULT_OK with its "companionId" to the partner page
class ChatRecordActivity : BaseActivity<ActivityChatRecordBinding, PartnerPageViewModel>() {

    override fun getViewBinding() = ActivityChatRecordBinding.inflate(layoutInflater)

    override fun getViewModelClass() = PartnerPageViewModel::class.java

    override fun initObserver() {
        viewModel.history.observe(this) { binding.recyclerView.setModels(it?.list) }
    }

    override fun initData() {
        binding.topView.title.text = "聊天记录"
        binding.recyclerView.linear().setup {
            addType<ChatMessageData>(R.layout.item_text)
            onBind {
                val item = getModel<ChatMessageData>()
                val itemBinding = getBinding<ItemTextBinding>()
                // fromUser 1 marks the user's own message, labelled 我; any other value shows the
                // role's name.
                itemBinding.name.text = if (item.fromUser == 1) "我" else item.roleName
                itemBinding.info.text = item.content
                // The listener is set on every bind, so it captures the item now shown in that
                // recycled row.
                itemView.setOnClickListener {
                    setResult(RESULT_OK, Intent().putExtra("companionId", item.companionId))
                    finish()
                }
            }
        }
        viewModel.loadHistory()
    }
}
