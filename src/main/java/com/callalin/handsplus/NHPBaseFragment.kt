/*
 * Base fragment that inflates its view binding through the constructor-supplied inflate function
 * and keeps it only between onCreateView and onDestroyView, so mBinding is null outside that span.
 * It also tracks the host Activity between onAttach and onDetach, and shows or hides a lazily
 * built loading dialog. The loading helpers return quietly when no Activity is attached and
 * swallow any exception from the dialog.
 */
package com.callalin.handsplus

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.callalin.handsplus.custom.NHPLoadingDialog

abstract class NHPBaseFragment<VB : ViewBinding>(private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB) : NHPFragment() {

    protected val mPref: NHPPrefCtl by lazy {
        NHPPrefCtl.getInstance(NHPApplication.mInstance.applicationContext)
    }

    private var _binding: VB? = null
    val mBinding get() = _binding

    var mActivity: Activity? = null
        private set

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the context is not an Activity.
        mActivity = context as Activity
    }

    override fun onDetach() {
        mActivity = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = inflate.invoke(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private val mLoadingDialog: NHPLoadingDialog by lazy {
        // Built on first use with the Activity attached at that moment and kept for the fragment's
        // lifetime.
        NHPLoadingDialog(mActivity!!)
    }

    protected fun showLoadingDialog() {
        try {
            val activity = mActivity
            if( activity == null ) return
            mLoadingDialog.show()
        } catch ( e: Exception ) {
        }
    }

    fun dismissLoadingDialog() {
        try {
            val activity = mActivity
            if( activity == null ) return
            mLoadingDialog.dismiss()
        } catch ( e: Exception ) {
        }
    }
}
