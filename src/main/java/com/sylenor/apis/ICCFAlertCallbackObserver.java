/*
 * Acts only as a namespace: the outer interface declares nothing and holds the nested listener,
 * which is implicitly public and static.
 */
package com.sylenor.apis;

import com.sylenor.enums.EnumServerResponse;

import org.json.JSONObject;

public interface ICCFAlertCallbackObserver {
	/**
	 * Most events carry a JSONObject; IPA failure carries an int code, IPA success carries
	 * nothing, and the server response is an EnumServerResponse.
	 */
	interface ICCFAlertCallbackListener {
		void onStatusMessageDeliveryStatus(JSONObject emergencyAlertStatusMsgMetaData);

		void onStatusMessageConfigInfoChange(JSONObject emergencyAlertStatusMsgMetaData);

		void onSendEmergencyAlertStatus(JSONObject response);

		void onDisplayPocAlert(JSONObject mapObject);

		void onEmergencyConfig(JSONObject emergencyConfig);

		void onIpaFailure(int cderrorcode);

		void onAlertServerResponse(EnumServerResponse response);

		void onIpaSuccess();

		void onEmergencyRejoin(JSONObject emergencyRejoinMetaData);

		void onEmergencyAlertAckReceived(JSONObject ackResponse);

		void onEmergencyAlertReceived(JSONObject emergencyAlertMetaData);
	}
}
