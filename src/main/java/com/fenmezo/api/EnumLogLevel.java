/*
 * Log levels with explicit codes from NO_LOGS at 0 through VERBOSE 1, INFO 2, DEBUG 3 and WARN 4
 * to ERROR 5; getCode returns the stored code.
 */
package com.fenmezo.api;

public enum EnumLogLevel {
	
	NO_LOGS 				(0),
	LOG_LEVEL_VERBOSE 		(1),
	LOG_LEVEL_INFO 			(2),
	LOG_LEVEL_DEBUG			(3),
	LOG_LEVEL_WARN			(4),
	LOG_LEVEL_ERROR			(5);
	
	
	public static EnumLogLevel[] allValues(){
		// Builds a new array on each call, in declaration order.
		return new EnumLogLevel[] {NO_LOGS,
                                   LOG_LEVEL_VERBOSE,
                                   LOG_LEVEL_INFO,
                                   LOG_LEVEL_DEBUG,
                                   LOG_LEVEL_WARN,
                                   LOG_LEVEL_ERROR};
	}
	
	public int code ;
	
	EnumLogLevel(int code){
		this.code =code;
	}
	
	public int getCode() {
        return code;
    }

}
