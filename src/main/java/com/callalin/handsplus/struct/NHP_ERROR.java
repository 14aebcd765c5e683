/*
 * Lists result codes a request can report: 0 for success, 1 to 13 and 30 for server outcomes, plus
 * two client-side values.
 */
package com.callalin.handsplus.struct;

public class NHP_ERROR {
	/**
	 * Success is an int and the server codes are bytes. Both widen to int, so comparisons against
	 * an int error code work.
	 */
	public static final int NewHandsResult_Success = 0;		
	public static final byte NewHandsResult_CenterDBError = 1;		
	public static final byte NewHandsResult_NoCharacter = 2;	
	public static final byte NewHandsResult_LoginAgainRequest = 3;
	public static final byte NewHandsResult_CenterClosed = 4;		
	public static final byte NewHandsResult_RefreshSelectCharacter = 5;		
	public static final byte NewHandsResult_UnkownError = 6;		
	public static final byte NewHandsResult_NotLoginUser = 7;		
	public static final byte NewHandsResult_AlreadyUserRequest = 8;		
	public static final byte NewHandsResult_NotNexonUser = 9;		
	public static final byte NewHandsResult_TimeOut = 10;		 
	public static final byte NewHandsResult_TooManyResult = 11;	 
	
	public static final byte NewHandsResult_NotOpenLevelCharacter = 12;	
	public static final byte NewHandsResult_TooFastRequest = 13;	 		
	public static final byte NewHandsResult_ServerBlock = 30;	 
	
	/**
	 * This value lies outside the byte range, so it cannot collide with a server code.
	 */
	public static final int NewHandsResult_CLIENT_JSON_PARSER_ERROR = 999999111;
		
	public static final int NewHandsResult_ReadyForPacket = -1; 
	
}
