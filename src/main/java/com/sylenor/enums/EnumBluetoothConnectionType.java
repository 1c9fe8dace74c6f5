/*
 * Maps Bluetooth connection state to 1 for connected and 0 for disconnected; connected is declared
 * first, so the ordinals differ from the codes.
 */
package com.sylenor.enums;

public enum EnumBluetoothConnectionType {
	ENUM_CONNECTED(1),
	ENUM_DISCONNECTED(0);
	
	public int connectionCode;
	
	private EnumBluetoothConnectionType(int connectionCode) {
		this.connectionCode = connectionCode;
	}
	
	public static EnumBluetoothConnectionType[] getAllValues() {
		return new EnumBluetoothConnectionType[] {ENUM_CONNECTED,
										          ENUM_DISCONNECTED
		};
	}
}
