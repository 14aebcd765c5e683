/*
 * Shared base of the game meta requests: each subclass only picks an endpoint path, a result class
 * and a body. This constructor sets up a POST with no encryption in either direction, using the
 * session's auth credential. The static body helper builds the three-key lookup map that the
 * single-character requests share.
 */
package kr.co.callalin.npaccount.games.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;
import java.util.Map;

/** A call about the signed-in user's game meta info (a character's key-value data), as JSON. */
abstract class NXPGameMetaInfoRequest extends NXToyBoltRequest {

    NXPGameMetaInfoRequest(String path, Class<? extends NXToyResult> resultClass, Map<String, Object> body) {
        // The credential is taken from the session when the request is constructed.
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NONE, NXToyCryptoType.NONE);
        setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL(path);
        setResultClass(resultClass);
        setMessageBody(body);
    }

    /** The body that names one character's meta info (and the meta to store, when given). */
    static Map<String, Object> body(String npsn, String worldId, String characterId, Map<String, String> meta) {
        Map<String, Object> body = new HashMap<>();
        body.put("npsn", npsn);
        body.put("worldId", worldId);
        body.put("characterId", characterId);
        // Null meta leaves the key out, so get and delete send just npsn, worldId and characterId;
        // null ids are still put as null values.
        if (meta != null) {
            body.put("meta", meta);
        }
        return body;
    }
}
