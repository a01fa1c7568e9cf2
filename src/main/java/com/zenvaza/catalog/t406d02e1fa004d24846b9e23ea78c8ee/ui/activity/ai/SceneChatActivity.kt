/*
 * Keeps a single text log. The user's own text is appended locally when sent, the view model's
 * messages are appended as they arrive, and errors go to a toast instead of the log. sceneId comes
 * from the extra, defaults to empty, and is passed to both enter and send.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.ai

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.ToastUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivitySceneChatBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ai.SceneChatViewModel

// Chat inside one scene: entering shows the opening line, each message sent gets the scene's reply
class SceneChatActivity : BaseActivity<ActivitySceneChatBinding, SceneChatViewModel>() {

    private var sceneId = ""

    override fun getViewBinding() = ActivitySceneChatBinding.inflate(layoutInflater)

    override fun getViewModelClass() = SceneChatViewModel::class.java

    override fun initObserver() {
        viewModel.message.observe(this) { binding.chat.log.append("$it\n") }
        viewModel.errorState.observe(this) { ToastUtil.showMessage(it) }
    }

    override fun initData() {
        sceneId = intent.getStringExtra("sceneId") ?: ""
        binding.topView.title.text = intent.getStringExtra("roleName")
        viewModel.enter(sceneId)
    }

    override fun initClick() {
        binding.chat.send.setOnClickListener {
            val text = binding.chat.input.text.toString().trim()
            // Blank or whitespace-only input is ignored, and the input field is left as it was.
            if (text.isEmpty()) return@setOnClickListener
            // Echoed before the request goes out, so the user's line stays in the log even if
            // sending fails.
            binding.chat.log.append("我：$text\n")
            binding.chat.input.setText("")
            viewModel.send(sceneId, text)
        }
    }
}
