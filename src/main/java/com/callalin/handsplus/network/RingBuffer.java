/*
 * Keeps bytes in one fixed array of 0x40000 bytes. Unread data starts at index and runs for length
 * bytes, and size counts the free bytes after it. Writers call Forward after filling space, and
 * readers call Pull after consuming. Space before index is reused only when Arrange copies the
 * data back to offset 0.
 */
package com.callalin.handsplus.network;

public class RingBuffer {
	private final int BUFFER_SIZE = 0x40000;
	private final int BUFFER_ARRANGE_RATE = 1;
	
	public byte[] buffer;
	/**
	 * index + length + size always equals the buffer size, and Forward, Pull and Arrange each
	 * preserve that sum.
	 */
	public int size;
	public int length;
	public int index;
	
	public RingBuffer() {
		Init();
	}
	
	public void Init () {
		buffer = new byte[BUFFER_SIZE];
		size = BUFFER_SIZE;
		length = 0;
		index = 0;
	}
	
	public void Forward(int forwardLength) {
		// Clamped to the free space, so forwarding 10 bytes with only 4 free adds just 4.
		int forward = (size < forwardLength ? size : forwardLength);
		size = size - forward;
		length = length + forward;
	}
	
	public void Pull(int pullCount) {
		// Clamped to the unread length, so pulling more than is stored just empties it; index then
		// stays where it is until Arrange or Init resets it.
		int cnt = (length < pullCount ? length : pullCount);
		length = length - cnt;
		index = index + cnt;
	}
	
	// compacts the buffer once free space falls below BUFFER_ARRANGE_RATE percent
	public void Prepare() {
		// With a rate of 1 the threshold is 262144 * 0.01, about 2621 bytes, so Arrange runs once
		// 2621 or fewer bytes are free.
		if(size < BUFFER_SIZE * BUFFER_ARRANGE_RATE * 0.01) {
			Arrange();
		}
	}
	
	public void Arrange() {
		// A fresh array is allocated on every call, even when index is already 0.
		byte[] newSizeBuffer = new byte[BUFFER_SIZE];
		int newSize = BUFFER_SIZE;
		if(length > 0) {
			System.arraycopy(buffer, index, newSizeBuffer, 0, length);
			newSize = BUFFER_SIZE - length;
		}
		buffer = newSizeBuffer;
		size = newSize;
		index = 0;
	}
}
