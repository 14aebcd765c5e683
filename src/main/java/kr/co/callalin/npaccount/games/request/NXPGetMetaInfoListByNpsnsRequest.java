/*
 * Reads meta for many users at once, posting an immutable one-key body {"npsns": list} and
 * expecting the list result.
 */
package kr.co.callalin.npaccount.games.request;

import java.util.Collections;
import java.util.List;

import kr.co.callalin.npaccount.games.result.NXPGameMetaInfoListResult;

/** Reads the meta infos of the given users' characters. */
public class NXPGetMetaInfoListByNpsnsRequest extends NXPGameMetaInfoRequest {

    public NXPGetMetaInfoListByNpsnsRequest(List<String> npsns) {
        super("/sdk/getGameMetaInfoListByNpsns.nx", NXPGameMetaInfoListResult.class,
                Collections.singletonMap("npsns", npsns));
    }
}
