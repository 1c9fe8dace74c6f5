/*
 * Carries the payload of a status message: a numeric status-message id, an order id, a type,
 * short, long and form texts, and an optional location. Unset values are -1, INVALID or null.
 * toKnStatusMessageValue builds the native value from everything except the location, which
 * StatusMessage sends separately.
 */
package com.fenmezo.ui.dataholder;

import com.kn.jni.KN_STATUSMESSAGE_TYPE;
import com.kn.jni.KN_StatusMessageText;
import com.kn.jni.KN_StatusMessageValue;
import com.fenmezo.ui.util.POCMisc;

public class StatusMessageText {

	/**
	 * -1 marks an unset id; StatusMessage.getStatusMsgId also reports -1 when there is no text.
	 */
	public int statusMsgId = -1;
	public int orderId = -1;
	public String longDesc = null;
	public String shortDesc = null;
	public String formText = null;
	public KN_STATUSMESSAGE_TYPE type = KN_STATUSMESSAGE_TYPE.KN_STATUSMESSAGE_TYPE_INVALID;
	public LocationInfo location = null;

	public StatusMessageText(int statusMsgId, int orderId,
			KN_STATUSMESSAGE_TYPE type, String longDesc, String shortDesc,
			String formText, LocationInfo location) {
		this.statusMsgId = statusMsgId;
		this.orderId = orderId;
		this.type = type;
		this.longDesc = longDesc;
		this.shortDesc = shortDesc;
		this.formText = formText;
		this.location = location;
	}

	public StatusMessageText() {
		// Every field gets its unset default.
		this(-1, -1, KN_STATUSMESSAGE_TYPE.KN_STATUSMESSAGE_TYPE_INVALID, null,
				null, null, null);
	}

	// Constructor without a location.
	public StatusMessageText(int statusMsgId, int orderId,
			KN_STATUSMESSAGE_TYPE type, String longDesc, String shortDesc,
			String formText) {
		this(statusMsgId, orderId, type, longDesc, shortDesc, formText, null);
	}

	public String getFormText() {
		return formText;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setType(KN_STATUSMESSAGE_TYPE type) {
		this.type = type;
	}

	public void setLocation(LocationInfo location) {
		this.location = location;
	}

	public void setFormText(String formText) {
		this.formText = formText;
	}

	public LocationInfo getLocation() {
		return location;
	}

	public void setStatusMsgId(int statusMsgId) {
		this.statusMsgId = statusMsgId;
	}

	public void setLongDesc(String longDesc) {
		this.longDesc = longDesc;
	}

	public String getLongDesc() {
		return longDesc;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	public int getOrderId() {
		return orderId;
	}

	public String getShortDesc() {
		return shortDesc;
	}

	public KN_STATUSMESSAGE_TYPE getType() {
		return type;
	}

	public int getStatusMsgId() {
		return statusMsgId;
	}

	public KN_StatusMessageValue toKnStatusMessageValue() {

		KN_StatusMessageValue value = new KN_StatusMessageValue();
		KN_StatusMessageText smText = new KN_StatusMessageText();

		// Each non-null text goes through POCMisc.javaStringToGenericString; null texts are left
		// at the native default.
		if (getShortDesc() != null) {
			smText.setShortDescText(POCMisc
					.javaStringToGenericString(getShortDesc()));
		}

		if (getLongDesc() != null) {
			smText.setLongDescText(POCMisc
					.javaStringToGenericString(getLongDesc()));
		}

		if (getFormText() != null) {
			smText.setFormText(POCMisc
					.javaStringToGenericString(getFormText()));
		}

		// The location is not part of the value; StatusMessage.toKnStatusMessageInfo attaches it
		// separately.
		value.setStatusMsgText(smText);
		value.setStatusMsgType(getType());
		// The ids and type are copied unconditionally, so -1 and INVALID reach the native value as
		// they are.
		value.setStatusMsgID(getStatusMsgId());
		value.setOrderID(getOrderId());

		return value;
	}
}
