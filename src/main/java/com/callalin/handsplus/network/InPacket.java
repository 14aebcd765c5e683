/*
 * Reads fields out of a received packet in order, using a single cursor. The first two bytes form
 * the packet id, so reading starts at offset 2. Each Decode call returns the value at the cursor
 * and moves the cursor past it. Fields must therefore be read in exactly the order and widths they
 * were written.
 */
package com.callalin.handsplus.network;

import java.io.UnsupportedEncodingException;

public class InPacket {
	public short packetId;
	private int readPos;
	public byte[] buffer;

	public InPacket(InPacket src) {
		packetId = src.packetId;
		buffer = new byte[src.buffer.length];
		// the source array is shared; the copy below runs onto itself
		buffer = src.buffer;
		System.arraycopy(src.buffer, 0, buffer, 0, src.buffer.length);
		readPos = src.readPos;
	}

	public InPacket(byte[] buf) {

		buffer = buf;
		// Bytes 0 and 1 are the id in little-endian order, so 0x34 0x12 gives 0x1234.
		packetId = CVT.ToShort(buf[0], buf[1]);
		readPos += 2;
	}

	public byte readSubID() {
		if (buffer.length<2)
			return 0;

		// Rewinds the cursor to just after the id and returns byte 1, the id's high byte; a packet
		// shorter than two bytes gives 0 and keeps the cursor where it was.
		readPos = 2;
		return buffer[1];
	}

	public byte Decode1() {
		return buffer[readPos++];
	}

	public short Decode2() {

		int pos = readPos;
		readPos = readPos + 2;
		return BitConverter.ToInt16(buffer, pos);
	}

	public int Decode4() {

		int pos = readPos;
		readPos = readPos + 4;
		return BitConverter.ToInt32(buffer, pos);
	}

	public boolean DecodeBool() {
		byte b = Decode1();
		// Only exactly 1 counts as true here, unlike BitConverter.ToBoolean, which accepts any
		// positive byte.
		if (b == 1)
			return true;
		return false;
	}

	public String DecodeString_S() {
		// The two-byte length prefix is read as unsigned: 0xFF 0xFF gives -1, which becomes 65535,
		// and the text itself is decoded as EUC-KR.
		int Length = BitConverter.ToInt16(buffer, readPos);
		if (Length < 0)
			Length += 65536;
		// The cursor moves past the prefix and the text even when the length is 0, so an empty
		// string still consumes two bytes.
		readPos += Length + 2;
		if (Length > 0) {
			byte[] str = new byte[Length];
			System.arraycopy(buffer, readPos - Length, str, 0, Length);
			try {
				return new String(str, "euc-kr");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	public long Decode8() {

		int pos = readPos;
		readPos = readPos + 8;
		return BitConverter.ToInt64(buffer, pos);
	}

	public double DecodeDouble() {

		int pos = readPos;
		readPos = readPos + 8;
		return BitConverter.ToDouble(buffer, pos);
	}

	public void DecodeBuffer(byte[] buffer, int nLength) {

		int pos = readPos;
		readPos += nLength;
		System.arraycopy(this.buffer, pos, buffer, 0, nLength);
	}

	public Boolean hasMoreData() {
		return (readPos<buffer.length);
	}

	public static class CVT {
		public static int ToDword(byte a, byte b, byte c, byte d) {
			// Argument a is the lowest byte and d the highest, matching little-endian order.
			return ((d & 0xFF) << 24) | ((c & 0xFF) << 16) | ((b & 0xFF) << 8) | (a & 0xFF);

		}

		public static short ToShort(byte c, byte d) {
			return (short) (((d & 0xFF) << 8) + (c & 0xFF));

		}
	}
}
