/*
 * Holds the nested group listener and declares nothing itself. Its callbacks report group, channel
 * group and TGSC collections, camp mode, regroup and talk group config results, mostly as
 * JSONArray or JSONObject.
 */
package com.sylenor.apis;

import com.sylenor.enums.EnumTGSCOperations;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ICCFGroupCallbackObserver {
	interface ICCFGroupCallbackListener {
		/**
		 * The success and failure camp-mode callbacks take the same JSONArray type, so an
		 * implementer tells them apart only by which one is called.
		 */
		void onFailureCampModeCallback(JSONArray error);

		void onSuccessCampModeCallback(JSONArray error);

		void onGroupCollectionCallback(JSONArray channelGroupList);

		void onTGSListOperationSuccessCallback(EnumTGSCOperations tgscOperations, JSONObject regrouperror);

		void onTalkGrpConfigUpdateCallback(JSONObject config);

		void onTGScListOperationCallback(JSONObject regrouperror);

		void channelGroupListCallback(JSONArray channelGroupList);

		void updateSingleGroupSuccessCB(JSONArray updatesingleGroupSuccess);

		void onTgscCollectionCallback(JSONArray channelGroupList);

		void deleteGroupSuccessCB(JSONObject groupinfo);

		void onGroupInfoCB(JSONObject groupinfo);

		void fetchUserRegroupInfoFromServer(JSONObject regroupinfo);

		void reGroupResponseCallBack(JSONArray regrouparray);



	}
}
