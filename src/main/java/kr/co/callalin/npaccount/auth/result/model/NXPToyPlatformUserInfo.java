/*
 * Pairs the sign-in provider's int login type with that provider's member id, both public fields.
 */
package kr.co.callalin.npaccount.auth.result.model;

import com.callalin.core.requestpostman.result.NXClassInfo;

/** The provider account the user signed in with. */
public class NXPToyPlatformUserInfo extends NXClassInfo {
    public int loginType;
    public String memberId;
}
