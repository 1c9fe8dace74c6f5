package com.fenmezo.ui.controller;
import android.os.CountDownTimer;
import android.os.PowerManager;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumBluetoothConnectionType;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumGroupAttrType;
import com.sylenor.enums.EnumMemberPrivilege;
import com.sylenor.enums.EnumOperation;
import com.sylenor.enums.EnumPresence;
import com.sylenor.receivers.GroupCallbackReceiver;
import com.sylenor.receivers.LifeCycleCBReceiver;
import com.sylenor.receivers.NetworkCallbackReceiver;
import com.sylenor.receivers.PTXCallbacksReceiver;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumGetDeviceLoginType;
import com.fenmezo.api.EnumGroupFilterType;
import com.fenmezo.api.interfaces.IEngineObserver;
import com.fenmezo.api.interfaces.IImageColorCacheHelper;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.api.interfaces.IPocGroupMember;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.groups.GroupsManager;
import com.fenmezo.groups.PocGroup;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.AppRestartEventStateMachine;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is responsible for sending callback data to UI
 */
public class UIController implements IEngineObserver {

    public LifeCycleCBReceiver lifeCycleReceiver;
    public GroupCallbackReceiver groupReceiver;
    public NetworkCallbackReceiver networkReceiver;
    public PTXCallbacksReceiver ptxReceiver;
    public PowerManager.WakeLock wakeLock2;
    public EnumBluetoothConnectionType bluetoothConnectionType;
    public Object lockObject;

    public final int retryLimit;
    public final CountDownTimer countDownTimer;
        public JSONObject pendingJson;




    /**
     * Runs the UI callback for the current AppRestartEventStateMachine state, then refreshes
     * presence and clears the restart flags. Any exception is only printed, and it skips every
     * later step, so restartPending can stay true.
     */
    public final void handleAppRestartState()
    {
        try{
        Logger.debug("com.fenmezo.ui.controller.UIController", "AppRestartEventStateMachine current State :-" + AppRestartEventStateMachine.getInstance().getState());
        switch(AppRestartEventStateMachine.getInstance().getState())
        {
        case 17:
            Logger.logToFile(Logger.DEFAULT_LEVEL, Logger.DEFAULT_TAG, Logger.DEFAULT_MODULE, "CALLED transportSuccessCB");
            Logger.debug("com.fenmezo.ui.controller.UIController", "----- STATE_LOGGED_IN_TRANSPORT_SUCCESS -----");
            networkReceiver.onTransportSuccess(null);
            break;
        case 18:
            Logger.logToFile(Logger.DEFAULT_LEVEL, Logger.DEFAULT_TAG, Logger.DEFAULT_MODULE, "CALLED networkDownDialogCB");
            Logger.debug("com.fenmezo.ui.controller.UIController", "----- STATE_NETWORK_DOWN_APP_INIT -----");
            // A payload goes to the receiver only when Wi-Fi is preferred but not allowed, and it
            // carries whether the device Wi-Fi is up. In every other case the receiver gets null.
            if(GlobalSettingsAgent.getInstance().wifiPreferred && ! GlobalSettingsAgent.getInstance().wifiAllowed)
            {
                org.json.JSONObject isWifiUp = new org.json.JSONObject();
                isWifiUp.put("isDeviceWifiUp", APIAgent.getOrCreateInstance().isWifiUp());
                networkReceiver.onNetworkDown(isWifiUp);
            }
            else
                networkReceiver.onNetworkDown(null);
            
            // Declared here but also assigned in case 6, because all cases share one switch scope.
            // Moving or removing case 18 stops case 6 from compiling.
            EnumPresence currentPresence  = EnumPresence.ENUM_PRESENCE_OFFLINE;
            // The global presence is set to offline whatever the feature bits are. The receiver is
            // told of the change only when the FD or SDS feature bit is on.
            GlobalSettingsAgent.currentPresence = currentPresence;
            if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) ||
                        POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS))
            lifeCycleReceiver.onPresenceChanged(currentPresence);
            break;
        // Sends the same network-down callback and offline presence as case 18.
        case 6:
            Logger.logToFile(Logger.DEFAULT_LEVEL, Logger.DEFAULT_TAG, Logger.DEFAULT_MODULE, "CALLED networkDownDialogCB");
            Logger.debug("com.fenmezo.ui.controller.UIController", "----- STATE_LOGIN_PROGRESS_NETWORK_DOWN -----");
            if(GlobalSettingsAgent.getInstance().wifiPreferred && ! GlobalSettingsAgent.getInstance().wifiAllowed)
            {
                org.json.JSONObject isWifiUp = new org.json.JSONObject();
                isWifiUp.put("isDeviceWifiUp", APIAgent.getOrCreateInstance().isWifiUp());
                networkReceiver.onNetworkDown(isWifiUp);
            }
            else
                networkReceiver.onNetworkDown(null);

            currentPresence  = EnumPresence.ENUM_PRESENCE_OFFLINE;
            GlobalSettingsAgent.currentPresence = currentPresence;
            if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_FD) ||
                    POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MCDATA_SDS))
                    lifeCycleReceiver.onPresenceChanged(currentPresence);
            break;
        case 5:
            Logger.logToFile(Logger.DEFAULT_LEVEL, Logger.DEFAULT_TAG, Logger.DEFAULT_MODULE, "CALLED retryLoginCB");
            Logger.debug("com.fenmezo.ui.controller.UIController", "----- STATE_LOGIN_PROGRESS_ROAMING_ENABLED -----");
            lifeCycleReceiver.retryLogin();
            break;
        case 49:
            Logger.logToFile(Logger.DEFAULT_LEVEL, Logger.DEFAULT_TAG, Logger.DEFAULT_MODULE, "CALLED roamingCB");
            Logger.debug("com.fenmezo.ui.controller.UIController", "----- STATE_LOGIN_PROGRESS_ROAMING_DISABLED -----");
            lifeCycleReceiver.onOperationResult(EnumOperation.ENUM_CALLBACK_ROAMING_DISABLED , EnumErrorType.ENUM_SUCCESS, null);
            break;
        case 8:
            Logger.logToFile(Logger.DEFAULT_LEVEL, Logger.DEFAULT_TAG, Logger.DEFAULT_MODULE, "CALLED transportInProgressCB");
            Logger.debug("com.fenmezo.ui.controller.UIController", "----- STATE_LOGIN_PROGRESS_TRANSPORT_INPROGRESS -----");
            if(GlobalSettingsAgent.getInstance().wifiPreferred && ! GlobalSettingsAgent.getInstance().wifiAllowed)
            {
                org.json.JSONObject isWifiUp = new org.json.JSONObject();
                isWifiUp.put("isDeviceWifiUp", APIAgent.getOrCreateInstance().isWifiUp());
                networkReceiver.onTransportInProgress(isWifiUp);
            }
            else
                networkReceiver.onTransportInProgress(null);
            break;
        // Sends the same network-down payload as cases 18 and 6, but leaves presence unchanged.
        case 7:
            Logger.logToFile(Logger.DEFAULT_LEVEL, Logger.DEFAULT_TAG, Logger.DEFAULT_MODULE, "CALLED networkDownDialogCB");
            Logger.debug("com.fenmezo.ui.controller.UIController", "----- STATE_LOGIN_PROGRESS_DATA_SESSION_WAIT_TIMER_EXPIRY -----");
            if(GlobalSettingsAgent.getInstance().wifiPreferred && ! GlobalSettingsAgent.getInstance().wifiAllowed)
            {
                org.json.JSONObject isWifiUp = new org.json.JSONObject();
                isWifiUp.put("isDeviceWifiUp", APIAgent.getOrCreateInstance().isWifiUp());
                networkReceiver.onNetworkDown(isWifiUp);
            }
            else
                networkReceiver.onNetworkDown(null);
            break;
        // The helper and its presence API are each checked for null, so presence is only set once
        // both exist.
        case 9:
            if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance() != null
                    && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getPresenceApi() != null) {
                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getPresenceApi()
                        .setPresence(getContext(), EnumPresence.ENUM_PRESENCE_AVAILABLE, true);
            }
            break;
        case 2:
            Logger.logToFile(Logger.DEFAULT_LEVEL, Logger.DEFAULT_TAG, Logger.DEFAULT_MODULE, "CALLED ENUM_STATE_FALLBACK_TO_CONTACTING_SERVER");
            lifeCycleReceiver.retryLogin();
            break;
        case 1:
            Logger.logToFile(Logger.DEFAULT_LEVEL, Logger.DEFAULT_TAG, Logger.DEFAULT_MODULE, "Called retryLoginCB()");
            lifeCycleReceiver.retryLogin();
            break;
        case 3:
            Logger.logToFile(Logger.DEFAULT_LEVEL, Logger.DEFAULT_TAG, Logger.DEFAULT_MODULE, "CALLED ENUM_LOGIN_RETRY_PROGRESS");
            Logger.debug("com.fenmezo.ui.controller.UIController", "----- ENUM_LOGIN_RETRY_PROGRESS -----");
            lifeCycleReceiver.onOperationResult(EnumOperation.ENUM_OPERATION_LOGIN_IN_PROGRESS, EnumErrorType.ENUM_SUCCESS, null);
            break;
        case 50:
            onUserProfileListState();
            break;
        case 52:
            Logger.debug("com.fenmezo.ui.controller.UIController","Set user profile success");
         	Logger.logToFile(Logger.DEFAULT_LEVEL, "com.fenmezo.ui.controller.UIController", Logger.DEFAULT_MODULE, "Set user profile success");
        	break;
        // Cases 51 to 55 only log. Nothing is passed to the UI for them.
        case 51:
        	Logger.debug("com.fenmezo.ui.controller.UIController","Fetch user profile list failed and UI to call fetch profiles");
            Logger.logToFile(Logger.DEFAULT_LEVEL, "com.fenmezo.ui.controller.UIController", Logger.DEFAULT_MODULE, "Fetch user profile list failed and UI to call fetch profiles");
        	break;
         case 53:
	       	 Logger.debug("com.fenmezo.ui.controller.UIController","Set user profile failed and UI to call fetch profiles");
	         Logger.logToFile(Logger.DEFAULT_LEVEL, "com.fenmezo.ui.controller.UIController", Logger.DEFAULT_MODULE, "Set user profile failed and UI to call fetch profiles");
	       	 break;
         case 54:
        	 Logger.debug("com.fenmezo.ui.controller.UIController","State is user profile fetch in progress, So not passing user profile list to UI.");
             Logger.logToFile(Logger.DEFAULT_LEVEL, "com.fenmezo.ui.controller.UIController", Logger.DEFAULT_MODULE, "State is user profile fetch in progress,So not passing user profile list to UI.");
       	 break;
         case 55:
    	 Logger.debug("com.fenmezo.ui.controller.UIController","State is user profile deleted, UI to call fetch profiles");
         Logger.logToFile(Logger.DEFAULT_LEVEL, "com.fenmezo.ui.controller.UIController", Logger.DEFAULT_MODULE, "State is user profile deleted, UI to call fetch profiles");
    	 break;
         default:
    	 break;
         }
        Logger.debug("com.fenmezo.ui.controller.UIController", "AppRestartEventStateMachine : Update presence  ");
        // Runs after every state, including ones with no case of their own.
        updatePresence();
        GlobalSettingsAgent.restartPending = false;
        // loginResetPending is cleared only when pocFlagE is set and the device login type is not
        // explicit. Otherwise it keeps its value.
        if (PoCMacro.pocFlagE && CdeLifecycleManager.getInstance().getDeviceLoginType() != EnumGetDeviceLoginType.ENUM_DEV_LOGIN_EXPLICIT) {
            GlobalSettingsAgent.loginResetPending = false;
        }
        // States 20 and 21 have no case above and fall to default. They are moved to 9 only after
        // the callbacks, so case 9's presence update does not run in this call.
        if(AppRestartEventStateMachine.getInstance().getState() == 21 || 
                AppRestartEventStateMachine.getInstance().getState() == 20) {
            AppRestartEventStateMachine.getInstance().setState(9);
        }
        }catch(Exception e){
            e.printStackTrace();
        }
        
    }
    
    /**
     * The CDE interface result is cast and used without a null check. The raw engine status object
     * is what reaches onAtgConfig.
     */
    public void fetchAtgConfig() {
    	  Logger.debug("com.fenmezo.ui.controller.UIController", "getATGconfig");
    	  IPocEngineManager pocEngineProxyMgr = (IPocEngineManager) AppInterfaceFactory.getInstance()
    			  .getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
    	  org.json.JSONObject object = pocEngineProxyMgr.getEngineStatus();
    	  groupReceiver.onAtgConfig(object);
    }
    /**
     * Builds a group from JSON for "createGroup" or "updateGroup". Any other operation returns the
     * empty group from createEmptyGroup. A null operation throws inside the try and also returns
     * that empty group. A parse failure is only logged and returns the group as filled so far,
     * never null.
     */
    public final PocGroup parseJsonToPocGroup2(JSONObject object, String operation) {
        PocGroup group = null;
        IImageColorCacheHelper iImageColorCacheHelper = null;
        try {
            group = GroupsManager.getInstance().createEmptyGroup();
            if (operation.equals("createGroup")) {
                group.setName(object.getString("groupName"));
                group.setActive(object.getBoolean("favorite"));
                
                if(object.has("members")) {
                JSONArray membersTemp = object.getJSONArray("members");
                if(membersTemp != null) {
                    // The index holds the member count, so three members give an index of 3.
                    // Without a "members" key the index is left unset, and the later member loop
                    // then throws.
                    group.setIndex(membersTemp.length()); 
                    } 
                }
                iImageColorCacheHelper = (IImageColorCacheHelper) AppInterfaceFactory.getInstance()
    					.getInterface(EnumAppInterface.ENUM_COLOR_CACHE_HELPER);
                // Color and avatar go to the cache helper when one is registered. Otherwise they
                // are stored on POCMisc as ring count and last event timestamp.
                if (iImageColorCacheHelper != null) {
                    iImageColorCacheHelper.setColor(object.getInt("color"));
                    iImageColorCacheHelper.setAvatar(object.getLong("avatar"));
                    
                }
                else {
                    POCMisc.getInstance().setRingCount(object.getInt("color"));
                    POCMisc.getInstance().setLastEventTimestamp(object.getLong("avatar"));
                }
                // "members" is required here. A missing key throws and ends parsing with the
                // fields set so far.
                JSONArray member = object.getJSONArray("members");
                for (int i = 0; i < member.length(); i++) {
                    JSONObject memObj = member.getJSONObject(i);
                    IPocGroupMember iPocGroupMember = GroupsManager.getInstance().createEmptyGroupMember();
                        iPocGroupMember.setNumber(memObj.getString("subsName"));
                        // The name is the teluri without a leading "tel:", so "tel:1001" becomes
                        // "1001". An empty teluri leaves the name unset, while the id always keeps
                        // the full teluri.
                        String name = memObj.getString("teluri");
                        if(name != null && !name.equals("")) {
                        if(name.startsWith("tel:"))
                            name = name.substring(4);
                        iPocGroupMember.setName(name);
                        }
                    iPocGroupMember.setId(memObj.getString("teluri"));
                    group.addMember(iPocGroupMember);
                }
            }
            else if (operation.equals("updateGroup")) {
                // Replaces the group from createEmptyGroup with a plain PocGroup, so the update
                // path never uses the manager's empty group.
                group = new PocGroup();
                group.setId(object.getString("id"));
                group.setName(object.getString("groupName"));
                group.setActive(object.getBoolean("favorite"));
                
                if(object.has("members")) {
                JSONArray membersTemp = object.getJSONArray("members");
                if(membersTemp != null) {
                    group.setIndex(membersTemp.length()); 
                    } 
                }

                // groupAttrType and subscriptionType are required. getInt throws when either key
                // is missing, which stops parsing.
                if (object.getInt("groupAttrType") == EnumGroupAttrType.ENUM_GRP_ATTR_BROADCAST.getValue()) {
                    group.setAttrType(EnumGroupAttrType.ENUM_GRP_ATTR_BROADCAST);
                    // "memb" is read only for broadcast groups and corporate pre-arranged filters.
                    // When both apply, the second setCount writes the same value again.
                    group.setCount(object.getInt("memb"));
                }
                iImageColorCacheHelper = (IImageColorCacheHelper) AppInterfaceFactory.getInstance()
    					.getInterface(EnumAppInterface.ENUM_COLOR_CACHE_HELPER);
                if (iImageColorCacheHelper != null) {
                    iImageColorCacheHelper.setColor(object.getInt("color"));
                    iImageColorCacheHelper.setAvatar(object.getLong("avatar"));
                }
                else {
                    POCMisc.getInstance().setRingCount(object.getInt("color"));
                    POCMisc.getInstance().setLastEventTimestamp(object.getLong("avatar"));
                }

                if (object.getInt("subscriptionType") == EnumGroupFilterType.ENUM_GROUP_FILTER_PRE_ARRANGED.getCode()) {
                    group.setFilterType(EnumGroupFilterType.ENUM_GROUP_FILTER_PRE_ARRANGED);
                }
                else if (object.getInt("subscriptionType") == EnumGroupFilterType.ENUM_GROUP_FILTER_CORPORATE_PRE_ARRANGED.getCode()){
                    group.setFilterType(EnumGroupFilterType.ENUM_GROUP_FILTER_CORPORATE_PRE_ARRANGED);
                    group.setCount(object.getInt("memb"));
                }
                else if (object.getInt("subscriptionType") == EnumGroupFilterType.ENUM_GROUP_FILTER_ALL.getCode()){
                    group.setFilterType(EnumGroupFilterType.ENUM_GROUP_FILTER_ALL);
                }
                else {
                    group.setFilterType(EnumGroupFilterType.ENUM_INVALID_FILTER_TYPE); 
                }
                
                Logger.debug("com.fenmezo.ui.controller.UIController", "Group SubscriptionType :: " +group.getFilterType());
                 
                JSONArray member = object.getJSONArray("members");
                for (int i = 0; i < member.length(); i++) {
                    JSONObject memObj = member.getJSONObject(i);
                    IPocGroupMember iPocGroupMember = GroupsManager.getInstance().createEmptyGroupMember();
                    iPocGroupMember.setNumber(memObj.getString("subsName"));
                        String name = memObj.getString("teluri");
                        if(name != null && !name.equals("")) {
                        if(name.startsWith("tel:"))
                            name = name.substring(4);
                        iPocGroupMember.setName(name);
                        }
                    iPocGroupMember.setId(memObj.getString("teluri"));
                    // A privilegeType that matches none of these values leaves the member's
                    // privilege at whatever createEmptyGroupMember set.
                    if (memObj.getInt("privilegeType") == (EnumMemberPrivilege.ENUM_PRIVILEGE_NORMAL.getValue())) {
                        iPocGroupMember.setPrivilege(EnumMemberPrivilege.ENUM_PRIVILEGE_NORMAL);
                    }
                    else if (memObj.getInt("privilegeType") == (EnumMemberPrivilege.ENUM_PRIVILEGE_SUPERVISOR.getValue())) {
                        iPocGroupMember.setPrivilege(EnumMemberPrivilege.ENUM_PRIVILEGE_SUPERVISOR);
                    }
                    else if (memObj.getInt("privilegeType") == (EnumMemberPrivilege.ENUM_PRIVILEGE_INVALID.getValue())) {
                        iPocGroupMember.setPrivilege(EnumMemberPrivilege.ENUM_PRIVILEGE_INVALID);
                    }
                    else if (memObj.getInt("privilegeType") == (EnumMemberPrivilege.ENUM_PRIVILEGE_INTER_OP.getValue())) {
                        iPocGroupMember.setPrivilege(EnumMemberPrivilege.ENUM_PRIVILEGE_INTER_OP);
                    }
                    else if (memObj.getInt("privilegeType") == (EnumMemberPrivilege.ENUM_PRIVILEGE_DISPATCHER.getValue())) {
                        iPocGroupMember.setPrivilege(EnumMemberPrivilege.ENUM_PRIVILEGE_DISPATCHER);
                    }
                    Logger.debug("com.fenmezo.ui.controller.UIController", " -------------- Member PrivilegeType ------------- "+iPocGroupMember.getMemberPrivilege());
                    group.addMember(iPocGroupMember);
                }
            }
        } catch (Exception e) {
            Logger.debug("com.fenmezo.ui.controller.UIController", "-----parseJsonToPocGroup() Exception " + e);
        }
        return group;
    }

    
    /**
     * This call will set PTXCallbacksReceiver
     * @param ptxReceiver
     */
    public void setPtxCallbacksReceiver(PTXCallbacksReceiver ptxReceiver) {
        try {
            this.ptxReceiver = ptxReceiver;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    


}
