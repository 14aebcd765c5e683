/*
 * Carries the member serial of a linked account as a single text field.
 */
package kr.co.callalin.npaccount.auth.result.model;

import com.callalin.core.requestpostman.result.NXClassInfo;

/** The Japanese platform account linked to the user. */
public class NXPToyNJUserInfo extends NXClassInfo {
    public String memberSN;
}
