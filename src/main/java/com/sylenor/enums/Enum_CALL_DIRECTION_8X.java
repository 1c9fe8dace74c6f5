package com.sylenor.enums;

/**
 * The Enum CALL_DIRECTION.
 * 
 */

public enum Enum_CALL_DIRECTION_8X {
	
	/** The call direction 8 x invalid. */
	CALL_DIRECTION_8X_INVALID(0x00),
	
	/** The call direction 8 x call received. */
	CALL_DIRECTION_8X_CALL_RECEIVED(0x01),
	
	/** The call direction 8 x call called party. */
	CALL_DIRECTION_8X_CALL_CALLED_PARTY(0x02),
	
	/** The call direction 8 x call missed. */
	CALL_DIRECTION_8X_CALL_MISSED(0x03),;
	
	
    /**
     * Public and not final, so an assignment changes the value for every user of the constant.
     */
    public int value;
	
	/**
	 * Values 0x00 to 0x03 equal the ordinals.
	 */
	private Enum_CALL_DIRECTION_8X(int value){
		this.value=value;
	}
	public static Enum_CALL_DIRECTION_8X[] allValues(){
		return new Enum_CALL_DIRECTION_8X[]{
				CALL_DIRECTION_8X_INVALID,
				CALL_DIRECTION_8X_CALL_RECEIVED,
				CALL_DIRECTION_8X_CALL_CALLED_PARTY,
				CALL_DIRECTION_8X_CALL_MISSED,
		};
	}
}
