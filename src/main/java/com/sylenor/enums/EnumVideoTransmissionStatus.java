package com.sylenor.enums;

/**
 * Enum done to handle the state of a transmission.
 *
 */
public enum EnumVideoTransmissionStatus {
	
	// Unknown transmission status.
	ENUM_TRANSMISSION_UNENUMOWN(-1),
	// Transmission initialization status
	ENUM_TRANSMISSION_RX_INIT(0),
	// Transmission tx status.
	ENUM_TRANSMISSION_TX_STARTED(1),
	// Transmission rx status.
	ENUM_TRANSMISSION_RX_STARTED(2),
	// Transmission tx ended.
	ENUM_TRANSMISSION_TX_ENDED(3),
	// Transmission rx ended.
	ENUM_TRANSMISSION_RX_ENDED(4),
	// Floor revoke.
	ENUM_TRANSMISSION_FLOOR_REVOKE(5),
	// Transmission video call reconnecting.
	ENUM_TRANSMISSION_VIDEO_CALL_RECONNECTING(6),
	// Transmission video session refresh indication.
	KN_TRANSMISSION_VIDEO_CALL_SESSION_REFRESH_IND(7),
	// Transmission stopping tx.
	ENUM_TRANSMISSION_STOPPING_TX(8);
	
	/**
	 * Values run from -1 to 8 without gaps, so each value is its ordinal minus one. TX_STARTED has
	 * ordinal 2 and value 1. A new constant needs its own explicit value.
	 */
	private EnumVideoTransmissionStatus(int value) {
		this.value = value;
		EnumValue.setCurrent(value+1);
	}
	
    public final int value;
	
	/**
	 * Builds a new array on each call, in declaration order.
	 */
	public static EnumVideoTransmissionStatus[] allValues() {
	
		return new EnumVideoTransmissionStatus[] {
				
				ENUM_TRANSMISSION_UNENUMOWN,
				ENUM_TRANSMISSION_RX_INIT,
				ENUM_TRANSMISSION_TX_STARTED,
				ENUM_TRANSMISSION_RX_STARTED,
				ENUM_TRANSMISSION_TX_ENDED,
				ENUM_TRANSMISSION_RX_ENDED,
				ENUM_TRANSMISSION_FLOOR_REVOKE,
				ENUM_TRANSMISSION_VIDEO_CALL_RECONNECTING,
				KN_TRANSMISSION_VIDEO_CALL_SESSION_REFRESH_IND,
				ENUM_TRANSMISSION_STOPPING_TX,
				
		};
	}
	
	/**
	 * Holds one past the last explicit value, which is 9 once all constants are built.
	 */
	public static class EnumValue {
		public static int current = 0;
		
		public static int setCurrent(int _current){
			current = _current;
			return current;
		}
	}
}
