/*
 * Bridges the Kotlin cipher type to NXCrypto by matching constant names, and treats a missing key
 * as 0.
 */
package com.callalin.core.util;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.util.NXCrypto.NXCrypto;
import com.callalin.core_ktx.core.networking.NXPCryptoType;

/** NXCrypto for the Kotlin requests: their cipher type maps to the type of the same name. */
public class CipherUtil {

    public static byte[] encrypt(byte[] data, NXPCryptoType type, Long key) {
        // valueOf throws IllegalArgumentException if the Kotlin type has a name that
        // NXToyCryptoType lacks. A null key becomes 0, which only the NPSN cipher uses.
        return new NXCrypto().encrypt(data, NXToyCryptoType.valueOf(type.name()), key == null ? 0 : key);
    }

    public static byte[] decrypt(byte[] data, NXPCryptoType type, Long key) {
        return new NXCrypto().decrypt(data, NXToyCryptoType.valueOf(type.name()), key == null ? 0 : key);
    }
}
