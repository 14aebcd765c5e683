/*
 * Holds a provider code, a user ID and an encrypted member SN, and turns them into the
 * user-security-info request map. memType goes out as a string, and userID goes out as given. The
 * "optional" map always carries platformType "jppc".
 */
package kr.co.callalin.npaccount.auth.request.model;

import androidx.annotation.NonNull;

import com.callalin.core.util.NXStringUtil;

import java.util.HashMap;

public class NXPJppcUserSecurityInfoBody implements UserSecurityInfoOptionalBodyInterface {

    private final int providerCode;
    private final String userId;
    private final String encryptedMemberSn;

    public NXPJppcUserSecurityInfoBody(int userProviderCode, String id, String encryptedJppcMemberSn) {
        providerCode = userProviderCode;
        userId = id;
        encryptedMemberSn = encryptedJppcMemberSn;
    }

    @Override
    @NonNull
    public HashMap<String, Object> getUserSecurityInfoBody() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("memType", String.valueOf(providerCode));
        map.put("userID", userId);

        HashMap<String, Object> optional = new HashMap<>();
        optional.put("platformType", "jppc");
        // A null or empty SN leaves out both keys. Otherwise the same value goes under
        // encryptedMemberSn and platformUserId.
        if (NXStringUtil.isNotEmpty(encryptedMemberSn)) {
            optional.put("encryptedMemberSn", encryptedMemberSn);
            optional.put("platformUserId", encryptedMemberSn);
        }

        map.put("optional", optional);

        return map;
    }
}
