/*
 * Starts a GameServer on a free port with its data file and talks to it through GameClient, in
 * wire format. Each reply is passed to NetworkManager.ProcessPacket, so the app's own parsers fill
 * the NHPUserLocal singleton or a Kotlin Info singleton, which the assertions then read. Many
 * requests change the server's state, such as open levels, push agreements, prize codes, cards and
 * auction listings. Repeating a request therefore often proves a change by a different result code
 * the second time. Every test gets a new server and client, but the app-side singletons persist
 * across tests.
 */
package com.callalin.handsplus.stub.gameserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.callalin.handsplus.NHPUserLocal;
import com.callalin.handsplus.auction.network.info.NHPAuctionBuyInfo;
import com.callalin.handsplus.auction.network.info.NHPAuctionCancelInfo;
import com.callalin.handsplus.auction.network.info.NHPAuctionCompleteListInfo;
import com.callalin.handsplus.auction.network.info.NHPAuctionEntranceInfo;
import com.callalin.handsplus.auction.network.info.NHPAuctionItemSelectInfo;
import com.callalin.handsplus.auction.network.info.NHPAuctionMarkRegisterInfo;
import com.callalin.handsplus.auction.network.info.NHPAuctionReRegisterItemInfo;
import com.callalin.handsplus.auction.network.info.NHPAuctionSearchListInfo;
import com.callalin.handsplus.auction.network.info.NHPOtpInfo;
import com.callalin.handsplus.auction.network.result.NHPAuctionEntranceResult;
import com.callalin.handsplus.auction.network.result.NHPAuctionItemSelectResult;
import com.callalin.handsplus.network.InPacket;
import com.callalin.handsplus.network.NetworkManager;
import com.callalin.handsplus.network.kt.NHPCharacterQRInfo;
import com.callalin.handsplus.network.kt.NHPCollectionCardListInfo;
import com.callalin.handsplus.network.kt.NHPCollectionCardRegisterConfirmInfo;
import com.callalin.handsplus.network.kt.NHPCollectionCardRegisterInfo;
import com.callalin.handsplus.network.kt.NHPGetRedeemCodeInfo;
import com.callalin.handsplus.network.kt.NHPNGSXVerifyRequestInfo;
import com.callalin.handsplus.network.kt.NHPNetworkInfo;
import com.callalin.handsplus.network.kt.NHPRedeemCheckInfo;
import com.callalin.handsplus.network.kt.NHPRedeemEmployeeCodeInfo;
import com.callalin.handsplus.struct.CharacterInfo;

import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game-server stand-in answers the app's requests from its data file and changes its state;
 * each reply goes through NetworkManager.ProcessPacket into the app's own parsers.
 */
@RunWith(RobolectricTestRunner.class)
public class GameServerTest {
    private static final long ONE = 264700001L;   // one game account, 1001
    private static final long TWO = 264700002L;   // two game accounts, 2001 and 2002
    /**
     * The character name sent together with character id 501 in the requests below.
     */
    private static final String HERO = "단풍전사";
    /**
     * A process-wide singleton that the parsers write and the tests read. It is not reset here, so
     * tests clear lists or set sentinels before reading.
     */
    private final NHPUserLocal user = NHPUserLocal.getInstance();
    private GameServer server;
    private GameClient c;

    @Before
    public void start() throws IOException {
        // Port 0 lets the system choose a free port; getPort reports the one that was bound.
        server = GameServer.start(0, GameServer.DATA_FILE);
        c = new GameClient(server.getPort());
    }

    @After
    public void stop() throws IOException {
        c.close();
        server.close();
    }

    private static void process(List<InPacket> replies) {
        for (InPacket p : replies) {
            NetworkManager.getInstance().ProcessPacket(p);
        }
    }

    private static void process(InPacket reply) {
        // Parses one reply into whichever app state its packet id targets.
        NetworkManager.getInstance().ProcessPacket(reply);
    }

    /** The request's Info result code after its reply, as NHPAPI reads it. */
    private static int code(NHPNetworkInfo info, InPacket reply) {
        // Resets the Info before the reply, so the code read afterwards comes from this reply.
        info.init();
        process(reply);
        return info.getResult().getErrorCode();
    }

    @Test
    public void logInWithOneAccountTwoAccountsOrAToken() throws IOException {
        // An NPSN missing from the data file still logs in with code 0, but with an empty account
        // list.
        process(c.logIn(999L));   // no game account: an empty list
        assertEquals(0, user.nLoginResultCode);
        assertEquals(0, user.lMyAccountIDs.size());
        process(c.logIn(ONE));
        assertEquals(0, user.nLoginResultCode);
        assertEquals(1001, user.dwAccountID);
        assertEquals("hands01", user.sMapleID);
        // The token kept from the last login, with NPSN 0, logs into the same account again.
        process(c.call(4, user.sAutoLoginToken, "", "device", 0L, 0L, (byte) 1));
        assertEquals(1001, user.dwAccountID);

        // Emptied so the size checked below counts only this login's accounts.
        user.lMyAccountIDs.clear();
        process(c.logIn(TWO));
        // With two accounts none is chosen yet, so the account id stays 0 until request 12 picks
        // one.
        assertEquals(0, user.dwAccountID);
        assertEquals(2, user.lMyAccountIDs.size());
        // 1001 is not one of this user's accounts, so the choice is refused with code 1, while
        // 2002 is accepted.
        process(c.call(12, 1001));
        assertEquals(1, user.nLoginResultCode);
        process(c.call(12, 2002));
        assertEquals(2002, user.dwAccountID);
        assertEquals("twin02", user.sMapleID);
    }

    @Test
    public void aRefusedCharacterListKeepsTheServersCode() throws IOException {
        // Sent before any login, so the list is refused and its code stays 1.
        process(c.call(5, 1001));   // before the login
        assertEquals(1, user.nCharacterListResultCode);
    }

    @Test
    public void characterListInfoItemsAndSocial() throws IOException {
        process(c.logIn(ONE));
        process(c.call(5, 1001));
        assertEquals(0, user.nCharacterListResultCode);
        assertEquals(1, user.nUnreadAlarm);

        CharacterInfo hero = user.GetCharacterDetailInfo(HERO);
        hero.InitLoadFlag();
        // This request answers with 12 packets, and all of them must be read here so that none is
        // left for the next call.
        process(c.calls(12, 8, 501, 0, HERO));
        assertTrue(user.IsCharacterDetailInfoLoadDone(HERO));
        assertEquals(235, hero.Level);
        assertEquals(2, hero.lEquipBasic3.size());
        assertEquals(2, hero.lCoordiPreset1.size());   // its own and the basic set's shared one
        assertEquals("통찰 효과", hero.sInsightDesc4);
        assertEquals(1, hero.lPetInfo.size());
        assertEquals(120, hero.lInven_CON.get(0).nNum);
        assertEquals("단풍길드", hero.guild.sGuildName);
        assertEquals(3, hero.lTrunk_Item.size());
        // Asking for another account's character that is not public gives code 6.
        process(c.call(8, 601, 0, "쌍둥이하나"));   // another account's, not public
        assertEquals(6, user.nCharacterInfoResultCode);

        process(c.call(9, 15, 11, 1402259, 501, 0, HERO, -1));
        assertEquals(0, user.nItemDetailInfoResultCode);
        assertEquals("보스 데미지 +40%\n공격력 +12%", user.GetEquipItemDetail(15, 11, 1402259, HERO).sPotentialDesc);
        process(c.call(9, 2, 1, 2000005, 501, 0, HERO, -1));
        assertEquals("교환 가능", user.GetBundleItemDetail(2, 1, 2000005, HERO).sTradeOptionDesc);
        // An unknown item id gives code 6 for the item detail.
        process(c.call(9, 15, 12, 0, 501, 0, HERO, -1));
        assertEquals(6, user.nItemDetailInfoResultCode);

        // -1 is not a code a reply gives, so a parsed search can be told apart from none.
        user.nSearchResultCode = -1;
        process(c.call(11, "단풍"));
        assertEquals(1, user.lSearchCharacter.size());
        process(c.call(15, HERO, 2100, (byte) 0));
        assertEquals("30", user.GetQuestInfo(2100, false).sLimitLevel);
        process(c.call(17, HERO));
        assertEquals(3, hero.guild.lGuildMember.size());
        // The friend list comes in two packets, keyed "C" plus a character id or "A" plus an
        // account id.
        process(c.calls(2, 18, 501, 0, HERO));
        assertEquals(0, user.nFriendListResultCode);
        assertEquals("부캐", hero.mFriendInfo.get("C502").sFriendNick);
        assertEquals(1, hero.mFriendInfo.get("A2001").nOnlineStatus);
    }

    @Test
    public void settingsNotificationsAndLogsChangeAndReadTheState() throws IOException {
        // A second connection as the two-account user changes server state without touching the
        // singleton, because its replies are not processed.
        try (GameClient twin = new GameClient(server.getPort())) {
            twin.logIn(TWO);
            twin.call(12, 2001);
            process(c.logIn(ONE));
            user.nSearchResultCode = -1;
            process(c.call(11, "쌍둥이"));
            assertEquals(1, user.lSearchCharacter.size());
            // Setting 1001's open level from the other account is refused with 1; its own 2001
            // gets 0. After that, the search finds both characters.
            assertEquals(1, twin.call(13, 1001, 1).Decode1());
            assertEquals(0, twin.call(13, 2001, 1).Decode1());
            user.nSearchResultCode = -1;
            process(c.call(11, "쌍둥이"));
            assertEquals(2, user.lSearchCharacter.size());
        }
        process(c.call(13, 1001, 0));
        assertEquals(0, user.nOpenLevel);

        // Request 22 sets push type 3 to on, and request 21 reads it back as pushType_3.
        process(c.call(22, 1001, (byte) 3, (byte) 1));
        assertEquals(0, user.nPushAgreeChangeRequestResultCode);
        process(c.call(21, 1001));
        assertEquals(true, user.pushAgreeInfo.get("pushType_3"));

        // Reading the push history marks it read, so the unread count from the character list
        // drops from 1 to 0.
        process(c.call(23, 0L));
        assertEquals(3, user.lPushNotificationHistory.size());
        process(c.call(5, 1001));
        assertEquals(0, user.nUnreadAlarm);

        // Removing the hyphens from an ISO date gives yyyyMMdd. The start is today minus 6, and
        // the end is left far open.
        process(c.call(24, java.time.LocalDate.now().minusDays(6).toString().replace("-", ""), "99991231", 0, 0, 0));
        assertEquals(1, user.lProbabilityItemInfoList.size());
        process(c.call(25, 501, 0, HERO, "bg1"));
        assertEquals(0, user.nSaveWatchFacePresetResultCode);
        // Saving a watch face preset for another account's character is refused with 6.
        process(c.call(25, 601, 0, "쌍둥이하나"));
        assertEquals(6, user.nSaveWatchFacePresetResultCode);
        process(c.call(26, "ip", "token", ONE, "9100001"));
        assertTrue(user.mInSignTicket.startsWith("ticket-"));
    }

    @Test
    public void qrPrizeCodesCardsAndVerification() throws IOException {
        process(c.logIn(ONE));
        // The QR string for 501 contains its id; 601 belongs to another account and gets 6.
        assertEquals(0, code(NHPCharacterQRInfo.INSTANCE, c.call(27, 1001, 0, 501, HERO)));
        assertTrue(NHPCharacterQRInfo.INSTANCE.getResult().getQrString().contains("id=501"));
        assertEquals(6, code(NHPCharacterQRInfo.INSTANCE, c.call(27, 1001, 0, 601, "쌍둥이하나")));

        assertEquals(0, code(NHPGetRedeemCodeInfo.INSTANCE, c.call(30, 1001)));
        assertEquals("HANDSPRIZE01", NHPGetRedeemCodeInfo.INSTANCE.getResult().getRedeemCode());
        // An unknown code and one held by another account get different nonzero codes.
        assertEquals(70, code(NHPRedeemCheckInfo.INSTANCE, c.call(28, 1001, "NOPE")));
        assertEquals(71, code(NHPRedeemCheckInfo.INSTANCE, c.call(28, 1001, "HANDSPRIZE03")));
        assertEquals(74, code(NHPRedeemEmployeeCodeInfo.INSTANCE, c.call(29, 1001, "0000")));
        // The right staff code works once; using it again is refused with a different code.
        assertEquals(0, code(NHPRedeemEmployeeCodeInfo.INSTANCE, c.call(29, 1001, "2580")));
        assertEquals(73, code(NHPRedeemEmployeeCodeInfo.INSTANCE, c.call(29, 1001, "2580")));
        code(NHPGetRedeemCodeInfo.INSTANCE, c.call(30, 1001));
        assertEquals(0, NHPGetRedeemCodeInfo.INSTANCE.getResult().isTaken());
        // Once taken, the account's own code is refused with the same code as another account's.
        assertEquals(71, code(NHPRedeemCheckInfo.INSTANCE, c.call(28, 1001, "HANDSPRIZE01")));

        // A malformed card number is refused; a valid one returns card id 1002 for the confirming
        // request.
        assertEquals(91, code(NHPCollectionCardRegisterInfo.INSTANCE, c.call(32, 1001, "BAD", 0L, "u")));
        assertEquals(0, code(NHPCollectionCardRegisterInfo.INSTANCE, c.call(32, 1001, "HP-CARD-0002", 0L, "u")));
        assertEquals(1002, NHPCollectionCardRegisterInfo.INSTANCE.getResult().getCardId());
        assertEquals(0, code(NHPCollectionCardRegisterConfirmInfo.INSTANCE, c.call(33, 1001, 1002, "HP-CARD-0002", 0L, "u")));
        // Confirming the same card twice is refused with 92.
        assertEquals(92, code(NHPCollectionCardRegisterConfirmInfo.INSTANCE, c.call(33, 1001, 1002, "HP-CARD-0002", 0L, "u")));
        assertEquals(2, ownedCard(1));
        // Request 35 takes the card back off the account, so the owned value at list index 1 falls
        // from 2 to 1.
        process(c.call(35, 1001, 1002, 0L, "u"));
        assertEquals(1, ownedCard(1));
        assertEquals(0, ownedCard(2));
        // Verification succeeds for ONE and is refused with 80 for TWO.
        assertEquals(0, code(NHPNGSXVerifyRequestInfo.INSTANCE, c.call(34, (short) 32, "ip", 0L, (byte) 0, ONE, "l")));
        assertEquals(80, code(NHPNGSXVerifyRequestInfo.INSTANCE, c.call(34, (short) 32, "ip", 0L, (byte) 0, TWO, "l")));
    }

    private int ownedCard(int index) throws IOException {
        // Fetches the card list again before every read, so the result reflects the server's
        // current state.
        assertEquals(0, code(NHPCollectionCardListInfo.INSTANCE, c.call(31, 1001, 1, 0L, "u")));
        return NHPCollectionCardListInfo.INSTANCE.getResult().getMCardList().get(index).isOwned();
    }

    @Test
    public void auctionAfterOtpListsBuysMarksCancelsAndReRegisters() throws IOException {
        process(c.logIn(ONE));
        // Passing an Object[] straight to the varargs parameter spreads its elements as separate
        // values.
        Object[] entrance = {0, 1001, 501, (byte) 0, "np", ONE, "uuid", "A", "103"};
        // Entry is refused with 1 before an OTP exists. The OTP request answers in two packets,
        // and after it the same entry gets 0.
        assertEquals(1, code(NHPAuctionEntranceInfo.INSTANCE, c.call(3001, entrance)));
        NHPOtpInfo.INSTANCE.init();
        process(c.calls(2, 3021, 0L, ONE, "life"));
        assertTrue(NHPOtpInfo.INSTANCE.getResult().isReceivePacketEnd());
        assertEquals(6, NHPOtpInfo.INSTANCE.getResult().getOtpCode().length());
        assertEquals(0, code(NHPAuctionEntranceInfo.INSTANCE, c.call(3001, entrance)));
        NHPAuctionEntranceResult in = NHPAuctionEntranceInfo.INSTANCE.getResult();
        assertTrue(in.isMvp());
        assertEquals(1, in.getBuySlot());    // bought: 7006
        assertEquals(2, in.getSellSlot());   // own listings: 7004, 7005

        assertEquals(0, code(NHPAuctionSearchListInfo.INSTANCE, c.call(3002, 0, 1001, 501, 600, (byte) 1)));
        assertEquals(20, NHPAuctionSearchListInfo.INSTANCE.getResult().getItemList().size());   // a page of 21
        // A price of 1 is refused with 105. Paying 500000 succeeds and leaves 9000000000 - 500000
        // = 8999500000 meso.
        assertEquals(105, code(NHPAuctionBuyInfo.INSTANCE, c.call(3006, 0, 1001, 501, 7002L, 0, 2000005, 10, 1L, 0)));
        assertEquals(0, code(NHPAuctionBuyInfo.INSTANCE, c.call(3006, 0, 1001, 501, 7002L, 0, 2000005, 10, 500000L, 0)));
        assertEquals(9000000000L - 500000L, NHPAuctionBuyInfo.INSTANCE.getResult().getMCharacterMeso());
        // Buying 7005, one of the character's own listings, is refused with 102.
        assertEquals(102, code(NHPAuctionBuyInfo.INSTANCE, c.call(3006, 0, 1001, 501, 7005L, 0, 1302000, 1, 1000L, 0)));
        assertEquals(0, code(NHPAuctionCompleteListInfo.INSTANCE, c.call(3009, 0, 1001, 501, 600, (byte) 1)));
        assertEquals(3, NHPAuctionCompleteListInfo.INSTANCE.getResult().getItemList().size());
        assertEquals(1, NHPAuctionCompleteListInfo.INSTANCE.getResult().getReRegisterItemList().size());

        // Each action is sent twice; the second attempt on the same listing gets a distinct
        // nonzero code.
        assertEquals(0, code(NHPAuctionMarkRegisterInfo.INSTANCE, c.call(3011, 0, 1001, 501, 7001L, (byte) 0)));
        assertEquals(103, code(NHPAuctionMarkRegisterInfo.INSTANCE, c.call(3011, 0, 1001, 501, 7001L, (byte) 0)));
        assertEquals(0, code(NHPAuctionCancelInfo.INSTANCE, c.call(3017, 0, 1001, 501, (byte) 26, 7001L, 0)));
        assertEquals(115, code(NHPAuctionCancelInfo.INSTANCE, c.call(3017, 0, 1001, 501, (byte) 26, 7001L, 0)));
        assertEquals(0, code(NHPAuctionCancelInfo.INSTANCE, c.call(3017, 0, 1001, 501, (byte) 7, 7004L, 0)));
        assertEquals(114, code(NHPAuctionCancelInfo.INSTANCE, c.call(3017, 0, 1001, 501, (byte) 7, 7004L, 0)));
        assertEquals(0, code(NHPAuctionReRegisterItemInfo.INSTANCE, c.call(3012, 0, 1001, 501, 7005L, 0, 1302000, 1, (byte) 0)));
        assertEquals(106, code(NHPAuctionReRegisterItemInfo.INSTANCE, c.call(3012, 0, 1001, 501, 7005L, 0, 1302000, 1, (byte) 0)));

        // The parsed parts of the item select result are kept here, so it is reset before each
        // item.
        NHPAuctionItemSelectResult item = NHPAuctionItemSelectInfo.INSTANCE.getResult();
        item.init();
        // An equipment item answers in 3 packets, a bundle in 1 and a pet in 2, so the counts must
        // match.
        process(c.calls(3, 3005, 0, 1001, 501, 15, 7001L, 0, 1402259));
        assertTrue(item.isAllLoadComplete());
        assertEquals("아케인셰이드 투핸드소드", item.getHandsAuctionItemSelect().getItemName());
        assertEquals(1, item.getHandsAuctionEquipItemList().getEquipItemArray().size());
        assertTrue(item.getHandsAuctionSetItemInfo().hasInfo());
        item.init();
        process(c.call(3005, 0, 1001, 501, 15, 7002L, 0, 2000005));
        assertEquals(90, item.getHandsAuctionBundleItem().getItemCount());
        item.init();
        process(c.calls(2, 3005, 0, 1001, 501, 15, 7003L, 0, 5000100));
        assertTrue(item.isAllLoadComplete());
        assertEquals("원더블랙 펫", item.getHandsAuctionPetItem().getItemName());

        // Sends request 3016 with no reply read; the later search then fails with a nonzero code.
        c.calls(0, 3016, 0, 1001, 501);
        assertNotEquals(0, code(NHPAuctionSearchListInfo.INSTANCE, c.call(3002, 0, 1001, 501, 600, (byte) 1)));
    }
}
