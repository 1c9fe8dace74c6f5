package com.sylenor.apis;

import com.fenmezo.ui.util.Logger;

/**
 * Static pass-throughs to Logger. The tag fields are public and mutable.
 */
public class ccfLogger  {
	
	public static String dutpperfTag = "KOD PERF";
	public static String confuiTag =  "CUI";
	public static String confextlibTag =  "CEXTLIB";
	public static String pluginextlibTag =  "PLUGIN-EXTLIB";
	public static String cdepluginTag =  "CDE-PLT";
	public static String pluginuiTag =  "PLT-UI";
	public static String plugincpltTag =  "CPLT";
	public static String pluginpluginTag =  "PLUGIN-PLT";
	public static String pluginCsk2 =  "CSK2";
	public static String irpluginTag =  "UI-PLT";
	public static String pltextpluginTag =  "EXTLIB-PLT";
	public static String pluginsystemTag =  "PLT-SYSTEM";
	public static String systempluginTag =  "SYSTEM-PLT";
	public static String errTag =  "ERR";
	
	/**
	 * args are ignored and the message is logged unformatted.
	 */
	public static void logDebug(String tag, String message, Object... args) {
		Logger.logDebug(tag, message);
	}

	public static void logException(String tag, Throwable tr) {
		Logger.logException(tag, tr);
	}

	public static void logEvent(String source, String category, String type, String eventName) {
		Logger.logEvent(source, category, type, eventName);
	}

	/**
	 * logInfo, logNotice and logMessage all log at debug level.
	 */
	public static void logInfo(String tag, String message, Object... args) {
		Logger.logDebug(tag, message);
	}
	
	public static void logNotice(String tag, String message, Object... args) {
		Logger.logDebug(tag, message);
	}

	public static void logToConsole(String confTag, String tag, Object... args) {
		Logger.logToConsole(confTag, tag);
	}

	public static void logSimple(String tag) {
		Logger.logSimple(tag);
	}
	
	public static void logMessage(String tag, String message, Object... args) {
		Logger.logDebug(tag, message);
	}
}
