/*
 * Holds the reply to a login request: a ResultSet of public fields that Gson or other code fills
 * in, and constructors that pass an error code, message, message code and request tag up to
 * NXToyResult. Every constructor without an explicit tag uses NXToyRequestTag.Login's value.
 * setLoginResultType works out loginResultType by comparing the platform type from before the
 * login with the current one.
 */
package kr.co.callalin.npaccount.auth.result.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXPSignInResultType;
import com.callalin.core.session.model.NXToyTerm;
import com.callalin.core.util.NXStringUtil;

import java.util.List;

import kr.co.callalin.npaccount.auth.result.internal.model.NsrrsPenaltyInfo;
import kr.co.callalin.npaccount.auth.result.model.NexonUserInfo;

public class ToyLoginResult extends NXToyResult {

    /**
     * Starts as an empty ResultSet, so it is non-null on any result built by these constructors,
     * error results included.
     */
    public ResultSet result = new ResultSet();

    public static class ResultSet extends NXClassInfo {
        public String token;

        public String npToken;
        public String ppToken;
        public String cfAltToken;

        public String guid;
        public String nexonPlatformUserId;
        public String nexonPlatformType;
        public String primaryPlatformType;
        public String primaryPlatformUserId;
        public String npaCode;

        public String nxpToken;

        public NexonUserInfo nkUserInfo;

        /**
         * Gson reads the JSON key "nsrrs" into this field, and it stays null when the key is
         * absent.
         */
        @SerializedName("nsrrs")
        @Nullable
        public NsrrsPenaltyInfo nsrrsPenaltyInfo;

        public long npSN;

        /**
         * Holds an NXPSignInResultType value, normally written by setLoginResultType.
         */
        public int loginResultType;

        public List<NXToyTerm> termsAgree;
        public String walletDomain;
        public int isNewUser;
        public String sessionToken;
        public String prevGuid ;
        public String prevMemberId ;
        public int prevMemberType;
        public String umKey;
        public int withdrawExpiresIn;

        /**
         * A null or empty previous type gives Login. Previous "A" with current "A" gives Linked.
         * Previous "A" with current "B" gives Changed. The parameter shadows the nexonPlatformType
         * field, so the field is not read, and a null current type throws only when a previous
         * type is present.
         */
        public void setLoginResultType(@Nullable String beforeNexonPlatformType, @NonNull String nexonPlatformType) {
            if (NXStringUtil.isNullOrEmpty(beforeNexonPlatformType)) {
                this.loginResultType = NXPSignInResultType.Login.value;
            } else {
                if (nexonPlatformType.equals(beforeNexonPlatformType)) {
                    this.loginResultType = NXPSignInResultType.Linked.value;
                } else {
                    this.loginResultType = NXPSignInResultType.Changed.value;
                }
            }
        }
    }

    /**
     * Delegates with an empty message code and the Login tag.
     */
    public ToyLoginResult(int errorCode, String errorMessage) {
        this(errorCode, errorMessage, "");
    }

    public ToyLoginResult(int errorCode, String errorMessage, String errorMessageCode) {
        super(errorCode, errorMessage, errorMessageCode, NXToyRequestTag.Login.getValue());
    }

    /**
     * The only constructor where the caller chooses the request tag instead of Login.
     */
    public ToyLoginResult(int errorCode, String errorMessage, String errorMessageCode, int requestTag) {
        super(errorCode, errorMessage, errorMessageCode, requestTag);
    }

    /**
     * Gives error code 0, an empty message, an empty message code and the Login tag.
     */
    public ToyLoginResult() {
        this(0, "");
    }
}
