/*
 * Result model tagged GetUserInfo. Its constructor is private, so instances come from from().
 * from() copies a ToyUserInfoResult into this type through a JSON round trip, rebuilds the penalty
 * info for one error code and resets extendedResult. ResultSet carries tokens, codes, user-info
 * models and nullable arena, penalty and NJ data, several of them deprecated.
 */
package kr.co.callalin.npaccount.auth.result;

import androidx.annotation.Nullable;

import com.callalin.core.auth.AuthErrorCode;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.model.NXToyUserInfo;
import com.callalin.core.util.NXJsonUtil;

import kr.co.callalin.npaccount.auth.result.internal.ToyUserInfoResult;
import kr.co.callalin.npaccount.auth.result.model.NXPToyArenaUserInfo;
import kr.co.callalin.npaccount.auth.result.model.NXPToyNJUserInfo;
import kr.co.callalin.npaccount.auth.result.model.NXPToyNsrrsPenaltyInfo;
import kr.co.callalin.npaccount.auth.result.model.NXPToyPlatformUserInfo;
import kr.co.callalin.npaccount.auth.result.model.NXToyNexonUserInfo;
import kr.co.callalin.npaccount.security.ngsm.model.NPNgsInfo;

/**
 * 넥슨 유저 정보를 저장하는 class
 */
public class NXToyUserInfoResult extends NXToyResult {

    private NXToyUserInfoResult(int errorCode, String errorMsg, String errorExtra) {
        super(errorCode, errorMsg, errorExtra, NXToyRequestTag.GetUserInfo.getValue());
    }

    public static NXToyUserInfoResult from(ToyUserInfoResult baseResult) {
        // Serializes the source and parses the text as this class, so fields carry over wherever
        // their JSON names match.
        NXToyUserInfoResult toyResult = NXJsonUtil.fromObject(NXJsonUtil.toJsonString(baseResult), NXToyUserInfoResult.class);

        // Runs only for the NsrrsCommonBlock error code with penalty info present. In every other
        // case the penalty info is whatever the JSON copy produced.
        if (baseResult.errorCode == AuthErrorCode.NsrrsCommonBlock.value &&
                baseResult.result.nsrrsPenaltyInfo != null){
            // The new penalty object is built from the source's type value alone.
            toyResult.result.nsrrsPenaltyInfo = new NXPToyNsrrsPenaltyInfo(baseResult.result.nsrrsPenaltyInfo.type);
        }
        // Throws away any extended data the JSON copy brought over, so ngsInfo is null on every
        // result returned from here.
        toyResult.extendedResult = new ExtendedResultSet();

        return toyResult;
    }

    public ResultSet result = new ResultSet();
    public ExtendedResultSet extendedResult = new ExtendedResultSet();

    /**
     * Unlike the sets in NXPToyInitialInfoResult, this is a static nested class, so it needs no
     * enclosing instance.
     */
    public static class ResultSet extends NXClassInfo {

        public String guid;

        public String npToken;
        public String npaCode;

        @Deprecated
        public long npsn;
        @Deprecated
        public String npsnString;
        public NXToyUserInfo npsnUserInfo;
        public NXToyNexonUserInfo nkUserInfo;

        @Deprecated
        public NXPToyPlatformUserInfo platformUserInfo;

        public String email;

        @Deprecated
        public int pushAgree;

        @Nullable
        public NXPToyArenaUserInfo arenaUserInfo;

        @Nullable
        public NXPToyNsrrsPenaltyInfo nsrrsPenaltyInfo;

        @Nullable
        public NXPToyNJUserInfo njUserInfo;


    }

    public static class ExtendedResultSet extends NXClassInfo {

        public NPNgsInfo ngsInfo;

    }
}
