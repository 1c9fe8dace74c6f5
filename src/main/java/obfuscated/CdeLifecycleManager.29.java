package obfuscated;
import android.os.PowerManager;
import com.kn.jni.KN_LocationInfo;
import com.kn.jni.KN_STATUSMESSAGE_TYPE;
import com.kn.jni.KN_STATUS_MESSAGE_ALERT_TYPE;
import com.kn.jni.KN_StatusMessageIDs;
import com.kn.jni.KN_StatusMessageInfo;
import java.util.LinkedList;
import org.json.JSONObject;

public class CdeLifecycleManager implements CdeInterface {
     
    public JSONObject pendingConfig;
    public PowerManager.WakeLock wakeLock;

    public int state;
     
    
    /**
     * Inner class that implements native callback
     */
    public class EngineCallback extends com.kn.jni.Callback {

		@Override
		public void KN_OnStatusMessageRecievedCB(final KN_STATUS_MESSAGE_ALERT_TYPE alertType, final KN_StatusMessageInfo msgInfo) {
			Logger2.log(getLifecycleClassName(),	"SM >> ---------KN_OnStatusMessageRecievedCB Entry----- ");
			try
			 {
					{
						Logger2.log(getLifecycleClassName(), "SM >> ---------KN_OnStatusMessageRecievedCB Thread Entry----- smAlertType: " + alertType);
						
						// UPDATE alerts are dropped here and never reach the event sink; only
						// other alert types are turned into status messages.
						if(alertType == KN_STATUS_MESSAGE_ALERT_TYPE.KN_STATUS_MESSAGE_ALERT_TYPE_UPDATE)
						{
							return; // do nothing
						}	
						
						ParticipantData senderParticipantData = null;
						LinkedList<ParticipantData> recipientParticipantData = null;
						MessageIdSet messageIdSet = null;
						CallInfo callInfo = null;
						
						KN_STATUSMESSAGE_TYPE statusMsgType = KN_STATUSMESSAGE_TYPE.KN_STATUSMESSAGE_TYPE_INVALID;
						 
						if(msgInfo != null) {
						
						// process sender details
							if(msgInfo.getOriginator() != null) {
								// The constructor is chosen by which of name and phone number are
								// present; the URI is passed as is, even when null.
								if(msgInfo.getOriginator().getName() != null && msgInfo.getOriginator().getPhoneNumber() != null)
									senderParticipantData = new ParticipantData(msgInfo.getOriginator().getUri(), msgInfo.getOriginator().getName(), msgInfo.getOriginator().getPhoneNumber());
								else if(msgInfo.getOriginator().getName() != null) {
									senderParticipantData = new ParticipantData(msgInfo.getOriginator().getUri(), msgInfo.getOriginator().getName());
								} else {
									senderParticipantData = new ParticipantData(msgInfo.getOriginator().getUri());
								}
							}
							
						// process recipient details
						if(msgInfo.getSmParticipantInfo() != null) {
							ParticipantData recipient = null;
							// Only one-to-one and group types produce a recipient; any other type
							// leaves the recipient null, so the message is dropped.
							switch(msgInfo.getSmParticipantType()) {
							case KN_STATUSMESSAGE_PARTICIPANT_TYPE_ONE_TO_ONE:	
								recipient =	new ParticipantData(msgInfo.getSmParticipantInfo().getContactID(), msgInfo.getSmParticipantType());
								break;
							case KN_STATUSMESSAGE_PARTICIPANT_TYPE_GROUP:
								recipient =	new ParticipantData(msgInfo.getSmParticipantInfo().getGroupID(), msgInfo.getSmParticipantType());
								break;
								
							}
							if(recipient != null)
							{
								recipientParticipantData = new LinkedList<ParticipantData>();
								recipientParticipantData.add(recipient);
							}
						}			
						
						// process call info
						
						if(msgInfo.getSmValue() != null) {
							
							String longDescText = null;
							String shortDescText = null;
							String formBuff = null;
												
							if(msgInfo.getSmValue().getStatusMsgText() != null) {
								if(msgInfo.getSmValue().getStatusMsgText().getLongDescText() != null) {
									// Text is encoded to UTF-8 bytes and decoded again with the
									// same charset, which yields an equal string;
									// getBytes("UTF-8") can throw a checked encoding exception,
									// which the catch below handles.
									String tempStr5 = new String(msgInfo.getSmValue().getStatusMsgText().getLongDescText().getPbuf().getBytes("UTF-8"), "UTF-8");
									longDescText = tempStr5;
								}
								 
								if(msgInfo.getSmValue().getStatusMsgText().getShortDescText() != null) {
									String tempStr5 = new String(msgInfo.getSmValue().getStatusMsgText().getShortDescText().getPbuf().getBytes("UTF-8"), "UTF-8");
									shortDescText = tempStr5;
								}
							}
							
							statusMsgType = msgInfo.getSmValue().getStatusMsgType();
							
							int statusMsgID = msgInfo.getSmValue().getStatusMsgID();
							int orderID = msgInfo.getSmValue().getOrderID();
										
							// Call info needs a message id other than -1, both description texts
							// and a valid type; with any of these missing, callInfo stays null and
							// no event is sent.
							if(statusMsgID != -1 && longDescText != null && shortDescText != null && statusMsgType != KN_STATUSMESSAGE_TYPE.KN_STATUSMESSAGE_TYPE_INVALID)
							{
										if(statusMsgType == KN_STATUSMESSAGE_TYPE.KN_STATUSMESSAGE_TYPE_FORM)
										{
											// This reads the form text without a null check, so a
											// FORM message without form text throws here and ends
											// up in the catch below.
											String tempStr5 = new String(msgInfo.getSmValue().getStatusMsgText().getFormText().getPbuf().getBytes("UTF-8"), "UTF-8");
											formBuff = tempStr5;
										}
										
										if(msgInfo.getSmLocationInfo() == null)
											callInfo = new CallInfo(statusMsgID, orderID, statusMsgType, longDescText, shortDescText, formBuff);
										else {
											KN_LocationInfo locationInfoParcel = msgInfo.getSmLocationInfo();
											LocationData locationData = new LocationData(locationInfoParcel);
											callInfo = new CallInfo(statusMsgID, orderID, statusMsgType, longDescText, shortDescText, formBuff, locationData);
										}
										
								}
										
									}			
								
					
						// process message ids
						if(msgInfo.getSmID() != null) {
							
							KN_StatusMessageIDs messageIDInfo = msgInfo.getSmID();
							// The in-reply-to id is passed without a null check, while the
							// conversation and message ids must both be present.
							if(messageIDInfo.getConversationID() != null && messageIDInfo.getMessageID() != null)
									messageIdSet = new MessageIdSet(messageIDInfo.getConversationID(), messageIDInfo.getMessageID(), messageIDInfo.getInReplyToMessageID());
						
						}
						
						// An event is sent only when sender, recipient, message ids and call info
						// were all built; if any part is missing or invalid the message is dropped
						// without logging why.
						if(senderParticipantData != null && recipientParticipantData != null && messageIdSet != null && callInfo != null) {
							StatusMessage statusMessage = new StatusMessage(senderParticipantData, recipientParticipantData, messageIdSet, msgInfo.getEvent_timeStamp(), callInfo);
							MessageEvent messageEvent = new MessageEvent(statusMessage);
									// call the sink event
							getEventSink(CdeLifecycleManager.this).onEvent(messageEvent);	 
								} 
						}
								
					}
			// This exit log is skipped on the UPDATE early return and when an exception is thrown.
			Logger2.log(getLifecycleClassName(), "SM >> ---------KN_OnStatusMessageRecievedCB Thread Exit----- ");
			} catch (Exception ex) {
				// Any exception, including a null from the native data, is logged and swallowed so
				// that it does not propagate back into the native caller.
				Logger2.log(getLifecycleClassName(), "----------KN_OnStatusMessageRecievedCB() >>  Error! ----- " + ex.getMessage());
			}
			
			Logger2.log(getLifecycleClassName(), "SM >> ---------KN_OnStatusMessageRecievedCB Exit----- ");
	}
    }
    	
}
