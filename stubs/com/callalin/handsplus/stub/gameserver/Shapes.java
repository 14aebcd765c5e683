package com.callalin.handsplus.stub.gameserver;

import static com.callalin.handsplus.stub.gameserver.Fields.arr;
import static com.callalin.handsplus.stub.gameserver.Fields.has;
import static com.callalin.handsplus.stub.gameserver.Fields.i;
import static com.callalin.handsplus.stub.gameserver.Fields.obj;
import static com.callalin.handsplus.stub.gameserver.Fields.put;
import static com.callalin.handsplus.stub.gameserver.Fields.s;

import com.callalin.handsplus.network.OutPacket;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the game server (part of GameServer): the bodies of the structures the app decodes
 * (NHPUserLocal.Decode*, struct/*.Decode, auction/network/result/*), written from the state's
 * JSON objects in the parsers' order.
 */
final class Shapes {
    private Shapes() {
    }

    static final String SKILL = "id:4 level:1 name:s desc:s data:s";
    static final String BUNDLE_ITEM = "pos:2 id:4 name:s num:4";
    static final String LISTING = "tradeSn:8 subIdx:4 tableType:1 id:4 count:4 name:s tradeState:1"
            + " receiveState:1 price:8 deposit:8 registerDate:s endLabel:s tradeDate:s receiveEndDate:s"
            + " pricePerUnit:8 representativeItemId:4 lowestPriceClass:4 star:4 potentialGrade:4"
            + " additionalGrade:4 scrollCount:4 worldIcon:1 treatSingle:b underPrice:1 lookItemId:4"
            + " seedRing:1 cashLabel:4";

    /** CharacterBasicData.Decode: one entry of the character list (op 5). */
    static void characterBasic(OutPacket p, JsonObject c) {
        put(p, c, "name:s id:4 job:2 subJob:2 level:1 pop:4 guildName:s look:x480 petLook:x2"
                + " world:4 worldName:s jobName:s level:4 background:s");
    }

    /** Section 0, DecodeUserStatInfo. */
    static void userStat(OutPacket p, JsonObject c) {
        put(p, c, "worldName:s name:s jobName:s job:2 guildName:s level:1 pop:4 meso:8 look:x480"
                + " petLook:x2 mileage:4 maplePoint:4 mhp:4 mmp:4 str:4 dex:4 int:4 luk:4"
                + " damageMin:8 damageMax:8 critical:4 criticalMin:d criticalMax:d bossDamage:d"
                + " ignoreDef:4 asr:4 stance:4 pdd:4 mdd:4 pacc:4 macc:4 peva:4 meva:4 speed:4"
                + " jump:4 starForce:4 honorLevel:4 honorExp:4");
        JsonArray potential = arr(c, "potentialSkills");
        p.Encode1((byte) potential.size());
        for (JsonElement e : potential) {
            p.InsertString(e.getAsString());
        }
        Fields.list(p, arr(c, "hyperStats"), SKILL);
        put(p, c, "totalDamage:4 finalDamage:4 arcaneForce:4 level:4 buffTime:4 dropRate:4"
                + " mesoRate:4 authenticForce:4 pad:4 mad:4 attackSpeed:s attackPower:8 normalDamage:d"
                + " coolTimeReduce:4 coolTimeReduceR:4 coolTimeReset:4 elementIgnore:4"
                + " abnormalDamage:d weaponMastery:4 addExp:d summonTime:4");
    }

    /** Section 1, DecodeEquipInfo: basic set, 3 presets, 4 coordi sets, each ended by a 0 position. */
    static void equipSection(OutPacket p, JsonObject c) {
        equipList(p, arr(c, "equip"));
        JsonArray presets = arr(c, "presets");
        for (int i = 0; i < 3; i++) {
            p.Encode2((short) i);
            equipList(p, i < presets.size() ? presets.get(i).getAsJsonArray() : new JsonArray());
        }
        JsonArray coordi = arr(c, "coordi");
        for (int i = 0; i < 4; i++) {
            p.Encode2((short) i);
            equipList(p, i < coordi.size() ? coordi.get(i).getAsJsonArray() : new JsonArray());
        }
    }

    /** EquipBasic.Decode after its position. */
    static void equipBasic(OutPacket p, JsonObject item) {
        put(p, item, "id:4 name:s soul:s star:1 grade:1 quality:4 masterPiece:1");
        Fields.strings(p, arr(item, "tradeOptions"));
    }

    static void equipList(OutPacket p, JsonArray items) {
        for (JsonElement e : items) {
            p.Encode2((short) i(e.getAsJsonObject(), "pos"));
            equipBasic(p, e.getAsJsonObject());
        }
        p.Encode2((short) 0);
    }

    /** Section 2, DecodeNonCombatStatInfo. */
    static void traits(OutPacket p, JsonObject c) {
        put(p, obj(c, "traits"), "charismaExp:4 charismaToday:2 charisma#3:s insightExp:4"
                + " insightToday:2 insight#3:s ?insight4:s willExp:4 willToday:2 will#4:s craftExp:4"
                + " craftToday:2 craft#3:s senseExp:4 senseToday:2 sense#2:s charmExp:4 charmToday:2");
    }

    /** Section 5, DecodePetInfo: each pet after a nonzero byte, a 0 byte, then the pet equipment. */
    static void pets(OutPacket p, JsonObject c) {
        for (JsonElement e : arr(c, "pets")) {
            p.Encode1((byte) 1);
            bundleDetail(p, e.getAsJsonObject(), false);
        }
        p.Encode1((byte) 0);
        equipList(p, arr(c, "petEquip"));
    }

    /** Section 6, DecodeInventoryInfo: EQP, CON, INS, ETC, CASH, EQP_CASH. */
    static void inventory(OutPacket p, JsonObject c) {
        JsonObject inv = obj(c, "inventory");
        equipList(p, arr(inv, "equip"));
        for (String tab : new String[] {"consume", "install", "etc", "cash"}) {
            Fields.zeroEnded(p, arr(inv, tab), BUNDLE_ITEM);
        }
        equipList(p, arr(inv, "equipCash"));
    }

    /** BundleItemDetailInfo as op 7 and the pet list read it; the pet list has no text fields. */
    static void bundleDetail(OutPacket p, JsonObject item, boolean withText) {
        put(p, item, "id:4 name:s num:4 pet:b");
        if (Fields.flag(item, "pet")) {
            put(p, item, "expire:s desc:s level:1 tameness:4 repleteness:4 petSkill:4 active:1"
                    + " autoBuff:4 skillName:s");
        } else if (withText) {
            put(p, item, "tradeOption:s consumeFrom:s expire:s desc:s recipe:s cantShare:s");
        }
    }

    /** NHPUserLocal.DecodeEquipItemDetailInfo after EquipBasic (op 7). */
    static void equipDetail(OutPacket p, JsonObject item) {
        equipBasic(p, item);
        put(p, item, "reqLevel:4 reqStr:4 reqLuk:4 reqDex:4 reqInt:4 reqJob:4 jobMsg:s superior:b"
                + " lev:s exp:s durability:4 category:s gradeName:s attackSpeed:s STR#4:4 DEX#4:4"
                + " INT#4:4 LUK#4:4 MHP#4:4 MMP#4:4 MHPR:4 _:4 MMPR:4 _:4 PAD#4:4 MAD#4:4 PDD#4:4"
                + " MDD#2:4 ACC#2:4 EVA#2:4 craft:4 _:4 speed#4:4 jump#4:4 knockback:4 _:4"
                + " pvpDamage:4 _:4 preventSlip:b supportWarm:b BDR#3:4 IMDR#3:4 DamR#3:4 StatR#3:4"
                + " reduceReq:4 _:4 ?ruc:4 scroll:s ?cuttable:4 iuc:b superiorEquipped:b"
                + " starCapacity:4 chuc:4");
        for (String kind : new String[] {"potential", "additional"}) {
            p.Encode1((byte) (has(item, kind) ? 1 : 0));
            if (has(item, kind)) {
                p.Encode1((byte) i(item, kind + "Grade"));
                p.Encode1((byte) 1);
                threeLines(p, arr(item, kind));
            }
        }
        cashAndExceptional(p, item);
        put(p, item, "desc:s arc:4 atf:4 expR:4 mesoR:4 dropR:4 !lookItemId");
        if (has(item, "lookItemId")) {
            put(p, item, "lookCash:b lookItemId:4 lookItem:s");
        }
        soul(p, item);
        put(p, item, "partyQuest:4 partyQuestDummy:4 limitedLabel:s");
    }

    private static void threeLines(OutPacket p, JsonArray lines) {
        for (int i = 0; i < 3; i++) {
            p.InsertString(i < lines.size() ? lines.get(i).getAsString() : "");
        }
    }

    private static void cashAndExceptional(OutPacket p, JsonObject item) {
        p.Encode1((byte) (has(item, "cashOptions") ? 1 : 0));
        if (has(item, "cashOptions")) {
            Fields.list(p, arr(item, "cashOptions"), "type:4 value:4");
        }
        p.Encode1((byte) (has(item, "exceptional") ? 1 : 0));
        if (has(item, "exceptional")) {
            Fields.strings(p, arr(item, "exceptional"));
        }
    }

    private static void soul(OutPacket p, JsonObject item) {
        p.Encode1((byte) (has(item, "soulName") ? 1 : 0));
        if (has(item, "soulName")) {
            put(p, item, "soulName:s ?soulTooltip:s ?soulSkill:s");
        }
    }

    /** GuildData.Decode; the "my guild" fields are the viewed character's own. */
    static void guild(OutPacket p, JsonObject g, JsonArray members, JsonObject viewed, String master) {
        put(p, g, "id:4 name:s");
        JsonArray grades = arr(g, "grades");
        for (int i = 0; i < 10; i++) {
            p.InsertString(i < grades.size() ? grades.get(i).getAsString() : "");
        }
        JsonObject v = g.deepCopy();
        v.addProperty("master", master);
        v.addProperty("memberCount", members.size());
        put(p, v, "markBg:2 markBgColor:1 mark:2 markColor:1 level:1 notice:s master:s memberCount:4"
                + " point:4 ggp:4 rank:4 curLevelPoint:4 needLevelUpPoint:4");
        p.Encode1((byte) 1);
        int grade = i(viewed, "guildGrade");
        p.InsertString(grade < grades.size() ? grades.get(grade).getAsString() : "");
        put(p, viewed, "guildCommit:4 guildIgp:4 guildRank:4");
        Fields.list(p, arr(g, "skills"), SKILL);
        put(p, g, "weeklyPoint:4 flagRace:4 undergroundWater:4");
    }

    /** NHPAuctionItemDetailData.parsePacket; the trailer (price and states) only for 3005. */
    static void auctionEquip(OutPacket p, JsonObject item, boolean trailer) {
        put(p, item, "equipPos:4 id:4 baseLookItemId:4 name:s soul:s title:s maker:s star:4 starMax:4"
                + " grade:1 quality:4 masterPiece:1 cashExpire:s");
        Fields.strings(p, arr(item, "tradeOptions"));
        put(p, item, "reqLevel:4 reqStr:4 reqDex:4 reqInt:4 reqLuk:4 reqJob:4 jobMsg:s superior:1"
                + " seedRing:1 lev:s exp:s durability:4 category:s gradeName:s attackSpeed:s"
                + " forceShield:1 STR#4:4 DEX#4:4 INT#4:4 LUK#4:4 MHP#4:4 MMP#4:4 MHPR:4 MMPR:4"
                + " PAD#4:4 MAD#4:4 PDD#4:4 craft:4 speed#4:4 jump#4:4 knockback:4 preventSlip:1"
                + " supportWarm:1 BDR#3:4 IMDR#3:4 DamR#3:4 StatR#3:4 reduceReq:4 incReq:4 !ruc ruc:4"
                + " scrollCount:4 scroll:s !cuttable cuttable:4 iuc:1 setPotential:1 setAdditional:1"
                + " setExOption:1");
        boolean shown = has(item, "potential") || has(item, "additional");
        p.Encode1((byte) (shown ? 1 : 0));
        if (shown) {
            for (String kind : new String[] {"potential", "additional"}) {
                p.Encode1((byte) (has(item, kind) ? 1 : 0));
                p.Encode1((byte) i(item, kind + "Grade"));
                threeLines(p, arr(item, kind));
            }
        }
        cashAndExceptional(p, item);
        put(p, item, "desc:s !lookItemId");
        if (has(item, "lookItemId")) {
            put(p, item, "lookItemId:4 lookItem:s");
        }
        soul(p, item);
        put(p, item, "partyQuestExp:s limitedLabel:s lowPrice:8 weekAverage:8");
        if (trailer) {
            put(p, item, "price:8 maplePoint:4 tradeState:1 receiveState:1 worldIcon:1 tradeOnce:1"
                    + " treatSingle:1");
        }
    }

    /** NHPAuctionBundleItemData (3017). */
    static void auctionBundle(OutPacket p, JsonObject item) {
        put(p, item, "id:4 name:s count:4 price:8 pricePerUnit:8 cashItem:1 cashSn:8 dateExpire:s"
                + " bagIndex:4 clone:1 tradeOption:s consumeFrom:s expire:s desc:s recipe:s cantShare:s"
                + " lowPrice:8 weekAverage:8 maplePoint:4 tradeState:1 receiveState:1 worldIcon:1"
                + " tradeOnce:1 treatSingle:1");
    }

    /** NHPAuctionPetItemData (3018). */
    static void auctionPet(OutPacket p, JsonObject item) {
        put(p, item, "id:4 name:s price:8 wonderGrade:4 wonderGradeName:s dateDead:s multiPet:s desc:s"
                + " lowPrice:8 weekAverage:8 maplePoint:4 tradeState:1 receiveState:1 worldIcon:1"
                + " tradeOnce:1 treatSingle:1 lookItemId:4");
    }

    /** NHPAuctionSetItemData (3019), parts marked equipped by the caller; no set sends no body. */
    static void auctionSet(OutPacket p, JsonObject set) {
        if (!has(set, "name")) {
            return;
        }
        p.InsertString(s(set, "name"));
        Fields.list(p, arr(set, "parts"), "name:s part:s equipped:1");
        int equipped = 0;
        for (JsonElement e : arr(set, "parts")) {
            equipped += i(e.getAsJsonObject(), "equipped");
        }
        p.Encode4(equipped);
        Fields.strings(p, arr(set, "effects"));
    }
}
