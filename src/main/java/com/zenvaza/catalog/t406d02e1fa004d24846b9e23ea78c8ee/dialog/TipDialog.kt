/*
 * Shows a title, a message and two buttons from the dialog_tip layout, and reports button taps to
 * an optional TipListener. onCreate binds the views and only then runs init, so the text and click
 * handlers are set once the dialog is created. Both buttons dismiss the dialog before calling the
 * listener.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.dialog

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R

class TipDialog(context: Context, private val title:String, private val content:String, private val sureText:String?=null, private val closeText:String?=null): BaseDialog(context) {
    private var titleTextView: TextView? = null
    private var contentTextView: TextView? = null
    private var closeButton: TextView? = null
    private var sureButton: TextView? = null
    /**
     * Set through setTipListener and read when a button is tapped, so it can be set before or
     * after the dialog is shown.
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
            // When sureText or closeText is null, that button keeps the text given in the layout.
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
                dismiss()
                tipListener?.sure()
            }
        }
    }

    /**
     *设置内容
     */
    fun setContent(content: String){
        // Before onCreate has run, the view is still null and this call has no effect.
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
