/*
 * Builds a packet with OutPacket and checks its 4-byte length prefix. The bytes are then fed
 * through RingBuffer and InputStream the way NetworkManager reads them, and the body is decrypted
 * with CEncrypt into an InPacket. The fields must come back in write order with nothing left over.
 */
package com.callalin.handsplus.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** A packet as OutPacket frames and encrypts it is read back as NetworkManager reads it. */
public class CEncryptTest {

    @Test
    public void packetSurvivesCipherAndFraming() {
        OutPacket out = new OutPacket((short) 3001);
        out.Encode4(-7);
        out.InsertString("메이플");
        out.Encode8(1L << 40);
        byte[] wire = out.Data();
        // The first four bytes hold the body length, which excludes the prefix itself.
        assertEquals(wire.length - 4, BitConverter.ToInt32(wire, 0));
        assertNotEquals((byte) 0xB9, wire[4]);    // the body is not sent plain

        RingBuffer ring = new RingBuffer();
        // The wire bytes are copied into the ring's buffer directly, and Forward marks them as
        // received.
        System.arraycopy(wire, 0, ring.buffer, 0, wire.length);
        ring.Forward(wire.length);
        InputStream stream = new InputStream(ring);
        int n = stream.ReadUInt32(0);
        byte[] body = stream.ReadData(new byte[n], 0, n);

        InPacket in = new InPacket(CEncrypt.Decrypt(body));
        assertEquals(3001, in.packetId);
        assertEquals(-7, in.Decode4());
        assertEquals("메이플", in.DecodeString_S());
        assertEquals(1L << 40, in.Decode8());
        assertFalse(in.hasMoreData());
    }
}
