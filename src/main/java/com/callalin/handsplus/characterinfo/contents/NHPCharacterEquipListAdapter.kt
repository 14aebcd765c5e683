/*
 * Shows one character's equipment as a vertical list framed by a spacer header row and a spacer
 * footer row. The header height comes from init and the footer height, list and empty message from
 * setContentType, which rebinds everything. Each content row shows an icon, name, star level, an
 * extra marker and a grade or masterpiece line, and carries its item and extra text as view tags
 * for the shared click listener to read.
 */
package com.callalin.handsplus.characterinfo.contents

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.callalin.handsplus.R
import com.callalin.handsplus.struct.EquipBasic
import com.callalin.handsplus.struct.EquipCash
import com.callalin.handsplus.util.NHPImageUtils

class NHPCharacterEquipListAdapter(private val clickListener: View.OnClickListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        // 아이템 타입
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_FOOTER = 1
        private const val VIEW_TYPE_CONTENT = 2
    }

    /**
     * Footer and header spacer heights in pixels, applied to the spacer layout each time those
     * rows are bound.
     */
    private var mFooterHeight = 0
    private var mHeaderHeight = 0
    /**
     * Every element is cast to EquipBasic when bound, so callers must pass only EquipBasic
     * instances or subclasses.
     */
    private val mArrEquipItem = ArrayList<Any>()
    private var mEmptyMessageResId = R.string.cdetail_empty_item

    // 데이터 변경
    fun setContentType(arrEquipItem: List<Any>, footerHeight: Int, emptyMsgResId: Int) {
        mFooterHeight = footerHeight
        mEmptyMessageResId = emptyMsgResId
        mArrEquipItem.clear()
        mArrEquipItem.addAll(arrEquipItem)
        notifyDataSetChanged()
    }

    // 초기화
    fun init(headerHeight: Int) {
        mHeaderHeight = headerHeight
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER, VIEW_TYPE_FOOTER -> {
                val binding = ViewHolderTempItem.getBinding(parent)
                ViewHolderTempItem(binding)
            }
            else -> {
                val binding = ViewHolderContentItem.getBinding(parent).apply {
                    // One listener instance serves all rows; it tells rows apart only by the tags
                    // set in onBindViewHolder.
                    type1Container.setOnClickListener(clickListener)
                }
                ViewHolderContentItem(binding)
            }
        }
    }

    override fun getItemCount(): Int {
        // The two extra rows are the header and footer, so an empty list still yields 2 rows and
        // the footer can show the empty message.
        return mArrEquipItem.size + 2
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return VIEW_TYPE_HEADER
        }
        // With 3 items the count is 5, so position 4 is the footer and positions 1 to 3 are
        // content.
        val endCount = itemCount - 1
        return if (position == endCount) {
            VIEW_TYPE_FOOTER
        } else VIEW_TYPE_CONTENT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolderContentItem) {
            val binding = holder.binding
            binding.type1Container.visibility = View.VISIBLE
            binding.type2Container.visibility = View.GONE

            // 데이터 설정
            if (position <= mArrEquipItem.size) {
                val context = binding.root.context
                // 장착 아이템
                val data = mArrEquipItem[position - 1] as EquipBasic

                // 아이템 이미지
                val imgRequest = IconRequest(IconRequest.IMGTYPE.ITEMICON)
                imgRequest.nItemID = data.nItemID
                // Resets to the placeholder first so a recycled row does not keep showing the
                // previous item's icon while the new one loads.
                binding.type1Image.setImageResource(R.drawable.list_thum_noimage)
                NHPImageUtils.displayDotImageFromUrl(context, imgRequest.EncryptUrl(), binding.type1Image)

                // 아이템 이름
                binding.type1NameText.text = data.GetItemName(context)

                // 강화 단계
                val stars = data.nStar
                if (stars > 0) {
                    binding.type1StarText.text = String.format("%d성 강화", stars)
                    binding.type1StarText.visibility = View.VISIBLE
                } else {
                    binding.type1StarText.visibility = View.GONE
                }

                // 애디셔널 여부
                if (data is EquipCash && (data as EquipCash).isCashBasicShare) {
                    // 애디셔널 적용
                    binding.type1StarText2.visibility = View.VISIBLE
                } else {
                    binding.type1StarText2.visibility = View.GONE
                }

                // 잠재능력, 장인특성
                var equipData = ""
                // A grade string takes precedence, so the masterpiece name is used only when there
                // is no grade and nMasterPiece is positive.
                if (data.GetGradeStr() != "") { // 잠재능력
                    equipData += String.format("(%s) ", data.GetGradeStr())
                } else if (data.nMasterPiece > 0) { // 장인특성
                    equipData += String.format("(%s) ", data.GetMasterPieceName(context))
                }

                // For example, grade "A" and position "B" give "(A) B"; with neither a grade nor a
                // masterpiece, only the position string remains.
                equipData += data.GetPosStr()

                if (TextUtils.isEmpty(equipData)) {
                    binding.type1ExtraText.visibility = View.GONE
                } else {
                    binding.type1ExtraText.visibility = View.VISIBLE
                    // The text is parsed as HTML, so markup inside the grade or position strings
                    // is rendered rather than shown literally.
                    binding.type1ExtraText.text = HtmlCompat.fromHtml(equipData, HtmlCompat.FROM_HTML_MODE_COMPACT)
                }
                // These tags are the only way the click listener learns which item and which extra
                // text belong to the tapped row.
                binding.type1Container.setTag(R.id.item_data, data)
                binding.type1Container.setTag(R.id.item_data_extra, equipData)
            }
        } else if (holder is ViewHolderTempItem) {
            val viewType = getItemViewType(position)
            if (viewType == VIEW_TYPE_HEADER) {
                val binding = holder.binding
                val params = binding.spacingLayout.getLayoutParams()
                params.height = mHeaderHeight
                binding.spacingLayout.setLayoutParams(params)
                binding.spacingDividerLayout.visibility = View.VISIBLE
            } else if (viewType == VIEW_TYPE_FOOTER) {
                val binding = holder.binding
                val params = binding.spacingLayout.getLayoutParams()
                params.height = mFooterHeight
                binding.spacingLayout.setLayoutParams(params)
                // The divider shows only under the header and never above the footer.
                binding.spacingDividerLayout.visibility = View.GONE

                // 빈 목록
                if (mArrEquipItem.isEmpty()) {
                    binding.layoutEmptyList.visibility = View.VISIBLE
                    binding.txtEmptyLayoutMessage.setText(mEmptyMessageResId)
                } else {
                    binding.layoutEmptyList.visibility = View.GONE
                }
            }
        }
    }
}
