/*
 * A logging front for the messaging calls. Each public method writes a "CALLED" line through
 * Logger.logAlaSignalIfEnabled, then passes its arguments unchanged to CCFMessagingAPIImpls and
 * returns that result as is. Both constructors take the single shared object from
 * CCFMessagingAPIImplsHelper, so every delegator reaches the same implementation. getInstance
 * lazily creates one base delegator. The subclass CCFMessagingDerivedAPIDelegator uses the boolean
 * constructor and keeps its own instance.
 */
package com.sylenor.apis;

import com.sylenor.enums.EnumDataMsgCommType;
import com.sylenor.enums.EnumDataMsgGrpIndicatorType;
import com.sylenor.enums.EnumDataMsgReceiptType;
import com.fenmezo.ui.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Delegates the messaging API calls to CCFMessagingAPIImpls, logging each call. */
public class CCFMessagingAPIDelegator 
{
	/**
	 * Public and set in the constructor. Reassigning it redirects every later call on this object.
	 */
	public CCFMessagingAPIImpls impls = null;	
	public static CCFMessagingAPIDelegator instance = null;

	public CCFMessagingAPIDelegator()
	{
		impls = CCFMessagingAPIImpls.CCFMessagingAPIImplsHelper.getInstance();
	}
	/**
	 * The flag is ignored, and the body matches the no-argument constructor.
	 * CCFMessagingDerivedAPIDelegator reaches this constructor through its super call.
	 */
	@SuppressWarnings("unused")
	public CCFMessagingAPIDelegator(boolean isDerivedAlso)
	{
		impls = CCFMessagingAPIImpls.CCFMessagingAPIImplsHelper.getInstance();
	}
	/**
	 * Synchronized on the class, so concurrent first calls still create only one base delegator.
	 * This is separate from the derived singleton.
	 */
	public synchronized static CCFMessagingAPIDelegator getInstance()
	{ 
		if (instance == null){
			instance = new CCFMessagingAPIDelegator();
		}

		return instance;
	}  

	public JSONObject sendShortDataMessage( JSONObject mhdrHashtable, JSONArray mhdrObjListarray )
	{
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED sendShortDataMessage");
		return impls.sendShortDataMessage(mhdrHashtable, mhdrObjListarray);
	}

	public JSONObject sendShortDataReceiptRespMessage(JSONObject mhdrHashtable)
	{
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED sendShortDataReceiptRespMessage");
		return impls.sendShortDataReceiptRespMessage(mhdrHashtable);
	}

	public JSONObject getSdsMessageConfigInfo()
	{
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED getSdsMessageConfigInfo");
		// Forwards to getSdsMessageConfigInfo, which returns null when the engine call throws.
		return impls.getSdsMessageConfigInfo();
	}  

	public JSONObject getFdsConfigInfo()
	{
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED getFdsConfigInfo");
		return impls.getFdsConfigInfo();
	}  

	public JSONObject startFileDistribution(JSONObject mhdrHashtable, JSONObject fileInfo
			, EnumDataMsgCommType commType, EnumDataMsgReceiptType receiptType, JSONArray mhdrObjListarray, EnumDataMsgGrpIndicatorType grpIndicatorType)
	{
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED startFileDistribution");
		return impls.startFileDistribution(mhdrHashtable, fileInfo, commType, receiptType, mhdrObjListarray, grpIndicatorType);
	}

	public JSONObject sendFdsDataReceiptRespMessage(JSONObject mhdrHashtable)
	{
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED sendFDSDataReceiptRespMessage");
		return impls.sendFdsDataReceiptRespMessage(mhdrHashtable);
	}

	public JSONObject downloadAttachment(JSONObject jObj)
	{
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED downloadAttachment");
		return impls.downloadAttachment(jObj);
	}  
	
	public JSONObject startMessageInboxSync(JSONObject jObj)
	{
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED startMessageInboxSync");
		return impls.startMessageInboxSync(jObj);
	} 
	
	public void setMessagingCallbackListener(ICCFMessagingCallbackObserver.ICCFMessagingCallbackListener messageingObject)
	{
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED setMessagingCallbackListener");
		 // The listener is not kept here: impls hands it on to UIController.
		 impls.setMessagingCallbackListener(messageingObject);
	}
	
	public JSONObject startFileDistributionWithReceipt(JSONObject mhdrHashtable, JSONObject fileInfo,
			JSONObject mreceiptHeaders, EnumDataMsgCommType commType,
			EnumDataMsgReceiptType receiptType,
			JSONArray mhdrObjListarray,
			EnumDataMsgGrpIndicatorType grpIndicatorType) {
		// The log text is the same as in startFileDistribution, so the log alone does not tell the
		// two calls apart.
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED startFileDistribution");
		return impls.startFileDistributionWithReceipt(mhdrHashtable, fileInfo,mreceiptHeaders, commType, receiptType, mhdrObjListarray, grpIndicatorType);
	}
}
