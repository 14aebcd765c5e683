/*
 * Numeric codes marking whether a code is an item, quest or skill.
 */
package com.callalin.handsplus.struct;

public class CodeNameType {
	public final static int ItemCode 		= 0x00;
	public final static int QuestCode 		= 0x01;
	public final static int SkillCode 		= 0x02;
}
