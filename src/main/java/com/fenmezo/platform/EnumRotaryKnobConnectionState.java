/*
 * Connected and disconnected rotary knob states; each getAllStates call returns a new two-element
 * array in declaration order.
 */
package com.fenmezo.platform;

public enum EnumRotaryKnobConnectionState {

	ENUM_ROTARY_KNOB_HEADSET_CONNECTED, ENUM_ROTARY_KNOB_HEADSET_DISCONNECTED;

	public static EnumRotaryKnobConnectionState[] getAllStates() {
		return new EnumRotaryKnobConnectionState[]
			{ ENUM_ROTARY_KNOB_HEADSET_CONNECTED, ENUM_ROTARY_KNOB_HEADSET_DISCONNECTED };
	}
}
