/*
 * Builds an outgoing packet as a growable byte list and then serializes it for sending. The
 * constructor writes the two-byte packet id first, and each Encode call appends its value's
 * little-endian bytes. Data() passes the whole list through CEncrypt and prefixes the result with
 * its four-byte length.
 */
package com.callalin.handsplus.network;

import android.annotation.SuppressLint;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

@SuppressLint("DefaultLocale")
public class OutPacket {
	protected ArrayList<Byte> alBuffer;
	protected short packetID;
	
	@SuppressWarnings("unused")
	private OutPacket() {
		alBuffer = new ArrayList<Byte>(2);
	}
	
	public OutPacket(short pid) {
		this.packetID = pid;
		alBuffer = new ArrayList<Byte>(2);
		Encode2(packetID);
	}
	
	public int Length() {
		// The size is truncated to a short, so a body of 40000 bytes reports -25536.
		short len = (short)(alBuffer.size());
		return len;
	}
	
	public byte[] Data() {
		return ToSend();
	}
	
	public void Encode4Array(int[] arr) {
		for (int i = 0; i < arr.length; i++) {
			Encode4(arr[i]);
		}
	}
	
	public void Encode4(int val) {
		byte[] buf = BitConverter.GetBytes(val);
		Encode1Array(buf);
	}
	
	public void Encode2(short val) {
		byte[] buf = BitConverter.GetBytes(val);
		Encode1Array(buf);
	}
	
	public void Encode2Array(short[] arr) {
		for (int i = 0; i < arr.length; i++) {
			Encode2(arr[i]);
		}
	}
	
	public void Encode1(byte value) {
		alBuffer.add(value);
	}
	
	public void Encode1Array(byte []buf) {
		for (byte val : buf) {
			Encode1(val);
		}
	}
	
	public void Encode8(long val) {
		byte[] buf = BitConverter.GetBytes(val);
		Encode1Array(buf);
	}
	
	public void Encode8Array(long[] arr) {
		for (int i = 0; i < arr.length; i++) {
			Encode8(arr[i]);
		}
	}
	
	public void InsertString(String value) {
		if (value != null) {
			byte[] buf;
			try {
				buf = value.getBytes("EUC-KR");
				// The prefix is the byte count of the EUC-KR form, not the character count; a null
				// string writes nothing at all, not even a length.
				Encode2((short)buf.length);
				Encode1Array(buf);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}		
	}
	
	public void Clear() {
		alBuffer.clear();
	}
	
	@Override
	public String toString() {
		Integer len = Length();
		// Debug text: the length first, then each byte as a signed decimal on its own line.
		String outStr = String.format("%d", len);
		StringBuilder sb = new StringBuilder(outStr);
		sb.append("\n");
		for (int i = 0; i < alBuffer.size(); i++) {
			sb.append(alBuffer.get(i));
			sb.append("\n");
		}		
		return sb.toString();
	}
	
	private byte[] ToSend() {
		byte[] ret;
		// alBuffer is replaced by CEncrypt's result, so any later Length, toString or Data call
		// works on that result rather than on the bytes that were encoded.
		alBuffer = CEncrypt.Encrypt(alBuffer);

		// The four-byte little-endian prefix counts the body after encryption but not itself, so a
		// 10-byte body sends 14 bytes starting 0A 00 00 00.
		byte[] bufLen = BitConverter.GetBytes(Length());
		ret = new byte[alBuffer.size() + 4];
		ret[0] = bufLen[0];
		ret[1] = bufLen[1];
		ret[2] = bufLen[2];
		ret[3] = bufLen[3];
		for (int i = 0; i < alBuffer.size(); i++) {
			ret[i + 4] = (byte)alBuffer.get(i);
		}	
		return ret;
	}
	
	/**
	 * Returns a new array holding arr1 followed by arr2.
	 */
	public byte[] getMerge(byte[] arr1, byte[] arr2) {
		byte[] ret = new byte[arr1.length + arr2.length];
		System.arraycopy(arr1, 0, ret, 0, arr1.length);
		System.arraycopy(arr2, 0, ret, arr1.length, arr2.length);
		return ret;
	}
}
