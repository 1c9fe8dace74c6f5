/*
 * Wraps the native CdeApi contact and member calls behind the IContactsManager interface, turning
 * each call's error out-parameter into either a raw int code or an EnumErrorType. Most methods
 * follow the same sequence: allocate a fresh KN_ERROR holder with new_KN_ERROR, make the native
 * call, read the code back with get_enum_KN_ERROR, log it, and map success or specific failures to
 * the return value. Stored contacts are converted into JSONObject records with string keys such as
 * subsName, mdn, teluri and presence, and extra keys are added only when the listening, emergency,
 * PBX or avatar-color features are on. A shared instance reached through getInstance owns an
 * optional ConcurrentHashMap of contact keys, which getStoredContacts rebuilds on each full fetch.
 */
package com.fenmezo.contacts;

import android.graphics.Bitmap;

import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumMemberPrivilege;
import com.sylenor.enums.EnumMemberType;
import com.sylenor.enums.EnumPresence;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.kn.jni.KN_MEMBER_PRIVILEGE;
import com.kn.jni.KN_MEMBER_TYPE;
import com.kn.jni.KN_MemberIdentity;
import com.kn.jni.KN_MemberIdentity_Array;
import com.kn.jni.KN_MemberInfo;
import com.kn.jni.KN_MemberInfo_Array;
import com.kn.jni.KN_PRESENCE_STATUS;
import com.kn.jni.KN_SUPPL_SERVICE_STATE;
import com.kn.jni.KN_UserCheckInfo;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.kn.jni.intp;
import com.kn.jni.unsigned_intp;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumColor;
import com.fenmezo.api.interfaces.IContactsManager;
import com.fenmezo.api.interfaces.IImageColorDBHelper;
import com.fenmezo.ui.macro.AppFeatureBit;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.ImageUtils;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.MDNUtil;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.logger.CustomLogPrinter;

import java.io.File;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsManager implements IContactsManager
{
	/**
	 * Passed as the owning list id to the add, delete, rename and member-info calls below;
	 * getNameFromGroupId is the one lookup that takes its list id from the caller instead.
	 */
	public final String localUserId = "11111111111";
	
	public final String logTag = ContactsManager.class.getName();
	
	/**
	 * Lazily created by getInstance; the constructor is public, so other instances can still be
	 * built and each would hold its own cache.
	 */
	public static ContactsManager instance = null;
	
	/**
	 * Created only when the account-sync feature bit is on at construction time; otherwise it
	 * stays null, which is why every cache helper checks it and getCache can return null. Each key
	 * is stored as its own value.
	 */
	public ConcurrentHashMap contactCache = null;
	
	/**
	 * Reads the feature bit once, so turning the flag on later does not create a cache for an
	 * instance that already exists.
	 */
	public ContactsManager()
	{
		AppFeatureBit appFeatureBit = AppFeatureBit.getInstance();
		if(appFeatureBit.pocAccountSyncEnabled)
		{
			contactCache = new ConcurrentHashMap();
		}
		
		
	}
	
	/**
	 * Synchronized so that concurrent first calls create just one instance.
	 */
	public static synchronized ContactsManager getInstance()
	{
		if(instance == null)
		{
			instance = new ContactsManager();
		}
		
		return instance;
		
	}
	
	/**
	 * Enables or disables the target user's service state for contactId according to state, and
	 * returns the native KN_ERROR value as an int. If anything throws, the KN_FAILURE value is
	 * returned instead, so callers cannot tell an exception from a native failure.
	 */
	@Override
	public int addContact(String contactId, boolean state)
	{
		KN_SUPPL_SERVICE_STATE supplServiceState;
		int errorCode = KN_ERROR.KN_FAILURE.swigValue();
		try
		{
			// A fresh holder is made for each call; the native function writes its result code
			// into it, and get_enum_KN_ERROR reads that code back as an int.
			SWIGTYPE_p__KN_ERROR tempCode = CdeApi.new_KN_ERROR();
			
			if(state==true)
			{
				supplServiceState = KN_SUPPL_SERVICE_STATE.KN_SUPPL_SERVICE_STATE_ENABLED;
			}
			else
			{
				supplServiceState = KN_SUPPL_SERVICE_STATE.KN_SUPPL_SERVICE_STATE_DISABLED;
			}
			
			Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API, Logger.STATUS_INVOKED, Logger.STAGE_CALLED, "CALLED KN_SetTargetUserServiceState");
			CdeApi.KN_SetTargetUserServiceState(contactId, supplServiceState, tempCode);
			int temErrorCode = CdeApi.get_enum_KN_ERROR(tempCode);
			Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API, Logger.STATUS_SUCCESS, Logger.STAGE_RETURNED, "RETURNED KN_SetTargetUserServiceState--> errorCode: "+temErrorCode);
			return temErrorCode;
			
		}
		catch(Exception ex)
		{
			Logger.logInfo(logTag, "Error in setUserService() : "+ex.getMessage());
		}
		return errorCode;
	}

	/**
	 * Sends a user-check alert to contactId carrying userCheckInfo; the unsigned_intp
	 * out-parameter is created on the spot and its value is never read. Both branches return the
	 * same native code, and only the logged status differs.
	 */
	@Override
	public int checkContact(String contactId, KN_UserCheckInfo userCheckInfo)
	{
		int errorCode = KN_ERROR.KN_FAILURE.swigValue();
		try
		{
			SWIGTYPE_p__KN_ERROR tempCode = CdeApi.new_KN_ERROR();
			
			Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API, Logger.STATUS_INVOKED, Logger.STAGE_CALLED, "CALLED KN_SendUserCheckAlert");
			CdeApi.KN_SendUserCheckAlert(contactId, new unsigned_intp().cast(), userCheckInfo, tempCode);
			int temErrorCode = CdeApi.get_enum_KN_ERROR(tempCode);
			if (KN_ERROR.swigToEnum(temErrorCode) == KN_ERROR.KN_SUCCESS)
			{
				Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API, Logger.STATUS_SUCCESS, Logger.STAGE_RETURNED, "RETURNED KN_SendUserCheckAlert--> errorCode: "+temErrorCode);
				return temErrorCode;
			}
			else
			{
				Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API, Logger.STATUS_FAILURE, Logger.STAGE_RETURNED, "RETURNED KN_SendUserCheckAlert--> errorCode: "+temErrorCode);
				return temErrorCode;
			}
			
		}
		catch(Exception ex)
		{
			Logger.logInfo(logTag, "Error in fetchUserCheckInfo() : "+ex.getMessage());
		}
		return errorCode;
	}

	/**
	 * Adds every PocContact in contacts to the local list in one native call, then on success
	 * updates each contact in place with the URI and number reported back. Null or empty input
	 * returns ENUM_FAILURE without a native call; an element that is not a PocContact throws
	 * ClassCastException, which is caught and also gives ENUM_FAILURE.
	 */
	@Override
	public EnumErrorType importContacts(Vector contacts)
	{
		
		try
		{
		if(contacts == null)
		{
			return EnumErrorType.ENUM_FAILURE;
		}
		
		if(contacts.size() == 0)
		{
			return EnumErrorType.ENUM_FAILURE;
		}
		
		
		int contactsSize = contacts.size();
		KN_MemberIdentity_Array addList = new KN_MemberIdentity_Array(contactsSize);
		
		
		for(int i=0;i<contactsSize;i++)
		{
			PocContact contact = (PocContact)contacts.elementAt(i);
			KN_MemberIdentity kn_group_identity = new KN_MemberIdentity();
			kn_group_identity.setName(contact.getName());
			
			String pan = contact.getId();
			kn_group_identity.setPhoneNumber(pan);
			
			// Checked on every loop pass; the DTMF string is sent only when full-duplex PBX
			// support is on.
			boolean featureSet =
					POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PBX_FULL_DUPLEX);
			if(featureSet)
			{
				kn_group_identity.setDtmf(contact.getDtmf());
			}
			
			
			addList.setitem(i, kn_group_identity);
		}
		
		SWIGTYPE_p__KN_ERROR tempCode =CdeApi.new_KN_ERROR();
		Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API, Logger.STATUS_INVOKED, Logger.STAGE_CALLED, "CALLED addContacts");
		// addList.cast() hands the whole native array over, so contactsSize must match the number
		// of slots filled above.
		CdeApi.KN_AddMembers(localUserId, contactsSize, addList.cast(), tempCode);
		
		
		int temErrorCode = CdeApi.get_enum_KN_ERROR(tempCode);
		Logger.debug(logTag, "KN_AddMembers: "+temErrorCode);
		Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API, Logger.STATUS_SUCCESS, Logger.STAGE_RETURNED, "RETURNED addContacts--> errorCode:"+tempCode);
		
		int errorCode = temErrorCode;
		
		KN_ERROR error = KN_ERROR.swigToEnum(errorCode);
		
		// Success updates the contacts, and the listed native failures map one to one onto
		// EnumErrorType values; for example, KN_GROUP_MEMBER_LIMIT_REACHED becomes
		// ENUM_MAX_CONTACT_LIMIT_REACHED. Any other code falls through to ENUM_FAILURE at the end.
		if(error == KN_ERROR.KN_SUCCESS)
		{
			// This second pass reads each identity back from addList, the same array passed to
			// KN_AddMembers, so the URI used below is whatever that array holds after the call.
			for(int i=0;i<contactsSize;i++)
			{
				PocContact contact = (PocContact)contacts.elementAt(i);
				KN_MemberIdentity kn_group_identity = addList.getitem(i);
				if(kn_group_identity != null)
				{
					
					String teluri=kn_group_identity.getUri();
					contact.setPhoneNumber(teluri);
					
					try
					{
						KN_MemberInfo kInfo = new KN_MemberInfo();
						// Reuses tempCode from the add call and overwrites it, so errCode reflects
						// only this lookup. A failed lookup or an exception leaves that contact's
						// id and status text unchanged, and the overall result stays ENUM_SUCCESS.
						CdeApi.KN_GetMemberInfo(localUserId, teluri, kInfo, tempCode);
						
						int errCode = CdeApi.get_enum_KN_ERROR(tempCode);
						Logger.debug(logTag, "---- KN_GetMemberInfo : "+errCode);
						KN_ERROR error1 = KN_ERROR.swigToEnum(errCode);
						String mobilenumber ;
						if(error1 == KN_ERROR.KN_SUCCESS)
						{
							mobilenumber=kInfo.getMemberIdentity().getPhoneNumber();
							if(mobilenumber != null)
							{
								Logger.logInfo(logTag, "---- CDE Returned Number = "+mobilenumber);
								// The contact's id becomes the number returned by the lookup, and
								// its status text becomes the formatted form of that number.
								contact.setId(mobilenumber);
								MDNUtil mdnUtil = MDNUtil.getInstance();
								contact.setStatusText(mdnUtil.formatPhoneNumber(mobilenumber));
							}
							
						}
						
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
				
				
			}
			return EnumErrorType.ENUM_SUCCESS;
		}
		else if(error == KN_ERROR.KN_MEMBER_ALREADY_EXISTS)
		{
			return EnumErrorType.ENUM_ENTRY_ALREADY_EXISTS;
		}
		else if(error == KN_ERROR.KN_CANNOT_ADD_SELF_URI)
		{
			return EnumErrorType.ENUM_CANNOT_ADD_SELF;
		}
		else if(error == KN_ERROR.KN_GROUP_MEMBER_LIMIT_REACHED)
		{
			return EnumErrorType.ENUM_MAX_CONTACT_LIMIT_REACHED;
		}
		else if(error == KN_ERROR.KN_INVALID_NUMBER_SIZE)
		{
			return EnumErrorType.ENUM_INVALID_NUMBER_SIZE;
		}
		
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return EnumErrorType.ENUM_FAILURE;
	}

	/**
	 * Renames the member identified by teluri in the local list to name. teluri is always
	 * required; name may be null only when greenTagSearch is true, and it is then passed to the
	 * native call as null. Only KN_SUCCESS gives ENUM_SUCCESS; any other code or an exception
	 * gives ENUM_FAILURE.
	 */
	@Override
	public EnumErrorType saveContact(String name, String teluri, boolean greenTagSearch, String mdn)
	{
		try
		{
		//Make sure that either TagName is available or Green Tag Search is enabled.
		if(teluri == null || (!greenTagSearch && (name==null)))
		{
			return EnumErrorType.ENUM_FAILURE;
		}
		
		Logger.logInfo(logTag, "Calling CDE API to Update contact. Name="+CustomLogPrinter.formatTag("Tag Name", (name))+", TelUri="+teluri);
		SWIGTYPE_p__KN_ERROR tempCode = CdeApi.new_KN_ERROR();
		Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API, Logger.STATUS_INVOKED, Logger.STAGE_CALLED, "CALLED updateContactInfo");
		CdeApi.KN_SetMemberName(localUserId, teluri, name, tempCode);
		
		int temErrorCode = CdeApi.get_enum_KN_ERROR(tempCode);
		Logger.debug(logTag, "KN_SetMemberName Error code: "+temErrorCode);
		
		
		Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API, Logger.STATUS_SUCCESS, Logger.STAGE_RETURNED, "RETURNED updateContactInfo--> errorCode:"+temErrorCode);
		
		KN_ERROR error = KN_ERROR.swigToEnum(temErrorCode);
		if(error == KN_ERROR.KN_SUCCESS)
		{
			
			
			return EnumErrorType.ENUM_SUCCESS;
		}
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return EnumErrorType.ENUM_FAILURE;
	}

	/**
	 * Turns discrete listening on or off for userSipId according to state, and returns the native
	 * code as an int, or the KN_FAILURE value if an exception is thrown. Success and failure
	 * differ only in the logged status.
	 */
	@Override
	public int findContact(String userSipId, boolean state)
	{
		KN_SUPPL_SERVICE_STATE supplServiceState;
		int errorCode = KN_ERROR.KN_FAILURE.swigValue();
		try
		{
			SWIGTYPE_p__KN_ERROR tempCode = CdeApi.new_KN_ERROR();
			
			if(state==true)
			{
				supplServiceState = KN_SUPPL_SERVICE_STATE.KN_SUPPL_SERVICE_STATE_ENABLED;
			}
			else
			{
				supplServiceState = KN_SUPPL_SERVICE_STATE.KN_SUPPL_SERVICE_STATE_DISABLED;
			}
			
			Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API, Logger.STATUS_INVOKED, Logger.STAGE_CALLED, "CALLED KN_SetDiscreteListeningState");
			CdeApi.KN_SetDiscreteListeningState(userSipId, supplServiceState, tempCode);
			int temErrorCode = CdeApi.get_enum_KN_ERROR(tempCode);
			if (KN_ERROR.swigToEnum(temErrorCode) == KN_ERROR.KN_SUCCESS)
			{
				Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API, Logger.STATUS_SUCCESS, Logger.STAGE_RETURNED, "RETURNED KN_SetDiscreteListeningState--> errorCode: "+temErrorCode);
				return temErrorCode;
			}
			else
			{
				Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API, Logger.STATUS_FAILURE, Logger.STAGE_RETURNED, "RETURNED KN_SetDiscreteListeningState--> errorCode: "+temErrorCode);
				return temErrorCode;
			}
			
		}
		catch(Exception ex)
		{
			Logger.logInfo(logTag, "Error in setDiscreteListening() : "+ex.getMessage());
		}
		return errorCode;
	}

	/**
	 * Returns a new, empty PocContact on every call; nothing is read from the native layer.
	 */
	@Override
	public PocContact getMyContact()
	{
		return new PocContact();
	}

	/**
	 * Removes the listed ids from the local list in one native call, passing the array together
	 * with its length. Null or empty arrays return ENUM_FAILURE before any native call is made,
	 * and only KN_SUCCESS gives ENUM_SUCCESS.
	 */
	@Override
	public EnumErrorType deleteContacts(String[] contacts)
	{
		if(contacts == null)
		{
			return EnumErrorType.ENUM_FAILURE;
		}
		
		if(contacts.length == 0)
		{
			return EnumErrorType.ENUM_FAILURE;
		}
			
		try
		{
		SWIGTYPE_p__KN_ERROR tempCode = CdeApi.new_KN_ERROR();
		Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API, Logger.STATUS_INVOKED, Logger.STAGE_CALLED, "CALLED deleteContacts");
		CdeApi.KN_DeleteMembers(localUserId,contacts.length,contacts, tempCode);
		
		int temErrorCode = CdeApi.get_enum_KN_ERROR(tempCode);
		Logger.debug(logTag, "KN_DeleteContacts Error code: "+temErrorCode);
		Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API, Logger.STATUS_SUCCESS, Logger.STAGE_RETURNED, "RETURNED deleteContacts--> errorCode:"+temErrorCode);
		KN_ERROR error = KN_ERROR.swigToEnum(temErrorCode);
		if(error == KN_ERROR.KN_SUCCESS)
		{
			
			
			return EnumErrorType.ENUM_SUCCESS;
		}
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return EnumErrorType.ENUM_FAILURE;
	}
	
	/**
	 * Reads the contact count through an intp out-parameter. The count is returned whether or not
	 * the native call reported success, and the result is 0 only when an exception is thrown.
	 */
	public int getNumberOfCdeContacts()
	{
		
		try
		{
			SWIGTYPE_p__KN_ERROR tempCode = CdeApi.new_KN_ERROR();
			intp numOfContacts = new intp();
			
			Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API, Logger.STATUS_INVOKED, Logger.STAGE_CALLED, "CALLED getNumberOfCdeContacts");
			CdeApi.KN_GetNumOfContactMembers(numOfContacts.cast(), tempCode);
			
			Logger.logInfo(logTag, "KN_GetNumOfContactMembers: "+CdeApi.get_enum_KN_ERROR(tempCode));
			if(CdeApi.get_enum_KN_ERROR(tempCode) == KN_ERROR.KN_SUCCESS.swigValue())
			{
				Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API, Logger.STATUS_SUCCESS, Logger.STAGE_RETURNED, "RETURNED getNumberOfCdeContacts--> errorCode: "+CdeApi.get_enum_KN_ERROR(tempCode));
			}
			else
			{
				Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API, Logger.STATUS_FAILURE, Logger.STAGE_RETURNED, "RETURNED getNumberOfCdeContacts--> errorCode: "+CdeApi.get_enum_KN_ERROR(tempCode));
			}
			Logger.logInfo(logTag, "Contacts Count: "+numOfContacts.value());
			return numOfContacts.value();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Translates a native privilege into the app's EnumMemberPrivilege integer. For example,
	 * KN_MEMBER_PRI_SUPERVISOR returns the value of ENUM_PRIVILEGE_SUPERVISOR, while any unmatched
	 * value, null included, stays at ENUM_PRIVILEGE_INVALID.
	 */
	public final int mapPrivilege(KN_MEMBER_PRIVILEGE privilege)
	{
		int returnVal = EnumMemberPrivilege.ENUM_PRIVILEGE_INVALID.getValue();
		
		if(privilege == KN_MEMBER_PRIVILEGE.KN_MEMBER_PRI_NORMAL)
		{
			returnVal = EnumMemberPrivilege.ENUM_PRIVILEGE_NORMAL.getValue();
		}
		else if(privilege == KN_MEMBER_PRIVILEGE.KN_MEMBER_PRI_SUPERVISOR)
		{
			returnVal = EnumMemberPrivilege.ENUM_PRIVILEGE_SUPERVISOR.getValue();
		}
		else if(privilege == KN_MEMBER_PRIVILEGE.KN_MEMBER_PRI_DISPATCHER)
		{
			returnVal = EnumMemberPrivilege.ENUM_PRIVILEGE_DISPATCHER.getValue();
		}
		
		return returnVal;
	}
	
	/**
	 * Follows the same pattern for member type: the three known types map to their subscription
	 * values, and anything else, null included, gives ENUM_INVALID.
	 */
	public final int mapSubscriptionType(KN_MEMBER_TYPE type)
	{
		int returnVal = EnumMemberType.ENUM_INVALID.getValue();
		
		if(type == KN_MEMBER_TYPE.KN_MEMBER_TYPE_CORPORATE)
		{
			returnVal = EnumMemberType.ENUM_CORPORATE_SUBSCRIPTION.getValue();
		}
		else if(type == KN_MEMBER_TYPE.KN_MEMBER_TYPE_PUBLIC)
		{
			returnVal = EnumMemberType.ENUM_PUBLIC_SUBSCRIPTION.getValue();
		}
		else if(type == KN_MEMBER_TYPE.KN_MEMBER_TYPE_PUBLIC_CORPORATE)
		{
			returnVal = EnumMemberType.ENUM_PUBLIC_CORPORATE_SUBSCRIPTION.getValue();
		}
		
		return returnVal;
		
	}
	
	
	/**
	 * The result starts at offline, so any status other than available, DND or unknown, such as a
	 * null msgType, is reported as ENUM_PRESENCE_OFFLINE.
	 */
	public final int mapPresence(KN_PRESENCE_STATUS msgType)
	{
		int returnVal = EnumPresence.ENUM_PRESENCE_OFFLINE.getValue();
		
		if(msgType == KN_PRESENCE_STATUS.KN_ICON_AVAILABLE)
		{
			returnVal = EnumPresence.ENUM_PRESENCE_AVAILABLE.getValue();
		}
		else if(msgType == KN_PRESENCE_STATUS.KN_ICON_DND)
		{
			returnVal = EnumPresence.ENUM_PRESENCE_DND.getValue();
		}
		else if(msgType == KN_PRESENCE_STATUS.KN_ICON_UNKNOWN)
		{
			returnVal = EnumPresence.ENUM_PRESENCE_UNKNOWN.getValue();
		}
		
		return returnVal;
	}
	
	/**
	 * Looks up pocId within the list named by groupId rather than the local list. Returns the
	 * member's name on KN_SUCCESS, and null on any other code or on an exception.
	 */
	public String getNameFromGroupId(String groupId,String pocId)
	{
		String stringName = null;
		try
		{
			SWIGTYPE_p__KN_ERROR tempCode = CdeApi.new_KN_ERROR();
			int errorCode;
			KN_MemberInfo kInfo=new KN_MemberInfo();
			CdeApi.KN_GetMemberInfo(groupId,pocId, kInfo, tempCode);
			errorCode = CdeApi.get_enum_KN_ERROR(tempCode);
			Logger.logInfo(logTag, "---NameFromGrpId- KN_GetMemberInfo : "+errorCode);
			KN_ERROR error = KN_ERROR.swigToEnum(errorCode);
			if(error == KN_ERROR.KN_SUCCESS)
			{
			stringName=kInfo.getMemberIdentity().getName();
			Logger.logInfo(logTag, "---- Name of the Participant: "+CustomLogPrinter.formatTag("Tag Name", (stringName)));
			return stringName;
			}
		}
		catch(Exception ex)
		{
			Logger.logInfo(logTag, "Error in getAdhocPariciapantsName() : "+ex.getMessage());
		}
		return stringName;
		
	}
	
	
	/**
	 * Returns null when the lookup fails or throws. The keys match those built in
	 * getStoredContacts, plus ChangeType.
	 */
	public JSONObject getContactFromCde(String teluri,int changetype)
	{
		try
		{
		JSONObject obj = new JSONObject();
		SWIGTYPE_p__KN_ERROR cdeRetVal = CdeApi.new_KN_ERROR();
		KN_MemberInfo info = new KN_MemberInfo();
		// teluri is the lookup key here and also the key for the color and avatar lookups below,
		// while favorite is checked against the URI the lookup returns.
		CdeApi.KN_GetMemberInfo(localUserId, teluri, info, cdeRetVal);
		
		int errorCode = CdeApi.get_enum_KN_ERROR(cdeRetVal);
		if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS)
		{
			KN_MemberIdentity mi = info.getMemberIdentity();
			obj.put("subsName", mi.getName());
			obj.put("mdn", mi.getPhoneNumber());
			obj.put("presence", mapPresence(info.getMembericontype()));
			obj.put("subscriptionType", mapSubscriptionType(info.getMembertype()));
			obj.put("favorite", isFavorite(mi.getUri()));
			obj.put("teluri", mi.getUri());
			obj.put("ChangeType",changetype);
			// contactType and clientType store enum ordinals, so the numbers stored depend on the
			// declaration order of those native enum constants.
			obj.put("contactType", info.getMemberCorp().ordinal());
			obj.put("clientType", info.getClientType().ordinal());
			obj.put("privilegeType", mapPrivilege(info.getMPrivilege()));
			// The listening, emergency and PBX keys appear only while their features are on, so
			// readers of this object must treat those keys as optional.
			if(POCMisc.getInstance().isListeningFeatureEnabled())
			{
				obj.put("isauthuser", info.getIsAuthorizedUser());
				obj.put("issrvcenabled", info.getIsServiceEnabled());
				obj.put("isdesrtlsnenabled", info.getIsDiscreteListeningEnabled());
				obj.put("usrchkallowed", info.getRemoteOperationPerms().getBUserCheckAllowed());
				obj.put("srvcchngallowed", info.getRemoteOperationPerms().getBServiceChangeAllowed());
				obj.put("ambntlsnallowed", info.getRemoteOperationPerms().getBAmbientListeningAllowed());
				obj.put("desrtlsnallowed", info.getRemoteOperationPerms().getBDiscreteListeningAllowed());
			}
			
			if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_EMRG_CALLS_ALERTS))
			{
				obj.put("isEmrgOprAllowed", info.getRemoteOperationPerms().getBIsEmrgOprAllowed());
			}
			
			if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PBX_FULL_DUPLEX))
			{
				obj.put("dtmf", mi.getDtmf());
				obj.put("isPBXContact", info.getIsPBXContact());
			}
			
			// With avatar color support on, color and avatar come from the color DB helper when
			// the factory supplies one; otherwise the POCMisc getRingCount and
			// getLastEventTimestamp values fill the same two keys.
			if(PoCMacro.avatarColorSupport){
				IImageColorDBHelper imageColorHelper = (IImageColorDBHelper)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_COLOR_DB_HELPER);
				if(imageColorHelper!=null){
					obj.put("color", imageColorHelper.getColor(teluri));
					obj.put("avatar", String.valueOf(imageColorHelper.getAvatar(teluri)));	
				}
				else{
					obj.put("color", POCMisc.getInstance().getRingCount());
					obj.put("avatar", POCMisc.getInstance().getLastEventTimestamp());
				}
			}
			return obj;
			
			
		}
		else
		{
			// A non-success code is only logged, and the method then falls through to return null.
			Logger.logInfo(logTag, "Error in getContactFromCDE() : "+errorCode);
		}
	
		}catch(Exception ex)
		{
			Logger.logInfo(logTag, "Error in getContactFromCDE() : "+ex.getMessage());
		}
		return null;
		
	}
	
	/**
	 * Stores the key as its own value; this does nothing when the cache was never created.
	 */
	public void addToCache(String cacheKey){
		if(contactCache!=null){
			contactCache.put(cacheKey, cacheKey);
		}
	}
	
	/**
	 * Performs the same lookup as getNameFromGroupId but against localUserId, returning null when
	 * mdn is not found or the call throws.
	 */
	public String  getParticipantName(String mdn)
	{
		String stringName = null;
		try
		{
			
			SWIGTYPE_p__KN_ERROR tempCode = CdeApi.new_KN_ERROR();
			int errorCode;
			KN_MemberInfo kInfo=new KN_MemberInfo();
			CdeApi.KN_GetMemberInfo(localUserId,mdn, kInfo, tempCode);
			errorCode = CdeApi.get_enum_KN_ERROR(tempCode);
			Logger.logInfo(logTag, "---- KN_GetMemberInfo : "+errorCode);
			KN_ERROR error = KN_ERROR.swigToEnum(errorCode);
			if(error == KN_ERROR.KN_SUCCESS)
			{
			stringName=kInfo.getMemberIdentity().getName();
			Logger.logInfo(logTag, "---- Name of the Participant: "+CustomLogPrinter.formatTag("Tag Name", (stringName)));
			return stringName;
			}
		}
		catch(Exception ex)
		{
			Logger.logInfo(logTag, "Error in getAdhocPariciapantsName() : "+ex.getMessage());
		}
		return stringName;
		
	}
	
	/**
	 * The result depends only on the returned int: 1 or more means favorite, while any lower value
	 * or an exception means not. The code written to cdeRetVal is not read.
	 */
	public final boolean isFavorite(final String id){
		
		try{
			SWIGTYPE_p__KN_ERROR cdeRetVal = CdeApi.new_KN_ERROR();
			int isfav_code = CdeApi.KN_IsFavorite(id,cdeRetVal);
			return isfav_code>=1?true:false;
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Like the other cache helpers, this does nothing when contactCache is null.
	 */
	public void clearCache(){
		if(contactCache!=null){
			contactCache.clear();
		}
	}
	
	public void removeFromCache(String remove){
		if(contactCache!=null){
			contactCache.remove(remove);
		}
	}
	
	/**
	 * May return null when the account-sync feature was off at construction.
	 */
	public ConcurrentHashMap getCache(){
		return contactCache;
	}
	
	
	
	/**
	 * Fetches every contact in one native call and returns them as a JSONArray of records,
	 * rebuilding contactCache along the way. The count comes first from getNumberOfCdeContacts,
	 * then KN_GetAllContactsInfo fills an array of that many KN_MemberInfo objects. An empty array
	 * is returned when the count is 0 or the fetch fails. Only JSONException is caught, which
	 * returns the records built so far; other exceptions propagate.
	 */
	public JSONArray getStoredContacts()
	{
		JSONArray contacts = null;
		
		try
		{
			// Read once before the loop, so every contact in this pass takes the same upgrade
			// path.
			boolean isUpgradedinprogress = GlobalSettingsAgent.getInstance().isUpgradeInProgress();
			contacts = new JSONArray();
			// Cleared before fetching so that keys for contacts removed since the last fetch do
			// not remain; if the fetch then fails, the cache stays empty.
			clearCache();
			SWIGTYPE_p__KN_ERROR tempCode = CdeApi.new_KN_ERROR();
			
			int numOfContacts = getNumberOfCdeContacts();
			
			if(numOfContacts == 0)
			{
				Logger.logInfo(logTag , "------ getStoredContacts(): No Contacts Present ------");
				return contacts;
			}
			
			KN_MemberInfo_Array kMemberInfoArray = new KN_MemberInfo_Array(numOfContacts);
			
			// Each slot gets its own KN_MemberInfo before the call, so the native side has an
			// object to fill at every index.
			for(int i=0;i<numOfContacts;i++)
			{
			  KN_MemberInfo kMemberInfo = new KN_MemberInfo();
			  kMemberInfoArray.setitem(i, kMemberInfo);
			}
			
			Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API, Logger.STATUS_INVOKED, Logger.STAGE_CALLED, "CALLED getStoredContacts");
			CdeApi.KN_GetAllContactsInfo(numOfContacts,kMemberInfoArray.cast(), tempCode);
			
			int errorCode = CdeApi.get_enum_KN_ERROR(tempCode);
			if(KN_ERROR.swigToEnum(errorCode) != KN_ERROR.KN_SUCCESS)
			{
				Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API, Logger.STATUS_FAILURE, Logger.STAGE_RETURNED, "RETURNED getStoredContacts--> errorCode: "+errorCode);
				return contacts;
			}
			else
			{
				Logger.logAlaSignalIfEnabled(Logger.CATEGORY_API, Logger.STATUS_SUCCESS, Logger.STAGE_RETURNED, "RETURNED getStoredContacts--> errorCode: "+errorCode);
			}
			
			for( int i=0;i<numOfContacts;i++)
			{
				JSONObject obj = new JSONObject();
				KN_MemberInfo conObj = kMemberInfoArray.getitem(i);
				
				KN_MemberIdentity mi = conObj.getMemberIdentity();
				String stringMdn = mi.getPhoneNumber();
				// Entries with a null or empty phone number are skipped entirely: they get no JSON
				// record and no cache key.
				if(stringMdn!=null && stringMdn.length()>0){
					obj.put("subsName", mi.getName());
					obj.put("mdn", mi.getPhoneNumber());
					obj.put("presence", mapPresence(conObj.getMembericontype()));
					obj.put("subscriptionType", mapSubscriptionType(conObj.getMembertype()));
					obj.put("favorite", isFavorite(mi.getUri()));
					obj.put("teluri", mi.getUri());
					obj.put("contactType", conObj.getMemberCorp().ordinal());
					if(POCMisc.getInstance().isListeningFeatureEnabled())
					{
						obj.put("isauthuser", conObj.getIsAuthorizedUser());
						obj.put("issrvcenabled", conObj.getIsServiceEnabled());
						obj.put("isdesrtlsnenabled", conObj.getIsDiscreteListeningEnabled());
						obj.put("usrchkallowed", conObj.getRemoteOperationPerms().getBUserCheckAllowed());
						obj.put("srvcchngallowed", conObj.getRemoteOperationPerms().getBServiceChangeAllowed());
						obj.put("ambntlsnallowed", conObj.getRemoteOperationPerms().getBAmbientListeningAllowed());
						obj.put("desrtlsnallowed", conObj.getRemoteOperationPerms().getBDiscreteListeningAllowed());
					}
					if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_EMRG_CALLS_ALERTS))
					{
						obj.put("isEmrgOprAllowed", conObj.getRemoteOperationPerms().getBIsEmrgOprAllowed());
					}
					if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_PBX_FULL_DUPLEX))
					{
						obj.put("dtmf", mi.getDtmf());
						obj.put("isPBXContact", conObj.getIsPBXContact());
					}
					/*Add to Cache */
					String teluri=mi.getUri();
					if(contactCache!=null){
						// The cache key is the URI after its first colon, so tel:5550100 gives
						// 5550100; with no colon, indexOf returns -1 and the whole URI is used. A
						// null URI throws NullPointerException, which this method does not catch.
						contactCache.put(teluri.substring(teluri.indexOf(":") + 1),teluri.substring(teluri.indexOf(":") + 1));
					}
					if(PoCMacro.avatarColorSupport){
						IImageColorDBHelper imageColorHelper = (IImageColorDBHelper)AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_COLOR_DB_HELPER);
						if(imageColorHelper!=null){
							long sysTimeForImage = 0;
							// During an upgrade, each contact's old image and color are read, the
							// old entry is deleted, and the data is stored again with a
							// millisecond timestamp as the image name and an integer color code.
							if(isUpgradedinprogress) {
								
								byte[] imageBlob = imageColorHelper.getAvataronUpgrade(teluri);
								String oldcolorString = imageColorHelper.getColorOnUpgrade(teluri) ;	
								/*
								* Deleting the color information from database.
								*/
								imageColorHelper.deleteImageColorEntry(teluri);	
								// Black or a missing color stays 0; blue, brown, green and purple
								// become 1, 2, 6 and 8; any other string also stays 0.
								int colorCode = 0;
								
								if (oldcolorString == null)
									oldcolorString = "";
								
								if(!oldcolorString.equals(EnumColor.ENUM_BLACK.toString()) && !oldcolorString.equals(""))
								{
									
									
									if(oldcolorString.equals(EnumColor.ENUM_BLUE.toString())){colorCode=1;}
									if(oldcolorString.equals(EnumColor.ENUM_BROWN.toString())){colorCode=2;}
									if(oldcolorString.equals(EnumColor.ENUM_GREEN.toString())){colorCode=6;}
									if(oldcolorString.equals(EnumColor.ENUM_PURPLE.toString())){colorCode=8;}
								}
							
								
								int colorInteger = colorCode;
								Bitmap bm = null;
								
								if(imageBlob != null)
									bm = POCMisc.getInstance().decodeBitmap(imageBlob);
								
								 // The same timestamp names the encoded image file and is stored
								 // with the entry, which links the two.
								 sysTimeForImage= System.currentTimeMillis();
								// An entry with the image is stored whenever a bitmap was decoded.
								// With no bitmap, a color-only entry with time 0 is stored only
								// when the old color string is non-empty; otherwise the contact is
								// left with no entry.
								if(bm!=null && (!oldcolorString.equals("")|| oldcolorString.equals("") ))
								{	
									
								ImageUtils.encodeImage(bm, sysTimeForImage+"");
									imageColorHelper.storeImageAndColor(teluri, sysTimeForImage, colorInteger);
								}
								else if(bm==null && !oldcolorString.equals(""))
								{
									/*
									 * If there is no image and any color has been specified
									 */
									
									imageColorHelper.storeImageAndColor(teluri, Long.parseLong("0"), colorInteger);
								}
							
							// Checks for the file named by this pass's timestamp under the avatar
							// path; the result is only logged.
							String local_file_path = GlobalSettingsAgent.getInstance().getAvatarPath() + sysTimeForImage + ".png";
							boolean exists = (new File(local_file_path)).exists();
							if(exists){
								Logger.logInfo(logTag, "----- Image is private path----");
							}
							else
							{
								Logger.logInfo(logTag, "----- No Image is private path----");
							}
						}   
						
							// Read after any upgrade migration above, so the record carries the
							// newly stored color and avatar.
							obj.put("color", imageColorHelper.getColor(teluri));
							obj.put("avatar", String.valueOf(imageColorHelper.getAvatar(teluri)));
						}
						else{
							obj.put("avatar", POCMisc.getInstance().getLastEventTimestamp());
							obj.put("color", POCMisc.getInstance().getRingCount());
						}
					}
					// privilegeType and clientType are added to every record that passes the
					// phone-number check, after the optional keys.
					obj.put("privilegeType", mapPrivilege(conObj.getMPrivilege()));
					obj.put("clientType", conObj.getClientType().ordinal());
					contacts.put(obj);
				}
			}
			return contacts;
		}catch(JSONException e)
		{
		    e.printStackTrace();
		}
		return contacts;
	}

}
