package obfuscated;
import android.os.Handler;
import android.os.PowerManager;
import com.kn.jni.KN_DATA_MSG_COMM_TYPE;
import com.kn.jni.KN_DATA_MSG_GRP_INDICATOR_TYPE;
import com.kn.jni.KN_DATA_MSG_PAYLOAD_TYPE;
import com.kn.jni.KN_DATA_MSG_RECEIPT_TYPE;
import com.kn.jni.KN_DataMessageInfo;
import com.kn.jni.KN_DataMessagePayload;
import com.kn.jni.KN_DataMessagePayloadContents;
import com.kn.jni.KN_DataMessagePayloadPtr_Array;
import com.kn.jni.KN_DataMessageSessionInfo;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_EXT_APP_ID_TYPE;
import com.kn.jni.KN_ExtApplicationID;
import com.kn.jni.KN_LocationInfo;
import com.kn.jni.KN_SHUTDOWN_REASON;
import com.kn.jni.SWIGTYPE_p_void;

import org.json.JSONArray;
import org.json.JSONObject;

public class CdeLifecycleManager implements CdeInterface {
	
	/**
	 * Static, so one value is shared by every instance of this class.
	 */
	public static long lastUpdateTime = 0L;
	
	public final int maxRetries;
	public final int maxRetries2;
	
	
	public Handler handler;
	public PowerManager.WakeLock wakeLock;
	
	
	/**
	 * Receives callbacks from the native engine and turns their structs into JSON objects and app
	 * enums for the UI event dispatcher. Each handler catches its own exceptions, so a failure in
	 * one message does not reach the engine.
	 */
	public class EngineCallback extends com.kn.jni.Callback {
		
		/**
		 * Called when a receipt for a short data message arrives.
		 */
		@Override
		public void KN_OnShortDataReceiptMessageRcvdCB( KN_DataMessageInfo poDataMessageInfo, final KN_DATA_MSG_RECEIPT_TYPE  eDataMsgRcptType) {
			
			// Exceptions are caught and logged here, so none leaves this callback and reaches the
			// engine that invoked it. If any step fails, including a JSON put, the listener is not
			// called for this receipt.
			try{
				Logger2.trace(Logger2.SOURCE_ENGINE, Logger2.LEVEL_DEBUG, Logger2.DIR_RETURNED, "RETURNED KN_OnShortDataReceiptMessageRcvdCB");

				Logger2.debug (getLifecycleClassName(),"---KN_OnShortDataReceiptMessageRcvdCB()");
				
				// Keys are taken straight from the engine field names. Listeners read these exact
				// strings, so renaming a key changes what they receive.
				final JSONObject objReceiptMsg = new JSONObject();
				objReceiptMsg.put("displayName", poDataMessageInfo.getDisplayName());
				 objReceiptMsg.put("pTerminatorPartyId", poDataMessageInfo.getPTerminatorPartyId());
				 objReceiptMsg.put("pIsDgroup", 			poDataMessageInfo.getPIsDgroup());
				 objReceiptMsg.put("eDataMsgGrpIndType", 	poDataMessageInfo.getEDataMsgGrpIndType());
				 objReceiptMsg.put("subject", 					poDataMessageInfo.getSubject());
				 objReceiptMsg.put("callingGroupNAME", 		poDataMessageInfo.getCallingGroupNAME());
				 objReceiptMsg.put("conversationID", 			poDataMessageInfo.getStSessionInfo().getSConversationID());
				 
					KN_ExtApplicationID poExtApplicationID = poDataMessageInfo.getStSessionInfo().getSExtApplicationID();

					// A nonzero numeric application ID takes precedence. The extended ID is looked
					// at only when the numeric one is zero.
					if (poDataMessageInfo.getStSessionInfo().getApplicationID() != 0) {
						objReceiptMsg.put("sApplicationID", poDataMessageInfo.getStSessionInfo().getApplicationID());
						Logger2.debug (getLifecycleClassName(),"onShortDataReceiptMsgReceivedCallback1 objReceiptMsg:" + objReceiptMsg);
					} 
					else {
						KN_ExtApplicationID objExtApplicationID = poDataMessageInfo.getStSessionInfo().getSExtApplicationID();
						// When the extended ID type is invalid, no application ID fields are added
						// at all. When it is valid, its length and type are recorded even if the
						// content is null or empty; only sApplicationID is left out in that case.
						if (KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_INVALID != objExtApplicationID.getEExtAppIDType()) {
							String applicationId = objExtApplicationID.getPExtAppIDContent();
							if (applicationId != null && !applicationId.equals("")) {
								objReceiptMsg.put("sApplicationID", objExtApplicationID.getPExtAppIDContent());
								Logger2.debug (getLifecycleClassName(),"onShortDataReceiptMsgReceivedCallback2 objReceiptMsg:" + objReceiptMsg);
							}
							
							objReceiptMsg.put("uiContentLen", objExtApplicationID.getUiContentLen());
							objReceiptMsg.put("eExtAppIDType", objExtApplicationID.getEExtAppIDType());
						}
					}

				 objReceiptMsg.put("messageID", 				poDataMessageInfo.getStSessionInfo().getSMessageID());
				 objReceiptMsg.put("inReplyToMessageID", 	poDataMessageInfo.getStSessionInfo().getSInReplyToMessageID());
				 
				 Logger2.debug (getLifecycleClassName(),"onShortDataReceiptMsgReceivedCallback objReceiptMsg:" + objReceiptMsg);
				 
				 // Maps the engine receipt type one to one onto the app enum. Any value not listed
				 // reaches the listener as null, so listeners must accept a null receipt type.
				 final DataMsgReceiptType enumDataMsgReceiptType;
	    			 if(KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_INVALID == eDataMsgRcptType) {
	    				 enumDataMsgReceiptType = DataMsgReceiptType.DATA_MSG_RECEIPT_INVALID;
	    			 }else if(KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_NONE == eDataMsgRcptType) {
	    				 enumDataMsgReceiptType = DataMsgReceiptType.DATA_MSG_RECEIPT_NONE;
	    			 }else if(KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_DELIVERED == eDataMsgRcptType) {
	    				 enumDataMsgReceiptType = DataMsgReceiptType.DATA_MSG_RECEIPT_DELIVERED;
	    			 }else if(KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_READ == eDataMsgRcptType) {
	    				 enumDataMsgReceiptType = DataMsgReceiptType.DATA_MSG_RECEIPT_READ;
	    			 }else if(KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_DELIVERED_READ == eDataMsgRcptType) {
	    				 enumDataMsgReceiptType = DataMsgReceiptType.DATA_MSG_RECEIPT_DELIVERED_READ;
	    			 }else if(KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_FILE_DOWNLOAD_COMPLETE == eDataMsgRcptType) {
	    				 enumDataMsgReceiptType = DataMsgReceiptType.DATA_MSG_RECEIPT_FILE_DOWNLOAD_COMPLETE;
	    			 }
	    			 else if(KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_MAX == eDataMsgRcptType) {
	    				 enumDataMsgReceiptType = DataMsgReceiptType.DATA_MSG_RECEIPT_MAX;
	    			 }else {
	    				 enumDataMsgReceiptType = null;
	    			 }

	    			 Logger2.trace(Logger2.SOURCE_APP, Logger2.LEVEL_INFO, Logger2.DIR_SEND, "SEND onShortDataReceiptMsgReceivedCallback");
                    Logger2.trace(Logger2.SOURCE_APP, Logger2.LEVEL_INFO, Logger2.DIR_CALLED, "CALLED onShortDataReceiptMsgReceivedCallback");
	    			 UIController.getEventDispatcher().getDataMessageListener().onShortDataReceiptMsgReceived(objReceiptMsg, enumDataMsgReceiptType);
				
				}catch (Exception e) {
					Logger2.debug (getLifecycleClassName(),"---KN_OnShortDataReceiptMessageRcvdCB() From exception" + e.getMessage());
					e.printStackTrace();
				}

		}
		/**
		 * Called when a short data message is received.
		 */
		@Override
		public void KN_OnShortDataRcvdCB( KN_DataMessageInfo messageInfo,
                                                KN_DataMessagePayloadContents contents, final KN_DATA_MSG_RECEIPT_TYPE  eDataMsgRcptType) {
			
			 Logger2.trace (Logger2.SOURCE_ENGINE, Logger2.LEVEL_DEBUG, Logger2.DIR_RETURNED, "RETURNED KN_OnShortDataRcvdCB");
			
		     SWIGTYPE_p_void smt;
		     // Wraps the engine's native payload pointer array without copying. Indexing into it
		     // is bounded only by uiNumPayload below, so that count must match the array the
		     // engine passed.
		     KN_DataMessagePayloadPtr_Array payloadArray = KN_DataMessagePayloadPtr_Array.frompointer(contents.getStPayload());
		     
		     final int payloadCount = contents.getUiNumPayload();
		    final JSONObject objDataMessageInfo = new JSONObject();
		    final JSONArray pDataMessagePayloadArray = new JSONArray();
		    JSONObject objOriginatorInfo 	= new JSONObject();
		    new JSONObject();

		    // Any failure while building the JSON is caught below, and the message is then dropped
		    // without reaching the listener.
		    try{
				 objOriginatorInfo.put("uri", 			messageInfo.getPOriginator().getUri());
				 objOriginatorInfo.put("name", 			messageInfo.getPOriginator().getName());
				 objOriginatorInfo.put("phoneNumber", 	messageInfo.getPOriginator().getPhoneNumber());


				 objDataMessageInfo.put("displayName", messageInfo.getDisplayName());
				 objDataMessageInfo.put("uiTimeStamp", messageInfo.getUiTimeStamp());
				 objDataMessageInfo.put("conversationID", messageInfo.getStSessionInfo().getSConversationID());

				 // This object is not used further in this method. The extended ID that is
				 // actually read comes from the session info below.
				 KN_ExtApplicationID poExtApplicationID = new KN_ExtApplicationID();
				 // Same rule as in the receipt callback. A nonzero numeric ID wins. Otherwise a
				 // valid extended ID contributes its length and type, plus its content when that
				 // is not empty.
				 if(messageInfo.getStSessionInfo().getApplicationID() != 0) {
					 objDataMessageInfo.put("sApplicationID", messageInfo.getStSessionInfo().getApplicationID());
				 }else {
					 KN_ExtApplicationID objExtApplicationID = messageInfo.getStSessionInfo().getSExtApplicationID();
					 if (KN_EXT_APP_ID_TYPE.KN_EXT_APP_ID_TYPE_INVALID != objExtApplicationID.getEExtAppIDType()) {
						 String applicationId = objExtApplicationID.getPExtAppIDContent();
						 if (applicationId != null && !applicationId.equals("")) {
							 objDataMessageInfo.put("sApplicationID", objExtApplicationID.getPExtAppIDContent());
						 }

						 objDataMessageInfo.put("uiContentLen", objExtApplicationID.getUiContentLen());
						 objDataMessageInfo.put("eExtAppIDType", objExtApplicationID.getEExtAppIDType());
					 }
				 }


				// Maps the engine's group indicator to the app enum. A value not listed here
				// leaves the result null.
				KN_DATA_MSG_GRP_INDICATOR_TYPE groupIndEnum = messageInfo.getEDataMsgGrpIndType();
				DataMessageGroupIndicatorType dataMessageGroupIndicatorEnum = null;
	    				if(groupIndEnum == KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_NONE)
	    					dataMessageGroupIndicatorEnum = DataMessageGroupIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_NONE;
	    				else if(groupIndEnum == KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_BROADCAST)
	    					dataMessageGroupIndicatorEnum = DataMessageGroupIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_BROADCAST;
	    				else if(groupIndEnum == KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_PUBLIC)
	    					dataMessageGroupIndicatorEnum = DataMessageGroupIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_PUBLIC;
	    				else if(groupIndEnum == KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_USER_REGROUP)
	    					dataMessageGroupIndicatorEnum = DataMessageGroupIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_USER_REGROUP;
	    				else if(groupIndEnum == KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_GRP_REGROUP)
	    					dataMessageGroupIndicatorEnum = DataMessageGroupIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_GRP_REGROUP;
	    				else if(groupIndEnum == KN_DATA_MSG_GRP_INDICATOR_TYPE.KN_DATA_MSG_GROUP_INDICATOR_TYPE_ABDG)
	    					dataMessageGroupIndicatorEnum = DataMessageGroupIndicatorType.ENUM_DATA_MSG_GROUP_INDICATOR_TYPE_ABDG;
				 objDataMessageInfo.put("eDataMsgGrpIndType", dataMessageGroupIndicatorEnum.getValue());
				 objDataMessageInfo.put("messageID", messageInfo.getStSessionInfo().getSMessageID());
				 objDataMessageInfo.put("originatorInfo", objOriginatorInfo);
				 objDataMessageInfo.put("pTerminatorPartyId", messageInfo.getPTerminatorPartyId());
				 objDataMessageInfo.put("pIsDgroup", messageInfo.getPIsDgroup());
				 objDataMessageInfo.put("subject", messageInfo.getSubject());
				 objDataMessageInfo.put("callingGroupNAME", messageInfo.getCallingGroupNAME());
	
				 // Same receipt mapping as in the receipt callback. An unlisted value yields null.
				 final DataMsgReceiptType enumDataMsgReceiptType;
	    			 if(KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_INVALID == eDataMsgRcptType) {
	    				 enumDataMsgReceiptType = DataMsgReceiptType.DATA_MSG_RECEIPT_INVALID;
	    			 }else if(KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_NONE == eDataMsgRcptType) {
	    				 enumDataMsgReceiptType = DataMsgReceiptType.DATA_MSG_RECEIPT_NONE;
	    			 }else if(KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_DELIVERED == eDataMsgRcptType) {
	    				 enumDataMsgReceiptType = DataMsgReceiptType.DATA_MSG_RECEIPT_DELIVERED;
	    			 }else if(KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_READ == eDataMsgRcptType) {
	    				 enumDataMsgReceiptType = DataMsgReceiptType.DATA_MSG_RECEIPT_READ;
	    			 }else if(KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_DELIVERED_READ == eDataMsgRcptType) {
	    				 enumDataMsgReceiptType = DataMsgReceiptType.DATA_MSG_RECEIPT_DELIVERED_READ;
	    			 }else if(KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_FILE_DOWNLOAD_COMPLETE == eDataMsgRcptType) {
	    				 enumDataMsgReceiptType = DataMsgReceiptType.DATA_MSG_RECEIPT_FILE_DOWNLOAD_COMPLETE;
	    			 }
	    			 else if(KN_DATA_MSG_RECEIPT_TYPE.KN_DATA_MSG_RECEIPT_MAX == eDataMsgRcptType) {
	    				 enumDataMsgReceiptType = DataMsgReceiptType.DATA_MSG_RECEIPT_MAX;
	    			 }else {
	    				 enumDataMsgReceiptType = null;
	    			 }
	    		// Maps the communication type the same way. An unlisted value is passed on to the
	    		// listener as null.
	    		final DataMsgCommType eDataMsgCommType;
	    			 KN_DATA_MSG_COMM_TYPE enumDataMsgCommType = messageInfo.getEDataMsgCommType();
	    			 if(KN_DATA_MSG_COMM_TYPE.KN_DATA_MSG_COMM_INVALID == enumDataMsgCommType) {
	    				 eDataMsgCommType = DataMsgCommType.DATA_MSG_COMM_INVALID;
	    			 }else if(KN_DATA_MSG_COMM_TYPE.KN_DATA_MSG_COMM_ONE_TO_ONE == enumDataMsgCommType) {
	    				 eDataMsgCommType = DataMsgCommType.DATA_MSG_COMM_ONE_TO_ONE;
	    			 }else if(KN_DATA_MSG_COMM_TYPE.KN_DATA_MSG_COMM_PRE_ARRANGED_GROUP == enumDataMsgCommType) {
	    				 eDataMsgCommType = DataMsgCommType.DATA_MSG_COMM_PRE_ARRANGED_GROUP;
	    			 }else if(KN_DATA_MSG_COMM_TYPE.KN_DATA_MSG_COMM_ADHOC_GROUP == enumDataMsgCommType) {
	    				 eDataMsgCommType = DataMsgCommType.DATA_MSG_COMM_ADHOC_GROUP;
	    			 }else if(KN_DATA_MSG_COMM_TYPE.KN_DATA_MSG_COMM_MAX == enumDataMsgCommType) {
	    				 eDataMsgCommType = DataMsgCommType.DATA_MSG_COMM_MAX;
	    			 }else {
	    				 eDataMsgCommType = null;
	    			 }

				 
				 // Payloads are read in native order, so the JSON array keeps the same order. An
				 // unsupported payload type anywhere in the list ends the whole callback through
				 // the return in the default branch, so nothing is sent to the listener for that
				 // message, even if earlier payloads were already converted.
				 for (int msgPayloadIndex = 0; msgPayloadIndex < payloadCount; msgPayloadIndex++) {
					 
					 KN_DataMessagePayload pMsgPayload = payloadArray.getitem(msgPayloadIndex);
					 KN_DATA_MSG_PAYLOAD_TYPE pEType = pMsgPayload.getEType();
				
						switch (pEType) {
							 case KN_DATA_MSG_PAYLOAD_TEXT: {
								 String pData1 = pMsgPayload.getPData1();
								 long uiLength = pMsgPayload.getUiLength();
								 JSONObject pDataMessagePayload = new JSONObject();
								 
								 pDataMessagePayload.put("eType", DataMsgPayloadKeys.DATA_MSG_PAYLOAD_TEXT);
								 pDataMessagePayload.put("pData",	pData1);
								 pDataMessagePayload.put("UiLength",	uiLength);
								 
								 pDataMessagePayloadArray.put(pDataMessagePayload);
								 
								 break;
							 }
								 
							 case KN_DATA_MSG_PAYLOAD_LOCATION: {
	
								 smt = pMsgPayload.getPData(); 
								 // The false flag is the SWIG ownership argument: this wrapper
								 // does not own the native location struct and will not free it.
								 // The struct stays owned by the engine's payload data.
								 KN_LocationInfo objLocationInfo = new KN_LocationInfo(SWIGTYPE_p_void.getCPtr(smt),false);
								 JSONObject pDataMessagePayload = new JSONObject();
	
								 pDataMessagePayload.put("eType", 		DataMsgPayloadKeys.DATA_MSG_PAYLOAD_LOCATION);
								 pDataMessagePayload.put("mcc",				objLocationInfo.getMcc());
								 pDataMessagePayload.put("mnc",				objLocationInfo.getMnc());
								 pDataMessagePayload.put("lac",				objLocationInfo.getLac());
								 pDataMessagePayload.put("cellId", 			objLocationInfo.getCellId());
								 pDataMessagePayload.put("latitude",			objLocationInfo.getLatitude());
								 pDataMessagePayload.put("longitude",			objLocationInfo.getLongitude());
								 pDataMessagePayload.put("horiztlAccuracy", 	objLocationInfo.getHoriztlAccuracy());
									
								 pDataMessagePayloadArray.put(pDataMessagePayload);
								 
								 break;
							 }

								// This return leaves the method itself, not just the switch or the
								// loop, so the dispatch at the end never runs for this message.
								default:
								 Logger2.debug (getLifecycleClassName(),"payload:"+pEType+" not supported");
							 return;
						}
				}

				 // This array is built only for the log line. The listener receives the bare
				 // objDataMessageInfo object.
				 JSONArray objDataMessageInfo1 = new JSONArray();
	
				 objDataMessageInfo1.put(objDataMessageInfo);

				 Logger2.debug (getLifecycleClassName(),"onShortDataReceivedCallback dataMessageInfo:"+(JsonUtils.toLogString(objDataMessageInfo1)));

				 Logger2.debug (getLifecycleClassName(),"onShortDataReceivedCallback enumDataMsgReceiptType:"+enumDataMsgReceiptType.getValue());

				 Logger2.debug (getLifecycleClassName(),"onShortDataReceivedCallback dataMessagePayloadArrays:"+pDataMessagePayloadArray);

				 Logger2.trace (Logger2.SOURCE_APP, Logger2.LEVEL_INFO, Logger2.DIR_SEND, "SEND onShortDataReceivedCallback");
				 Logger2.trace (Logger2.SOURCE_APP, Logger2.LEVEL_INFO, Logger2.DIR_CALLED, "CALLED onShortDataReceivedCallback");

				 UIController.getEventDispatcher().getDataMessageListener().onShortDataReceived(objDataMessageInfo, pDataMessagePayloadArray, enumDataMsgReceiptType, eDataMsgCommType);
				}
				catch (Exception e) {
					Logger2.debug (getLifecycleClassName(),"---KN_OnShortDataRcvdCB() From Exception: " + e.getStackTrace());
					e.printStackTrace();
				
				}
			}
		
		@Override
		 public void KN_OnShortDataStatusCB (long msgId, short isDeliverySuccess, KN_DataMessageSessionInfo session, KN_ERROR error){
			 try {
		    	 // A non-success error only changes the log level. The status is still built and
		    	 // dispatched to the listener either way.
		    	 if(error != KN_ERROR.KN_SUCCESS)
		    		 Logger2.trace(Logger2.SOURCE_ENGINE, Logger2.LEVEL_WARN, Logger2.DIR_RETURNED,"RETURNED KN_OnShortDataStatusCB Error: " + error);
		    	 else{
		    		 Logger2.trace (Logger2.SOURCE_ENGINE, Logger2.LEVEL_DEBUG, Logger2.DIR_RETURNED, "RETURNED KN_OnShortDataStatusCB");
		    	 }
	    			// msgId is the engine's data message ID. messageID and inReplyToMessageID come
	    			// from the session and are separate from it.
	    			JSONObject objStatus = new JSONObject();
	    			objStatus.put("uiDataMessageID", msgId);
	    			// The delivery flag is passed on as the raw short from the engine, with no
	    			// conversion to a boolean.
	    			objStatus.put("deliveryStatus", isDeliverySuccess);
	    			objStatus.put("conversationID", session.getSConversationID());
	    			objStatus.put("messageID", session.getSMessageID());
	    			objStatus.put("inReplyToMessageID", session.getSInReplyToMessageID());

				    Logger2.trace (Logger2.SOURCE_APP, Logger2.LEVEL_INFO, Logger2.DIR_SEND, "SEND onShortDataStatusCallback");
				    Logger2.debug(getLifecycleClassName(), "onShortDataStatusCallback: "  +  objStatus);
				    Logger2.trace (Logger2.SOURCE_APP, Logger2.LEVEL_INFO, Logger2.DIR_CALLED, "CALLED onShortDataStatusCallback");
				    UIController.getEventDispatcher().getDataMessageListener().onShortDataStatus(objStatus);
				}catch (Exception e) {
				    e.printStackTrace();
				}
			}

		@Override
		public void KN_OnStatusMessageDeliveryStatusCB(
				long uiMessageId, short bIsDeliverySuccess,
				KN_ERROR dgPDataMessageInfo) {
			Logger2.debug(getLifecycleClassName(), "SM >>---------KN_OnStatusMessageDeliveryStatusCB -----ID " + uiMessageId + "isDeliverySuccess  " + (int) bIsDeliverySuccess + "ERROR  " + dgPDataMessageInfo);
			try{
				// Delivery status for status messages goes to StatusMessageManager rather than to
				// the data message listener. Exceptions from it are logged and not rethrown.
				StatusMessageManager.getInstance().onStatusMessageDeliveryStatus(uiMessageId, bIsDeliverySuccess, dgPDataMessageInfo);

			}catch (Exception e) {
				Logger2.debug(getLifecycleClassName(), "----------KN_OnStatusMessageDeliveryStatusCB() >>  Error! ----- "+e.getMessage());
			}
		}

		@Override
		  public void KN_OnShutDownCompleteCB(KN_SHUTDOWN_REASON reason){
			 try{
		     Logger2.debug (getLifecycleClassName(), "KN_OnShutDownCompleteCB: " +reason);
		     // The engine state is updated before the event sink is told about the shutdown, so
		     // code reacting to onShutdownComplete already sees the new state.
		     CdeLifecycleManager.setEngineState(CdeLifecycleManager.this, 1);
		     CdeLifecycleManager.getEventSink(CdeLifecycleManager.this).onShutdownComplete();
			 }catch (Exception e) {
					Logger2.error(getLifecycleClassName(),e);
			}
		}

	
	}
}
