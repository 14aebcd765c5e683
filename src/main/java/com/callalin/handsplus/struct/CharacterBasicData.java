/*
 * Holds a character's basic profile, read from an InPacket by Decode in the exact wire order, and
 * derives the avatar image address from the 480-byte packed look. Decode reads every field from
 * the packet except lMeso and isFavorite. EncryptCharacterLook rebuilds the same address when
 * packedCharacterLook was filled some other way.
 */
package com.callalin.handsplus.struct;

import com.callalin.handsplus.network.InPacket;
import com.callalin.handsplus.network.OutPacket;
import com.callalin.handsplus.util.NHPGameInfoUtil;

import java.io.Serializable;

public class CharacterBasicData implements Serializable {
	
	public int nCharacterID;
	public int nGameWorldID;
	public String sCharacterName;
	public String sWorldName;
	public String sJobName;
	public short Job;
	public short SubJob;
	public int Level = 0;
	
	/**
	 * Preallocated at 480 bytes, the same size Decode passes to DecodeBuffer, so the read fills
	 * this array in place.
	 */
	public byte[] packedCharacterLook = new byte[480];
	public byte[] packedPetLook = new byte[2];

	public int nPop = 0;
	public long lMeso = 0;
	public String sGuildName;
	
	public String avatarUrl;
	public String avatarBackground;
	
	public boolean isFavorite;
	
	static private final int packedCharacterLookPacketSize = 480;
	
	/**
	 * Every read advances the packet cursor, so moving or removing any line shifts all the fields
	 * after it.
	 */
	public void Decode(InPacket p) {
		sCharacterName = p.DecodeString_S();
		
		nCharacterID = p.Decode4();
		Job = p.Decode2();
		SubJob = p.Decode2();
		// Decode1 gives a signed byte, so adding 256 restores the unsigned value, for example -56
		// becomes 200. Level is read again later as four bytes, and that later value is the one
		// kept.
		Level = p.Decode1();
		if (Level < 0) {
			Level += 256;
		}
		
		nPop = p.Decode4();

		sGuildName = p.DecodeString_S();
		
		// show "-" when there is no guild
		if (sGuildName.equals("")) { sGuildName = "-"; }
		
		p.DecodeBuffer(packedCharacterLook, packedCharacterLookPacketSize);
		
		p.DecodeBuffer(packedPetLook, 2);
		
		nGameWorldID = p.Decode4();
		sWorldName = p.DecodeString_S();
		sJobName = p.DecodeString_S();
		
		// Overwrites the one-byte Level read earlier.
		Level	= p.Decode4();
		
		avatarBackground = p.DecodeString_S();
		
		// Built last because it needs packedCharacterLook to be fully read.
		avatarUrl = String.format("https://avatar.maplestory.callalin.com/Character/%s.png",
				NHPGameInfoUtil.encryptCharacterAvatarInfo(packedCharacterLook));
	}
	
	// builds the avatar image URL from the packed character look
	public void EncryptCharacterLook() {
		avatarUrl = String.format("https://avatar.maplestory.callalin.com/Character/%s.png",
				NHPGameInfoUtil.encryptCharacterAvatarInfo(packedCharacterLook));
	}
	
	public String toString() {
		// The two byte arrays print as array references, not as their contents.
		return "{" +
				"nCharacterID=" + nCharacterID +
			  	", nGameWorldID=" + nGameWorldID +
			  	", sCharacterName=" + sCharacterName +
			  	", sWorldName=" + sWorldName +
			  	", sJobName=" + sJobName +
			  	", Job=" + Job +
			  	", SubJob=" + SubJob +
			  	", Level=" + Level +
			  	", packedCharacterLook=" + packedCharacterLook +
			  	", packedPetLook=" + packedPetLook +
			  	", nPop=" + nPop +
			  	", lMeso=" + lMeso +
			  	", sGuildName=" + sGuildName +
			  	", avatarUrl=" + avatarUrl +
				", avatarBackground=" + avatarBackground +
				"}";
	}

	public void Encode(OutPacket outPacket) {
	}

}
