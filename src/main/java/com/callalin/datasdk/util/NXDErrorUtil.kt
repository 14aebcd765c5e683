package com.callalin.datasdk.util

/**
 * Each entry pairs a name with a numeric code, grouped by range: 100xx network, 1501xx invalid
 * parameters, 1502xx logging off, 1510xx-1511xx client state or DB, 1512xx policy failures.
 */
enum class NXDErrorUtil(val code: Int) {
  /**
   * SUCCESS is the only zero code. Nothing here enforces unique codes, so keep each new code
   * distinct and inside its group's range.
   */
  SUCCESS(0),
  UNKNOWN_ERROR(1004),             //[Error 코드 - 1004] Unknown Error

  /*** 네트워크 관련 오류 ***/
  NETWORK_CANCELED(10007),         //[Error 코드 - 10007] Canceled
  NETWORK_TIMEOUT(10008),           //[Error 코드 - 10008] Timed out
  NETWORK_UNAVAILABLE(10009),       //[Error 코드 - 10009] Network unavailable
  NETWORK_CONNECTION_LOST(10010),   //[Error 코드 - 10010] Connection lost
  /*** NXLog - 1501xx 실패 ***/
  NXLOG_INVALID_PARAMETER(150100),   //[NXLOG - 150100] Invalid Parameter
  NXLOG_INVALID_PARAMETER_KEY_TYPE(150101),  //[NXLOG - 150101] Invalid Parameter KeyType
  NXLOG_INVALID_PARAMETER_VALUE_INFO(150102),   //[NXLOG - 150102] Invalid Parameter ValueInfo
  NXLOG_INVALID_PARAMETER_CONVERT_TO_MAP(150103),   //[NXLOG - 150103] Invalid Parameter ConvertToMap
  NXLOG_INVALID_PARAMETER_DEV_LOG(150104),   //[NXLOG - 150104] Invalid Parameter DevLog
  NXLOG_INVALID_PARAMETER_DEV_MESSAGE(150105),   //[NXLOG - 150105] Invalid Parameter DevMessage
  NXLOG_INVALID_PARAMETER_STAGE_CODE(150106),   //[NXLOG - 150106] Invalid Parameter StageCode
  NXLOG_INVALID_PARAMETER_CUSTOM_TYPE(150107),   //[NXLOG - 150107] Invalid Parameter CustomType
  /*** NXLog - 1502xx 로그를 날리지 않도록 설정한 제품 ***/
  NXLOG_META_OFF_SEND_LOG(150210),   //[NXLOG - 150210] 메타데이터 요청 중 로그 미 전송 메타데이터 비활성
  /*** NXLog - 1510xx Client내부 에 state문제가 있는 상태, 또는 DB관련된 문제 ***/
  NXLOG_NOT_INITIALIZE(151001),   //[NXLOG - 151001] 로그 전송 클래스 초기화 실패
  NXLOG_DB_ENQUEUE_FAILED(151110),   //[NXLOG - 151110] DB 삽입 실패
  /*** NXLog - 1512xx 로그시스템의 정책에 의해 의도적 실패하는 경우 ***/
  NXLOG_USER_NOT_LOGIN(151210),   //[NXLOG - 151210] 유저가 로그인안한 상태로 유저로그 전송실패
}
