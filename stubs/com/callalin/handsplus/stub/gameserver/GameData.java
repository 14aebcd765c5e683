package com.callalin.handsplus.stub.gameserver;

import static com.callalin.handsplus.stub.gameserver.Fields.arr;
import static com.callalin.handsplus.stub.gameserver.Fields.has;
import static com.callalin.handsplus.stub.gameserver.Fields.i;
import static com.callalin.handsplus.stub.gameserver.Fields.l;
import static com.callalin.handsplus.stub.gameserver.Fields.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the game server (part of GameServer): the server's state, seeded from the one data
 * file (stubs/gameserver-data.json) and changed in memory by the requests. Users are found by the
 * sign-in SDK's NPSN; each holds one or more game accounts, which hold the characters. Callers
 * hold the lock on this object while they read or change it.
 */
final class GameData {
    final JsonObject root;
    private long nextTradeSn;
    /** False: this stand-in approves each auction OTP at once; true: the player confirms it in the game. */
    boolean otpInGame;

    GameData(String dataFile) throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(in).getAsJsonObject();
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : listings()) {
            JsonObject t = e.getAsJsonObject();
            // hoursLeft in the file counts from the server's start; negative ones have ended.
            t.addProperty("endAt", now + (long) (t.get("hoursLeft").getAsDouble() * 3600_000L));
            nextTradeSn = Math.max(nextTradeSn, l(t, "tradeSn") + 1);
        }
    }

    JsonArray list(String name) {
        return arr(root, name);
    }

    JsonArray listings() {
        return arr(Fields.obj(root, "auction"), "listings");
    }

    long newTradeSn() {
        return nextTradeSn++;
    }

    JsonObject find(String list, String key, long value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (has(o, key) && o.get(key).getAsLong() == value) {
                return o;
            }
        }
        return null;
    }

    JsonObject user(long npsn) {
        return find("users", "npsn", npsn);
    }

    JsonObject userOf(int accountId) {
        for (JsonElement e : list("users")) {
            for (JsonElement a : arr(e.getAsJsonObject(), "accounts")) {
                if (a.getAsInt() == accountId) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    JsonObject account(int id) {
        return find("accounts", "id", id);
    }

    JsonObject character(int id) {
        return find("characters", "id", id);
    }

    JsonObject characterNamed(String name) {
        for (JsonElement e : list("characters")) {
            if (s(e.getAsJsonObject(), "name").equals(name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject listing(long tradeSn, int subIdx) {
        for (JsonElement e : listings()) {
            JsonObject t = e.getAsJsonObject();
            if (l(t, "tradeSn") == tradeSn && i(t, "subIdx") == subIdx) {
                return t;
            }
        }
        return null;
    }

    String worldName(int worldId) {
        return s(Fields.obj(root, "worlds"), String.valueOf(worldId));
    }

    /** The characters of one game account, in the file's order. */
    JsonArray characters(int accountId) {
        JsonArray ret = new JsonArray();
        for (JsonElement e : list("characters")) {
            if (i(e.getAsJsonObject(), "account") == accountId) {
                ret.add(e);
            }
        }
        return ret;
    }

    /** A character with the derived names the packets carry: world, guild. */
    JsonObject view(JsonObject c) {
        JsonObject v = c.deepCopy();
        v.addProperty("worldName", worldName(i(c, "world")));
        JsonObject guild = has(c, "guild") ? find("guilds", "id", i(c, "guild")) : null;
        v.addProperty("guildName", guild == null ? "" : s(guild, "name"));
        return v;
    }

    /** The guild members: characters whose guild is this one. */
    JsonArray guildMembers(int guildId) {
        JsonArray ret = new JsonArray();
        for (JsonElement e : list("characters")) {
            if (i(e.getAsJsonObject(), "guild") == guildId) {
                ret.add(e);
            }
        }
        return ret;
    }
}
