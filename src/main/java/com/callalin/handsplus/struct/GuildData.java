/*
 * Holds one guild's profile, grade names, emblem settings, the viewer's own standing and guild
 * skills, filled from a network packet. The constructor calls Clear, so a new instance starts with
 * empty strings, zero counts and level 1. Decode reads the fields from an InPacket in one fixed
 * order and refills the grade-name and skill lists. It leaves lGuildMember and dtMemberSaveTime
 * alone. toString renders every field, including members, as a brace-wrapped dump.
 */
package com.callalin.handsplus.struct;

import com.callalin.handsplus.network.InPacket;
import com.callalin.handsplus.util.NHPUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GuildData {
	public int nGuildID;
	public String sGuildName;
	/**
	 * After Decode this holds exactly GUILD_GRADEMAX names in packet order. Clear empties it.
	 */
	public ArrayList<String> asGradeName = new ArrayList<String>();
	public int nMemberCount;
	public int nMark;
	public int nMarkBg;
	public int nMarkColor;
	public int nMarkBgColor;
	public String sNotice;
	public int nPoint;
	public int nLevel; 
	public int nRank;
	public int nGGP;
	public int nCurLevelPoint;
	public int nNeedLevelUpPoint;
	public String sMasterName;
	public boolean bMyGuild;
	public String sMyGradename;	
	public int nMyCommit;		
	public int nMyIGP;			
	public int nMyRank;
	public int nWeeklyGuildPoint;
	public int nFlagRace;		
	public int nUndergroundWater;
	
	/**
	 * Decode rebuilds this from a count-prefixed run of SkillInfo records and expands escaped line
	 * breaks in each one.
	 */
	public List<SkillInfo> lGuildSkill = new ArrayList<SkillInfo>();	
	
	/**
	 * Decode never fills this. Clear empties it while holding the list's own lock, so code that
	 * adds members should lock on the same list.
	 */
	public List<GuildMember> lGuildMember =new ArrayList<GuildMember>();
	/**
	 * Clear sets this to the moment of clearing, and Decode never changes it.
	 */
	public Calendar dtMemberSaveTime;
	
	
	private final int GUILD_INIT_REQUIREDMEMBER	= 1;
	private final int GUILD_GRADEMAX = 10;	
	
	private final int GUILD_MINCOUNT_FOR_PARTYBONUSS = 2;
	private final int GUILDMASTER_MIN_LEVEL	= 10;			
	
	public GuildData() {		
		Clear();
	}
	
	
	
	public void Clear() {
		nGuildID = 0;
		sGuildName = "";
		asGradeName.clear();
		nMemberCount = 0;
		nMark = 0;
		nMarkBg = 0;
		nMarkColor = 0;
		nMarkBgColor = 0;
		sNotice = "";
		nPoint = 0;
		// Level resets to 1, not 0.
		nLevel = 1;
		nRank = 0;
		nGGP = 0;
		nCurLevelPoint = 0;
		nNeedLevelUpPoint = 0;
		sMasterName = "";
		bMyGuild = false;
		sMyGradename = "";
		nMyCommit = 0;
		nMyIGP = 0;
		nMyRank = 0;
		lGuildSkill.clear();
		synchronized (lGuildMember) {
			lGuildMember.clear();	
		}		
		dtMemberSaveTime = Calendar.getInstance();
		
	}

	
	
	
	/**
	 * Each read consumes packet bytes, so these reads must follow the sender's layout exactly.
	 * Moving or dropping one read shifts every later field.
	 */
	public void Decode(InPacket inPacket) {
		nGuildID = inPacket.Decode4();
		sGuildName = inPacket.DecodeString_S();
		
		
		asGradeName.clear();
		for( int i = 0; i < GUILD_GRADEMAX; i++) {
			asGradeName.add(inPacket.DecodeString_S());
		}
		
		
		// The emblem background comes first on the wire, as a 2-byte value then a 1-byte colour,
		// and the mark follows in the same shape. Each value passes through an NHPUtil conversion
		// helper.
		nMarkBg 		= NHPUtil.ConvertUnsignedShort(inPacket.Decode2());		
		nMarkBgColor 	= NHPUtil.ConvertUnsignedChar(inPacket.Decode1());
		nMark 			= NHPUtil.ConvertUnsignedShort(inPacket.Decode2());		
		nMarkColor 		= NHPUtil.ConvertUnsignedChar(inPacket.Decode1());
		
		nLevel 		= NHPUtil.ConvertUnsignedChar(inPacket.Decode1());
		sNotice 	= inPacket.DecodeString_S();
		sMasterName = inPacket.DecodeString_S();
		
		
		nMemberCount 		= inPacket.Decode4();
		nPoint 				= inPacket.Decode4();
		nGGP 				= inPacket.Decode4();
		nRank 				= inPacket.Decode4();
		nCurLevelPoint 		= inPacket.Decode4();
		nNeedLevelUpPoint 	= inPacket.Decode4();
		
		
		// This line both stores the flag and tests it. The viewer's grade name, commitment, points
		// and rank are read only when the flag is true, and are otherwise left as they were.
		if( bMyGuild = inPacket.DecodeBool()) {			
			sMyGradename 	= inPacket.DecodeString_S();
			nMyCommit 		= inPacket.Decode4();
			nMyIGP 			= inPacket.Decode4();					
			nMyRank 		= inPacket.Decode4();
		}
		
		
		lGuildSkill.clear();
		int nGuildSkillCount = inPacket.Decode4();		
		for( int i = 0; i < nGuildSkillCount; i++) {			
			SkillInfo skillInfo = new SkillInfo();
			skillInfo.Decode(inPacket);			
			skillInfo.sSkillDesc = RemoveSharp(skillInfo.sSkillDesc);
			skillInfo.sSkillData = RemoveSharp(skillInfo.sSkillData);
			lGuildSkill.add(skillInfo);		
		}		
		
		// These three values follow the skill records, so they line up only after every
		// SkillInfo.Decode has consumed its bytes.
		nWeeklyGuildPoint	= inPacket.Decode4();
		nFlagRace 			= inPacket.Decode4();
		nUndergroundWater 	= inPacket.Decode4();
	}
	
	/**
	 * Turns the two-character sequences backslash-n and backslash-r into real newline and
	 * carriage-return characters.
	 */
	private String RemoveSharp(String sText) {
		return sText.replace("\\n", "\n").replace("\\r", "\r");		
	}
		
	@Override
	public String toString() {
		String sResult = "{";
		
		
		sResult += "nGuildID=" + nGuildID;
		sResult += ", sGuildName=" + sGuildName;
		
		
		StringBuilder gradeName = new StringBuilder();
		gradeName.append("");
		// Entries are wrapped in braces, with commas only between them. Two grades A and B print
		// as [{A},{B}], and an empty list prints as [].
		for( int i = 0; i < asGradeName.size(); i++) {
			gradeName.append("{");
			gradeName.append(asGradeName.get(i));
			gradeName.append("}");

			if( i != asGradeName.size()-1) {
				gradeName.append(",");
			}					
		}
		sResult += ", asGradeName=[" + gradeName.toString() + "]";
		
		sResult += ", nMemberCount=" + nMemberCount;
		sResult += ", nMarkBg=" + nMarkBg;
		sResult += ", nMarkBgColor=" + nMarkBgColor;
		sResult += ", nMark=" + nMark;
		sResult += ", nMarkColor=" + nMarkColor;
		sResult += ", sNotice=" + sNotice;
		sResult += ", nPoint=" + nPoint;
		sResult += ", nLevel=" + nLevel;
		sResult += ", nRank=" + nRank;
		sResult += ", nGGP=" + nGGP;
		sResult += ", nCurLevelPoint=" + nCurLevelPoint;
		sResult += ", nNeedLevelUpPoint=" + nNeedLevelUpPoint;
		sResult += ", sMasterName=" + sMasterName;
		sResult += ", bMyGuild=" + bMyGuild;
		sResult += ", sMyGradename=" + sMyGradename;
		sResult += ", nMyCommit=" + nMyCommit;
		sResult += ", nMyIGP=" + nMyIGP;
		sResult += ", nMyRank=" + nMyRank;
	
		
		StringBuilder lGuildSkillName = new StringBuilder();
		lGuildSkillName.append("");
		for( int i = 0; i < lGuildSkill.size(); i++) {
			lGuildSkillName.append("{");
			lGuildSkillName.append(lGuildSkill.get(i).toString());
			lGuildSkillName.append("}");

			if( i != lGuildSkill.size()-1) {
				lGuildSkillName.append(",");
			}					
		}		
		
		sResult += ", lGuildSkill=[" + lGuildSkillName.toString() + "]";

		
		StringBuilder memberInfoName = new StringBuilder();
		memberInfoName.append("");
		for( int i = 0; i < lGuildMember.size(); i++) {
			memberInfoName.append("{");
			memberInfoName.append(lGuildMember.get(i).toString());
			memberInfoName.append("}");

			if( i != lGuildMember.size()-1) {
				memberInfoName.append(",");
			}
		}
		sResult += ", lGuildMember=[" + memberInfoName.toString() + "]";
		
		sResult += "}";
		
		return sResult;
		
	}	
}
