/*
 * Drives the lower compare area of an auction item detail screen. The main container shows the
 * selected item, and a collapsible section below it shows one equipment entry from the same result
 * at a time. Both sections start INVISIBLE in initView and are revealed once
 * loadItemSelectComplete passes NHPAuctionItemSelectInfo.getResult_2() to updateViews. Two fields
 * keep state across calls: mCurrentCompareIndex picks the shown equipment entry, and
 * mIsExpandedCompare sets the section's layout weight and arrow icon. Title-bar clicks toggle
 * expansion and compare-button clicks advance the index, and both rebuild the compare container
 * from that shared result.
 */
package com.callalin.handsplus.auction.itemdetail

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible

import com.callalin.handsplus.R
import com.callalin.handsplus.a2s.HandsLog
import com.callalin.handsplus.auction.network.info.NHPAuctionItemSelectInfo
import com.callalin.handsplus.auction.network.result.NHPAuctionItemSelectResult
import com.callalin.handsplus.databinding.FragmentAuctionItemDetailCompareBinding

/**
 * 경매장 > 검색 > 아이템 상세 > 하단 비교
 */
class NHPAuctionItemDetailCompareFragment : NHPAuctionItemDetailBaseFragment<FragmentAuctionItemDetailCompareBinding>(
    FragmentAuctionItemDetailCompareBinding::inflate
) {
    /**
     * Index into equipItemArray of the compared entry. It is not reset when a new result loads, so
     * getOrNull in makeupCompareItemLayout passes null when the index lies beyond a shorter array.
     */
    private var mCurrentCompareIndex = 0
    /**
     * Stays false until the first title-bar click, so the compare section starts collapsed.
     */
    private var mIsExpandedCompare = false

    override fun initView() {
        super.initView()
        mBinding?.vwMainLayout?.visibility = View.INVISIBLE
        mBinding?.vwCompareLayout?.visibility = View.INVISIBLE
    }

    override fun bindEvent() {
        super.bindEvent()
        mBinding?.apply {
            // Apply fold/unfold behavior to the entire title bar
            vwCompareTitleLayout?.setOnClickListener {
                mIsExpandedCompare = !mIsExpandedCompare
                updateCompareView(mIsExpandedCompare)
                HandsLog(requireContext()).SendA2SClickLog(
                    "NHPAuctionItemDetailActivity",
                    "AMH_SEARCH_TAB",
                    "Height"
                )
            }

            // 다른 장비 비교하기 버튼 이벤트 처리
            tvCompareOtherEquipment?.setOnClickListener {
                handleCompareOtherEquipment()
                // requireContext throws when the fragment is detached, so the click log is sent
                // only while the fragment has an activity and is added.
                if (activity != null && isAdded) {
                    HandsLog(requireContext()).SendA2SClickLog(
                        "NHPAuctionItemDetailActivity",
                        "AMH_SEARCH_TAB",
                        "Compare"
                    )
                }
            }
        }
    }

    /**
     * 하단 비교 레이아웃 펼침/접힘 상태 업데이트
     * @param isExpanded true: 하단 확장, false: 하단 접힘
     */
    private fun updateCompareView(isExpanded: Boolean) {
        mBinding?.apply {
            vwCompareLayout?.visibility = View.VISIBLE

            // The section is made visible in both states. Expanded uses weight 1 with height 0 so
            // it takes the remaining space of its parent, and collapsed uses weight 0 with
            // WRAP_CONTENT. The casts require that parent to be a LinearLayout.
            if (isExpanded) {
                // 하단 레이아웃 확장 (weight=1, height=0)
                (vwCompareLayout!!.layoutParams as LinearLayout.LayoutParams).apply {
                    weight = 1f
                    height = 0
                }.let { vwCompareLayout!!.layoutParams = it }
                // 아이콘을 down으로 변경
                ivFoldIcon!!.setImageResource(R.drawable.selector_ico_arrow_down)

                // 하단 아이템 정보 업데이트
                makeupCompareItemLayout(NHPAuctionItemSelectInfo.getResult_2(), true)
            } else {
                // 하단 레이아웃 축소 (weight=0, height=WRAP_CONTENT)
                (vwCompareLayout!!.layoutParams as LinearLayout.LayoutParams).apply {
                    weight = 0f
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }.let { vwCompareLayout!!.layoutParams = it }
                // 아이콘을 up으로 변경
                ivFoldIcon!!.setImageResource(R.drawable.selector_ico_arrow_up)

                // 접힌 상태에서도 아이템 정보 업데이트
                makeupCompareItemLayout(NHPAuctionItemSelectInfo.getResult_2(), false)
            }
        }
    }

    /**
     * "다른 장비 비교하기" 버튼 클릭 처리
     * 클릭 시마다 다음 장비로 이동하며 마지막에 도달하면 첫 번째 장비(index 0)로 순환
     */
    private fun handleCompareOtherEquipment() {
        val result = NHPAuctionItemSelectInfo.getResult_2()
        val equipItemArray = result.handsAuctionEquipItemList?.equipItemArray

        if (equipItemArray.isNullOrEmpty()) return

        // With three entries the index goes 0→1→2→0 on successive clicks. A null or empty array
        // returns earlier and leaves both the index and the view unchanged.
        if (mCurrentCompareIndex < equipItemArray.size - 1) {
            mCurrentCompareIndex++
        } else {
            mCurrentCompareIndex = 0 // 마지막이면 0부터 다시 시작
        }

        // UI 업데이트
        makeupCompareItemLayout(result, this.mIsExpandedCompare)
    }

    private fun updateViews(data: NHPAuctionItemSelectResult?) {
        // Returns only when there is no activity and the fragment is also not added; either
        // condition alone lets the update proceed.
        if (activity == null && !isAdded) return

        // The main section is filled first, then the compare section is redrawn using the stored
        // expansion state and index.
        makeupItemLayout(data)
        updateCompareView(this@NHPAuctionItemDetailCompareFragment.mIsExpandedCompare)
    }

    private fun makeupItemLayout(data: NHPAuctionItemSelectResult?) {
        // Old children are cleared before the container is handed to makeupDetailLayout, and the
        // main section hidden in initView is then shown.
        mBinding?.vwMainContainer?.let {
            it.removeAllViews()
            makeupDetailLayout(it, data, true)
        }
        mBinding?.vwMainLayout?.visibility = View.VISIBLE
    }

    private fun makeupCompareItemLayout(data: NHPAuctionItemSelectResult?, isExpanded: Boolean) {
        val equipItemArray = data?.handsAuctionEquipItemList?.equipItemArray
        // A null or empty array changes nothing, so the compare container keeps its previous views
        // and the button keeps its visibility.
        if (equipItemArray != null && equipItemArray.isNotEmpty()) {
            mBinding?.let { binding ->
                binding.vwCompareContainer?.let { container ->
                    // 기존 뷰 제거
                    container.removeAllViews()

                    // 레이아웃 생성
                    makeupDetailLayout(
                        container,
                        data?.handsAuctionEquipItemList?.equipItemArray?.getOrNull(mCurrentCompareIndex),
                        null,
                        null,
                        null,
                        true,
                        isExpanded,
                        true
                    )
                }

                // 장비가 1개 이하인 경우 버튼 숨김
                binding.tvCompareOtherEquipment?.isVisible = equipItemArray.size > 1
            }
        }
    }

    /**
     * Hands the main container to the base class, which defines this hook.
     */
    override fun getMainItemInfoContainer(): ViewGroup? = mBinding?.vwMainContainer

    override fun loadItemSelectComplete() {
        updateViews(NHPAuctionItemSelectInfo.getResult_2())
    }

    override fun loadItemSelectError(code: Int, err_msg: String?) {

    }
}
