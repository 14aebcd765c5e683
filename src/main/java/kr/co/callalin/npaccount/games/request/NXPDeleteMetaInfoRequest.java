/*
 * Deletes a character's meta by posting only its three identifying keys; the answer is read as a
 * plain NXToyResult.
 */
package kr.co.callalin.npaccount.games.request;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Deletes the meta info of a user's character in a world. */
public class NXPDeleteMetaInfoRequest extends NXPGameMetaInfoRequest {

    public NXPDeleteMetaInfoRequest(String npsn, String worldId, String characterId) {
        super("/sdk/deleteGameMetaInfo.nx", NXToyResult.class, body(npsn, worldId, characterId, null));
    }
}
