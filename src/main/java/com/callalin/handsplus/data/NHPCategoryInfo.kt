package com.callalin.handsplus.data

import com.callalin.handsplus.custom.kt.NHPListDialogViewBaseInterface
import java.io.Serializable

/**
 * All fields are String or Int, so instances can pass through Serializable.
 */
data class NHPCategoryInfo(val titleResId: Int,
                           val value: String,
                           private val categoryTag: String, // 이 항목이 포함되는 목록의 태그
                           val subCategoryTag: String? = null
) : NHPListDialogViewBaseInterface, Serializable {
    override fun getDisplayTitleResId(): Int = titleResId
    override fun getDisplayValue(): String = value
    override fun getSubCategory(): String? = subCategoryTag

    // 메인 카테고리 Depth 사이즈를 구하는 부분
    fun depthSize(): Int {
        // Counts this level. An item whose sub-list's first row has its own sub-list, whose rows
        // have none, gives 3.
        var depth = 1
        var subCategoryTag = this.subCategoryTag

        while (subCategoryTag != null) {
            depth++

            //subCategoryTag 로 List 조회
            val data = NHPBottomSheetCategory.CATEGORY_MAP[subCategoryTag]

            //첫번째 리스트 아이템 조회
            subCategoryTag = data?.first()?.subCategoryTag
        }

        return depth
    }
}
