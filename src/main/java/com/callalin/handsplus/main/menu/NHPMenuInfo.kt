package com.callalin.handsplus.main.menu

/**
 * 메인메뉴 아이템 데이터 클래스
 */
data class NHPMenuInfo(
    val viewType: Int = 0,
    val title: String = "",
    val url: String = "",
    val menuId: String = ""
)
