/*
 * A chained XOR cipher in which Encrypt and Decrypt both start the key at index 0 and the chain at
 * the same seed, so Decrypt undoes Encrypt only over a whole body read from its first byte.
 */
package com.callalin.handsplus.network;

import java.util.ArrayList;

/**
 * The packet body cipher, the same on both ends: each byte is XORed with a key byte and with the
 * previous cipher byte. OutPacket encrypts the body before framing; NetworkManager decrypts each
 * received body before reading it.
 */
public class CEncrypt {
	private static final byte[] KEY = {
		0x14, 0x7E, 0x44, 0x19, 0x7E, 0x5A, 0x7D, 0x29, 0x24, 0x04, 0x1C, 0x41, 0x2F, 0x64, 0x67, 0x79
	};
	private static final byte SEED = 0x5A;

	public static ArrayList<Byte> Encrypt(ArrayList<Byte> plain) {
		ArrayList<Byte> ret = new ArrayList<Byte>(plain.size());
		byte prev = SEED;
		for (int i = 0; i < plain.size(); i++) {
			prev = (byte) (plain.get(i) ^ KEY[i % KEY.length] ^ prev);
			ret.add(prev);
		}
		return ret;
	}

	public static byte[] Decrypt(byte[] data) {
		byte[] ret = new byte[data.length];
		byte prev = SEED;
		for (int i = 0; i < data.length; i++) {
			ret[i] = (byte) (data[i] ^ KEY[i % KEY.length] ^ prev);
			// The chain runs on cipher bytes, so prev takes the received byte and not the plain
			// one, just as Encrypt kept its own output.
			prev = data[i];
		}
		return ret;
	}
}
