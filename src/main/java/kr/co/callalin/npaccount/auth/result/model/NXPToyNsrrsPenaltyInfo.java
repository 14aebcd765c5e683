/*
 * Holds one platform penalty as its int type, set through the only constructor and left public.
 */
package kr.co.callalin.npaccount.auth.result.model;

import com.callalin.core.requestpostman.result.NXClassInfo;

/** A penalty the platform put on the user; type says which. */
public class NXPToyNsrrsPenaltyInfo extends NXClassInfo {
    public int type;

    public NXPToyNsrrsPenaltyInfo(int type) {
        this.type = type;
    }
}
