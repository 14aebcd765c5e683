/*
 * Shows a dialog that is cancelled by an outside touch and whose list displays whatever adapter
 * the caller passes to setAdapter. The binding is inflated during construction, so setAdapter
 * works before or after show.
 */
package com.callalin.handsplus.custom

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.callalin.handsplus.R
import com.callalin.handsplus.databinding.DialogCommonListAlertLayoutBinding

class NXCommonListDialog(private val mContext: Context): NHPDialog(mContext, R.style.AppTheme_Transparent_Dialog_Alert) {
    private val mBinding by lazy { DialogCommonListAlertLayoutBinding.inflate(layoutInflater) }

    init {
        super.setCanceledOnTouchOutside(true)
        super.setContentView(mBinding.root)
    }

    fun setAdapter(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
        mBinding.rvList.adapter = adapter
    }
}
