/*
 * Holds the detail of one inventory item, with pet state alongside the inherited InventoryItem
 * fields, and turns the pet skill bit mask nPetSkill into display data. GetPetSkillDetail strips
 * any existing skill section from sItemDesc and appends a freshly built coloured skill line.
 * GetPetSkillList fills a caller-owned list with one InventoryItem per set bit. Both methods test
 * the same PetSkill masks in the same order, so a new skill needs a mask plus a branch in each
 * method.
 */
package com.callalin.handsplus.struct;

import android.content.Context;

import com.callalin.handsplus.R;

import java.util.Calendar;
import java.util.List;

/**
 * Extends InventoryItem, so the item id, name, position and count fields come from the parent;
 * this class adds description strings and pet state.
 */
public class BundleItemDetailInfo extends InventoryItem {
	// equips
	public boolean bPet;
	
	public String sTradeOptionDesc, sConsumeFrom, sExpire;
	public String sItemDesc, sRecipeOpenItemReq, sCantAccountSharable;
	
	// pets
	public int nLevel, nTameness, nRepleteness, nPetSkill;
	public byte nActiveState;
	public int nAutoBuffSkill;
	public String sSkillName;
	public Calendar dtSave;
	
	/**
	 * Masks for nPetSkill, one bit each from bit 0 to bit 10.
	 */
	class PetSkill {
		/**
		 * Equals the number of masks below, bits 0 through 10.
		 */
		public static final int PETSKILL_NUM = 11;
		public static final int PETSKILL_PICKUPITEM =	(1 << 0);
		public static final int PETSKILL_LONGRANGE =	(1 << 1);
		public static final int PETSKILL_DROPSWEEP =	(1 << 2);
		public static final int PETSKILL_IGNORE = 	(1 << 3);

		public static final int PETSKILL_PICKUPALL = 	(1 << 4);
		public static final int PETSKILL_CONSUMEHP = 	(1 << 5);
		public static final int PETSKILL_CONSUMEMP = 	(1 << 6);
		public static final int PETSKILL_AUTOBUFF = 	(1 << 7);

		public static final int PETSKILL_SMART = 	(1 << 8);
		public static final int PETSKILL_GIANT = 	(1 << 9);
		public static final int PETSKILL_SHOP = 	(1 << 10);		
	};
	
	/**
	 * Builds an HTML-styled description and needs a non-null sItemDesc and a Context to read the
	 * colour resource. For example, nPetSkill = 5 (bits 0 and 2) yields the description plus a
	 * line listing the base label, then the PICKUPITEM label, then the DROPSWEEP label.
	 */
	public String GetPetSkillDetail(Context context) {
		int i;
		String szPetSkill;
		
		// remove PetSkill detail from ItemDesc
		String szItemDesc;
		// Cuts off any skill section already in the text so the freshly built line replaces it. A
		// tag at index 0 is not cut, because only a result greater than 0 truncates.
		final int nShopSkillTag = sItemDesc.indexOf("스킬:");
		if (nShopSkillTag > 0) {
			szItemDesc = sItemDesc.substring(0, nShopSkillTag);
		} else {
			szItemDesc = sItemDesc;
		}
		// The search runs on the full sItemDesc, not on the truncated copy. When the tag is found
		// past index 0, a closing font tag is appended so the kept text stays balanced.
		i = sItemDesc.lastIndexOf(String.format("<font color='{0}'>", "Yellow"));
		if (i > 0) {
			szItemDesc += "</font>";
		}
		
		// set PetSkill detail
		szPetSkill = "메소 줍기";
		if ((nPetSkill & PetSkill.PETSKILL_PICKUPITEM) == PetSkill.PETSKILL_PICKUPITEM) {
			szPetSkill += ", 아이템 줍기";
		}
		if ((nPetSkill & PetSkill.PETSKILL_LONGRANGE) == PetSkill.PETSKILL_LONGRANGE) {
			szPetSkill += ", 이동반경 확대";
		}
		if ((nPetSkill & PetSkill.PETSKILL_DROPSWEEP) == PetSkill.PETSKILL_DROPSWEEP) {
			szPetSkill += ", 자동 줍기";
		}
		if ((nPetSkill & PetSkill.PETSKILL_IGNORE) == PetSkill.PETSKILL_IGNORE) {
			szPetSkill += ", 특정 아이템 줍지 않기";
		}
		if ((nPetSkill & PetSkill.PETSKILL_PICKUPALL) == PetSkill.PETSKILL_PICKUPALL) {
			szPetSkill += ", 소유권 없는 아이템&메소 줍기";
		}
		if ((nPetSkill & PetSkill.PETSKILL_CONSUMEHP) == PetSkill.PETSKILL_CONSUMEHP) {
			szPetSkill += ", HP 물약충전";
		}
		if ((nPetSkill & PetSkill.PETSKILL_CONSUMEMP) == PetSkill.PETSKILL_CONSUMEMP) {
			szPetSkill += ", MP 물약충전";
		}
		if ((nPetSkill & PetSkill.PETSKILL_AUTOBUFF) == PetSkill.PETSKILL_AUTOBUFF) {
			szPetSkill += ", 버프 스킬 자동 사용";
		}
		if ((nPetSkill & PetSkill.PETSKILL_SMART) == PetSkill.PETSKILL_SMART) {
			szPetSkill += ", 펫 훈련 스킬";
		}
		if ((nPetSkill & PetSkill.PETSKILL_GIANT) == PetSkill.PETSKILL_GIANT) {
			szPetSkill += ", 펫 자이언트 스킬";
		}
		if ((nPetSkill & PetSkill.PETSKILL_SHOP) == PetSkill.PETSKILL_SHOP) {
			szPetSkill += ", 펫 상점 스킬";
		}
		
		// Wraps the joined labels in a font tag coloured from R.string.colorYellow, after a line
		// break.
		szItemDesc += String.format("<br /><font color='%s'>스킬: %s</font>", context.getString(R.string.colorYellow), szPetSkill);

		return szItemDesc;
	}
	
	/**
	 * Replaces the whole contents of the caller's list, which must be non-null and mutable. The
	 * unconditional base label from GetPetSkillDetail has no entry here, so nPetSkill = 0 leaves
	 * the list empty.
	 */
	public void GetPetSkillList(List<InventoryItem> PetSkillList) {
		// Clearing first keeps repeated calls from stacking duplicate entries.
		PetSkillList.clear();
		
		if ( (nPetSkill & PetSkill.PETSKILL_PICKUPITEM) == PetSkill.PETSKILL_PICKUPITEM ) {
			InventoryItem inventoryItem = new InventoryItem();			
			// Each entry carries a fixed item id and label, with position and count both zero. The
			// ids do not rise in bit order; PICKUPALL maps to a lower id than IGNORE.
			inventoryItem.nItemID = 5190000;
			inventoryItem.sItemName = "아이템 줍기";
			inventoryItem.nPos = 0;
			inventoryItem.nNum = 0;
			PetSkillList.add(inventoryItem);
		}
		
		if ( (nPetSkill & PetSkill.PETSKILL_LONGRANGE) == PetSkill.PETSKILL_LONGRANGE ) {
			InventoryItem inventoryItem = new InventoryItem();			
			inventoryItem.nItemID = 5190002;
			inventoryItem.sItemName = "이동반경 확대";
			inventoryItem.nPos = 0;
			inventoryItem.nNum = 0;
			PetSkillList.add(inventoryItem);			
		}
		
		if ( (nPetSkill & PetSkill.PETSKILL_DROPSWEEP) == PetSkill.PETSKILL_DROPSWEEP ) {
			InventoryItem inventoryItem = new InventoryItem();			
			inventoryItem.nItemID = 5190003;
			inventoryItem.sItemName = "자동 줍기";
			inventoryItem.nPos = 0;
			inventoryItem.nNum = 0;
			PetSkillList.add(inventoryItem);			
		}
		
		if ( (nPetSkill & PetSkill.PETSKILL_IGNORE) == PetSkill.PETSKILL_IGNORE ) {
			InventoryItem inventoryItem = new InventoryItem();			
			inventoryItem.nItemID = 5190005;
			inventoryItem.sItemName = "특정 아이템 줍지 않기";
			inventoryItem.nPos = 0;
			inventoryItem.nNum = 0;
			PetSkillList.add(inventoryItem);			
		}
		
		if ( (nPetSkill & PetSkill.PETSKILL_PICKUPALL) == PetSkill.PETSKILL_PICKUPALL ) {
			InventoryItem inventoryItem = new InventoryItem();			
			inventoryItem.nItemID = 5190004;
			inventoryItem.sItemName = "소유권 없는 아이템&메소 줍기";
			inventoryItem.nPos = 0;
			inventoryItem.nNum = 0;
			PetSkillList.add(inventoryItem);			
		}
		
		if ( (nPetSkill & PetSkill.PETSKILL_CONSUMEHP) == PetSkill.PETSKILL_CONSUMEHP ) {
			InventoryItem inventoryItem = new InventoryItem();			
			inventoryItem.nItemID = 5190001;
			inventoryItem.sItemName = "HP 물약충전";
			inventoryItem.nPos = 0;
			inventoryItem.nNum = 0;
			PetSkillList.add(inventoryItem);			
		}
		
		if ( (nPetSkill & PetSkill.PETSKILL_CONSUMEMP) == PetSkill.PETSKILL_CONSUMEMP ) {
			InventoryItem inventoryItem = new InventoryItem();			
			inventoryItem.nItemID = 5190006;
			inventoryItem.sItemName = "MP 물약충전";
			inventoryItem.nPos = 0;
			inventoryItem.nNum = 0;
			PetSkillList.add(inventoryItem);			
		}
		
		if ( (nPetSkill & PetSkill.PETSKILL_AUTOBUFF) == PetSkill.PETSKILL_AUTOBUFF ) {
			InventoryItem inventoryItem = new InventoryItem();			
			inventoryItem.nItemID = 5190010;
			inventoryItem.sItemName = "버프 스킬 자동 사용";
			inventoryItem.nPos = 0;
			inventoryItem.nNum = 0;
			PetSkillList.add(inventoryItem);			
		}
		
		if ( (nPetSkill & PetSkill.PETSKILL_SMART) == PetSkill.PETSKILL_SMART ) {
			InventoryItem inventoryItem = new InventoryItem();			
			inventoryItem.nItemID = 5190011;
			inventoryItem.sItemName = "펫 훈련 스킬";
			inventoryItem.nPos = 0;
			inventoryItem.nNum = 0;
			PetSkillList.add(inventoryItem);			
		}
		
		if ( (nPetSkill & PetSkill.PETSKILL_GIANT) == PetSkill.PETSKILL_GIANT ) {
			InventoryItem inventoryItem = new InventoryItem();			
			inventoryItem.nItemID = 5190012;
			inventoryItem.sItemName = "펫 자이언트 스킬";
			inventoryItem.nPos = 0;
			inventoryItem.nNum = 0;
			PetSkillList.add(inventoryItem);			
		}
		
		if ( (nPetSkill & PetSkill.PETSKILL_SHOP) == PetSkill.PETSKILL_SHOP ) {
			InventoryItem inventoryItem = new InventoryItem();			
			inventoryItem.nItemID = 5190013;
			inventoryItem.sItemName = "펫 상점 스킬";
			inventoryItem.nPos = 0;
			inventoryItem.nNum = 0;
			PetSkillList.add(inventoryItem);
		}		
	}
	
	/**
	 * Lists only the fields declared here; dtSave and the inherited InventoryItem fields are not
	 * printed.
	 */
	public String toString() {
		return "{" +
				"bPet=" + bPet +
				", sTradeOptionDesc=" + sTradeOptionDesc +
				", sConsumeFrom=" + sConsumeFrom +
				", sExpire=" + sExpire +
				", sItemDesc=" + sItemDesc +
				", sRecipeOpenItemReq=" + sRecipeOpenItemReq +
				", sCantAccountSharable=" + sCantAccountSharable +
				
				", nLevel=" + nLevel +
			  	", nTameness=" + nTameness +
			  	", nRepleteness=" + nRepleteness +
			  	", nPetSkill=" + nPetSkill +
			  	", nActiveState=" + nActiveState +
			  	", nAutoBuffSkill=" + nAutoBuffSkill +
			  	", sSkillName=" + sSkillName +
			 "}";
	}
}
