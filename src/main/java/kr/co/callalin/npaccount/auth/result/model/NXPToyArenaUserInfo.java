/*
 * Carries the linked arena account's global user number in one public field.
 */
package kr.co.callalin.npaccount.auth.result.model;

import com.callalin.core.requestpostman.result.NXClassInfo;

/** The arena account linked to the user. */
public class NXPToyArenaUserInfo extends NXClassInfo {
    public String globalUserNo;
}
