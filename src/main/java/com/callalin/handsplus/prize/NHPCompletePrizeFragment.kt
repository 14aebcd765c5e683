/*
 * Shows the final screen of the prize flow. Its view comes from a lazily inflated binding, and a
 * view log is sent once the view exists. The confirm button broadcasts a close-menu action and
 * finishes the hosting activity.
 */
package com.callalin.handsplus.prize

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.callalin.handsplus.NHPFragment
import com.callalin.handsplus.a2s.HandsLog
import com.callalin.handsplus.databinding.FragmentCompletePrizeBinding
import com.callalin.handsplus.util.NHPUtil

class NHPCompletePrizeFragment : NHPFragment() {
    private val mBinding by lazy {
        FragmentCompletePrizeBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListener()
        HandsLog(requireActivity()).SendA2SViewLog("NHPRedeemComplete")
    }

    private fun setupListener() {
        mBinding.btnConfirm.setOnClickListener {
            activity?.let {
                // The broadcast is sent before finish(). The cast assumes the host is
                // NHPPrizeEventActivity, which is a precondition of this screen.
                NHPUtil.sendBroadcast(it, "com.callalin.handsplus.close_main_menu")
                (it as NHPPrizeEventActivity).finish()
            }
        }
    }
}
