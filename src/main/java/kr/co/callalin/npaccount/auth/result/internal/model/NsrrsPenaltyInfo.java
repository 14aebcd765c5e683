/*
 * A single public int holds the penalty's type; it reads 0 until set.
 */
package kr.co.callalin.npaccount.auth.result.internal.model;

/** A penalty the platform put on the user; type says which. */
public class NsrrsPenaltyInfo {
    public int type;
}
