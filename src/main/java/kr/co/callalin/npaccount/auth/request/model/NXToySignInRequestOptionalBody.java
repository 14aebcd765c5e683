/*
 * Holds the four optional strings that NXToySignInRequest nests under its body's "optional" key.
 * The fields are public and mutable; the constructor sets all four as given, nulls included.
 */
package kr.co.callalin.npaccount.auth.request.model;

/** The optional part of a sign-in: a captcha token, the client's metadata and the account id shown. */
public class NXToySignInRequestOptionalBody {
    public String cfToken;
    public String clientMetadata;
    public String accountId;
    public String extra;

    public NXToySignInRequestOptionalBody(String cfToken, String clientMetadata, String accountId, String extra) {
        this.cfToken = cfToken;
        this.clientMetadata = clientMetadata;
        this.accountId = accountId;
        this.extra = extra;
    }
}
