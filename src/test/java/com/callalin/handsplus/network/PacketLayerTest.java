/*
 * Plain JUnit tests that write values through OutputStream into a RingBuffer, then read them back
 * through InPacket or InputStream. They check the little-endian byte order, length-prefixed EUC-KR
 * strings, and the ring's bookkeeping: index is where unread data starts, length is how much is
 * unread, size is the free space.
 */
package com.callalin.handsplus.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.Charset;

import org.junit.Test;

/** The framing layer under every request: little-endian fields, EUC-KR strings, the ring buffer. */
public class PacketLayerTest {

    @Test
    public void inPacketDecodesEachFieldTypeLittleEndian() {
        RingBuffer ring = new RingBuffer();
        OutputStream out = new OutputStream(ring);
        // InPacket takes the first two bytes as packetId, so the body must begin 0x34, 0x12.
        out.WriteInt16((short) 0x1234);           // packet id
        out.WriteByte((byte) -7);
        out.WriteInt16((short) -2);
        out.WriteInt(0x01020304);
        out.WriteInt64(-5L);
        out.WriteBool(true);
        out.WriteByte((byte) 2);                  // only 1 is true for DecodeBool
        byte[] name = "메이플".getBytes(Charset.forName("EUC-KR"));
        // The prefix counts bytes, not characters: each of the three syllables takes two bytes in
        // EUC-KR, giving 6.
        out.WriteInt16((short) name.length);
        out.WriteData(name, name.length);
        out.WriteInt16((short) 0);                // empty string
        // The double goes out as the 8 bytes of its bit pattern and DecodeDouble rebuilds it from
        // them.
        out.WriteData(BitConverter.GetBytes(Double.doubleToLongBits(1.5)), 8);

        // Only the unread region, starting at index and running for length bytes, forms the
        // packet.
        byte[] body = new byte[ring.length];
        System.arraycopy(ring.buffer, ring.index, body, 0, ring.length);
        assertArrayEquals(new byte[] {0x34, 0x12}, new byte[] {body[0], body[1]});

        InPacket in = new InPacket(body);
        assertEquals(0x1234, in.packetId);
        assertEquals(-7, in.Decode1());
        assertEquals(-2, in.Decode2());
        assertEquals(0x01020304, in.Decode4());
        assertEquals(-5L, in.Decode8());
        assertTrue(in.DecodeBool());
        assertFalse(in.DecodeBool());
        assertEquals("메이플", in.DecodeString_S());
        assertEquals("", in.DecodeString_S());
        assertEquals(1.5, in.DecodeDouble(), 0.0);
        // No bytes may be left over after the last field.
        assertFalse(in.hasMoreData());
    }

    @Test
    public void inputStreamReadsWithoutConsumingUntilComplete() {
        RingBuffer ring = new RingBuffer();
        new OutputStream(ring).WriteInt(42);
        InputStream in = new InputStream(ring);

        assertEquals(42, in.ReadInt(null));
        assertEquals(0, in.ReadInt(null));        // too few bytes: 0, cursor stays
        assertEquals(4, ring.length);
        in.ReadComplete();
        // ReadComplete consumes what was read: length drops from 4 to 0 and index moves forward by
        // 4.
        assertEquals(0, ring.length);
        assertEquals(4, ring.index);
    }

    @Test
    public void inputStreamReturnsEachValueRead() {
        RingBuffer ring = new RingBuffer();
        OutputStream out = new OutputStream(ring);
        out.WriteBool(false);
        out.WriteInt16((short) -2);
        out.WriteInt64(-5L);
        out.WriteByte((byte) -7);
        InputStream in = new InputStream(ring);

        assertFalse(in.ReadBool(null));
        // The unsigned readers return the signed value written, -2 and -5, rather than
        // zero-extending it.
        assertEquals(-2, in.ReadUInt16(null));
        assertEquals(-5L, in.ReadUInt64(null));
        assertEquals(-7, in.ReadByte(null));
    }

    @Test
    public void ringBufferClampsAndCompactsKeepingUnreadBytes() {
        RingBuffer ring = new RingBuffer();
        int capacity = ring.size;
        // Forwarding past the capacity clamps, so length becomes the capacity and no free space is
        // left.
        ring.Forward(capacity + 10);
        assertEquals(capacity, ring.length);
        assertEquals(0, ring.size);

        ring.buffer[capacity - 1] = 9;
        // Consumes every byte but the marked last one.
        ring.Pull(capacity - 1);
        ring.Prepare();                           // no free space: compacts
        assertEquals(0, ring.index);
        assertEquals(1, ring.length);
        assertEquals(9, ring.buffer[0]);
        // Compaction moved that one unread byte to the front, freeing all the rest.
        assertEquals(capacity - 1, ring.size);
    }
}
