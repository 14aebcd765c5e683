/*
 * Reads little-endian values from the unread region of a RingBuffer without consuming it. Each
 * read looks at ringBuffer.index plus a private offset and advances only that offset. ReadComplete
 * then pulls the whole offset from the ring buffer at once, so bytes leave the buffer only when it
 * is called.
 */
package com.callalin.handsplus.network;

public class InputStream {
	RingBuffer ringBuffer;
	int offset;
	
	public InputStream(RingBuffer ringBuffer) {
		this.ringBuffer = ringBuffer;
		offset = 0;
	}
	
	/**
	 * The boxed parameter is a local copy, so assigning to it never reaches the caller, and the
	 * value comes back only through the return. With too few unread bytes, each read returns false
	 * or 0 and leaves offset unchanged.
	 */
	public boolean ReadBool(Boolean result) {
		if (offset + 1 <= ringBuffer.length) {
			result = BitConverter.ToBoolean(ringBuffer.buffer, ringBuffer.index + offset);
			offset += 1;
			return result;
		}
		return false;
	}
	
	public short ReadInt16(Short result) {
		if (offset + 2 <= ringBuffer.length) {
			result = BitConverter.ToInt16(ringBuffer.buffer, ringBuffer.index + offset);
			offset += 2;
			return result;
		}
		return 0;		
	}
	
	public int ReadInt(Integer result) {
		if (offset + 4 <= ringBuffer.length) {
			int retval = BitConverter.ToInt32(ringBuffer.buffer, ringBuffer.index + offset);
			offset += 4;
			return retval;
		}
		return 0;		
	}
	
	public long ReadInt64(Long result) {
		if (offset + 8 <= ringBuffer.length) {
			result = BitConverter.ToInt64(ringBuffer.buffer, ringBuffer.index + offset);
			offset += 8;
			return result;
		}
		return 0;	
	}
	
	public byte ReadByte(Byte result) {
		if (offset + 1 <= ringBuffer.length) {
			result = ringBuffer.buffer[ringBuffer.index + offset];
			offset += 1;
			return result;
		}
		return 0;	
	}
	
	/**
	 * The unsigned variants return the same signed values as the signed ones; callers must widen
	 * and mask the result themselves.
	 */
	public short ReadUInt16(Short result) {
		return ReadInt16(result);
	}
	
	public int ReadUInt32(Integer result) {
		return ReadInt(result);
	}
	
	public long ReadUInt64(Long result) {
		return ReadInt64(result);
	}
	
	public byte[] ReadData(byte[] dstArray, int dstOffset, int length) {
		// When too few bytes remain, nothing is copied and dstArray is returned unchanged.
		if (offset + length <= ringBuffer.length) {
			System.arraycopy(ringBuffer.buffer, ringBuffer.index + offset, dstArray, dstOffset, length);
			offset += length;
		}
		return dstArray;
	}
	
	public void ReadComplete() {
		// Consumes exactly the bytes read since the last call, and then restarts the offset at the
		// ring buffer's new index.
		if (offset > 0) {
			ringBuffer.Pull(offset);
			offset = 0;
		}
	}
}
