/*
 * Shows the selected auction item's detail inside a nested scroll view and tells a listener
 * whether the item name should appear as the title. When the base class reports that the
 * item-select load is complete, the fragment reads the result from the shared
 * NHPAuctionItemSelectInfo holder. It then rebuilds the container's contents. The title callback
 * is reapplied on every scroll change.
 */
package com.callalin.handsplus.auction.itemdetail

import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import com.callalin.handsplus.auction.network.info.NHPAuctionItemSelectInfo
import com.callalin.handsplus.auction.network.result.NHPAuctionItemSelectResult
import com.callalin.handsplus.databinding.FragmentAuctionItemDetailBinding

class NHPAuctionItemDetailFragment : NHPAuctionItemDetailBaseFragment<FragmentAuctionItemDetailBinding>(FragmentAuctionItemDetailBinding::inflate) {

    private var onChangeTitle: ((String, Boolean) -> Unit)? = null     // title scroll으로 보일때만 보여주기위한 콜백

    fun setOnChangeTitle(onChangeTitle: ((String, Boolean)->Unit)?){
        this.onChangeTitle = onChangeTitle
    }

    override fun bindEvent() {
        super.bindEvent()

        // Each scroll event rereads the item name from the shared result, so the callback always
        // gets the current name; with no result it gets an empty string.
        mBinding?.vwNestedScrollView?.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val itemName = NHPAuctionItemSelectInfo.getResult()?.handsAuctionItemSelect?.itemName ?: ""
            // For example, scrollY 0 to 4 reports false (title hidden), and 5 or more reports
            // true.
            if(scrollY < 5){
                onChangeTitle?.invoke(itemName, false)
            }
            else{
                onChangeTitle?.invoke(itemName, true)
            }
        }
    }

    private fun updateViews(data: NHPAuctionItemSelectResult?) {
        // The early return happens only when there is no activity and the fragment is also not
        // added.
        if (activity == null && !isAdded) {
            return // 프래그먼트가 아직 활동에 연결되지 않았으면 여기서 반환
        }
        mBinding?.vwContainer?.let { container ->
            container.removeAllViews()
            makeupDetailLayout(container, data, false)
        }
    }

    override fun getMainItemInfoContainer(): ViewGroup? {
        return mBinding?.vwContainer
    }

    override fun loadItemSelectComplete() {
        updateViews(NHPAuctionItemSelectInfo.getResult())
    }

    override fun loadItemSelectError(code: Int, errmsg: String?) {
    }
}
