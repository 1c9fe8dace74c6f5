/*
 * Lists history record and thread operations (add, delete, update) with explicit codes 0 to 5,
 * with the record operations first and the thread operations after.
 */
package com.fenmezo.api;

public enum EnumHistoryOperationType {

	Enum_CH_REC_ADD (0),
	Enum_CH_REC_DELETE (1),
	Enum_CH_REC_UPDATE (2),
	Enum_CH_THREAD_ADD (3),
	Enum_CH_THREAD_DELETE (4),
	Enum_CH_THREAD_UPDATE (5);
	
	
	/** Retrieves all the values */
	public static EnumHistoryOperationType[] allValues(){
		// Builds a new array on each call, in declaration order.
		return new EnumHistoryOperationType[] {Enum_CH_REC_ADD,
                                               Enum_CH_REC_DELETE,
                                               Enum_CH_REC_UPDATE,
                                               Enum_CH_THREAD_ADD,
                                               Enum_CH_THREAD_DELETE,
                                               Enum_CH_THREAD_UPDATE };
	}
	
	public int code ;
	/**
	 * Keeps the given code, so reordering the constants leaves their codes unchanged.
	 */
	EnumHistoryOperationType(int code){
		this.code =code;
	}
}
