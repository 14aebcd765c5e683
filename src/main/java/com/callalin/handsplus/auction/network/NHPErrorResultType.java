package com.callalin.handsplus.auction.network;

/**
 * 경매 에러 결과 타입
 */
public enum NHPErrorResultType {
    /**
     * 최초 생성된 객체
     */
    ERROR_RESULT_TYPE_ORIGINAL,
    /**
     * 자동 로그인에 대한 정보
     */
    ERROR_RESULT_TYPE_AUTO_LOGIN,
    /**
     * 자동 경매장 입장
     */
    ERROR_RESULT_TYPE_AUTO_AUCTION_ENTRANCE
}
