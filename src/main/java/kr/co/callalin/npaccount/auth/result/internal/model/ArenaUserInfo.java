/*
 * A single public field holds the linked arena account's global user number as text.
 */
package kr.co.callalin.npaccount.auth.result.internal.model;

/** The arena account linked to the user, as the server sends it. */
public class ArenaUserInfo {
    public String globalUserNo;
}
