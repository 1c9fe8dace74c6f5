/*
 * Declares the engine facade: lifecycle calls such as start, stop, resume, restart, shutdown,
 * connect, disconnect and logout; queries for state, identity, subscription and configuration; and
 * many request methods that take and return JSONObject. Results come back in three forms:
 * EnumErrorType for commands, JSONObject or JSONArray for requests and queries, and plain ints or
 * enums for counts and states. addObserver accepts an IEngineObserver, the callback interface
 * declared alongside. Native KN_ types are passed directly where an app state, shutdown reason,
 * login type, bearer, IP family or privacy option is needed.
 */
package com.fenmezo.api.interfaces;

import com.sylenor.enums.EnumAppEvent;
import com.sylenor.enums.EnumAvailabilityStatus;
import com.sylenor.enums.EnumClientType;
import com.sylenor.enums.EnumConfigType;
import com.sylenor.enums.EnumDataMsgCommType;
import com.sylenor.enums.EnumDataMsgGrpIndicatorType;
import com.sylenor.enums.EnumDataMsgReceiptType;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumPresence;
import com.kn.jni.KN_APP_STATE;
import com.kn.jni.KN_BEARER_TYPE;
import com.kn.jni.KN_DEV_LOGIN_TYPE;
import com.kn.jni.KN_IP_FAMLY_E;
import com.kn.jni.KN_SHUTDOWN_REASON;
import com.kn.jni.KN_SUB_PRIVACY_OPT_STAUS;
import com.fenmezo.api.EnumBearerType;
import com.fenmezo.api.EnumGetDeviceState;
import com.fenmezo.api.EnumSubscriptionStatus;
import com.fenmezo.api.EnumSubscriptionType;
import com.fenmezo.api.EnumTraversal;
import com.fenmezo.mcData.Documents;
import com.fenmezo.ui.interfaces.EnumFavoriteType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract interface IPocEngineManager
{
  public abstract JSONObject getPendingRequests();
  
  public abstract JSONArray getEntries();
  
  public abstract EnumPresence getPresence();
  
  public abstract String getUsername();
  
  public abstract String getHostName();
  
  public abstract String getSessionId();
  
  public abstract JSONObject getRegistrationInfo();
  
  public abstract void updateSecurityInfo();
  public abstract String getToken();
  
  /**
   * Takes a raw ArrayList, so the element types are not checked at compile time before the
   * conversion to a Documents array.
   */
  public abstract Documents[] toDocuments(ArrayList paramArrayList);
  
  public abstract JSONObject getUserInfo(JSONObject paramJSONObject);
  
  /**
   * Returns state as a plain int; getDeviceState returns a separate EnumGetDeviceState value.
   */
  public abstract int getState();
  
  public abstract JSONObject getEngineStatus();
  
  public abstract void onAppEvent(EnumAppEvent paramEnumAppEvent);
  
  public abstract void sendGenericApi(JSONObject paramJSONObject);
  
  public abstract EnumGetDeviceState getDeviceState();
  
  /**
   * Takes the native KN_APP_STATE directly rather than a mapped enum.
   */
  public abstract EnumErrorType setAppState(KN_APP_STATE paramKN_APP_STATE);
  
  public abstract String getVersion();
  
  public abstract boolean isRunning();
  
  public abstract void sendReport(JSONObject paramJSONObject);
  
  public abstract void setConfig(JSONObject paramJSONObject);
  
  public abstract void saveSettings(JSONObject paramJSONObject);
  
  public abstract void clearCache();
  
  public abstract EnumErrorType stopEngine();
  
  /**
   * Takes a KN_SHUTDOWN_REASON, whereas shutdownEngine takes no argument.
   */
  public abstract EnumErrorType shutdown(KN_SHUTDOWN_REASON paramKN_SHUTDOWN_REASON);
  
  public abstract EnumErrorType logout();
  
  public abstract EnumErrorType resumeEngine();
  
  public abstract void refreshState();
  
  public abstract EnumErrorType connectEngine();
  
  public abstract EnumErrorType disconnectEngine();
  
  /**
   * Looks up a String value by a String key; the result for an unknown key is left to
   * implementations.
   */
  public abstract String getValue(String paramString);
  
  public abstract JSONObject getLocalInfo();
  
  public abstract JSONObject sendStatus(JSONObject paramJSONObject);
  
  public abstract EnumErrorType shutdownEngine();
  
  public abstract EnumErrorType restartEngine();
  
  public abstract EnumErrorType onNetworkAvailable();
  
  public abstract JSONObject fetchHistory(JSONObject paramJSONObject);
  
  public abstract EnumErrorType activateService(String paramString);
  
  public abstract JSONObject getSnapshot();
  
  public abstract JSONObject queryAccount(JSONObject paramJSONObject);
  
  /**
   * Returns the setting for the given EnumConfigType as a plain int.
   */
  public abstract int getConfigValue(EnumConfigType paramEnumConfigType);
  
  public abstract JSONObject queryAccountDetails(JSONObject paramJSONObject);
  
  /**
   * The boolean argument is passed alongside the JSON request, and its meaning is left to
   * implementations.
   */
  public abstract JSONObject sendMessage(JSONObject paramJSONObject, boolean paramBoolean);
  
  public abstract JSONObject sendUpdate(JSONObject paramJSONObject);
  
  public abstract JSONObject updatePresence(JSONObject paramJSONObject);
  
  /**
   * Takes a JSONArray in addition to the request object.
   */
  public abstract JSONObject sendGroupRequest(JSONObject paramJSONObject, JSONArray paramJSONArray);
  
  public abstract JSONObject sendUpdateRequest(JSONObject paramJSONObject);
  
  public abstract JSONObject requestCdeData(JSONObject paramJSONObject);
  public abstract JSONObject sendPrivacy(JSONObject paramJSONObject);
  
  public abstract JSONObject getInfo();
  
  public abstract JSONObject sendDeviceInfo(JSONObject paramJSONObject);
  
  public abstract void applyChanges(JSONObject paramJSONObject);
  
  public abstract JSONObject sendConnect(JSONObject paramJSONObject);
  
  public abstract JSONObject sendRegistration(JSONObject paramJSONObject);
  
  public abstract JSONObject sendAck(JSONObject paramJSONObject);
  
  public abstract JSONObject getStatus();
  
  public abstract EnumSubscriptionStatus getSubscriptionStatus();
  
  public abstract JSONObject getSyncUpStatus();
  
  /**
   * Takes the availability status plus a boolean flag, and reports an EnumErrorType rather than a
   * JSON reply.
   */
  public abstract EnumErrorType setAvailability(EnumAvailabilityStatus paramEnumAvailabilityStatus, boolean paramBoolean);
  
  /**
   * Takes a single String token and reports an EnumErrorType.
   */
  public abstract EnumErrorType loginWithToken(String paramString);
  
  /**
   * Registers an IEngineObserver whose callbacks receive the engine's events.
   */
  public abstract void addObserver(IEngineObserver engineObserver);
  
  public abstract EnumSubscriptionType getSubscriptionType();
  
  public abstract EnumBearerType getBearerType();
  
  /**
   * Returns a count for one EnumSubscriptionType, while getSubscriptionType returns the current
   * type itself.
   */
  public abstract int getSubscriptionCount(EnumSubscriptionType evalueSubscriptionType);
  
  /**
   * Counts by EnumFavoriteType, a separate enum from IFavoritesManager.EnumFavType.
   */
  public abstract int getFavoriteCount(EnumFavoriteType favoritesType);
  
  public abstract JSONObject getPendingData();
  
  public abstract int[] getCodes();
  
  public abstract void setEntries(JSONArray entries);
  
  /**
   * Pairs an EnumTraversal with a JSONArray, while setTraversal takes the enum alone.
   */
  public abstract void setTraversalList(EnumTraversal enumTraversal, JSONArray array);
  
  public abstract EnumClientType getClientType();
  
  /**
   * The boolean argument travels with the native KN_DEV_LOGIN_TYPE, so one method serves both
   * values of the flag.
   */
  public abstract EnumErrorType loginDevice(KN_DEV_LOGIN_TYPE loginType, boolean isLogin);
  
  /**
   * Requires both a native bearer type and an IP family to select the network info returned.
   */
  public abstract JSONObject getNetworkInfo(KN_BEARER_TYPE bearerType, KN_IP_FAMLY_E ipFamalyE);
  
  public abstract void setLogLevel(int logLevel);
  
  public abstract JSONObject getSessionInfo();
  
  public abstract void setTraversal(EnumTraversal enumTraversal);
  
  public abstract String[] getAddressList();
  
  /**
   * Returns an int for the given native privacy option status.
   */
  public abstract int getPrivacyOption(KN_SUB_PRIVACY_OPT_STAUS subPrivacyOptStaus);
  
  /**
   * Takes seven arguments: metadata, payload and header objects, then communication and receipt
   * types, recipients as a JSONArray, and a group indicator. sendDocument takes the same trailing
   * four after metaDoc and docMsg.
   */
  public abstract JSONObject sendDataMessage(JSONObject metaData, JSONObject payloadData, JSONObject msgHdr, EnumDataMsgCommType dataMsgCommType, EnumDataMsgReceiptType dataMsgReceiptType, JSONArray toArray, EnumDataMsgGrpIndicatorType dataMsgGrpIndicatorType);
  
  public abstract JSONObject sendDocument(JSONObject metaDoc, JSONObject docMsg, EnumDataMsgCommType dataMsgCommType, EnumDataMsgReceiptType dataMsgReceiptType, JSONArray toArray, EnumDataMsgGrpIndicatorType dataMsgGrpIndicatorType);
  
  /**
   * Reports an EnumErrorType, like the other lifecycle calls.
   */
  public abstract EnumErrorType startEngine();
  
  
  
  
  /**
   * Returns void, unlike the lifecycle calls that report an EnumErrorType.
   */
  public abstract void reset();
  
  
  /**
   * Takes a single boolean and reports an EnumErrorType.
   */
  public abstract EnumErrorType setDynamicTonePlayMode(boolean paramBoolean);
}
