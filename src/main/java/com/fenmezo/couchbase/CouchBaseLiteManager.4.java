package com.fenmezo.couchbase;

import com.sylenor.enums.Enum_CALL_DIRECTION_8X;
import com.sylenor.enums.Enum_CALL_DIRECTION_9X;
import com.sylenor.enums.Enum_CALL_TYPE_8X;
import com.sylenor.enums.Enum_CALL_TYPE_9X;
import com.sylenor.enums.Enum_RECIPIENT_ATTRIBUTE_9X;
import com.sylenor.enums.Enum_RECIPIENT_TYPE_9X;
import com.couchbase.lite.Manager;
import com.couchbase.lite.replicator.Replication;
import com.kn.jni.KN_ERROR;
import com.fenmezo.api.interfaces.ICouchBaseLiteManager;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.ui.util.Logger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**  Manages the CouchBase Lite database through the ICouchBaseLiteManager interface.
 **/
public class CouchBaseLiteManager implements ICouchBaseLiteManager {
	public final String cblUserId;
	public String userId = null;
	public final String dbName;

	public String defaultNumber = "000000000000";
	public Replication pushReplication = null;
	public Replication pullReplication2 = null;
	public Replication pttPullReplication = null;

	public PttPullReplicationChangeListener pttPullListener;


	// Converts 8.x PTT call history documents into 9.x CBL documents.
	// 8.x call types that do not exist in 9.x are mapped to existing 9.x enum values.
	public final ArrayList convertPttHistoryToJson(ArrayList callLogList) {
		ArrayList<Map<String, Object>> pttHistoryList = new ArrayList<Map<String, Object>>();

		// Read once per call and shared by every entry converted in this pass.
		String USER_LOGIN_ID = CdeLifecycleManager.getInstance().getUserId();	//USER_ID --> "userId"
		String USER_ALIAS_NAME = CdeLifecycleManager.getInstance().getUserAliasName();	//USER_ALIAS_NAME --> "name"

		for(int i=0 ; i<callLogList.size() ; i++) {
			Enum_CALL_DIRECTION_9X callDirection_9X = Enum_CALL_DIRECTION_9X.CALL_DIRECTION_9X_INVALID;
			Enum_CALL_TYPE_9X callType_9X = Enum_CALL_TYPE_9X.CALL_TYPE_9X_INVALID;
			Enum_RECIPIENT_TYPE_9X recipientType_9X = Enum_RECIPIENT_TYPE_9X.RECIPIENT_TYPE_9X_INVALID;
			Enum_RECIPIENT_ATTRIBUTE_9X recipientAttribute_9X = Enum_RECIPIENT_ATTRIBUTE_9X.RECIPIENT_ATTRIBUTE_9X_INVALID;
			HashMap<String, Object> fromMap = null;
			ArrayList<Map<String, Object>> toList= null;
			Map<String, Object> docMap = (Map<String, Object>)callLogList.get(i);
			HashMap<String, Object> payload = null;
			try {
				// This log line sits inside the per-entry try, so if the map cannot be serialized
				// the whole entry is skipped.
				Logger.log("CouchBaseLiteManager", "getCBLPTTHistoryJson docMap: " + Manager.getObjectMapper().writeValueAsString(docMap));
				String fThreadId = getMapString(docMap, "fThreadId");
				String threadId = getMapString(docMap, "threadId");
				// Starts empty, so a private or IPA record whose direction matches no branch keeps
				// an empty recipient list.
				toList = new ArrayList<Map<String, Object>>();
				// This same map instance serves as the default sender and as the only element of
				// selfList. Changing it changes both.
				final HashMap<String, Object> self = new HashMap<String, Object>() {{
					// Example: user id "123" gives "tel:+123".
					put("id", "tel:+" + USER_LOGIN_ID);
					put("name", USER_ALIAS_NAME);
				}};
				final ArrayList<Map<String, Object>> selfList = new ArrayList<Map<String, Object>>() {{
					add(0, self);
				}};
				fromMap = self;

				Enum_CALL_TYPE_8X calltype = toCallType(docMap);
				Enum_CALL_DIRECTION_8X callDirection = toCallDirection(docMap);
				// cases are ordinals of Enum_CALL_TYPE_8X
				switch (calltype.ordinal()) {
					case 3:
					case 8: {
						// adhoc calls: recipients are the stored participants
						toList = (ArrayList)getMapValue(docMap, "participants");
						// If neither check matches, the 9.x call type stays INVALID, while
						// direction and recipient type are still set.
						if (calltype == Enum_CALL_TYPE_8X.CALL_TYPE_8X_ADHOC)
							callType_9X = Enum_CALL_TYPE_9X.CALL_TYPE_9X_AUDIO;
						if (calltype == Enum_CALL_TYPE_8X.CALL_TYPE_8X_VIDEO_ADHOC)
							callType_9X = Enum_CALL_TYPE_9X.CALL_TYPE_9X_VIDEO;
						recipientType_9X = Enum_RECIPIENT_TYPE_9X.RECIPIENT_TYPE_9X_ADHOC_GROUP;
						callDirection_9X = Enum_CALL_DIRECTION_9X.CALL_DIRECTION_9X_OUTGOING;
					}
					break;

					case 4: {
						if (Enum_CALL_DIRECTION_8X.CALL_DIRECTION_8X_CALL_RECEIVED == callDirection) {
							// incoming call from another user
							fromMap =  new HashMap<String, Object>() {{
								put("id", fThreadId);
								put("name", lookupValue(CouchBaseLiteManager.this, docMap, "originator"));
							}};
							callDirection_9X = Enum_CALL_DIRECTION_9X.CALL_DIRECTION_9X_INCOMING;
							toList = selfList;
						} else if (Enum_CALL_DIRECTION_8X.CALL_DIRECTION_8X_CALL_CALLED_PARTY == callDirection) {
							// outgoing call to another user
							final HashMap<String, Object> callParty = new HashMap<String, Object>() {{
								put("id", fThreadId);
								put("name", lookupValue(CouchBaseLiteManager.this, docMap, "calledParty"));
							}};
							toList = new ArrayList<Map<String, Object>>() {{
								add(0, callParty);
							}};
							callDirection_9X = Enum_CALL_DIRECTION_9X.CALL_DIRECTION_9X_OUTGOING;
						} else {
							// An unknown direction leaves no sender and an INVALID direction, but
							// the entry is still written.
							fromMap = null;
						}
						callType_9X = Enum_CALL_TYPE_9X.CALL_TYPE_9X_IPA;
						recipientType_9X = Enum_RECIPIENT_TYPE_9X.RECIPIENT_TYPE_9X_CONTACT;
					}
					break;

					case 1:
					case 6: {
						if (Enum_CALL_DIRECTION_8X.CALL_DIRECTION_8X_CALL_RECEIVED == callDirection) {
							// incoming call from another user
							fromMap =  new HashMap<String, Object>() {{
								put("id", fThreadId);
								put("name", lookupValue(CouchBaseLiteManager.this, docMap, "originator"));
							}};
							callDirection_9X = Enum_CALL_DIRECTION_9X.CALL_DIRECTION_9X_INCOMING;
							toList = selfList;
						} else if (Enum_CALL_DIRECTION_8X.CALL_DIRECTION_8X_CALL_CALLED_PARTY == callDirection) {
							// outgoing call to another user
							final HashMap<String, Object> callParty = new HashMap<String, Object>() {{
								put("id", fThreadId);
								put("name", lookupValue(CouchBaseLiteManager.this, docMap, "calledParty"));
							}};
							toList = new ArrayList<Map<String, Object>>() {{
								add(0, callParty);
							}};
							callDirection_9X = Enum_CALL_DIRECTION_9X.CALL_DIRECTION_9X_OUTGOING;
						} else if (Enum_CALL_DIRECTION_8X.CALL_DIRECTION_8X_CALL_MISSED == callDirection) {
							// missed call from another user
							fromMap =  new HashMap<String, Object>() {{
								put("id", fThreadId);
								put("name", lookupValue(CouchBaseLiteManager.this, docMap, "originator"));
							}};
							callDirection_9X = Enum_CALL_DIRECTION_9X.CALL_DIRECTION_9X_MISSED;
							toList = selfList;
						} else {
							fromMap = null;
						}
						if (calltype == Enum_CALL_TYPE_8X.CALL_TYPE_8X_PRIVATE)
							callType_9X = Enum_CALL_TYPE_9X.CALL_TYPE_9X_AUDIO;
						if (calltype == Enum_CALL_TYPE_8X.CALL_TYPE_8X_VIDEO_PRIVATE)
							callType_9X = Enum_CALL_TYPE_9X.CALL_TYPE_9X_VIDEO;
						recipientType_9X = Enum_RECIPIENT_TYPE_9X.RECIPIENT_TYPE_9X_CONTACT;
					}
					break;

					case 5:
					case 2:
					case 9:
					case 7: {
						// group calls: the group is the recipient
						if (Enum_CALL_DIRECTION_8X.CALL_DIRECTION_8X_CALL_RECEIVED == callDirection) {
							// In group records only the originator's name is kept, so the sender
							// id is left empty.
							fromMap =  new HashMap<String, Object>() {{
								put("id", "");
								put("name", lookupValue(CouchBaseLiteManager.this, docMap, "originator"));
							}};
							final HashMap<String, Object> callParty = new HashMap<String, Object>() {{
								put("id", fThreadId);
								put("name", lookupValue(CouchBaseLiteManager.this, docMap, "groupName"));
							}};
							toList = new ArrayList<Map<String, Object>>() {{
								add(0, callParty);
							}};
							callDirection_9X = Enum_CALL_DIRECTION_9X.CALL_DIRECTION_9X_INCOMING;
						} else if (Enum_CALL_DIRECTION_8X.CALL_DIRECTION_8X_CALL_CALLED_PARTY == callDirection) {
							final HashMap<String, Object> callParty = new HashMap<String, Object>() {{
								put("id", fThreadId);
								put("name", lookupValue(CouchBaseLiteManager.this, docMap, "groupName"));
							}};
							toList = new ArrayList<Map<String, Object>>() {{
								add(0, callParty);
							}};
							callDirection_9X = Enum_CALL_DIRECTION_9X.CALL_DIRECTION_9X_OUTGOING;
						} else if (Enum_CALL_DIRECTION_8X.CALL_DIRECTION_8X_CALL_MISSED == callDirection) {
							fromMap =  new HashMap<String, Object>() {{
								put("id", "");
								put("name", lookupValue(CouchBaseLiteManager.this, docMap, "originator"));
							}};
							final HashMap<String, Object> callParty = new HashMap<String, Object>() {{
								put("id", fThreadId);
								put("name", lookupValue(CouchBaseLiteManager.this, docMap, "groupName"));
							}};
							toList = new ArrayList<Map<String, Object>>() {{
								add(0, callParty);
							}};
							callDirection_9X = Enum_CALL_DIRECTION_9X.CALL_DIRECTION_9X_MISSED;
						} else {
							fromMap = null;
						}
						if (calltype == Enum_CALL_TYPE_8X.CALL_TYPE_8X_STATUS_MESSAGE) {
							callType_9X = Enum_CALL_TYPE_9X.CALL_TYPE_9X_STATUS_MSG;
							// Only status messages carry a payload. The cast fails, and the entry
							// is dropped, if smValue is not a HashMap.
							if (docMap.get("smValue") != null)
								payload =  (HashMap<String, Object>)docMap.get("smValue");
						} else if (calltype == Enum_CALL_TYPE_8X.CALL_TYPE_8X_VIDEO_GROUP) {
							callType_9X = Enum_CALL_TYPE_9X.CALL_TYPE_9X_VIDEO;
						} else if (calltype == Enum_CALL_TYPE_8X.CALL_TYPE_8X_GROUP
							|| calltype == Enum_CALL_TYPE_8X.CALL_TYPE_8X_BGC) {
							callType_9X = Enum_CALL_TYPE_9X.CALL_TYPE_9X_AUDIO;
						}

						String organizationId = fThreadId;
						boolean isGroup = organizationId.endsWith("org.openmobilealliance.groups");
						// Only the group branch sets an attribute. Every other type leaves it
						// INVALID, so it is not written.
						if (calltype == Enum_CALL_TYPE_8X.CALL_TYPE_8X_BGC)
							recipientAttribute_9X = Enum_RECIPIENT_ATTRIBUTE_9X.RECIPIENT_ATTRIBUTE_9X_BGC;
						else
							recipientAttribute_9X = Enum_RECIPIENT_ATTRIBUTE_9X.RECIPIENT_ATTRIBUTE_9X_CORP;
						recipientType_9X = Enum_RECIPIENT_TYPE_9X.RECIPIENT_TYPE_9X_GROUP;
					}
					break;
					// Unhandled types still produce a document, with no sender and INVALID call
					// type, direction and recipient type.
					default:
						Logger.log("CouchBaseLiteManager", "getCBLPTTHistoryJson ERROR not handled calltype" + calltype);
						fromMap = null;
						payload = null;
				}//switch calltype

				// A missing delivery report is stored as an empty string, never null.
				Object delivery_report = "";
				if (docMap.get("delivery_report") != null)
					delivery_report = docMap.get("delivery_report");
				else
					delivery_report = "";

				long timestamp = 0;
				if (docMap.get("timeStampOrig") != null) {
					try {
						// Only a Long is accepted. Another numeric type makes the cast throw, and
						// the timestamp stays 0.
						timestamp =  Long.valueOf((Long)docMap.get("timeStampOrig"));
					} catch (Exception ex) {
						Logger.log("CouchBaseLiteManager", "timestamp catch");
					}
				}
				String time = String.valueOf(timestamp);
				String callDuration ="";
				if (docMap.get("callDuration") != null) {
					try {
						// Any stored type is accepted and kept as its string form.
						callDuration =  docMap.get("callDuration").toString();
					} catch (Exception ex) {
						Logger.log("CouchBaseLiteManager", "callDuration catch");
					}
				}

				String lid = "";
				try {
					// A missing "_id" throws here and falls back to a built id. Example: user
					// "123", time "1000", thread "t" gives "s123_1000_t_ptt.doc".
					lid = docMap.get("_id").toString();
				} catch (Exception e) {
					lid = "s" + USER_LOGIN_ID + "_" + time + "_" + threadId + "_ptt.doc";
				}
				Logger.log("CouchBaseLiteManager", "lid : " + lid);

				//Transform Data to CBL Object
				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("type", "pttHistory");
				data.put("_id", lid);
				data.put("userId", USER_LOGIN_ID);
				if (payload != null)
					data.put("payload", payload);
				data.put("from", fromMap);
				data.put("to", toList);
				data.put("timestamp", timestamp);
				data.put("recipientType", recipientType_9X.getCode());
				data.put("callType", callType_9X.getValue());
				data.put("direction", callDirection_9X.getValue());
				// Every converted document starts in the "localpending" state.
				data.put("state", "localpending");
				data.put("dr", delivery_report);
				if (recipientAttribute_9X != Enum_RECIPIENT_ATTRIBUTE_9X.RECIPIENT_ATTRIBUTE_9X_INVALID)
					data.put("recipientAttribute", recipientAttribute_9X.getCode());
				data.put("duration", callDuration);

				Logger.log("CouchBaseLiteManager", "[DB_Migration] 8.x PTT CBL JSON doc :" + data);
				pttHistoryList.add(data);
			} catch (Exception e) {
				Logger.log("CouchBaseLiteManager", "Exception in Convert 8.x_Ptt history data to JSON " + e.getMessage());
			}
		} //For loop

		return pttHistoryList;
	}

	/**
	 * A missing key or a null value gives "", never null. A null map throws.
	 */
	public final String getMapString(Map mapObj, String key) {
		String result = "";
		if (mapObj.get(key) != null)
			result = mapObj.get(key).toString();
		return result;
	}

	/**
	 * Flag 0 gives success with 0 retries. Flags 3 and 9 give failure with 3 retries, and any
	 * other flag gives failure with 0 retries. The passed object is changed in place and returned.
	 */
	public JSONObject setRetryAndErrorFields(int flag, JSONObject jsonObject) {
		try {
			int retrycnt = 0;
			int errNo = KN_ERROR.KN_FAILURE.swigValue();
			if(flag == 0)
				errNo = KN_ERROR.KN_SUCCESS.swigValue();
			else if(flag == 3 || flag == 9){
				retrycnt = 3;
			}

			jsonObject.put("msgRetryCount", retrycnt);
			jsonObject.put("msgTransactionError", errNo);
		}catch (Exception e) {			
			Logger.log("CouchBaseLiteManager", "Exception getAppInfo() : " + e.getMessage());
		}
		return jsonObject;
	}



}
