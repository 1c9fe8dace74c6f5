package com.sylenor.enums;

/**
 * There is no value field. ordinal() gives DEFAULT 0, WAVE_PTX 1, COMMAND_CENTRAL 2, and these
 * shift if the constants are reordered.
 */
public enum EnumLoginIDMType {
    /* Default LOGIN type */
    ENUM_LOGIN_TYPE_DEFAULT,

    /* Login Wave PTX types */
    ENUM_LOGIN_TYPE_WAVE_PTX,

    /* Command Central login type */
    ENUM_LOGIN_TYPE_COMMAND_CENTRAL;
    
    public static EnumLoginIDMType[] getAll()
	{
        EnumLoginIDMType[] values = { ENUM_LOGIN_TYPE_DEFAULT, ENUM_LOGIN_TYPE_WAVE_PTX,
        		ENUM_LOGIN_TYPE_COMMAND_CENTRAL };
		return values;
	}
}
