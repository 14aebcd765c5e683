/*
 * Builds the collection grade filter for TAG_COLLECTION_LIST_FILTER. The all choice is a plain
 * entry coded "99", not one made by makeAllCategoryInfo. The grades from rare to legendary take
 * codes "0" to "3", so code "0" here means rare, not all.
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.R

/**
 * 컬렉션 필터
 */
internal object CollectionListFilterCategories: () -> List<NHPCategoryInfo> {
    override fun invoke(): List<NHPCategoryInfo> {
        return listOf(
            // 전체
            NHPCategoryInfo(R.string.collection_filter_grade_all, "99", "TAG_COLLECTION_LIST_FILTER"),

            // 레어
            NHPCategoryInfo(R.string.collection_filter_grade_rare, "0", "TAG_COLLECTION_LIST_FILTER"),

            // 에픽
            NHPCategoryInfo(R.string.collection_filter_grade_epic, "1", "TAG_COLLECTION_LIST_FILTER"),

            // 유니크
            NHPCategoryInfo(R.string.collection_filter_grade_unique, "2", "TAG_COLLECTION_LIST_FILTER"),

            // 전설적
            NHPCategoryInfo(R.string.collection_filter_grade_legendary, "3", "TAG_COLLECTION_LIST_FILTER")
        )
    }
}
