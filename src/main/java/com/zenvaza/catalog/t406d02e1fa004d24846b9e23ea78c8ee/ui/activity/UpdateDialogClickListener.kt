/*
 * Handles the update dialog's two buttons. Download opens the APK URL in an external viewer. Close
 * reports the sub-channel id to the view model, then either finishes the activity or dismisses the
 * dialog.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity

import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.ToastUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.SystemUpdateData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.UpdateDialog

internal class UpdateDialogClickListener(
    private val result: SystemUpdateData?,
    private val activity: MainActivity,
    private val updateDialog: UpdateDialog,
) : UpdateDialog.UpdateClickListener {
    override fun onClick() {
        result?.let {
            val url = it.apkPath
            // An empty, null or malformed URL stops here with a toast, and the dialog stays open.
            if (url.isNullOrEmpty() || !URLUtil.isValidUrl(url)) {
                ToastUtil.showMessage("下载地址无效")
                return
            }
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                // For a forced update the dialog stays open after the link opens, so the user
                // cannot skip it.
                if (!it.isForceUpdate)
                    updateDialog.dismiss()
            } catch (_: Exception) {
                ToastUtil.showMessage("无法打开下载链接")
            }
        }
    }

    override fun onClose() {
        // onClose expects result to be non-null, because result!! throws otherwise. A forced
        // update closes the whole activity instead of only the dialog.
        activity.viewModel.closeVersionUpdate(
            result!!.tksyVersionUpdateSubChannelId.toString()
        )
        result.let {
            if (it.isForceUpdate)
                activity.finish()
            else updateDialog.dismiss()
        }
    }
}
