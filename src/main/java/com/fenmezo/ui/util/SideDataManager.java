/*
 * Collects the configuration and certificate files a user picks in the system document picker and
 * checks whether the app may continue. selectConfigFile launches the picker from the current
 * activity. processFiles takes the returned Intent, opens each picked URI, then checks two flags
 * in encrypted preferences. If the flags are not both set, or no data arrived, showExitDialog
 * shows a non-cancelable dialog whose button resets the session and kills the process.
 */
package com.fenmezo.ui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.view.ContextThemeWrapper;

import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.ReadResourceFromThirdParty;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;

import java.io.IOException;
import java.io.InputStream;

public class SideDataManager
{
	 public String adminPromptMessage = "For successful use of the Skylark Connect, the administrator needs to provide the required files. Please select the appropriate folder to pick the necessary files.";
	 public String exitMessage = "Skylark Connect needs the required configuration files before proceeding. Kindly contact your administrator or restart the app to pick the necessary files.";
	 /**
	  * Used only by getDataReadyState. The Context parameter of processFiles has the same name,
	  * shadows this field, and is used only to open the picked files.
	  */
	 public Context mContext = null;
	 
	 public boolean dataReady = false;

	 public static SideDataManager instance;

	
	 /**
	  * Creates the shared instance on the first call; later calls return that same object.
	  */
	 public static SideDataManager getInstance(){
       if(instance == null) {
    	   instance = new SideDataManager();
       }
       return instance;
	}


	 /**
	  * Reads "cfgdatastate" and "certdatastate" from the encrypted preferences named after the
	  * package plus "_preferences_new". A missing key counts as false, so a set config flag with
	  * no cert flag yields false.
	  */
	 public final boolean getDataReadyState(){
	    	Logger.logInfo(this.getClass().getCanonicalName(), "Entering  getDataReadyState() ");
	    	boolean retState = false;
	    	if(mContext == null){
	    		Logger.logInfo(this.getClass().getCanonicalName(), "--- getDataReadyState : mContext is null");
	    		return false;
	    	}
	    	boolean tempConfigState = false, tempCertState = false;
			
	 		final SharedPreferences prodPrefs = ObscuredSharedPreferences
					.getEncryptedPreferences(mContext, mContext.getPackageName() + "_preferences_new");
	 		// The data is ready only when both the configuration and certificate states are set.
	 		tempConfigState = prodPrefs.getBoolean("cfgdatastate", false);
	 		tempCertState = prodPrefs.getBoolean("certdatastate", false);
	 		retState = tempConfigState && tempCertState;
	 		
			Logger.logInfo(this.getClass().getCanonicalName(), "Exiting  getDataReadyState() " + retState);
			return retState;
		}
	 
     /**
      * Several picked files arrive in ClipData; otherwise the single URI is in getData. Readiness
      * is checked once, after every file is opened, on the shared instance rather than on this
      * object. A false result or a null Intent shows the exit dialog.
      */
     public void processFiles(Intent data, Context mContext){
             
             Logger.logInfo(this.getClass().getCanonicalName(), "Entering  processFiles() " );
             if(data != null){
                 if(data.getClipData() != null){
                     Logger.logInfo(this.getClass().getCanonicalName(), "File selected count " + data.getClipData().getItemCount());
                    
                     for (int i = 0; i < data.getClipData().getItemCount(); i++) {

                   	  saveToPrivatePath(mContext, data.getClipData().getItemAt(i).getUri());
                         
                     }

                     if(!getInstance().getDataReadyState())
                   	  	showExitDialog(exitMessage);                    
                 }else{

               	  	Logger.logInfo(this.getClass().getCanonicalName(), "Single file selected");
                       saveToPrivatePath(mContext, data.getData());

                       if(!getInstance().getDataReadyState())
                       	showExitDialog(exitMessage);  
                 }
             }else{
           	  Logger.logInfo(this.getClass().getCanonicalName(), "Received null value, showing Exit Dialog");
           	  showExitDialog(exitMessage);
           		  
             }
             Logger.logInfo(this.getClass().getCanonicalName(), "Exiting  processFiles()");      
      }
     
     

  /**
   * The file name comes from the URI through CCFGlobalSettingsAPIDelegator.getPathFromUri. The
   * stream is closed in finally even if reading fails. An IOException is rethrown as
   * RuntimeException, so one unreadable file ends processFiles before its readiness check.
   */
  public void saveToPrivatePath(Context context, Uri uri) {
     try {
         Logger.logInfo(this.getClass().getCanonicalName(), "Entering saveToPrivatePath() ");

      	 String fileName = CCFGlobalSettingsAPIDelegator.getPathFromUri(uri);
            
      	 Logger.logInfo(this.getClass().getCanonicalName(), "saveToPrivatePath file name" +fileName);
      	 ContentResolver resolver = context.getContentResolver();
   		 InputStream in = resolver.openInputStream(uri);
   		 
         try {
             in.available();
         } finally {
             in.close();
         }
 		   
         isConfigFile(fileName);
         isCertFile(fileName);
 	}catch (IOException e) {
 		Logger.logInfo(this.getClass().getCanonicalName(), "saveToPrivatePath IOException() "+e.getMessage());
 	    throw new RuntimeException(e);
 	}

     Logger.logInfo(this.getClass().getCanonicalName(), "Exiting saveToPrivatePath() ");
 }
     
     /**
      * Exact, case-sensitive match against either of the two certificate names; null gives false.
      */
     public final boolean isCertFile(String fileName) {
         if (fileName != null && (fileName.equals("kn_client_cert.pem") || fileName.equals("kn_client_cert_key.pem")))
             return true;
          return false;
     }
     
     /**
      * Exact, case-sensitive match against the single configuration file name; null gives false.
      */
     public final boolean isConfigFile(String fileName) {
         if (fileName != null && fileName.equals("kn_up_custom.xml"))
             return true;
          return false;
     }
     

	/**
	 * Requests openable documents of any MIME type with multi-select allowed. The result arrives
	 * in the current activity's onActivityResult under request code 1002. Nothing happens when
	 * there is no current activity.
	 */
	public void selectConfigFile(){

		Activity currentActivity = APIAgent.getOrCreateInstance().getCurrentActivity();
		if(currentActivity != null){
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
			intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("*/*");
			currentActivity.startActivityForResult(intent, 1002);
		}
	} 

	
	/**
	 * Nothing is shown when there is no current activity. The button label is the "str_exit"
	 * resource string read through ReadResourceFromThirdParty.
	 */
	public void showExitDialog(String dialogText)
	{
		Activity tActivity = APIAgent.getOrCreateInstance().getCurrentActivity();
		if(tActivity != null){
				
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == AlertDialog.BUTTON_POSITIVE) {
							Logger.logInfo(SideDataManager.class.getCanonicalName(), "exitDialog, click on exit button");
							CCFActivityLifeCycleAPIDelegator.getInstance().resetAppSession();
							android.os.Process.killProcess(android.os.Process.myPid());
						
							dialog.dismiss();
						}
					}
				};
				showDialog(tActivity, dialogText, listener, ReadResourceFromThirdParty.getInstance().getString("str_exit"));
		}
	}
	
	 /**
	  * The message is wrapped in an HTML font tag, so any markup inside Message is rendered too.
	  * setCancelable(false) leaves the button as the only way to close the dialog. The button's
	  * color and size are set in OnShowListener because getButton returns the button only after
	  * the dialog is shown.
	  */
	 public final void showDialog(Activity activity, String Message, DialogInterface.OnClickListener listener,String buttonText ) {
			ContextThemeWrapper tActivity = new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog );
		    AlertDialog.Builder builder = new AlertDialog.Builder(tActivity);
		    String coloredMessage = "<font color='#4F4E4E'>"+Message+"</font>";
			builder.setMessage(Html.fromHtml(coloredMessage, Html.FROM_HTML_MODE_LEGACY));
		    builder.setCancelable(false);
		    
		    String coloredOK = "<b>" + buttonText + "</b>";
			builder.setPositiveButton(Html.fromHtml(coloredOK, Html.FROM_HTML_MODE_LEGACY),listener);
		 
		    Dialog dialog = builder.create();
		    dialog.setOnShowListener(new Dialog.OnShowListener() {
		        @Override
		        public void onShow(DialogInterface dialog) {
		            AlertDialog alert = (AlertDialog) dialog;
		            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#088B7D"));
		            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(18);
		        }

		    });
		    dialog.show();
		}
}
