/*
 * Holds one cash item option as a numeric type code and its value, and maps the code to a display
 * stat label.
 */
package com.callalin.handsplus.struct;

public class CashItemOption {
	public int nType = 0;
	public int nValue = 0;
	
	/**
	 * Only nType is read. Codes outside the listed cases, such as 0, fall through the switch and
	 * return an empty string.
	 */
	public String GetDescription() {
		String sDetail = "";
		
		switch(nType) {
		
		case 11:
			sDetail = "INT";
			break;

		case 12:
			sDetail = "DEX";
			break;

		case 13:
			sDetail = "STR";
			break;

		case 14:
			sDetail = "LUK";
			break;

		case 21:
			sDetail = "공격력";
			break;

		case 22:
			sDetail = "마력";
			break;
		case 31:
			sDetail = "방어력";
			break;
		case 41:
			sDetail = "명중치";
			break;
		case 42:
			sDetail = "회피치";
			break;
		case 43:
			sDetail = "점프력";
			break;
		case 44:
			sDetail = "이동속도";
			break;
		};
		
		return sDetail;
	}
	
	public String toString() {
		return "{" +
				"nType=" + nType +
				", nValue=" + nValue +
			  "}";
	}

}
