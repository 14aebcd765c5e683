/*
 * Holds a marriage item's ID and name plus the partner's name, with a brace-wrapped toString.
 */
package com.callalin.handsplus.struct;

public class MarriageInfo {
	public int nItemID;
	public String sItemName;
	public String sPartner;
	
	public MarriageInfo() {	
	}
	
	@Override
	public String toString() {
		String result = "{";
		
		result += "nItemID=" + nItemID;
		result += ", sItemName=" + sItemName;
		result += ", sPartner=" + sPartner;
		
		result += "}";		
		
		return result;
	}
}
