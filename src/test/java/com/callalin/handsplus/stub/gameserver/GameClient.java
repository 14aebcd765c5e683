/*
 * Opens a socket to a GameServer on this machine and speaks the app's wire format to it. packet
 * builds an OutPacket from plain values. calls writes it and then reads a given number of framed,
 * encrypted replies as InPackets, and call and logIn are shorthands for it. Requests and replies
 * take strict turns, so every call must read exactly as many replies as the server sends.
 */
package com.callalin.handsplus.stub.gameserver;

import com.callalin.handsplus.network.CEncrypt;
import com.callalin.handsplus.network.InPacket;
import com.callalin.handsplus.network.OutPacket;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/** Test helper: talks to the stand-in in the app's framing, one request and its replies at a time. */
final class GameClient implements Closeable {
    private final Socket socket;
    private final DataInputStream in;

    GameClient(int port) throws IOException {
        socket = new Socket("127.0.0.1", port);
        // A 5-second read timeout turns a missing reply into an exception instead of a hung test.
        socket.setSoTimeout(5000);
        in = new DataInputStream(socket.getInputStream());
    }

    /** A request: ints as i32, longs as i64, bytes as u8, shorts as i16, strings as str. */
    static OutPacket packet(int op, Object... values) {
        OutPacket p = new OutPacket((short) op);
        for (Object v : values) {
            // The value's boxed type picks the encoding. Anything that is not an Integer, Long,
            // Byte or Short is cast to String, so any other type throws ClassCastException.
            if (v instanceof Integer) p.Encode4((Integer) v);
            else if (v instanceof Long) p.Encode8((Long) v);
            else if (v instanceof Byte) p.Encode1((Byte) v);
            else if (v instanceof Short) p.Encode2((Short) v);
            else p.InsertString((String) v);
        }
        return p;
    }

    /**
     * Each reply has a 4-byte head whose first three bytes give the body length, low byte first.
     * For example, 0x10 0x02 0x00 gives 0x0210 = 528 bytes; the fourth byte is not used. The body
     * is decrypted before it is parsed. If replies is lower than what the server sends, the rest
     * is read by the next call and out of step.
     */
    List<InPacket> calls(int replies, int op, Object... values) throws IOException {
        socket.getOutputStream().write(packet(op, values).Data());
        List<InPacket> ret = new ArrayList<>();
        for (int n = 0; n < replies; n++) {
            byte[] head = new byte[4];
            in.readFully(head);
            byte[] body = new byte[(head[0] & 0xFF) | (head[1] & 0xFF) << 8 | (head[2] & 0xFF) << 16];
            in.readFully(body);
            ret.add(new InPacket(CEncrypt.Decrypt(body)));
        }
        return ret;
    }

    InPacket call(int op, Object... values) throws IOException {
        // Only for requests that get exactly one reply.
        return calls(1, op, values).get(0);
    }

    /** Logs in as the data file's user with this NPSN (ID/PW login type 1). */
    InPacket logIn(long npsn) throws IOException {
        // Sends empty id and password strings, then the device name, the NPSN, 0L, and login type
        // 1.
        return call(4, "", "", "device", npsn, 0L, (byte) 1);
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
