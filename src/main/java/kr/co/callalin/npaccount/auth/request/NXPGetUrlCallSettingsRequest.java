/*
 * Builds a POST request to the getUrlCallSettings endpoint that asks for settings for a list of
 * placement IDs. Its result is read as NXPGetUrlCallSettingsResult. The constructor uses the
 * session's auth credential, sets NPSN crypto for both directions and puts the list in the body
 * under "placementIds". The two cache-policy methods allow a response to be cached only when it
 * succeeded, and set how long it stays.
 */
package kr.co.callalin.npaccount.auth.request;

import androidx.annotation.NonNull;

import com.callalin.core.requestpostman.cache.interfaces.NXPCachePolicyInterface;
import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltV2Request;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;
import java.util.List;

import kr.co.callalin.npaccount.auth.result.NXPGetUrlCallSettingsResult;

public class NXPGetUrlCallSettingsRequest extends NXToyBoltV2Request implements NXPCachePolicyInterface {
    public NXPGetUrlCallSettingsRequest(@NonNull List<String> placementIds) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN,
                NXToyCryptoType.NPSN);

        super.setMethod(NXToyRequestMethod.POST);
        HashMap<String, Object> messageBody = new HashMap<>();
        messageBody.put("placementIds", placementIds);

        super.setMessageBody(messageBody);
        super.setResultClass(NXPGetUrlCallSettingsResult.class);
    }

    @Override
    protected String getEndPoint() {
        return "getUrlCallSettings";
    }

    /**
     * 5 * 60 = 300, which is five minutes if read as seconds, as the name says.
     */
    private static final int CACHE_EXPIRES_AFTER_SECONDS = 5 * 60;

    @Override
    public boolean shouldSaveCache(@NonNull NXToyResult networkResult) {
        // Only results with errorCode 0 are stored, so an error response is never served from
        // cache on a later call.
        return networkResult.errorCode == 0;
    }

    @Override
    public int getCacheExpiryDate() {
        return CACHE_EXPIRES_AFTER_SECONDS;
    }
}
