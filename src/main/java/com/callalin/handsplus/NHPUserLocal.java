/*
 * Holds the signed-in account's session state and per-character caches in one eagerly created
 * singleton, and fills them by decoding server reply packets. The On... handlers read a leading
 * status byte from an InPacket. Zero means the payload follows and is decoded field by field in
 * wire order; otherwise the byte is stored in the matching result-code field. Character detail
 * replies are dispatched by a section number to ten Decode... methods, each writing into the
 * CharacterInfo cached under the character name and setting that section's load flag to 0 on
 * success or 6 on failure. Item and quest details go into string-keyed maps that the Get...
 * accessors read back, returning a blank object on a miss. Because fields are read strictly in
 * sequence, every decode step must match the reply layout exactly or all later fields are misread.
 */
package com.callalin.handsplus;

import android.util.Pair;

import com.callalin.handsplus.auction.network.info.NHPAuctionEntranceInfo;
import com.callalin.handsplus.db.NHPDBUtil;
import com.callalin.handsplus.network.InPacket;
import com.callalin.handsplus.network.NetworkManager;
import com.callalin.handsplus.struct.BundleItemDetailInfo;
import com.callalin.handsplus.struct.CashItemOption;
import com.callalin.handsplus.struct.CharacterBasicData;
import com.callalin.handsplus.struct.CharacterInfo;
import com.callalin.handsplus.struct.EquipBasic;
import com.callalin.handsplus.struct.EquipCash;
import com.callalin.handsplus.struct.EquipItemDetailInfo;
import com.callalin.handsplus.struct.EquipPreset;
import com.callalin.handsplus.struct.GuildMember;
import com.callalin.handsplus.struct.InventoryItem;
import com.callalin.handsplus.struct.MarriageInfo;
import com.callalin.handsplus.struct.MedalQuest;
import com.callalin.handsplus.struct.ProbabilityItemInfo;
import com.callalin.handsplus.struct.PushNotificationInfo;
import com.callalin.handsplus.struct.QuestInfo;
import com.callalin.handsplus.struct.SkillInfo;
import com.callalin.handsplus.struct.TrunkItem;
import com.callalin.handsplus.util.NHPGameInfoUtil;
import com.callalin.handsplus.util.NHPUtil;
import com.callalin.handsplus.util.NXLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class NHPUserLocal {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the same set of fields.
     */
    private static NHPUserLocal singleton = new NHPUserLocal();

    public static NHPUserLocal getInstance() {
        return singleton;
    }

    /**
     * Account ID of the current session; Logout and failed logins set it to 0, and a successful
     * OnLoginResult also copies it into NetworkManager.dwAccountID.
     */
    public int dwAccountID;

    public String sMapleID;
    public int nLastLoginType;
    /**
     * Token received on a successful login; Logout clears it to an empty string.
     */
    public String sAutoLoginToken;
    /**
     * Open level from the login reply or a change reply; both paths also persist it through
     * NHPPrefCtl.
     */
    public int nOpenLevel;

    /**
     * Result-code fields hold 0 after a successful reply or the raw non-zero status byte; they
     * keep the constructor's starting values until a handler overwrites them.
     */
    public int nLoginResultCode;
    public int nCharacterListResultCode;
    public int nCharacterInfoResultCode;
    public int nSearchResultCode;

    public int nChangeOpenLevelCode;
    public int nQuestInfoResultCode;
    public int nDownLoadResultCode;
    public int nGuildMemberInfoResultCode;
    public int nFriendListResultCode;
    public int nNPSNInfoResultCode;
    public int nPushAgreeInfoResultCode;
    public int nPushAgreeChangeRequestResultCode;
    public int nPushNotificationHistoryResultCode;

    public int nProbabilityItemRequestResultCode;
    public int nSaveWatchFacePresetResultCode;
    public int nInSignWebTicketResultCode;

    /**
     * Result codes start at -1, which OnSearchResult requires before it accepts a reply; all
     * collections are created here so the handlers can clear and refill them without null checks.
     */
    private NHPUserLocal() {
        dwAccountID = -123;

        nLoginResultCode = -456;
        nCharacterListResultCode = -1;
        nCharacterInfoResultCode = -1;
        nSearchResultCode = -1;
        nChangeOpenLevelCode = -1;
        nQuestInfoResultCode = -1;
        nDownLoadResultCode = -1;
        nGuildMemberInfoResultCode = -1;
        nFriendListResultCode = -1;
        nNPSNInfoResultCode = -1;
        nPushAgreeInfoResultCode = -1;
        nPushAgreeChangeRequestResultCode = -1;
        nPushNotificationHistoryResultCode = -1;

        nProbabilityItemRequestResultCode = -1;
        nSaveWatchFacePresetResultCode = -1;
        nInSignWebTicketResultCode = -1;

        // Filled with AccountIDInfo entries by OnAccountIDList.
        lMyAccountIDs = new ArrayList();

        dicEquipItemDetailInfo = new HashMap();
        dicBundleItemDetailInfo = new HashMap();
        nItemDetailInfoResultCode = -1;
        dicQuestInfo = new HashMap<>();
        this.lPushNotificationHistory = new ArrayList();
        this.nUnreadAlarm = 0;
        this.nShowQRCode = 0;
        this.lProbabilityItemInfoList = new ArrayList();
        this.mInSignTicket = "";
        // Plain HashMap; GetCharacterDetailInfo synchronizes on it when adding a new entry.
        dicCharacterDetailInfo = new HashMap();
        pushAgreeInfo = new HashMap();
    }

    /**
     * Puts the map under the given key in a JSONObject and writes it as one verbose log line
     * prefixed with "NHPAPI"; a JSONException is printed, not thrown, so logging never interrupts
     * a handler.
     */
    private void printLog(String key, HashMap value) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(key, value);
            NXLog.verbose("NHPAPI" + obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads an entry cached by OnItemDetailInfoResult. The key joins the four values with slashes:
     * name "abc", type 1, item 1002140, SN 7 gives "abc/1/1002140/7", so sImageDomain must be the
     * same name string the reply carried. On a miss a fresh empty EquipItemDetailInfo is returned
     * and not stored, so callers get a non-null object either way.
     */
    public EquipItemDetailInfo GetEquipItemDetail(int nItemType, int nItemID, int nSN, String sImageDomain)
    {
        String sSearchKey = String.format("%s/%d/%d/%d", sImageDomain, nItemType, nItemID, nSN);
        EquipItemDetailInfo nhpEquipItemDetailInfo = new EquipItemDetailInfo();
        if (dicEquipItemDetailInfo.containsKey(sSearchKey) == false)
        {
            return nhpEquipItemDetailInfo;
        }

        nhpEquipItemDetailInfo = (EquipItemDetailInfo)dicEquipItemDetailInfo.get(sSearchKey);
        return nhpEquipItemDetailInfo;
    }

    /**
     * Same key rule and miss behaviour as GetEquipItemDetail, but against the bundle cache filled
     * for the non-equipment item types.
     */
    public BundleItemDetailInfo GetBundleItemDetail(int nItemType, int nItemID, int nSN, String sImageDomain)
    {
        BundleItemDetailInfo nhpBundleItemDetailInfo = new BundleItemDetailInfo();
        String sSearchKey = String.format("%s/%d/%d/%d", sImageDomain, nItemType, nItemID, nSN);
        if (dicBundleItemDetailInfo.containsKey(sSearchKey) == false)
        {
            return nhpBundleItemDetailInfo;
        }

        nhpBundleItemDetailInfo = (BundleItemDetailInfo) dicBundleItemDetailInfo.get(sSearchKey);
        return nhpBundleItemDetailInfo;
    }


    /**
     * Key is "<id>,<bComplete>", for example quest 1200 completed gives "1200,true", matching the
     * key OnQuestInfoResult stores; completed and in-progress details for one quest are therefore
     * kept apart. A miss returns a new blank QuestInfo that is not stored.
     */
    public QuestInfo GetQuestInfo(int nQuestID, boolean bComplete) {
        QuestInfo nhpQuestInfo = new QuestInfo();
        String Key = String.valueOf(nQuestID) + "," + String.valueOf(bComplete);
        if (dicQuestInfo.containsKey(Key) == false) {
            return nhpQuestInfo;
        }

        nhpQuestInfo = (QuestInfo) dicQuestInfo.get(Key);
        return nhpQuestInfo;
    }

    /**
     * Create-on-miss under a lock on the map, so two threads asking for the same new name receive
     * the same CharacterInfo. Every section decoder and the friend, guild and trunk handlers go
     * through this method to reach a character's cache.
     */
    public CharacterInfo GetCharacterDetailInfo(String sCharacterName) {
        synchronized (dicCharacterDetailInfo) {
            if (!dicCharacterDetailInfo.containsKey(sCharacterName)) {
                dicCharacterDetailInfo.put(sCharacterName, new CharacterInfo());
            }
            return dicCharacterDetailInfo.get(sCharacterName);
        }
    }

    /**
     * Resets only identity fields and the auction entrance singleton; character, item and quest
     * caches and NetworkManager.dwAccountID are left as they are.
     */
    public void Logout()
    {
        dwAccountID = 0;
        sAutoLoginToken = "";

        sMapleID = "";
        nOpenLevel = 0;
        NHPAuctionEntranceInfo.INSTANCE.init();
    }

    /**
     * Unlike GetCharacterDetailInfo this does not create an entry: an unknown name returns false,
     * otherwise CharacterInfo.IsAllLoaded decides.
     */
    public boolean IsCharacterDetailInfoLoadDone(String sCharacterName) {
        if (!dicCharacterDetailInfo.containsKey(sCharacterName)) {
            return false;
        }
        CharacterInfo p = dicCharacterDetailInfo.get(sCharacterName);
        return p.IsAllLoaded();
    }

    /**
     * Logout runs first so that a failed login leaves no identity from the previous session.
     */
    public void OnLoginResult(InPacket iPacket) {
        Logout();

        byte iRecv = iPacket.Decode1();

        if (iRecv == 0) {
            // Success layout: login type byte, 4-byte account ID, auto-login token, Maple ID, then
            // 4-byte open level.
            nLastLoginType = iPacket.Decode1();

            dwAccountID = iPacket.Decode4();
            sAutoLoginToken = iPacket.DecodeString_S();
            sMapleID = iPacket.DecodeString_S();

            nOpenLevel = iPacket.Decode4();
            NHPPrefCtl.getInstance(NHPApplication.mInstance).setCharacterOpenLevel(nOpenLevel);

            // The network layer gets the same account ID the session holds, so both agree after
            // login.
            NetworkManager.dwAccountID = dwAccountID;
            nLoginResultCode = 0;
        } else {
            // Failure zeroes the account in both places and keeps the status byte as the login
            // result code.
            dwAccountID = 0;
            NetworkManager.dwAccountID = 0;
            nLoginResultCode = iRecv;
            sMapleID = "";
            nOpenLevel = 0;
        }

        //최종 로그인 계정ID를 저장한다.
        NHPPrefCtl.getInstance(NHPApplication.mInstance).setLastLoginDwAccountID(dwAccountID);
    }

    /**
     * Synchronized on the instance so two list replies cannot interleave their writes. After the
     * character records, a successful reply carries an unread-alarm byte and a QR flag byte, which
     * are read whatever the character count was.
     */
    public synchronized void OnCharacterListResult(InPacket iPacket)
    {
        List arrRet = new ArrayList();

        byte iRecv = iPacket.Decode1();
        // Reset before the status check, so a failed reply leaves the unread count at 0.
        nUnreadAlarm = 0;
        if (iRecv == 0) {
            int nCount = iPacket.Decode4();

            if (nCount == 0) {
                nCharacterListResultCode = 2;
            } else {
                // Each CharacterBasicData decodes its own fields from the packet, advancing it to
                // the next record.
                for (int i = 0; i < nCount; i++) {
                    CharacterBasicData p = new CharacterBasicData();
                    p.Decode(iPacket);
                    arrRet.add(p);
                }

                //즐겨찾기 설정을 적용한다.
                NHPPrefCtl pref_ctl = NHPPrefCtl.getInstance(NHPApplication.mInstance);
                // Favorites are looked up under the last-login account ID that OnLoginResult saved
                // to preferences.
                int dwAccountId = pref_ctl.getLastLoginDwAccountID();
                Set<String> favorite_characters = pref_ctl.getFavoriteCharacterList(dwAccountId);
                // With saved favorites, setupFavoriteData is applied once per stored ID, parsed
                // from its string form, and the database is not rewritten; without favorites the
                // list is sorted and the stored list replaced.
                if(favorite_characters.size() > 0) {

                    Iterator<String> iter = favorite_characters.iterator();
                    while (iter.hasNext())
                    {
                        NHPUtil.setupFavoriteData(NHPApplication.mInstance, arrRet, Integer.parseInt(iter.next()));
                    }
                }
                else
                {
                    //즐겨찾기가 없다면 소트한다.
                    NHPUtil.sortMyCharacterData(arrRet);

                    //기존 DB제거하고 새로 소트된 데이터를 DB에 저장한다.
                    NHPDBUtil.deleteCharacterList();
                    // Runs after deleteCharacterList so the database holds exactly the newly
                    // sorted list.
                    NHPDBUtil.insertCharcterList(arrRet);
                }

            }
            nUnreadAlarm = iPacket.Decode1();
            nShowQRCode = iPacket.Decode1();
            nCharacterListResultCode = 0;
        }else if(iRecv == 30){
            nCharacterListResultCode = 30;
        } else {
            nCharacterListResultCode = iRecv;
        }
    }

    /**
     * Dispatches on the section byte 0 to 9 to the matching decoder; any other section number is
     * ignored. A non-zero status only updates nCharacterInfoResultCode, so no load flag changes.
     */
    public void OnCharacterInfoResult(InPacket iPacket)
    {
        byte iRecv = iPacket.Decode1();
        if(iRecv == 0) {
            int nInfoNo = iPacket.Decode1();

            switch (nInfoNo) {
                case 0:
                    DecodeUserStatInfo(iPacket);
                    break;
                case 1:
                    DecodeEquipInfo(iPacket);
                    break;
                case 2:
                    DecodeNonCombatStatInfo(iPacket);
                    break;
                case 3:
                    DecodeMedalQuestInfo(iPacket);
                    break;
                case 4:
                    DecodeRidingInfo(iPacket);
                    break;
                case 5:
                    DecodePetInfo(iPacket);
                    break;
                case 6:
                    DecodeInventoryInfo(iPacket);
                    break;
                case 7:
                    DecodeSkillRecordInfo(iPacket);
                    break;
                case 8:
                    DecodeQuestInfo(iPacket);
                    break;
                case 9:
                    DecodeETCInfo(iPacket);
                    break;
            }
        }
        else
        {
            nCharacterInfoResultCode = iRecv;
        }
    }

    public void DecodeUserStatInfo(InPacket iPacket)
    {
        // Each section starts with the character name, used as the cache key for this and every
        // other section.
        String sCharacterName = iPacket.DecodeString_S();
        CharacterInfo p = GetCharacterDetailInfo(sCharacterName);
        try {
            // Load time is set to now plus 10 minutes, an expiry mark for the cached stats.
            p.dtLoad = Calendar.getInstance();
            p.dtLoad.add(Calendar.MINUTE, 10);

            p.sWorldName = iPacket.DecodeString_S();
            p.sCharacterName = iPacket.DecodeString_S();
            p.sJobName = iPacket.DecodeString_S();
            p.Job = iPacket.Decode2();
            p.sGuildName = iPacket.DecodeString_S();
            // World ID derived from the decoded world name; an unrecognized name gives -1, which
            // OnFriendResult later copies into each friend.
            p.nGameWorldID = GetWorldIDByWorldName(p.sWorldName);

            // An empty guild name is shown as "-".
            if(p.sGuildName.equals(""))
                p.sGuildName = "-";

            // The level arrives as a signed byte; adding 256 to negatives maps it to 0 to 255, so
            // -56 becomes 200.
            int nTmp = iPacket.Decode1();
            if(nTmp < 0) nTmp = 256 + nTmp;
            p.Level = nTmp;

            p.nPop = iPacket.Decode4();
            p.lMeso = iPacket.Decode8();
            // The 480-byte look buffer and 2-byte pet look must be filled before
            // EncryptCharacterLook, which works from them.
            iPacket.DecodeBuffer(p.packedCharacterLook, 480);
            iPacket.DecodeBuffer(p.packedPetLook, 2);

            p.EncryptCharacterLook();

            p.nMileage = iPacket.Decode4();
            p.nMaplePoint = iPacket.Decode4();
                p.nMHP = iPacket.Decode4();
                p.nMMP = iPacket.Decode4();
                p.nSTR = iPacket.Decode4();
                p.nDEX = iPacket.Decode4();
                p.nINT = iPacket.Decode4();
                p.nLUK = iPacket.Decode4();
            p.nStatDamageMin = iPacket.Decode8();
            p.nStatDamageMax = iPacket.Decode8();
            p.nCriticalProp = iPacket.Decode4();
            p.nCriticalMinR = iPacket.DecodeDouble();
            p.nCriticalMaxR = iPacket.DecodeDouble();
            p.nBossDamageR = iPacket.DecodeDouble();
            p.nIgnoreDEF = iPacket.Decode4();


            p.nAsrR = iPacket.Decode4();
            p.nStanceProp = iPacket.Decode4();
                p.nPDD = iPacket.Decode4();
                p.nMDD = iPacket.Decode4();
                p.nPACC = iPacket.Decode4();
                p.nMACC = iPacket.Decode4();
                p.nPEVA = iPacket.Decode4();
                p.nMEVA = iPacket.Decode4();

                p.nSpeed = iPacket.Decode4();

                p.nJump = iPacket.Decode4();
                p.nStarForce = iPacket.Decode4();
                p.nHonorLevel = iPacket.Decode4();
                p.nHonorExp = iPacket.Decode4();
                // Signed byte count; the list is cleared first so a repeated decode replaces
                // rather than appends.
                byte nSkillCount = iPacket.Decode1();
                p.lCharacterPotentialSkill.clear();
                for(int i = 0; i < nSkillCount; i++) {
                    p.lCharacterPotentialSkill.add(iPacket.DecodeString_S());
                }
                int nHyperStatCount = iPacket.Decode4();
                p.lHyperStat.clear();
                for(int i = 0; i < nHyperStatCount; i++) {
                    SkillInfo nhpSkillInfo = new SkillInfo();
                    nhpSkillInfo.Decode(iPacket);

                    // RemoveSharp turns the escaped newline sequences in the skill text into real
                    // line breaks.
                    nhpSkillInfo.sSkillDesc = RemoveSharp(nhpSkillInfo.sSkillDesc);
                    nhpSkillInfo.sSkillData = RemoveSharp(nhpSkillInfo.sSkillData);
                    p.lHyperStat.add(nhpSkillInfo);
                }
                p.nTotalDamR = iPacket.Decode4();
                p.nFinalDamR = iPacket.Decode4();
                p.nArcaneForce = iPacket.Decode4();
                // A 4-byte level is read here and replaces the byte-sized level stored earlier.
                p.Level = iPacket.Decode4();
                p.nBuffTimeR = iPacket.Decode4();
                p.nDropR = iPacket.Decode4();
                p.nMesoAmountR = iPacket.Decode4();
                p.nAuthenticForce = iPacket.Decode4();
                p.nPAD = iPacket.Decode4();
                p.nMAD = iPacket.Decode4();
                p.sAttackSpeed = iPacket.DecodeString_S();
                p.nAttackPower = iPacket.Decode8();
                p.nNoBossDamR = iPacket.DecodeDouble();
                p.nCoolTimeReduce = iPacket.Decode4();
                p.nCoolTimeReduceR = iPacket.Decode4();
                p.nCoolTimeReset = iPacket.Decode4();
                p.nElemDec = iPacket.Decode4();
                p.nAbnormalDamR = iPacket.DecodeDouble();
                p.nWeaponMastery = iPacket.Decode4();
                p.dAddExp = iPacket.DecodeDouble();
                p.nSummonTimeR = iPacket.Decode4();

            // Hyper stats are ordered by ascending skill ID through SkillComparer.
            Collections.sort(p.lHyperStat, SkillComparer);
        }
        catch (Exception e)
        {
            // On any failure slot 0 of the load flags becomes 6 and the exception is rethrown to
            // the dispatcher; slot 0 is set to 0 only after the whole section decoded.
            p.CharacterDetailLoadFlag[0] = 6;
            throw e;
        }

        p.CharacterDetailLoadFlag[0] = 0;
    }

    public void DecodeEquipInfo(InPacket iPacket)
    {
        String sCharacterName = iPacket.DecodeString_S();
        CharacterInfo p = GetCharacterDetailInfo(sCharacterName);

        try {
            // All eight lists are cleared before decoding, so the result reflects only this reply.
            p.lEquipBasic3.clear();

            p.lEquipPreset1.clear();
            p.lEquipPreset2.clear();
            p.lEquipPreset3.clear();

            p.lCoordiPresetBasic.clear();
            p.lCoordiPreset1.clear();
            p.lCoordiPreset2.clear();
            p.lCoordiPreset3.clear();

            // Basic equipment is a zero-terminated list tagged with type 15.
            DecodeEquipDetailInfo(iPacket, p.lEquipBasic3, 15);
            // Exactly three preset blocks follow, each preceded by a 2-byte index that picks the
            // target list; their items are tagged type 6 with that index.
            for(int i : new int[]{0,1,2})
            {
                int mPresetIndex = iPacket.Decode2();
                List arrEquipInfo = null;
                if(mPresetIndex == 0){
                    arrEquipInfo = p.lEquipPreset1;
                }else if(mPresetIndex == 1) {
                    arrEquipInfo = p.lEquipPreset2;
                }else if(mPresetIndex == 2) {
                    arrEquipInfo = p.lEquipPreset3;
                }
                DecodeEquipPresetDetailInfo(iPacket, arrEquipInfo, 6, mPresetIndex);
            }

            // Four coordination blocks follow, index 0 for the basic set and 1 to 3 for the
            // presets, each decoded as cash items.
            for(int i : new int[]{0,1,2,3})
            {
                int mPresetIndex = iPacket.Decode2();
                List arrEquipInfo = null;
                if(mPresetIndex == 0){
                    arrEquipInfo = p.lCoordiPresetBasic;
                }else if(mPresetIndex == 1) {
                    arrEquipInfo = p.lCoordiPreset1;
                }else if(mPresetIndex == 2) {
                    arrEquipInfo = p.lCoordiPreset2;
                }else if(mPresetIndex == 3) {
                    arrEquipInfo = p.lCoordiPreset3;
                }
                DecodeEquipCashDetailInfo(iPacket, arrEquipInfo, mPresetIndex);
            }

            // Merging runs only after all four blocks are read, since each preset is reordered
            // against the complete basic list.
            mergeCoordiPreset(p.lCoordiPresetBasic, p.lCoordiPreset1);
            mergeCoordiPreset(p.lCoordiPresetBasic, p.lCoordiPreset2);
            mergeCoordiPreset(p.lCoordiPresetBasic, p.lCoordiPreset3);
        }
        catch (Exception e)
        {
            p.CharacterDetailLoadFlag[1] = 6;
            throw e;
        }

        p.CharacterDetailLoadFlag[1] = 0;
    }

    /**
     * Six trait blocks, each a 4-byte experience value and a 2-byte daily value followed by a
     * fixed number of strings per trait: three, four, four, three, two and none in wire order.
     */
    public void DecodeNonCombatStatInfo(InPacket iPacket)
    {
        String sCharacterName = iPacket.DecodeString_S();
        CharacterInfo p = GetCharacterDetailInfo(sCharacterName);

        try {

            p.nCharismaExp = iPacket.Decode4();
            p.nTodayCharisma = iPacket.Decode2();

            p.sCharismaDesc1 = iPacket.DecodeString_S();
            p.sCharismaDesc2 = iPacket.DecodeString_S();
            p.sCharismaDesc3 = iPacket.DecodeString_S();


            p.nInsightExp = iPacket.Decode4();
            p.nTodayInsight = iPacket.Decode2();
            p.sInsightDesc1 = iPacket.DecodeString_S();
            p.sInsightDesc2 = iPacket.DecodeString_S();
            p.sInsightDesc3 = iPacket.DecodeString_S();
            // A boolean says whether the fourth insight string is present; when absent the field
            // is set to "".
            boolean ifInsight = iPacket.DecodeBool();
            if(ifInsight) p.sInsightDesc4 = iPacket.DecodeString_S();
            else p.sInsightDesc4 = "";

            p.nWillExp = iPacket.Decode4();
            p.nTodayWill = iPacket.Decode2();
            p.sWillDesc1 = iPacket.DecodeString_S();
            p.sWillDesc2 = iPacket.DecodeString_S();
            p.sWillDesc3 = iPacket.DecodeString_S();
            p.sWillDesc4 = iPacket.DecodeString_S();


            p.nCraftExp = iPacket.Decode4();
            p.nTodayCraft = iPacket.Decode2();

            p.sCraftDesc1 = iPacket.DecodeString_S();
            p.sCraftDesc2 = iPacket.DecodeString_S();
            p.sCraftDesc3 = iPacket.DecodeString_S();

            p.nSenseExp = iPacket.Decode4();
            p.nTodaySense = iPacket.Decode2();
            p.sSenseDesc1 = iPacket.DecodeString_S();
            p.sSenseDesc2 = iPacket.DecodeString_S();

            p.nCharmExp = iPacket.Decode4();
            p.nTodayCharm = iPacket.Decode2();
        }
        catch (Exception e)
        {
            p.CharacterDetailLoadFlag[2] = 6;
            throw e;
        }

        p.CharacterDetailLoadFlag[2] = 0;
    }

    /**
     * Medal quests are count-prefixed records. Unlike most sections the exception is caught and
     * not rethrown, so slot 3 becomes 6 and the packet is left wherever reading stopped.
     */
    public void DecodeMedalQuestInfo(InPacket iPacket)
    {
        CharacterInfo p;
        String sCharacterName = iPacket.DecodeString_S();

        try {
            p = GetCharacterDetailInfo(sCharacterName);
            int nSize = iPacket.Decode4();
            p.lMedalQuest.clear();

            for (int i = 0; i < nSize; i++) {
                MedalQuest md = new MedalQuest();
                md.sQuestName = iPacket.DecodeString_S();
                md.sQuestDesc = iPacket.DecodeString_S();
                String strCompleteDate = iPacket.DecodeString_S();

                // Completion time is text in yyyyMMddHHmm form; a malformed string makes parse
                // throw into the catch below.
                SimpleDateFormat transFormat = new SimpleDateFormat("yyyyMMddHHmm");
                md.dtComplete = Calendar.getInstance();
                md.dtComplete.setTime(transFormat.parse(strCompleteDate));

                md.nMedalID = iPacket.Decode4();
                md.sMedalName = iPacket.DecodeString_S();

                // Only the description is passed through RemoveSharp.
                md.sQuestDesc = RemoveSharp(md.sQuestDesc);
                p.lMedalQuest.add(md);
            }
            // Sorted through NHPUtil before the success flag is set.
            NHPUtil.sortMedalQuestList(p.lMedalQuest);
            p.CharacterDetailLoadFlag[3] = 0;
        }
        catch (Exception e)
        {
            // The character is fetched again here because p is assigned inside the try.
            p = GetCharacterDetailInfo(sCharacterName);
            p.CharacterDetailLoadFlag[3] = 6;
        }
    }

    /**
     * Riding skills are count-prefixed SkillInfo records, then sorted by skill name with
     * mRidingComparer.
     */
    public void DecodeRidingInfo(InPacket iPacket)
    {
        String sCharacterName = iPacket.DecodeString_S();
        CharacterInfo p = GetCharacterDetailInfo(sCharacterName);

        try {
            int nSize = iPacket.Decode4();
            p.lRiding.clear();

            for (int i = 0; i < nSize; i++) {
                SkillInfo skill = new SkillInfo();
                skill.Decode(iPacket);
                skill.sSkillDesc = RemoveSharp(skill.sSkillDesc);
                skill.sSkillData = RemoveSharp(skill.sSkillData);

                p.lRiding.add(skill);
            }

            Collections.sort(p.lRiding, mRidingComparer);
        }
        catch (Exception e)
        {
            p.CharacterDetailLoadFlag[4] = 6;
            throw e;
        }

        p.CharacterDetailLoadFlag[4] = 0;
    }

    /**
     * Pets are read while a leading byte is non-zero, a zero byte ends the list; then a
     * zero-terminated equipment list is decoded with type 7 and preset 0.
     */
    public void DecodePetInfo(InPacket iPacket)
    {
        String sCharacterName = iPacket.DecodeString_S();
        CharacterInfo p = GetCharacterDetailInfo(sCharacterName);

        try {
            p.lPetInfo.clear();
            p.lPetEquip.clear();
            while (iPacket.Decode1() != 0) {
                BundleItemDetailInfo nhpBundleItemDetailInfo = new BundleItemDetailInfo();
                nhpBundleItemDetailInfo.nItemID = iPacket.Decode4();
                nhpBundleItemDetailInfo.sItemName = iPacket.DecodeString_S();
                nhpBundleItemDetailInfo.nNum = iPacket.Decode4();

                // The bPet flag decides whether the nine pet fields follow; non-pet entries carry
                // only ID, name and count.
                nhpBundleItemDetailInfo.bPet = iPacket.DecodeBool();
                if (nhpBundleItemDetailInfo.bPet) {


                    nhpBundleItemDetailInfo.sExpire = iPacket.DecodeString_S();
                    nhpBundleItemDetailInfo.sItemDesc = iPacket.DecodeString_S();
                    nhpBundleItemDetailInfo.nLevel = iPacket.Decode1();
                    nhpBundleItemDetailInfo.nTameness = iPacket.Decode4();
                    nhpBundleItemDetailInfo.nRepleteness = iPacket.Decode4();
                    nhpBundleItemDetailInfo.nPetSkill = iPacket.Decode4();
                    nhpBundleItemDetailInfo.nActiveState = iPacket.Decode1();
                    nhpBundleItemDetailInfo.nAutoBuffSkill = iPacket.Decode4();
                    nhpBundleItemDetailInfo.sSkillName = iPacket.DecodeString_S();
                }

                p.lPetInfo.add(nhpBundleItemDetailInfo);
            }

            DecodeEquipPresetDetailInfo(iPacket, p.lPetEquip, 7, 0);
        }
        catch (Exception e)
        {
            p.CharacterDetailLoadFlag[5] = 6;
            throw e;
        }

        p.CharacterDetailLoadFlag[5] = 0;
    }

    /**
     * Six lists, each terminated by a 2-byte zero ID. Wire order is EQP, CON, INS, ETC, CASH,
     * EQP_CASH, which differs from the clearing order; swapping any loop misreads everything after
     * it.
     */
    public void DecodeInventoryInfo(InPacket iPacket) {
        CharacterInfo p;
        String sCharacterName = iPacket.DecodeString_S();
        p = GetCharacterDetailInfo(sCharacterName);
        try {
            p.lInven_EQP.clear();
            p.lInven_CON.clear();
            p.lInven_ETC.clear();
            p.lInven_INS.clear();
            p.lInven_CASH.clear();
            p.lInven_EQP_CASH.clear();

            while (true) {
                // A zero ID is the end marker; any other value is passed to Decode as the item's
                // first field.
                short nItemID = iPacket.Decode2();
                if (nItemID == 0) break;

                EquipBasic eb = new EquipBasic();
                eb.Decode(nItemID, iPacket);
                p.lInven_EQP.add(eb);
            }

            while (true) {
                short nItemID = iPacket.Decode2();
                if (nItemID == 0) break;

                InventoryItem ii = new InventoryItem();
                ii.Decode(nItemID, iPacket);
                p.lInven_CON.add(ii);
            }

            while (true) {
                short nItemID = iPacket.Decode2();
                if (nItemID == 0) break;

                InventoryItem ii = new InventoryItem();
                ii.Decode(nItemID, iPacket);
                p.lInven_INS.add(ii);
            }

            while (true) {
                short nItemID = iPacket.Decode2();
                if (nItemID == 0) break;

                InventoryItem ii = new InventoryItem();
                ii.Decode(nItemID, iPacket);
                p.lInven_ETC.add(ii);
            }

            while (true) {
                short nItemID = iPacket.Decode2();
                if (nItemID == 0) break;

                InventoryItem ii = new InventoryItem();
                ii.Decode(nItemID, iPacket);
                p.lInven_CASH.add(ii);
            }


            while (true) {
                short nItemID = iPacket.Decode2();
                if (nItemID == 0) break;

                EquipBasic eb = new EquipBasic();
                eb.Decode(nItemID, iPacket);
                p.lInven_EQP_CASH.add(eb);
            }
        }
        catch (Exception e)
        {
            p.CharacterDetailLoadFlag[6] = 6;
            throw e;
        }

        p.CharacterDetailLoadFlag[6] = 0;
    }

    /**
     * Character skills use DecodeForOnlyCharacterSkill, a different record layout from riding and
     * hyper-stat skills.
     */
    public void DecodeSkillRecordInfo(InPacket iPacket)
    {
        String sCharacterName = iPacket.DecodeString_S();
        CharacterInfo p = GetCharacterDetailInfo(sCharacterName);

        try {
            int nSize = iPacket.Decode4();
            p.lSkillRecord.clear();

            for (int i = 0; i < nSize; i++) {
                SkillInfo skill = new SkillInfo();
                skill.DecodeForOnlyCharacterSkill(iPacket);

                skill.sSkillDesc = RemoveSharp(skill.sSkillDesc);
                skill.sSkillData = RemoveSharp(skill.sSkillData);

                p.lSkillRecord.add(skill);
            }

            // Sorted by ascending skill ID before tiers are collected, so tiers appear in the
            // order they first occur by ID.
            Collections.sort(p.lSkillRecord, SkillComparer);

            // lSkillTier is not cleared in this method, so it keeps entries from earlier decodes;
            // the contains check adds each degree value once.
            for (SkillInfo skill : p.lSkillRecord) {
                String sTier = skill.degree;
                if (!p.lSkillTier.contains(sTier))
                {
                    p.lSkillTier.add(sTier);
                }
            }
        }
        catch (Exception e)
        {
            p.CharacterDetailLoadFlag[7] = 6;
            throw e;
        }

        p.CharacterDetailLoadFlag[7] = 0;
    }

    /**
     * Two count-prefixed blocks follow: in-progress quests (ID, name, category order, category
     * name) and completed quests (ID, name, date, category order, category name). Each block is
     * grouped by category order into Pair(order, list) entries sorted descending by order, so
     * categories 1, 3, 2 come out as 3, 2, 1. Failures are swallowed and mark slot 8 as 6.
     */
    public void DecodeQuestInfo(InPacket iPacket)
    {
        CharacterInfo p;
        String sCharacterName = iPacket.DecodeString_S();

        try {
            p = GetCharacterDetailInfo(sCharacterName);

            int nCount = iPacket.Decode4();
            p.lQuestPerformInfo.clear();

            Map<Integer, List<QuestInfo>> newQuestInfo = new HashMap<Integer, List<QuestInfo>>();
            newQuestInfo.clear();
            for (int i = 0; i < nCount; i++) {

                QuestInfo q = new QuestInfo();
                q.nQuestID = iPacket.Decode4();
                q.sQuestName = iPacket.DecodeString_S();

                q.nCategoryOrder = iPacket.Decode4();
                q.sCategoryName = iPacket.DecodeString_S();
                // In-progress quests carry no date, so dtComplete is set to the current time.
                q.dtComplete = Calendar.getInstance();
                q.bComplete = false;

                // Grouping keeps reply order within each category list.
                if (!newQuestInfo.containsKey(q.nCategoryOrder)) {
                    newQuestInfo.put(q.nCategoryOrder, new ArrayList<QuestInfo>());
                }
                newQuestInfo.get(q.nCategoryOrder).add(q);
            }

            Iterator<Map.Entry<Integer, List<QuestInfo>>> elem = newQuestInfo.entrySet().iterator();
            while (elem.hasNext()) {
                Map.Entry<Integer, List<QuestInfo>> entry = elem.next();

                Integer key = entry.getKey();
                List<QuestInfo> value = entry.getValue();

                // Each map entry becomes an android.util.Pair of category order and its quests,
                // the shape QuestComparer sorts.
                Pair<Integer, List<QuestInfo>> ret = new Pair<Integer, List<QuestInfo>>(key, value);
                p.lQuestPerformInfo.add(ret);
            }

            Collections.sort(p.lQuestPerformInfo, QuestComparer);

            nCount = iPacket.Decode4();
            p.lQuestCompleteInfo.clear();

            newQuestInfo = new HashMap<Integer, List<QuestInfo>>();
            newQuestInfo.clear();

            for (int i = 0; i < nCount; i++) {
                QuestInfo q = new QuestInfo();
                q.nQuestID = iPacket.Decode4();
                q.sQuestName = iPacket.DecodeString_S();

                String strCompleteDate = iPacket.DecodeString_S();
                SimpleDateFormat mainFormat = new SimpleDateFormat("yyyyMMddHHmm");
                q.dtComplete = Calendar.getInstance();
                // Completed quests carry a yyyyMMddHHmm date; a parse failure lands in the catch.
                q.dtComplete.setTime(mainFormat.parse(strCompleteDate));

                q.nCategoryOrder = iPacket.Decode4();
                q.sCategoryName = iPacket.DecodeString_S();
                q.bComplete = true;
                // Completed quests have no level limit in this reply, so it is set to an empty
                // string.
                q.sLimitLevel = "";

                if (!newQuestInfo.containsKey(q.nCategoryOrder)) {
                    newQuestInfo.put(q.nCategoryOrder, new ArrayList<QuestInfo>());
                }
                newQuestInfo.get(q.nCategoryOrder).add(q);
            }

            elem = newQuestInfo.entrySet().iterator();
            while (elem.hasNext()) {
                Map.Entry<Integer, List<QuestInfo>> entry = elem.next();

                Integer key = entry.getKey();
                List<QuestInfo> value = entry.getValue();

                Pair<Integer, List<QuestInfo>> ret = new Pair<Integer, List<QuestInfo>>(key, value);
                p.lQuestCompleteInfo.add(ret);
            }

            Collections.sort(p.lQuestCompleteInfo, QuestComparer);

            p.CharacterDetailLoadFlag[8] = 0;
        }
        catch (Exception e)
        {
            p = GetCharacterDetailInfo(sCharacterName);
            p.CharacterDetailLoadFlag[8] = 6;
        }
    }

    /**
     * Marriage records are count-prefixed: partner, 4-byte item ID, item name.
     */
    public void DecodeETCInfo(InPacket iPacket)
    {
        String sCharacterName = iPacket.DecodeString_S();
        CharacterInfo p = GetCharacterDetailInfo(sCharacterName);

        try {
            int nSize = iPacket.Decode4();
            p.lMarriageInfo.clear();

            for (int i = 0; i < nSize; i++) {
                MarriageInfo mi = new MarriageInfo();
                mi.sPartner = iPacket.DecodeString_S();
                mi.nItemID = iPacket.Decode4();
                mi.sItemName = iPacket.DecodeString_S();

                p.lMarriageInfo.add(mi);
            }
        }
        catch (Exception e)
        {
            p.CharacterDetailLoadFlag[9] = 6;
            throw e;
        }

        p.CharacterDetailLoadFlag[9] = 0;
    }

    /**
     * The cache key is built from the reply's name, type, ID and SN in the same slash format
     * GetEquipItemDetail and GetBundleItemDetail use. Types 1, 6, 7, 8, 10, 15 and 16 go to the
     * equipment decoder, the listed others to the bundle decoder; any other type reads nothing
     * further yet still reports 0. Status 30 is kept as is; any other failure is recorded as 6.
     */
    public void OnItemDetailInfoResult(InPacket iPacket)
    {
        byte iRecv = iPacket.Decode1();
        if(iRecv == 0) {
            String sLowercaseName = iPacket.DecodeString_S();
            byte nItemType = iPacket.Decode1();
            int nItemID = iPacket.Decode4();
            int nitemSN = iPacket.Decode4();
            // For name "abc", type 1, item 1002140 and SN 7 the key is "abc/1/1002140/7".
            String sImageDomain = String.format("%s/%d/%d/%d", sLowercaseName, nItemType, nItemID, nitemSN);

            switch (nItemType)
            {
                case 1:
                case 6:
                case 7:
                case 8:
                case 10:
                case 15:
                case 16:
                    DecodeEquipItemDetailInfo(sImageDomain, nItemID, iPacket);
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 9:
                case 11:
                case 12:
                case 13:
                case 14:
                    DecodeBundleItemDetailInfo(sImageDomain, iPacket);
                    break;
                default:
                    break;
            }
            nItemDetailInfoResultCode = 0;
        }
        else if(iRecv == 30){
            nItemDetailInfoResultCode = 30;
        }
        else
        {
            nItemDetailInfoResultCode = 6;
        }
    }

    /**
     * Success resets dwAccountID to 0 and replaces the account list with count-prefixed ID and
     * name pairs; the outcome shares nLoginResultCode with OnLoginResult.
     */
    public void OnAccountIDList(InPacket iPacket)
    {
        byte iRecv = iPacket.Decode1();
        if(iRecv == 0) {
            dwAccountID = 0;

            lMyAccountIDs.clear();
            int nCount = iPacket.Decode4();
            for (int i = 0; i < nCount; i++) {
                AccountIDInfo p = new AccountIDInfo();
                p.dwAccountID = iPacket.Decode4();
                p.sMapleID = iPacket.DecodeString_S();
                lMyAccountIDs.add(p);
            }

            nLoginResultCode = 0;
        } else {
            nLoginResultCode = iRecv;
        }
    }

    /**
     * Decodes into the cached entry for the key, creating one when missing, and returns it. The
     * existing object is reused, so any field this reply does not write keeps its earlier value.
     */
    public EquipItemDetailInfo DecodeEquipItemDetailInfo(String sImageDomain,  int nItemID, InPacket iPacket)
    {
        if(!dicEquipItemDetailInfo.containsKey(sImageDomain))
        {
            dicEquipItemDetailInfo.put(sImageDomain, new EquipItemDetailInfo());
        }

        EquipItemDetailInfo p = (EquipItemDetailInfo)dicEquipItemDetailInfo.get(sImageDomain);

        // Saved time set to now plus 10 minutes as the entry's expiry mark.
        p.dtSave = Calendar.getInstance();
        p.dtSave.add(Calendar.MINUTE, 10);

        // EquipItemDetailInfo.Decode reads the base equipment fields first; everything below must
        // follow in exactly this order.
        p.Decode((short)nItemID, iPacket);
        p.nrLevel = iPacket.Decode4();
        p.nrSTR = iPacket.Decode4();
        p.nrLUK = iPacket.Decode4();
        p.nrDEX = iPacket.Decode4();
        p.nrINT = iPacket.Decode4();
        p.nrJob = iPacket.Decode4();
        p.sJobMsg = iPacket.DecodeString_S();
        p.bSuperior = iPacket.DecodeBool();
        p.sLev = iPacket.DecodeString_S();
        p.sExp = iPacket.DecodeString_S();
        p.nDurabilityRate = iPacket.Decode4();
        p.sCategory = iPacket.DecodeString_S();
        p.sGrade = iPacket.DecodeString_S();
        p.sSpeed = iPacket.DecodeString_S();
        p.nSTR1 = iPacket.Decode4();
        p.nSTR2 = iPacket.Decode4();
        p.nSTR3 = iPacket.Decode4();
        p.nSTR4 = iPacket.Decode4();
        p.nDEX1 = iPacket.Decode4();
        p.nDEX2 = iPacket.Decode4();
        p.nDEX3 = iPacket.Decode4();
        p.nDEX4 = iPacket.Decode4();
        p.nINT1 = iPacket.Decode4();
        p.nINT2 = iPacket.Decode4();
        p.nINT3 = iPacket.Decode4();
        p.nINT4 = iPacket.Decode4();
        p.nLUK1 = iPacket.Decode4();
        p.nLUK2 = iPacket.Decode4();
        p.nLUK3 = iPacket.Decode4();
        p.nLUK4 = iPacket.Decode4();
        p.nMHP1 = iPacket.Decode4();
        p.nMHP2 = iPacket.Decode4();
        p.nMHP3 = iPacket.Decode4();
        p.nMHP4 = iPacket.Decode4();
        p.nMMP1 = iPacket.Decode4();
        p.nMMP2 = iPacket.Decode4();
        p.nMMP3 = iPacket.Decode4();
        p.nMMP4 = iPacket.Decode4();
        p.nMHPR = iPacket.Decode4();
        // A bare Decode4 consumes a 4-byte field that is not stored, keeping the read position
        // aligned.
        iPacket.Decode4();
        p.nMMPR = iPacket.Decode4();
        iPacket.Decode4();
        p.nPAD1 = iPacket.Decode4();
        p.nPAD2 = iPacket.Decode4();
        p.nPAD3 = iPacket.Decode4();
        p.nPAD4 = iPacket.Decode4();
        p.nMAD1 = iPacket.Decode4();
        p.nMAD2 = iPacket.Decode4();
        p.nMAD3 = iPacket.Decode4();
        p.nMAD4 = iPacket.Decode4();
        p.nPDD1 = iPacket.Decode4();
        p.nPDD2 = iPacket.Decode4();
        p.nPDD3 = iPacket.Decode4();
        p.nPDD4 = iPacket.Decode4();
        p.nMDD1 = iPacket.Decode4();
        p.nMDD2 = iPacket.Decode4();
        p.nACC1 = iPacket.Decode4();
        p.nACC2 = iPacket.Decode4();
        p.nEVA1 = iPacket.Decode4();
        p.nEVA2 = iPacket.Decode4();
        p.nCraft = iPacket.Decode4();
        iPacket.Decode4();
        p.nSpeed1 = iPacket.Decode4();
        p.nSpeed2 = iPacket.Decode4();
        p.nSpeed3 = iPacket.Decode4();
        p.nSpeed4 = iPacket.Decode4();
        p.nJump1 = iPacket.Decode4();
        p.nJump2 = iPacket.Decode4();
        p.nJump3 = iPacket.Decode4();
        p.nJump4 = iPacket.Decode4();
        p.nKnockback = iPacket.Decode4();
        iPacket.Decode4();
        p.nPVPDamage = iPacket.Decode4();
        iPacket.Decode4();
        p.bPreventSlip = iPacket.DecodeBool();
        p.bSupportWarm = iPacket.DecodeBool();
        p.nBDR1 = iPacket.Decode4();
        p.nBDR2 = iPacket.Decode4();
        p.nBDR3 = iPacket.Decode4();
        p.nIMDR1 = iPacket.Decode4();
        p.nIMDR2 = iPacket.Decode4();
        p.nIMDR3 = iPacket.Decode4();
        p.nDamR1 = iPacket.Decode4();
        p.nDamR2 = iPacket.Decode4();
        p.nDamR3 = iPacket.Decode4();
        p.nStatR1 = iPacket.Decode4();
        p.nStatR2 = iPacket.Decode4();
        p.nStatR3 = iPacket.Decode4();
        p.nReduceReq = iPacket.Decode4();
        iPacket.Decode4();
        // The RUC value is present only when its flag is true; otherwise it is set to 0.
        p.bRUCExist = iPacket.DecodeBool();
        if (p.bRUCExist)
            p.nRUC = iPacket.Decode4();
        else
            p.nRUC = 0;
        p.sScrollString = iPacket.DecodeString_S();
        // Cuttable count is likewise guarded by a boolean and defaults to 0.
        if (iPacket.DecodeBool())
            p.nCuttable = iPacket.Decode4();
        else
            p.nCuttable = 0;
        p.bIUC = iPacket.DecodeBool();
        p.bSuperiorEquipped = iPacket.DecodeBool();
        p.nStarCapacity = iPacket.Decode4();
        p.nCHUC = iPacket.Decode4();
        p.bPotential = iPacket.DecodeBool();
        // Cleared first because the cached object may hold text from an earlier reply.
        p.sPotentialDesc = "";
        // Potential grade and released flag follow the flag; three option lines are read only when
        // released, and non-empty ones are joined by newlines, so "A", "", "B" gives "A\nB".
        if (p.bPotential) {
            p.nPotentialGrade = iPacket.Decode1();
            p.bPotentialReleased = iPacket.DecodeBool();
            if (p.bPotentialReleased) {

                for (int i = 0; i < 3; i++) {
                    String line = iPacket.DecodeString_S();
                    if (!line.equals("")) {
                        if (p.sPotentialDesc.length() > 0) {
                            p.sPotentialDesc += "\n";
                        }
                        p.sPotentialDesc += line;
                    }
                }
            }

        } else {
            p.bPotentialReleased = false;
        }

        // Same structure and joining rule as the potential block, for the additional options.
        p.bAdditional = iPacket.DecodeBool();
        p.sAdditionalDesc = "";
        if (p.bAdditional) {
            p.nAdditionalGrade = iPacket.Decode1();
            p.bAdditionalReleased = iPacket.DecodeBool();
            if (p.bAdditionalReleased) {

                for (int i = 0; i < 3; i++) {
                    String line = iPacket.DecodeString_S();
                    if (!line.equals("")) {
                        if (p.sAdditionalDesc.length() > 0) {
                            p.sAdditionalDesc += "\n";
                        }
                        p.sAdditionalDesc += line;
                    }
                }
            }

        } else {
            p.bAdditionalReleased = false;
        }

        // Cash options are a count-prefixed list of 4-byte type and value pairs, read only for
        // cash items.
        p.bCashItem = iPacket.DecodeBool();
        if (p.bCashItem) {
            int nCashItemOptionCount = iPacket.Decode4();


            p.lCashItemOption.clear();
            for (int i = 0; i < nCashItemOptionCount; i++) {
                CashItemOption cashItemOption = new CashItemOption();
                cashItemOption.nType = iPacket.Decode4();
                cashItemOption.nValue = iPacket.Decode4();

                p.lCashItemOption.add(cashItemOption);
            }
        }

        // A count-prefixed list of lines joined with newlines, skipping empty lines, then trimmed.
        p.bExceptional = iPacket.DecodeBool();
        p.nExceptionalCount = 0;
        p.sExceptionalDesc = "";
        if (p.bExceptional) {
            p.nExceptionalCount = iPacket.Decode4();
            for (int i = 0; i < p.nExceptionalCount; i++) {
                String desc = iPacket.DecodeString_S();
                if (!desc.isEmpty()) {
                    if (!p.sExceptionalDesc.isEmpty()) {
                        p.sExceptionalDesc += "\n";
                    }
                    p.sExceptionalDesc += desc;
                }
            }
            p.sExceptionalDesc = p.sExceptionalDesc.trim();
        }

        p.sItemDesc = iPacket.DecodeString_S();
        // Escaped newline sequences in the description become real line breaks.
        p.sItemDesc = RemoveSharp(p.sItemDesc);

        p.niARC = iPacket.Decode4();
        p.nATF = iPacket.Decode4();
        p.nEXPR = iPacket.Decode4();
        p.nMESOR = iPacket.Decode4();
        p.nDROPR = iPacket.Decode4();

        // Look-change fields are present only when this flag is true.
        p.bLookChange = iPacket.DecodeBool();

        if (p.bLookChange) {
            p.bCash = iPacket.DecodeBool();
            p.nLookItemID = iPacket.Decode4();
            p.sLookItem = iPacket.DecodeString_S();
        }

        // Soul fields nest: name after the flag, then an optional tooltip and an optional skill
        // name, each behind its own boolean.
        p.bSoulOption = iPacket.DecodeBool();
        if (p.bSoulOption) {
            p.sSoulName = iPacket.DecodeString_S();

            p.bToolTip = iPacket.DecodeBool();

            if (p.bToolTip) {
                p.sToolTip = iPacket.DecodeString_S();
            }

            p.bSkill = iPacket.DecodeBool();

            if (p.bSkill) {
                p.sSkillName = iPacket.DecodeString_S();
            }
        }
        p.nPartyQuest = iPacket.Decode4();
        p.nPartyQuestDummy = iPacket.Decode4();

        // Last field of the equipment detail layout.
        p.sLimitedLabelText = iPacket.DecodeString_S();
        return p;
    }

    /**
     * Decodes into the cached bundle entry, creating one when missing. Pet and non-pet entries use
     * different layouts: pets read expiry then description, others read trade option and consume
     * source before expiry. Fields absent from the chosen layout are reset to empty or zero
     * because the cached object is reused.
     */
    public BundleItemDetailInfo DecodeBundleItemDetailInfo(String sImageDomain,  InPacket iPacket)
    {
        if(!dicBundleItemDetailInfo.containsKey(sImageDomain))
        {
            dicBundleItemDetailInfo.put(sImageDomain, new BundleItemDetailInfo());
        }

        BundleItemDetailInfo p = (BundleItemDetailInfo)dicBundleItemDetailInfo.get(sImageDomain);

        p.dtSave = Calendar.getInstance();
        p.dtSave.add(Calendar.MINUTE, 10);

        p.nItemID = iPacket.Decode4();
        p.sItemName = iPacket.DecodeString_S();
        p.nNum = iPacket.Decode4();

        p.bPet = iPacket.DecodeBool();
        if(p.bPet) {
            p.sExpire = iPacket.DecodeString_S();
            p.sItemDesc = iPacket.DecodeString_S();
            p.nLevel= iPacket.Decode1();
            p.nTameness= iPacket.Decode4();
            p.nRepleteness= iPacket.Decode4();
            p.nPetSkill= iPacket.Decode4();
            p.nActiveState= iPacket.Decode1();
            p.nAutoBuffSkill= iPacket.Decode4();
            p.sSkillName= iPacket.DecodeString_S();

            p.sTradeOptionDesc = "";
            p.sConsumeFrom = "";
            p.sRecipeOpenItemReq = "";
            p.sCantAccountSharable = "";
        } else {
            p.sTradeOptionDesc = iPacket.DecodeString_S();
            p.sConsumeFrom = iPacket.DecodeString_S();
            p.sExpire = iPacket.DecodeString_S();
            p.sItemDesc = iPacket.DecodeString_S();
            p.sRecipeOpenItemReq = iPacket.DecodeString_S();
            p.sCantAccountSharable = iPacket.DecodeString_S();

            p.nLevel = 0;
            p.nTameness= 0;
            p.nRepleteness = 0;
            p.nPetSkill = 0;
            p.nActiveState = 0;
            p.nAutoBuffSkill= 0;
            p.sSkillName= "";
        }

        // Applied after either branch, so both layouts get real line breaks in the description.
        p.sItemDesc = RemoveSharp(p.sItemDesc);
        return p;
    }

    /**
     * Replaces the two-character sequences backslash-n and backslash-r with newline and carriage
     * return, so text holding a literal backslash followed by n between "a" and "b" becomes "a",
     * line break, "b".
     */
    public String RemoveSharp(String value) {
        String ret = value;
        ret = ret.replace("\\n", "\n");
        ret = ret.replace("\\r", "\r");
        return ret;
    }

    /**
     * Search result lists that OnSearchResult clears and refills; they hold the nested struct
     * types below.
     */
    public List lItemName = new ArrayList();
    public List lSkillName = new ArrayList();
    public List lQuestName = new ArrayList();
    public List lSearchCharacter = new ArrayList();

    /**
     * A character hit from a search; inner, non-static class, so each instance is tied to the
     * singleton. toString gives a brace-delimited field listing.
     */
    public class CharacterNameStruct {
        public int nID;
        public int nType;
        public String sName;
        public String sGameWorld;

        public String toString() {
            String str = "";
            str = "{nID=" + nID +
                    ", nType=" + nType +
                    ", sName=" + sName +
                    ", sGameWorld=" + sGameWorld +
                    "}";
            return str;
        }
    }

    /**
     * An item hit, stored for entries whose type byte is 0.
     */
    public class CodeNameStruct {
        public int nID;
        public int nType;
        public String sName;

        public String toString() {
            String str = "";
            str = "{nID=" + nID +
                    ", nType=" + nType +
                    ", sName=" + sName +
                    "}";
            return str;
        }
    }

    /**
     * A skill hit, stored for type 2 with maximum level, description and data text.
     */
    public class SkillNameStruct {
        public int nID;
        public int nType;
        public String sName;
        public int nMaxLevel;
        public String sDescription;
        public String sData;

        public String toString() {
            String str = "";
            str = "{nID=" + nID +
                    ", nType=" + nType +
                    ", sName=" + sName +
                    ", nMaxLevel=" + nMaxLevel +
                    ", sDescription=" + sDescription +
                    ", sData=" + sData +
                    "}";
            return str;
        }
    }

    /**
     * A quest hit, stored for type 1 with level limit, summary, description and NPC ID.
     */
    public class QuestNameStruct {
        public int nID;
        public int nType;
        public String sName;
        public String sLimitLevel;
        public String sQuestSummary;
        public String sDescription;
        public int nNpcID;

        public String toString() {
            String str = "";
            str = "{nID=" + nID +
                    ", nType=" + nType +
                    ", sName=" + sName +
                    ", sLimitLevel=" + sLimitLevel +
                    ", sQuestSummary=" + sQuestSummary +
                    ", sDescription=" + sDescription +
                    ", nNpcID=" + nNpcID +
                    "}";
            return str;
        }
    }

    /**
     * An account entry from OnAccountIDList, defaulting to empty name and ID 0.
     */
    public class AccountIDInfo {
        public String sMapleID;
        public int dwAccountID;

        public AccountIDInfo() {
            sMapleID = "";
            dwAccountID = 0;
        }

        public String toString() {
            String str = "";
            str = "{sMapleID=" + sMapleID +
                    ", dwAccountID=" + dwAccountID +
                    "}";
            return str;
        }
    }

    /**
     * Runs only while nSearchResultCode is -1; once a result is stored, further search replies are
     * ignored until the field is set back to -1. Success clears the four lists, reads
     * count-prefixed character hits, then a count-prefixed mixed list whose type byte decides
     * which extra fields follow.
     */
    public void OnSearchResult(InPacket iPacket)
    {
        if(nSearchResultCode != -1)
            return;

        byte iRecv = iPacket.Decode1();
        if(iRecv == 0) {
            lItemName.clear();
            lSkillName.clear();
            lQuestName.clear();
            lSearchCharacter.clear();

            int nCount = iPacket.Decode4();
            for (int i = 0; i < nCount; i++) {
                CharacterNameStruct sp = new CharacterNameStruct();
                sp.nID = iPacket.Decode4();
                sp.nType = iPacket.Decode1();
                sp.sName = iPacket.DecodeString_S();
                sp.sGameWorld = iPacket.DecodeString_S();
                lSearchCharacter.add(sp);
            }

            nCount = iPacket.Decode4();
            for (int i = 0; i < nCount; i++) {
                int n = iPacket.Decode4();

                int t = iPacket.Decode1();
                String s = iPacket.DecodeString_S();

                // Type 0 has no extra fields; type 2 adds a max-level byte, description and data;
                // type 1 adds level limit, summary, description and NPC ID. Any other type reads
                // only ID, type and name and is not stored.
                if (t == 0) {
                    CodeNameStruct sp = new CodeNameStruct();
                    sp.nID = n;
                    sp.nType = t;
                    sp.sName = s;
                    lItemName.add(sp);
                } else if (t == 2) {
                    SkillNameStruct sp = new SkillNameStruct();
                    sp.nID = n;
                    sp.nType = t;
                    sp.sName = s;
                    sp.nMaxLevel = iPacket.Decode1();
                    sp.sDescription = iPacket.DecodeString_S();
                    sp.sData = iPacket.DecodeString_S();
                    lSkillName.add(sp);
                } else if (t == 1) {
                    QuestNameStruct sp = new QuestNameStruct();
                    sp.nID = n;
                    sp.nType = t;
                    sp.sName = s;
                    sp.sLimitLevel = iPacket.DecodeString_S();
                    sp.sQuestSummary = iPacket.DecodeString_S();
                    sp.sDescription = iPacket.DecodeString_S();
                    sp.nNpcID = iPacket.Decode4();
                    lQuestName.add(sp);
                }
            }

            nSearchResultCode = 0;
        } else {
            nSearchResultCode = iRecv;
        }
    }

    /**
     * On success the new open level is stored and persisted through NHPPrefCtl.
     */
    public void OnChangeOpenLevelResult(InPacket iPacket)
    {
        byte iRecv = iPacket.Decode1();
        if(iRecv == 0) {
            nOpenLevel = iPacket.Decode4();
            NHPPrefCtl.getInstance(NHPApplication.mInstance).setCharacterOpenLevel(nOpenLevel);

            nChangeOpenLevelCode = 0;
        }else {
            nChangeOpenLevelCode = iRecv;
        }
    }

    /**
     * In-progress quests carry a level limit before the reward; completed ones carry only the
     * reward. The entry replaces any earlier one under the same "id,complete" key that
     * GetQuestInfo reads.
     */
    public void OnQuestInfoResult(InPacket iPacket)
    {
        byte iRecv = iPacket.Decode1();
        if(iRecv == 0) {
            Integer nID = iPacket.Decode4();
            String sName = iPacket.DecodeString_S();
            boolean bComplete = iPacket.DecodeBool();

            String sReward = "";
            String sLimitLevel = "";
            if (bComplete) {
                sReward = iPacket.DecodeString_S();
            } else {
                sLimitLevel = iPacket.DecodeString_S();
                sReward = iPacket.DecodeString_S();
            }
            String sDesc = iPacket.DecodeString_S();
            int nNpcID = iPacket.Decode4();

            String Key = nID + "," + String.valueOf(bComplete);
            QuestInfo nhpQuestInfo = new QuestInfo();
            nhpQuestInfo.sQuestName = sName;
            nhpQuestInfo.sLimitLevel = sLimitLevel;
            nhpQuestInfo.sReward = sReward;
            nhpQuestInfo.sQuestDesc = sDesc;
            nhpQuestInfo.bComplete = bComplete;
            nhpQuestInfo.nNpcID = nNpcID;

            nhpQuestInfo.sReward = RemoveSharp(nhpQuestInfo.sReward);
            nhpQuestInfo.sQuestDesc = RemoveSharp(nhpQuestInfo.sQuestDesc);
            dicQuestInfo.put(Key, nhpQuestInfo);

            nQuestInfoResultCode = 0;
        } else {
            nQuestInfoResultCode = iRecv;
        }
    }

    /**
     * The whole reply is one status byte, stored directly.
     */
    public void OnDownLoadEventResult(InPacket iPacket)
    {
        nDownLoadResultCode = iPacket.Decode1();
    }

    /**
     * Friends are added to the named character's friend map under its lock; existing entries are
     * overwritten by key but the map is not cleared. The key is "A" plus the first ID for account
     * friends, otherwise "C" plus the second ID.
     */
    public void OnFriendResult(InPacket iPacket)
    {
        byte iRecv = iPacket.Decode1();
        if(iRecv == 0) {

            String sCharacterName = iPacket.DecodeString_S();
            CharacterInfo p = GetCharacterDetailInfo(sCharacterName);


            int nCount = iPacket.Decode4();

            for (int j = 0; j < nCount; j++) {
                int f = iPacket.Decode4();
                int dwAccountID2 = iPacket.Decode4();

                CharacterInfo._FriendInfo pFriend = new CharacterInfo._FriendInfo();
                pFriend.sFriendName = iPacket.DecodeString_S();
                pFriend.sFriendNick = iPacket.DecodeString_S();
                pFriend.sFriendMemo = iPacket.DecodeString_S();
                // Any non-zero 4-byte value marks an account friend here.
                pFriend.bAccountFriend = (iPacket.Decode4() != 0);
                pFriend.nWorldID = p.nGameWorldID;

                // An account friend with first ID 77 gets key "A77", the same key OnFriendDetail
                // builds for it.
                String sKey = pFriend.bAccountFriend ? String.format("A%d", f) : String.format("C%d", dwAccountID2);
                int nFriendId = pFriend.bAccountFriend ? f : dwAccountID2;

                pFriend.nFriendID = nFriendId;
                pFriend.sWorldName = p.sWorldName;

                String avatarURL;
                byte[] temp;
                // The 480-byte look buffer is encoded by encryptCharacterAvatarInfo and placed
                // into a fixed image path pattern.
                temp = new byte[480];
                iPacket.DecodeBuffer(temp, 480);
                avatarURL = NHPGameInfoUtil.encryptCharacterAvatarInfo(temp);
                avatarURL = String.format("https://avatar.game.example/Character/%s.png", avatarURL);

                pFriend.avatarURL = avatarURL;
                // Online status is one byte here but four bytes in OnFriendDetail.
                pFriend.nOnlineStatus = iPacket.Decode1(); //char online/offline
                // Account friends also carry the ID and name of the character currently in use.
                if(pFriend.bAccountFriend) { //account friend?
                    pFriend.nCharacterIDForAccountFriend = iPacket.Decode4(); //current character's id
                    pFriend.sCharNameForAccountFriend  = iPacket.DecodeString_S(); //current character's name
                }

                pFriend.sLastTime = iPacket.DecodeString_S();

                synchronized (p.mFriendInfo) {
                    p.mFriendInfo.put(sKey, pFriend);
                }
            }
            nFriendListResultCode = iRecv;

        } else {
            nFriendListResultCode = iRecv;
        }
    }

    /**
     * Partial update of a friend already in the map. The size byte is a bit mask: 0x01 brings a
     * 480-byte look plus 2 unused bytes, 0x02 a 4-byte online status, so 3 updates both and 2 only
     * the status. An unknown key returns before reading further; a non-zero status is ignored
     * without setting any code.
     */
    public void OnFriendDetail(InPacket iPacket)
    {
        byte iRecv = iPacket.Decode1();
        if(iRecv == 0) {

            byte size=iPacket.Decode1();

            String sCharacterName = iPacket.DecodeString_S();
            CharacterInfo p = GetCharacterDetailInfo(sCharacterName);
            // Here only a value of exactly 1 marks an account friend.
            boolean bAccountFriend = (iPacket.Decode4() == 1);

            int f = iPacket.Decode4();
            // One ID serves both kinds, so the key matches what OnFriendResult stored.
            String sKey = bAccountFriend ? String.format("A%d", f) : String.format("C%d", f);

            CharacterInfo._FriendInfo pFriend;
            synchronized (p.mFriendInfo) {
                pFriend = p.mFriendInfo.get(sKey);
            }
            if(pFriend == null) return;

            if(bAccountFriend) {
                pFriend.nCharacterIDForAccountFriend = iPacket.Decode4();//current character's id
                pFriend.sCharNameForAccountFriend = iPacket.DecodeString_S();//current character's name
            }

            String avatarURL = "";
            byte[] temp = new byte[480];
            byte[] ret = new byte[2];
            if ((size & 0x01) != 0) {
                iPacket.DecodeBuffer(temp, 480);
                iPacket.DecodeBuffer(ret, 2);

                avatarURL = NHPGameInfoUtil.encryptCharacterAvatarInfo(temp);
                avatarURL = String.format("https://avatar.game.example/Character/%s.png", avatarURL);
                pFriend.avatarURL = avatarURL;
            }

            if ((size & 0x02) != 0) {
                pFriend.nOnlineStatus = iPacket.Decode4(); //char online/offline
            }

            synchronized (p.mFriendInfo) {
                p.mFriendInfo.put(sKey, pFriend);
            }
        }
    }

    /**
     * Applies only to characters already in the cache; the guild is cleared and decoded only when
     * the flag is true, so a false flag leaves earlier guild data in place.
     */
    public void OnGuildInfo(InPacket iPacket)
    {
        byte iRecv = iPacket.Decode1();
        if(iRecv != 0)
            return;

        String sCharName = iPacket.DecodeString_S();
        if(!dicCharacterDetailInfo.containsKey(sCharName))
            return;

        CharacterInfo p = GetCharacterDetailInfo(sCharName);
        boolean bGuild = iPacket.DecodeBool();

        if(bGuild)
        {
            p.guild.Clear();
            p.guild.Decode(iPacket);
        }
    }

    /**
     * A character missing from the cache yields code 3. Each member is tagged with the reply's
     * world and guild, and its grade index picks a name from asGradeName, so grade 2 with five
     * names gives the third; an out-of-range index gives "???".
     */
    public void OnGuildMemberInfo(InPacket iPacket)
    {
        byte iRecv = iPacket.Decode1();

        if(iRecv != 0)
        {
            nGuildMemberInfoResultCode = iRecv;
            return;
        }

        String sCharName = iPacket.DecodeString_S();
        if(!dicCharacterDetailInfo.containsKey(sCharName))
        {
            nGuildMemberInfoResultCode = 3;
            return;
        }

        CharacterInfo p = GetCharacterDetailInfo(sCharName);

        // A leading 4-byte field is consumed and not stored.
        iPacket.Decode4();
        String sGuildName = iPacket.DecodeString_S();
        int nGlobalWorldID = iPacket.Decode4();
        String sWorldName = iPacket.DecodeString_S();

        int nMemberCount = iPacket.Decode4();

        // The member list is locked while it is replaced so readers never see a half-filled list.
        synchronized (p.guild.lGuildMember) {
            p.guild.lGuildMember.clear();
            for(int i = 0; i<nMemberCount;i++)
            {
                GuildMember member = new GuildMember();
                member.Decode(iPacket);
                member.nGameWorldID = nGlobalWorldID;
                member.sWorldName = sWorldName;
                member.sGuildName = sGuildName;

                int nGradeIndex = member.nGrade;
                if(nGradeIndex >= 0 && nGradeIndex < p.guild.asGradeName.size())
                {
                    member.sGrade = p.guild.asGradeName.get(nGradeIndex);
                }
                else
                {
                    member.sGrade = "???";
                }

                p.guild.lGuildMember.add(member);
            }
        }

        // Member data is marked to expire 5 minutes from now.
        p.guild.dtMemberSaveTime = Calendar.getInstance();
        p.guild.dtMemberSaveTime.add(Calendar.MINUTE, 5);
        nGuildMemberInfoResultCode = 0;
    }

    /**
     * Trunk reply: slot count, money, then five count-prefixed sections; the first holds equipment
     * tagged type 10, the rest bundles tagged 11, 13, 12 and 14 in wire order. nPos is the index
     * within its section, restarting at 0. No result code is set.
     */
    public void OnTrunkInfo(InPacket iPacket)
    {
        byte iRecv = iPacket.Decode1();
        if(iRecv != 0)
            return;

        String sCharName = iPacket.DecodeString_S();
        if(!dicCharacterDetailInfo.containsKey(sCharName))
            return;

        CharacterInfo p = GetCharacterDetailInfo(sCharName);

        p.nTrunkSlotCount = iPacket.Decode4();
        p.lTrunkMoney = iPacket.Decode8();

        p.lTrunk_Item.clear();

        int nItemCount = iPacket.Decode4();
        for(int j = 0; j < nItemCount; j++)
        {
            TrunkItem t = new TrunkItem();
            t.bEquipItem = true;
            t.nType = 10;
            t.nPos = j;
            // The section index, narrowed to short, is passed where other decoders pass the item
            // ID.
            t.equipInfo.Decode((short)j, iPacket);

            p.lTrunk_Item.add(t);
        }

        nItemCount = iPacket.Decode4();
        for(int j = 0; j < nItemCount; j++)
        {
            TrunkItem t = new TrunkItem();
            t.bEquipItem = false;
            t.nType = 11;
            t.nPos = j;
            t.bundleInfo.Decode((short)j, iPacket);

            p.lTrunk_Item.add(t);
        }

        nItemCount = iPacket.Decode4();
        for(int j = 0; j < nItemCount; j++)
        {
            TrunkItem t = new TrunkItem();
            t.bEquipItem = false;
            t.nType = 13;
            t.nPos = j;
            t.bundleInfo.Decode((short)j, iPacket);

            p.lTrunk_Item.add(t);
        }

        nItemCount = iPacket.Decode4();
        for(int j = 0; j < nItemCount; j++)
        {
            TrunkItem t = new TrunkItem();
            t.bEquipItem = false;
            t.nType = 12;
            t.nPos = j;
            t.bundleInfo.Decode((short)j, iPacket);

            p.lTrunk_Item.add(t);
        }

        nItemCount = iPacket.Decode4();
        for(int j = 0; j < nItemCount; j++)
        {
            TrunkItem t = new TrunkItem();
            t.bEquipItem = false;
            t.nType = 14;
            t.nPos = j;
            t.bundleInfo.Decode((short)j, iPacket);

            p.lTrunk_Item.add(t);
        }
    }

    /**
     * Reads EquipBasic items until a 2-byte zero ID and tags each with nType.
     */
    private void DecodeEquipDetailInfo(InPacket iPacket, List p, int nType)
    {
        while (true) {
            short nItemID = iPacket.Decode2();
            if (nItemID == 0) break;

            EquipBasic eb = new EquipBasic();
            eb.Decode(nItemID, iPacket);

            eb.nType = nType;

            p.add(eb);
        }
    }

    /**
     * Like DecodeEquipDetailInfo but builds EquipPreset items that also record the preset index.
     */
    private void DecodeEquipPresetDetailInfo(InPacket iPacket, List p, int nType, int mPresetNum)
    {
        while (true) {
            short nItemID = iPacket.Decode2();
            if (nItemID == 0) break;

            EquipPreset eb = new EquipPreset();
            eb.Decode(nItemID, iPacket);

            eb.nType = nType;
            eb.mPresetNum = mPresetNum;

            p.add(eb);
        }
    }

    /**
     * Cash items are tagged type 7 whichever coordination block they came from.
     */
    private void DecodeEquipCashDetailInfo(InPacket iPacket, List p, int mPresetNum)
    {
        while (true) {
            short nItemID = iPacket.Decode2();
            if (nItemID == 0) break;

            EquipCash ec = new EquipCash();
            ec.Decode(nItemID, iPacket);

            ec.nType = 7;
            ec.mPresetNum = mPresetNum;

            p.add(ec);
        }
    }

    /**
     * Reorders a preset to follow the basic list's slot order by nPos. Basic slots [1,2,3] with
     * preset [2,5] become [copy of basic 1, preset 2, copy of basic 3, preset 5], where the copies
     * are flagged isCashBasicShare. If either list is empty the preset is left unchanged.
     */
    private void mergeCoordiPreset(List presetBasic, List mergePreset) { //순서정렬
        if(presetBasic.isEmpty() || mergePreset.isEmpty())
            return;

        List temp = new ArrayList();
        Iterator i = presetBasic.iterator();
        int findIndex = -1;

        while (i.hasNext()) {
            findIndex = -1;
            EquipCash presetItem = (EquipCash)i.next();
            for(int j =0; j< mergePreset.size(); j++ ) {
                EquipCash mergeItem = (EquipCash) mergePreset.get(j);
                if (presetItem.nPos == mergeItem.nPos) {
                    findIndex = j;
                    break;
                }
            }

            if(findIndex != -1) { //존재하면
                temp.add((EquipCash)mergePreset.get(findIndex));
                // Matched items are removed so each preset item is used once and only unmatched
                // ones remain to append.
                mergePreset.remove(findIndex);
            }
            else //추가
            {
                EquipCash addCashItem = new EquipCash();
                addCashItem.Copy(presetItem);
                addCashItem.isCashBasicShare = true;
                temp.add(addCashItem);
            }
        }

        if(!mergePreset.isEmpty())
            temp.addAll(mergePreset);

        // The list is cleared and refilled in place so the CharacterInfo field keeps the same list
        // object.
        mergePreset.clear();
        mergePreset.addAll(temp);
    }


    /**
     * Ticket from OnInSignWebTicketResult; an empty string until a successful reply.
     */
    public String mInSignTicket;
    /**
     * Keyed by the slash-joined name, type, ID and SN string built in OnItemDetailInfoResult.
     */
    public Map dicEquipItemDetailInfo;
    public Map dicBundleItemDetailInfo;
    public int nItemDetailInfoResultCode;
    /**
     * Keyed by "id,complete" as built in OnQuestInfoResult and GetQuestInfo.
     */
    public Map dicQuestInfo;
    public List<PushNotificationInfo> lPushNotificationHistory;
    /**
     * Byte read after the history records; set only on a successful history reply.
     */
    public byte pushNotiHasMore;
    public byte nUnreadAlarm;
    public byte nShowQRCode;
    public List lProbabilityItemInfoList;
    public List lMyAccountIDs;
    /**
     * Maps "pushType_<n>" to a Boolean agreement, for example type 3 with a non-zero flag gives
     * "pushType_3" true.
     */
    public Map pushAgreeInfo;
    /**
     * Character caches keyed by character name, created on demand by GetCharacterDetailInfo.
     */
    public Map<String, CharacterInfo> dicCharacterDetailInfo;


    /**
     * Orders skills by ascending nSkillID.
     */
    Comparator<SkillInfo> SkillComparer = new Comparator<SkillInfo>() {
        public int compare(SkillInfo a, SkillInfo b) {
            int q1 = a.nSkillID;
            int q2 = b.nSkillID;
            return q1 > q2 ? 1 : q1 < q2 ? -1 : 0;
        }
    };

    /**
     * Orders riding skills by name using String.compareTo.
     */
    Comparator<SkillInfo> mRidingComparer = new Comparator<SkillInfo>() {
        public int compare(SkillInfo a, SkillInfo b) {
            return a.sSkillName.compareTo(b.sSkillName);
        }
    };

    /**
     * Orders Pair entries by their Integer first value in descending order.
     */
    Comparator<Pair> QuestComparer = new Comparator<Pair>() {
        public int compare(Pair a, Pair b) {
            Integer p1 = (Integer)a.first;
            Integer p2 = (Integer)b.first;
            return p1 < p2 ? 1 : p1 > p2 ? -1 : 0;
        }
    };


    /**
     * Only the status byte is used; no payload is read.
     */
    public void OnNPSNInfo(InPacket iPacket) {
        byte iRecv = iPacket.Decode1();
        if(iRecv == 0) {
            nNPSNInfoResultCode = 0;
        }else {
            nNPSNInfoResultCode = iRecv;
        }
    }

    /**
     * The agreement map is cleared and rebuilt from count-prefixed type and flag byte pairs; a
     * zero flag stores false, anything else true.
     */
    public void OnPushAgreeInfo(InPacket iPacket) {
        byte iRecv = iPacket.Decode1();
        if(iRecv == 0) {
            int nCount = iPacket.Decode4();
            pushAgreeInfo.clear();

            for(int i=0; i < nCount; i++) {
                byte nPushType = iPacket.Decode1();
                byte nAgree = iPacket.Decode1();
                if(nAgree == 0) {
                    pushAgreeInfo.put("pushType_" + nPushType, false);
                }else {
                    pushAgreeInfo.put("pushType_" + nPushType, true);
                }
            }

            nPushAgreeInfoResultCode = 0;
        }else {
            nPushAgreeInfoResultCode = iRecv;
        }
    }

    public void OnPushAgreeChangeResult(InPacket iPacket) {
        byte iRecv = iPacket.Decode1();
        if(iRecv == 0) {
            nPushAgreeChangeRequestResultCode = 0;
        }else {
            nPushAgreeChangeRequestResultCode = iRecv;
        }
    }

    /**
     * The list is cleared before the status check, so a failed reply leaves it empty.
     */
    public void OnPushNotificationHistory(InPacket iPacket){
        byte iRecv = iPacket.Decode1();
        lPushNotificationHistory.clear();
        if(iRecv == 0) {
            int nCount = iPacket.Decode4();
            for(int i=0; i < nCount; i++){
                PushNotificationInfo pushInfo = new PushNotificationInfo();
                pushInfo.nSN = iPacket.Decode8();
                pushInfo.sMsg = iPacket.DecodeString_S();
                pushInfo.sSendDate = iPacket.DecodeString_S();
                pushInfo.sCharacterName = iPacket.DecodeString_S();
                pushInfo.nWorldID = iPacket.Decode1();
                pushInfo.nCharacterID = iPacket.Decode4();
                pushInfo.nPushType = iPacket.Decode1();
                pushInfo.sItemName = iPacket.DecodeString_S();
                pushInfo.nItemID = iPacket.Decode4();
                pushInfo.nCount = iPacket.Decode4();
                pushInfo.nPrice = iPacket.Decode8();
                lPushNotificationHistory.add(pushInfo);
            }

            pushNotiHasMore = iPacket.Decode1();
            nPushNotificationHistoryResultCode = 0;
        }else {
            nPushNotificationHistoryResultCode = iRecv;
        }
    }

    /**
     * Count-prefixed records, each with before and after grades and three option names that each
     * carry a grade byte. The list is cleared only on success, but the log below runs regardless,
     * so after a failure it logs the previous contents.
     */
    public void OnProbabilityItem(InPacket iPacket) {
        byte iRecv = iPacket.Decode1();
        if(iRecv == 0) {
            int nCount = iPacket.Decode4();
            lProbabilityItemInfoList.clear();
            for(int i=0; i < nCount; i++) {
                ProbabilityItemInfo probabilityItemInfo = new ProbabilityItemInfo();
                probabilityItemInfo.logDate = iPacket.DecodeString_S();
                probabilityItemInfo.worldID = iPacket.Decode1();
                probabilityItemInfo.characterID = iPacket.Decode4();
                probabilityItemInfo.characterName = iPacket.DecodeString_S();
                probabilityItemInfo.isAdditional = iPacket.Decode1();
                probabilityItemInfo.cubeItemName = iPacket.DecodeString_S();
                probabilityItemInfo.cubeItemID = iPacket.Decode4();
                probabilityItemInfo.EquipmentItem = iPacket.Decode4();
                probabilityItemInfo.EquipmentName  = iPacket.DecodeString_S();
                probabilityItemInfo.eventName = iPacket.DecodeString_S();


                probabilityItemInfo.prevGrade = iPacket.Decode4();
                probabilityItemInfo.prevFirstOptionName = iPacket.DecodeString_S();
                probabilityItemInfo.prevFirstOptionGrade = iPacket.Decode1();
                probabilityItemInfo.prevSecondOptionName = iPacket.DecodeString_S();
                probabilityItemInfo.prevSecondOptionGrade = iPacket.Decode1();
                probabilityItemInfo.prevThirdOptionName = iPacket.DecodeString_S();
                probabilityItemInfo.prevThirdOptionGrade = iPacket.Decode1();

                probabilityItemInfo.afterGrade = iPacket.Decode4();
                probabilityItemInfo.afterFirstOptionName = iPacket.DecodeString_S();
                probabilityItemInfo.afterFirstOptionGrade = iPacket.Decode1();
                probabilityItemInfo.afterSecondOptionName = iPacket.DecodeString_S();
                probabilityItemInfo.afterSecondOptionGrade = iPacket.Decode1();
                probabilityItemInfo.afterThirdOptionName = iPacket.DecodeString_S();
                probabilityItemInfo.afterThirdOptionGrade = iPacket.Decode1();

                probabilityItemInfo.isCeilingUpgrade = iPacket.Decode1();

                lProbabilityItemInfoList.add(probabilityItemInfo);
            }

            nProbabilityItemRequestResultCode = 0;
        }else {
            nProbabilityItemRequestResultCode = iRecv;
        }

        // Log
        HashMap logMap = new HashMap();
        // Entries are joined with commas and wrapped in brackets before logging.
        StringBuilder logStringBuilder = new StringBuilder();
        for (int j=0; j < lProbabilityItemInfoList.size(); j++){
            logStringBuilder.append(lProbabilityItemInfoList.get(j).toString());
            if (j != lProbabilityItemInfoList.size() - 1) {
                logStringBuilder.append(",");
            }
        }
        logMap.put("lProbabilityItemInfoList","[" + logStringBuilder.toString() + "]");
        printLog("OnProbabilityItem", logMap);
    }

    /**
     * The whole reply is one status byte, stored directly.
     */
    public void OnSaveWatchFacePresetResult(InPacket iPacket) {
        nSaveWatchFacePresetResultCode = iPacket.Decode1();
    }

    /**
     * The ticket is replaced only on success, while the result code is written in both cases.
     */
    public void OnInSignWebTicketResult(InPacket iPacket) {
        byte iRecv = iPacket.Decode1();
        if (iRecv == 0) {
            mInSignTicket = iPacket.DecodeString_S();
        }

        nInSignWebTicketResultCode = iRecv;
    }

    /**
     * Exact string match of a world name to its integer ID; any other name, including an empty
     * one, returns -1. DecodeUserStatInfo uses it to set nGameWorldID.
     */
    public static int GetWorldIDByWorldName(String sWorldName) {
        switch(sWorldName)
        {
            case "스카니아" : return 0;
            case "베라" : return 1;
            case "루나" : return 3;
            case "제니스" : return 4;
            case "크로아" : return 5;
            case "유니온" : return 10;
            case "엘리시움" : return 16;
            case "이노시스" : return 29;
            case "레드" : return 43;
            case "오로라" : return 44;
            case "에오스" : return 45;
            case "헬리오스" : return 46;
            case "예티X핑크빈" : return 47;
            case "챌린저스2" : return 48;
            case "챌린저스" : return 49;
            case "아케인" : return 50;
            case "노바" : return 51;
            case "챌린저스3" : return 52;
            case "예티X핑크빈2" : return 53;
            case "챌린저스4" : return 54;
            case "스페셜" : return 55;
            case "스페셜2" : return 56;
            case "스타플래닛" : return 99;

            default : return -1;
        }
    }
}
