/*
 * Carries the account serial twice, as a long and as a string, so either form can be read.
 */
package kr.co.callalin.npaccount.auth.result.model;

import com.callalin.core.requestpostman.result.NXClassInfo;

/** The platform account behind a sign-in: its serial, as a number and as text. */
public class NXToyNexonUserInfo extends NXClassInfo {
    public long NexonSN;
    public String NexonSNString;
}
