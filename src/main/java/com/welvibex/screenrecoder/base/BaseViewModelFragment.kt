/*
 * Base fragment that inflates layoutId unattached, and once the view exists builds the optional
 * ViewModel, then calls initData, initView and start in that order. showLoading and hideLoading
 * raise and remove one non-cancelable spinner dialog.
 */
package com.welvibex.screenrecoder.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

abstract class BaseViewModelFragment<VM : ViewModel> : Fragment() {
    protected var viewModel: VM? = null
    private var loading: Dialog? = null

    abstract fun layoutId(): Int

    abstract fun providerVMClass(): Class<VM>?

    abstract fun initView()

    abstract fun initData()

    abstract fun start()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null class from providerVMClass leaves viewModel null; ViewModelProvider scopes the
        // instance to this fragment, so it survives configuration changes.
        viewModel = providerVMClass()?.let { ViewModelProvider(this).get(it) }
        // initView hands the list that initData fills to the adapter, which copies it.
        initData()
        initView()
        start()
    }

    fun showLoading(context: Context?) {
        // With a null context nothing is shown and the field keeps its previous dialog.
        loading = Dialog(context ?: return).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
            show()
        }
    }

    fun hideLoading() {
        loading?.dismiss()
        loading = null
    }
}
