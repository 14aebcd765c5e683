/*
 * Mirrors NXToyNexonUserInfo field for field, holding the account serial as both a long and a
 * string.
 */
package kr.co.callalin.npaccount.auth.result.model;

import com.callalin.core.requestpostman.result.NXClassInfo;

/** The platform account as the server sends it; NXToyNexonUserInfo is its public form. */
public class NexonUserInfo extends NXClassInfo {
    public long NexonSN;
    public String NexonSNString;
}
