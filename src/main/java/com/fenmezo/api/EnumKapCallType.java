package com.fenmezo.api;

/**
 * Maps call types to int codes. INVALID (-1) and ONE2ONE (0) are explicit, while GROUPCALL and
 * ONE2MANY get 1 and 2 from the counter that ONE2ONE left at 1.
 */
public enum EnumKapCallType {
	
	CALL_TYPE_INVALID 		(-1),
	CALL_TYPE_URI_ONE2ONE 	(0),
	CALL_TYPE_URI_GROUPCALL,
	CALL_TYPE_URI_ONE2MANY;
	
	
	public static EnumKapCallType[] allValues(){
		return new EnumKapCallType[] {CALL_TYPE_INVALID,
                                      CALL_TYPE_URI_ONE2ONE,
                                      CALL_TYPE_URI_GROUPCALL,
                                      CALL_TYPE_URI_ONE2MANY};
	}
	
	public final int code;
	/** Hands out the next code to constants declared without an explicit one */
	public static class EnumValue
	{
		public static int counter;
		public static int allocate(){
		   return counter++;
		}
		public static int setCounter(int newCounter){
		   counter =newCounter;
              return counter;
		}
	}
	
	EnumKapCallType(){
		this.code = EnumValue.allocate();
	}

	EnumKapCallType(int code){
		this.code = code;
            // After INVALID(-1) this sets the counter to 0, and ONE2ONE(0) then raises it to 1, so
            // the next implicit constant picks up 1.
            EnumValue.setCounter(code+1);
	}
	
	public int getCode() {
        return code;
    }

}
