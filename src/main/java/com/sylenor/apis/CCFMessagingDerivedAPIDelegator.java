/*
 * Extends the messaging delegator with calls for documents, history threads, attachments and bulk
 * download. Each new method logs a "CALLED" line and forwards to derivedImpls. getDerivedInstance
 * keeps a singleton separate from the base class's getInstance. The inherited messaging methods
 * stay available on it through impls. Both impls and derivedImpls end up pointing at the same
 * CCFMessagingAPIImpls object.
 */
package com.sylenor.apis;

import com.fenmezo.ui.util.Logger;

import org.json.JSONObject;

/**
 * Extends the messaging delegator with the document, history and bulk download APIs,
 * delegating each call to CCFMessagingAPIImpls. */
public class CCFMessagingDerivedAPIDelegator extends CCFMessagingAPIDelegator{
	
	/**
	 * Static, yet assigned in every constructor call. It always holds the helper's single
	 * instance, the same object as the inherited impls.
	 */
	public static CCFMessagingAPIImpls derivedImpls;	
	
	/**
	 * The base getInstance does not return this; it keeps its own plain CCFMessagingAPIDelegator.
	 */
	public static CCFMessagingDerivedAPIDelegator derivedInstance;

	public CCFMessagingDerivedAPIDelegator(boolean isAlsoDerived)
	{
		// The boolean super constructor also fills the inherited impls field.
		super(isAlsoDerived);
		derivedImpls = CCFMessagingAPIImpls.CCFMessagingAPIImplsHelper.getInstance();
	}
	
	public synchronized static CCFMessagingDerivedAPIDelegator getDerivedInstance()
	{ 
		if (derivedInstance == null){
			derivedInstance = new CCFMessagingDerivedAPIDelegator(true);
		}

		return derivedInstance;
	}  
		public JSONObject getDocumentsById(JSONObject document)
		{
			Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED getDocumentsById");
			// The engine side of this call is sendConnect.
			return derivedImpls.getDocumentsById(document);
		}
		
		public JSONObject getHistoryThreads(JSONObject History)
		{
			Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED getHistoryThreads");
			return derivedImpls.getHistoryThreads(History);
		}

		public JSONObject getHistoryDocumentsInThread(JSONObject document)
		{
			Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED getHistoryDocumentsInThread");
			return derivedImpls.getHistoryDocumentsInThread(document);
		}

		public JSONObject fetchMcdAttachment(JSONObject attachments)
		{
			Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED fetchMCDAttachment");
			// The log text spells MCD in capitals, unlike the method name.
			return derivedImpls.fetchMcdAttachment(attachments);
		}

		public JSONObject fetchClientSpecificDocument(JSONObject pushServer)
		{
			Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED fetchClientSpecificDocument");
			return derivedImpls.fetchClientSpecificDocument(pushServer);
		}
		public JSONObject insertDocumentsById(JSONObject children)
		{
			Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED insertDocumentsById");
			return derivedImpls.insertDocumentsById(children);
		}

		public JSONObject updateDocumentsById(JSONObject parent)
		{
			Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED updateDocumentsById");
			return derivedImpls.updateDocumentsById(parent);
		}
		
		public JSONObject updateClientSpecificDocument(JSONObject privacyUpdate)
		{
			Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED updateClientSpecificDocument");
			return derivedImpls.updateClientSpecificDocument(privacyUpdate);
		}
		public JSONObject startFileBulkDownload(JSONObject download){
			Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED startFileBulkDownload");
			// Forwards to the engine's sendUpdate.
			return derivedImpls.startFileBulkDownload(download);
		}
}
