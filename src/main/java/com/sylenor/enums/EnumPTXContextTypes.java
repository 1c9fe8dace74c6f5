package com.sylenor.enums;

/**
 *
 * Indicates the type of context-specific or additional information.
 */
public enum EnumPTXContextTypes {	
	/**
	 * There are no explicit codes; ordinal() follows this order, from PTX_TEXT at 0 to PTX_FILE at
	 * 5.
	 */
	PTX_TEXT,
	PTX_IMAGE,
	PTX_VIDEO,
	PTX_AUDIO,
	PTX_LOCATION,
	PTX_FILE;

	public static EnumPTXContextTypes[] allValues() {
		EnumPTXContextTypes[] values = {
				PTX_TEXT,
				PTX_IMAGE,
				PTX_VIDEO,
				PTX_AUDIO,
				PTX_LOCATION,
				PTX_FILE
		};
		return values;
	}
}
