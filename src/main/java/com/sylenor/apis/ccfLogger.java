/*
 * Holds static log-tag strings and thin static wrappers that forward to the shared Logger. The
 * debug-style methods call Logger.debug, logToConsole and logSimple call Logger.logInfo,
 * logException logs a stack trace, and logEvent forwards its four fields to logAlaSignalIfEnabled.
 */
package com.sylenor.apis;

import com.fenmezo.ui.util.Logger;

public class ccfLogger  {
	
	/**
	 * These tags are public, static and not final, so any caller can reassign one and change it
	 * for every later user.
	 */
	public static String perfTag = "KOD PERF";
	public static String cuiTag =  "CUI";
	public static String cextlibTag =  "CEXTLIB";
	public static String pluginExtlibTag =  "PLUGIN-EXTLIB";
	public static String cdePltTag =  "CDE-PLT";
	public static String pltUiTag =  "PLT-UI";
	public static String cpltTag =  "CPLT";
	public static String pluginPltTag =  "PLUGIN-PLT";
	public static String csk2Tag =  "CSK2";
	public static String uiPltTag =  "UI-PLT";
	public static String extlibPltTag =  "EXTLIB-PLT";
	public static String pltSystemTag =  "PLT-SYSTEM";
	public static String systempluginTag =  "SYSTEM-PLT";
	public static String errTag =  "ERR";
	public static String defaultModule =  "CUI";
	public static String defaultLevel =  "PLUGIN-PLT";
	public static String alternateLevel =  "PLUGIN-UI";
	public static String defaultSubModule =  "UI-PLT";
	public static String defaultTag =  "PLT";
	public static String EVENT_LOG_TYPE =  "CUI";
	public static String EVENT_LOG_MODULE =  "PLUGIN-PLT";
	public static String EVENT_LOG_SUBMODULE =  "UI-PLT";
	public static String TRACE_MODULE =  "CPLT";
	public static String TRACE_LEVEL =  "PLUGIN-PLT";
	public static String TRACE_CATEGORY =  "PLT-SYSTEM";
	public static String LOG_DEFAULT =  "CPLT";
	public static String LOG_INFO =  "SETTINGS";
	public static String SETTINGS_MODULE =  "SYSTEM-PLT";
	
	public static void logDebug(String tag, String message, Object... args) {
		Logger.debug(tag, message);
	}

	/**
	 * Passes the throwable to Logger.logStackTrace under the given tag.
	 */
	public static void logException(String tag, Throwable tr) {
		Logger.logStackTrace(tag, tr);
	}

	public static void logEvent(String source, String category, String type, String eventName) {
		Logger.logAlaSignalIfEnabled(source, category, type, eventName);
	}

	/**
	 * logInfo, log and debug all log at debug level.
	 */
	public static void logInfo(String tag, String message, Object... args) {
		Logger.debug(tag, message);
	}
	
	public static void log(String tag, String message, Object... args) {
		Logger.debug(tag, message);
	}

	/**
	 * confTag becomes Logger's tag and the parameter named tag becomes the logged message.
	 */
	public static void logToConsole(String confTag, String tag, Object... args) {
		Logger.logInfo(confTag, tag);
	}

	public static void logSimple(String tag) {
		Logger.logInfo("", tag);
	}
	
	public static void debug(String tag, String message, Object... args) {
		Logger.debug(tag, message);
	}
}
