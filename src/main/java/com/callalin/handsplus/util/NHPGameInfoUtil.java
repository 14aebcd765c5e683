/*
 * Encrypts a byte array with AES in CBC mode using the class's fixed key and IV, then spells the
 * ciphertext out as letters so it can travel as plain text. The input gets 32 zero bytes appended
 * before encryption. Any failure in cipher setup or encryption is printed and turns into an empty
 * string.
 */
package com.callalin.handsplus.util;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class NHPGameInfoUtil {
    /**
     * The 16-byte length selects AES-128. A length AES does not accept makes init throw
     * InvalidKeyException, and the method then returns an empty string.
     */
    private static byte[] ms_abKey = new byte[16];     // AES 키 자리 (16 Byte)
    /**
     * CBC needs an IV of exactly one 16-byte block; any other length makes init throw
     * InvalidAlgorithmParameterException.
     */
    private static byte[] ms_abIV = new byte[16];      // AES IV 자리 (16 Byte)
    private static byte[] ms_abPadding = {     // 8 Byte
            0, 0, 0, 0, 0, 0, 0, 0,
    };
    private static byte[] ms_ItemIDKey = new byte[8];  // 아이템 ID 키 자리 (8 Byte)

    public static String encryptCharacterAvatarInfo(byte[] sPlainText) {
        try {
            Cipher aesCipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            aesCipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new SecretKeySpec(ms_abKey, "AES"), new IvParameterSpec(ms_abIV));

            ArrayList<Byte> abArr = new ArrayList<Byte>();
            // A null array throws NullPointerException here, and that exception is not among the
            // caught types.
            for (int nIdx = 0; nIdx < sPlainText.length; ++nIdx) {
                abArr.add(Byte.valueOf(sPlainText[nIdx]));
            }

            for (int nIdx = 0; nIdx < 32; ++nIdx) {
                abArr.add(Byte.valueOf((byte) 0));
            }

            byte[] plaintext = new byte[abArr.size()];
            for (int nIdx = 0; nIdx < abArr.size(); ++nIdx) {
                plaintext[nIdx] = abArr.get(nIdx).byteValue();
            }

            // PKCS5 padding always adds 1 to 16 bytes, so 10 input bytes plus the 32 zeros make 42
            // plaintext bytes and 48 bytes of ciphertext.
            byte byteCipherText[] = aesCipher.doFinal(plaintext);

            // 암호문의 각 바이트를 'A'~'P' 두 글자로 변환
            StringBuilder sbResult = new StringBuilder(abArr.size() * 2);
            int nValue = 0;
            for (int nIdx = 0; nIdx < abArr.size(); ++nIdx) {
                // Maps the signed byte to 0..255. For example, -56 becomes 200, whose high and low
                // 4-bit halves are 12 and 8, giving "MI".
                nValue = byteCipherText[nIdx] < 0 ? (int) byteCipherText[nIdx] + 256 : byteCipherText[nIdx];
                sbResult.append((char) ((nValue >> 4) + 'A'));
                sbResult.append((char) ((nValue & 0x0F) + 'A'));
            }

            return sbResult.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return "";

    }

}
