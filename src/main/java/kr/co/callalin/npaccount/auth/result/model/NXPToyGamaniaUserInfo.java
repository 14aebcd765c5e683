/*
 * Carries the member id of a linked external account in one public field.
 */
package kr.co.callalin.npaccount.auth.result.model;

import com.callalin.core.requestpostman.result.NXClassInfo;

/** The Gamania account linked to the user. */
public class NXPToyGamaniaUserInfo extends NXClassInfo {
    public String memberId;
}
