package com.fenmezo.kap.accessory;

import com.fenmezo.kap.accesory.interfaces.EnumEventAck;
import com.fenmezo.kap.accesory.interfaces.EnumEventAckStatus;
import com.fenmezo.kap.accesory.interfaces.EnumEventRequests;
import com.fenmezo.kap.accesory.interfaces.EnumTransportInterface;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.util.Logger;

/**
 * Holds the fields from the most recently parsed KAP message. A field missing from a new message
 * keeps its earlier value, so acks and requests built later echo whatever SI, VI and TI were last
 * seen.
 */
public class MessageHandler {
	public MessageHandler() {
	}
	
	public final String placeholder = "NONE";
	public String eventAction = "NONE";
	public int sessionId = -1;
	public int versionId = -1;
	public int transactionId = -1;
	public String accessoryType = null;
	public String modelName = null;
	public long featureCapabilities = -1;
	public long featuresRequested  = -1;
	public int callType = 0;
	public String indexList = null;
	public String uriList = null;
	public String softwareVersion = null;

	public EnumTransportInterface transportInterface = EnumTransportInterface.ENUM_INVALID_INTERFACE;

	public static MessageHandler instance = null;

	public static synchronized MessageHandler getInstance() {
		if (instance == null) {
			instance = new MessageHandler();
		}
		return instance;
	}

	/*
	 * @brief This API parses the received Message payload at the client.\n
	 * @param[in]  pKapMessage - KAP Message payload parsed\n
	 * @return: integer value which indicates if the API was successful or
	 * not
	 */
	public int parseMessage(String pKapMessage,int bytesRead) {
		if (pKapMessage != null) {

			// The URI list is the only field reset when its key is missing, so a previous UR value
			// cannot leak into this message. The test is a plain substring match, so "UR" inside
			// any value also counts.
			if (!pKapMessage.contains("UR")) {
				uriList = null;
			}

			// The payload is NAME=VALUE pairs separated by ';'. For example,
			// "ET=102;SI=5;VI=1;TI=9;\r" splits into five tokens. The last token, "\r", has no '='
			// and is logged as bad. A value containing '=' is rejected too. So is "NAME=" with an
			// empty value, because split drops the trailing empty string.
			String[] ParamToken = pKapMessage.split(";"); /* Split the msg string
																	 * based on ; (delimiter)
																	 */

			int numParamList = ParamToken.length;
			/* Iterating parameters in esnmessage payload */
			for (int i = 0; i < numParamList; i++) {
				if (ParamToken[i] != null || !ParamToken[i].equals(" ")) {
					String[] assgnToken = ParamToken[i].split("=");

					if (assgnToken.length == 2)
						applyField(assgnToken[0], assgnToken[1]);
					else// Token not of format <NAME>=<VALUE>
						Logger.logInfo("com.fenmezo.kap.accessory.accessory",
								"MsgData is not good");
				}
			}
		}
		return 0;
	}


	/**
	 * Event codes 100 through 113 map to action strings. Any other code, including the -1 set when
	 * an EA field arrives, resets the action to "NONE".
	 */
	public final void setEventAction(int iConnectionEvent) {
		/* This function sets the event type parsed from the message */

		switch (iConnectionEvent) {

		case 100: 	/*Init event recieved*/
			Logger.logInfo(
					"com.fenmezo.kap.accessory.accessory",
					"in setEventType(): Setting ET = " + "PTT Key Down");
			eventAction = "poc.kap.action.Init";
			break;
	
		case 101:
			Logger.logInfo(
					"com.fenmezo.kap.accessory.accessory",
					"in setEventType(): Setting ET = " + "PTT Call Setup");
			eventAction = "poc.kap.action.ptt_call_setup";
			break;
			
		case 102:
			Logger.logInfo(
					"com.fenmezo.kap.accessory.accessory",
					"in setEventType(): Setting ET = " + "PTT Key Down");
			eventAction = "poc.kap.action.ptt_key_down";
			break;

		case 103:
			Logger.logInfo("com.fenmezo.kap.accessory.accessory",
					"in setEventType(): Setting ET = " + "PTT Key Up");
			eventAction = "poc.kap.action.ptt_key_up";
			break;

		case 104:
			Logger.logInfo("com.fenmezo.kap.accessory.accessory",
					"in setEventType(): Setting ET = " + "End call");
			eventAction = "poc.kap.action.ptt_end_call";
			break;

		case 105:
			Logger.logInfo("com.fenmezo.kap.accessory.accessory",
					"in setEventType(): Setting ET = " + "End call");
			eventAction = "poc.kap.action.send_ipa";
			break;

		case 106:
			Logger.logInfo("com.fenmezo.kap.accessory.accessory",
					"in setEventType(): Setting ET = " + "JOG DIAL UP");
			eventAction = "poc.kap.action.ptt_jog_dial_up";
			break;

		case 107:
			Logger.logInfo("com.fenmezo.kap.accessory.accessory",
					"in setEventType(): Setting ET = " + "JOG DIAL DOWN");
			eventAction = "poc.kap.action.ptt_jog_dial_down";
			break;

		case 108:
			Logger.logInfo("com.fenmezo.kap.accessory.accessory",
					"in setEventType(): Setting ET = " + "EMERGENCY");
			eventAction = "poc.kap.action.ptt_emergency";
			break;

		case 109:
			Logger.logInfo("com.fenmezo.kap.accessory.accessory",
					"in setEventType(): Setting ET = " + "EMERGENCY");
			eventAction = "poc.kap.action.speaker_on";
			break;

		case 110:
			Logger.logInfo("com.fenmezo.kap.accessory.accessory",
					"in setEventType(): Setting ET = " + "EMERGENCY");
			eventAction = "poc.kap.action.speaker_off";
			break;

		case 111:
			Logger.logInfo("com.fenmezo.kap.accessory.accessory",
					"in setEventType(): Setting ET = " + "EMERGENCY");
			eventAction = "poc.kap.action.presence_dnd";
			break;

		case 112:
			Logger.logInfo("com.fenmezo.kap.accessory.accessory",
					"in setEventType(): Setting ET = " + "EMERGENCY");
			eventAction = "poc.kap.action.presence_available";
			break;

		case 113:
			Logger.logInfo("com.fenmezo.kap.accessory.accessory",
					"in setEventType(): Setting ET = " + "EMERGENCY");
			eventAction = "poc.kap.action.logout";
			break;

		default:
			eventAction = placeholder; /* Not a valid event */
			break;
		}
	}

	/*
	 * @brief This API is used to get the Event type received\n
	 * @param[in]  none
	 * @return: EventTypeValue\n
	 */
	public String getEventAction() {
		return eventAction;
	}

	/*
	 * @brief This API is used to get the session identifier parameter received
	 * in the message\n
	 * @param[in]  none
	 * @return: Integer
	 */
	public int getSessionIdentifier() {
		Logger.logInfo(
				"com.fenmezo.kap.accessory.accessory",
				"in getSessionIdentifier(): SI = " + this.sessionId);
		return this.sessionId;
	}

	/*
	 * @brief This API is used to get the Version identifier parameter received
	 * in the message\n
	 * @param[in]  none
	 * @return: Integer
	 */

	public int getVersionIdentifier() {
		Logger.logInfo(
				"com.fenmezo.kap.accessory.accessory",
				"in getVersionIdentifier(): VI = " + this.versionId);
		return this.versionId;
	}

	/*
	 * @brief This API is used to get the Transaction identifier parameter
	 * received
	 * in the message\n
	 * @param[in]  none
	 * @return: Integer
	 */

	public int getTransactionIdentifier() {
		Logger.logInfo(
				"com.fenmezo.kap.accessory.accessory",
				"in getTransactionIdentifier(): TI = " + this.transactionId);
		return this.transactionId;
	}

	/*
	 * @brief This API is used to get the Feature capabilities parameter
	 * received
	 * in the message\n
	 * @param[in]  none
	 * @return: long
	 */

	public long getFeatureCapabilities() {
		Logger.logInfo(
				"com.fenmezo.kap.accessory.accessory",
				"in getFeatureCapabilities(): FC = "
						+ this.featureCapabilities);
		return this.featureCapabilities;
	}

	/*
	 * @brief This API is used to get the Features requested parameter
	 * received
	 * in the message\n
	 * @param[in]  none
	 * @return: long
	 */

	public long getFeaturesRequested() {
		Logger.logInfo(
				"com.fenmezo.kap.accessory.accessory",
				"in getFeaturesRequested(): FC = "
						+ this.featuresRequested);
		return this.featuresRequested;
	}

	/*
	 * @brief This API is used to get the model Name parameter received
	 * in the message\n
	 * @param[in]  none
	 * @return: String
	 */

	public String getModelName() {
		Logger.logInfo(
				"com.fenmezo.kap.accessory.accessory",
				"in getModelName(): MN = "
						+ this.modelName);
		return this.modelName;
	}

	/*
	 * @brief This API is used to get the Accessory type parameter received
	 * in the message\n
	 * @param[in]  none
	 * @return: String
	 */

	public String getAccessoryType() {
		Logger.logInfo(
				"com.fenmezo.kap.accessory.accessory",
				"in getAccessoryType(): AT = "
						+ this.accessoryType);
		return this.accessoryType;
	}

	/*
	 * @brief This API is used to get the Call Type parameter received
	 * in the message\n
	 * @param[in]  none
	 * @return: Integer
	 */

	public int getCallType() {
		Logger.logInfo(
				"com.fenmezo.kap.accessory.accessory",
				"in getCallType(): CT = "
						+ this.callType);
		return this.callType;
	}

	/*
	 * @brief This API is used to get the Index parameter received
	 * in the message\n
	 * @param[in]  none
	 * @return: Integer Array
	 */

	public int[] getIndexList() {
		String[] stringList = null;
		int[] integerList = null;
		Logger.logInfo(
				"com.fenmezo.kap.accessory.accessory",
				"in getIndex(): IN = "
						+ this.indexList);

		if(this.indexList != null){
			stringList = this.indexList.split(",");
			if(this.getCallType() == 2){
				integerList = new int[stringList.length];
				for(int i=0; i< stringList.length;i++){
					integerList[i] = Integer.parseInt(stringList[i]);
				}

				return  integerList;
			}

		}
		return  null;
	}

	/*
	 * @brief This API is used to get the Uri parameter received
	 * in the message\n
	 * @param[in]  none
	 * @return: String Array
	 */

	public String[] getUriList() {
		String[] stringList = null;
		String[] uriList = null;
		Logger.logInfo(
				"com.fenmezo.kap.accessory.accessory",
				"in getURIList(): URI = "
						+ this.uriList);

		if(this.uriList != null){
			stringList = this.uriList.split(",");
			if(this.getCallType() == 2){
				uriList = new String[stringList.length];
				for(int i=0; i< stringList.length;i++){
					uriList[i] =  stringList[i];
				}

				return  uriList;
			}

		}
		return  null;
	}

	/*
	 * @brief This API is used to get the First Index if call type is 0 or 1
	 * in the message\n
	 * @param[in]  none
	 * @return: Integer
	 */

	public int getFirstIndex() {
		String[] stringList = null;

		Logger.logInfo(
				"com.fenmezo.kap.accessory.accessory",
				"in getIndex(): IN = "
						+ this.indexList);

		if(this.indexList != null){
			stringList = this.indexList.split(",");
			if(this.getCallType() == 0 || this.getCallType() == 1){
				return  Integer.parseInt(stringList[0]);
			}

		}
		return  0;
	}
	/*
	 * @brief This API is used to get the URI if call type is 0 or 1
	 * in the message\n
	 * @param[in]  none
	 * @return String
	 */

	public String getFirstUri() {
		String[] stringList = null;

		Logger.logInfo(
				"com.fenmezo.kap.accessory.accessory",
				"in getURIList(): URI = "
						+ this.uriList);

		if(this.uriList != null){
			stringList = this.uriList.split(",");
			if(this.getCallType() == 0 || this.getCallType() == 1){
				return  stringList[0];
			}

		}
		return  null;
	}


	/*
	 * @brief This API builds an acknowlegdement message which is to be sent from this
	 * client for the messages received from the other side.
	 * @param[in]  EventtypeVal(Which event's ACK is to be built)
	 * @param[in]  AckResult(Status of operation)
	 * @return acknowledgement message string\n
	 */

	public String buildAck(EnumEventAck EventTypeVal,EnumEventAckStatus AckResult){
		String MessageToSend = "EA=";
		String msgEndFlag = ";\r";
		String Ack_Msg = "EA=";

		/******************************************************************/
		/* Append parameters looking at the eventType parameter provided */
		/******************************************************************/

		Logger.logInfo("com.fenmezo.kap.accessory.accessory", "onSendAck()"+"- EnumBtEventAck " +EventTypeVal.name()+ "EnumBtEventAckStatus" +AckResult.name());

		switch(EventTypeVal) {

		case ENUM_EVENT_INIT_ACK:{
			Ack_Msg = "EA=100;CV=" + DroidApiManager.getInstance().getSerialNumber();
		}
		break;
		case ENUM_EVENT_PTT_CALL_SETUP_ACK:
			Ack_Msg = "EA=101";
			break;		
		
		case ENUM_EVENT_PTT_KEY_DOWN_ACK:
			Ack_Msg = "EA=102";
			break;

		case ENUM_EVENT_PTT_KEY_UP_ACK:
			Ack_Msg = "EA=103";
			break;

		case ENUM_EVENT_PTT_END_CALL_ACK:
			Ack_Msg = "EA=104";
			break;

		case ENUM_EVENT_SEND_IPA_ACK:
			Ack_Msg = "EA=105";
			break;
			
		case ENUM_EVENT_JOG_DIAL_UP_ACK:
			Ack_Msg = "EA=106";
			break;

		case ENUM_EVENT_JOG_DIAL_DOWN_ACK:
			Ack_Msg = "EA=107";
			break;
		
		case ENUM_EVENT_EMERGENCY_ACK:
			Ack_Msg = "EA=108";
			break;

		case ENUM_EVENT_SPEAKER_ON_ACK:
			Ack_Msg = "EA=109";
			break;

		case ENUM_EVENT_SPEAKER_OFF_ACK:
			Ack_Msg = "EA=110";
			break;

		case ENUM_EVENT_PRESENCE_DND_ACK:
			Ack_Msg = "EA=111";
			break;

		case ENUM_EVENT_PRESENCE_AVAILABLE_ACK:
			Ack_Msg = "EA=112";
			break;

		case ENUM_EVENT_LOGOUT_ACK:
			Ack_Msg = "EA=113";
			break;

		default:
		{
			Ack_Msg = "EA=";
		}
		break;
		}
		// SI, VI and TI come from the last parsed message and are -1 if none has arrived. The ack
		// must be built before the next message is parsed over them.
		MessageToSend      = Ack_Msg + ";SI=" + this.getSessionIdentifier() + ";VI=" + this.getVersionIdentifier()
				+ ";TI=" + this.getTransactionIdentifier();

		switch(AckResult) {
		case ENUM_EVENT_SUCCESS:
			MessageToSend += ";SC=0";
			break;
		case  ENUM_EVENT_FAILURE:
			MessageToSend += ";SC=1";
			break;
		// A status other than success or failure leaves SC empty, giving "...;SC=;\r".
		default:
		{
			MessageToSend += ";SC=";
			Logger.logInfo("com.fenmezo.kap.accessory.accessory", "Invalid Acknowledgement parameters recieved! ");
		}
		break;
		}
		MessageToSend = MessageToSend + msgEndFlag;

		return MessageToSend;
	}	
	/*!
	 * @brief Stores a single <NAME>=<VALUE> parameter parsed from the message
	 * @param[in] pParamName - parameter name \n
	 * @param[in] pParamValue - parameter value \n
	 */

	public final void applyField(String pParamName, String pParamValue) {

		Logger.logInfo("com.fenmezo.kap.accessory.accessory", "getEventType(): pParamvalue " + pParamName
				+ " pEventTypeValue " + pParamValue);
		/* Appending eventType parameter */
		if(pParamName.equals("ET")){
			setEventAction(Integer.parseInt(pParamValue));
		}
		else if(pParamName.equals("VI")){
			this.versionId = Integer.parseInt(pParamValue);
		}
		else if(pParamName.equals("SI")){
			this.sessionId = Integer.parseInt(pParamValue);
		}
		else if(pParamName.equals("TI")){
			this.transactionId = Integer.parseInt(pParamValue);
		}
		else if(pParamName.equals("EA")){
			setEventAction(-1);
		}
		else if(pParamName.equals("AT")){
			setAccessoryType(Integer.parseInt(pParamValue));
		}
		else if(pParamName.equals("MN")){
			modelName =  pParamValue;
		}
		else if(pParamName.equals("FC")){
			// FC is parsed as an int, so it accepts only int range, while FR is parsed as a long.
			featureCapabilities =  Integer.parseInt(pParamValue);
		}
		else if(pParamName.equals("FR")){
			featuresRequested =  Long.parseLong(pParamValue);
		}
		else if(pParamName.equals("CT")){
			// The call type decides how IN and UR are read: 2 returns the whole lists, and 0 or 1
			// returns only the first entry.
			callType =  Integer.parseInt(pParamValue);
		}
		else if(pParamName.equals("IN")){
			indexList =  pParamValue;
		}
		else if(pParamName.equals("UR")){
			uriList =  pParamValue;
		}
		else if(pParamName.equals("CV")){
			softwareVersion =  pParamValue;
		}
		else {
			Logger.logInfo("com.fenmezo.kap.accessory.accessory", "No Match found");
		}

	}

	/*
	 * @brief Check if a particular Request by CDE is supported by Accessory. \n
	 * @param[in]  EventtypeVal (Which event type is to be built)
	 * @return boolean true or false\n
	 */

	public boolean isFeatureRequested(EnumEventRequests EventTypeVal){
		Logger.logInfo("com.fenmezo.kap.accessory.accessory", "in IsFeaturesRequested(): FR = " + this.featuresRequested);
		// Request n in this list tests bit n, from 1 through 13. Bit 0 is never consulted.
		switch (EventTypeVal) {
		case ENUM_EVENT_REGISTER_SUCCESS_REQ:
			return  isFeatureBitSet(this.featuresRequested, 1);
		case ENUM_EVENT_REGISTER_FAILED_REQ:
			return  isFeatureBitSet(this.featuresRequested, 2);
		case ENUM_EVENT_INCOMING_CALL_REQ:
			return  isFeatureBitSet(this.featuresRequested, 3);
		case ENUM_EVENT_IPA_RECEIVED_REQ:
			return  isFeatureBitSet(this.featuresRequested, 4);
		case ENUM_EVENT_TALK_PERMITTED_REQ:
			return  isFeatureBitSet(this.featuresRequested, 5);
		case ENUM_EVENT_FIRST_AUDIO_PACKET_REQ:
			return  isFeatureBitSet(this.featuresRequested, 6);
		case ENUM_EVENT_TALK_BURST_ENDED_REQ:
			return  isFeatureBitSet(this.featuresRequested, 7);
		case ENUM_EVENT_CALL_ENDED_REQ:
			return  isFeatureBitSet(this.featuresRequested, 8);
		case ENUM_EVENT_VOLUME_UP_REQ:
			return  isFeatureBitSet(this.featuresRequested, 9);
		case ENUM_EVENT_VOLUME_DOWN_REQ:
			return  isFeatureBitSet(this.featuresRequested, 10);
		case ENUM_EVENT_WAKEUP_REQ:
			return  isFeatureBitSet(this.featuresRequested, 11);
		case ENUM_EVENT_SLEEP_REQ:
			return  isFeatureBitSet(this.featuresRequested, 12);
		case ENUM_EVENT_ACCESSORY_QUERY_REQ:
			return  isFeatureBitSet(this.featuresRequested, 13);
		default:{
			Logger.logInfo("com.fenmezo.kap.accessory.accessory", "Invalid request parameters recieved! ");
			return false;
		}
		}
	}

	/**
	 * Bit positions count from 0, so position 1 tests mask 2. For example, FR=6 (binary 110) sets
	 * bits 1 and 2 only. With the default of -1, every bit is set, so every request counts as
	 * requested until an FR arrives.
	 */
	public static boolean isFeatureBitSet(long number, int bitPosition) {
		long pbitNumber = 1L << bitPosition;
		return (number & pbitNumber) != 0;
	}

	/*
	 * @brief Builds a request message which is to be sent to the KAP for requesting any event.
	 * @param[in]  EventtypeVal (Which event type is to be built)
	 * @return Corresponding request format string\n
	 */

	public String buildRequest(EnumEventRequests EventTypeVal){
		Logger.logInfo("com.fenmezo.kap.accessory.accessory", "onSendRequest()" +"- Request Type : "+EventTypeVal.name());
		String MessageToSend = new String("");
		String msgEndFlag = ";\r";
		/*************************************************************/
		/* Check if feature was requested by the Accessory at INIT */
		/***********************************************************/
		if(!isFeatureRequested(EventTypeVal))
		{
			return null;
		}

		/****************************************************************/
		/* Append parameters looking at the eventType parameter provided*/
		/**************************************************************/
		switch(EventTypeVal) {

		case ENUM_EVENT_REGISTER_SUCCESS_REQ:
		{
			MessageToSend += "ET=201;";
			MessageToSend += "SI=" + this.getSessionIdentifier() + ";";

			MessageToSend += "VI=" + this.getVersionIdentifier() + ";";
			MessageToSend += "TI=" + this.getTransactionIdentifier();
		}
		break;

		case ENUM_EVENT_REGISTER_FAILED_REQ:
		{
			MessageToSend += "ET=202;";
			MessageToSend += "SI=" + this.getSessionIdentifier() + ";";

			MessageToSend += "VI=" + this.getVersionIdentifier() + ";";
			MessageToSend += "TI=" + this.getTransactionIdentifier();
		}
		break;

		case ENUM_EVENT_INCOMING_CALL_REQ:
		{
			MessageToSend += "ET=203;";
			MessageToSend += "SI=" + this.getSessionIdentifier() + ";";
			MessageToSend += "VI=" + this.getVersionIdentifier() + ";";
			MessageToSend += "TI=" + this.getTransactionIdentifier();
		}
		break;

		case ENUM_EVENT_IPA_RECEIVED_REQ:
		{
			MessageToSend += "ET=204;";
			MessageToSend += "SI=" + this.getSessionIdentifier() + ";";
			MessageToSend += "VI=" + this.getVersionIdentifier() + ";";
			MessageToSend += "TI=" + this.getTransactionIdentifier();
		}
		break;

		case ENUM_EVENT_TALK_PERMITTED_REQ:
		{
			MessageToSend += "ET=205;";
			MessageToSend += "SI=" + this.getSessionIdentifier() + ";";
			MessageToSend += "VI=" + this.getVersionIdentifier() + ";";
			MessageToSend += "TI=" + this.getTransactionIdentifier();
		}
		break;
		case ENUM_EVENT_FIRST_AUDIO_PACKET_REQ:
		{
			MessageToSend += "ET=206;";
			MessageToSend += "SI=" + this.getSessionIdentifier() + ";";
			MessageToSend += "VI=" + this.getVersionIdentifier() + ";";
			MessageToSend += "TI=" + this.getTransactionIdentifier();
		}
		break;

		case ENUM_EVENT_TALK_BURST_ENDED_REQ:
		{
			MessageToSend += "ET=207;";
			MessageToSend += "SI=" + this.getSessionIdentifier() + ";";
			MessageToSend += "VI=" + this.getVersionIdentifier() + ";";
			MessageToSend += "TI=" + this.getTransactionIdentifier();
		}
		break;

		case ENUM_EVENT_CALL_ENDED_REQ:
		{
			MessageToSend += "ET=208;";
			MessageToSend += "SI=" + this.getSessionIdentifier() + ";";
			MessageToSend += "VI=" + this.getVersionIdentifier() + ";";
			MessageToSend += "TI=" + this.getTransactionIdentifier();
		}
		break;

		case ENUM_EVENT_VOLUME_UP_REQ:
		{
			MessageToSend += "ET=209;";
			MessageToSend += "SI=" + this.getSessionIdentifier() + ";";
			MessageToSend += "VI=" + this.getVersionIdentifier() + ";";
			MessageToSend += "TI=" + this.getTransactionIdentifier();
		}
		break;

		case ENUM_EVENT_VOLUME_DOWN_REQ:
		{
			MessageToSend += "ET=210;";
			MessageToSend += "SI=" + this.getSessionIdentifier() + ";";
			MessageToSend += "VI=" + this.getVersionIdentifier() + ";";
			MessageToSend += "TI=" + this.getTransactionIdentifier();
		}
		break;

		case ENUM_EVENT_WAKEUP_REQ:
		{
			MessageToSend += "ET=211;";
			MessageToSend += "SI=" + this.getSessionIdentifier() + ";";
			MessageToSend += "VI=" + this.getVersionIdentifier() + ";";
			MessageToSend += "TI=" + this.getTransactionIdentifier();
		}
		break;

		case ENUM_EVENT_SLEEP_REQ:
		{
			MessageToSend += "ET=212;";
			MessageToSend += "SI=" + this.getSessionIdentifier() + ";";
			MessageToSend += "VI=" + this.getVersionIdentifier() + ";";
			MessageToSend += "TI=" + this.getTransactionIdentifier();
		}
		break;

		case ENUM_EVENT_ACCESSORY_QUERY_REQ:
		{
			MessageToSend += "ET=213;";
			MessageToSend += "SI=" + this.getSessionIdentifier() + ";";
			MessageToSend += "VI=" + this.getVersionIdentifier() + ";";
			MessageToSend += "TI=" + this.getTransactionIdentifier();
		}
		break;

		default:
		{
			Logger.logInfo("com.fenmezo.kap.accessory.accessory", "Invalid request parameters recieved! ");

		}
		break;
		}
		MessageToSend = MessageToSend + msgEndFlag;
		return MessageToSend;
	}

	public EnumTransportInterface getTransportInterface (){
		return transportInterface;
	}

	/**
	 * Only the three listed interfaces are stored. Any other value leaves the current setting
	 * unchanged.
	 */
	public void setTransportInterface(EnumTransportInterface pTransportInterface) {

		switch (pTransportInterface){
			case ENUM_BT_INTERFACE:
				transportInterface = EnumTransportInterface.ENUM_BT_INTERFACE;
				break;
			case ENUM_IPC_INTERFACE:
				transportInterface = EnumTransportInterface.ENUM_IPC_INTERFACE;
				break;
			case ENUM_INVALID_INTERFACE:
				transportInterface = EnumTransportInterface.ENUM_INVALID_INTERFACE;
				break;
			default:
				// do nothing
				break;

		}
	}

	/**
	 * Accessory type codes 1 through 3 map to names. Any other code leaves the previous name in
	 * place.
	 */
	public final void setAccessoryType(int pAccessoryType) {
		/* This function sets the accessory type parsed from the message */
		Logger.logInfo("com.fenmezo.kap.accessory.accessory", "Accessory Type -- pAccessoryType "
				+ pAccessoryType);
		switch (pAccessoryType) {
		case 1:
			this.accessoryType = "CASE";
			break;

		case 2:
			this.accessoryType = "TOOLS";
			break;

		case 3:
			this.accessoryType = "RSM";
			break;

		default:
			break;
		}

	}

}
