package com.sylenor.apis;

import com.sylenor.enums.EnumTGSCOperations;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ICCFGroupCallbackObserver {
	/**
	 * Implicitly public and static; every method here must be implemented, as none has a default.
	 */
	interface ICCFGroupCallbackListener {
		void onGroupsListed(JSONArray payload);

		void onGroupMembersListed(JSONArray payload);

		void onGroupAdded(JSONArray users);

		/**
		 * The operation enum tells the handler which result the values object belongs to.
		 */
		void onGroupOperationResult(EnumTGSCOperations operation, JSONObject values);

		void onGroupCreated(JSONObject newGroups);

		void onGroupJoined(JSONObject groupDetail);

		void onGroupInvitesListed(JSONArray invitedUsers);

		void onGroupMembersUpdated(JSONArray payload);

		void onGroupRemoved(JSONArray users);

		void onGroupUpdated(JSONObject loadedGroups);

		void onGroupDeleted(JSONObject groupDetail);

		void onGroupRenamed(JSONObject newsTitle);

		void onGroupChannelsListed(JSONArray payload);

		void onGroupSettingsChanged(JSONObject foundGroups);
		void onGroupAlertReceived(JSONObject foundGroups);

		void onGroupStatusChanged(JSONObject foundGroups);

	}
}
