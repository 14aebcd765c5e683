/*
 * Shows watchface thumbnails in a grid and passes the adapter's callbacks on to an outside
 * listener. The adapter is built once with this fragment as its callback, along with the view mode
 * and header message id. setDatas hands data to it, and reload forces a full redraw. onCreateView
 * uses three columns, or four when the smallest screen width is at least 600dp, and a span lookup
 * lets view-type-0 items fill a whole row. Requests for the character list, the current selection
 * and thumbnail clicks go to dataInterface, which is set through setDataInterface; until it is set
 * they return null or do nothing.
 */
package com.callalin.handsplus.watchface

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.callalin.handsplus.databinding.FragmentWatchfaceThumbnailBinding
import com.callalin.handsplus.struct.CharacterBasicData
import com.callalin.handsplus.watchface.model.NHPWatchfaceData

class NHPWatchfaceThumbnailFragment(private val viewMode:Int = 0, private val headerMsgResId:Int = -1) : Fragment(), NHPWatchfaceThumbnailRecyclerAdapter.NHPWatchfaceThumbnailInterface {
    private var _binding : FragmentWatchfaceThumbnailBinding? = null
    val binding: FragmentWatchfaceThumbnailBinding? = _binding
    /**
     * The adapter belongs to the fragment rather than the view, so data given through setDatas
     * before onCreateView, or kept across view recreation, stays in place.
     */
    private val _adapter : NHPWatchfaceThumbnailRecyclerAdapter = NHPWatchfaceThumbnailRecyclerAdapter(this, viewMode, headerMsgResId)
    private var dataInterface: NHPWatchfaceThumbnailRecyclerAdapter.NHPWatchfaceThumbnailInterface ?= null

    fun setDataInterface(dataInterface: NHPWatchfaceThumbnailRecyclerAdapter.NHPWatchfaceThumbnailInterface?) {
        this.dataInterface = dataInterface
    }

    fun setDatas(datas: Array<NHPWatchfaceData>?) {
        _adapter.setDatas(datas)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentWatchfaceThumbnailBinding.inflate(inflater, container, false)
        binding.listThumbnail.setHasFixedSize(true)
        binding.listThumbnail.adapter = _adapter

        // isTablet returns false when the fragment is not added, so the grid then falls back to
        // three columns.
        val spanCount = if(isTablet()){4}else{3}

        val layoutManager = GridLayoutManager(container?.context, spanCount)
        layoutManager.spanSizeLookup = NHPWatchfaceThumbnailGridLookup(spanCount)
        binding.listThumbnail.layoutManager = layoutManager
        _adapter.notifyDataSetChanged()

        _binding = binding
        return binding.root
    }

    private fun isTablet(): Boolean = isAdded && requireActivity().resources.configuration.smallestScreenWidthDp >= 600

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    fun reload() {
        _adapter?.notifyDataSetChanged()
    }

    override fun characterList(): List<CharacterBasicData>? { return dataInterface?.characterList() }
    override fun getSelectionData(): NHPWatchfaceData?  { return dataInterface?.getSelectionData() }
    /**
     * The adapter's sender is replaced with this fragment, so the listener learns which fragment
     * raised the click.
     */
    override fun thumbnailClick(sender: Any?, data: NHPWatchfaceData, position: Int) { dataInterface?.thumbnailClick(this, data, position) }

    // viewType 0 항목은 한 줄 전체를 차지
    inner class NHPWatchfaceThumbnailGridLookup(private val columCount: Int) : GridLayoutManager.SpanSizeLookup() {
        /**
         * Example: with 4 columns, an item of view type 0 returns 4 and takes a full row, while
         * every other item returns 1, so four of them share a row.
         */
        override fun getSpanSize(position: Int): Int = if (_adapter.getItemViewType(position) == 0) columCount else 1
    }
}
