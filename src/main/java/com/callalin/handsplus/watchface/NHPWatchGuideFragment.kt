/*
 * Shows a dialog that pages horizontally through four fixed guide images, with a tab strip kept in
 * step with the pager. onCreateView inflates the binding, gives the pager a lazily created adapter
 * over the drawable array, attaches a TabLayoutMediator so there is one tab per page, and wires
 * the close icon to dismiss. onDestroyView clears the binding. onStart stretches the window to
 * full width with a transparent background. show() wraps the standard DialogFragment show under a
 * fixed tag.
 */
package com.callalin.handsplus.watchface

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator
import com.callalin.handsplus.R
import com.callalin.handsplus.databinding.FragmentWatchGuideBinding
import com.callalin.handsplus.databinding.ListitemWatchGuideImageBinding

class NHPWatchGuideFragment : DialogFragment() {
    private var _binding : FragmentWatchGuideBinding? = null
    /**
     * Pages appear in this order, and the page count equals this array's length, so adding an
     * entry adds both a page and a tab.
     */
    private val _arrGuideData = arrayOf(
        R.drawable.watchface_guide_img_01,
        R.drawable.watchface_guide_img_02,
        R.drawable.watchface_guide_img_03,
        R.drawable.watchface_guide_img_04
    )
    private val _adapter : NHPWatchGuideAdapter by lazy { NHPWatchGuideAdapter(_arrGuideData)  }

    override fun onStart() {
        super.onStart()
        // Sizing happens in onStart because the dialog window exists by then; a null dialog or
        // window skips it.
        dialog?.window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentWatchGuideBinding.inflate(inflater, container, false)

        binding.apply {
            pagerGuide.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            pagerGuide.adapter = _adapter
            TabLayoutMediator(layoutTab, pagerGuide) { tab, position ->
                pagerGuide.currentItem = tab.position
            }.attach()

            ivClose.setOnClickListener {
                dismiss()
            }
        }

        _binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    fun show(fragmentManager: FragmentManager) {
        try {
            // An instance that is already showing is dismissed first. Any exception from showing
            // is printed and swallowed, so the caller gets no sign of failure.
            if (this.isAdded && this.isVisible) {
                this.dismiss()
            }
            super.show(fragmentManager, "NHPWatchGuideFragment")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Binds one image per position straight from the array of resource ids; getItemCount returns
     * the array size, so no position past its end is bound.
     */
    class NHPWatchGuideAdapter(private val _arrData : Array<Int>) : RecyclerView.Adapter<NHPGuideItemImageViewHolder?>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NHPGuideItemImageViewHolder {
            return NHPGuideItemImageViewHolder(ListitemWatchGuideImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount(): Int = _arrData.size

        override fun onBindViewHolder(holder: NHPGuideItemImageViewHolder, position: Int) {
            holder.binding.ivGuide.setImageResource(_arrData[position])
        }

    }

    class NHPGuideItemImageViewHolder(val binding : ListitemWatchGuideImageBinding) : RecyclerView.ViewHolder(binding.root)
}
