/*
 * Reads one character's meta by posting its three identifying keys to the get endpoint.
 */
package kr.co.callalin.npaccount.games.request;

import kr.co.callalin.npaccount.games.result.NXPGameMetaInfoResult;

/** Reads the meta info of a user's character in a world. */
public class NXPGetMetaInfoRequest extends NXPGameMetaInfoRequest {

    public NXPGetMetaInfoRequest(String npsn, String worldId, String characterId) {
        super("/sdk/getGameMetaInfo.nx", NXPGameMetaInfoResult.class, body(npsn, worldId, characterId, null));
    }
}
