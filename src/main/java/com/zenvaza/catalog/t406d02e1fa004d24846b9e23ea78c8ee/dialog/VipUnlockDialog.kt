/*
 * Uses the same layout and text binding as the tip dialog, with the title, message and button
 * labels set in init after onCreate binds the views. The close button dismisses the dialog and
 * then calls close. The sure button only calls sure and leaves the dialog open, so the listener
 * must dismiss it if needed.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.dialog

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R

class VipUnlockDialog(context: Context, private val title:String, private val content:String, private val sureText:String?=null, private val closeText:String?=null): BaseDialog(context) {
    private var titleTextView: TextView? = null
    private var contentTextView: TextView? = null
    private var closeButton: TextView? = null
    private var sureButton: TextView? = null
    /**
     * This is optional and is read when a button is tapped, so setting it late still takes effect.
     */
    private var tipListener: TipListener?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_tip)
        titleTextView = findViewById(R.id.title)
        contentTextView = findViewById(R.id.content)
        sureButton = findViewById(R.id.sure)
        closeButton = findViewById(R.id.close)
        init()
    }

    private fun init() {
        //设置标题
        titleTextView?.apply {
            setText(title)
        }
        //设置内容
        contentTextView?.apply {
            setText(content)
        }
        //设置确定按钮文字
        sureText?.apply {
            sureButton?.setText(this)
        }
        //设置关闭按钮文字
        closeText?.apply {
            closeButton?.setText(this)
        }

        //设置关闭按钮
        closeButton?.apply {
            setOnClickListener {
                dismiss()
                tipListener?.close()
            }
        }
        //设置确定按钮
        sureButton?.apply {
            setOnClickListener {
                // There is no dismiss here, unlike the close button, so the dialog stays on screen
                // after sure is called.
                tipListener?.sure()
            }
        }
    }

    /**
     *设置内容
     */
    fun setContent(content: String){
        // This does nothing if called before onCreate has bound the view.
        contentTextView?.apply {
            setText(content)
        }
    }

    /**
     * 监听回调
     */
    interface TipListener{
        fun close()
        fun sure()
    }
    fun setTipListener(listener:TipListener){
        this.tipListener = listener
    }
}
