package com.callalin.platform.ui.plate.model

/**
 * Each entry pairs a Kotlin name with the type string that incoming data is matched against.
 * Several names differ from their strings (ACCOUNT is "MY_ACCOUNT"), so match on type, never on
 * name.
 */
enum class NUIRecipeConstants(val type: String) {

    BATCH_NOTICE(     "BATCH_NOTICE"),

    // 공지사항
    NOTICE(           "NOTICE"),

    // 빈번히 묻는 질문
    FAQ(              "FAQ"),

    // 이용약관
    TERMS(            "TERMS"),

    // 계정관리
    ACCOUNT(          "MY_ACCOUNT"),

    // 고객센터
    CUSTOMER_CENTER(  "CUSTOMER_CENTER"),

    // 넥슨고객센터
    NEXON_CUSTOMER_CENTER("CUSTOMER_CENTER_NCS"),

    // 게임 정보
    GAME_INFO(        "GAME_RATING"),

    // [URL] 웹 뷰에서 링크 열기
    URL(              "GO_URL_WEB_VIEW"),

    // [URL] 인증을 우회하여 웹 뷰에서 링크 열기
    URL_BYPASS_AUTH(  "BYPASS_AUTH_URL_WEB_VIEW"),

    // [URL] 외부 브라우저에서 링크 열기
    URL_EXTERNAL(     "GO_URL_BROWSER"),

    // 데이터 백업
    DATA_BACKUP(      "GAME_DATA_BACKUP"),

    // 데이터 복원
    DATA_RESTORE(     "GAME_DATA_RESTORE"),

    // 부가정보
    META(             "META"),

    // 푸시
    PUSH_SETTING(     "PUSH"),

    // 오늘
    TODAY(            "TODAY"),

    //출현확률
    PROBABILITY(      "PROBABILITY"),

    // 커뮤니티
    COMMUNITY(        "COMMUNITY"),

    // 계정삭제(한국 PC)
    KRPC_ACCOUNT_DELETION("ACCOUNT_UNREGISTER_KR"),

    // 글로벌 계정삭제
    GLOBAL_ACCOUNT_DELETION("ACCOUNT_UNREGISTER_ARENA"),

    // 카카오 계정 설정
    KAKAO_ACCOUNT("KAKAO_ACCOUNT_SETTINGS"),

    /**
     * Matched by the string "CONSENT_POPUP", not by the entry name.
     */
    USER_CONSENT_LIST("CONSENT_POPUP"),

    NEXON_OPEN_API_POLICY("NX_OPEN_API"),

}
