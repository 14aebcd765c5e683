/*
 * Holds one guild member's identity, job, level, grade, commitment, online flag and last-seen text
 * decoded from a packet. It also holds an avatar address built from the packed appearance bytes.
 * The constructor preallocates the 480-byte appearance buffer, which Decode fills in place. Decode
 * leaves nGameWorldID, sWorldName, sGuildName and sGrade untouched.
 */
package com.callalin.handsplus.struct;

import com.callalin.handsplus.network.InPacket;
import com.callalin.handsplus.util.NHPGameInfoUtil;

public class GuildMember {
	public int nCharacterID;
	public int nGameWorldID;
	public String sCharacterName;
	public String sWorldName;
	public String sJobName;
	public int nLevel;
	public byte[] packedCharacterLook;
	public String sGuildName;
	public int nGrade;
	public int nCommitment;
	public String sGrade;
	public boolean bOnline;
	public String avatarUrl;
	public String lastTime;
	
	private static final int packedCharacterLookPacketSize = 480; 
	public GuildMember() {
		packedCharacterLook = new byte[packedCharacterLookPacketSize];
	}
	
	public void Decode(InPacket inPacket) {
		nCharacterID 		= inPacket.Decode4();
		sCharacterName 		= inPacket.DecodeString_S();		
		sJobName 			= inPacket.DecodeString_S();		
		nLevel 				= inPacket.Decode4();		
		nGrade 				= inPacket.Decode4();		
		nCommitment 		= inPacket.Decode4();
		bOnline 			= inPacket.DecodeBool();
		// Reads exactly 480 bytes into the existing array. lastTime follows on the wire, so this
		// length must match the sender's.
		inPacket.DecodeBuffer(packedCharacterLook, packedCharacterLookPacketSize);
		avatarUrl = String.format("https://avatar.game.example/Character/%s.png", NHPGameInfoUtil.encryptCharacterAvatarInfo(packedCharacterLook));	
		lastTime = inPacket.DecodeString_S();
	}
	@Override
	public String toString() {
		String result = "{";		
		result += "nCharacterID=" + nCharacterID;
		result += ", nGameWorldID=" +nGameWorldID;
		result += ", sCharacterName=" + sCharacterName;
		result += ", sWorldName=" + sWorldName;
		result += ", sJobName=" + sJobName;
		result += ", nLevel=" + nLevel;
		// Concatenating an array prints its type and identity hash, not its bytes.
		result += ", packedCharacterLook="+ packedCharacterLook;
		result += ", sGuildName="+ sGuildName;
		result += ", nGrade="+ nGrade;
		result += ", nCommitment="+ nCommitment;
		result += ", bOnline="+ bOnline;
		result += ", avatarUrl="+avatarUrl;
		result += "}";
		
		return result;		
	}
}
