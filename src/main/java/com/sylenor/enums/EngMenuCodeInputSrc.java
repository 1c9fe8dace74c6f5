/*
 * Enumerates the sources an engineering-menu code can be entered from, each with a fixed integer
 * code, with INVALID taking 0.
 */
package com.sylenor.enums;

public enum EngMenuCodeInputSrc {
	INVALID(0),
	MANUAL_DIAL  (1),
	NATIVE_DIAL (2),
	MESSAGE_BOX_TAP(3);

	public int sourceCode;

	private EngMenuCodeInputSrc(int sourceCode) {
		this.sourceCode = sourceCode;
	}

	public static EngMenuCodeInputSrc[] getAllValues() {

		return new EngMenuCodeInputSrc[] {INVALID,
										  MANUAL_DIAL,
				   						  NATIVE_DIAL,
										  MESSAGE_BOX_TAP};
	}

	public int getSourceCode() {
		return sourceCode;
	}
}
