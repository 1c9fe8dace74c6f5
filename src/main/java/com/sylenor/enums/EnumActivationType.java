/*
 * Maps activation channels to integer codes 0 through 4, matching their declaration order.
 */
package com.sylenor.enums;

public enum EnumActivationType {

	ACTIVATION_OVER_OFF_CARRIER(0),
	ACTIVATION_OVER_OFF_CARRIER_SMS(1),
	ACTIVATION_OVER_WIFI(2),
	ACTIVATION_OVER_WIFI_ONLY(3),
	ACTIVATION_OVER_AUTO(4);

	/**
	 * Read through the public field, since no getter is declared.
	 */
	public int activationCode;
	private EnumActivationType(int activationCode) {	this.activationCode = activationCode;	}
	
	/**
	 * Returns a new array in declaration order; the trailing comma in the initializer is legal
	 * Java and adds no element.
	 */
	public static EnumActivationType[] getAllValues() {
		return new EnumActivationType[]{
											ACTIVATION_OVER_OFF_CARRIER,
											ACTIVATION_OVER_OFF_CARRIER_SMS,
											ACTIVATION_OVER_WIFI,
											ACTIVATION_OVER_WIFI_ONLY,
											ACTIVATION_OVER_AUTO,
									   };
	}
}
