package com.callalin.handsplus.stub.gameserver;

import com.callalin.handsplus.network.OutPacket;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the game server (part of GameServer): writes runs of named fields from the data
 * file's JSON objects in the order and widths the app's parsers read them. A spec is a list of
 * "name:type" tokens; types are 1, 2, 4, 8 (integers), d (double), s (string), b (bool byte) and
 * xN (N raw bytes from hex). "a#3:4" stands for a1 a2 a3; "_" writes a zero; "?name:type" writes a
 * bool that tells whether name is set, then the value only if it is; "!name" writes that bool alone.
 * A field the object lacks is written as zero or "".
 */
final class Fields {
    private Fields() {
    }

    static void put(OutPacket p, JsonObject o, String spec) {
        for (String token : spec.trim().split("\\s+")) {
            int colon = token.indexOf(':');
            String name = colon < 0 ? token : token.substring(0, colon);
            String type = colon < 0 ? "" : token.substring(colon + 1);
            if (name.startsWith("!")) {
                p.Encode1((byte) (has(o, name.substring(1)) ? 1 : 0));
                continue;
            }
            boolean optional = name.startsWith("?");
            if (optional) {
                name = name.substring(1);
            }
            int hash = name.indexOf('#');
            int count = hash < 0 ? 1 : Integer.parseInt(name.substring(hash + 1));
            for (int i = 1; i <= count; i++) {
                String key = hash < 0 ? name : name.substring(0, hash) + i;
                if (optional) {
                    p.Encode1((byte) (has(o, key) ? 1 : 0));
                    if (!has(o, key)) {
                        continue;
                    }
                }
                one(p, o, key, type);
            }
        }
    }

    /** A 4-byte count, then each element by the spec. */
    static void list(OutPacket p, JsonArray a, String spec) {
        p.Encode4(a.size());
        for (JsonElement e : a) {
            put(p, e.getAsJsonObject(), spec);
        }
    }

    /** Each element by the spec (which starts with its nonzero 2-byte position), then a 2-byte 0. */
    static void zeroEnded(OutPacket p, JsonArray a, String spec) {
        for (JsonElement e : a) {
            put(p, e.getAsJsonObject(), spec);
        }
        p.Encode2((short) 0);
    }

    /** A 4-byte count, then the strings. */
    static void strings(OutPacket p, JsonArray a) {
        p.Encode4(a.size());
        for (JsonElement e : a) {
            p.InsertString(e.getAsString());
        }
    }

    private static void one(OutPacket p, JsonObject o, String key, String type) {
        JsonElement v = has(o, key) ? o.get(key) : null;
        switch (type) {
            case "1": p.Encode1((byte) num(v)); break;
            case "2": p.Encode2((short) num(v)); break;
            case "4": p.Encode4((int) num(v)); break;
            case "8": p.Encode8(num(v)); break;
            case "d": p.Encode8(Double.doubleToLongBits(v == null ? 0 : v.getAsDouble())); break;
            case "s": p.InsertString(v == null ? "" : v.getAsString()); break;
            case "b": p.Encode1((byte) (num(v) != 0 ? 1 : 0)); break;
            default:
                byte[] raw = new byte[Integer.parseInt(type.substring(1))];
                String hex = v == null ? "" : v.getAsString();
                for (int i = 0; i < raw.length && 2 * i + 1 < hex.length(); i++) {
                    raw[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
                }
                p.Encode1Array(raw);
        }
    }

    private static long num(JsonElement v) {
        if (v == null) {
            return 0;
        }
        return v.getAsJsonPrimitive().isBoolean() ? (v.getAsBoolean() ? 1 : 0) : v.getAsLong();
    }

    static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    /** A bool or a nonzero number. */
    static boolean flag(JsonObject o, String key) {
        return has(o, key) && num(o.get(key)) != 0;
    }

    static int i(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsInt() : 0;
    }

    static long l(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsLong() : 0;
    }

    static String s(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsString() : "";
    }

    static JsonArray arr(JsonObject o, String key) {
        return has(o, key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    static JsonObject obj(JsonObject o, String key) {
        return has(o, key) ? o.getAsJsonObject(key) : new JsonObject();
    }
}
