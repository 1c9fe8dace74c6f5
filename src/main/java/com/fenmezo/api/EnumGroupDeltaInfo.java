/*
 * Defines kinds of group change whose codes are single powers of two from 1 to 512, read through
 * getCode or the public code field. Each constant carries its code explicitly, so the codes do not
 * depend on declaration order.
 */
package com.fenmezo.api;

public enum EnumGroupDeltaInfo {
	
	 ENUM_XCAP_DIFF_GROUP_NAME_CHANGE						(1),
	 ENUM_XCAP_DIFF_GROUP_UPDATED							(2),
	 ENUM_XCAP_DIFF_GROUP_PRIVILEDGE_CHANGE					(4),
	 ENUM_XCAP_DIFF_GROUP_COUNT_CHANGE						(8),
	 ENUM_XCAP_DIFF_MEMBER_NAME_CHANGE						(8),
	 ENUM_XCAP_DIFF_MEMBER_SUPERVISORY_CHANGE				(16),
	 ENUM_XCAP_DIFF_MEMBER_DELETE							(32),
	 ENUM_XCAP_DIFF_MEMBER_ADD								(64),
	 ENUM_XCAP_DIFF_MEMBER_GROUP_CALL_PERMISSION_CHANGE		(512);
	
	 /** Retrieves all the values */
		public static EnumGroupDeltaInfo[] allValues(){
			// Builds a fresh array on each call, listing constants in declaration order, so a
			// caller may alter it without affecting later calls.
			return new EnumGroupDeltaInfo[] {ENUM_XCAP_DIFF_GROUP_NAME_CHANGE,
                                             ENUM_XCAP_DIFF_GROUP_UPDATED,
                                             ENUM_XCAP_DIFF_GROUP_PRIVILEDGE_CHANGE,
                                             ENUM_XCAP_DIFF_GROUP_COUNT_CHANGE,
                                             ENUM_XCAP_DIFF_MEMBER_NAME_CHANGE,
                                             ENUM_XCAP_DIFF_MEMBER_SUPERVISORY_CHANGE,
                                             ENUM_XCAP_DIFF_MEMBER_DELETE,
                                             ENUM_XCAP_DIFF_MEMBER_ADD,
                                             ENUM_XCAP_DIFF_MEMBER_GROUP_CALL_PERMISSION_CHANGE};
		}
		public int code;
		/**
		 * Stores the explicit code as given; no counter is involved here.
		 */
		EnumGroupDeltaInfo(int code){
			this.code = code;
		}
		 public int getCode() {
		        return code;
		    }

}
