/*
 * Registers as a speed-dial observer when constructed through getInstance, then forwards each
 * speed-dial list it receives, as JSON array text, to AppSettingsCB.makeSpeedDialDataCB on the
 * page.
 */
package com.fenmezo.jscallbacks;

import com.sylenor.apis.ISpeedDialCallbackObserver;
import com.sylenor.apis.SpeedDialAPIDelegator;
import com.zalvidor.waveoncloudMexico.JavascriptInterface;

import org.json.JSONArray;

public class SpeedDialCB implements ISpeedDialCallbackObserver {

	public static SpeedDialCB instance = null;
	public JavascriptInterface javascriptInterface = null;

	public SpeedDialCB() {
		SpeedDialAPIDelegator.getInstance().registerObserver(this);
		javascriptInterface = JavascriptInterface.getInstance();
	}

	public static SpeedDialCB getInstance() {
		if (instance == null)
			instance = new SpeedDialCB();//NOSONAR
		return instance;
	}

	@Override
	public void onSpeedDialList(JSONArray speedDialList) {
		// A null list is inserted as the literal null.
		String javascript = "javascript:" + "AppSettingsCB" + "." + "makeSpeedDialDataCB" + "(" + speedDialList + ")";
		javascriptInterface.runJavascript(javascript);
	}

}
