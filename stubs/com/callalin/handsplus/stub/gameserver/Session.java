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
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the game server (part of GameServer): one connection's state and the answers to the
 * app's requests. The older requests (NHPAPI.request(chp, params), chp 4-26) carry their apiparam_*
 * values in the order ../shared/protocol.md lists them (chp 5: account_id), each by its type in the
 * callers (int i32, long i64, byte and boolean u8, String str), as NHPAPI writes them; replies go to the opcodes NetworkManager hands to
 * NHPUserLocal: 4 log in (4, or 9 with several game accounts), 5 character list, 8 character info
 * (6 x10, 14, 16), 9 item (7), 11 search (10), 12 choose account (4), 13 open level (11), 15 quest
 * (12), 17 guild members (15), 18 friends (17, 18), 21/22 push agreement (20/21), 23 notifications
 * (22), 24 probability (24), 25 watch face (25), 26 web ticket (26). 27-35 answer on their own
 * opcode; 3001-3022 go to AuctionDesk.
 */
final class Session {
    private static final int NOTIFICATION_PAGE = 10;

    final GameData data;
    final AuctionDesk auction;
    final List<OutPacket> out = new ArrayList<>();
    JsonObject user;
    int accountId;
    private int loginType;

    Session(GameData data) {
        this.data = data;
        this.auction = new AuctionDesk(this);
    }

    /** The replies to one request, in order. */
    List<OutPacket> handle(InPacket in) {
        out.clear();
        switch (in.packetId) {
            case 4: logIn(in); break;
            case 5: characterList(in.hasMoreData() ? in.Decode4() : accountId); break;
            case 8: characterInfo(in); break;
            case 9: itemDetail(in); break;
            case 11: search(in); break;
            case 12: chooseAccount(in.Decode4()); break;
            case 13: openLevel(in); break;
            case 15: quest(in); break;
            case 17: guildMembers(in.DecodeString_S()); break;
            case 18: friends(in); break;
            case 21: pushAgreements(in.Decode4()); break;
            case 22: setPushAgreement(in); break;
            case 23: notifications(in.Decode8()); break;
            case 24: probability(in); break;
            case 25: watchFace(in); break;
            case 26: webTicket(in); break;
            case 27: characterQr(in); break;
            case 28: redeemCheck(in.Decode4(), in.DecodeString_S()); break;
            case 29: staffCode(in.Decode4(), in.DecodeString_S()); break;
            case 30: redeemCode(in.Decode4()); break;
            case 31: cardList(in.Decode4(), in.Decode4()); break;
            case 32: cardRegister(in.Decode4(), in.DecodeString_S()); break;
            case 33: cardConfirm(in.Decode4(), in.Decode4(), in.DecodeString_S()); break;
            case 34: ngsxVerify(in); break;
            case 35: cardOpen(in.Decode4(), in.Decode4()); break;
            default: auction.handle(in);
        }
        return out;
    }

    OutPacket reply(int op, int result) {
        OutPacket p = new OutPacket((short) op);
        p.Encode1((byte) result);
        out.add(p);
        return p;
    }

    JsonObject account() {
        return data.account(accountId);
    }

    boolean ownsAccount(int id) {
        if (user == null) {
            return false;
        }
        for (JsonElement e : arr(user, "accounts")) {
            if (e.getAsInt() == id) {
                return true;
            }
        }
        return false;
    }

    /** A character of the logged-in game account, checked against the id, world and name sent. */
    JsonObject ownCharacter(int id, int world, String name) {
        JsonObject c = data.character(id);
        boolean ok = c != null && accountId != 0 && i(c, "account") == accountId && i(c, "world") == world
                && (name == null || s(c, "name").equals(name));
        return ok ? c : null;
    }

    private void logIn(InPacket in) {
        String id = in.DecodeString_S();
        in.DecodeString_S();   // pass
        in.DecodeString_S();   // device
        long npsn = in.Decode8();
        in.Decode8();          // nexon_sn
        loginType = in.Decode1();
        accountId = 0;
        // A token from an earlier log in (the auto-login token) names its game account.
        for (JsonElement e : data.list("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (!id.isEmpty() && id.equals(s(a, "autoToken"))) {
                user = data.userOf(i(a, "id"));
                logInAccount(a);
                return;
            }
        }
        user = data.user(npsn);
        if (user == null) {
            // A sign-in that owns no game account: an empty account list.
            reply(9, 0).Encode4(0);
            return;
        }
        JsonArray ids = arr(user, "accounts");
        if (ids.size() == 1) {
            logInAccount(data.account(ids.get(0).getAsInt()));
            return;
        }
        OutPacket p = reply(9, 0);
        p.Encode4(ids.size());
        for (JsonElement e : ids) {
            JsonObject a = data.account(e.getAsInt());
            put(p, a, "id:4 mapleId:s");
        }
    }

    private void chooseAccount(int id) {
        if (!ownsAccount(id)) {
            reply(4, 1);
            return;
        }
        logInAccount(data.account(id));
    }

    private void logInAccount(JsonObject a) {
        accountId = i(a, "id");
        a.addProperty("autoToken", UUID.randomUUID().toString());
        OutPacket p = reply(4, 0);
        p.Encode1((byte) loginType);
        put(p, a, "id:4 autoToken:s mapleId:s openLevel:4");
    }

    private void characterList(int id) {
        if (accountId == 0 || id != accountId) {
            reply(5, 1);
            return;
        }
        JsonArray list = data.characters(accountId);
        OutPacket p = reply(5, 0);
        p.Encode4(list.size());
        for (JsonElement e : list) {
            Shapes.characterBasic(p, data.view(e.getAsJsonObject()));
        }
        boolean unread = false;
        for (JsonElement e : data.list("notifications")) {
            JsonObject n = e.getAsJsonObject();
            unread |= i(n, "account") == accountId && !flag(n, "read");
        }
        p.Encode1((byte) (unread ? 1 : 0));
        p.Encode1((byte) (has(account(), "showQr") ? i(account(), "showQr") : 1));
    }

    /** A character the caller may see: its own, or one whose account is public. */
    private JsonObject visibleCharacter(int id, int world, String name) {
        JsonObject c = data.character(id);
        if (c == null || i(c, "world") != world || !s(c, "name").equals(name)) {
            return null;
        }
        boolean open = i(data.account(i(c, "account")), "openLevel") > 0;
        return open || i(c, "account") == accountId ? c : null;
    }

    private void characterInfo(InPacket in) {
        int id = in.Decode4();
        int world = in.Decode4();
        String name = in.DecodeString_S();
        JsonObject c = visibleCharacter(id, world, name);
        if (c == null) {
            reply(6, 6);
            return;
        }
        JsonObject v = data.view(c);
        for (int section = 0; section < 10; section++) {
            OutPacket p = reply(6, 0);
            p.Encode1((byte) section);
            p.InsertString(name);
            switch (section) {
                case 0: Shapes.userStat(p, v); break;
                case 1: Shapes.equipSection(p, v); break;
                case 2: Shapes.traits(p, v); break;
                case 3: Fields.list(p, arr(v, "medals"), "questName:s questDesc:s completed:s medalId:4 medalName:s"); break;
                case 4: Fields.list(p, arr(v, "riding"), Shapes.SKILL); break;
                case 5: Shapes.pets(p, v); break;
                case 6: Shapes.inventory(p, v); break;
                case 7: Fields.list(p, arr(v, "skills"), "id:4 level:1 degree:s name:s desc:s data:s"); break;
                case 8:
                    Fields.list(p, arr(v, "questsInProgress"), "id:4 name:s category:4 categoryName:s");
                    Fields.list(p, arr(v, "questsDone"), "id:4 name:s completed:s category:4 categoryName:s");
                    break;
                default: Fields.list(p, arr(v, "marriage"), "partner:s itemId:4 itemName:s");
            }
            if (section == 0) {
                // Guild and storage need the character cached, which section 0 does.
                guildInfo(v);
                if (i(c, "account") == accountId) {
                    trunk(name);
                }
            }
        }
    }

    private void guildInfo(JsonObject v) {
        OutPacket p = reply(14, 0);
        p.InsertString(s(v, "name"));
        JsonObject g = data.find("guilds", "id", i(v, "guild"));
        p.Encode1((byte) (g == null ? 0 : 1));
        if (g != null) {
            JsonObject master = data.character(i(g, "master"));
            Shapes.guild(p, g, data.guildMembers(i(g, "id")), v, master == null ? "" : s(master, "name"));
        }
    }

    private void trunk(String name) {
        JsonObject t = obj(account(), "trunk");
        OutPacket p = reply(16, 0);
        p.InsertString(name);
        put(p, t, "slots:4 money:8");
        p.Encode4(arr(t, "equip").size());
        for (JsonElement e : arr(t, "equip")) {
            Shapes.equipBasic(p, e.getAsJsonObject());
        }
        for (String tab : new String[] {"consume", "install", "etc", "cash"}) {
            Fields.list(p, arr(t, tab), "id:4 name:s num:4");
        }
    }

    private void itemDetail(InPacket in) {
        int type = in.Decode4();
        int pos = in.Decode4();
        int itemId = in.Decode4();
        int charId = in.Decode4();
        int world = in.Decode4();
        String name = in.DecodeString_S();
        int preset = in.Decode4();
        JsonObject c = visibleCharacter(charId, world, name);
        JsonObject item = c == null ? null : findItem(c, type, pos, itemId, preset);
        if (item == null || (itemId != 0 && i(item, "id") != itemId)) {
            reply(7, 6);
            return;
        }
        OutPacket p = reply(7, 0);
        p.InsertString(name);
        p.Encode1((byte) type);
        p.Encode4(pos);
        p.Encode4(itemId);
        if (type == 1 || type == 6 || type == 7 || type == 8 || type == 10 || type == 15 || type == 16) {
            Shapes.equipDetail(p, item);
        } else {
            Shapes.bundleDetail(p, item, true);
        }
    }

    /** The item at a position of the list the ItemDetailType names; 8 and 9 look an item id up. */
    private JsonObject findItem(JsonObject c, int type, int pos, int itemId, int preset) {
        JsonObject inv = obj(c, "inventory");
        JsonObject trunk = obj(data.account(i(c, "account")), "trunk");
        String[] tabs = {null, "equip", "consume", "etc", "install", "cash"};
        String[] trunkTabs = {"equip", "consume", "etc", "install", "cash"};
        JsonArray list;
        if (type >= 1 && type <= 5) {
            list = arr(inv, tabs[type]);
        } else if (type == 16) {
            list = arr(inv, "equipCash");
        } else if (type == 15) {
            list = arr(c, "equip");
        } else if (type == 6 || type == 7) {
            JsonArray sets = arr(c, type == 6 ? "presets" : "coordi");
            list = new JsonArray();
            for (int i = 0; i < sets.size(); i++) {
                if (preset < 0 || preset == i) {
                    list.addAll(sets.get(i).getAsJsonArray());
                }
            }
            list.addAll(type == 7 ? arr(c, "petEquip") : new JsonArray());
        } else if (type >= 10 && type <= 14) {
            JsonArray t = arr(trunk, trunkTabs[type - 10]);
            return pos >= 0 && pos < t.size() ? t.get(pos).getAsJsonObject() : null;
        } else {
            return data.find("items", "id", itemId);
        }
        for (JsonElement e : list) {
            if (i(e.getAsJsonObject(), "pos") == pos) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void search(InPacket in) {
        String keyword = in.DecodeString_S().trim();
        if (keyword.isEmpty()) {
            reply(10, 1);
            return;
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.list("characters")) {
            JsonObject c = e.getAsJsonObject();
            boolean open = i(data.account(i(c, "account")), "openLevel") > 0 || i(c, "account") == accountId;
            if (open && s(c, "name").contains(keyword)) {
                found.add(data.view(c));
            }
        }
        OutPacket p = reply(10, 0);
        p.Encode4(found.size());
        for (JsonObject c : found) {
            put(p, c, "id:4 world:1 name:s worldName:s");
        }
        String[] kinds = {"items", "quests", "skills"};
        String[] specs = {"", " limitLevel:s summary:s desc:s npc:4", " maxLevel:1 desc:s data:s"};
        found.clear();
        List<Integer> types = new ArrayList<>();
        for (int t = 0; t < kinds.length; t++) {
            for (JsonElement e : data.list(kinds[t])) {
                if (s(e.getAsJsonObject(), "name").contains(keyword)) {
                    found.add(e.getAsJsonObject());
                    types.add(t);
                }
            }
        }
        p.Encode4(found.size());
        for (int k = 0; k < found.size(); k++) {
            JsonObject o = found.get(k).deepCopy();
            o.addProperty("type", types.get(k));
            put(p, o, "id:4 type:1 name:s" + specs[types.get(k)]);
        }
    }

    private void openLevel(InPacket in) {
        int id = in.Decode4();
        int level = in.Decode4();
        if (id == 0 || id != accountId) {
            reply(11, 1);
            return;
        }
        account().addProperty("openLevel", level);
        reply(11, 0).Encode4(level);
    }

    private void quest(InPacket in) {
        String name = in.DecodeString_S();
        int questId = in.Decode4();
        boolean complete = in.Decode1() == 1;
        JsonObject q = data.find("quests", "id", questId);
        if (q == null || data.characterNamed(name) == null) {
            reply(12, 6);
            return;
        }
        OutPacket p = reply(12, 0);
        put(p, q, "id:4 name:s");
        p.Encode1((byte) (complete ? 1 : 0));
        put(p, q, complete ? "reward:s" : "limitLevel:s reward:s");
        put(p, q, "desc:s npc:4");
    }

    private void guildMembers(String name) {
        JsonObject c = data.characterNamed(name);
        JsonObject g = c == null ? null : data.find("guilds", "id", i(c, "guild"));
        if (g == null) {
            reply(15, 6);
            return;
        }
        OutPacket p = reply(15, 0);
        p.InsertString(name);
        p.Encode4(i(g, "id"));
        p.InsertString(s(g, "name"));
        p.Encode4(i(g, "world"));
        p.InsertString(data.worldName(i(g, "world")));
        JsonArray members = data.guildMembers(i(g, "id"));
        Fields.list(p, members, "id:4 name:s jobName:s level:4 guildGrade:4 guildCommit:4 online:b"
                + " look:x480 lastLogin:s");
    }

    private void friends(InPacket in) {
        int id = in.Decode4();
        int world = in.Decode4();
        String name = in.DecodeString_S();
        JsonObject c = visibleCharacter(id, world, name);
        if (c == null) {
            reply(17, 6);
            return;
        }
        List<JsonObject> views = new ArrayList<>();
        for (JsonElement e : data.list("friends")) {
            JsonObject f = e.getAsJsonObject();
            JsonObject fc = data.character(i(f, "char"));
            if (i(f, "owner") == id && fc != null) {
                JsonObject v = fc.deepCopy();
                boolean byAccount = flag(f, "accountFriend");
                v.addProperty("accountId", i(fc, "account"));
                v.addProperty("accountFriend", byAccount ? 1 : 0);
                v.addProperty("shownName", byAccount ? s(data.account(i(fc, "account")), "mapleId") : s(fc, "name"));
                v.addProperty("nick", s(f, "nick"));
                v.addProperty("memo", s(f, "memo"));
                views.add(v);
            }
        }
        OutPacket p = reply(17, 0);
        p.InsertString(name);
        p.Encode4(views.size());
        for (JsonObject v : views) {
            put(p, v, "accountId:4 id:4 shownName:s nick:s memo:s accountFriend:4 look:x480 online:1");
            if (i(v, "accountFriend") == 1) {
                put(p, v, "id:4 name:s");
            }
            put(p, v, "lastLogin:s");
        }
        // An account friend's current character, its look and whether it is online.
        for (JsonObject v : views) {
            if (i(v, "accountFriend") == 1) {
                OutPacket d = reply(18, 0);
                d.Encode1((byte) 3);
                d.InsertString(name);
                put(d, v, "accountFriend:4 accountId:4 id:4 name:s look:x480 _:2 online:4");
            }
        }
    }

    private void pushAgreements(int id) {
        if (id == 0 || id != accountId) {
            reply(20, 1);
            return;
        }
        JsonObject push = obj(account(), "push");
        OutPacket p = reply(20, 0);
        p.Encode4(push.size());
        for (String type : push.keySet()) {
            p.Encode1(Byte.parseByte(type));
            p.Encode1((byte) push.get(type).getAsInt());
        }
    }

    private void setPushAgreement(InPacket in) {
        int id = in.Decode4();
        byte type = in.Decode1();
        byte agree = in.Decode1();
        if (id == 0 || id != accountId) {
            reply(21, 1);
            return;
        }
        if (!has(account(), "push")) {
            account().add("push", new JsonObject());
        }
        obj(account(), "push").addProperty(String.valueOf(type), agree);
        reply(21, 0);
    }

    /** Newest first, a page after lastSn (0: from the newest); the first page marks all read. */
    private void notifications(long lastSn) {
        if (accountId == 0) {
            reply(22, 1);
            return;
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : data.list("notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (i(n, "account") == accountId && (lastSn == 0 || l(n, "sn") < lastSn)) {
                mine.add(n);
            }
        }
        mine.sort((a, b) -> Long.compare(l(b, "sn"), l(a, "sn")));
        OutPacket p = reply(22, 0);
        int n = Math.min(NOTIFICATION_PAGE, mine.size());
        p.Encode4(n);
        for (JsonObject o : mine.subList(0, n)) {
            JsonObject v = o.deepCopy();
            JsonObject c = data.character(i(o, "char"));
            v.addProperty("charName", c == null ? "" : s(c, "name"));
            v.addProperty("world", c == null ? 0 : i(c, "world"));
            put(p, v, "sn:8 msg:s date:s charName:s world:1 char:4 type:1 itemName:s itemId:4 count:4 price:8");
        }
        p.Encode1((byte) (mine.size() > n ? 1 : 0));
        if (lastSn == 0) {
            for (JsonElement e : data.list("notifications")) {
                if (i(e.getAsJsonObject(), "account") == accountId) {
                    e.getAsJsonObject().addProperty("read", true);
                }
            }
        }
    }

    /**
     * The account's cube logs between two yyyyMMdd dates, by the cube filter ("cubeType") and the
     * grade after when those are not 0; a log's date is "daysAgo" days before today, at its "time".
     */
    private void probability(InPacket in) {
        String from = in.DecodeString_S();
        String to = in.DecodeString_S();
        in.Decode4();   // query_type
        int cube = in.Decode4();
        int grade = in.Decode4();
        if (accountId == 0) {
            reply(24, 1);
            return;
        }
        JsonArray found = new JsonArray();
        for (JsonElement e : data.list("cubeLogs")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject c = data.character(i(o, "char"));
            String date = LocalDate.now().minusDays(i(o, "daysAgo")) + " " + s(o, "time");
            String day = date.substring(0, 10).replace("-", "");
            if (c != null && i(c, "account") == accountId && day.compareTo(from) >= 0 && day.compareTo(to) <= 0
                    && (cube == 0 || i(o, "cubeType") == cube) && (grade == 0 || i(o, "afterGrade") == grade)) {
                JsonObject v = o.deepCopy();
                v.addProperty("date", date);
                v.addProperty("charName", s(c, "name"));
                v.addProperty("world", i(c, "world"));
                found.add(v);
            }
        }
        Fields.list(reply(24, 0), found, "date:s world:1 char:4 charName:s additional:1 cubeName:s cubeId:4"
                + " equipId:4 equipName:s event:s prevGrade:4 prev1:s prev1Grade:1 prev2:s prev2Grade:1"
                + " prev3:s prev3Grade:1 afterGrade:4 after1:s after1Grade:1 after2:s after2Grade:1 after3:s"
                + " after3Grade:1 ceiling:1");
    }

    private void watchFace(InPacket in) {
        JsonObject c = ownCharacter(in.Decode4(), in.Decode4(), in.DecodeString_S());
        if (c == null) {
            reply(25, 6);
            return;
        }
        if (in.hasMoreData()) {
            c.addProperty("background", in.DecodeString_S());
        } else {
            c.remove("background");
        }
        reply(25, 0);
    }

    private void webTicket(InPacket in) {
        in.DecodeString_S();   // public_ip
        in.DecodeString_S();   // np_token
        long npsn = in.Decode8();
        if (user == null || l(user, "npsn") != npsn) {
            reply(26, 1);
            return;
        }
        reply(26, 0).InsertString("ticket-" + UUID.randomUUID());
    }

    private void characterQr(InPacket in) {
        int id = in.Decode4();
        if (id != accountId) {
            reply(27, 1);
            return;
        }
        int world = in.Decode4();
        JsonObject c = ownCharacter(in.Decode4(), world, in.DecodeString_S());
        if (c == null) {
            reply(27, 6);
            return;
        }
        reply(27, 0).InsertString("handsplus://character?world=" + world + "&id=" + i(c, "id"));
    }

    /**
     * A prize code from the data file. A valid one is bound to the account ("account") and waits
     * for the staff code (29); 30 tells the code bound and not yet used.
     */
    private void redeemCheck(int id, String code) {
        JsonObject r = null;
        for (JsonElement e : data.list("redeemCodes")) {
            r = s(e.getAsJsonObject(), "code").equalsIgnoreCase(code.trim()) ? e.getAsJsonObject() : r;
        }
        int result = id == 0 || id != accountId ? 1
                : r == null ? 70
                : has(r, "usedBy") ? 71
                : has(r, "account") && i(r, "account") != id ? 72 : 0;
        if (result == 0) {
            r.addProperty("account", id);
        }
        reply(28, result);
    }

    private JsonObject boundRedeem(int id) {
        JsonObject code = null;
        for (JsonElement e : data.list("redeemCodes")) {
            JsonObject r = e.getAsJsonObject();
            code = i(r, "account") == id && !has(r, "usedBy") ? r : code;
        }
        return code;
    }

    private void staffCode(int id, String staff) {
        boolean known = false;
        for (JsonElement e : data.list("staffCodes")) {
            known |= e.getAsString().equals(staff);
        }
        JsonObject bound = boundRedeem(id);
        int result = id == 0 || id != accountId ? 1 : bound == null ? 73 : known ? 0 : 74;
        if (result == 0) {
            bound.addProperty("usedBy", id);
        }
        reply(29, result);
    }

    private void redeemCode(int id) {
        if (id == 0 || id != accountId) {
            reply(30, 1);
            return;
        }
        JsonObject bound = boundRedeem(id);
        OutPacket p = reply(30, 0);
        p.Encode1((byte) (bound == null ? 0 : 1));
        if (bound != null) {
            p.InsertString(s(bound, "code"));
        }
    }

    private JsonObject cardStates() {
        if (!has(account(), "cards")) {
            account().add("cards", new JsonObject());
        }
        return obj(account(), "cards");
    }

    private void cardList(int id, int season) {
        if (id == 0 || id != accountId) {
            reply(31, 90);
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : data.list("cards")) {
            JsonObject card = e.getAsJsonObject().deepCopy();
            if (i(card, "season") == season) {
                card.add("owned", cardStates().has(s(card, "id")) ? cardStates().get(s(card, "id")) : new JsonPrimitive(0));
                list.add(card);
            }
        }
        Fields.list(reply(31, 0), list, "id:4 grade:4 owned:1 option:s");
    }

    /** 32 names the card of a scanned serial; 33 registers it to the account as new (2). */
    private JsonObject card(int id, String serial) {
        for (JsonElement e : data.list("cards")) {
            JsonObject card = e.getAsJsonObject();
            if (s(card, "serial").equals(serial) && (id == 0 || i(card, "id") == id)) {
                return card;
            }
        }
        return null;
    }

    private int cardProblem(int id, JsonObject card) {
        return id == 0 || id != accountId ? 90 : card == null ? 91 : has(card, "usedBy") ? 92 : 0;
    }

    private void cardRegister(int id, String serial) {
        JsonObject card = card(0, serial);
        int result = cardProblem(id, card);
        OutPacket p = reply(32, result);
        if (result == 0) {
            p.Encode4(i(card, "id"));
        }
    }

    private void cardConfirm(int id, int cardId, String serial) {
        JsonObject card = card(cardId, serial);
        int result = cardProblem(id, card);
        if (result == 0) {
            card.addProperty("usedBy", id);
            cardStates().addProperty(String.valueOf(cardId), 2);
        }
        reply(33, result);
    }

    private void cardOpen(int id, int cardId) {
        int result = id == 0 || id != accountId ? 90 : i(cardStates(), String.valueOf(cardId)) == 0 ? 95 : 0;
        if (result == 0) {
            cardStates().addProperty(String.valueOf(cardId), 1);
        }
        reply(35, result);
    }

    private void ngsxVerify(InPacket in) {
        in.Decode2();
        in.DecodeString_S();   // ip
        in.Decode8();          // nexon_sn
        in.Decode1();
        long npsn = in.Decode8();
        reply(34, user != null && l(user, "npsn") == npsn ? 0 : 80);
    }
}
