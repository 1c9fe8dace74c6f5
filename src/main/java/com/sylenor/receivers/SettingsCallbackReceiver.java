package com.sylenor.receivers;

import com.sylenor.apis.ICCFLifeCycleDerivedCallbackListener;
import com.sylenor.apis.ICCFSettingsCallbackObserver;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.groups.GroupsManager;
import com.fenmezo.ui.controller.UIController;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The observer interface declares no members. Settings changed outside the page (LED keys, device management) reach the page through the
 * lifecycle listener; a listener that is not yet registered drops them.
 */
public class SettingsCallbackReceiver implements ICCFSettingsCallbackObserver {

	public void updateSettings(JSONObject settings) {
		if (UIController.getInstance().getLifeCycleCallbackListener() != null)
			((ICCFLifeCycleDerivedCallbackListener) UIController.getInstance()
					.getLifeCycleCallbackListener()).onLedSettingsChange(settings);
	}

	public void notifyScreenState(JSONObject screenState) {
		if (UIController.getInstance().getLifeCycleCallbackListener() != null)
			((ICCFLifeCycleDerivedCallbackListener) UIController.getInstance()
					.getLifeCycleCallbackListener()).onCurrentScreenStateUpdateFromLed(screenState);
	}

	public void updateSpeedDialData(JSONArray speedDialData) {
		UIController.getInstance().getGenericCallbackReceiver().onArrayNotification(speedDialData);
	}

	/**
	 * Sends the stored group list to the page again.
	 */
	public void refreshGroupList() {
		GroupsManager groupsManager = (GroupsManager) AppInterfaceFactory.getInstance()
				.getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE);
		if (groupsManager != null)
			UIController.getInstance().getGroupCallbackReceiver().onGroupCollection(groupsManager.getStoredGroups());
	}
}
