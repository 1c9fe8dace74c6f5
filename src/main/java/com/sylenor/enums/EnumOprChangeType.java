/*
 * Three record edit kinds with no numeric codes; ordinal() gives 0 for add through 2 for delete.
 */
package com.sylenor.enums;

/**
 * 
 *	Indicates the editing operation on a record.
 */
public enum EnumOprChangeType {
    ENUM_OPERATION_ADD,
    ENUM_OPERATION_MODIFY,
    ENUM_OPERATION_DELETE;
    
    /**
     * Returns a new array each call, matching values() in content and order.
     */
    public static EnumOprChangeType[] allValues() {
    	EnumOprChangeType[] values = {
    		ENUM_OPERATION_ADD,
    		ENUM_OPERATION_MODIFY,      
    		ENUM_OPERATION_DELETE
    	};
    	return values;
    }
}
