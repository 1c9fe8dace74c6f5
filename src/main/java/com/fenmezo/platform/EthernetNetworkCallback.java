/*
 * Follows the system's network callbacks for an Ethernet link and keeps the shared APIAgent's
 * current network, process binding and up/down notifications in step with it. When Wi-Fi use is
 * enabled and Wi-Fi is up, each state-changing callback returns early, so Ethernet events change
 * nothing; onLost is the exception when the lost network is the agent's default one. onAvailable
 * binds the whole process to the new network, may launch the main activity for one client type,
 * and reports the network up. The two change callbacks re-test for Ethernet transport plus
 * internet capability and report up or down. onLost reports down, clears the current network and
 * unbinds the process.
 */
package com.fenmezo.platform;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumClientType;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;

public class EthernetNetworkCallback  extends ConnectivityManager.NetworkCallback {
	
	/**
	 * Starts the main activity as a launcher entry from the application context, or returns at
	 * once when auto-launch is disabled in PoCMacro.
	 */
	public final void launchApp()
	{
		if(PoCMacro.isAutoLaunchDisabled){
			return;
		}
		// Launch the POC activity
		Intent launchIntent = new Intent(DroidApiManager.getAppContext(), GlobalSettingsAgent.getMainActivityClass());
		// Starting an activity from a non-activity context without FLAG_ACTIVITY_NEW_TASK throws
		// on Android, so this flag is required here.
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		launchIntent.setAction(Intent.ACTION_MAIN);
		launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);                                
		DroidApiManager.getAppContext().startActivity(launchIntent);
		
		// Only when lifecycle notification on launch is enabled and no session is active is the
		// activity observer, if one exists, also asked to bring the app to the foreground.
		if (PoCMacro.NOTIFY_LIFECYCLE_ON_LAUNCH && !APIAgent.getOrCreateInstance().isSessionActive()) {
                if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()
                        .getActivityObserver() != null) {
                    LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()
                            .getActivityObserver().bringAppToForeground(1);
                }
            }
		Logger.logInfo("com.fenmezo.platform.EthernetNetworkCallback","-- After Launch---------");
	}
	
    @Override
    public void onAvailable(Network network) 
    {
    	Logger.logInfo("com.fenmezo.platform.EthernetNetworkCallback","---------------onAvailable ----------- " + network.getClass().getCanonicalName());
        super.onAvailable(network);
       
        APIAgent apiAgent = APIAgent.getOrCreateInstance();
        GlobalSettingsAgent gsa = GlobalSettingsAgent.getInstance();
        // This check runs before setCurrentNetwork and bindProcessToNetwork, so while Wi-Fi wins
        // the process keeps whatever network it was bound to.
        if(gsa.isUseWifiEnabled() && apiAgent.isWifiUp())
        {
        	Logger.logInfo("com.fenmezo.platform.EthernetNetworkCallback","---------------onAvailable() Retuning as Wifi is up & Use wifi enabled ----------- ");
        	return;
        }
        apiAgent.setCurrentNetwork(network);
        ConnectivityManager  connectManager = (ConnectivityManager) apiAgent.getContext2().getSystemService(Context.CONNECTIVITY_SERVICE);
        // After this call every socket the process opens goes through this network. The returned
        // status is only logged, so a failed bind still goes on to notifyNetworkUp.
        boolean bindStatus = connectManager.bindProcessToNetwork(network);
        Logger.logInfo("com.fenmezo.platform.EthernetNetworkCallback","--------------bindProcessToNetwork Android M api used --"+bindStatus);
        Logger.logInfo("com.fenmezo.platform.EthernetNetworkCallback","onAvailable NetworkHandle="+network.getNetworkHandle());
        try
        {
            // The settings agent gets the application context before the client type is read from
            // it.
            gsa.initContext(DroidApiManager.getAppContext());
            
            EnumClientType clientTypecurr = GlobalSettingsAgent.getClientType();

            // Only the inter-op donor radio client type auto-launches the app; every other type
            // just reports the network up.
            if (clientTypecurr == EnumClientType.ENUM_INTER_OP_DONOR_RADIO){
            	launchApp(); 
            }
               Logger.logInfo("com.fenmezo.platform.EthernetNetworkCallback","-------- Sending Network up in OnAvailable ---------" );
               // Any exception inside this try block is logged and swallowed. The bind steps above
               // sit outside it, so their exceptions still reach the caller.
               apiAgent.notifyNetworkUp();
        } catch(Exception e)
        {
        	Logger.logInfo("com.fenmezo.platform.EthernetNetworkCallback",e.toString());
        }
    }
    
    
    @Override
   public void onCapabilitiesChanged(Network network,NetworkCapabilities networkCapabilities) {
   	 // Everything runs inside one try block, so any exception, including one from the agent, is
   	 // logged and never reaches ConnectivityManager.
   	 try{
   	 
           super.onCapabilitiesChanged(network, networkCapabilities);
           Logger.logInfo("com.fenmezo.platform.EthernetNetworkCallback","--------------- onCapabilitiesChanged ----------- ");
           // Each null check returns before any agent state is touched, so a callback with
           // incomplete data leaves the current network unchanged.
           if(network == null)
           {
           	Logger.logInfo("com.fenmezo.platform.EthernetNetworkCallback","onCapabilitiesChanged network is NULL" );
           	return;
           }
           if(networkCapabilities == null)
           {
           	Logger.logInfo("com.fenmezo.platform.EthernetNetworkCallback","onCapabilitiesChanged networkCapabilities is NULL");
           	return;
           }
           if(DroidApiManager.getAppContext() == null)
           {
           	Logger.logInfo("com.fenmezo.platform.EthernetNetworkCallback","onCapabilitiesChanged ApplicationContext is NULL" );
           	return;
           }
           APIAgent apiAgent = APIAgent.getOrCreateInstance();
           // Wi-Fi takes precedence when it is up and use of Wi-Fi is enabled
           if(GlobalSettingsAgent.getInstance().isUseWifiEnabled() && apiAgent.isWifiUp())
           {
           	Logger.logInfo("com.fenmezo.platform.EthernetNetworkCallback","---------------onCapabilitiesChanged() Retuning as Wifi is up & Use wifi enabled ----------- ");
           	return;
           }
           // Connected only when the network is Ethernet with internet capability
           if ( 
           			 (apiAgent.hasNetworkTransport(networkCapabilities, EnumNetworkTypes.NETWORK_TYPE_ETHERNET)) &&
        			 (apiAgent.hasNetworkCapability(networkCapabilities, EnumNetworkTypes.NETWORK_TYPE_INET)))
        	   {
        	   	apiAgent.setCurrentNetwork(network);
        	   	Logger.logInfo("com.fenmezo.platform.EthernetNetworkCallback","-------Network is Connected-------Send CONNECTED to CDE--------");
        	   	apiAgent.notifyNetworkUp();
        	  
           }
           else
           {
           	// Any other mix, for example Ethernet without internet capability, counts as down: the
           	// agent is told and its current network is cleared, even if onAvailable had set it.
           	Logger.logInfo("com.fenmezo.platform.EthernetNetworkCallback","-------Network is suspended-------Send DISCONNECTED to CDE--------" );
           	apiAgent.callNetworkDown();
           	apiAgent.setCurrentNetwork(null);
           }
           Logger.logInfo("com.fenmezo.platform.EthernetNetworkCallback","onCapabilitiesChanged NetworkHandle="+network.getNetworkHandle());
   	 }
    	catch(Exception e)
   	 {
   		Logger.logInfo("com.fenmezo.platform.EthernetNetworkCallback","Exception in onCapabilitiesChanged" + e.getMessage());
   	 }
   }
    
    
    
	@Override
   public void onLinkPropertiesChanged(Network network, LinkProperties proprties) {
   	Logger.logInfo("com.fenmezo.platform.EthernetNetworkCallback","---------------onLinkPropertiesChanged ----------- ");
   	
       // Unlike onCapabilitiesChanged, this method has no try block around its work.
       super.onLinkPropertiesChanged(network, proprties);
       if(network == null)
       {
       	Logger.logInfo("com.fenmezo.platform.EthernetNetworkCallback","onLinkPropertiesChanged network is NULL" );
       	return;
       }
       
       APIAgent apiAgent = APIAgent.getOrCreateInstance();
        // Wi-Fi takes precedence when it is up and use of Wi-Fi is enabled
        if(GlobalSettingsAgent.getInstance().isUseWifiEnabled() && apiAgent.isWifiUp())
        {
        	Logger.logInfo("com.fenmezo.platform.EthernetNetworkCallback","---------------onCapabilitiesChanged() Retuning as Wifi is up & Use wifi enabled ----------- ");
        	return;
        }
      Context context = DroidApiManager.getAppContext();
       if(context == null)
       {
       	Logger.logInfo("com.fenmezo.platform.EthernetNetworkCallback","onCapabilitiesChanged ApplicationContext is NULL" );
       	return;
       }
       ConnectivityManager connectivityManager =
               (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
       if(connectivityManager == null)
       {
       	Logger.logInfo("com.fenmezo.platform.EthernetNetworkCallback","onLinkPropertiesChanged ConnectivityManager Object is NULL" );
       	return;
       }
        // This callback carries only link properties, so the capabilities are read fresh from
        // ConnectivityManager. Android returns null for a network it no longer knows.
        NetworkCapabilities networkCapabilities =connectivityManager.getNetworkCapabilities(network);
        // Connected only when the network is Ethernet with internet capability
        if ( 
       			 (apiAgent.hasNetworkTransport(networkCapabilities, EnumNetworkTypes.NETWORK_TYPE_ETHERNET)) &&
    			 (apiAgent.hasNetworkCapability(networkCapabilities, EnumNetworkTypes.NETWORK_TYPE_INET)))
    	   {
    	   	apiAgent.setCurrentNetwork(network);
    	   	Logger.logInfo("com.fenmezo.platform.EthernetNetworkCallback","-------Network is Connected-------Send CONNECTED to CDE--------");
    	   	apiAgent.notifyNetworkUp();
    	  
       }
       else
       {
       	Logger.logInfo("com.fenmezo.platform.EthernetNetworkCallback","-------Network is suspended-------Send DISCONNECTED to CDE--------" );
       	apiAgent.callNetworkDown();
       	apiAgent.setCurrentNetwork(null);
       }
  
       Logger.logInfo("com.fenmezo.platform.EthernetNetworkCallback","onCapabilitiesChanged NetworkHandle="+network.getNetworkHandle());
   }

   
   @Override
   public void onLosing(Network network, int maxMsToLive) {
   	// Only logs. State is not changed until onLost arrives.
   	Logger.logInfo("com.fenmezo.platform.EthernetNetworkCallback","---------------onLosing ----------- ");
   	if(network != null)
   		Logger.logInfo("com.fenmezo.platform.EthernetNetworkCallback","onLosing NetworkHandle="+network.getNetworkHandle());
       super.onLosing(network, maxMsToLive);
   }
   
   
   @Override
   public void onLost(Network network) {
   	   	
   	Logger.logInfo("com.fenmezo.platform.EthernetNetworkCallback","--------------- onLost ----------- ");
   	try
   	{
   		if(network != null)
   			Logger.logInfo("com.fenmezo.platform.EthernetNetworkCallback","onLost NetworkHandle="+network.getNetworkHandle());
   		// The Wi-Fi test below still lets the event through when the lost network is the agent's
   		// default network, so a bound network that vanishes is always reported down.
   		super.onLost(network);
   		APIAgent apiAgent = APIAgent.getOrCreateInstance();

   		// Wi-Fi takes precedence when it is up and use of Wi-Fi is enabled, unless the lost network
   		// is the current one the process is bound to
   		if(GlobalSettingsAgent.getInstance().isUseWifiEnabled() && apiAgent.isWifiUp()
   				&& !network.equals(apiAgent.getDefaultNetwork()))
   		{
   			Logger.logInfo("com.fenmezo.platform.EthernetNetworkCallback","---------------onLost() Retuning as Wifi is up & Use wifi enabled ----------- ");
   			return;
   		}
   		// The agent is told the network is down and its current network is cleared before the
   		// process binding is released.
   		apiAgent.callNetworkDown();
   		apiAgent.setCurrentNetwork(null);	
   	
   	    if(apiAgent.getContext2() != null)
   	    {
   	        ConnectivityManager  connectManager = (ConnectivityManager) apiAgent.getContext2().getSystemService(Context.CONNECTIVITY_SERVICE);    
   	        // Binding to null removes the process-wide binding, so traffic falls back to the
   	        // system's default network.
   	        boolean bindStatus = connectManager.bindProcessToNetwork(null);    
   	        Logger.logInfo("com.fenmezo.platform.EthernetNetworkCallback","bindProcessToNetwork to NULL : "+bindStatus);
   	        // Returns here so the missing-context log below runs only when getContext2 returned
   	        // null.
   	        return;
   	    }
   	    Logger.logInfo("com.fenmezo.platform.EthernetNetworkCallback","onLost(): AppContext is NULL ");
   	}
   	catch(Exception e)
   	{
   		Logger.logInfo("com.fenmezo.platform.EthernetNetworkCallback","Exception in onLost()" + e.getMessage());
   	}
   }

}
