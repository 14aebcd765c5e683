/*
 * Builds an encrypted POST login request to /sdk/getNexonSNByNXKLogin.nx from a user ID, the
 * password characters and an optional cfToken. The body holds userID, the stored uuid, an
 * "optional" map and passwd. For IDs that pass the email check, passwd is an HMAC-SHA256 hex
 * string, and the map goes straight to the parent's setMessageBody. For other IDs, the escaped
 * password bytes are kept in tempPassword and the map carries a placeholder. The overriding
 * setMessageBody then serializes the map, swaps the real bytes in, encrypts the result and zeroes
 * the plain buffers.
 */
package kr.co.callalin.npaccount.auth.request;

import androidx.annotation.NonNull;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXByteUtil;
import com.callalin.core.util.NXCharUtil;
import com.callalin.core.util.NXCrypto.NXCrypto;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import kr.co.callalin.npaccount.auth.result.NXToyNexonSNResult;

public class NXToyGetNexonSNByNXKLoginRequest extends NXToyBoltRequest {

    private static final String KEY_ID = "userID";
    private static final String KEY_PASSWORD = "passwd";

    private static final String KEY_UUID = "uuid";

    private static final String DEFAULT_PASSWD_BODY_ARGS_VALUE = "PASSWORD";

    /**
     * Escaped password bytes for non-email IDs only. The field stays null on the email path, where
     * the constructor calls the parent's overload directly.
     */
    private byte[] tempPassword;

    /**
     * nexon.com 로그인 처리.
     * 본문에 userID, uuid, passwd, optional을 포함한다.
     * 이메일 아이디의 경우 password를 해시화 하여 사용한다.
     *
     * @param userId id
     * @param password password
     */
    public NXToyGetNexonSNByNXKLoginRequest(@NonNull String userId, @NonNull char[] password, @NonNull String cfToken) {

        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);

        super.setMethod(NXToyRequestMethod.POST);

        addPathToHttpURL("/sdk/getNexonSNByNXKLogin.nx");

        super.setResultClass(NXToyNexonSNResult.class);

        HashMap<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put(KEY_ID, userId);
        bodyArgs.put(KEY_UUID, NXToyCommonPreferenceController.getInstance().getUUID());

        HashMap<String, Object> optional = new HashMap<>();

        // The "optional" map is always sent. It holds cfToken only when the token is non-empty.
        if(NXStringUtil.isNotEmpty(cfToken))
            optional.put("cfToken", cfToken);

        bodyArgs.put("optional", optional);

        if (NXStringUtil.isValidEmail(userId)) {

            try {
                // If hashing throws, the error is logged and passwd is left out of the body
                // entirely.
                bodyArgs.put(KEY_PASSWORD, NXCrypto.encodeHmacSha256ToHexString("NexonUser", NXByteUtil.charArrayToBytes(Arrays.copyOf(password, password.length))));
            } catch (Exception e) {
                ToyLog.e("encodeHmacSha256ToHexString failed :" + e);
            }

            // The explicit super call skips the placeholder substitution in the override below.
            super.setMessageBody(bodyArgs );
        }
        else {
            // These bytes are later spliced into JSON text that is already serialized, bypassing
            // the JSON encoder, so they are escaped here first.
            tempPassword = NXByteUtil.charArrayToBytes(NXCharUtil.escape(password));
            // The real password never enters the map. Only this placeholder is serialized, and
            // setMessageBody swaps its bytes out afterwards.
            bodyArgs.put(KEY_PASSWORD, DEFAULT_PASSWD_BODY_ARGS_VALUE);
            setMessageBody(bodyArgs);
        }
    }

    @Override
    protected void setMessageBody(Map<String, Object> args) {
        byte[] defaultPasswordValue = DEFAULT_PASSWD_BODY_ARGS_VALUE.getBytes();
        byte[] rawData = NXJsonUtil.toJsonString(args).getBytes();
        // Example: {"passwd":"PASSWORD",...} becomes {"passwd":"<escaped password bytes>",...}
        // before encryption.
        byte[] replacedData = NXByteUtil.replace(rawData, defaultPasswordValue,  tempPassword);

        byte[] encryptData = new NXCrypto().encrypt(replacedData, getEncryptType(), getCryptoKey());

        // Only the ciphertext survives. The placeholder, JSON and substituted plaintext buffers
        // are overwritten with zeros once encryption is done.
        Arrays.fill(defaultPasswordValue, (byte) 0);
        Arrays.fill(rawData, (byte) 0);
        Arrays.fill(replacedData, (byte) 0);

        super.setMessageBody(encryptData);
    }
}
