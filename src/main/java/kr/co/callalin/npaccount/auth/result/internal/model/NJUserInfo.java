package kr.co.callalin.npaccount.auth.result.internal.model;

/** The Japanese nexon account linked to the user, as the server sends it. */
public class NJUserInfo {
    public String memberSN;
}
