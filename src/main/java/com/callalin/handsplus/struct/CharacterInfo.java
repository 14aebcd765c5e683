/*
 * Aggregates everything loaded about one character on top of CharacterBasicData: stats, equipment
 * presets, inventories, pets, quests, friends and guild. CharacterDetailLoadFlag has one slot per
 * CharacterInfoDetail index. InitLoadFlag sets every slot to -1, the loading code sets slots to 0,
 * and IsAllLoaded reports true once no slot is nonzero. The friend list keeps its own loaded flag
 * outside that array.
 */
package com.callalin.handsplus.struct;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CharacterInfo extends CharacterBasicData {
	
	/*
	 * information loaded flag
	 */
	public Calendar dtLoad = Calendar.getInstance();
	/**
	 * Indexed by the CharacterInfoDetail constants and sized by CharacterInfo_No. Field
	 * initialisers run before the constructor body, so the array exists when InitLoadFlag runs.
	 */
	public int[] CharacterDetailLoadFlag = new int[CharacterInfoDetail.CharacterInfo_No];

	public List<String> lCharacterPotentialSkill = new ArrayList<String>();
	public List<SkillInfo> lHyperStat = new ArrayList<SkillInfo>();

	public List<EquipBasic> lEquipBasic3 = new ArrayList<EquipBasic>();
	public List<EquipPreset> lEquipPreset1 = new ArrayList<EquipPreset>();
	public List<EquipPreset> lEquipPreset2 = new ArrayList<EquipPreset>();
	public List<EquipPreset> lEquipPreset3 = new ArrayList<EquipPreset>();
	
	public List<EquipCash> lCoordiPresetBasic = new ArrayList<EquipCash>();
	public List<EquipCash> lCoordiPreset1 = new ArrayList<EquipCash>();
	public List<EquipCash> lCoordiPreset2 = new ArrayList<EquipCash>();
	public List<EquipCash> lCoordiPreset3 = new ArrayList<EquipCash>();
	
	public List<MedalQuest> lMedalQuest = new ArrayList<MedalQuest>();
	
	public List<SkillInfo> lRiding = new ArrayList<SkillInfo>();
	public List<BundleItemDetailInfo> lPetInfo = new ArrayList<BundleItemDetailInfo>();
	public List<EquipPreset> lPetEquip = new ArrayList<EquipPreset>();
	
	public List<EquipBasic> lInven_EQP = new ArrayList<EquipBasic>();
	public List<InventoryItem> lInven_CON = new ArrayList<InventoryItem>();
	public List<InventoryItem> lInven_INS = new ArrayList<InventoryItem>();
	public List<InventoryItem> lInven_ETC = new ArrayList<InventoryItem>();
	public List<InventoryItem> lInven_CASH = new ArrayList<InventoryItem>();
	
	public List<EquipBasic> lInven_EQP_CASH = new ArrayList<EquipBasic>();
	
	public List<SkillInfo> lSkillRecord = new ArrayList<SkillInfo>();
	public List<String> lSkillTier = new ArrayList<String>();
	
	/**
	 * Each pair holds an integer with the quest list stored under it.
	 */
	public List<Pair<Integer, List<QuestInfo>>> lQuestPerformInfo = new ArrayList<Pair<Integer, List<QuestInfo>>>();
	public List<Pair<Integer, List<QuestInfo>>> lQuestCompleteInfo = new ArrayList<Pair<Integer, List<QuestInfo>>>();

	public List<MarriageInfo> lMarriageInfo = new ArrayList<MarriageInfo>();
	
	public int nTrunkSlotCount = 0;
	public long lTrunkMoney = 0;
	public List<TrunkItem> lTrunk_Item = new ArrayList<TrunkItem>();

	/**
	 * Keyed by a string; putting the same key again replaces the earlier friend.
	 */
	public Map<String, _FriendInfo> mFriendInfo = new HashMap<String, CharacterInfo._FriendInfo>();
	boolean bFriendListLoaded = false;
	
	public static class _FriendInfo {
		public String sFriendName;
		public String sFriendNick;
		public String sFriendMemo;
		public String sCharNameForAccountFriend;
		public boolean bAccountFriend;

		public int nFriendID;
		public int nCharacterIDForAccountFriend;
		public int nWorldID;
		public String avatarURL;
		
		public int nOnlineStatus;
		public String sWorldName;
		public String sLastTime;
		
		/**
		 * Sets every string to empty rather than null, so callers can concatenate or compare
		 * without null checks.
		 */
		public _FriendInfo() {
			sFriendName = "";
			sFriendNick = "";
			sFriendMemo = "";
			sCharNameForAccountFriend = "";
			bAccountFriend = false;
			nFriendID = 0;
			nCharacterIDForAccountFriend = 0;
			nWorldID = 0;
			avatarURL = "";
			nOnlineStatus = 0;
			sWorldName = "";
			sLastTime = "";
		}
		
		/**
		 * The printed labels differ from the field names: sCharName is sFriendName, and bOnline is
		 * the integer nOnlineStatus.
		 */
		public String toString() {
			return "{" +
					"sCharName=" + sFriendName +
					", sCharNick=" + sFriendNick +
					", sCharMemo=" + sFriendMemo +
					", sCharNameForAccountFriend=" + sCharNameForAccountFriend +
					", bAccountFriend=" + bAccountFriend +
					", nFriendID=" + nFriendID +
					", nCharacterIDForAccountFriend=" + nCharacterIDForAccountFriend +
					", nWorldID=" + nWorldID +
					", avatarURL=" + avatarURL +
					", bOnline=" + nOnlineStatus +
					", sWorldName=" + sWorldName +
					", sLastTime=" + sLastTime +
					"}";
		}
	}

	public int nFinalDamR;
	public int nCriticalProp;
	public int nIgnoreDEF;
	public int nAsrR;		
	public int nStanceProp;
	public int nCoolTimeReduce;
	public int nCoolTimeReset;
	public int nCoolTimeReduceR;	
	public int nDEX;
	public int nSTR;
	public int nINT;
	public int nLUK;
	public int nPAD;
	public int nMAD;
	public int nPDD;
	public int nMDD;			
	public int nMACC;		
	public int nPACC;		
	public int nMEVA;		
	public int nPEVA;		
	public int nMHP;		
	public int nMMP;		
	public int nSpeed;			
	public int nJump;		
	public String sAttackSpeed;	
	public long nAttackPower;
	public long nStatDamageMin;
	public long nStatDamageMax;
	public double nCriticalMinR;
	public double nCriticalMaxR;			
	public int nWeaponMastery;
	public int nBuffTimeR;	
	public int nHonorExp;	
	public int nHonorLevel;
	public int nStarForce;
	public int nArcaneForce;
	public int nAuthenticForce;	
	public int nElemDec;
	public int nDropR;
	public int nMesoAmountR;
	public int nTotalDamR;
	public double nBossDamageR;
	public double nNoBossDamR;
	public double nAbnormalDamR;
	public int nSummonTimeR;
	
	public int nMaplePoint;
	public int nMileage;
	public int nStarPlanetGrade;
	public int nStarPlanetSP;
	
	public GuildData guild = new GuildData();

	public String sInsightDesc1, sInsightDesc2, sInsightDesc3, sInsightDesc4;
	public String sWillDesc1, sWillDesc2, sWillDesc3, sWillDesc4;
	public String sSenseDesc1, sSenseDesc2;
	public String sCharismaDesc1, sCharismaDesc2, sCharismaDesc3;
	public String sCraftDesc1, sCraftDesc2, sCraftDesc3;
	
	public double dAddExp;
	
	public int nSenseExp;
	public int nInsightExp;
	public int nWillExp;
	public int nCharmExp;
	public int nCraftExp;
	public int nCharismaExp;

	public short nTodaySense;
	public short nTodayInsight;
	public short nTodayWill;
	public short nTodayCharm;
	public short nTodayCraft;
	public short nTodayCharisma;
	
	/**
	 * A grade of -1 is outside the switch cases in GetStarPlanetGrade, so a fresh object shows "-"
	 * until a real grade is set.
	 */
	public CharacterInfo() {
		InitLoadFlag();
		
		nStarPlanetGrade = -1;
		nStarPlanetSP = 0;
		
		guild.Clear();
	}
	
	/**
	 * Any nonzero slot, including the initial -1, counts as not yet loaded.
	 */
	public boolean IsAllLoaded() {
    	for (int i=0; i<CharacterInfoDetail.CharacterInfo_No; i++) {
    		if (CharacterDetailLoadFlag[i] != 0) return false;
    	}
    	
    	return true;
	}
	
	/**
	 * Marks all categories as pending; calling it again restarts tracking for a reload.
	 */
	public void InitLoadFlag() {
    	for (int i=0; i<CharacterInfoDetail.CharacterInfo_No; i++) {
    		CharacterDetailLoadFlag[i] = -1; 
    	}
	}
	
	public void SetFriendListLoad(boolean bFriendListLoaded) {
		this.bFriendListLoaded = bFriendListLoaded;
	}
	
	public boolean IsFriendListLoaded() {
		return bFriendListLoaded;
	}
	
	/**
	 * Looks only in lEquipPreset1, copies the first entry at position 21 into the caller's target
	 * and returns true. With no such entry the target is left untouched and false is returned.
	 */
	public boolean GetEquippedMedalQuest(EquipBasic target) {
		Iterator<EquipPreset> iterPreset1 = lEquipPreset1.iterator();
		while(iterPreset1.hasNext()) {
			EquipBasic equipPreset = iterPreset1.next();
			
			if (equipPreset.nPos == 21) {
				target.Copy(equipPreset);
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Maps grades 0 to 12 to fixed labels; any other value, including the default -1, gives "-".
	 */
	public String GetStarPlanetGrade() {
		String sGrade;
		
		switch( nStarPlanetGrade ) {
			case 0:
				sGrade = "비기닝 뉴비";
				break;

			case 1:
				sGrade = "라이징 뉴비";
				break;

			case 2:
				sGrade = "프라임 뉴비";
				break;

			case 3:
				sGrade = "뉴 탤런트";
				break;

			case 4:
				sGrade = "프레시 탤런트";
				break;

			case 5:
				sGrade = "주니어 탤런트";
				break;

			case 6:
				sGrade = "시니어 탤런트";
				break;

			case 7:
				sGrade = "마스터 탤런트";
				break;

			case 8:
				sGrade = "프라임 탤런트";
				break;

			case 9:
				sGrade = "비기닝 스타";
				break;

			case 10:
				sGrade = "라이징 스타";
				break;

			case 11:
				sGrade = "플라잉 스타";
				break;

			case 12:
				sGrade = "샤이닝 스타";
				break;

			default:
				sGrade = "-";
		}
		
		return sGrade;
	}

}
