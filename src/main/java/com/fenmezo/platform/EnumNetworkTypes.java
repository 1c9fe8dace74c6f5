/*
 * Network kinds, each with a typeCode equal to its position from 0 to 6; NETWORK_TYPE_INET is the
 * capability the default-network callback tests for.
 */
package com.fenmezo.platform;

public enum EnumNetworkTypes {

	NETWORK_TYPE_UNKNOWN(0), NETWORK_TYPE_WIFI(1), NETWORK_TYPE_INET(2), NETWORK_TYPE_IMS(3), NETWORK_TYPE_CBS(4), NETWORK_TYPE_VPN(5),
	NETWORK_TYPE_ETHERNET(6);

	public int typeCode;

	EnumNetworkTypes(int typeCode) {

		this.typeCode = typeCode;
	}

	public static EnumNetworkTypes[] getAllTypes() {

		return new EnumNetworkTypes[] { NETWORK_TYPE_UNKNOWN, NETWORK_TYPE_WIFI, NETWORK_TYPE_INET, NETWORK_TYPE_IMS,
			NETWORK_TYPE_CBS, NETWORK_TYPE_VPN, NETWORK_TYPE_ETHERNET };
	}

}
