/*
 * Base dialog that inflates a view binding in onCreate, makes its root the content view, and then
 * runs initData, initObserver and initClick in that order. BaseActivity runs initObserver first
 * instead. Subclasses call setupBottomWindow or setupCenterWindow to size the window.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

abstract class BaseDialog<VB : ViewBinding>(
    context: Context,
    themeResId: Int = 0
) : Dialog(context, themeResId){
    lateinit var binding: VB
        protected set

    /**
     * The window becomes full width, as tall as its content, and pinned to the bottom, and it
     * resizes when the soft keyboard opens. Nothing happens if window is null.
     */
    protected fun setupBottomWindow(){
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(android.view.Gravity.BOTTOM)
            setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

    }
    /**
     * The window is sized to its content and centred on screen.
     */
    protected fun setupCenterWindow() {
        window?.apply {
            setLayout(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setGravity(android.view.Gravity.CENTER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflater = LayoutInflater.from(context)
        binding = getViewBinding(inflater)
        // binding stays unset until onCreate, which runs on the first show, so reading it any
        // earlier throws.
        setContentView(binding.root)

        initData()
        initObserver()
        initClick()
    }

    protected abstract fun getViewBinding(inflater: LayoutInflater): VB
    protected open fun initObserver() {}
    protected open fun initData() {}
    protected open fun initClick() {}
}
