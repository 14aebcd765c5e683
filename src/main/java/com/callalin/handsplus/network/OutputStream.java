/*
 * Appends little-endian values at the end of a RingBuffer's data, at index plus length, and then
 * calls Forward so the bytes count as stored. Each write first checks the free space and compacts
 * the buffer with Arrange when that space is short.
 */
package com.callalin.handsplus.network;

public class OutputStream {
	RingBuffer ringBuffer;
	
	public OutputStream(RingBuffer ringBuffer) {
		this.ringBuffer = ringBuffer;
	}
	
	private void ManageBuffer(int length) {
		// Compaction is the only step taken here; Arrange keeps the fixed 0x40000-byte size, so
		// the buffer never grows.
		if (ringBuffer.size < length)
			ringBuffer.Arrange();
	}
	
	public void WriteBool(boolean value) {
		ManageBuffer(1);
		byte[] buffer = BitConverter.GetBytes(value);
		System.arraycopy(buffer, 0, ringBuffer.buffer, ringBuffer.index + ringBuffer.length, 1);
		ringBuffer.Forward(1);		
	}
	
	public void WriteInt16(short value) {
		ManageBuffer(2);
		byte[] buffer = BitConverter.GetBytes(value);
		System.arraycopy(buffer, 0, ringBuffer.buffer, ringBuffer.index + ringBuffer.length, 2);
		ringBuffer.Forward(2);		
	}
	
	public void WriteInt(int value) {
		ManageBuffer(4);
		byte[] buffer = BitConverter.GetBytes(value);
		System.arraycopy(buffer, 0, ringBuffer.buffer, ringBuffer.index + ringBuffer.length, 4);
		ringBuffer.Forward(4);		
	}

	public void WriteInt64(long value) {
		ManageBuffer(8);
		byte[] buffer = BitConverter.GetBytes(value);
		System.arraycopy(buffer, 0, ringBuffer.buffer, ringBuffer.index + ringBuffer.length, 8);
		ringBuffer.Forward(8);		
	}

	public void WriteByte(byte value) {
		ManageBuffer(1);
		ringBuffer.buffer[ringBuffer.index + ringBuffer.length] = value;
		ringBuffer.Forward(1);
	}
	
	public void WriteUInt16(short value) {
		WriteInt16(value);
	}	
	
	public void WriteData(byte[] data, int length) {
		ManageBuffer(length);
		// Only the first length bytes of data are copied; anything past them is ignored.
		System.arraycopy(data, 0, ringBuffer.buffer, ringBuffer.index + ringBuffer.length, length);
		ringBuffer.Forward(length);		
	}
}
