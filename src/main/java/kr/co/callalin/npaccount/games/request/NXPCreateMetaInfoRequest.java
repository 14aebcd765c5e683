/*
 * Stores a character's meta map by posting npsn, world, character and the meta to the set
 * endpoint, expecting an NXPGameMetaInfoResult.
 */
package kr.co.callalin.npaccount.games.request;

import java.util.Map;

import kr.co.callalin.npaccount.games.result.NXPGameMetaInfoResult;

/** Stores the meta info of a user's character in a world. */
public class NXPCreateMetaInfoRequest extends NXPGameMetaInfoRequest {

    public NXPCreateMetaInfoRequest(String npsn, String worldId, String characterId, Map<String, String> meta) {
        super("/sdk/setGameMetaInfo.nx", NXPGameMetaInfoResult.class, body(npsn, worldId, characterId, meta));
    }
}
