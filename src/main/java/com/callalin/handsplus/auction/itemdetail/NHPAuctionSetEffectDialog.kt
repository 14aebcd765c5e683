/*
 * Builds a dialog listing the pieces of an item set and that set's effects, marking which effect
 * tiers are active. setItemSetEffectData stores the data and the pet flag, then clears the content
 * container and refills it in three parts: one row for each named set piece, a divider, then one
 * block for each effect title. The raw effect lines are grouped into SetEffectInfo objects, and
 * each block's text is enabled only when the set holds enough pieces for that tier. The only
 * button closes the dialog.
 */
package com.callalin.handsplus.auction.itemdetail

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.callalin.handsplus.R
import com.callalin.handsplus.auction.network.result.NHPAuctionSetItemData
import com.callalin.handsplus.custom.NHPDialog
import com.callalin.handsplus.databinding.DialogAuctionSetEffectLayoutBinding
import com.callalin.handsplus.databinding.ListitemSetEffectItemInfoBinding
import com.callalin.handsplus.databinding.ListitemSetEffectTitleBinding
import com.callalin.handsplus.util.kt.toPx

class NHPAuctionSetEffectDialog(context: Context) : NHPDialog(context) {

    private val mBinding by lazy { DialogAuctionSetEffectLayoutBinding.inflate(layoutInflater) }

    private var mSetEffectData: NHPAuctionSetItemData? = null

    private var mIsPetSet: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        initDialogLayout()
        bindDialogEvent()
    }

    private fun initDialogLayout() {

    }

    private fun bindDialogEvent() {
        mBinding.tvConfirmButton.setOnClickListener {
            dismiss()
        }
    }

    private fun makeupDialogLayout() {
        // Without data, nothing is drawn.
        mSetEffectData?.let { data ->
            mBinding.tvTitle.text = data.setName

            // Effect Layout Clear
            mBinding.vwContentLayout.removeAllViews()

            mBinding.vwContentLayout.apply {
                try {

                    // 세트 아이템 정보 출력
                    data.appliedSetItemArr.forEach {
                        val itemName = it.appliedSetItemName
                        val itemCategory = it.appliedSetItemPart
                        // The equipped flag is passed on as a byte and picks the row color.
                        val itemPart = it.isEquipped

                        if (itemName.isNotEmpty()) {
                            addView(
                                getSetItemInfoLayout(
                                    itemName,
                                    itemCategory,
                                    itemPart
                                ).root, LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )
                            )
                        }
                    }

                    // 구분선 출력
                    addView(
                        getDividerLayout(Rect(0, 12.toPx, 0, 6.toPx)),
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    )

                    // Set Effect 파싱하여 해당 세트 개수에 따라 활성화/비활성화 된 상태를 체크하여 데이터를 추가한다.
                    val appliedSetItemEffectCount = data.appliedSetItemEffectCount
                    val setEffectInfoList = ArrayList<SetEffectInfo>()

                    // A line is a title when, with its spaces removed, it contains the marker
                    // resource string. Any other line belongs to the most recent title.
                    data.appliedSetItemEffectArr.forEachIndexed { index, obj ->
                        val effect = obj as String
                        val replaceEffect = effect.replace(" ", "")
                        if (replaceEffect.contains(context.getString(R.string.auction_item_detail_set_effect_empty_space))) {
                            // 활성화 여부 체크 (펫 세트는 항상 비활성화)
                            var count = 0
                            // The first run of digits in the title is its piece count; for a pet
                            // set the count stays 0. A digit run too long for Int makes toInt
                            // throw, and the count falls back to 0.
                            try {
                                if(!mIsPetSet) {
                                    count = Regex("\\d+").findAll(replaceEffect)
                                        .map { it.value.toInt() }
                                        .toList()
                                        .firstOrNull() ?: 0
                                }
                            } catch (e: Exception) {
                                count = 0
                            }
                            // For example, a title holding 3 is active when
                            // appliedSetItemEffectCount is 3 or more and inactive when it is 2. A
                            // count of 0 is never active.
                            val isActive = count != 0 && count <= appliedSetItemEffectCount
                            // 세트 효과 타이틀
                            setEffectInfoList.add(
                                SetEffectInfo().apply {
                                    title = effect
                                    this.isActive = isActive
                                }
                            )
                        } else {
                            // 타이틀이 아닌 항목은 마지막 타이틀의 appliedEffect에 추가
                            val lastItem = setEffectInfoList.lastOrNull()
                            lastItem?.let {
                                var effectStr = effect
                                if (it.appliedEffect.isNotEmpty()) {
                                    // Joins the lines with a newline, so a title with lines "A"
                                    // and "B" gets "A\nB".
                                    effectStr = it.appliedEffect + "\n" + effect
                                }
                                it.appliedEffect = effectStr
                            }
                        }
                    }

                    setEffectInfoList.forEach { setEffectInfo ->
                        addView(
                            getSetItemEffectWithTitleLayout(
                                setEffectInfo.title,
                                setEffectInfo.appliedEffect,
                                setEffectInfo.isActive
                            ).root, LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        )
                    }

                } catch (e: Exception) {
                    // Any failure while building is only printed, and the dialog shows whatever
                    // was added up to that point.
                    e.printStackTrace()
                }
            }

        }
    }

    // 세트 아이템 정보
    private fun getSetItemInfoLayout(
        itemName: String,
        itemCategory: String,
        itemPart: Byte
    ): ListitemSetEffectItemInfoBinding {
        val itemInfoBinding = ListitemSetEffectItemInfoBinding.inflate(layoutInflater, null, false)
        itemInfoBinding.apply {
            tvSetItemName.text = removeSharp(itemName)
            tvSetItemCategory.text = itemCategory
            // Value 1 and value 2 each get their own accent color; every other value uses the gray
            // text color.
            val colorId = when (itemPart) {
                1.toByte() -> {
                    R.color.color_FF8E42
                }
                2.toByte() -> {
                    R.color.color_FFB21C
                }
                else -> {
                    R.color.textColor_747A86
                }
            }
            tvSetItemName.setTextColor(ContextCompat.getColor(context, colorId))
            tvSetItemCategory.setTextColor(ContextCompat.getColor(context, colorId))
        }
        return itemInfoBinding
    }

    // 성장 옵션 정보
    private fun getSetItemEffectWithTitleLayout(
        title: String,
        effect: String,
        isActive: Boolean
    ): ListitemSetEffectTitleBinding {
        val effectInfoBinding = ListitemSetEffectTitleBinding.inflate(layoutInflater, null, false)
        effectInfoBinding.apply {
            tvSetItemTitle.text = title
            // Escaped two-character sequences in the server text become real line breaks before
            // display.
            val effectStr = removeSharp(effect)
            tvSetItemEffect.text = effectStr
            // A title with no effect lines shows only the title.
            tvSetItemEffect.visibility = if(effectStr.isNotEmpty()) View.VISIBLE else View.GONE
            // The disabled state is what marks an inactive tier.
            tvSetItemEffect.isEnabled = isActive
        }
        return effectInfoBinding
    }

    // 구분선
    private fun getDividerLayout(rect: Rect): View {
        val layout = FrameLayout(context)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            1.toPx
        )
        val strokeView = View(context).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.lineColor_EFEFEF))
        }
        layout.addView(strokeView, layoutParams)
        layout.setPadding(rect.left, rect.top, rect.right, rect.bottom)
        return layout
    }

    /**
     * Turns the literal text \n and \r into the matching control characters.
     */
    private fun removeSharp(str: String) = str.replace("\\n", "\n").replace("\\r", "\r")

    /**
     * The pet flag has to be stored before makeupDialogLayout, because the title parsing reads it.
     */
    fun setItemSetEffectData(data: NHPAuctionSetItemData, isPetSet: Boolean) {
        mSetEffectData = data
        mIsPetSet = isPetSet
        makeupDialogLayout()
    }
}
