package com.callalin.handsplus.stub.gameserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.callalin.handsplus.network.InPacket;
import com.callalin.handsplus.network.result.NHPNetworkResult;

import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.callalin.handsplus.network.result.NHPCharacterQRResult;
import com.callalin.handsplus.network.result.NHPCollectionCardRegisterResult;
import com.callalin.handsplus.network.result.NHPGetCollectionCardListResult;
import com.callalin.handsplus.network.result.NHPGetRedeemCodeResult;

/**
 * The game-server stand-in answers the app's requests from its data file and changes its state.
 * Replies whose parser compiles on main go through it (the Kotlin *Result classes); the others are
 * read at the packet level until NHPUserLocal and auction/network compile.
 */
public class GameServerTest {
    private static final long ONE = 264700001L;   // one game account, 1001
    private static final long TWO = 264700002L;   // two game accounts, 2001 and 2002
    private GameServer server;

    @Before
    public void start() throws IOException {
        server = GameServer.start(0, GameServer.DATA_FILE);
    }

    @After
    public void stop() throws IOException {
        server.close();
    }

    private GameClient client() throws IOException {
        return new GameClient(server.getPort());
    }

    private static <T extends NHPNetworkResult> T parse(T result, InPacket in) {
        result.parse(in);
        return result;
    }

    @Test
    public void logInWithOneAccountTwoAccountsOrAToken() throws IOException {
        try (GameClient c = client()) {
            assertEquals(5, c.logIn(999L).Decode1());
            InPacket login = c.logIn(ONE);
            assertEquals(4, login.packetId);
            assertEquals(0, login.Decode1());
            assertEquals(1, login.Decode1());
            assertEquals(1001, login.Decode4());
            String token = login.DecodeString_S();
            assertEquals("hands01", login.DecodeString_S());
            InPacket again = c.call(4, token, "", "device", 0L, 0L, (byte) 1);
            assertEquals(0, again.Decode1());
            again.Decode1();
            assertEquals(1001, again.Decode4());
        }
        try (GameClient c = client()) {
            InPacket accounts = c.logIn(TWO);
            assertEquals(9, accounts.packetId);
            assertEquals(0, accounts.Decode1());
            assertEquals(2, accounts.Decode4());
            assertEquals(2001, accounts.Decode4());
            assertEquals("twin01", accounts.DecodeString_S());
            assertEquals(1, c.call(12, 1001).Decode1());
            InPacket chosen = c.call(12, 2002);
            assertEquals(4, chosen.packetId);
            assertEquals(0, chosen.Decode1());
            chosen.Decode1();
            assertEquals(2002, chosen.Decode4());
        }
    }

    @Test
    public void characterListInfoAndItem() throws IOException {
        try (GameClient c = client()) {
            c.logIn(ONE);
            assertEquals(1, c.call(5, 2001).Decode1());
            InPacket list = c.call(5, 1001);
            assertEquals(0, list.Decode1());
            assertEquals(3, list.Decode4());
            assertEquals("단풍전사", list.DecodeString_S());
            assertEquals(501, list.Decode4());

            List<InPacket> info = c.calls(12, 8, 501, 0, "단풍전사");
            int[] ops = {6, 14, 16, 6, 6, 6, 6, 6, 6, 6, 6, 6};
            for (int k = 0, section = 0; k < ops.length; k++) {
                InPacket p = info.get(k);
                assertEquals(ops[k], p.packetId);
                assertEquals(0, p.Decode1());
                if (p.packetId == 6) {
                    assertEquals(section++, p.Decode1());
                }
                assertEquals("단풍전사", p.DecodeString_S());
            }
            assertEquals(6, c.call(8, 601, 0, "쌍둥이하나").Decode1());   // another, private account

            InPacket item = c.call(9, 15, 11, 1402259, 501, 0, "단풍전사", -1);
            assertEquals(7, item.packetId);
            assertEquals(0, item.Decode1());
            assertEquals("단풍전사", item.DecodeString_S());
            assertEquals(15, item.Decode1());
            assertEquals(11, item.Decode4());
            assertEquals(1402259, item.Decode4());
            assertEquals(1402259, item.Decode4());
            assertEquals(6, c.call(9, 15, 12, 0, 501, 0, "단풍전사", -1).Decode1());
        }
    }

    @Test
    public void kotlinRequestsThroughTheAppsResults() throws IOException {
        try (GameClient c = client()) {
            c.logIn(ONE);
            NHPCharacterQRResult qr = parse(new NHPCharacterQRResult(), c.call(27, 1001, 0, 501, "단풍전사"));
            assertEquals(0, qr.getErrorCode());
            assertTrue(qr.getQrString().contains("id=501"));
            assertEquals(6, parse(new NHPCharacterQRResult(), c.call(27, 1001, 0, 601, "쌍둥이하나")).getErrorCode());

            NHPGetRedeemCodeResult code = parse(new NHPGetRedeemCodeResult(), c.call(30, 1001));
            assertEquals(1, code.isTaken());
            assertEquals("HANDSPRIZE01", code.getRedeemCode());
            assertEquals(70, parse(new NHPNetworkResult(), c.call(28, 1001, "NOPE")).getErrorCode());
            assertEquals(71, parse(new NHPNetworkResult(), c.call(28, 1001, "HANDSPRIZE03")).getErrorCode());
            assertEquals(73, parse(new NHPNetworkResult(), c.call(29, 1001, "2580")).getErrorCode());
            assertEquals(0, parse(new NHPNetworkResult(), c.call(28, 1001, "HANDSPRIZE01")).getErrorCode());
            assertEquals(74, parse(new NHPNetworkResult(), c.call(29, 1001, "0000")).getErrorCode());
            assertEquals(0, parse(new NHPNetworkResult(), c.call(29, 1001, "2580")).getErrorCode());
            assertEquals(0, parse(new NHPGetRedeemCodeResult(), c.call(30, 1001)).isTaken());

            assertEquals(91, parse(new NHPCollectionCardRegisterResult(), c.call(32, 1001, "BAD", 0L, "u")).getErrorCode());
            NHPCollectionCardRegisterResult card = parse(new NHPCollectionCardRegisterResult(), c.call(32, 1001, "HP-CARD-0002", 0L, "u"));
            assertEquals(2, card.getCardId());
            assertEquals(0, parse(new NHPNetworkResult(), c.call(33, 1001, 2, "HP-CARD-0002", 0L, "u")).getErrorCode());
            assertEquals(92, parse(new NHPNetworkResult(), c.call(33, 1001, 2, "HP-CARD-0002", 0L, "u")).getErrorCode());
            assertEquals(2, cards(c).get(1).isOwned());
            assertEquals(0, parse(new NHPNetworkResult(), c.call(35, 1001, 2, 0L, "u")).getErrorCode());
            assertEquals(1, cards(c).get(1).isOwned());
            assertEquals(0, cards(c).get(2).isOwned());
            assertEquals(0, parse(new NHPNetworkResult(), c.call(34, (short) 32, "ip", 0L, (byte) 0, ONE, "life")).getErrorCode());
            assertEquals(80, parse(new NHPNetworkResult(), c.call(34, (short) 32, "ip", 0L, (byte) 0, TWO, "life")).getErrorCode());
        }
    }

    private static List<com.callalin.handsplus.collection.NHPCollectionCardInfo> cards(GameClient c) throws IOException {
        NHPGetCollectionCardListResult list = parse(new NHPGetCollectionCardListResult(), c.call(31, 1001, 1, 0L, "u"));
        assertEquals(0, list.getErrorCode());
        return list.getMCardList();
    }

    private static int found(GameClient c, String keyword) throws IOException {
        InPacket p = c.call(11, keyword);
        assertEquals(0, p.Decode1());
        return p.Decode4();
    }

    @Test
    public void settingsNotificationsAndLogsChangeAndReadTheState() throws IOException {
        try (GameClient twin = client(); GameClient c = client()) {
            twin.logIn(TWO);
            twin.call(12, 2001);
            c.logIn(ONE);
            assertEquals(1, found(c, "쌍둥이"));
            assertEquals(1, twin.call(13, 1001, 1).Decode1());
            InPacket level = twin.call(13, 2001, 1);
            assertEquals(0, level.Decode1());
            assertEquals(1, level.Decode4());
            assertEquals(2, found(c, "쌍둥이"));

            assertEquals(0, twin.call(22, 2001, (byte) 1, (byte) 1).Decode1());
            InPacket push = twin.call(21, 2001);
            assertEquals(0, push.Decode1());
            assertEquals(2, push.Decode4());
            assertEquals(1, push.Decode1());
            assertEquals(1, push.Decode1());

            InPacket list = c.call(5);
            assertEquals(1, list.buffer[list.buffer.length - 2]);   // unread notifications
            InPacket notes = c.call(23, 0L);
            assertEquals(0, notes.Decode1());
            assertEquals(3, notes.Decode4());
            assertEquals(3L, notes.Decode8());
            InPacket after = c.call(5);
            assertEquals(0, after.buffer[after.buffer.length - 2]);

            InPacket logs = c.call(24, "20240401", "20240430", 0, 0, 0);
            assertEquals(0, logs.Decode1());
            assertEquals(1, logs.Decode4());
            assertEquals(0, c.call(25, 501, 0, "단풍전사", "bg1").Decode1());
            assertEquals(6, c.call(25, 601, 0, "쌍둥이하나").Decode1());
            assertEquals(0, c.call(26, "ip", "token", ONE, "9100001").Decode1());
        }
    }

    private static int result(InPacket p, int op) {
        assertEquals(op, p.packetId);
        return p.Decode1();
    }

    @Test
    public void auctionAfterOtpBuysMarksCancelsAndReRegisters() throws IOException {
        try (GameClient c = client()) {
            c.logIn(ONE);
            Object[] entrance = {0, 1001, 501, (byte) 0, "np", ONE, "uuid", "A", "103"};
            assertEquals(1, result(c.call(3001, entrance), 3001));
            List<InPacket> otp = c.calls(2, 3021, 0L, ONE, "life");
            assertEquals(0, otp.get(0).Decode4());
            assertEquals(6, otp.get(0).DecodeString_S().length());
            assertEquals(0, otp.get(1).Decode4());
            InPacket in = c.call(3001, entrance);
            assertEquals(0, result(in, 3001));
            assertEquals(4, in.Decode1());
            assertEquals(1, in.Decode4());   // bought: 7006
            assertEquals(2, in.Decode4());   // own listings: 7004, 7005

            InPacket search = c.call(3002, 0, 1001, 501, 600, (byte) 1);
            assertEquals(0, result(search, 3002));
            assertEquals(15, search.Decode4());
            search.Decode1();
            assertEquals(4, search.Decode4());

            Object[] wac = {0, 1001, 501};
            assertEquals(105, result(c.call(3006, 0, 1001, 501, 7002L, 0, 2000005, 10, 1L, 0), 3006));
            InPacket buy = c.call(3006, 0, 1001, 501, 7002L, 0, 2000005, 10, 500000L, 0);
            assertEquals(0, result(buy, 3006));
            assertEquals(9000000000L - 500000L, buy.Decode8());
            assertEquals(102, result(c.call(3006, 0, 1001, 501, 7005L, 0, 1302000, 1, 1000L, 0), 3006));

            assertEquals(0, result(c.call(3011, 0, 1001, 501, 7001L, (byte) 0), 3011));
            assertEquals(103, result(c.call(3011, 0, 1001, 501, 7001L, (byte) 0), 3011));
            assertEquals(0, result(c.call(3017, 0, 1001, 501, (byte) 26, 7001L, 0), 3020));
            assertEquals(115, result(c.call(3017, 0, 1001, 501, (byte) 26, 7001L, 0), 3020));
            assertEquals(0, result(c.call(3017, 0, 1001, 501, (byte) 7, 7004L, 0), 3020));
            assertEquals(114, result(c.call(3017, 0, 1001, 501, (byte) 7, 7004L, 0), 3020));

            assertEquals(0, result(c.call(3012, 0, 1001, 501, 7005L, 0, 1302000, 1, (byte) 0), 3012));
            assertEquals(106, result(c.call(3012, 0, 1001, 501, 7005L, 0, 1302000, 1, (byte) 0), 3012));

            List<InPacket> equip = c.calls(3, 3005, 0, 1001, 501, 15, 7001L, 0, 1402259);
            assertEquals(3016, equip.get(1).packetId);
            assertEquals(1, equip.get(1).buffer[3]);   // the own weapon in the same slot, to compare
            assertEquals(3019, equip.get(2).packetId);
            assertEquals(3017, c.call(3005, 0, 1001, 501, 15, 7002L, 0, 2000005).packetId);
            assertEquals(3018, c.calls(2, 3005, 0, 1001, 501, 15, 7003L, 0, 5000100).get(0).packetId);

            c.calls(0, 3016, wac);
            assertEquals(1, result(c.call(3002, 0, 1001, 501, 600, (byte) 1), 3002));
        }
    }
}
