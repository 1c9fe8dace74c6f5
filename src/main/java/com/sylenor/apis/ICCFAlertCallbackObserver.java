package com.sylenor.apis;

import com.sylenor.enums.EnumServerResponse;

import org.json.JSONObject;

/**
 * The outer interface declares nothing itself; it only scopes the nested listener.
 */
public interface ICCFAlertCallbackObserver {
	/**
	 * Nested interfaces are implicitly public and static, so classes can implement this without
	 * the outer type.
	 */
	interface ICCFAlertCallbackListener {
		void onAlertReceived(JSONObject alert);

		void onAlertUpdated(JSONObject response);

		void onAlertSent(JSONObject response);

		void onAlertStatsReceived(JSONObject stats);

		void onAlertDetailsReceived(JSONObject alert);

		void onAlertCountChanged(int count);

		void onAlertServerResponse(EnumServerResponse response);

		void onAlertsCleared();

		void onAlertVoiceReceived(JSONObject voice);

		void onAlertPermissionsReceived(JSONObject permissions);

		void onAlertStatesReceived(JSONObject states);
	}
}
