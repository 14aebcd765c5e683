/*
 * Holds one inventory slot: its position, item ID, name and stack count.
 */
package com.callalin.handsplus.struct;

import com.callalin.handsplus.network.InPacket;

public class InventoryItem {
	public int nPos;
	public int nItemID = 0;
	public String sItemName;
	public int nNum;
	
	/**
	 * The caller supplies the position. The packet supplies only the ID, name and count, in that
	 * order.
	 */
	public void Decode(short nPos, InPacket inPacket) {		
		this.nPos 		= nPos;
		this.nItemID	= inPacket.Decode4();
		sItemName 		= inPacket.DecodeString_S();
		nNum 			= inPacket.Decode4();
	}

	@Override
	public String toString() {
		String result = "{";
		
		
		result += "nPos=" + nPos;
		result += ", nItemID=" + nItemID;
		result += ", sItemName=" + sItemName;
		result += ", nNum=" + nNum;
		
		result += "}";		
		
		return result;
	}
}
