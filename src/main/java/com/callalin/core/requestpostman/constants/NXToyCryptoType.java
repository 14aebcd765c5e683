/*
 * Selects the cipher NXCrypto applies to a body; the name of each constant is also sent in a
 * request header.
 */
package com.callalin.core.requestpostman.constants;

/**
 * How a request or response body is enciphered: not at all, with the key common to every client,
 * or with a key bound to the user's npsn (see NXCrypto).
 */
public enum NXToyCryptoType {
    NONE,
    COMMON,
    NPSN
}
