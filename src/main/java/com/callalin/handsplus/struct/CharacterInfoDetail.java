/*
 * Numbers the character detail categories 0 to 9, which index
 * CharacterInfo.CharacterDetailLoadFlag. CharacterInfo_No is the category count and sizes that
 * array.
 */
package com.callalin.handsplus.struct;

public class CharacterInfoDetail {
	public final static int CharacterInfo_UserStat		=	0;
	public final static int CharacterInfo_Equip        = 1;
	public final static int CharacterInfo_NonCombat    = 2;
	public final static int CharacterInfo_MedalQuest   = 3;
	public final static int CharacterInfo_Riding       = 4;
	public final static int CharacterInfo_Pet          = 5;
	public final static int CharacterInfo_Inventory    = 6;
	public final static int CharacterInfo_SkillRecord  = 7;
	public final static int CharacterInfo_Quest        = 8;
	public final static int CharacterInfo_ETC          = 9;
	/**
	 * A new category needs this count raised, or its index falls outside the flag array.
	 */
	public final static int CharacterInfo_No           = 10;
	
}
