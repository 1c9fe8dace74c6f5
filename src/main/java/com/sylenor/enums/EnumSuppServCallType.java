/*
 * Numbers supplementary service call types from a counter. INVALID is pinned to -1, which resets
 * the counter to 0, so NONE gets 0, EMERGENCY gets 1, and so on up to MAX at 8. Constants are
 * built in declaration order, so reordering or inserting one shifts every value after it.
 */
package com.sylenor.enums;

public enum EnumSuppServCallType {
    ENUM_SUPPL_SERV_CALL_TYPE_INVALID(-1),
    ENUM_SUPPL_SERV_CALL_TYPE_NONE,    
    ENUM_SUPPL_SERV_CALL_TYPE_EMERGENCY,       
    ENUM_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT,       
    ENUM_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT,    
    ENUM_SUPPL_SERV_CALL_TYPE_AMBIENT,    
    ENUM_SUPPL_SERV_CALL_TYPE_DISCRETE,       
    ENUM_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT_REJOIN,
    ENUM_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT_REJOIN,
    ENUM_SUPPL_SERV_CALL_TYPE_MAX;

	public final int value;

    /**
     * Takes the current counter value and then advances it. This works only because the constants
     * are constructed one after another during class initialization.
     */
    private EnumSuppServCallType(){        
    	this.value = IntNext.next();
    }
    
    private EnumSuppServCallType(int value){
    	this.value = value;
    	IntNext.setCurrent(value+1);
    }

	public static EnumSuppServCallType[] allValues() {
		return new EnumSuppServCallType[] {
				ENUM_SUPPL_SERV_CALL_TYPE_INVALID,
				ENUM_SUPPL_SERV_CALL_TYPE_NONE,
				ENUM_SUPPL_SERV_CALL_TYPE_EMERGENCY,
				ENUM_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT,
				ENUM_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT,
				ENUM_SUPPL_SERV_CALL_TYPE_AMBIENT,
				ENUM_SUPPL_SERV_CALL_TYPE_DISCRETE,
				ENUM_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT_REJOIN,
				ENUM_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT_REJOIN,
				ENUM_SUPPL_SERV_CALL_TYPE_MAX,
		};
	}
    
    public final int getValue() {
		return value;
	}
    
    public static class IntNext{
    	public static int current = 0;
    	public static int next(){
    		return current++;
    	}
    	public static int setCurrent(int _current){
    		current = _current;
    		return current;
    	}
    }
}
