/*
 * A single public field holds the linked account's member serial as text.
 */
package kr.co.callalin.npaccount.auth.result.internal.model;

/** The Japanese platform account linked to the user, as the server sends it. */
public class NJUserInfo {
    public String memberSN;
}
