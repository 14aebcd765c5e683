/*
 * Enciphers and deciphers bodies with AES-GCM, framing each output as the 12-byte IV followed by
 * the ciphertext and its 128-bit tag. encrypt and decrypt share keyOf, which takes a 16-byte key
 * from a SHA-256 of a seed chosen by the type. Both sides must therefore pass the same type and,
 * for NPSN, the same npsn. Failures surface as unchecked exceptions: IllegalStateException from
 * encrypt and IllegalArgumentException from decrypt. The static HMAC helpers stand apart and
 * return lower-case hex.
 */
package com.callalin.core.util.NXCrypto;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The body cipher of the platform protocol: AES/GCM with a random IV sent in front of the data,
 * so a body read with the wrong key fails instead of giving garbage. COMMON uses the key shared by every client, NPSN a key derived from the user's npsn.
 * NONE leaves the bytes as they are.
 */
public class NXCrypto {

    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    public byte[] encrypt(byte[] data, NXToyCryptoType type, long key) {
        // A null type is treated like NONE, and the same array comes back, not a copy.
        if (type == null || type == NXToyCryptoType.NONE) {
            return data;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh IV on every call, so one body never enciphers the same way twice; GCM needs
            // each IV to be unique under a key.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(type, key), new GCMParameterSpec(TAG_BITS, iv));
            byte[] body = cipher.doFinal(data);
            // copyOf both copies the IV and widens the array. For example, a 10-byte body gives 26
            // bytes of ciphertext and tag, so 38 bytes come out.
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + body.length);
            System.arraycopy(body, 0, out, IV_LENGTH, body.length);
            return out;
        } catch (Exception e) {
            throw new IllegalStateException("encrypt failed", e);
        }
    }

    /** Throws IllegalArgumentException when the bytes were not enciphered with this type and key. */
    public byte[] decrypt(byte[] data, NXToyCryptoType type, long key) {
        if (type == null || type == NXToyCryptoType.NONE) {
            return data;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The IV is read from the first 12 bytes, mirroring the layout that encrypt writes.
            cipher.init(Cipher.DECRYPT_MODE, keyOf(type, key), new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
            // The rest is ciphertext with the tag at its end. Input that is too short, or bytes
            // made with another key, fails and is rethrown as IllegalArgumentException.
            return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        } catch (Exception e) {
            throw new IllegalArgumentException("decrypt failed", e);
        }
    }

    private static SecretKeySpec keyOf(NXToyCryptoType type, long key) throws Exception {
        // NPSN folds the npsn into the seed, so each user gets a different key; COMMON ignores the
        // key argument.
        String seed = type == NXToyCryptoType.NPSN ? "toy-npsn:" + key : "toy-common";
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
        // Takes the first 16 of SHA-256's 32 bytes, giving an AES-128 key.
        return new SecretKeySpec(digest, 0, 16, "AES");
    }

    public static String encodeHmacSha256ToHexString(String key, byte[] data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] digest = mac.doFinal(data);
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // %02x prints each byte as two lower-case hex digits, treating negative bytes as
            // unsigned, so -1 gives "ff" and the whole digest gives 64 characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public static String encodeHmacSha256ToHexString(String key, String data) throws Exception {
        // The data string is hashed as its UTF-8 bytes, the same encoding used for the key.
        return encodeHmacSha256ToHexString(key, data.getBytes(StandardCharsets.UTF_8));
    }
}
