package com.callalin.handsplus.stub.gameserver;

import com.callalin.handsplus.network.CEncrypt;
import com.callalin.handsplus.network.InPacket;
import com.callalin.handsplus.network.OutPacket;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the game's server, which is not rebuilt here: plain TCP on this machine, the app's
 * framing ([u32 LE length][CEncrypt body], body = [u16 LE opcode][payload]) through the app's own
 * CEncrypt, InPacket and OutPacket, with a small state seeded from one data file
 * (stubs/gameserver-data.json) that the requests read and change. Session answers the requests;
 * the app reaches this server through its server setting (R.bool.is_available_change_server and
 * NHPPrefDevice hands_ip / hands_port). Start it with GameServer.start(port, dataFile) (port 0: any
 * free one, see getPort()) or `java ... GameServer [port] [dataFile]`.
 */
public final class GameServer implements Closeable {
    public static final String DATA_FILE = "stubs/gameserver-data.json";

    private final ServerSocket server;
    private final GameData data;
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
    private final Map<Session, OutputStream> sessions = new ConcurrentHashMap<>();

    private GameServer(int port, String dataFile) throws IOException {
        data = new GameData(dataFile);
        server = new ServerSocket(port, 16, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "gameserver-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public static GameServer start(int port, String dataFile) throws IOException {
        return new GameServer(port, dataFile);
    }

    public int getPort() {
        return server.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Socket s : clients) {
            s.close();
        }
    }

    /**
     * From now on the player confirms each auction OTP in the game (typeOtpInGame, otpTimeRunsOut)
     * instead of this stand-in approving it at once.
     */
    public void confirmOtpInGame() {
        synchronized (data) {
            data.otpInGame = true;
        }
    }

    /** The player types a number in the game for the OTP shown in the app: the right one approves it. */
    public void typeOtpInGame(String number) {
        push(desk -> desk.otpTyped(number));
    }

    /** The shown OTP's time runs out in the game: a new number follows. */
    public void otpTimeRunsOut() {
        push(AuctionDesk::otpExpired);
    }

    /** A character buys a whole listing in the game, outside the app. */
    public void buyInGame(int characterId, long tradeSn) {
        synchronized (data) {
            JsonObject t = data.listing(tradeSn, 0);
            AuctionDesk.sell(data, t, Fields.i(t, "count"), data.character(characterId));
        }
    }

    /** Sends each session waiting for an OTP what the game answers, outside any request. */
    private void push(Consumer<AuctionDesk> gameSide) {
        for (Map.Entry<Session, OutputStream> e : sessions.entrySet()) {
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            synchronized (data) {
                e.getKey().out.clear();
                gameSide.accept(e.getKey().auction);
                for (OutPacket p : e.getKey().out) {
                    all.write(p.Data(), 0, p.Data().length);
                }
            }
            write(e.getValue(), all);
        }
    }

    private static void write(OutputStream out, ByteArrayOutputStream all) {
        if (all.size() == 0) {
            return;
        }
        synchronized (out) {
            try {
                out.write(all.toByteArray());
                out.flush();
            } catch (IOException e) {
                // the client is gone
            }
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                clients.add(s);
                Thread t = new Thread(() -> serve(s), "gameserver-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads framed requests until the client leaves; each request's replies go in one write. */
    private void serve(Socket s) {
        Session session = new Session(data);
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            sessions.put(session, out);
            while (true) {
                byte[] head = new byte[4];
                in.readFully(head);
                int length = (head[0] & 0xFF) | (head[1] & 0xFF) << 8 | (head[2] & 0xFF) << 16 | (head[3] & 0xFF) << 24;
                byte[] body = new byte[length];
                in.readFully(body);
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                synchronized (data) {
                    try {
                        for (OutPacket p : session.handle(new InPacket(CEncrypt.Decrypt(body)))) {
                            all.write(p.Data());
                        }
                    } catch (RuntimeException e) {
                        // a request this server can't read gets no answer
                        e.printStackTrace();
                        all.reset();
                    }
                }
                write(out, all);
            }
        } catch (EOFException e) {
            // the client closed the connection
        } catch (IOException e) {
            if (!server.isClosed()) {
                e.printStackTrace();
            }
        } finally {
            sessions.remove(session);
            clients.remove(s);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8605;
        GameServer server = start(port, args.length > 1 ? args[1] : DATA_FILE);
        System.out.println("game server stand-in on 127.0.0.1:" + server.getPort());
        Thread.currentThread().join();
    }
}
