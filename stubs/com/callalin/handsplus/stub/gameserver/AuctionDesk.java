/*
 * Answers auction packets from in-memory JSON game data: each handler reads its request fields
 * from the InPacket in a fixed order, checks them against the entered character and the listings
 * shared through GameData, changes those JSON objects in place, and answers through the session.
 * The state held here is the entered character, each tab's filtered and sorted list with its page
 * cursor, and the pending OTP number. Entering clears the tab lists, and paging reads the list
 * that the last list or search request built for that tab.
 */
package com.callalin.handsplus.stub.gameserver;

import static com.callalin.handsplus.stub.gameserver.Fields.arr;
import static com.callalin.handsplus.stub.gameserver.Fields.flag;
import static com.callalin.handsplus.stub.gameserver.Fields.has;
import static com.callalin.handsplus.stub.gameserver.Fields.i;
import static com.callalin.handsplus.stub.gameserver.Fields.l;
import static com.callalin.handsplus.stub.gameserver.Fields.obj;
import static com.callalin.handsplus.stub.gameserver.Fields.put;
import static com.callalin.handsplus.stub.gameserver.Fields.s;

import com.callalin.handsplus.network.InPacket;
import com.callalin.handsplus.network.OutPacket;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the game server (part of GameServer): the auction, opcodes 3001-3022. After the OTP
 * (3021: a 3027 number, then the 3028 approval, at once or once the player types it in the game:
 * GameServer.typeOtpInGame; a wrong one or one whose time ran out gets a new number, 3028 with 2 or 3)
 * a character enters (3001); each later request names
 * it (world, account, character) and is refused with 1 otherwise. Lists answer on their own opcode
 * with tab 15 search, 16 trend, 50 sale, 52 complete, 54 wish, a page at a time (3014 next page,
 * 3015 re-sorted); a market-price search (3004, tab 16) answers on 3003, where NetworkManager
 * parses the trend list. 3005 answers 3005+3016+3019 for equipment, 3017 for a bundle, 3018+3019
 * for a pet. Cancel and unmark (request 3017) answer on 3020, where NetworkManager parses the
 * cancel result; request 3016 (leave) has no answer.
 */
final class AuctionDesk {
    private static final int PAGE = 20;
    private static final long HOUR = 3600_000L;

    private final Session session;
    private final GameData data;
    private JsonObject entered;
    private final Map<Integer, List<JsonObject>> tabs = new HashMap<>();
    private final Map<Integer, Integer> cursors = new HashMap<>();
    private final Random random = new Random();
    /** The OTP number shown in the app while the player has not confirmed it in the game. */
    private String otp;

    AuctionDesk(Session session) {
        this.session = session;
        this.data = session.data;
    }

    void handle(InPacket in) {
        int op = in.packetId;
        if (op == 3021) {
            otp(in);
            return;
        }
        if (op == 3022) {
            otp = null;   // OTP cancelled: nothing waits for an answer
            return;
        }
        if (op == 3001) {
            enter(in);
            return;
        }
        JsonObject me = me(in);
        if (op == 3016) {
            entered = null;
            return;
        }
        if (me == null) {
            session.reply(op == 3017 ? 3020 : op, 1);
            return;
        }
        switch (op) {
            case 3002: case 3003: case 3008: case 3009: case 3010:
                list(op, me, in.Decode4(), in.Decode1() == 1);
                break;
            case 3004: search(me, in); break;
            case 3005: select(me, in); break;
            case 3006: buy(me, in); break;
            case 3007: buyAllUnder(me, in); break;
            case 3011: mark(me, in); break;
            case 3012: reRegister(me, in); break;
            case 3014: case 3015: more(op, me, in.Decode4(), in.Decode4(), in.Decode1() == 1); break;
            case 3017: cancel(me, in); break;
            default: session.reply(op, 1);
        }
    }

    private JsonObject me(InPacket in) {
        if (in.buffer.length < 14) {
            return null;
        }
        int world = in.Decode4();
        int account = in.Decode4();
        int id = in.Decode4();
        boolean same = entered != null && account == session.accountId && i(entered, "id") == id
                && i(entered, "world") == world;
        return same ? entered : null;
    }

    private void otp(InPacket in) {
        in.Decode8();   // nexon_sn
        long npsn = in.Decode8();
        if (session.user == null || l(session.user, "npsn") != npsn) {
            OutPacket p = new OutPacket((short) 3027);
            p.Encode4(1);
            session.out.add(p);
            return;
        }
        otp = newOtp();
        OutPacket number = new OutPacket((short) 3027);
        number.Encode4(0);
        number.InsertString(otp);
        session.out.add(number);
        if (!data.otpInGame) {
            // The player confirms the number in the game; this stand-in approves it at once.
            otpTyped(otp);
        }
    }

    private String newOtp() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    /** The player types a number in the game: the shown one approves the entrance, another gets a new number (2). */
    void otpTyped(String typed) {
        if (otp == null) {
            return;
        }
        OutPacket p = new OutPacket((short) 3028);
        if (otp.equals(typed)) {
            p.Encode4(0);
            otp = null;
            session.user.addProperty("otpApproved", true);
        } else {
            otp = newOtp();
            p.Encode4(2);
            p.InsertString(otp);
        }
        session.out.add(p);
    }

    /** The number's time ran out in the game: a new number (3). */
    void otpExpired() {
        if (otp != null) {
            otp = newOtp();
            OutPacket p = new OutPacket((short) 3028);
            p.Encode4(3);
            p.InsertString(otp);
            session.out.add(p);
        }
    }

    private void enter(InPacket in) {
        int world = in.Decode4();
        int account = in.Decode4();
        int id = in.Decode4();
        boolean reEntrance = in.Decode1() == 1;
        JsonObject c = account == session.accountId ? session.ownCharacter(id, world, null) : null;
        if (c == null || !(reEntrance || flag(session.user, "otpApproved"))) {
            session.reply(3001, 1);
            return;
        }
        entered = c;
        tabs.clear();
        JsonObject a = obj(session.account(), "auction");
        OutPacket p = session.reply(3001, 0);
        p.Encode1((byte) i(a, "mvp"));
        slots(p, c, false);
        p.Encode1((byte) sellLock(c, a));
        p.Encode8(l(c, "meso"));
        put(p, a, "maplePoint:4 vip:b popup:s");
        p.Encode8(l(obj(data.root, "auction"), "mesoMax"));
    }

    /**
     * Whether the character may sell: 124 under level 60, 1 while the account's first entrance
     * (firstEntered, recorded now when the data has none) is less than three days old, else 0.
     */
    private static int sellLock(JsonObject c, JsonObject a) {
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        if (!has(a, "firstEntered")) {
            a.addProperty("firstEntered", LocalDateTime.now().format(format));
        }
        boolean newcomer = LocalDateTime.parse(s(a, "firstEntered"), format).plusDays(3).isAfter(LocalDateTime.now());
        return i(c, "level") < 60 ? 124 : newcomer ? 1 : 0;
    }

    /** Slots in use: purchases not yet cleared, and the character's own listings. */
    private void slots(OutPacket p, JsonObject me, boolean withMeso) {
        if (withMeso) {
            p.Encode8(l(me, "meso"));
            p.Encode4(i(obj(session.account(), "auction"), "maplePoint"));
        }
        int buy = 0;
        int sell = 0;
        for (JsonElement e : data.listings()) {
            buy += i(e.getAsJsonObject(), "buyer") == i(me, "id") ? 1 : 0;
            sell += i(e.getAsJsonObject(), "seller") == i(me, "id") ? 1 : 0;
        }
        p.Encode4(buy);
        p.Encode4(sell);
    }

    private String state(JsonObject t) {
        String st = s(t, "state");
        return st.equals("selling") && l(t, "endAt") <= System.currentTimeMillis() ? "expired" : st;
    }

    private static long unitPrice(JsonObject t) {
        return l(t, "price") / Math.max(1, i(t, "count"));
    }

    /** A listing as the viewer sees it: states, the time label, unit and market prices. */
    private JsonObject view(JsonObject t, JsonObject me) {
        JsonObject v = t.deepCopy();
        String st = state(t);
        boolean buyer = i(t, "buyer") == i(me, "id");
        v.addProperty("tradeState", st.equals("selling") ? 1 : st.equals("cancelled") ? 2 : st.equals("sold") ? 3 : 4);
        v.addProperty("receiveState", st.equals("sold") ? (buyer ? 1 : 2) : st.equals("cancelled") ? 3
                : st.equals("expired") ? 4 : 0);
        long left = l(t, "endAt") - System.currentTimeMillis();
        v.addProperty("endLabel", !st.equals("selling") ? "마감" : left < HOUR ? "마감임박" : (left / HOUR) + "시간");
        v.addProperty("pricePerUnit", unitPrice(t));
        v.addProperty("treatSingle", !s(t, "kind").equals("bundle") || flag(t, "treatSingle"));
        if (!has(t, "representativeItemId")) {
            v.addProperty("representativeItemId", i(t, "id"));
        }
        long low = 0;
        long sum = 0;
        int sold = 0;
        for (JsonElement e : data.listings()) {
            JsonObject o = e.getAsJsonObject();
            if (i(o, "id") != i(t, "id")) {
                continue;
            }
            if (state(o).equals("selling") && (low == 0 || unitPrice(o) < low)) {
                low = unitPrice(o);
            }
            if (state(o).equals("sold") && l(o, "tradeAt") > System.currentTimeMillis() - 7 * 24 * HOUR) {
                sum += unitPrice(o);
                sold++;
            }
        }
        v.addProperty("lowPrice", low);
        v.addProperty("weekAverage", sold == 0 ? 0 : sum / sold);
        return v;
    }

    private boolean wished(JsonObject me, JsonObject t) {
        for (JsonElement e : arr(obj(data.root, "auction"), "wishes")) {
            JsonObject w = e.getAsJsonObject();
            if (i(w, "char") == i(me, "id") && l(w, "tradeSn") == l(t, "tradeSn") && i(w, "subIdx") == i(t, "subIdx")) {
                return true;
            }
        }
        return false;
    }

    /** The listings of a tab, before filters. */
    private List<JsonObject> tab(int tab, JsonObject me, boolean allWorlds) {
        List<JsonObject> ret = new ArrayList<>();
        for (JsonElement e : data.listings()) {
            JsonObject t = e.getAsJsonObject();
            String st = state(t);
            boolean sameWorld = allWorlds || i(t, "world") == i(me, "world");
            boolean seller = i(t, "seller") == i(me, "id");
            boolean keep = tab == 15 ? st.equals("selling") && sameWorld
                    : tab == 16 ? st.equals("sold") && sameWorld
                    : tab == 50 ? seller && st.equals("selling")
                    : tab == 52 ? (seller && !st.equals("selling")) || (i(t, "buyer") == i(me, "id") && st.equals("sold"))
                    : wished(me, t);
            if (keep) {
                ret.add(t);
            }
        }
        return ret;
    }

    private static int tabOf(int op) {
        return op == 3003 ? 16 : op == 3008 ? 50 : op == 3009 ? 52 : op == 3010 ? 54 : 15;
    }

    /** By the sort type: 6000 name, 6001 price, 6002 unit price, 6003 time left, 6004 trade time, else registration. */
    private void sort(int type, List<JsonObject> list, boolean ascending) {
        Comparator<JsonObject> by = type == 6000 ? Comparator.comparing((JsonObject t) -> s(t, "name"))
                : type == 6001 ? Comparator.comparingLong((JsonObject t) -> l(t, "price"))
                : type == 6002 ? Comparator.comparingLong(AuctionDesk::unitPrice)
                : type == 6003 ? Comparator.comparingLong((JsonObject t) -> l(t, "endAt"))
                : type == 6004 ? Comparator.comparing((JsonObject t) -> s(t, "tradeDate"))
                : Comparator.comparing((JsonObject t) -> s(t, "registerDate"));
        list.sort((ascending ? by : by.reversed()).thenComparingLong(t -> -l(t, "tradeSn")));
    }

    private void list(int op, JsonObject me, int sortType, boolean ascending) {
        int tab = tabOf(op);
        List<JsonObject> list = tab(tab, me, false);
        sort(sortType, list, ascending);
        tabs.put(tab, list);
        OutPacket p = page(op, tab, 0, me);
        if (op == 3009) {
            List<JsonObject> again = new ArrayList<>();
            for (JsonObject t : list) {
                if (i(t, "seller") == i(me, "id") && state(t).equals("expired")) {
                    again.add(view(t, me));
                }
            }
            p.Encode4(again.size());
            for (JsonObject v : again) {
                put(p, v, Shapes.LISTING);
            }
        }
    }

    private OutPacket page(int op, int tab, int from, JsonObject me) {
        List<JsonObject> all = tabs.containsKey(tab) ? tabs.get(tab) : new ArrayList<>();
        int to = Math.min(all.size(), from + PAGE);
        cursors.put(tab, to);
        OutPacket p = session.reply(op, 0);
        p.Encode4(tab);
        p.Encode1((byte) (to >= all.size() ? 1 : 0));
        p.Encode4(all.size());
        p.Encode4(to - from);
        for (JsonObject t : all.subList(from, to)) {
            put(p, view(t, me), Shapes.LISTING);
        }
        return p;
    }

    /** 3014: the next page of a tab; 3015: the tab again from the top in another order. */
    private void more(int op, JsonObject me, int tab, int sortType, boolean ascending) {
        if (op == 3015 && tabs.containsKey(tab)) {
            sort(sortType, tabs.get(tab), ascending);
        }
        page(op, tab, op == 3015 ? 0 : cursors.getOrDefault(tab, 0), me);
    }

    /**
     * A search in the search (15) or market-price (16) tab. A listing is kept when it matches the
     * text, the item, the ranges, its category (type 6: any; an index of 0 or less: the whole
     * level), every grade (type 0 potential, 1 additional, others the listing's grades by type) and
     * its options: the listing's value of each (group, tag) at least the minimum, all of them or
     * (flag 0) any.
     */
    private void search(JsonObject me, InPacket in) {
        int sortType = in.Decode4();
        boolean ascending = in.Decode1() == 1;
        int tab = in.Decode1() == 16 ? 16 : 15;
        in.Decode1();
        String text = in.DecodeString_S().toLowerCase();
        in.DecodeString_S();
        int categoryType = in.Decode1();
        int catIdx = in.Decode4();
        int subCatIdx = in.Decode4();
        boolean byId = in.Decode1() == 2;
        int matchId = in.Decode4();
        int levelFrom = in.Decode4();
        int levelTo = in.Decode4();
        long priceFrom = in.Decode8();
        long priceTo = in.Decode8();
        int starFrom = in.Decode4();
        int starTo = in.Decode4();
        List<int[]> grades = new ArrayList<>();
        for (int list = 0; list < 2; list++) {
            int n = in.Decode4();
            for (int k = 0; k < n; k++) {
                grades.add(new int[] {in.Decode1(), in.Decode4()});
            }
        }
        boolean allOptions = in.Decode1() == 1;
        List<int[]> options = new ArrayList<>();
        int groups = in.Decode4();
        for (int k = 0; k < groups; k++) {
            int group = in.Decode1();
            int n = in.Decode4();
            for (int m = 0; m < n; m++) {
                options.add(new int[] {group, in.Decode1(), in.Decode4()});
            }
        }
        boolean allWorlds = in.Decode1() == 1;
        List<JsonObject> list = tab(tab, me, allWorlds);
        for (Iterator<JsonObject> it = list.iterator(); it.hasNext(); ) {
            JsonObject t = it.next();
            long unit = unitPrice(t);
            boolean keep = s(t, "name").replace(" ", "").toLowerCase().contains(text)
                    && (!byId || i(t, "id") == matchId)
                    && i(t, "reqLevel") >= levelFrom && i(t, "reqLevel") <= levelTo
                    && unit >= priceFrom && unit <= priceTo && i(t, "star") >= starFrom && i(t, "star") <= starTo
                    && (categoryType == 6 || has(t, "categoryType") && i(t, "categoryType") == categoryType
                        && (catIdx <= 0 || i(t, "catIdx") == catIdx) && (subCatIdx <= 0 || i(t, "subCatIdx") == subCatIdx));
            for (int[] g : grades) {
                keep &= (g[0] == 0 ? i(t, "potentialGrade") : g[0] == 1 ? i(t, "additionalGrade")
                        : i(obj(t, "grades"), String.valueOf(g[0]))) == g[1];
            }
            int met = 0;
            for (int[] o : options) {
                JsonObject group = obj(obj(t, "options"), String.valueOf(o[0]));
                met += has(group, String.valueOf(o[1])) && i(group, String.valueOf(o[1])) >= o[2] ? 1 : 0;
            }
            if (!keep || !options.isEmpty() && (allOptions ? met < options.size() : met == 0)) {
                it.remove();
            }
        }
        sort(sortType, list, ascending);
        tabs.put(tab, list);
        page(tab == 16 ? 3003 : 3004, tab, 0, me);
    }

    private JsonObject visible(JsonObject me, long tradeSn, int subIdx) {
        JsonObject t = data.listing(tradeSn, subIdx);
        if (t == null) {
            return null;
        }
        boolean party = i(t, "seller") == i(me, "id") || i(t, "buyer") == i(me, "id") || wished(me, t);
        return state(t).equals("selling") || party ? t : null;
    }

    private void select(JsonObject me, InPacket in) {
        in.Decode4();   // request type (the tab)
        JsonObject t = visible(me, in.Decode8(), in.Decode4());
        if (t == null || i(t, "id") != in.Decode4()) {
            session.reply(3005, 1);
            return;
        }
        JsonObject v = view(t, me);
        String kind = s(t, "kind");
        if (kind.equals("bundle")) {
            Shapes.auctionBundle(session.reply(3017, 0), v);
            return;
        }
        if (kind.equals("pet")) {
            Shapes.auctionPet(session.reply(3018, 0), v);
        } else {
            Shapes.auctionEquip(session.reply(3005, 0), v, true);
            // The viewer's own item in that slot, to compare with.
            JsonArray mine = new JsonArray();
            for (JsonElement e : arr(me, "equip")) {
                if (i(e.getAsJsonObject(), "pos") == i(t, "equipPos")) {
                    JsonObject item = e.getAsJsonObject().deepCopy();
                    item.addProperty("equipPos", i(item, "pos"));
                    mine.add(item);
                }
            }
            OutPacket list = session.reply(3016, 0);
            list.Encode4(mine.size());
            for (JsonElement e : mine) {
                Shapes.auctionEquip(list, e.getAsJsonObject(), false);
            }
        }
        JsonObject set = obj(t, "set").deepCopy();
        for (JsonElement e : arr(set, "parts")) {
            boolean worn = false;
            for (JsonElement w : arr(me, "equip")) {
                worn |= i(w.getAsJsonObject(), "id") == i(e.getAsJsonObject(), "itemId");
            }
            e.getAsJsonObject().addProperty("equipped", worn ? 1 : 0);
        }
        Shapes.auctionSet(session.reply(3019, 0), set);
    }

    /** Sells count units of a listing to me; a part of a bundle becomes its own listing. */
    static void sell(GameData data, JsonObject t, int count, JsonObject me) {
        JsonObject sold = t;
        if (count < i(t, "count")) {
            sold = t.deepCopy();
            int sub = 0;
            for (JsonElement e : data.listings()) {
                sub = l(e.getAsJsonObject(), "tradeSn") == l(t, "tradeSn") ? Math.max(sub, i(e.getAsJsonObject(), "subIdx")) : sub;
            }
            sold.addProperty("subIdx", sub + 1);
            sold.addProperty("count", count);
            sold.addProperty("price", unitPrice(t) * count);
            t.addProperty("price", l(t, "price") - unitPrice(t) * count);
            t.addProperty("count", i(t, "count") - count);
            data.listings().add(sold);
        }
        me.addProperty("meso", l(me, "meso") - l(sold, "price"));
        sold.addProperty("state", "sold");
        sold.addProperty("buyer", i(me, "id"));
        sold.addProperty("tradeAt", System.currentTimeMillis());
        sold.addProperty("tradeDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
    }

    private int buySlots(JsonObject me) {
        int n = 0;
        for (JsonElement e : data.listings()) {
            n += i(e.getAsJsonObject(), "buyer") == i(me, "id") ? 1 : 0;
        }
        return n;
    }

    private void buy(JsonObject me, InPacket in) {
        JsonObject t = data.listing(in.Decode8(), in.Decode4());
        int itemId = in.Decode4();
        int count = in.Decode4();
        long price = in.Decode8();
        int result;
        if (t == null || !state(t).equals("selling") || i(t, "id") != itemId) {
            result = 102;
        } else if (i(t, "seller") == i(me, "id")) {
            result = 103;
        } else if (count <= 0 || count > i(t, "count")
                || price != (count == i(t, "count") ? l(t, "price") : unitPrice(t) * count)) {
            result = 105;
        } else if (l(me, "meso") < price) {
            result = 104;
        } else {
            result = buySlots(me) >= 120 ? 106 : 0;
        }
        if (result == 0) {
            sell(data, t, count, me);
        }
        OutPacket p = session.reply(3006, result);
        if (result == 0) {
            slots(p, me, true);
        }
    }

    /** Up to count units of an item at a unit price of at most price, cheapest first. */
    private void buyAllUnder(JsonObject me, InPacket in) {
        int itemId = in.Decode4();
        long price = in.Decode8();
        int count = in.Decode4();
        List<JsonObject> offers = new ArrayList<>();
        for (JsonObject t : tab(15, me, false)) {
            if (i(t, "id") == itemId && i(t, "seller") != i(me, "id") && unitPrice(t) <= price) {
                offers.add(t);
            }
        }
        offers.sort(Comparator.comparingLong(AuctionDesk::unitPrice));
        long total = 0;
        int left = count;
        for (JsonObject t : offers) {
            int take = Math.min(left, i(t, "count"));
            total += take == i(t, "count") ? l(t, "price") : unitPrice(t) * take;
            left -= take;
        }
        int result = offers.isEmpty() || count <= 0 ? 101 : l(me, "meso") < total ? 104
                : buySlots(me) + offers.size() > 120 ? 106 : 0;
        if (result == 0) {
            left = count;
            for (JsonObject t : offers) {
                int take = Math.min(left, i(t, "count"));
                if (take > 0) {
                    sell(data, t, take, me);
                }
                left -= take;
            }
        }
        OutPacket p = session.reply(3007, result);
        if (result == 0) {
            slots(p, me, true);
        }
    }

    private void mark(JsonObject me, InPacket in) {
        long tradeSn = in.Decode8();
        int subIdx = in.Decode1() == 1 ? in.Decode4() : 0;
        JsonObject t = visible(me, tradeSn, subIdx);
        int result = t == null ? 102 : wished(me, t) ? 103 : i(t, "seller") == i(me, "id") ? 104 : 0;
        if (result == 0) {
            JsonObject w = new JsonObject();
            w.addProperty("char", i(me, "id"));
            w.addProperty("tradeSn", tradeSn);
            w.addProperty("subIdx", subIdx);
            JsonObject auction = obj(data.root, "auction");
            if (!has(auction, "wishes")) {
                auction.add("wishes", new JsonArray());
            }
            auction.getAsJsonArray("wishes").add(w);
        }
        session.reply(3011, result);
    }

    /** An own listing that ended unsold goes on sale again for 48 hours, for its deposit. */
    private void reRegister(JsonObject me, InPacket in) {
        JsonObject t = data.listing(in.Decode8(), in.Decode4());
        int itemId = in.Decode4();
        int result = t == null || i(t, "seller") != i(me, "id") || i(t, "id") != itemId ? 103
                : !state(t).equals("expired") ? 106
                : tab(50, me, true).size() >= 30 ? 107
                : l(me, "meso") < l(t, "deposit") ? 109 : 0;
        if (result == 0) {
            me.addProperty("meso", l(me, "meso") - l(t, "deposit"));
            t.addProperty("endAt", System.currentTimeMillis() + 48 * HOUR);
            t.addProperty("registerDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        }
        OutPacket p = session.reply(3012, result);
        if (result == 0) {
            slots(p, me, true);
        }
    }

    /** Type 7 withdraws an own listing on sale; type 26 takes a listing off the wish list. */
    private void cancel(JsonObject me, InPacket in) {
        int type = in.Decode1();
        long tradeSn = in.Decode8();
        int subIdx = in.Decode4();
        JsonObject t = data.listing(tradeSn, subIdx);
        int result;
        if (type == 7) {
            result = t == null || i(t, "seller") != i(me, "id") ? 104 : !state(t).equals("selling") ? 114 : 0;
            if (result == 0) {
                t.addProperty("state", "cancelled");
            }
        } else if (type == 26) {
            result = 115;
            for (Iterator<JsonElement> it = arr(obj(data.root, "auction"), "wishes").iterator(); it.hasNext(); ) {
                JsonObject w = it.next().getAsJsonObject();
                if (i(w, "char") == i(me, "id") && l(w, "tradeSn") == tradeSn && i(w, "subIdx") == subIdx) {
                    it.remove();
                    result = 0;
                }
            }
        } else {
            result = 1;
        }
        OutPacket p = session.reply(3020, result);
        if (result == 0) {
            slots(p, me, false);
        }
    }
}
