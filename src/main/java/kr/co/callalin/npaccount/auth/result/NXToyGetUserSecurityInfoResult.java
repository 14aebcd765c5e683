package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core_ktx.core.utils.ExcludeFromDocs;

/**
 * 보안로그인 작업 시 전달 된 result를 정의한 model
 */
@ExcludeFromDocs
public class NXToyGetUserSecurityInfoResult extends NXToyResult {

    public NXToyGetUserSecurityInfoResult(int errorCode, String errorMsg, String errorExtra) {
        super(errorCode, errorMsg, errorExtra, NXToyRequestTag.GetUserSecurityInfo.getValue());
    }

    /**
     * Success by default: error code 0 with empty messages.
     */
    public NXToyGetUserSecurityInfoResult() {
        this(0, "", "");
    }

    public NXToyGetUserSecurityInfoResult(int errorCode, String errorMsg) {
        this(errorCode, errorMsg, "");
    }

    public ResultSet result = new ResultSet();

    /**
     * Wrapper for the security-info payload.
     */
    public class ResultSet extends NXClassInfo {
        /**
         * 보안 유저 여부 구분
         */
        public int securityState;

        /**
         * 보안 인증 시 사용 될 securityId
         */
        public String securityId;

        public String guid;

        /**
         * 넥슨 sn
         */
        public long npSN;
    }

    /**
     * Wire values for securityState. Value 4 is not defined, so the values do not match ordinal().
     * Map them with getValue() only.
     */
    public enum SecurityState {
        NOT_OTP_USER(0),                        // 보안기기 미소지자
        JPPC_OTP_USER(1),                       // JP OTP 소유자
        NEXON_OTP_USER(2),                      // NEXON OTP 소유자
        REGISTERED_DEVICE_USER(3),              // REGISTERED_DEVICE
        ARENA_OTP_USER(5),                      // NEXON-ARENA-ID & OTP 사용
        ARENA_SMS_USER(6),                      // NEXON-ARENA-ID & SMS 사용
        ARENA_TRUSTED_DEVICE_USER(7),           // NEXON-ARENA-ID & 신규 기기
        ARENA_EMAIL_USER(8);                    // NEXON-ARENA-ID & EMAIL 사용

        private final int value;

        SecurityState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
