/*
 * Implements the messaging calls on top of the engine manager. Each method looks up
 * IPocEngineManager from AppInterfaceFactory under ENUM_CDE_INTERFACE at call time and forwards
 * its JSON arguments. Most engine method names do not match the API names, for example
 * downloadAttachment calls sendRegistration. The two file distribution methods first read the
 * file's leading bytes and check them with FileTypeValidation. If the check fails, they return an
 * object holding only an errorCode and never reach the engine. The private constructor and the
 * nested helper keep a single instance.
 */
package com.sylenor.apis;

import com.sylenor.enums.EnumDataMsgCommType;
import com.sylenor.enums.EnumDataMsgGrpIndicatorType;
import com.sylenor.enums.EnumDataMsgReceiptType;
import com.kn.jni.KN_ERROR;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.FileTypeValidation;
import com.fenmezo.ui.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation of the messaging APIs on top of the PoC engine manager interface. */
public class CCFMessagingAPIImpls {
	/**
	 * Log tag for every message in this class. It is public and not final.
	 */
	public static String TAG = "com.sylenor.apis.CCFMessagingAPIImpls";
	/**
	 * Private, so the helper's INSTANCE is the only object of this class.
	 */
	private CCFMessagingAPIImpls(){}

	public JSONObject sendShortDataMessage( JSONObject mhdrHashtable, JSONArray mhdrObjListarray )
	{
		// The interface is cast without a check. If the factory returns any other type, a
		// ClassCastException reaches the caller.
		IPocEngineManager dm = (IPocEngineManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
		// The short data message is sent through sendGroupRequest.
		return dm.sendGroupRequest(mhdrHashtable, mhdrObjListarray);
	}

	public JSONObject sendShortDataReceiptRespMessage(JSONObject mhdrHashtable)
	{
		IPocEngineManager dm = (IPocEngineManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
		// The receipt response goes through getUserInfo.
		return dm.getUserInfo(mhdrHashtable);
	}

	public JSONObject getSdsMessageConfigInfo()
	{
		JSONObject configInfo = null;
		// The lookup sits outside the try, so a failure there reaches the caller instead of
		// producing a null result.
		IPocEngineManager dm = (IPocEngineManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
		try {
			Logger.logInfo(TAG, "getSdsMessageConfigInfo()");
			configInfo = dm.getLocalInfo();
		} catch (Exception e) {
			Logger.logInfo(TAG, "getSdsMessageConfigInfo() from Exception"+e.getMessage());
			e.printStackTrace();
		}
		Logger.logInfo(TAG, "SdsMessageConfigInfo: " + configInfo );
		return configInfo;
	}  

	public JSONObject getFdsConfigInfo()
	{
		IPocEngineManager dm = (IPocEngineManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
		JSONObject configInfo = null;
		// Same handling as getSdsMessageConfigInfo: an exception from getSessionInfo yields null.
		try {
			Logger.logInfo(TAG, "getConfigInfo()");
			configInfo = dm.getSessionInfo();
		} catch (Exception e) {
			Logger.logInfo(TAG, "getConfigInfo() from Exception"+e.getMessage());
			e.printStackTrace();
		}
		Logger.logInfo(TAG, "ConfigInfo: " + configInfo );
		return configInfo;
	}  

	public JSONObject startFileDistribution(JSONObject mhdrHashtable, JSONObject fileInfo
			, EnumDataMsgCommType commType, EnumDataMsgReceiptType receiptType, JSONArray mhdrObjListarray, EnumDataMsgGrpIndicatorType grpIndicatorType)
	{
		
		FileInputStream fis = null;
		 
		try
		{
			 boolean isValidFile = false;   
			 // getString throws JSONException when a key is missing. The catch below turns that
			 // into the same unsupported-file-type errorCode as a failed check.
			 String fileName = fileInfo.getString("fileName");
			 String filePath = fileInfo.getString("filePath");
			
			    // Path and name are joined with no separator, so filePath must end in one. For
			    // example "/data/in/" + "a.jpg" gives "/data/in/a.jpg", while "/data/in" + "a.jpg"
			    // gives "/data/ina.jpg".
			    File f = new File(filePath+fileName);
		        // A missing file throws FileNotFoundException, an IOException, and also ends in
		        // the errorCode object.
		        fis = new FileInputStream(f);        
		        byte[] bytes = new byte[1000];  
		    	// A single read of at most 1000 bytes, and its count is not used. For a 200-byte
		    	// file, the last 800 bytes of the buffer stay zero when they are validated.
		    	fis.read(bytes, 0, bytes.length);
		   
			    isValidFile = FileTypeValidation.getInstance().validateMagicBytes(filePath+fileName,bytes, fileName);
			    Logger.logInfo(TAG, "isValidFile: "+isValidFile);
			    
			    if(!isValidFile){
			    	JSONObject invalidFileTypeObj = new JSONObject();
			    	invalidFileTypeObj.put("errorCode",KN_ERROR.KN_FD_UNSUPPORTED_FILE_TYPE.swigValue());	
			    	// The finally block closes the stream again; a second close on a
			    	// FileInputStream has no further effect.
			    	fis.close();
			    	return invalidFileTypeObj;
			    }
		}
		catch(JSONException | IOException ie){
			Logger.logInfo(TAG, ie.getMessage());
			ie.printStackTrace();
			// Any JSON or IO failure yields the same errorCode as a rejected type, so callers
			// cannot tell the causes apart.
			return new JSONObject(Collections.singletonMap("errorCode", KN_ERROR.KN_FD_UNSUPPORTED_FILE_TYPE.swigValue()));
		}finally{
			// Runs on every exit from the try, including both early returns.
			if(fis!=null)
				try {
					fis.close();
				} catch (IOException e) {
					Logger.logInfo(TAG, "Exception on closing filestream"+e.getMessage());
				}
		}
		  
		// Reached only when the file passed the check.
		IPocEngineManager dm = (IPocEngineManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
		// The stream is already closed at this point. Only fileInfo, with its name and path, goes
		// on to sendDocument.
		return dm.sendDocument(mhdrHashtable, fileInfo, commType, receiptType, mhdrObjListarray, grpIndicatorType);				
	}

	public JSONObject startFileDistributionWithReceipt(JSONObject mhdrHashtable, JSONObject fileInfo,
			JSONObject mreceiptHeaders, EnumDataMsgCommType commType,
			EnumDataMsgReceiptType receiptType,
			JSONArray mhdrObjListarray,
			EnumDataMsgGrpIndicatorType grpIndicatorType) {
		
		
		FileInputStream fis = null;
		
		try
		{
			// An empty fileInfo such as {} has length 0 and skips validation, so a message without
			// a file can be sent. A null fileInfo throws NullPointerException here, and that
			// exception is not caught.
			if(!(fileInfo.length()==0)){
				 boolean isValidFile = false;               
				 String fileName = fileInfo.getString("fileName");
				 String filePath = fileInfo.getString("filePath");
				
				    File f = new File(filePath+fileName);
			        fis = new FileInputStream(f);        
			        byte[] bytes = new byte[1000];  
			    	fis.read(bytes, 0, bytes.length);
			   
				    isValidFile = FileTypeValidation.getInstance().validateMagicBytes(filePath+fileName,bytes, fileName);
				    Logger.logInfo(TAG, "isValidFile: "+isValidFile);
				    
				    if(!isValidFile){
				    	JSONObject invalidFileTypeObj = new JSONObject();
				    	invalidFileTypeObj.put("errorCode",KN_ERROR.KN_FD_UNSUPPORTED_FILE_TYPE.swigValue());	
				    	fis.close();
				    	return invalidFileTypeObj;
				    }
				}	
		}
		catch(JSONException | IOException ie){
			Logger.logInfo(TAG, ie.getMessage());
			ie.printStackTrace();
			return new JSONObject(Collections.singletonMap("errorCode", KN_ERROR.KN_FD_UNSUPPORTED_FILE_TYPE.swigValue()));
		}finally{
			if(fis!=null)
				try {
					fis.close();
				} catch (IOException e) {
					Logger.logInfo(TAG, "Exception on closing filestream"+e.getMessage());
				}
		}
		
		//Either the fileinfo object is empty or the file passed the check so proceed
		
		/*
		* Note: If a json object of length 0 has been provided we will set fileinfo to null before passing
		* on to controller
		*/
		
		if(fileInfo.length() == 0){
			fileInfo = null;
		}
	
		IPocEngineManager dm = (IPocEngineManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
		// Unlike startFileDistribution, this path also hands mreceiptHeaders to the engine,
		// through sendDataMessage.
		return dm.sendDataMessage(mhdrHashtable, fileInfo, mreceiptHeaders, commType, receiptType, mhdrObjListarray, grpIndicatorType);				
		
	}

	public JSONObject sendFdsDataReceiptRespMessage(JSONObject mhdrHashtable)
	{
		IPocEngineManager dm = (IPocEngineManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
		return dm.sendAck(mhdrHashtable);
	}

	public JSONObject downloadAttachment(JSONObject jObj)
	{
		IPocEngineManager reg = (IPocEngineManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
		// Forwards to sendRegistration.
		return reg.sendRegistration(jObj);
	}  

	public JSONObject startMessageInboxSync(JSONObject jObj)
	{
		IPocEngineManager reg = (IPocEngineManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
		// Forwards to sendStatus.
		return reg.sendStatus(jObj);
	} 
	public void setMessagingCallbackListener(ICCFMessagingCallbackObserver.ICCFMessagingCallbackListener registrationObject)
	{
		UIController.getInstance().setMessagingCallbackListener(registrationObject);
	}

	/**
	 * This and the methods down to startFileBulkDownload are called from
	 * CCFMessagingDerivedAPIDelegator. Each passes its object unchanged to one engine method, here
	 * sendConnect.
	 */
	public JSONObject getDocumentsById(JSONObject jObj)
	{
		IPocEngineManager reg = (IPocEngineManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
		return reg.sendConnect(jObj);
	}

	public JSONObject fetchMcdAttachment(JSONObject jObj)
	{
		IPocEngineManager reg = (IPocEngineManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
		return reg.updatePresence(jObj);
	}

	public JSONObject insertDocumentsById(JSONObject jObj)
	{
		IPocEngineManager reg = (IPocEngineManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
		return reg.sendUpdateRequest(jObj);
	}

	public JSONObject fetchClientSpecificDocument(JSONObject jObj)
	{
		IPocEngineManager reg = (IPocEngineManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
		return reg.sendPrivacy(jObj);
	}

	public JSONObject updateClientSpecificDocument(JSONObject jObj)
	{
		IPocEngineManager reg = (IPocEngineManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
		return reg.queryAccountDetails(jObj);
	}

	public JSONObject updateDocumentsById(JSONObject jObj)
	{
		IPocEngineManager reg = (IPocEngineManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
		return reg.sendDeviceInfo(jObj);
	}

	public JSONObject getHistoryThreads(JSONObject jObj)
	{
		IPocEngineManager reg = (IPocEngineManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
		return reg.queryAccount(jObj);
	}

	public JSONObject getHistoryDocumentsInThread(JSONObject jObj)
	{
		IPocEngineManager reg = (IPocEngineManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
		return reg.fetchHistory(jObj);
	}
	
	public JSONObject startFileBulkDownload (JSONObject obj){
		IPocEngineManager pocManager = (IPocEngineManager)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
		return pocManager.sendUpdate(obj);
	}

	public static class CCFMessagingAPIImplsHelper{

		/**
		 * The JVM creates INSTANCE once, when the helper class is first initialised, so
		 * getInstance needs no locking.
		 */
		public static final CCFMessagingAPIImpls INSTANCE = new CCFMessagingAPIImpls();
		public static CCFMessagingAPIImpls getInstance() {
			return INSTANCE;
		}
	}
}
