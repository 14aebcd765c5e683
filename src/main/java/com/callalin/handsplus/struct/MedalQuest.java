/*
 * Holds one medal quest and its medal, and formats the completion time as Korean date text.
 */
package com.callalin.handsplus.struct;

import java.util.Calendar;

public class MedalQuest {
	public String sQuestName;
	public String sQuestDesc;
	public Calendar dtComplete;
	public int nMedalID;
	public String sMedalName;
	public int groupIDForListing;
	
	
	public MedalQuest() {
		// The completion time starts at the epoch, so an unset instance reports that instant
		// rather than now.
		dtComplete = Calendar.getInstance();
		dtComplete.setTimeInMillis(0);			
	}
	
	public String getCompleteDate() {
		// Calendar months are zero-based, hence the +1: a January completion prints 1. The hour
		// runs from 0 to 23.
		return String.valueOf(dtComplete.get(Calendar.YEAR)) + "년 " + String.valueOf(dtComplete.get(Calendar.MONTH) + 1) + "월 " + String.valueOf(dtComplete.get(Calendar.DAY_OF_MONTH)) + "일 " + String.valueOf(dtComplete.get(Calendar.HOUR_OF_DAY)) + "시"; 
	}
	
	@Override
	public String toString() {
		String result = "{";		
		result += "sQuestName=" + sQuestName;		
		result += ", sQuestDesc=" + sQuestDesc;
		result += ", dtComplete=" + dtComplete;
		result += ", nMedalID=" + nMedalID;
		result += ", sMedalName=" + sMedalName;		
		result += "}";
		
		return result;		
	}
}
