/*
 * Builds the user-security-info request map for the krpc platform. It starts either from an
 * auth/device identifier pair with a member SN, or from login type, ID, password, token and
 * cfToken. getUserSecurityInfoBody collects memType, userID, both identifiers, an "optional" map
 * and passwd. The password is hashed and then Base64-encoded when the login type is NXCom and the
 * ID looks like an email. Otherwise the raw bytes are Base64-encoded. The password bytes are
 * zeroed afterwards, so the body should be built once per instance.
 */
package kr.co.callalin.npaccount.auth.request.model;

import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXByteUtil;
import com.callalin.core.util.NXCrypto.NXCrypto;
import com.callalin.core.util.NXStringUtil;

import java.util.Arrays;
import java.util.HashMap;

public class NXPKrpcUserSecurityInfoBody implements UserSecurityInfoOptionalBodyInterface {
    private static final String NXCOM_CRYPTO_KEY = "NexonUser";
    private static final String PASSWD_BODY_ARGS_FIELD_NAME = "passwd";

    private final byte[] passwd;
    /**
     * Defaults to empty, so the identifier-only constructor sends an empty userID. memType
     * likewise stays 0 there.
     */
    private String userId = "";
    private int memType;
    private final String authIdentifier;
    private final String deviceIdentifier;
    private String fbBizToken;
    private String cfToken;

    /**
     * 0 means no member SN. The password constructor never sets it, so that path sends no
     * memberSN.
     */
    private long memberSN;

    public NXPKrpcUserSecurityInfoBody(@NonNull String authIdentifier, @NonNull String deviceIdentifier, long memberSN) {
        this.authIdentifier = authIdentifier;
        this.deviceIdentifier = deviceIdentifier;
        this.memberSN = memberSN;

        // An empty array rather than null, so the body builder can encode without a null check.
        passwd = "".getBytes();
    }

    public NXPKrpcUserSecurityInfoBody(
            int type,
            @Nullable String id,
            @Nullable char[] password,
            @Nullable String token,
            @NonNull String authIdentifier,
            @NonNull String deviceIdentifier,
            @NonNull String cfToken) {

        memType = type;
        userId = (id == null) ? "" : id;
        this.authIdentifier = authIdentifier;
        this.deviceIdentifier = deviceIdentifier;

        // The caller's chars are copied. A null password becomes an empty array, so passwd is
        // never null.
        char[] rawPassword = password != null
                ? Arrays.copyOf(password, password.length)
                : "".toCharArray();
        passwd = NXByteUtil.charArrayToBytes(rawPassword);

        fbBizToken = token;

        this.cfToken = cfToken;
    }

    @Override
    @NonNull
    public HashMap<String, Object> getUserSecurityInfoBody() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("memType", memType);
        map.put("userID", userId);
        map.put("authIdentifier", authIdentifier);
        map.put("deviceIdentifier", deviceIdentifier);

        HashMap<String, Object> optional = new HashMap<>();
        optional.put("platformType", "krpc");
        // Example: memberSN 12345 adds "12345" under both memberSN and platformUserId, while 0
        // adds neither.
        if (memberSN != 0) {
            String memberSnString = String.valueOf(memberSN);
            optional.put("memberSN", memberSnString);
            optional.put("platformUserId", memberSnString);
        }
        // A null token is omitted but an empty one is sent. cfToken, by contrast, is omitted when
        // null or empty.
        if (fbBizToken != null) {
            optional.put("fbBizToken", fbBizToken);
        }

        if(NXStringUtil.isNotEmpty(cfToken))
            optional.put("cfToken", cfToken);

        map.put("optional", optional);

        // Stays empty if hashing throws, so passwd is then sent as an empty string.
        String password = "";

        if (memType == NXToyLoginType.LoginTypeNXCom.getValue()
                && NXStringUtil.isValidEmail(userId)) {

            try {
                // The hex digest text is itself Base64-encoded, so both branches send Base64 in
                // the same field.
                String newPasswd = NXCrypto.encodeHmacSha256ToHexString(NXCOM_CRYPTO_KEY, passwd);
                password = NXStringUtil.base64EncodeStr(newPasswd);
            } catch (Exception e) {
                ToyLog.e("encodeHmacSha256ToHexString failed :" + e);
            }
        } else {
            // Sends the raw password bytes with Android's Base64.DEFAULT flags.
            password = NXStringUtil.base64EncodeStr(passwd, Base64.DEFAULT);
        }

        map.put(PASSWD_BODY_ARGS_FIELD_NAME, password);

        // Wipes the stored password. A later call on this instance would encode zero bytes instead
        // of the password.
        Arrays.fill(passwd, (byte) 0);

        return map;
    }
}
