/*
 * Each subclass supplies a binding inflater and a view model class; the base wires them up across
 * the fragment lifecycle and calls the three init hooks in a fixed order.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

/**
 * Fragment counterpart of BaseActivity: the binding is inflated in onCreateView, the view model is
 * scoped to this fragment, and initObserver, initData and initClick run once the view exists.
 */
abstract class BaseFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment() {
    /**
     * Reassigned on every onCreateView; reading it before then throws because it is lateinit.
     */
    lateinit var binding: VB
        protected set
    lateinit var viewModel: VM
    /**
     * Set in onAttach, so it is ready before onCreateView runs.
     */
    lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // ViewModelProvider(this) returns the instance already held by this fragment's store, if
        // there is one.
        viewModel = ViewModelProvider(this)[getViewModelClass()]
        binding = getViewBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before initData starts loading.
        initObserver()
        initData()
        initClick()
    }

    protected abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB
    protected abstract fun getViewModelClass(): Class<VM>
    protected open fun initObserver() {}
    protected open fun initData() {}
    protected open fun initClick() {}
}
