/*
 * Full-screen loading dialog; onCreate builds its layout and loads the loading drawable into its
 * image view through GlideUtil.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.GlideUtil

/**
 *@Description: loading
 */
class LoadingDialog(context: Context) : Dialog(context, R.style.FullScreenDialog) {

    private lateinit var img: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_loading)

        // Looked up only after setContentView, because the view exists only in the inflated
        // layout.
        img = findViewById(R.id.img)

        GlideUtil.loadResource(context, R.drawable.loading, img)
    }
}
