/*
 * Keys for the components AppInterface stores in its interfaces map; getAll returns a new array of
 * all five in declaration order.
 */
package com.fenmezo.apiInterface;

public enum EnumAppInterfaceUI {
	ENUM_SSO_INTERFACE,
	ENUM_NATIVE_CONTACT_INTERFACE,
	ENUM_FIREBASE_SERVICE,
	ENUM_COPY_CONFIG_INTERFACE,
	ENUM_TEST_FRAMEWORK_INTERFACE;

	private EnumAppInterfaceUI(){}
	
	public static EnumAppInterfaceUI[] getAll() {
		EnumAppInterfaceUI enums[] = {ENUM_SSO_INTERFACE, ENUM_NATIVE_CONTACT_INTERFACE, ENUM_FIREBASE_SERVICE, ENUM_COPY_CONFIG_INTERFACE, ENUM_TEST_FRAMEWORK_INTERFACE};
		return enums;
	}
}
