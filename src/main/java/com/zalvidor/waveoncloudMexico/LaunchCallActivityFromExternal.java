/*
 * Activity that other apps start to place a call or to hand over PTT data, and that finishes
 * itself once its work is done. A PTT data action from a trusted package is rebroadcast and may
 * start a login. Any other intent requires a logged-in state and no active call. Its URI is then
 * turned into a digit string, validated, and passed as a JSON array to the dial-pad callback.
 * Failures show a toast and finish the activity.
 */
package com.zalvidor.waveoncloudMexico;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.sylenor.apis.CCFConstantsAccessor;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.ccfLogger;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.jscallbacks.GenericCB;
import com.zalvidor.waveoncloudMexico.observers.ActivityObserver;
import com.zalvidor.waveoncloudMexico.utils.AppFeatureBit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LaunchCallActivityFromExternal extends Activity 
{
    public Intent callIntent = null;
	public String number = null;
	/**
	 * Stays empty until a URI is resolved; it then holds the content resolver's type, which may be
	 * null.
	 */
	public String mimeType = "";

	/**
	 * Builds a dialog that cannot be cancelled, so the activity finishes only when the user
	 * presses OK.
	 */
	public final void showNotLoggedInDialog() {
		final String resError = getString(R.string.str_information);
		final String resMessage = getString(R.string.str_usr_client_direct_dial);
		final String resOk = getString(R.string.str_ok);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
	       
	    builder.setTitle(resError);
        builder.setMessage(resMessage);
        
        builder.setPositiveButton(resOk, new DialogInterface.OnClickListener() 
        {
            @Override
            public void onClick(DialogInterface dialog, int id) 
            {
            	finish();
            }
         });
        
        builder.show();
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
		if(CCFMacroAccessor.isScreenCaptureBlocked())
	    {
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
	    }
		setContentView(View.inflate(PocApplication.appContext, R.layout.main, null));
		
		ccfLogger.log("com.fenmezo.ui.LaunchCallActivityFromExternal", "----- onCreate -----");

		Intent intent=getIntent();
		// Only intents that carry an action are checked for PTT data; an intent without one goes
		// straight to the call path.
		if(intent.getAction()!=null) {
			PendingIntent pendingIntent = intent.getParcelableExtra("secureintent");
			String creatorPackage = null;
			// Without a secure pending intent the creator package stays null and is passed to the
			// trust check as it is.
			if(pendingIntent != null) {
				creatorPackage= pendingIntent.getCreatorPackage();
			}
			// PTT data is forwarded only when the secure intent was created by a trusted package
			if(intent.getAction().equals(CCFConstantsAccessor.getPttDataAction()) && CCFGlobalSettingsAPIDelegator.getInstance().isTrustedPackage(creatorPackage)){
				String ptt=intent.getStringExtra("PTTData");
				ccfLogger.log("com.fenmezo.ui.LaunchCallActivityFromExternal", "----- onCreate PTTData-----"+ptt);
				if(ptt!=null &&  !(ptt.equals("")))
				{

					// The new broadcast carries the same action, the PTT data and the original
					// secure pending intent.
					Intent initentptt = new Intent();
					initentptt.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					initentptt.setAction(CCFConstantsAccessor.getPttDataAction());
					/* Passing PTT data param through extras */
					initentptt.putExtra("PTTData",intent.getStringExtra("PTTData"));
					initentptt.putExtra("secureintent",pendingIntent);
					sendBroadcast(initentptt);
					// A login starts only when the app is neither logged in nor logging in and the
					// data contains ET=144; otherwise only the broadcast is sent.
					if(!CCFGlobalSettingsAPIDelegator.getInstance().isLoggedIn() && !CCFGlobalSettingsAPIDelegator.getInstance().isLoginInProgress())
					{

						if(ptt.contains("ET=144"))
						{
							ccfLogger.log("com.fenmezo.ui.LaunchCallActivityFromExternal", "Logging called");
							ActivityObserver.getInstance().login(this, CCFConstantsAccessor.getLoginSource());

						}

					}



				}
				// Reached for every trusted PTT data intent, even one with empty data, so such
				// intents never enter the call path.
				finish();
				return;
			}
		}

		try 
		{
			// Devices that are not portrait are locked to portrait orientation before anything
			// else is shown.
			if (!CCFGeneralUtilAccessor.isPortraitDevice(getApplicationContext())) 
			{
				ccfLogger.log("com.fenmezo.ui.LaunchCallActivityFromExternal", "----orientation set to portrait-----");
				this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			
			if(!CCFGlobalSettingsAPIDelegator.getInstance().isLoggedIn())
			{
				ccfLogger.log("com.fenmezo.ui.LaunchCallActivityFromExternal", "----- Application is not logged-in. Exterenal Call.");
				// The activity stays open behind the dialog until OK is pressed.
				showNotLoggedInDialog();
				return;
			}
			CCFGeneralUtilAccessor.resetCallUi(this);
			ccfLogger.log("com.fenmezo.ui.LaunchCallActivityFromExternal", "----- Trying to Lauch Call Activity from External App ----- & IS_CALL_ACTIVITY_LAUNCHED = " + CCFGlobalSettingsAPIDelegator.isCallActivityLaunched());
			
			// Read in full, the condition holds exactly when a call activity is launched and not
			// finishing, so a finishing call activity lets the new call through.
			if( CCFGlobalSettingsAPIDelegator.isCallActivityLaunched() && (!CCFGlobalSettingsAPIDelegator.isCallActivityLaunched() || !CCFGlobalSettingsAPIDelegator.isCallActivityFinishing()))
			{
				ccfLogger.log("com.fenmezo.ui.LaunchCallActivityFromExternal", "----- Already In Call -----");
				CCFGeneralUtilAccessor.showToast(R.string.str_already_in_call);
				finish();
			}
			else
			{
				this.callIntent = getIntent();
				// On null the activity returns without finishing.
				if(this.callIntent == null)
				{
					ccfLogger.log("com.fenmezo.ui.LaunchCallActivityFromExternal", "----- mIntent is null----- = " );
					return;
				}
				Uri uri = callIntent.getData();
				// A missing URI falls to the else branch below, which resets the call UI and
				// reports a call failure.
				if (uri != null)
				{
					String str = uri.toString();  
					
					ContentResolver cr = getContentResolver();
					this.mimeType = cr.getType(uri);
					ccfLogger.log("com.fenmezo.ui.LaunchCallActivityFromExternal", "----- mime type of URI ----- = " + this.mimeType);
					// A contact-profile URI with account sync on is resolved through the contacts
					// provider. Column data2 of the first row is mapped by the address book lookup
					// and replaces the URI string. With no rows the URI string itself is kept.
					if(AppFeatureBit.getInstance().pocAccountSyncEnabled && (null != this.mimeType) && this.mimeType.equals("vnd.android.cursor.item/com.fenmezo.ptt.profile") )
					{
						Cursor cursor = cr.query(uri, null, null, null, null);
						try {
						if (cursor.moveToNext())
						{
							String address =cursor.getString(cursor.getColumnIndexOrThrow("data2"));
							// A null address aborts with an invalid-number toast, and the finally
							// block still closes the cursor.
							if(null == address)
							{
								ccfLogger.log("com.fenmezo.ui.LaunchCallActivityFromExternal", "-----Received number is null");
								CCFGeneralUtilAccessor.showToast(R.string.str_invalid_number);
								this.finish();
								return;
							}
							address = CCFGlobalSettingsAPIDelegator.getInstance().getNumberFromAddressBook(address);
							str =address;
						}
						} finally {
							cursor.close();
						}
						
						ccfLogger.log("com.fenmezo.ui.LaunchCallActivityFromExternal", "-----Received number from Native address book ----- = " + str);
					} 
					// Strips the tel: prefix, brackets, spaces, encoded spaces, dashes and both
					// forms of plus. For example tel:(555)%20123-4567 becomes (555)%20123-4567,
					// then " 555 %20123-4567" once brackets turn into spaces, then 5551234567.
					str =str.replace("tel:", "");
					str = str.replace('(',' ');
					str = str.replace(')', ' ');
					str =str.replace(" ", "");
					str =str.replace("%20", "");
					str =str.replace("-", "");
					str =str.replace("+", "");
					str =str.replace("%2B", "");
					
					ccfLogger.log("com.fenmezo.ui.LaunchCallActivityFromExternal", "----- number ----- = " + str);
					// Validation runs only when a non-profile type is known; a null type skips all
					// three checks and the number goes to the engine lookup unchecked.
					if(this.mimeType != null && !this.mimeType.equals("vnd.android.cursor.item/com.fenmezo.ptt.profile") )
					{
						// Each failed check (empty, non-numeric or wrong length) shows the same
						// invalid-number toast and finishes.
						if(str == null || str.length() ==0) 
					    {
							CCFGeneralUtilAccessor.showToast(R.string.str_invalid_number);
							this.finish();
							return;
						}
								
						if(!CCFGeneralUtilAccessor.isNumeric(str))
					    {
							CCFGeneralUtilAccessor.showToast(R.string.str_invalid_number);
							this.finish();
							return;
						}
								
						if(!CCFGeneralUtilAccessor.isValidNumberLength(str))
					    {
							CCFGeneralUtilAccessor.showToast(R.string.str_invalid_number);
							this.finish();
							return;
						}
					}
					
					// The address-book path needs both the profile type and account sync; a
					// profile URI with sync off goes through the engine lookup like a plain
					// number.
					if((this.mimeType != null) && this.mimeType.equals("vnd.android.cursor.item/com.fenmezo.ptt.profile") && AppFeatureBit.getInstance().pocAccountSyncEnabled )
					{	
						ccfLogger.log("com.fenmezo.ui.LaunchCallActivityFromExternal", "-----calling callFromNativeAddressBook with number ----- = " + str);
						
						
					
						// Builds a one-element array with the number, an address-book marker and
						// the accessory type. On a JSON error the array is left empty but is still
						// sent.
						JSONArray NumberAdditionalData = null;
						try {
							NumberAdditionalData = new JSONArray();
							JSONObject temp1 = new JSONObject();
							temp1.put("telURI",str);
							temp1.put("isAddrBook",true);
							temp1.put("accessoryType",CCFConstantsAccessor.getAccessoryType());
						
							NumberAdditionalData.put(temp1);
							ccfLogger.log("com.fenmezo.ui.LaunchCallActivityFromExternal", " JSON array data = "+NumberAdditionalData);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						GenericCB.getInstance().onCallFromNativeDialPad("" +NumberAdditionalData.toString());
					}
					else
					{
						// The engine interface maps the number to a value whose first five
						// characters are dropped below. A null or shorter value throws, lands in
						// the outer catch and gives a call-failure toast.
						String cdenumber=((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).getValue(str);
						JSONArray NumberAdditionalData = null;
						try {
							NumberAdditionalData = new JSONArray();
							JSONObject temp1 = new JSONObject();
							temp1.put("telURI", cdenumber.substring(5));
							temp1.put("isAddrBook",false);
							temp1.put("accessoryType",CCFConstantsAccessor.getAccessoryType());
						
							NumberAdditionalData.put(temp1);
							ccfLogger.log("com.fenmezo.ui.LaunchCallActivityFromExternal", " JSON array data = "+NumberAdditionalData);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						GenericCB.getInstance().onCallFromNativeDialPad("" +NumberAdditionalData.toString());

					}
					
					finish();
					return;
				}
				else 
				{
					ccfLogger.log("com.fenmezo.ui.LaunchCallActivityFromExternal", "----- Error While Fetching Intend Data -----");
					CCFGeneralUtilAccessor.resetCallUi(this);
					CCFGeneralUtilAccessor.showToast(R.string.str_call_failure);
					finish();
				}
			}
		}
		catch (Exception e) 
		{
			// Any exception on the call path resets the call UI, shows a call failure and
			// finishes.
			ccfLogger.log("com.fenmezo.ui.LaunchCallActivityFromExternal", "----- mIntent.getData() is null -----");
			CCFGeneralUtilAccessor.resetCallUi(this);
			CCFGeneralUtilAccessor.showToast(R.string.str_call_failure);
			e.printStackTrace();
			finish();
			return;
		}
	}
	
   @Override
	public void onDestroy() 
    {
		super.onDestroy();
    	ccfLogger.log("com.fenmezo.ui.LaunchCallActivityFromExternal", "----- onDestroy -----");
		
	}
}
