/*
 * Holds the reply to a user-info request as a ResultSet of public fields, and every constructor
 * tags it with NXToyRequestTag.GetUserInfo's value. The model types for the account and for each
 * platform are kept as separate nullable or optional fields.
 */
package kr.co.callalin.npaccount.auth.result.internal;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.model.NXToyUserInfo;

import kr.co.callalin.npaccount.auth.result.internal.model.ArenaUserInfo;
import kr.co.callalin.npaccount.auth.result.internal.model.NJUserInfo;
import kr.co.callalin.npaccount.auth.result.internal.model.NsrrsPenaltyInfo;
import kr.co.callalin.npaccount.auth.result.model.NXPToyGamaniaUserInfo;
import kr.co.callalin.npaccount.auth.result.model.NXPToyPlatformUserInfo;
import kr.co.callalin.npaccount.auth.result.model.NexonUserInfo;

/**
 * Toy 서버에 등록되어있는 유저 정보를 조회
 */
public class ToyUserInfoResult extends NXToyResult {

    /**
     * Starts as an empty ResultSet, so it is non-null on results built by these constructors,
     * error results included.
     */
    public ResultSet result = new ResultSet();

    public static class ResultSet extends NXClassInfo {
        public String npToken;
        public String guid;
        public String email;

        public String npaCode;

        /**
         * Annotated nullable, so callers must check it before reading any member.
         */
        @Nullable
        public ArenaUserInfo arenaUserInfo;

        @Nullable
        public NJUserInfo njUserInfo;

        public NXToyUserInfo npsnUserInfo;

        @Deprecated
        public String npsnString;

        @Deprecated
        public long npsn;

        public NexonUserInfo nkUserInfo;

        @Deprecated
        public NXPToyPlatformUserInfo platformUserInfo;

        /**
         * Gson maps the JSON key "nsrrs" to this field, and it stays null when the reply has no
         * such key.
         */
        @SerializedName("nsrrs")
        @Nullable
        public NsrrsPenaltyInfo nsrrsPenaltyInfo;

        public NXPToyGamaniaUserInfo gamaniaUserInfo;
        public int pushAgree;

        /**
         * Defaults to false and is not changed anywhere in this class.
         */
        public boolean doToast = false;
    }

    /**
     * Delegates with an empty message code and the GetUserInfo tag.
     */
    public ToyUserInfoResult(int errorCode, String errorMessage) {
        this(errorCode, errorMessage, "");
    }

    public ToyUserInfoResult(int errorCode, String errorMessage, String errorMessageCode) {
        super(errorCode, errorMessage, errorMessageCode, NXToyRequestTag.GetUserInfo.getValue());
    }

    /**
     * Gives error code 0 and empty message strings.
     */
    public ToyUserInfoResult() {
        this(0, "");
    }
}
