/*
 * Distinguishes audio calls (code 0) from video calls (code 1); the constructor has no modifier,
 * which an enum constructor treats as private.
 */
package com.sylenor.enums;

public enum EnumCallMode {
	ENUM_CALL_MODE_AUDIO (0),
	ENUM_CALL_MODE_VIDEO(1);

	public int modeCode;
	EnumCallMode(int modeCode) {
		this.modeCode = modeCode;
	}

	public static EnumCallMode[] getAllValues() {
		return new EnumCallMode[] {ENUM_CALL_MODE_AUDIO,
									ENUM_CALL_MODE_VIDEO
		};
	}
}
