/*
 * Lists call and background-mode states and numbers each one through the counter in the nested
 * EnumValue class, so typeIndex follows declaration order.
 */
package com.sylenor.enums;

public enum EnumActiveCallType {
	CALL_TYPE_NONE,
	CALL_TYPE_PTT,
	CALL_TYPE_PTT_RINGING,
	CALL_TYPE_AMBIENT,
	CALL_TYPE_REMOTE_AMBIENT,
	CALL_TYPE_REMOTE_AMBIENT_VIDEO,
	CALL_TYPE_REMOTE_AMBIENT_REJOIN,
	CALL_TYPE_REMOTE_AMBIENT_REJOIN_VIDEO,
	CALL_TYPE_LOCAL_AMBIENT,
	CALL_TYPE_LOCAL_AMBIENT_VIDEO,
	CALL_TYPE_LOCAL_AMBIENT_REJOIN,
	CALL_TYPE_LOCAL_AMBIENT_REJOIN_VIDEO,
	CALL_TYPE_EMERGENCY,
	CALL_TYPE_VIDEO,
	CALL_TYPE_VIDEO_RINGING,	
	CALL_TYPE_PTT_VIDEO,
	CALL_TYPE_AMBIENT_VIDEO,
	CALL_TYPE_EMERGENCY_VIDEO,	
	CALL_TYPE_DISCREET,
	CALL_TYPE_BGC,
	CALL_TYPE_BGC_VIDEO,	
	CALL_TYPE_GSM,	
	BG_MODE_ON;

	/**
	 * Runs from 0 for CALL_TYPE_NONE to 22 for BG_MODE_ON, because the constants are built in
	 * order and each takes the next counter value; reordering or inserting a constant shifts every
	 * later index.
	 */
	public final int typeIndex;
	
	private EnumActiveCallType() {	this.typeIndex = EnumValue.nextValue();}

	public static EnumActiveCallType[] getAllValues() {
		return new EnumActiveCallType[] {
										 CALL_TYPE_NONE,
										 CALL_TYPE_PTT,
										 CALL_TYPE_PTT_RINGING,
										 CALL_TYPE_AMBIENT,
										 CALL_TYPE_REMOTE_AMBIENT,
										 CALL_TYPE_REMOTE_AMBIENT_VIDEO,
										 CALL_TYPE_REMOTE_AMBIENT_REJOIN,
										 CALL_TYPE_REMOTE_AMBIENT_REJOIN_VIDEO,
										 CALL_TYPE_LOCAL_AMBIENT,
										 CALL_TYPE_LOCAL_AMBIENT_VIDEO,
										 CALL_TYPE_LOCAL_AMBIENT_REJOIN,
										 CALL_TYPE_LOCAL_AMBIENT_REJOIN_VIDEO,
										 CALL_TYPE_EMERGENCY,
										 CALL_TYPE_VIDEO,
										 CALL_TYPE_VIDEO_RINGING,
										 CALL_TYPE_PTT_VIDEO,
										 CALL_TYPE_AMBIENT_VIDEO,
										 CALL_TYPE_EMERGENCY_VIDEO,
										 CALL_TYPE_DISCREET,
										 CALL_TYPE_BGC,
										 CALL_TYPE_BGC_VIDEO,
										 CALL_TYPE_GSM,
										 BG_MODE_ON
		
		};
	}
	
	/**
	 * The counter starts at 0 when this nested class is loaded and stands at 23 once all constants
	 * exist; a later nextValue call continues from there without changing any existing index.
	 */
	public static class EnumValue {
		public static int counter;

		public static int nextValue() {
			return counter++;
		}
	}
}
