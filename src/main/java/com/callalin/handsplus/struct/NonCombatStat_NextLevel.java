/*
 * Builds cumulative experience thresholds for levels 0 to 100 and answers level and progress
 * questions from them. Per-level costs grow by rates that fall from 1.3 to 1.003 across five
 * bands, then become running totals. The other methods read thresholds around the level that
 * CalcNonCombatStatLevel finds.
 */
package com.callalin.handsplus.struct;

public class NonCombatStat_NextLevel {

	static final int NONCOMBATSTAT_LEVEL_MAX				= 100;
	/**
	 * Any level above 100 returns this value. Totals at or above it map straight to level 100.
	 */
	static final int NONCOMBATSTAT_MAX_EXP					= 93596;
	static final int NONCOMBATSTAT_MAX_EXP_PERDAY			= 500;
	static final int NONCOMBATSTAT_MAX_CHARMEXP_PERDAY		= 5000;
	
	public int[] n; 
	public NonCombatStat_NextLevel() {
		
		
		
			n = new int[NONCOMBATSTAT_LEVEL_MAX+1];
			n[0]	= 0;			
			n[1]	= 20;			
			for(int i = 2; i <= 10; i++){
				// Each cost rounds up when its first decimal digit is 5 or more and is truncated
				// otherwise. For example, 20 × 1.3 = 26, and 26 × 1.3 = 33.8 rounds up to 34.
				n[i] = (int) (n[i-1] * 1.3 * 10 % 10 >= 5 ? Math.ceil(n[i-1] * 1.3) : n[i-1] * 1.3);
			}
			for(int i = 11; i <= 20; i++){
				n[i] = (int) (n[i-1] * 1.1 * 10 % 10 >= 5 ? Math.ceil(n[i-1] * 1.1) : n[i-1] * 1.1);
			}
			for(int i = 21; i <= 30; i++){
				n[i] = (int) (n[i-1] * 1.03 * 10 % 10 >= 5 ? Math.ceil(n[i-1] * 1.03) : n[i-1] * 1.03);
			}
			for(int i = 31; i <= 70; i++){
				n[i] = (int) (n[i-1] * 1.015 * 10 % 10 >= 5 ? Math.ceil(n[i-1] * 1.015) : n[i-1] * 1.015);
			}
			for(int i = 71; i <= NONCOMBATSTAT_LEVEL_MAX; i++){
				n[i] = (int) (n[i-1] * 1.003 * 10 % 10 >= 5 ? Math.ceil(n[i-1] * 1.003) : n[i-1] * 1.003);								
			}			
			// turn per-level amounts into cumulative totals
			for(int i = 1; i <= NONCOMBATSTAT_LEVEL_MAX; i++){
				// Continuing the example, levels 1 to 3 become totals of 20, 46 and 80.
				n[i] = n[i-1] + n[i];
			}
	}
	public int GetCurLevelExp(int nniLevel) {
		if(nniLevel > NONCOMBATSTAT_LEVEL_MAX)
			return NONCOMBATSTAT_MAX_EXP;
			
		nniLevel = Math.max(0,nniLevel);		
		return n[nniLevel];
	}
	
	public int GetPrevLevelExp(int nniLevel) {
		return GetCurLevelExp(nniLevel-1);
	}
	
	public int GetNextLevelExp(int nniLevel) {
		return GetCurLevelExp(nniLevel+1);
	}
	
	
	
	public int GetNonCombatStatCurSectionExp(int nniTotalExp) {
		
		return (nniTotalExp-GetCurLevelExp(CalcNonCombatStatLevel(nniTotalExp)));
	}	
	public int GetNonCombatStatCurLevelExp(int nniLevel) {
		
		return GetCurLevelExp(nniLevel);
	}	
		
	/**
	 * Gives the width of the current level: for 50 exp this is 80 − 46 = 34.
	 */
	public int GetNonCombatStatNeedExp(int nniTotalExp) {		
		return GetNextLevelExp(CalcNonCombatStatLevel(nniTotalExp)) - GetCurLevelExp(CalcNonCombatStatLevel(nniTotalExp));		
	}
	
	/**
	 * Returns one less than the first level whose threshold exceeds the total. At 50 exp the first
	 * threshold above it is 80, so the level is 2. A negative total gives -1, which is clamped to
	 * 0.
	 */
	public int CalcNonCombatStatLevel(int nniTotalExp) {
		int nResultLevel = 0;
		if(nniTotalExp >= NONCOMBATSTAT_MAX_EXP)
			return NONCOMBATSTAT_LEVEL_MAX;
		
		for(int nniNextLevel = 0; nniNextLevel <= NONCOMBATSTAT_LEVEL_MAX; nniNextLevel++)	{
			if( nniTotalExp < GetCurLevelExp(nniNextLevel))	{
				nResultLevel =  nniNextLevel-1;				
				break;
			}
			else {
				nResultLevel = NONCOMBATSTAT_LEVEL_MAX;                 
			}			
		}	
		return Math.max(0,nResultLevel);
	}	
}
