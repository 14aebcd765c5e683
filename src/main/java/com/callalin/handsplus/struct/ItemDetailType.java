/*
 * Defines distinct byte codes 1 through 16 for inventory tabs, equipped sets, item-ID kinds and
 * storage tabs.
 */
package com.callalin.handsplus.struct;

public class ItemDetailType {
	
	public final static byte INVEN_EQUIP = 1;	
	public final static byte INVEN_CONSUME = 2;	
	public final static byte INVEN_ETC = 3;			
	public final static byte INVEN_INS = 4;			
	public final static byte INVEN_CASH = 5;		

	public final static byte EQUIPPED1	= 6;		
	public final static byte EQUIPPED2	= 7;		
	
	public final static byte EQUIPITEMID = 8;
	public final static byte BUNDLEITEMID = 9;  

	/**
	 * The storage codes follow the inventory codes' order, each exactly 9 higher: INVEN_ETC is 3
	 * and TRUNK_ETC is 12.
	 */
	public final static byte TRUNK_EQUIP = 10;		
	public final static byte TRUNK_CONSUME = 11;	
	public final static byte TRUNK_ETC = 12;		
	public final static byte TRUNK_INS = 13;		
	public final static byte TRUNK_CASH = 14;		
	
	public final static byte NBP = 15;	
	public final static byte INVEN_EQUIP_CASH = 16;	
	
	
	
}
