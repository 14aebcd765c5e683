/*
 * Converts between Java primitives and byte arrays in little-endian order, the layout used by the
 * packet and stream classes here. Readers decode a value at a given offset inside an existing
 * array, and writers return a new array exactly the width of the value.
 */
package com.callalin.handsplus.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BitConverter {
	public static boolean ToBoolean(byte[] value, int startIndex) {
		// Java bytes are signed, so only 1 to 127 give true; a byte of 0x80 reads as -128 and
		// gives false.
		return value[startIndex] > 0;
	}
	
	public static short ToInt16(byte[] value, int startIndex) {
		// Wrapping with an offset and length throws IndexOutOfBoundsException when fewer than the
		// needed bytes remain from startIndex; the same holds for the wider readers.
		short converted = ByteBuffer.wrap(value, startIndex, 2).order(ByteOrder.LITTLE_ENDIAN).getShort();
		return converted;
	}
	
	public static int ToInt32(byte[] value, int startIndex) {
		int converted = ByteBuffer.wrap(value, startIndex, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
		return converted;
	}
	
	public static long ToInt64(byte[] value, int startIndex) {
		long converted = ByteBuffer.wrap(value, startIndex, 8).order(ByteOrder.LITTLE_ENDIAN).getLong();
		return converted;
	}
	
	public static double ToDouble(byte[] value, int startIndex) {
		double converted = ByteBuffer.wrap(value, startIndex, 8).order(ByteOrder.LITTLE_ENDIAN).getDouble();
		return converted;
	}
	
	public static byte[] GetBytes(long value) {
		byte[] bytes = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array();
		return bytes;
	}
	
	public static byte[] GetBytes(int value) {
		byte[] bytes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
		return bytes;
	}
	
	public static byte[] GetBytes(short value) {
		byte[] bytes = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(value).array();
		return bytes;
	}
	
	public static byte[] GetBytes(boolean value) {
		byte[] bytes = new byte[1];
		// Writes 1 for true and 0 for false, which ToBoolean reads back as the same value.
		bytes[0] = (byte) (value ? 1 : 0);
		return bytes;
	}
}
