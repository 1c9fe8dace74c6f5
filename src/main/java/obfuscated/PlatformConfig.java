/*
 * Keeps the app's engineering and debug settings in one SharedPreferences file, named from the
 * package name plus "_preferences_new", and mirrors many of them into GlobalSettings, the event
 * dispatcher or the native layer through JNIBridge. Most methods read the context field, so
 * setContext() must be called on the getInstance() singleton first. The file export clears the
 * three name lists, lets checkFiles3() refill them and make '_DC' database copies, then
 * copyPttFilesInBackground() writes everything through MediaStore on a worker thread and posts a
 * main-thread update that deletes those copies. Config files come inward through
 * copyConfigFileFromSdcard(), also run on a worker.
 */
package obfuscated;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Xml;
import android.widget.Toast;

import com.kn.jni.KN_GENERIC_API_ID;
import com.fenmezo.jni.JNIBridge;
import com.fenmezo.ui.util.logger.AutoLogPublisherIntentService;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlSerializer;

public class PlatformConfig {

	/**
	 * Log tag for the Logger2 calls in this class; one line in deleteFiles() passes its own tag
	 * instead.
	 */
	private static final String TAG = "com.fenmezo.ui.util.AppEngOptionMgr";

	/**
	 * Created on the first getInstance() call; since the field is public it can also be assigned
	 * directly, and the new object has no context until setContext() is called.
	 */
	public static PlatformConfig instance;
	/**
	 * Static fallback for the stored address: setEmailId() updates it before committing, and
	 * getEmailId() and getSecretSettingsData2() return it when the preference key is absent.
	 */
	public static String emailAddress;
	/**
	 * Static fallback for the stored password, set by setEmailPassword() and used as the default
	 * when the preference key is absent.
	 */
	public static String emailPassword;
	/**
	 * Read by nearly every method to open the preferences file; where it is null, methods inside a
	 * try block catch and log the NullPointerException, methods without one throw it to the
	 * caller, and a few getters replace it with DroidApiManager.getContext() and keep that value.
	 */
	public Context context = null;
	/**
	 * Names of files found under subdirectories whose path contains "ptx", filled by checkFiles3()
	 * and copied out by copyPttFilesInBackground(); the other two lists work the same way.
	 */
	public final Vector<String> cbPtxFiles = new Vector<String>();
    /**
     * Names of files found under subdirectories whose path does not contain "ptx"; read from
     * cbPttDir when copied.
     */
    public final Vector<String> cbPttFiles = new Vector<String>();
    /**
     * Names of top-level files in the files directory that checkFiles3() selects for export;
     * copyPttFilesToSdcard() clears it first because checkFiles3() only appends.
     */
    public final Vector<String> pttFiles = new Vector<String>();
    /**
     * Full paths of every '_DC' copy made by createDecryptMcdDbFiles(), sidecar copies included;
     * deleteDcFiles() removes those files and empties the list after the export finishes.
     */
    public Vector<String> dcFiles = new Vector<String>();
    /**
     * Parent directory of the last non-ptx file seen by checkFiles3(); stays null when no such
     * file exists.
     */
    public String cbPttDir = null;
    /**
     * Parent directory of the last ptx file seen by checkFiles3(); stays null when no such file
     * exists.
     */
    public String cbPtxDir = null;
    public String lastPath = null;
    public String pendingValue = null;
    public String pendingKey = null;
    /**
     * Reassigned by the email and auto-log methods each time they run; the other methods open the
     * same file into a local variable instead.
     */
    public SharedPreferences preferences = null;

	/**
	 * Returns the shared object, creating it on the first call; the caller must still supply a
	 * context through setContext().
	 */
	public static PlatformConfig getInstance()
	{
		if(instance == null)
			instance = new PlatformConfig();
		return instance;
	}

	/**
	 * Sets the IMS restriction in GlobalSettings, then rewrites the first ims-restriction element
	 * of the custom XML file in the files directory. The file is parsed into a DOM, the element
	 * text is replaced by the number in decimal, and the whole document is serialised back over
	 * the same file with indentation on. A missing file, parse error or missing element is only
	 * logged.
	 */
	public void editCustomFile2(int ims_resrtiction)
	{
	  Logger2.debug(TAG, "-------editCustomFile():kn_up_custom_fenmezo-----value from UI"+ims_resrtiction);

	    try
	    {
	    	// Done before any file work, so GlobalSettings keeps the new value even when the XML
	    	// rewrite below fails.
	    	GlobalSettings.getInstance().setImsRestriction(ims_resrtiction);
	        String filePath = context.getFilesDir().getAbsolutePath()+"/kn_up_custom_fenmezo.xml";
	        File inputFile = new File(filePath);
	        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
	        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
	        Document doc = dBuilder.parse(inputFile);

	        NodeList imsrestricion = doc.getElementsByTagName("ims-restriction");
	        // Only the first matching element is changed; with no match, item(0) returns null and
	        // the next line throws, which the catch below logs.
	        Node ims_restric = imsrestricion.item(0);
	        ims_restric.setTextContent(ims_resrtiction+"");

	        TransformerFactory transformerFactory = TransformerFactory.newInstance();
	        Transformer transformer = transformerFactory.newTransformer();
	        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
	        // The result stream points at the file that was just parsed, so the transform replaces
	        // its contents rather than writing a second file.
	        StreamResult result = new StreamResult(inputFile);
	        DOMSource source = new DOMSource(doc);
	        transformer.transform(source, result);

	    }
	    catch (Exception e)
	    {
	      Logger2.debug(TAG, "-------editCustomFile():kn_up_custom_fenmezo-----",e);
	      e.printStackTrace();
	    }
	}


    /**
     * Queues a manual log publish with AutoLogPublisherIntentService from a new thread and returns
     * at once. The body goes into the intent extra, with a default text when it is null or empty.
     * The context field is read when the thread runs, not when this is called, so it must still be
     * set then.
     */
    public void sendMail2(String messageBody2)
	{
    	Logger2.verbose(TAG,"-------------sendMail()-------------");
    	final String messageBody = messageBody2;
		try
		{
			new Thread(new Runnable()
		    {
		        public void run()
		        {
		        	Thread.currentThread().setName("sendMail Thread");
		        	String messageBodyDefault = "No message Body!";
		        	String msgBody = null;
		            // Null is tested before equals() so an absent body cannot throw here; both
		            // cases fall back to the default text.
		            if (messageBody == null || messageBody.equals(""))
		            {
		            	msgBody = messageBodyDefault;
		            }
		            else
		            {
		            	msgBody = messageBody;
		            }
		        	// The application context is used for the intent so it does not hold on to an
		        	// activity context; the same field still has to be non-null.
		        	Intent intent = new Intent(getContextOf(PlatformConfig.this).getApplicationContext(),
							AutoLogPublisherIntentService.class);
					intent.setAction("manual_log_publish");
					intent.putExtra("log_publish.massege_body", msgBody);

					// enqueueLogPublishing() receives the context field itself, while the intent
					// was built with its application context.
					AutoLogPublisherIntentService.enqueueLogPublishing(getContextOf(PlatformConfig.this), intent);
		        }
		    }).start();
		}
		catch(Exception e)
		{
		}
	}

    /**
     * Updates the static fallback first, then commits the address to the preferences file;
     * commit() writes synchronously and its result is only logged, so a failed write still leaves
     * the static value changed.
     */
    public void setEmailId(String emailId)
	{
	  	try
	  	{
	  		emailAddress = emailId;
	        preferences = PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new");
	        SharedPreferences.Editor prefEditor = preferences.edit();
	    	prefEditor.putString("com.fenmezo.ui.autolog.publisher.email.address", emailId);

		    if(prefEditor.commit())
		    {
		    	Logger2.debug(TAG,"setEMAIL_ID() >> Email Id successfully added to Shared preference");
		    }
		    else
		    {
		    	Logger2.debug(TAG,"setEMAIL_ID() >> Shared preference failed to add Email Id");
		    }
		}
		catch(Exception e)
		{
			Logger2.error(TAG,"setEMAIL_ID() >> Exception while setting email Id",e);
		}

	}

    /**
     * Same pattern as setEmailId(): the static fallback changes first, then the password is
     * committed synchronously and the commit result only logged.
     */
    public void setEmailPassword(String password2)
	  {
    	try
		{
		    Logger2.debug(TAG,"setEMAIL_PASSWD()");
		    final String password = password2;
		    emailPassword = password;
	        preferences = PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new");
	        SharedPreferences.Editor prefEditor = preferences.edit();
	    	prefEditor.putString("com.fenmezo.ui.autolog.publisher.email.password", password);

		    if(prefEditor.commit())
		    {
		    	Logger2.debug(TAG,"setEMAIL_PASSWD() >> Email password successfully added to Shared preference");
		    }
		    else
		    {
		    	Logger2.debug(TAG,"setEMAIL_PASSWD() >> Shared preference failed to add Email password");
		    }
		}
		catch(Exception e)
		{
			Logger2.error(TAG,"setEMAIL_PASSWD() >> Exception while setting email id preference",e);
		}
	  }

    /**
     * Returns the stored password, or the static value when the key is absent; with no context the
     * exception is caught and the initial null is returned.
     */
    public String getEmailPassword()
	  {

	    Logger2.debug(TAG,"getEMAIL_PASSWD()");
	    String returnString = null;
		try
		{
	        preferences = PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new");
	        returnString = preferences.getString("com.fenmezo.ui.autolog.publisher.email.password", emailPassword);
		}
	  	catch(Exception e)
	  	{
	  		Logger2.error(TAG,"getEMAIL_PASSWD() >> Exception while retrieving shared preference",e);
	  	}
	    return returnString;
      }

    /**
     * Returns the stored address, or the static value when the key is absent; returns null when
     * the read throws, for example with no context.
     */
    public String getEmailId()
	  {
	   Logger2.verbose(TAG,"getEMAIL_ID()");
	   String returnString = null;

	   try
	   {
	       preferences = PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new");
	       returnString = preferences.getString("com.fenmezo.ui.autolog.publisher.email.address", emailAddress);
	   }
	   catch(Exception e)
	   {
		   Logger2.error(TAG,"getEMAIL_ID() >> Error while retrieving shared preference ",e);
	   }
	   return returnString;
	  }

    /**
     * Same thread and service hand-off as sendMail2(), but with the share_log action and no
     * message body extra.
     */
    public void shareLogs()
    {
        Logger2.verbose(TAG,"-------------ShareLogs()-------------");

        try
        {
            new Thread(new Runnable()
            {
                public void run()
                {
                	Thread.currentThread().setName("ShareLogs Thread");
                    Intent intent = new Intent(getContextOf(PlatformConfig.this).getApplicationContext(),
                    		AutoLogPublisherIntentService.class);
					intent.setAction("share_log");

					AutoLogPublisherIntentService.enqueueLogPublishing(getContextOf(PlatformConfig.this), intent);
                }
            }).start();
        }
        catch (Exception e)
        {
        	Logger2.debug(TAG,"Exception in ShareLogs "+e.getMessage());
        }
    }

    /**
     * Delegates straight to LogUploadHelper; nothing here catches its exceptions, so any failure
     * reaches the caller.
     */
    public void compressAndUploadLogs()
    {
    	Logger2.error(TAG,"compress and uploadLogsToServer!");
    	LogUploadHelper.compressAndUpload();
    }

	  /**
	   * Builds a one-element JSONArray whose single object snapshots the engineering settings for
	   * display. Most values come from the preferences file with a default when the key is absent;
	   * a few come from GlobalSettings, DroidApiManager and the map and video getters. The object
	   * is added to the array only at the end, so any exception while filling it returns an empty
	   * array.
	   */
	  public JSONArray getSecretSettingsData2()
	  {
		  Logger2.debug(TAG,"------------- getSecretSettingsData() -----------");
		  JSONArray secretData = new JSONArray();
		  JSONObject obj = new JSONObject();
		try
		{
		    SharedPreferences preferences = PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new");
		    // JSON names differ from the preference keys they read (fakemenu comes from
		    // fake.roaming, credntls from the password key), so readers of this object must use
		    // the JSON names.
		    obj.put("fakemenu", preferences.getBoolean("fake.roaming", false));
			obj.put("enablePttLauncher", preferences.getBoolean("EnableDisableLauncherApk", false));
			// The default when logger.enable is absent is the current in-memory flag, matching
			// isLoggerEnabled().
			obj.put("loggerenable", preferences.getBoolean("logger.enable", GlobalSettings.infoLogging));
			obj.put("logPrintConsole", preferences.getBoolean("console.enable", GlobalSettings.dualSim));
			obj.put("cstdtool",preferences.getBoolean("cstd.tool.preference", false));
			obj.put("emailId",preferences.getString("com.fenmezo.ui.autolog.publisher.email.address", emailAddress));
			obj.put("credntls",preferences.getString("com.fenmezo.ui.autolog.publisher.email.password", emailPassword) );
			// autoLogPublish is stored as a string and parsed here; with the key absent the
			// default comes from getAutoLogPublishState2(), which reads the same key with "0",
			// giving 0. A non-numeric stored value throws NumberFormatException and abandons the
			// whole object.
			obj.put("autolog",Integer.parseInt(preferences.getString("autoLogPublish", String.valueOf(getAutoLogPublishState2()))));
			obj.put("logLevel",preferences.getInt("log.level", 3));
			obj.put("mcc",preferences.getString("mcc", ""));
			obj.put("mnc",preferences.getString("mnc", ""));
			obj.put("lac",preferences.getString("lac", ""));
			obj.put("cellid",preferences.getString("cell_id", ""));
			obj.put("fakeCrossCarrierSettings", preferences.getBoolean("fake.crosscarrier", false));
			obj.put("homemcc", preferences.getString("home.mcc", ""));
			obj.put("homemnc", preferences.getString("home.mnc", ""));
			obj.put("homesid", preferences.getString("home.sid", ""));
			obj.put("homenid", preferences.getString("home.nid", ""));
			obj.put("deviceType", preferences.getString("device_Type", ""));
			obj.put("automationCATO", preferences.getBoolean( "catoCode",false));
			// configInfo is the getImei() string with the file name appended, the same path
			// changeConfiguration() builds before writing.
			obj.put("configInfo", DroidApiManager.getInstance().getImei() + "kn_up_custom.xml");

			// Fake LTE is always reported as disabled
			boolean isFakeLteEnabled = false;
			Logger2.error(TAG,"------------- getSecretSettingsData():fakeLte ---"+isFakeLteEnabled);
			obj.put("fakelte",isFakeLteEnabled);
			// Stored as an int: 1 becomes true, while any other value, including the default 0,
			// becomes false.
			obj.put("allowWifiActivation", preferences.getInt("wifi.activation.allowed", 0) == 1);
			obj.put("mosenable", GlobalSettings.getInstance().getMosState()==1);
		    obj.put("audioDebug", preferences.getBoolean("audio.debug", false));
		    // The key "audio.mode " ends with a space; setAudioModePref(), getAudioModePref2(),
		    // setDefaultSecretValues2() and resetAudioParams() use the same spelling, so every use
		    // must keep it.
		    obj.put("audioMode", preferences.getInt("audio.mode ", DeviceCapabilities2.getDefaultAudioMode()));
			obj.put("audioSource", preferences.getInt("audio.source", DeviceCapabilities2.getDefaultAudioSource()));
			obj.put("audioStream", preferences.getInt("audio.stream", DeviceCapabilities2.getDefaultAudioStream()));
			// These calls go through the singleton rather than this object; getVideoDebugInfo()
			// already writes its value into GlobalSettings, and the next setter writes the same
			// value again.
			obj.put("mapType", getInstance().getMapType());
			boolean isVideoEngStatsEnabled = getInstance().getVideoDebugInfo();
			GlobalSettings.getInstance().setVideoStatsEnabled(isVideoEngStatsEnabled);
			obj.put("videoStatsEnabled",isVideoEngStatsEnabled );
			obj.put("webContentDebugEnabled",preferences.getBoolean("web.content.debug", isWebContentDebugEnabled()));

			// The preference holds "true", "false" or nothing; the fallback from
			// getRootDetectMacro2() is "uninitialized" when absent.
			String isRootDetectMacroPref =preferences.getString( "root.detect.macro",
					getRootDetectMacro2()) ;
			// Anything other than "false" reports true, so an unset value ("uninitialized") gives
			// rootDetectMacro true.
			obj.put("rootDetectMacro", !isRootDetectMacroPref.equalsIgnoreCase("false"));

			String isScreenShotNotAllowedMacroPref = preferences.getString( "screenshot.not.allowed.macro",
					getScreenShotNotAllowedMacro2()) ;
			// Inverted relative to the preference: screenShotEnabled is true only when the
			// not-allowed value is "false", so an unset value gives false.
			obj.put("screenShotEnabled", isScreenShotNotAllowedMacroPref.equalsIgnoreCase("false"));


			secretData.put(obj);

		}
		catch (Exception e)
		{
			Logger2.error(TAG,"------------- getSecretSettingsData(): Exception while fetching secret data" , e);
		}
		return secretData;
	  }


	  /**
	   * Commits the CSTD flag and, only if the commit succeeds, starts a thread that acts when
	   * UIEventStateMachine reports state 2 and a Bluetooth adapter exists. It then sends
	   * onReceiveKapEventBt with 0 and then 1, half a second apart: when enabling, only if the
	   * adapter is on; when disabling, only if DroidApiManager reports a connected headset.
	   * Returns early with only a log line when context is null.
	   */
	  public void setCstdToolSupportPreference2(boolean isEnabled)
	  {
		  try{
		  if (context == null)
			{
				Logger2.debug(TAG,"----- setCstdToolSupportPreference() >> Warning! Context is Null -----");
				return;
			}
		  final boolean enabled = isEnabled;
		  SharedPreferences preferences = PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new");
	      SharedPreferences.Editor prefEditor = preferences.edit();

	      // commit() is synchronous, so the thread below starts only after the new value has been
	      // written.
	      if(prefEditor.putBoolean("cstd.tool.preference", enabled).commit())
	    	{
				Logger2.debug(TAG,"----- setCstdToolSupportPreference() >> CSTD pref successfully added. Value = "+enabled+"-----");
				new Thread(new Runnable()
				{
					public void run()
					{
						Thread.currentThread().setName("setCstdToolSupportPreference Thread");
						if(UIEventStateMachine.getInstance().getState() == 2)
						{
							// The adapter comes from BluetoothHeadsetHandler built with
							// DroidApiManager's context, not the context field checked above.
							BluetoothAdapter mBluetoothAdapter = BluetoothHeadsetHandler.getInstance(DroidApiManager.getContext()).getBluetoothAdapter();

							if(mBluetoothAdapter == null)
							{
								Logger2.debug(TAG,"----- onReceiveBtEvent() >> Bluetooth adapter instance in NULL ----");
							}
							else
							{
								if(enabled)
								{

									if(mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON)
									{
										KapAccessoryManager.getInstance().onReceiveKapEventBt( 2, "", 0);
										try
										{
											// The 500 ms pause separates the 0 and 1 events; an
											// interrupt cuts the wait short but the second event
											// is still sent.
											Thread.sleep(500);
										}
										catch (InterruptedException e)
										{
											e.printStackTrace();
										}
										KapAccessoryManager.getInstance().onReceiveKapEventBt( 2, "", 1);
									}
								}
								else
								{
									if(DroidApiManager.getInstance().getBluetoothHeadsetState2() == BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)
									{
										KapAccessoryManager.getInstance().onReceiveKapEventBt( 2, "", 0);
										try
			    		    		 		{
											Thread.sleep(500);
										}
										catch (InterruptedException e)
										{
											e.printStackTrace();
										}
										KapAccessoryManager.getInstance().onReceiveKapEventBt( 2, "", 1);
									}
								}
							}
						}
					}
				}).start();
	    	}
	    	else
	    	{
				Logger2.debug(TAG,"----- setCstdToolSupportPreference() >> CSTD pref commit failed!-----");
	    	}
	      }
	      catch(Exception e)
	      {
	    	  Logger2.debug(TAG, ""+e.getMessage());
	    	  e.printStackTrace();
	      }
	  }

	  /**
	   * Returns false when context is null, when the read throws, and when the flag is stored
	   * false or absent.
	   */
	  public boolean isCstdToolSupportEnabled()
	  {
		  try
		  {
			  if (context == null)
			  {
				  Logger2.debug(TAG,"----- isCSTDToolSupportEnabled() >> Warning! Context is Null -----");
				  return false;
			  }
			  boolean isEnabled = PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new").getBoolean("cstd.tool.preference", false);
			  Logger2.debug(TAG,"----- isCSTDToolSupportEnabled() >> Is Enabled = "+isEnabled+" -----");
			  return isEnabled;
		  }
		  catch(Exception e)
		  {
			  Logger2.debug(TAG, ""+e.getMessage());
			  e.printStackTrace();
			  return false;
		  }
	  }


	  /**
	   * Writes default values for the listed engineering keys in one commit and returns whether it
	   * succeeded; returns false without touching anything when context is null. Keys not listed
	   * here, such as fake.crosscarrier, the home carrier keys, the map type and the two macro
	   * flags, keep their values.
	   */
	  public boolean setDefaultSecretValues2()
	  {
		Logger2.debug(TAG,"setDefaultSecretValues()");
		boolean isCommitSuccess = false;
		if(context != null)
		{
			try
			{
				SharedPreferences preferences = PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new");
			    SharedPreferences.Editor prefEditor = preferences.edit();

			    prefEditor.putBoolean("fake.roaming", false);
			    // The logging and console defaults are the current in-memory flags, so the reset
			    // keeps whatever logging state is active now.
			    prefEditor.putBoolean("logger.enable", GlobalSettings.infoLogging);
			    prefEditor.putBoolean("console.enable", GlobalSettings.dualSim);
			    // The email keys are rewritten with the values read back through getEmailId() and
			    // getEmailPassword(), so the reset preserves them.
			    prefEditor.putString("com.fenmezo.ui.autolog.publisher.email.address", getEmailId());
			    prefEditor.putString("com.fenmezo.ui.autolog.publisher.email.password", getEmailPassword());
			    prefEditor.putInt("log.level", 3);
			    // autoLogPublish is rewritten with its current state, read back before the commit,
			    // so the reset does not change it.
			    prefEditor.putString("autoLogPublish", String.valueOf(getAutoLogPublishState2()));
			    prefEditor.putString("mcc", "");
			    prefEditor.putString("mnc", "");
			    prefEditor.putString("lac", "");
			    prefEditor.putString("cell_id", "");
			    prefEditor.putBoolean("cstd.tool.preference", false);
			    prefEditor.putBoolean("audio.debug", false);
			    prefEditor.putInt("audio.mode ", DeviceCapabilities2.getDefaultAudioMode());
				prefEditor.putInt("audio.source", DeviceCapabilities2.getDefaultAudioSource());
				prefEditor.putInt("audio.stream", DeviceCapabilities2.getDefaultAudioStream());

			    // One commit covers every put above; on failure none of them is guaranteed to be
			    // stored and false is returned.
			    isCommitSuccess = prefEditor.commit();
			    Logger2.debug(TAG,"setDefaultSecretValues() >> Is commit success? "+isCommitSuccess);
			}
			catch(Exception e)
			{
				Logger2.error(TAG,"setDefaultSecretValues() >> Exception while setting default secret values");
			}
		}
		else
		{
			Logger2.debug(TAG,"setDefaultSecretValues() >> AppEngOptionMgr is NULL");
		}
		return isCommitSuccess;

	  }

	  /**
	   * Persists the logging flag, sets the two static flags whether or not the commit worked, and
	   * forwards the flag to the event dispatcher. On an enable while Logger2 is not yet
	   * initialised and a context exists, it starts a new Logger2 session keyed by the getImei()
	   * string and writes a banner listing feature settings and the build version.
	   */
	  public void setLoggerEnabled2( boolean isEnabled)
	  {
		  final boolean enabled = isEnabled;
		  try
		  {

			// The commit is part of the log message's argument, so it runs before the log call and
			// happens even if the debug line itself is filtered.
			Logger2.debug(TAG,"------ setLoggerEnabled(): set isEnabled = "+enabled+"; Is shared pref commit success? "
			+PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new").edit().putBoolean("logger.enable", enabled).commit()
			+"--------");
		  }
	      catch(Exception e)
		  {
			  Logger2.debug(TAG,"------------ setLoggerEnabled(): Commit failed!-----");
		  }

	     	// These assignments sit outside the try, so they run even when the commit above threw.
	     	GlobalSettings.infoLogging = enabled;
	     	GlobalSettings.wifiCallingOn = enabled;

	     	// The banner is written only when a new session starts; calling this again while
	     	// Logger2 is initialised adds nothing.
	     	if(enabled && !Logger2.isInitialized() && context != null)
	     	{
	     		Logger2.init(DroidApiManager.getInstance().getImei(), context);

	     	  	Logger2.debug(TAG,"---------------------------- New Log Session ------------------------");
	     		Logger2.debug(TAG,"---------------------------- AppEngOptionMgr init logs ------------------------");
	     		// The literal true and false entries are fixed text in the string and do not
	     		// follow any flag; only the concatenated FeatureFlags and FeatureBits values
	     		// reflect current state.
	     		Logger2.debug(TAG,"----- Feature enabled details:\nbleSupported:true\nbtAccessorySupported:true\ncrossCarrierSupported:true\ndrxChangeSupported:false\nforceDataSupported:"
	     				+ FeatureFlags.forceDataSupported
	     				+ "\nipV6Supported:true\nmobileApiSupported:true\npagerModeSupported:false\npdrTestClientSupported:false\nsmsOnlyActivationSupported:false\nuiStatsSupportedphase1:true\nuiStatsSupportedphase2:true\nvibrateCallSupported:true\nwifiIpV6Supported:true\nwiredAccessorySupported:true\nfipsSupported:true\nPocAppStateToCDE:true\nsecurityFeatureSupported:true\nlauncherConfigSupported:true\nimmediateReconnectSupported:true\nisCBClient:"
	     				+ FeatureFlags.isCbClient + "\nsfBitSupported:true\nPMODealSupported: false\ncallPrioritySupported: " + FeatureFlags.callPrioritySupported
	     				+ "\npttKeyUserAssignSupported: " + FeatureFlags.pttKeyUserAssignSupported + "\naudioProfileSupported: " + FeatureFlags.audioProfileSupported
	     				+ "\naccessoryCompatibilitySupported: " + FeatureFlags.accessoryCompatibilitySupported + "\njavaTimersSupported: " + FeatureFlags.javaTimersSupported
	     				+ "\nsubLCDSupported: " + FeatureFlags.subLcdSupported
	     				+ "\ncellularIpv4Supported: true\npttKeyAssignmentSupported: false\nisWifiOnlyActivationSupported: false\nisPOCAccountSyncEnabled"
	     				+ FeatureBits.getInstance().pocAccountSyncEnabled + "\nisBackgroundModeSupportedtrue\ncallPermissiontrue\nisSimpleUI" + FeatureFlags.isSimpleUi
	     				+ "\nisFetchConfigInfotrue\nlMRSubscriberIndentification:true\nisAppRestartFeatureSupported:true\ncblFipsSupported:"
	     				+ FeatureFlags.cblFipsSupported + "\nRESTbasedCGP:false\nRESTbasedPTX:" + FeatureFlags.restBasedPtx
	     				+ "\nisMovetoBackDelaySupported:\ntrue\nclientCertChange:\nfalse\nclientConfigChange:false\nisPLTPlayToneEnabled:true\nisTabletCCFeatureEnabled:true\nisIDENSwGwSupported:false\ntonePlayMode:true\noneTouchPttKeyAction:"
	     				+ FeatureFlags.oneTouchPttKeyAction + "\nandroid_N_Supported:true\ndeeplinkingPhase2:false\nnonTouchSpeedDial:" + FeatureFlags.nonTouchSpeedDial
	     				+ "\nisCODP3FeatureEnabledPhase3:true\nisCODFeatureEnabled:true\ndownloadMgrSupported:false\nvolumeSliderSupported:"
	     				+ FeatureFlags.volumeSliderSupported + "\nptxSupported:" + FeatureFlags.ptxSupported
	     				+ "\nisEulaUpdateSupported:true\nisConvergedClient:trueinstaDrxSupported:true\nInCallTones:" + FeatureFlags.isInCallTonesEnabled
	     				+ "\nNetworkTones:true\n\nNativeDialerSpeedDialEnabled:" + FeatureFlags.isNativeDialerSpeedDialEnabled
	     				+ "\nenhanceLoudness:true\nipV4FilterSupported:false\nipV4FallbackSupported:false\nisCBSRoamingSupported:false\nisCBSAPNSupported:"
	     				+ FeatureFlags.cbsApnSupported + "\nlanguageSupport:" + FeatureFlags.isLanguageSupportEnabled + "\nisPTXOverInet: false\nisStealthModeEnabled :" + FeatureFlags.isStealthModeEnabled
	     				+ "\nscanTalkBackSupport:true\nisUADFeatureEnabled" + FeatureFlags.isUADFeatureEnabled + "\nemrCallnAlertsSupported:" + FeatureFlags.isEmrCallnAlertsSupported
	     				+ "\nisStatusMessageEnabled:" + FeatureFlags.isStatusMessageEnabled + "\nisPTXSIPPushMessageSupported:" + FeatureFlags.isPTXSIPPushMessgSupported
	     				+ "\nisActivationViaCode:" + FeatureFlags.isActivationViaCodeSupported + "\nisPortingViaLCMS:" + FeatureFlags.isPortingViaLCMSSupported
	     				+ "\nplayIncallToneUsingSoundPool:" + FeatureFlags.playIncallToneUsingSoundPool + "\nisNativeDialerSpeedDialEnabled:" + FeatureFlags.isNativeDialerSpeedDialEnabled
	     				+ "\njavaTimersSupported :" + FeatureFlags.javaTimersSupported
	     				+ "isEnhancedStatusMessageSupportedtrueisLocReportingSupported :true\nisFileTypeValidationSupported:true\nisHookSignallingSupported: true\nisFullDuplexSupported: true\nisCopyZipSupported: false\nisMcPttBannerSupported: false\nisQuickCallSupported:"
	     				+ FeatureFlags.quickCallSupported);

	     		Logger2.debug(TAG,"--------------- Build Version UI--- "+context.getString(ResourceIds.app_platform_version_tag)+"");
	     	}
	       // Runs on every call, enable or disable, after the session check.
	       UIController.getEventDispatcher().setLoggerEnabled(enabled);
	  }

	  /**
	   * Changes only the in-memory flag; unlike setLoggerEnabled2(), the stored preference,
	   * wifiCallingOn and the dispatcher are left as they are.
	   */
	  public void setLoggerFlag(boolean enabled)
	  {
		  GlobalSettings.infoLogging = enabled;
	  }

	  /**
	   * Falls back to DroidApiManager's context and keeps it in the field for later calls; when
	   * the key is absent the current in-memory flag is returned.
	   */
	  public boolean isLoggerEnabled()
	  {
		  if (context == null)
		  {
			  context = DroidApiManager.getContext();
		  }
		  return PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new").getBoolean("logger.enable", GlobalSettings.infoLogging);
	  }

	  /**
	   * Same fallback as isLoggerEnabled(); when console.enable is absent the current value of
	   * GlobalSettings.dualSim is returned.
	   */
	  public boolean isConsoleLogEnabled()
	  {
		  if (context == null)
		  {
			  context = DroidApiManager.getContext();
		  }
		  return PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new").getBoolean("console.enable", GlobalSettings.dualSim);
	  }

	  /**
	   * No try block: with no context the NullPointerException reaches the caller before the
	   * static flag or the dispatcher is changed.
	   */
	  public void setPrintLogToConsoleEnabled(boolean enabled)
	  {
		  Logger2.debug(TAG,"------ setPrintLogToConsoleEnabled(): set isEnabled = "+enabled+"; Is shared pref commit success? "
				  +PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new").edit().putBoolean("console.enable", enabled).commit()
				  +"--------");
		  GlobalSettings.dualSim = enabled;
		  UIController.getEventDispatcher().setConsoleLogEnabled(enabled);
	  }

	  /**
	   * apply() updates the in-memory preferences at once and writes to disk in the background, so
	   * a following read sees the new value even before the write completes.
	   */
	  public void setAudioModePref(int mode)
		{
			if(context == null)
				return;

			try
			{
				Logger2.debug(TAG,"---- setAudioModePref -------- "+mode);
				SharedPreferences preferences = PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new");
			    SharedPreferences.Editor prefEditor = preferences.edit();
			    prefEditor.putInt("audio.mode ", mode);
			    prefEditor.apply();
			}
			catch(Exception e)
			{
				Logger2.debug(TAG,"---- setAudioModePref failed -----");
				e.printStackTrace();
			}
		}


	  /**
	   * Returns DeviceCapabilities2's default when the key is absent, but 0 when the read throws,
	   * for example with no context.
	   */
	  public int getAudioModePref2()
		{
			int mode = 0;
			try
			{
				SharedPreferences preferences = PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new");
			    mode = preferences.getInt("audio.mode ", DeviceCapabilities2.getDefaultAudioMode());
			    Logger2.debug(TAG," --------- getAudioModePref ??? ---------  "+mode);
			}
			catch(Exception e)
			{
			    Logger2.error(TAG,"------------- getAudioModePref(): Exception while retrieving shared preference", e);
			}
			return mode;
		}

	  /**
	   * Same apply() pattern as setAudioModePref(); does nothing when context is null.
	   */
	  public void setAudioSourcePref(int source)
		{
			if(context == null)
				return;

			try
			{
				Logger2.debug(TAG,"---- setAudioSourcePref -------- "+source);
				SharedPreferences preferences = PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new");
			    SharedPreferences.Editor prefEditor = preferences.edit();
			    prefEditor.putInt("audio.source", source);
			    prefEditor.apply();
			}
			catch(Exception e)
			{
				Logger2.debug(TAG,"---- setAudioSourcePref failed -----");
				e.printStackTrace();
			}
		}



	  /**
	   * Returns the device default when the key is absent and 0 when the read throws.
	   */
	  public int getAudioSourcePref()
		{
			int source = 0;
			try
			{
				SharedPreferences preferences = PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new");
			     source = preferences.getInt("audio.source", DeviceCapabilities2.getDefaultAudioSource());
			     Logger2.debug(TAG,"---- getAudioSourcePref -------- "+source);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return source;
		}

	  /**
	   * Same apply() pattern as the mode and source setters; does nothing when context is null.
	   */
	  public void setAudioStreamPref(int stream)
		{
			if(context == null)
				return;

			try
			{
				Logger2.debug(TAG,"---- setAudioStreamPref -------- "+stream);
				SharedPreferences preferences = PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new");
			    SharedPreferences.Editor prefEditor = preferences.edit();
			    prefEditor.putInt("audio.stream", stream);
			    prefEditor.apply();
			}
			catch(Exception e)
			{
				Logger2.debug(TAG,"---- setAudioStreamPref failed -----");
				e.printStackTrace();
			}
		}

	  /**
	   * Stores the debug flag with apply(); turning it off also restores the three audio values to
	   * device defaults through resetAudioParams(), which commits separately.
	   */
	  public void setIsAudioDebugging(final boolean enabled)
		{
			if(context == null)
				return;

			try
			{
				Logger2.debug(TAG,"---- setIsAudioDebugging -------- "+enabled);
				SharedPreferences preferences = PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new");
			    SharedPreferences.Editor prefEditor = preferences.edit();
			    prefEditor.putBoolean("audio.debug", enabled);
			    prefEditor.apply();

			    if(!enabled)
			    		resetAudioParams();
			}
			catch(Exception e)
			{
				Logger2.debug(TAG,"---- setIsAudioDebugging failed -----");
				e.printStackTrace();
			}
		}

	  /**
	   * Returns the device default when the key is absent and 0 when the read throws; failures are
	   * logged.
	   */
	  public int getAudioStreamPref()
		{
			int stream = 0;
			try
			{
				SharedPreferences preferences = PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new");
			     stream = preferences.getInt("audio.stream", DeviceCapabilities2.getDefaultAudioStream());
			     Logger2.debug(TAG,"---- getAudioStreamPref -------- "+stream);
			}
			catch (Exception e)
			{
				Logger2.debug(TAG,"---- getAudioStreamPref failed -----");
				e.printStackTrace();
			}
			return stream;
		}

	  /**
	   * Returns false when the flag is absent or the read throws; the result is logged either way.
	   */
	  public boolean isAudioDebuggingEnabled2()
		{
			boolean enabled = false;
			try
			{
				SharedPreferences preferences = PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new");
				enabled = preferences.getBoolean("audio.debug", false);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			Logger2.debug(TAG,"isAudioDebuggingEnabled() >> Is audio debug mode active? "+enabled);
			return enabled;
		}

	  /**
	   * Writes all three device defaults in one chained commit, so they change together or not at
	   * all; does nothing when context is null.
	   */
	  public void resetAudioParams()
		{
			Logger2.debug(TAG,"------------- reSetAudioParams() -----------");
			if(context == null)
				return;

			try
			{
				SharedPreferences preferences = PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new");
				 SharedPreferences.Editor prefEditor = preferences.edit();
				 int mode = DeviceCapabilities2.getDefaultAudioMode();
				 int source = DeviceCapabilities2.getDefaultAudioSource();
				 int stream = DeviceCapabilities2.getDefaultAudioStream();
			     boolean isSet = prefEditor.putInt("audio.mode ", mode).putInt("audio.source", source).putInt("audio.stream", stream).commit();
			     Logger2.debug(TAG,"------------- reSetAudioParams() : Reset Done ?-----------"+isSet);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

	  /**
	   * Synchronized on this object, as is isFakeLteEnabled2(); other reads and writes of the same
	   * preferences are not. Returns false when the key is absent or the read throws.
	   */
	  public synchronized boolean isFakeRoamingSettingsEnabled2()
	  {
		  boolean returnBoolean = false;

		  try
		  {
			    Logger2.verbose(TAG,"------------- isFakeRoamingSettingsEnabled() -------------");
			    SharedPreferences preferences = PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new");
			    returnBoolean = preferences.getBoolean("fake.roaming", false);
		  }
		  catch(Exception e)
		  {
			  Logger2.error(TAG,"-----------FakeRoamingSettingsEnabled(): Error in reading shared preference",e);
		  }

		  Logger2.debug(TAG,"------------- isFakeRoamingSettingsEnabled() -------------"+returnBoolean);
		  return returnBoolean;
	  }

	  // The stored value is read and logged, but fake LTE is always reported as disabled
	  public synchronized boolean isFakeLteEnabled2()
	  {
		 // The stored value only reaches the log line below.
		 boolean returnBoolean = false;

		 try
		 {
			    SharedPreferences preferences = PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new");
			    returnBoolean = preferences.getBoolean("fakelte", false);
		 }
		 catch(Exception e)
		 {
			 e.printStackTrace();
		 }

		 Logger2.debug(TAG,"----- isFakeLteEnabled() -----"+returnBoolean);
		return false;
	  }

	  public void setFakeLte(boolean enabled)
	  {
		  if(context != null)
		  {
			  try
			  {
				  // The stored value is the literal false whatever is passed, matching
				  // isFakeLteEnabled2(), which returns false in all cases; enabled only appears in
				  // the log text.
				  Logger2.debug(TAG,"---- setFakeLTE : -------- set Value is---------- "+enabled+"Comment is "
						  +PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new").edit().putBoolean("fakelte", false).commit());
			  }
			  catch(Exception e)
			  {
				  Logger2.debug(TAG,"---- setMissCallAlertEnabled failed -----");
				  e.printStackTrace();
			  }
		  }
	  }

	  /**
	   * Commits the fake-roaming flag on a new thread and returns at once. When turning it off, it
	   * also pushes values from DroidApiManager into GlobalSettings and sends native event 12 with
	   * four ';'-separated fields. Does nothing if the context field is null when the thread runs.
	   */
	  public void setRoamingEnabled(final boolean enabled)
	  {
		  Logger2.debug(TAG,"------------ setRaomingEnabled() --------");

		  new Thread(new Runnable()
		  {
		      public void run()
		      {
		    	  Thread.currentThread().setName("setRoamingEnabled Thread");
		     	 if(getContextOf(PlatformConfig.this) != null)
		     	 {
				      try
				      {
				    	  SharedPreferences preferences = PrefsProvider.getPreferences(getContextOf(PlatformConfig.this), getContextOf(PlatformConfig.this).getPackageName() + "_preferences_new");
					      SharedPreferences.Editor prefEditor = preferences.edit();
					      // commit() runs on the worker thread, so the caller is not blocked by
					      // the write.
					      boolean isCommitSuccess = prefEditor.putBoolean("fake.roaming", enabled).commit();
					      Logger2.debug(TAG,"------------ setRaomingEnabled(): -------- set Is enabled = "+enabled+"  Is commit success? "+isCommitSuccess);
					      if(!enabled)
					      {
					    	  // Restore the real values reported by the device
					    	  GlobalSettings.getInstance().setMcc("");
					    	  // The empty values written just above are immediately overwritten by
					    	  // the next two setters.
					    	  GlobalSettings.getInstance().setMnc("");
					    	  GlobalSettings.getInstance().setMcc(DroidApiManager.getInstance().getCellId());
					    	  GlobalSettings.getInstance().setMnc(DroidApiManager.getInstance().getOperatorCode());

					    	  // The event string is
					    	  // getCellId();getOperatorCode();getLastError();getNetworkName(), the
					    	  // same four-slot layout that setMccMnc2() fills with
					    	  // mcc;mnc;lac;cellId.
					    	  JNIBridge.receivedEventString(12, DroidApiManager.getInstance().getCellId() + ";" + DroidApiManager.getInstance().getOperatorCode() + ";"
					    			  + DroidApiManager.getInstance().getLastError() + ";" + DroidApiManager.getInstance().getNetworkName(), "", -1L);
					      }
				      }
				      catch(Exception e)
				      {
				    	  Logger2.error(TAG,"------------ setRaomingEnabled(): Exception while setting roaming enabled pref-----",e);
				      }
		     	 }
		      }
		  }).start();

	  }

	  /**
	   * Only stores the cross-carrier flag, on a new thread; unlike setRoamingEnabled(), nothing
	   * else is updated or notified.
	   */
	  public void setFakeCrossCarrierSettingsEnabled(final boolean enabled)
	  {
		  Logger2.debug(TAG,"------------ setCrossCarrierSettingsEnabled() --------");

		  new Thread(new Runnable()
		  {
		      public void run()
		      {
		    	  Thread.currentThread().setName("setCrossCarrierSetttingsEnabled Thread");
		     	 if(getContextOf(PlatformConfig.this) != null)
		     	 {
				      try
				      {
				    	  SharedPreferences preferences = PrefsProvider.getPreferences(getContextOf(PlatformConfig.this), getContextOf(PlatformConfig.this).getPackageName() + "_preferences_new");
					      SharedPreferences.Editor prefEditor = preferences.edit();
					      boolean isCommitSuccess = prefEditor.putBoolean("fake.crosscarrier", enabled).commit();
					      Logger2.debug(TAG,"------------ setCrossCarrierSettingsEnabled(): -------- set Is enabled = "+enabled+"  Is commit success? "+isCommitSuccess);
				      }
				      catch(Exception e)
				      {
				    	  Logger2.error(TAG,"------------ setCrossCarrierSettingsEnabled(): Exception while setting cross carrier settings enabled pref-----",e);
				      }
		     	 }
		      }
		  }).start();
	  }

	  /**
	   * Returns false when the key is absent or the read throws.
	   */
	  public boolean isCrossCarrierSettingsEnabled2()
	  {
		  boolean returnBoolean = false;
		  try
		  {
			    Logger2.verbose(TAG,"------------- isCrossCarrierSettingsEnabled() -------------");
			    SharedPreferences preferences = PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new");
			    returnBoolean = preferences.getBoolean("fake.crosscarrier", false);
		  }
		  catch(Exception e)
		  {
			  Logger2.error(TAG,"-----------isFakeCrossCarrierSettingsEnabled(): Error in reading shared preference",e);
		  }

		  Logger2.debug(TAG,"--------- isFakeCrossCarrierSettingsEnabled : "+returnBoolean);
		  return returnBoolean;
	  }

	  /**
	   * Saves the four values with apply() on a new thread, copies MCC and MNC into RoamingState
	   * and GlobalSettings only while fake roaming is enabled, and always sends native event 12.
	   * Example: "310", "410", "1", "2" send "310;410;1;2". A null argument removes its key from
	   * preferences and appears as "null" in the event. With no context the thread throws before
	   * anything is saved or sent.
	   */
	  public void setMccMnc2(String mcc2, String mnc2, String lac2, String cellId2)
	  {
		  Logger2.debug(TAG,"----- setMccMnc() >> Setting roaming preferences -----");
		  final String mcc = mcc2;
		  final String mnc = mnc2;
		  final String lac = lac2;
		  final String cellId = cellId2;
		  new Thread(new Runnable()
		  {
		      public void run()
		      {
		    	  Thread.currentThread().setName("setMccMnc Thread");

		    	  SharedPreferences preferences = PrefsProvider.getPreferences(getContextOf(PlatformConfig.this), getContextOf(PlatformConfig.this).getPackageName() + "_preferences_new");
		          SharedPreferences.Editor prefEditor = preferences.edit();
		          prefEditor.putString("mcc", mcc);
		          prefEditor.putString("mnc", mnc);
		          prefEditor.putString("lac", lac);
		          prefEditor.putString("cell_id", cellId);
		          prefEditor.apply();

		          // RoamingState and GlobalSettings get the new values only in this case; the
		          // stored preferences and the native event are updated either way.
		          if(GlobalSettings.getInstance().isFakeRoamingEnabled())
		          {
		        	  RoamingState.getInstance().setMcc(mcc);
			           RoamingState.getInstance().setMnc(mnc);

			           GlobalSettings.getInstance().setMcc(mcc);
			           GlobalSettings.getInstance().setMnc(mnc);
		           }

		           String str = mcc + ";" + mnc + ";" + lac + ";" + cellId;

		           JNIBridge.receivedEventString(12, str, "", -1L);
		           Logger2.debug(TAG,"----- setMccMnc() >> Roaming prefs set as MCC = "+mcc+", MNC = "+mnc+" -----");
		      }
		  }).start();
	  }

	  /**
	   * Saves the home carrier values and device type with apply() on a new thread, then asks the
	   * profile manager to sync carrier info. apply() has already updated the in-memory
	   * preferences, so any read of these keys in that sync sees the new values. With no context
	   * the thread throws before saving.
	   */
	  public void setCrossCarrierInfo2(String mcc2, String mnc2, String sid2, String nid2, String deviceType2)
	  {
		  Logger2.debug(TAG,"----- setCrossCarrierInfo() >> Setting cross carrier info preferences -----");
		  final String mcc = mcc2;
		  final String mnc = mnc2;
		  final String sid = sid2;
		  final String nid = nid2;
		  final String deviceType = deviceType2;
		  new Thread(new Runnable()
		  {
			  public String cartierInfo = null;
		      public void run()
		      {
		    	  Thread.currentThread().setName("setCrossCarrierInfo Thread");

		    	  SharedPreferences preferences = PrefsProvider.getPreferences(getContextOf(PlatformConfig.this), getContextOf(PlatformConfig.this).getPackageName() + "_preferences_new");
		          SharedPreferences.Editor prefEditor = preferences.edit();
		          prefEditor.putString("home.mcc", mcc);
		          prefEditor.putString("home.mnc", mnc);
		          prefEditor.putString("home.sid", sid);
		          prefEditor.putString("home.nid", nid);
		          prefEditor.putString("device_Type", deviceType);
		          prefEditor.apply();

		           Logger2.debug(TAG,"----- setCrossCarrierInfo() >> Cross Carrier info set as MCC = "+mcc+", MNC = "+mnc+
		        		   ", SID = "+sid+", NID = "+nid+", DeviceType = "+deviceType+ " -----");
		           UIController.getEventDispatcher().getProfileManager().syncCarrierInfo();
		      }
		  }).start();
	  }

	  /**
	   * Stores the level, then applies it only while GlobalSettings.dualSim, the flag set by
	   * setPrintLogToConsoleEnabled(), is true. Values 1 to 5 each set the five static level
	   * flags, send native event 30 with the matching LogLevel value and record the number in
	   * GlobalSettings.logLevel; any other value is stored but applies nothing.
	   */
	  public void setLogLevel(int set)
	  {
		try
		{
		  // The commit happens inside the log message argument, so it runs even if the debug line
		  // is filtered; a failure is caught and logging continues below.
		  Logger2.debug(TAG, "------ logLevels(): Set type = " + set + "; Is shared pref commit success? "
				+PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new").edit().putInt("log.level", set).commit()
				+"--------");
		}
		catch (Exception e)
		{
			Logger2.error(TAG, "------ logLevels()-----",e);
		}

		// With console logging off, the stored level is not applied by this call.
		if(!GlobalSettings.dualSim)
		{
			return;
		}

		  // Each case writes all five flags, so no flag keeps a value from the previous level.
		  switch(set)
		  {
		  case 1:
			    Logger2.verbose(TAG, "------ logLevels(): Log level = LOG_LEVEL_VERBOSE -------------");
				GlobalSettings.infoLogLevel = true;
				GlobalSettings.verboseLogLevel = true;
				GlobalSettings.warningLogging = true;
				GlobalSettings.debugLogLevel = true;
				GlobalSettings.errorLogLevel = true;

				JNIBridge.receivedEvent(30, LogLevel.LOG_LEVEL_VERBOSE.getValue());
				GlobalSettings.logLevel = 1;
				break;

		  case 2:
			    Logger2.verbose(TAG, "------ logLevels(): Log level = LOG_LEVEL_INFO -------------");
				GlobalSettings.infoLogLevel = false;
				GlobalSettings.verboseLogLevel = true;
				GlobalSettings.warningLogging = false;
				GlobalSettings.debugLogLevel = false;
				GlobalSettings.errorLogLevel = false;

				JNIBridge.receivedEvent(30, LogLevel.LOG_LEVEL_INFO.getValue());
				GlobalSettings.logLevel = 2;

				break;

		  case 3:
			  	Logger2.verbose(TAG, "------ logLevels(): Log level = LOG_LEVEL_DEBUG -------------");
				GlobalSettings.infoLogLevel = false;
				GlobalSettings.verboseLogLevel = false;
				GlobalSettings.warningLogging = true;
				GlobalSettings.debugLogLevel = false;
				GlobalSettings.errorLogLevel = false;

				JNIBridge.receivedEvent(30, LogLevel.LOG_LEVEL_DEBUG.getValue());
				GlobalSettings.logLevel = 3;
				break;

		  case 4:
			  	Logger2.verbose(TAG, "------ logLevels(): Log level = LOG_LEVEL_WARN -------------");
				GlobalSettings.infoLogLevel = false;
				GlobalSettings.verboseLogLevel = false;
				GlobalSettings.warningLogging = false;
				GlobalSettings.debugLogLevel = true;
				GlobalSettings.errorLogLevel = false;

				JNIBridge.receivedEvent(30, LogLevel.LOG_LEVEL_WARN.getValue());
				GlobalSettings.logLevel = 4;
				break;

		  case 5:
			    Logger2.verbose(TAG, "------ logLevels(): Log level = LOG_LEVEL_ERROR -------------");
				GlobalSettings.infoLogLevel = false;
				GlobalSettings.verboseLogLevel = false;
				GlobalSettings.warningLogging = false;
				GlobalSettings.debugLogLevel = false;
				GlobalSettings.errorLogLevel = true;
				JNIBridge.receivedEvent(30, LogLevel.LOG_LEVEL_ERROR.getValue());
				GlobalSettings.logLevel = 5;
				System.out.println("Error Level Selected");
				break;
		 }
	  }

	  /**
	   * Saves the launcher flag with apply(), falling back to DroidApiManager's context when none
	   * is set. On CB clients, unless GlobalSettings reports launcher refresh as blocked, it also
	   * calls notifyObserver(4) on the CB-lite service from ServiceRegistry.
	   */
	  public void setLauncherEnabled(boolean isEnabled)
	  {
		  if(context == null)
		  {
			  context = DroidApiManager.getContext();
		  }

		  SharedPreferences preferences = PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new");
	      SharedPreferences.Editor prefEditor = preferences.edit();
	      prefEditor.putBoolean("EnableDisableLauncherApk", isEnabled);
	      prefEditor.apply();

	      if(FeatureFlags.isCbClient && !GlobalSettings.getInstance().isLauncherRefreshBlocked())
	      {
	    	  CbLiteInterface iface = (CbLiteInterface)ServiceRegistry.getInstance().getService(ServiceType.ENUM_CBLITE_INTERFACE);
	    	  iface.notifyObserver(4);
	      }
	  }

	  /**
	   * Commits the code as a string and logs only whether the commit succeeded; does nothing when
	   * context is null.
	   */
	  public void setSecretCode(String secretCode)
	  {
		  if(context != null)
		  {
			  try {

				  SharedPreferences preferences = PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new");
			      SharedPreferences.Editor prefEditor = preferences.edit();
			      boolean commitValue= prefEditor.putString("secretCode", secretCode).commit();
			      Logger2.debug(TAG,"---- setSecretCode : -------- set Value is---------- "+"Comment is "+ commitValue);

			  }
			  catch(Exception ex)
			  {
				  Logger2.debug(TAG,"---- setSecretCode Failed -----");
				  ex.printStackTrace();
			  }
		  }
	  }
	  /**
	   * Returns a boxed Boolean that is false when the key is absent or the read throws.
	   */
	  public Boolean getCatoCode(){
		  Boolean catoCode = false;

		  try {
			  SharedPreferences preferences = PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new");
			  catoCode = preferences.getBoolean("catoCode", false);
		  }
		   catch (Exception ex){
			  Logger2.debug(TAG,"---- getCATOCode Failed -----");
		  }
		  return catoCode;
	  }

	  /**
	   * A null argument fails unboxing in putBoolean, which the catch below logs; nothing is
	   * stored in that case, and nothing happens when context is null.
	   */
	  public void setCatoCode(Boolean CatoCode){
		  if(context != null)
		  {
			  try {
				  SharedPreferences preferences = PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new");
				  SharedPreferences.Editor prefEditor = preferences.edit();
				  boolean commitValue= prefEditor.putBoolean("catoCode", CatoCode).commit();
				  Logger2.debug(TAG,"---- setSecretCode : -------- set Value is---------- "+CatoCode +"Comment is "+ commitValue);

			  }
			  catch(Exception ex)
			  {
				  Logger2.debug(TAG,"---- setSecretCode Failed -----");
				  ex.printStackTrace();
			  }
		  }
	  }

	  /**
	   * Returns true as soon as the background copy is queued, not when it finishes; the copy's
	   * own result is only logged by the worker in copyConfigFileToSdcard(). False means external
	   * storage is not mounted or the check threw.
	   */
	  public boolean copyCfgFileFromSdcard()
		{
			boolean result = false;
			try
			{
				Logger2.debug(TAG,"-------copyCfgFilefromSDCARD()-----");
				if(isSdCardMounted())
					{
					copyConfigFileToSdcard();
					result = true;
					}
				else
				{
					Logger2.debug(TAG,"------copyCfgFilefromSDCARD(): SD card not available------");
				}
			}
			catch(Exception e)
			{
				Logger2.error(TAG, "------copyCfgFilefromSDCARD(): Error------",e);
			}
			return result;
		}

	  /**
	   * Saves both values only when both are non-null; if either is null neither one changes.
	   */
	  public void saveMailConfig2(String emailIdvalue, String emailPasswordValue)
	  {
		  try
		  {
			Logger2.verbose(TAG,"-------------saveMailConfig()-------------");
			if((emailIdvalue != null) && (emailPasswordValue != null))
			{
				setEmailId(emailIdvalue);
				setEmailPassword(emailPasswordValue);
			}
		}
		catch(Exception e)
		{
			Logger2.error(TAG,"Error!",e);
		}
	  }

	  /**
	   * Stored as a string; getAutoLogPublishState2() and getSecretSettingsData2() parse it with
	   * Integer.parseInt, so it must be a decimal integer such as "1".
	   */
	  public void setAutoLogPublisherState2(String state)
	  {
	      try
	      {
	    	  Logger2.debug(TAG,"setAutoLogPublisherState()");
	    	  preferences = PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new");
	          SharedPreferences.Editor prefEditor = preferences.edit();
	          prefEditor.putString("autoLogPublish", state);

	          if(prefEditor.commit())
	          {
	      	    Logger2.debug(TAG,"setAutoLogPublisherState() >> Auto log publisher state successfully added to Shared preference");
	          }
	          else
	          {
	      	    Logger2.debug(TAG,"setAutoLogPublisherState() >> Shared preference failed to add Auto log publisher state");
	          }
	      }
	      catch(Exception e)
	      {
	    	  Logger2.error(TAG,"setAutoLogPublisherState() >> Exception in settings auto log publish pref",e);
	      }
	  }

	  /**
	   * Reads autoLogPublish with default "0" and parses it: an absent key gives 0, and a
	   * non-numeric value throws inside the try and also gives 0. Falls back to DroidApiManager's
	   * context when none is set.
	   */
	  public int getAutoLogPublishState2()
	  {
		  try
		  {
			  Logger2.debug(TAG,"getAutoLogPublishState()");

			  if(context == null)
		        {
		        	context = DroidApiManager.getContext();
		        	Logger2.debug(TAG,"getAutoLogPublishState() >> Context is null");
		        }

		      SharedPreferences preferences = PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new");
		      String autoLogPublishState = preferences.getString("autoLogPublish", "0");
		      Logger2.debug(TAG,"getAutoLogPublishState() >> autoLogPublishState = "+autoLogPublishState);
		      return Integer.parseInt(autoLogPublishState);

		  }
		  catch(Exception e)
		  {
			  Logger2.error(TAG,"getAutoLogPublishState() >> Exception while retrieving auto log shared pref",e);
			  e.printStackTrace();
			  return 0;
		  }
	  }

      /**
       * Chooses on the array length: a non-empty list goes to uploadLogs(), an empty one to
       * onNoPendingLogs().
       */
      public void uploadPendingLogs()
      {
    	 JSONArray data = GlobalSettings.getInstance().getPendingLogs();

    	 if(data.length() > 0)
    	 {
    		 UIController.getEventDispatcher().getLogController().uploadLogs(data);
    	 }
    	 else
    	 {
    		 UIController.getEventDispatcher().getLogController().onNoPendingLogs();
    	 }
      }

      public JSONArray getJsonData()
      {
    	  return JsonDataProvider.getInstance().getData();
      }

      /**
       * Rewrites the config XML at the getImei()-prefixed path as a pocdefaults document holding
       * the SMS address, the IMS URL in both ims-url and inet-url, and the Wi-Fi URL, each URL
       * first passed through formatIpv6Address(). The old file is deleted and recreated before
       * writing, so an exception while serialising leaves it empty or partly written; a null URL
       * throws inside formatIpv6Address() and is logged the same way.
       */
      public void changeConfiguration(String menu, String imsUrl, String wifiUrl )
  	  {
  		  Logger2.verbose(TAG,"-------------chageConfiguration()-------------");
	      String IMEI_NO = DroidApiManager.getInstance().getImei();
	      String configFilePath = null;


	      // getImei() returns the app's storage path, so this is the file the engine is given as
	      // configInfo.
	      configFilePath = IMEI_NO + "kn_up_custom.xml";
	      File file =  new File(configFilePath);
	      try
	        {
	      	  // Deleting and recreating yields an empty file; a createNewFile() failure is only
	      	  // logged and the stream below is still attempted.
	      	  if(file.exists() == true){
	      		  file.delete();

	      	  }
	      	  	file.createNewFile();
	        }
	        catch (IOException e1)
	        {
	        	Logger2.error(TAG,"-------------chageConfiguration(): Exception in create new File",e1);
	        }
	      FileOutputStream fout  = null;
	      try {
	    	  fout = new FileOutputStream(file);
		} catch (FileNotFoundException e1){
			Logger2.debug(TAG, e1.toString());
		}
	      XmlSerializer serializer = Xml.newSerializer();

	      try{
	    	  serializer.setOutput(fout, "UTF-8");
	    	  serializer.startDocument(null, null);
	    	  // The indent feature is set after startDocument() and only affects layout of the
	    	  // written tags.
	    	  serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
	    	  serializer.startTag(null, "pocdefaults");
	    	  serializer.attribute(null, "id", "1");

		    	  //-------------------   Server SMS Address -------------------------------
		    	 serializer.startTag(null, "server-smsaddr");
		    	 serializer.text(menu);
		    	 serializer.endTag(null, "server-smsaddr");

		    	 //-------------------   IMS URL -------------------------------
		    	 serializer.startTag(null, "server-url-cell");

		    	  serializer.startTag(null, "ims-url");
		    	  String imsUrl_temp = null;
		    	  imsUrl_temp = formatIpv6Address(imsUrl);
		    	  serializer.text(imsUrl_temp);
		    	  serializer.endTag(null, "ims-url");

		    	  //-------------------   INET URL -------------------------------
		    	  serializer.startTag(null, "inet-url");
		    	  // inet-url repeats the IMS URL; the Wi-Fi argument is written only into
		    	  // server-url-wifi.
		    	  serializer.text(formatIpv6Address(imsUrl));
		    	  serializer.endTag(null, "inet-url");

	    	  serializer.endTag(null, "server-url-cell");

	    	  //-------------------   Wi-Fi URL -------------------------------
	    	 serializer.startTag(null, "server-url-wifi");
	    	 serializer.text(formatIpv6Address(wifiUrl));
	    	 serializer.endTag(null, "server-url-wifi");

	    	 serializer.endTag(null, "pocdefaults");
	         serializer.endDocument();
	         serializer.flush();
		     fout.close();
		     Logger2.debug(TAG,"-------------chageConfiguration(): configfaration replaced---------------");
	      }catch(Exception e){
	    	  Logger2.error(TAG,"-------------chageConfiguration(): Exception occured in wroting",e);

	      }
  	  }

    public final String formatIpv6Address(String ims)
    {
  	  String imsAddress = ims;

  	  char [] imsAddressChars = imsAddress.toCharArray();

  	  int countColon = 0;

  	  for(char imsChar : imsAddressChars){
  		  if(imsChar == ':'){
  			  countColon++;
  		  }
  	  }

  	  // Four or more colons is taken to mean an IPv6 literal. A scheme and a port account for
  	  // two colons by themselves, and even a compressed IPv6 address adds at least two.
  	  if(countColon > 3)
  	  {
  		  Logger2.debug(TAG,"-----getFormatedIPV6IpAddress() >> URL is a IPv6 Ip address -----");

  		  if((imsAddress.contains("[") == false) && (imsAddress.contains("]") == false))
  		  {
  			  StringBuilder sb = new StringBuilder(imsAddress);
		  	  // Without "//", indexOf() gives -1, so the '[' lands at index 1.
		  	  int index = sb.indexOf("//") + 2;
		  	  // Inserting a '[' after the scheme's "//" and a ']' before the port
		  	  sb.insert(index, '[');
		  	  // lastIndexOf() runs after the first insert, so it finds the last colon in the
		  	  // already modified text.
		  	  sb.insert(sb.lastIndexOf(":"), ']');

		  	  imsAddress = sb.toString();
  		  }
  		  else if((imsAddress.contains("[")) && (imsAddress.contains("]") == false))
  		  {
  			  Logger2.debug(TAG,"-----chageConfiguration() >> Warning!! Malformed Ip address -----");
  		  }
  		  else if((imsAddress.contains("[") == false) && (imsAddress.contains("]")))
    		  {
    			  Logger2.debug(TAG,"-----chageConfiguration() >> Warning!! Malformed Ip address -----");
    		  }

  	  }
  	  else
  	  {
  		  Logger2.debug(TAG,"-----getFormatedIPV6IpAddress() >> URL is not a IPv6 Ip address -----");
  	  }

  	  return imsAddress;
    }

    /**
     * Swallows any exception and drops the boolean result of copyPttFilesToSdcard(), so the caller
     * cannot tell whether the export was queued.
     */
    public void copyPttFilesSafely()
  	{
  		try{
  			copyPttFilesToSdcard();
  		}
  		catch (Exception e)
  		{
  			Logger2.debug(TAG, "----" + e.getMessage());

  		}
  	}

    /**
     * deletePrivateZips() catches its own listing errors, but its final log-controller callback is
     * outside that try; this wrapper also catches exceptions from that callback.
     */
    public void deletePrivateZipsSafely()
  	{
  		try{
  			deletePrivateZips();
  		}
  		catch (Exception e)
  		{
  			Logger2.debug(TAG, "----" + e.getMessage());
  		}
  	}

    /**
     * Deletes top-level files in the files directory whose names contain both "AL_" and ".zip",
     * for example "AL_1.zip", then notifies the log controller. The notification runs even when
     * listing failed.
     */
    public final void deletePrivateZips()
    {
        Logger2.debug(TAG,"----- DeletePrivateZips() Entered-----");
        try
        {
            // listFiles() returns null when the directory cannot be read; the loop then throws and
            // the catch only logs it.
            File[] files = new File(context.getFilesDir().getAbsolutePath()).listFiles();
            for (int i = 0; i < files.length; i++)
            {
                File file = files[i];
                String path = file.getAbsolutePath();
                if (file.isFile())
                {
                    String name = file.getName();
                    if (name.contains("AL_") && name.contains(".zip"))
                    {
                        file.delete();
                        Logger2.debug(TAG,"----- DeletePrivateZips() >> deleted file-----"+name);
                    }
                }
            }
        }
        catch (Exception e)
        {
            Logger2.debug(TAG, e.toString());
        }
        UIController.getEventDispatcher().getLogController().onPrivateZipsDeleted();
    }

    // Deletes the app's private files, keeping configuration, certificate, DB and voice files
    public void deleteFiles()
    {
        // Removes top-level files in the files directory except those matched by the keep list
        // below; subdirectories are only touched on CB clients.
        Logger2.debug(TAG,"------deleteFiles() start------");
        try
        {
            File[] files = new File(context.getFilesDir().getAbsolutePath()).listFiles();
            for (int i = 0; i < files.length; i++)
            {
                File file = files[i];
                String path = file.getAbsolutePath();
                if (file.isFile())
                {
                    String name = file.getName();
                    Logger2.debug("deleteAllFiles: ", file.getName());
                    // The two fixed names are compared ignoring case; the rest are kept by suffix
                    // (.amr, .opus, the master database name, the security-key XML), so any file
                    // ending in one of these survives.
                    if (!name.equalsIgnoreCase("kn_up_custom.xml")
                            && !name.equalsIgnoreCase("kn_kodiakincludedcacert.pem") && !name.endsWith(".amr")
                            && !name.endsWith(".opus") && !name.endsWith("fenmezoMasterP2T.db")
                            && !name.endsWith("kn_up_config_sec_key.xml"))
                    {
                        file.delete();
                    }
                }
                else if (file.isDirectory())
                {
                    String dirName = file.getName();
                    // Directories are emptied only on CB clients and only two levels deep: files
                    // directly inside are deleted, each subdirectory's entries are deleted, and
                    // the directories themselves stay. File.delete() fails on a non-empty
                    // directory, so deeper content remains.
                    if (FeatureFlags.isCbClient)
                    {
                        File[] children = new File(path).listFiles();
                        int length = children.length;
                        Logger2.debug(TAG,"-----checkFiles(): childrenInner size " + children.length);
                        for (int j = 0; j < length; j++)
                        {
                            File child = children[j];
                            String childName = child.getName();
                            if (child.isFile())
                            {
                                child.delete();
                            }
                            else if (child.isDirectory())
                            {
                                File[] innerFiles = child.listFiles();
                                for (File innerFile : innerFiles)
                                {
                                    innerFile.delete();
                                }
                            }
                        }
                    }
                }
            }
            Logger2.debug(TAG,"------deleteFiles() end------");
        }
        catch (Exception e)
        {
            Logger2.debug(TAG, e.toString());
        }
    }

      public final void copyPttFilesInBackground()
  	{
    	  // A new single-thread executor per call, shut down right after the task is queued; the
    	  // queued task still runs, and two calls can run their copies at the same time.
    	  ExecutorService copyExecutor = Executors.newSingleThreadExecutor();
    	  copyExecutor.execute(new Runnable()
    	  {
    		  public void run()
    		  {
    	    	try
    	    	{
    	    		// Waits once for 300 ms; it does not loop until the zip is finished.
    	    		if(PttAppState.getInstance().isZipCreatingInBg())
    	    		{
    	    			try
    					{
    	    				Thread.sleep(300);
    	    				Logger2.debug(TAG,"Copy logs and also zip is happening parallel");
    					}
    					catch (InterruptedException e)
    					{
    						e.printStackTrace();
    					}
    	    		}

    		    	// The export folder is the path from getBatteryInfo() plus "/PTT/".
    		    	String pttFolder = DroidApiManager.getInstance().getBatteryInfo() + "/PTT/";
    	    		// deletePttFolder() removes the folder through
    	    		// GlobalSettings.deleteDirectory(); the exists() and delete() below handle a
    	    		// folder that is still present afterwards.
    	    		deletePttFolder(PlatformConfig.this, pttFolder);

    				File filesDir = new File(pttFolder);

    				if(filesDir.exists() == true)
    				{
    					Logger2.debug(TAG,"------ CopyPttFilesInBackground(): The directory is already exists; deleting the Directory ------");
    					boolean success = filesDir.delete();
    					if(!success)
    					{
    						Logger2.debug(TAG,"------ CopyPttFilesInBackground(): Unable to delete directory ------");
    					}
    				}
    				// The folder is created only without scoped storage; the MediaStore copies
    				// below do not depend on it.
    				if(!GlobalSettings.getInstance().isScopedStorage())
    				{
    					Logger2.debug(TAG,"------ CopyPttFilesInBackground(): creating new  directory PTT------"+filesDir.mkdirs());
    				}

    				if(filesDir.isDirectory() == false)
    				{
    					Logger2.debug(TAG,"------ CopyPttFilesInBackground(): Directory may not exist------");
    				}

    				// The count is taken once; the list is read again by index in the loop, so it
    				// must not shrink while the copy runs.
    				int filesNum = PlatformConfig.getPttFiles(PlatformConfig.this).size();
    				Logger2.debug(TAG,"------- CopyPttFilesInBackground(): Number of Files = "+filesNum+"-------");

    				for(int i = 0; i < filesNum; i++)
    				{
    					String fileName = (String) PlatformConfig.getPttFiles(PlatformConfig.this).elementAt(i);

                        // Database '_DC' copies are listed under their plain names, e.g. a
                        // "..P2T_DC.db" entry is logged as "..P2T.db"; copyFile3() applies the
                        // same mapping to the MediaStore name.
                        if(((String) PlatformConfig.getPttFiles(PlatformConfig.this).elementAt(i)).contains( "fenmezoMasterP2T_DC.db"))
                        {
                            fileName = "fenmezoMasterP2T.db";
                        }
                        if(((String) PlatformConfig.getPttFiles(PlatformConfig.this).elementAt(i)).contains( "fenmezoP2T_DC.db"))
                        {
                            fileName = "fenmezoP2T.db";
                        }
    					Logger2.debug(TAG,"---- CopyPttFilesInBackground(): Copying File <"+i+">, File Name = "+pttFolder+fileName+"------");

    					// copyFile3() uses only the file name of the source and reads it from the
    					// files directory.
    					copyPttFile(PlatformConfig.this, PlatformConfig.getContextOf(PlatformConfig.this), (String) PlatformConfig.getPttFiles(PlatformConfig.this).elementAt(i), pttFolder+fileName);
    				}

    				// CB files are copied when the client is a CB client or GlobalSettings reports
    				// CB file support.
    				if(FeatureFlags.isCbClient || GlobalSettings.getInstance().isCbFilesSupported())
    				{
    					int cbPttFilesNum = PlatformConfig.getCbPttFiles(PlatformConfig.this).size();
    					int cbPtxFilesNum = PlatformConfig.getCbPtxFiles(PlatformConfig.this).size();

    					if(cbPttFilesNum > 0)
    					{
    						String cbPttFolder = DroidApiManager.getInstance().getBatteryInfo() + "/PTT/cbPTT/";
    						File cbptt_filesDir = new File(cbPttFolder);
    						if(cbptt_filesDir.exists() == true)
    						{
    							Logger2.debug(TAG,"------ CopyPttFilesInBackground(): The directory is already exists; deleting the Directory ------");
    							boolean success = cbptt_filesDir.delete();
    							if(!success)
    							{
    								Logger2.debug(TAG,"------ CopyPttFilesInBackground(): Unable to delete directory ------");
    							}
    						}

    						if(!GlobalSettings.getInstance().isScopedStorage())
    						{
    							Logger2.debug(TAG,"------ CopyPttFilesInBackground(): creating new  directory cbPTT ------"+cbptt_filesDir.mkdirs());
    						}

    						for(int i = 0; i < cbPttFilesNum; i++)
    						{
    							Logger2.debug(TAG,"---- CopyPttFilesInBackground(): Copying File <"+i+">, File Name = "+pttFolder+(String) PlatformConfig.getCbPttFiles(PlatformConfig.this).elementAt(i)+"------");

    							// All CB PTT files are read from cbPttDir, the one parent
    							// directory checkFiles3() recorded last, and go under
    							// Documents/PTT/cbPTT.
    							copyFileToMediaStore(PlatformConfig.getCbPttDir(PlatformConfig.this)+"/"+(String) PlatformConfig.getCbPttFiles(PlatformConfig.this).elementAt(i), cbPttFolder+(String) PlatformConfig.getCbPttFiles(PlatformConfig.this).elementAt(i), "PTT/cbPTT");
    						}
    					}

    					if(cbPtxFilesNum > 0)
    					{
    						String cbPtxFolder = DroidApiManager.getInstance().getBatteryInfo() + "/PTT/cbPTX/";
    						File cbptx_filesDir = new File(cbPtxFolder);
    						if(cbptx_filesDir.exists() == true)
    						{
    							Logger2.debug(TAG,"------ CopyPttFilesInBackground(): The directory is already exists; deleting the Directory ------");
    							boolean success = cbptx_filesDir.delete();
    							if(!success)
    							{
    								Logger2.debug(TAG,"------ CopyPttFilesInBackground(): Unable to delete directory ------");
    							}
    						}

    						if(!GlobalSettings.getInstance().isScopedStorage())
    						{
    							Logger2.debug(TAG,"------ CopyPttFilesInBackground(): creating new  directory cbPTX ------"+cbptx_filesDir.mkdirs());
    						}

    						for(int i = 0; i < cbPtxFilesNum; i++)
    						{
    							Logger2.debug(TAG,"---- CopyPttFilesInBackground(): Copying File <"+i+">, File Name = "+pttFolder+(String) PlatformConfig.getCbPtxFiles(PlatformConfig.this).elementAt(i)+"------");
    							// All CB PTX files are read from cbPtxDir and go under
    							// Documents/PTT/cbPTX.
    							copyFileToMediaStore(PlatformConfig.getCbPtxDir(PlatformConfig.this)+ "/" + (String) PlatformConfig.getCbPtxFiles(PlatformConfig.this).elementAt(i), cbPtxFolder + (String) PlatformConfig.getCbPtxFiles(PlatformConfig.this).elementAt(i), "PTT/cbPTX");
    						}
    					}
    				}

    				Logger2.debug(TAG,"------ CopyPttFilesInBackground(): Copying of files Completed ------ ");
    			}
    			catch (Exception e)
    			{
    				Logger2.error(TAG,"------ CopyPttFilesInBackground(): error in copying files ------" +e);
    			}
    				// Outside the try, so MCD copying and the UI update run even after a copy
    				// error above.
    				PlatformConfig.runCopyMcdFiles(PlatformConfig.this);
    				PlatformConfig.runUpdateUiAfterCopy(PlatformConfig.this);
    		  }
    	  });
    	  copyExecutor.shutdown();
  	}
      /**
       * Decrypts MCD files first when CDE init is done, then scans the files directory. Top-level
       * files become pttFiles entries; on CB clients each subdirectory's files go into cbPtxFiles
       * when their path contains "ptx" and into cbPttFiles otherwise. It only appends, so callers
       * clear the lists first, as copyPttFilesToSdcard() does.
       */
      public final void checkFiles3()
  	{
    	// Must run before the scan so the '_DC' copies it writes into the files directory are
    	// present when the directory is listed.
    	if(UIEventStateMachine.getInstance().isCdeInitDone()){
    		decryptMcdFiles();
    	}

		Logger2.debug(TAG,"------checkFiles()------");

		try
		{
	        File filesDir = new File(context.getFilesDir().getAbsolutePath());

	        File []files = filesDir.listFiles();

	        for (int i = 0; i < files.length; i++)
			{
	            File file = files[i];
	            String path = file.getAbsolutePath();
	            String name = path.substring(path.lastIndexOf("/") + 1);

	            // Voice recordings and the two main database files are left out; their '_DC'
	            // copies do not contain those exact names, so they pass this filter and are listed
	            // instead.
	            if(name != null && !name.contains(".amr") && !name.contains(".wav") && !name.contains(".opus")
	            		&& !name.contains("fenmezoP2T.db") && !name.contains("fenmezoMasterP2T.db")
	            		&& ((!name.contains("fenmezoP2T.db") && !name.contains("fenmezoMasterP2T.db")) || !GlobalSettings.getInstance().isDbCopyAllowed()))
	            {
					if (file.isFile())
					{
						Logger2.debug(TAG,"-----checkFiles(): File NAME: " + name + "------");
						pttFiles.add(name);
					}
	                else if (file.isDirectory() && FeatureFlags.isCbClient)
	                {
	                	Logger2.debug(TAG,"-----checkFiles(): isDirectory "+name+"------");
	                	String cbPtt = file.getAbsolutePath();

	                	File tempFile = new File(cbPtt);
	                	File []tempFilesDir = tempFile.listFiles();

	                	for(int j = 0; j < tempFilesDir.length; j++)
	    				{
	    		            File tempFileDir = tempFilesDir[j];
	    		            String tmpPath = tempFileDir.getAbsolutePath();
	    		            String tmpname = tmpPath.substring(tmpPath.lastIndexOf("/") + 1);

	    		            if(tempFileDir.isFile() == true)
	    		            {
	    		            	// Tests the full path, so a file whose directory or name contains
	    		            	// lower-case "ptx" goes to the PTX list.
	    		            	if(tmpPath.contains("ptx") == true)
	    		            	{
	    		            		// Overwritten for each file, so with several subdirectories
	    		            		// the two dir fields hold the parent of the last file of each
	    		            		// kind.
	    		            		cbPtxDir = tempFileDir.getParent();
	    		            		cbPtxFiles.add(tmpname);
	    		            	}
	    		            	else
	    		            	{
	    		            		cbPttDir = tempFileDir.getParent();
	    		            		cbPttFiles.add(tmpname);
	    		            	}
	    		            }
	    				}
	                }
	            }
			}
		}
		catch(Exception e)
		{
			Logger2.error(TAG, "Exception in checkFiles : " + e.getMessage());
	        e.printStackTrace();
		}
	}
	/**
	 * Deletes each listed path that exists and whose file name contains "_DC", then empties the
	 * list; an exception stops the loop and leaves the list as it was.
	 */
	public void deleteDcFiles(){
		try{

			for(String dcFile : dcFiles){
				File file = new File(dcFile);
				if(file.exists() && file.getName().contains("_DC")) {
					file.delete();
				}
			}
			dcFiles.clear();
		}catch (Exception e){
			e.printStackTrace();
		}


	}
    /**
     * Clears the three lists, deletes an old share zip, refills the lists and queues the
     * background copy, returning true once queued. Returns false when external storage is not
     * mounted or an error occurs; a SecurityException, for example from a missing storage
     * permission, also shows a short toast.
     */
    public boolean copyPttFilesToSdcard()
    {
        Logger2.debug(TAG,"-----copyPttFilesToSDcard()-------");

		try
		{
			Vector<String> tmp = null;

	        if(isSdCardMounted())
	        {
	        	// Each list is cleared here because checkFiles3() only appends; without this a
	        	// second export would copy every file twice.
	        	if(pttFiles != null){
		        	tmp = pttFiles;
		        	tmp.clear();
	        	}

	        	if(cbPttFiles != null)
	        	{
	        	tmp = cbPttFiles;
	        	tmp.clear();
	        	}

	        	if(cbPtxFiles != null)
	        	{
	        	tmp = cbPtxFiles;
	        	tmp.clear();
	        	}
	        	// Runs before the scan so the deleted zip is not listed by checkFiles3().
	        	deleteOldZips();

	        	checkFiles3();
	        	copyPttFilesInBackground();

	        	return true;
	        }
	        else
	        {
			    Logger2.debug(TAG,"------copyPttFilesToSDcard(): SD card not available------");
	        }
		}
		catch(SecurityException e)
		{
			Toast.makeText(context, "Write_External_Storage Permission in settings is disabled", Toast.LENGTH_SHORT).show();
			Logger2.debug(TAG,"copyPTTLogs SecurityException"+e.toString());
			e.printStackTrace();
		}
		catch (Exception e)
		{
			Logger2.error(TAG, "------copyPttFilesToSDcard(): Error------",e);
		}

		return false;
    }
    /**
     * Deletes the first file in PTT_LOGS whose name contains both "SHARE" and ".zip" and stops
     * there, so further matches stay for later calls. A missing directory makes listFiles() return
     * null, and the exception is caught and logged.
     */
    public final void deleteOldZips(){
        Logger2.debug(TAG,"----- DeleteOldZips() Entered-----");
        try {
        	String logDir = context.getFilesDir().getAbsolutePath() + "/PTT_LOGS";
            File filesDir = new File(logDir);
            File[] files = filesDir.listFiles();

            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                String path = file.getAbsolutePath();
                String name = path.substring(path.lastIndexOf("/") + 1);

                if (name.contains("SHARE") && name.contains(".zip")) {
                    file.delete();
                    Logger2.debug(TAG,"----- DeleteOldZips() >> deleted file-----"+name);
                    break;
                }
            }
            Logger2.debug(TAG,"----- DeleteOldZips() Exit-----");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Logger2.debug(TAG,"----- DeleteOldZips() >> Error! "+e.getMessage());
        }
    }

    // Copies every DB file to a "_DC" sibling and passes the main copies to the native layer
    public boolean createDecryptMcdDbFiles(Vector<String> dbFiles)
    {
        // Each entry must be a full path containing '/', since name and directory are split at the
        // last slash. Every file is copied beside itself under a '_DC' name; the list of
        // main-database copies is then passed to the native layer once, after all copies.
        Logger2.error(TAG, "createDecryptMCDDbFiles()");
        Vector<String> decryptFiles = new Vector<>();
        int size = dbFiles.size();
        for (int i = 0; i < size; i++)
        {
            int lastIndexOf = dbFiles.elementAt(i).lastIndexOf("/");
            String name = dbFiles.elementAt(i).substring(lastIndexOf + 1);
            String dir = dbFiles.elementAt(i).substring(0, lastIndexOf);
            String dcName;
            if (!name.contains("documentstore.db-shm") && !name.contains("metastore.db-shm"))
            {
                if (!name.contains("documentstore.db-wal") && !name.contains("metastore.db-wal"))
                {
                    // Example: "fenmezoP2T.db" loses ".db" (3 characters) and becomes
                    // "fenmezoP2T_DC.db". "metastore.db-wal" loses ".db-wal" (7 characters) and
                    // becomes "metastore_DC.db-wal".
                    dcName = name.substring(0, name.length() - 3) + "_DC.db";
                }
                else
                {
                    dcName = name.substring(0, name.length() - 7) + "_DC.db-wal";
                }
            }
            else
            {
                // Example: "documentstore.db-shm" loses ".db-shm" (7 characters) and becomes
                // "documentstore_DC.db-shm".
                dcName = name.substring(0, name.length() - 7) + "_DC.db-shm";
            }
            String srcPath = dbFiles.elementAt(i);
            String dcPath = dir + "/" + dcName;
            // Every copy path is recorded for later deletion before the copy is attempted, sidecar
            // copies included.
            dcFiles.add(dcPath);
            // Only main database copies go to the native call; the -wal and -shm copies are made
            // but not passed.
            if (!name.contains("documentstore.db-shm") && !name.contains("documentstore.db-wal")
                    && !name.contains("metastore.db-shm") && !name.contains("metastore.db-wal"))
            {
                decryptFiles.add(dcPath);
            }

            InputStream inputStream = null;
            OutputStream outputStream = null;
            try
            {
                File dcFile = new File(dcPath);
                if (dcFile.exists())
                {
                    dcFile.delete();
                }
                // A missing source ends the whole method with false: later files are not copied,
                // the native call is not made, and paths already added to dcFiles stay listed.
                if (!new File(srcPath).exists())
                {
                    Logger2.debug(TAG, "Error! DB file not exist" + srcPath);
                    return false;
                }
                inputStream = new FileInputStream(srcPath);
                outputStream = new FileOutputStream(dcPath);
                byte[] buf = new byte[1024];
                int readLen;
                // Copies in 1024-byte chunks until read() returns -1 at end of file.
                while ((readLen = inputStream.read(buf)) != -1)
                {
                    outputStream.write(buf, 0, readLen);
                }
                inputStream.close();
                if (!new File(dcPath).exists())
                {
                    Logger2.debug(TAG, "sqliteDbDecryption()>> Backup DB file creation issue!:" + dcName);
                    return false;
                }
                outputStream.flush();
                outputStream.close();
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                try
                {
                    if (inputStream != null)
                        inputStream.close();
                    if (outputStream != null)
                        outputStream.close();
                }
                catch (IOException e)
                {
                    Logger2.debug(TAG, "Exception on closing stream" + e.getMessage());
                }
            }
        }
        // Runs once, after every file has been copied, with the list of main '_DC' paths.
        PttAppState.getInstance().invokeGenericApi(KN_GENERIC_API_ID.KN_GENERIC_API_ID_DEC_DB.swigValue(), decryptFiles);
        return true;
    }

    /**
     * Collects the two main database paths plus the files directly in MCD_INBOX and in each of its
     * subdirectories, then hands them to createDecryptMcdDbFiles() to make '_DC' copies. Without
     * scoped storage it first recreates the external PTT/MCD_INBOX folder and stops if that
     * returns null.
     */
    public void decryptMcdFiles()
    {
        Logger2.error(TAG, "decryptMCDFiles()");
        try
        {
            Vector<String> dbFiles = new Vector<>();
            File filesDir = new File(context.getFilesDir().getAbsolutePath());
            dbFiles.add(filesDir.getPath() + "/fenmezoMasterP2T.db");
            dbFiles.add(filesDir.getPath() + "/fenmezoP2T.db");
            File[] children = new File(context.getFilesDir().getAbsolutePath() + "/MCD_INBOX").listFiles();
            if (!GlobalSettings.getInstance().isScopedStorage() && recreateDirectory(DroidApiManager.getInstance().getBatteryInfo() + "/PTT/MCD_INBOX/") == null)
            {
                return;
            }
            // A missing MCD_INBOX folder makes children null, and the loop is then skipped.
            for (int i = 0; children != null && i < children.length; i++)
            {
                File file = children[i];
                String path = file.getAbsolutePath();
                if (file.isDirectory())
                {
                    Logger2.debug(TAG, "-----decryptMCDFiles(): isDirectory " + file.getName() + "------");
                    File[] innerFiles = new File(path).listFiles();
                    for (int j = 0; j < innerFiles.length; j++)
                    {
                        File innerFile = innerFiles[j];
                        String innerPath = innerFile.getAbsolutePath();
                        if (innerFile.isFile())
                        {
                            dbFiles.add(innerPath);
                        }
                    }
                }
                else if (file.isFile())
                {
                    dbFiles.add(file.getAbsolutePath());
                }
            }
            // The two main database paths are always added above, so this list is never empty
            // here.
            if (dbFiles.size() > 0)
            {
                createDecryptMcdDbFiles(dbFiles);
            }
        }
        catch (Exception e)
        {
            Logger2.error(TAG, "------ decryptMCDFiles() error in copying files ------" + e);
        }
    }

    /**
     * Static forwarder called by the worker in copyConfigFileToSdcard().
     */
    public static String runCopyConfig(PlatformConfig pc) {
        return pc.copyConfigFileFromSdcard();
    }
	/**
	 * Copies five named config files from the external PTT folder, or from ptt_config under the
	 * config directory with scoped storage, into the files directory, replacing existing copies. A
	 * missing source is skipped and the internal copy kept. Returns "success" after the loop;
	 * returns "failed" at once when an existing internal file cannot be deleted or anything
	 * outside the inner try throws.
	 */
	public final String copyConfigFileFromSdcard() {
    	try
		{
    	  Logger2.debug(TAG,"Entering copyConfigFilefromSDCARD()");
		  String fileNames[] = {	"/kn_up_custom.xml",
				  					"/kn_up_custom_fenmezo.xml",
				  					"/kn_up_config_7_4.xml",
				  					"/kn_kodiakincludedcacert.pem",
				  					"/fenmezoP2T.db" };

		  GlobalSettings settings = GlobalSettings.getInstance();

	      File newFile = null;

	      // The bound 5 must match the length of fileNames.
	      for( int i =0; i < 5; i++)
	      {
	    	  String srcCheckPath = settings.isScopedStorage()
	    			  ? GlobalSettings.getConfigDir().getAbsolutePath() + "/ptt_config" + fileNames[i]
	    			  : StoragePaths.getInstance().getSdCardPath() + "/PTT" + fileNames[i];
	    	  if(new File(srcCheckPath).isFile() == false)
	    	  {
	    		  Logger2.debug(TAG,"Source file "+fileNames[i]+" not found; keeping internal copy");
	    		  continue;
	    	  }
	    	  newFile = new File(context.getFilesDir().getAbsolutePath() + fileNames[i]);

	    	  if(newFile.isFile() == true)
	    	  {
	    		  Logger2.debug(TAG,"File "+fileNames[i]+" is already exist; deleting it");

	    		  if(newFile.delete() == false)
	    		  {
	    			  Logger2.debug(TAG,"Unable to delete file "+fileNames[i]);
	    		  }
	    	  }

		      newFile = new File(context.getFilesDir().getAbsolutePath() + fileNames[i]);
		      Logger2.debug(TAG,"newFile : " + fileNames[i] + "--And exists?"+newFile.exists());

		      // After a successful delete this is always reached; a failed delete leaves the file
		      // present and the else branch returns "failed", so later files are not copied.
		      if(newFile.exists() == false)
		      {
		    	  Logger2.debug(TAG,"started writing file contents from external memory to internal " + fileNames[i]);
		    	  FileInputStream fis = null;
		    	  OutputStream os = null;
		    	  String inputPath = "";
	              try
	              {

	            	  if(settings.isScopedStorage())
	            		  inputPath = GlobalSettings.getConfigDir().getAbsolutePath() + "/ptt_config" + fileNames[i];
	            	  else
	            		  inputPath = StoragePaths.getInstance().getSdCardPath() + "/PTT"  + fileNames[i];

	            	  fis = new FileInputStream(inputPath);
		              os = new FileOutputStream(newFile);

		              int readLen = 0;
		              byte[] buf = new byte[1024];

		              // Copies in 1024-byte chunks; copy errors below are logged and the loop
		              // moves on to the next file.
		              while ((readLen = fis.read(buf)) > 0)
						{
		                  os.write(buf, 0, readLen);
		              }

		              fis.close();
		              os.flush();
		              os.close();
	              }
	              catch (FileNotFoundException e)
	              {
	            	  Logger2.debug(TAG, "FileNotFoundException =" + e.toString());
	              }
	              catch (IOException ex)
				  {
	            	  Logger2.debug(TAG, "IOException =" + ex.toString());
				  }
	              finally
	              {
	            	  try
					{
	            		  if (fis != null)
	            			  fis.close();
		                  if (os != null)
		                  {
		                      os.close();
						  }
		              }
		              catch (IOException ex)
					  {
		             	  Logger2.debug(TAG, "Exception on closing stream" + ex.getMessage());
					  }
	              }

	              // With scoped storage the source is deleted, the profile manager reloads the
	              // config and the stored config path is cleared; this runs after the finally
	              // block whatever the copy's outcome.
	              if(settings.isScopedStorage())
	              {
	            	  new File(inputPath).delete();

	            	  UIController.getEventDispatcher().getProfileManager().reloadConfig();

	            	  settings.setConfigFilePath("");
	              }
		      }
		      else
		      {
		    	  Logger2.debug(TAG,"File Already exist in internal memory, so not writing " + newFile.getName());
				  return "failed";
		      }
	      }
	      return "success";
		}catch (Exception e) {
			Logger2.error(TAG, "--------copyConfigFilefromSDCARD()--------", e.toString());
			return "failed";
		}
	}

	    /**
	     * Static forwarder used by the background copy task.
	     */
	    public static void copyPttFile(PlatformConfig inst, Context context, String srcPath, String dstPath) {
        inst.copyFile3(context, srcPath, dstPath);
    }
    /**
     * Creates a MediaStore record under Documents/PTT named after the source file, with '_DC'
     * database names mapped back to their plain names, and streams the file into it. Only the file
     * name of srcPath is used: the data is always read from DroidApiManager's files directory. A
     * null insert result is logged and passed on, and writeToExternalStorage2() then logs its own
     * failure.
     */
    public final void copyFile3(Context context, String srcPath, String dstPath)
    {
        Logger2.debug(TAG,"-------copyFile()-----");

        File srcFile = new File(srcPath);
	    String name = srcFile.getName();
        ContentValues values = null;
        Uri destFileUri = null;

            Logger2.debug(TAG,"--- copyFile() Inside Android Q block ---");
            String displayName = "";
            try {
                values = new ContentValues();
                if (name.contains( "fenmezoMasterP2T_DC.db")) {
                    displayName = "fenmezoMasterP2T.db";
                    values.put(MediaStore.MediaColumns.TITLE, displayName);
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
                }
                else if (name.contains( "fenmezoP2T_DC.db")) {
                    displayName = "fenmezoP2T.db";
                    values.put(MediaStore.MediaColumns.TITLE, displayName);
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
                } else {
                    displayName = name;
                    values.put(MediaStore.MediaColumns.TITLE, name);
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                }
                // The MIME type is left empty; RELATIVE_PATH places the entry under Documents/PTT
                // in shared storage.
                values.put(MediaStore.MediaColumns.MIME_TYPE, "");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Documents/PTT");
                // On these models an existing record is removed first so that it can be overwritten
                String model = Build.MODEL;
                if ( model.equals("sq80x") || model.contains("VanGogh") ) {
                    if (deleteMediaByName(context, displayName)) {
                        Logger2.debug(TAG, "Deleted existing record, now lets insert");
                    } else {
                        Logger2.debug(TAG, "Record does not exist lets insert");
                    }
                }
                destFileUri = context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
                if (destFileUri == null) {
                    Logger2.debug(TAG, "Still something went wrong need to debug");
                } else {
                    Logger2.debug(TAG, "--- Writing ---" + destFileUri.toString());
                }
                // The source is rebuilt from the files directory and the name, not taken from
                // srcPath itself.
                File sourceFile = DroidApiManager.getContext().getFilesDir();
                writeToExternalStorage2(destFileUri, new File(sourceFile + "/" + name));
            } catch (Exception e) {
                Logger2.error(TAG,"------copyFile()-----", e);
            }
    }

    /**
     * Finds the first MediaStore entry whose display name matches and deletes it. Returns true
     * once the delete call completes, even if it removed zero rows; false when no entry is found
     * or delete throws.
     */
    public static boolean deleteMediaByName(Context context, String path) {
        Uri uri = getUriFromDisplayName(context,path);
        if (uri != null) {
            Logger2.debug(TAG, "URI which we are trying to delete" + uri.toString());
            ContentResolver resolver = context.getContentResolver();
            String file = path;
            String[] arg = new String[]{file};
                try {
                    // Deletes by the item's own URI plus an exact display-name filter, so a LIKE
                    // match from the lookup with a different name removes nothing.
                    int deletedRows = resolver.delete(uri, "_display_name=?", arg);
                    Logger2.debug(TAG, "Number of rows deleted:" + deletedRows);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
        Logger2.debug(TAG, "No URI from getUriFromDisplayName, returning false");
        return false;
    }


    /**
     * Returns the content URI of the first matching entry, built from the external files URI and
     * the row id; for id 42 that is the base URI followed by "/42". Returns null when nothing
     * matches or the query gives no cursor.
     */
    public static Uri getUriFromDisplayName(Context context, String path) {
        String[] projection = {MediaStore.Files.FileColumns._ID};

        // LIKE treats '_' and '%' as wildcards, so a name such as "fenmezoP2T.db" can match similar
        // names. Only the first row is used.
        String selection = MediaStore.Files.FileColumns.DISPLAY_NAME + " LIKE ?";

        String[] args = new String[]{path};

        ContentResolver usingResolver = context.getContentResolver();
        Cursor existingFile = usingResolver.query(MediaStore.Files.getContentUri("external"), projection, selection, args, null);

        if (existingFile == null) {
            return null;
        }

        // The cursor is closed whether or not a row is found.
        existingFile.moveToFirst();
        if (existingFile.getCount() > 0) {
            int column_index = existingFile.getColumnIndex(projection[0]);
            long id = existingFile.getLong(column_index);
            existingFile.close();

            Uri baseUri = MediaStore.Files.getContentUri("external");
            Uri contentUri = Uri.parse(baseUri.toString() + "/" + id);
            return contentUri;
        }
        existingFile.close();
        return null;
    }

	/**
	 * Opens the target URI in write mode and copies the source file into it in 1024-byte chunks.
	 * Any failure, including a null URI or a missing source, is logged and the method returns
	 * normally, so callers cannot tell whether the write happened.
	 */
	public final void writeToExternalStorage2(Uri destFileUri, File sourceFile) {
		Logger2.debug(TAG,"-------writeToExternalStorage()-----"+ " sourceFile: " + sourceFile.toString() );

		OutputStream outputStream = null;
		InputStream inputStream = null;
		ParcelFileDescriptor pfd = null;
		FileDescriptor fd = null;
		try {
            pfd =  DroidApiManager.getContext().getContentResolver().openFileDescriptor(destFileUri, "w");
            // A null descriptor returns before any stream is opened; the finally block then has
            // nothing to close.
            if (pfd == null) {
                return;
            }
            fd = pfd.getFileDescriptor();
			inputStream = new FileInputStream(sourceFile);
			outputStream = new FileOutputStream(fd);
			byte[] buf = new byte[1024];
			int offset = 0;
			while ((offset = inputStream.read(buf)) > 0) {
				outputStream.write(buf, 0, offset);
			}
			inputStream.close();
			outputStream.close();
			pfd.close();

		} catch(Exception e){
			Logger2.error(TAG, "------writeToExternalStorage()-----" ,e.getMessage());
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
                if (pfd != null) {
                    pfd.close();
                }
			} catch (IOException e) {
				Logger2.debug(TAG,"Exception on closing stream" + e.getMessage());
			}
		}
	}

	/**
	 * Static forwarder used by the background copy task.
	 */
	public static void deletePttFolder(PlatformConfig inst, String sdPath) {
        inst.deleteExistPttFolder(sdPath);
    }
	/**
	 * Removes the folder through GlobalSettings.deleteDirectory() only when it exists; errors are
	 * logged and not rethrown.
	 */
	public final void deleteExistPttFolder(String sdPath)
	{
        Logger2.debug(TAG,"-------DeleteExistPTTFolder-----");

		File directory = new File(sdPath);
		try
		{
			if(directory.exists() == true)
			{
				GlobalSettings.getInstance().deleteDirectory(directory);
			}
		}
		catch(Exception e)
		{
			Logger2.debug(TAG, "DeleteExistPTTFolder() Exception! " + e.getMessage());
        }
	}

    /**
     * Copies '_DC' files from MCD_INBOX and its subdirectories into shared storage through
     * copyFileToMediaStore(), under Documents/PTT/MCD_INBOX with one subfolder per subdirectory.
     * Files without '_DC' in their name are skipped. Without scoped storage the external folders
     * are recreated first.
     */
    public final void copyMcdFiles()
    {
    	try
    	{
    		File file_1 = new File(context.getFilesDir().getAbsolutePath() + "/MCD_INBOX");
    		// A missing MCD_INBOX makes children null and the loop below throws; the catch logs it
    		// and nothing is copied.
    		File[] children = file_1.listFiles();

    		if(!GlobalSettings.getInstance().isScopedStorage())
        	{
    			String temp_res = recreateDirectory(DroidApiManager.getInstance().getBatteryInfo() + "/PTT/MCD_INBOX/");

    			if(temp_res == null)
    				return;
        	}

    		for(int i = 0; i < children.length; i++)
    		{
    			File file = children[i];
    			String path = file.getAbsolutePath();
    			String name = path.substring(path.lastIndexOf("/") + 1);

    			if(file.isDirectory())
    			{
    				Logger2.debug(TAG,"-----copyMCDFiles(): isDirectory " + file.getName() + "------");

    				// Stays "" under scoped storage, so the destination path becomes "/" plus the
    				// name; the MediaStore placement comes from the folder argument.
    				String temp_res = "";

    				if(!GlobalSettings.getInstance().isScopedStorage())
    				{
    				temp_res = recreateDirectory(DroidApiManager.getInstance().getBatteryInfo() + "/PTT/MCD_INBOX/"+ file.getName());
    				}

    				File tmp_file_1 = new File(path);
    				File []children_tmp = tmp_file_1.listFiles();

    				for(int j = 0; j < children_tmp.length; j++)
    				{
    					File file_tmp = children_tmp[j];
    					String tmp_path = file_tmp.getAbsolutePath();
    					String tmp_name = tmp_path.substring(tmp_path.lastIndexOf("/") + 1);

    					// Only files with '_DC' in the name are copied, so the originals in the
    					// inbox are never exported directly.
    					if(file_tmp.isFile() && tmp_name.contains("_DC"))
    	            	{
    	            		if(tmp_name.equals("documentstore_DC.db"))
    	            		{
	            				tmp_name = "documentstore.db";
    	            		}

                            copyFileToMediaStore(tmp_path, temp_res+ "/" +tmp_name, "PTT/MCD_INBOX/"+file.getName());
    					}
    				}
    			}
    			else if(file.isFile())
    			{
    				String srcFile = file.getAbsolutePath();
					String destFile = srcFile.substring(srcFile.lastIndexOf("/") + 1);
					if( destFile.contains("_DC")) {
						if (destFile.equals("metastore_DC.db")) {
							destFile = "metastore.db";

						}
                        copyFileToMediaStore(srcFile, DroidApiManager.getInstance().getBatteryInfo() + "/PTT/MCD_INBOX/" + destFile, "PTT/MCD_INBOX/");
					}
    			}
    		}
    	}
    	catch (Exception e)
    	{
    		Logger2.error(TAG, "------ copyMCDFiles() error in copying files ------" + e);
    	}

    }

    /**
	 * Replaces the given directory with a new, empty one.
	 * @param folderName
	 * @return the absolute path of the created directory, or null when scoped storage is in use
	 */
    public final String recreateDirectory(String folderName)
    {
    	 // File.delete() fails on a non-empty directory, so an existing folder with contents is
    	 // kept and mkdirs() later finds it present.
    	 File filesDir = new File(folderName);

				if(filesDir.exists() == true)
				{
					Logger2.debug(TAG, "------ CopyPttFilesdoInBackground(): The directory is already exists; deleting the Directory ------");
					boolean success = filesDir.delete();
					if(!success)
					{
						Logger2.debug(TAG,"------ CopyPttFiles.doInBackground(): Unable to delete directory ------");
					}
				}
				if(!GlobalSettings.getInstance().isScopedStorage())
				{
					Logger2.debug(TAG,"------ CopyPttFiles.doInBackground(): creating new  directory cbPTT ------");
					// The result of mkdirs() is not checked; the path is returned whether or not
					// the directory was created.
					filesDir.mkdirs();
					return filesDir.getAbsolutePath();
				}
    	return null;
    }

    /**
     * Static forwarder used at the end of the background copy task.
     */
    public static void runCopyMcdFiles(PlatformConfig pc) {
        pc.copyMcdFiles();
    }

    public static void runUpdateUiAfterCopy(PlatformConfig pc) {
        pc.updateUiOfCopyPttFiles();
    }

    /**
     * Posts to the main looper so the log controller callback, the copied flag and deleteDcFiles()
     * run on the UI thread. Because it is posted at the end of the copy task, every MediaStore
     * write has finished before the '_DC' copies are deleted.
     */
    public final void updateUiOfCopyPttFiles()
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
	        @Override
	        public void run()
	        {
	        	Logger2.debug(TAG,"------updateUIOfCopyPttFiles------");
	        	UIController.getEventDispatcher().getLogController().onPttFilesCopied();

                UIController.getEventDispatcher().setPttFilesCopied(true);
                deleteDcFiles();

	        }
		});
	}

    /**
     * These static getters return raw Vectors, so callers cast elements to String; the same list
     * objects are returned, not copies.
     */
    public static Vector getPttFiles(PlatformConfig inst) {
    	return inst.pttFiles;
	}

	public static Vector getCbPttFiles(PlatformConfig inst) {
    	return inst.cbPttFiles;
	}
	public static Vector getCbPtxFiles(PlatformConfig inst) {
    	return inst.cbPtxFiles;
	}

	public static String getCbPttDir(PlatformConfig inst) {
		return inst.cbPttDir;
	}

	public static String getCbPtxDir(PlatformConfig inst) {
		return inst.cbPtxDir;
	}

	/**
	 * True only for MEDIA_MOUNTED; a read-only mount counts as not mounted.
	 */
	public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


	    /**
	     * Static forwarder used by the config copy worker on success.
	     */
	    public static void onCopyComplete(PlatformConfig config) {
        config.notifyCopyComplete();
    }

    /**
     * Only logs completion from the main thread; no other state changes.
     */
    public final void notifyCopyComplete()
    {
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable()
        {
            @Override
            public void run()
            {
            	Logger2.debug(TAG,"-------copyConfigFiletoSDCARD.doInBackground(): file copying completed -----");
            }
        });
    }

	    /**
	     * Runs copyConfigFileFromSdcard() on a one-shot single-thread executor; a "success" result
	     * in any letter case leads to notifyCopyComplete(), anything else is logged as a failure.
	     */
	    public final void copyConfigFileToSdcard()
    {
    	ExecutorService e = Executors.newSingleThreadExecutor();
		e.execute(new Runnable()
		{
			public void run()
        {
            Logger2.debug(TAG,"-------copyConfigFiletoSDCARD.doInBackground()-----");
            try
            {
                String r = PlatformConfig.runCopyConfig(PlatformConfig.this);
                Logger2.error(TAG,"-------copyConfigFiletoSDCARD.doInBackground() returnedValue : -----"+r);
                if(r.equalsIgnoreCase("success"))
                {
                    onCopyComplete(PlatformConfig.this);
                }
                else
                {
                    Logger2.error(TAG,"-------copyConfigFiletoSDCARD.doInBackground() failed-----");
                }
            }
            catch (Exception e)
            {
                Logger2.error(TAG,"-------copyConfigFiletoSDCARD.doInBackground()-----", e);
            }
        }
		});
		e.shutdown();
    }

	/**
	 * Returns the stored string, or "uninitialized" when the key is absent or the read throws.
	 * Falls back to DroidApiManager's context when none is set.
	 */
	public String getRootDetectMacro2()
	{
		String rootDetectMacro = "uninitialized";
		Logger2.debug(TAG,"------ getRootDetectMacro() called --------");

		try {
			if (context == null) {
				context = DroidApiManager.getContext();
			}


			SharedPreferences preferences = PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new");

			 rootDetectMacro = preferences.getString("root.detect.macro" , "uninitialized");

			Logger2.debug(TAG,"------ getRootDetectMacro() rootDetectMacro ="+rootDetectMacro);


		}catch (Exception e ) {
			e.printStackTrace();
		}
		return rootDetectMacro;
	}
	/**
	 * Stores "true" or "false" as text, since readers use getString() and compare strings; no
	 * context fallback, so a null context throws to the caller.
	 */
	public void setRootDetectMacro(boolean isEnabled) {
		Logger2.debug(TAG,"------ setRootDetectMacroPref() called --------");

		SharedPreferences pref = PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new");

		boolean isCommit= false;
		if (isEnabled) {
			isCommit= pref.edit().putString( "root.detect.macro","true").commit();
		}else {
			isCommit= pref.edit().putString( "root.detect.macro","false").commit();
		}
		Logger2.debug(TAG,"------ setRootDetectMacroPref(): set isEnabled = " + isEnabled +"; Is shared pref commit success? "+isCommit+"--------");


	}
	/**
	 * commit() in setRootDetectMacro() is synchronous, so the value is written before the restart
	 * is requested.
	 */
	public void applyRootDetectMacro(boolean isEnabled) {
		setRootDetectMacro(isEnabled);
		AppInitManager.getInstance().restartApp(true, 3000);

	}
	/**
	 * Returns the stored string, or "uninitialized" when the key is absent or the read throws.
	 */
	public String getScreenShotNotAllowedMacro2()
	{
		String isScreenShotNotAllowedMacro = "uninitialized";
		Logger2.debug(TAG,"------ getScreenShotNotAllowedMacro() called --------");

		try {
			if (context == null) {
				context = DroidApiManager.getContext();
			}


			SharedPreferences preferences = PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new");

			isScreenShotNotAllowedMacro = preferences.getString("screenshot.not.allowed.macro" , "uninitialized");

			Logger2.debug(TAG,"------ getScreenShotNotAllowedMacro() isScreenShotNotAllowedMacro ="+isScreenShotNotAllowedMacro);


		}catch (Exception e ) {
			e.printStackTrace();
		}
		return isScreenShotNotAllowedMacro;
	}
	/**
	 * Saves the flag with a synchronous commit, then requests an app restart through
	 * AppInitManager.
	 */
	public void setScreenShotNotAllowed(boolean isEnabled) {
		Logger2.debug(TAG,"------ setScreenShotNotAllowedMacro() called --------");
		saveScreenShotNotAllowedPref(isEnabled);
		AppInitManager.getInstance().restartApp(true, 3000);

	}
	/**
	 * The stored meaning is "not allowed": true here makes getSecretSettingsData2() report
	 * screenShotEnabled as false.
	 */
	public void saveScreenShotNotAllowedPref(boolean isEnabled) {
			Logger2.debug(TAG,"------ setRootDetectMacroPref() called --------");

			SharedPreferences pref = PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new");

			boolean isCommit= false;
			if (isEnabled) {
				isCommit= pref.edit().putString( "screenshot.not.allowed.macro","true").commit();

			}else {
				isCommit= pref.edit().putString( "screenshot.not.allowed.macro","false").commit();

			}
			Logger2.debug(TAG,"------ setRootDetectMacroPref(): set isEnabled = " + isEnabled +"; Is shared pref commit success? "+isCommit+"--------");


	}

	/**
	 * No context fallback or try block, so a null context throws to the caller; returns 0 when
	 * engMapType is absent.
	 */
	public int getMapType()
	{

		SharedPreferences preferences = PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new");
		int mapType = preferences.getInt("engMapType", 0);
		Logger2.debug(TAG,"---- getMapType -------- "+mapType);

		return mapType;

	}

	/**
	 * Stores the map type with apply(); does nothing when context is null.
	 */
	public  void setMapType(int mapType)
	{
		if(context == null)
			return;

		Logger2.debug(TAG,"---- setMapType -------- "+mapType);
		SharedPreferences preferences = PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new");
	    SharedPreferences.Editor prefEditor = preferences.edit();
	    prefEditor.putInt("engMapType", mapType);
	    prefEditor.apply();
	}

	/**
	 * Creates a MediaStore entry named after the source file under Documents/ plus folderName and
	 * streams the source into it using DroidApiManager's context. Only metastore_DC.db and
	 * documentstore_DC.db lose their '_DC'; other names such as "metastore_DC.db-wal" keep it.
	 */
	public void copyFileToMediaStore(String srcFilePath, String destFilePath, String folderName)
	{
		File srcFile = new File(srcFilePath);
		Context context;

		context = DroidApiManager.getContext();
			Logger2.debug(TAG,"--- copyFilesToSdcard() Inside Android Q block ---" + srcFile);
			try {

				ContentValues values = new ContentValues();
				String destFile = srcFile.getName();
				if (destFile.equals("metastore_DC.db")) {
					destFile = "metastore.db";

				}else if (destFile.equals("documentstore_DC.db")){
					destFile = "documentstore.db";

				}
				values.put(MediaStore.MediaColumns.TITLE, destFile);
				values.put(MediaStore.MediaColumns.DISPLAY_NAME, destFile);
				values.put(MediaStore.MediaColumns.MIME_TYPE, "");
				values.put(MediaStore.MediaColumns.RELATIVE_PATH,  "Documents/" + folderName);
				Uri u = context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);

				// A null insert result makes toString() throw, which the catch below logs, so
				// nothing is written.
				Logger2.debug(TAG,"copyFilesToSdcard() --- Writing ---" + u.toString());
				writeToExternalStorage2(u, srcFile);
			} catch (Exception e) {
				Logger2.error(TAG,"------copyFile()-----", e);
			}
		}

    /**
     * Pushes the flag to GlobalSettings and VideoCallHandler only when the commit succeeds; a null
     * context throws to the caller.
     */
    public void setVideoStatsEnabled2(final boolean isEnabled)
    {

    			boolean isCommitSuccess = PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new").edit().putBoolean("video.debug.info", isEnabled).commit();

    			if (isCommitSuccess)
    			{
    				GlobalSettings.getInstance().setVideoStatsEnabled(isEnabled);
    				VideoCallHandler.getInstance().setVideoStatsEnabled(isEnabled);
				}
    			Logger2.debug(TAG,"------ setVideoStatsEnabled(): set isEnabled = "+isEnabled+"; Is shared pref commit success? "+isCommitSuccess+"--------");
    }

	 /**
	  * A read with a side effect: it also copies the stored flag, false when absent, into
	  * GlobalSettings.
	  */
	 public boolean getVideoDebugInfo()
	{
		 if (context == null)
         {
             context = DroidApiManager.getContext();
         }
		 boolean isVideoDebuFlagEnabled = PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new").getBoolean("video.debug.info", false);
		 GlobalSettings.getInstance().setVideoStatsEnabled(isVideoDebuFlagEnabled);
		 return isVideoDebuFlagEnabled;
	}

    /**
     * AppInitManager receives the flag whether or not the commit succeeded.
     */
    public void setWebContentDebugEnabled2( boolean isEnabled)
	{
		boolean isCommit = PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new").edit().putBoolean("web.content.debug", isEnabled).commit();

		Logger2.debug(TAG,"------ setWebContentDebugEnabled(): set isEnabled = "+isEnabled+"; Is shared pref commit success? "+isCommit+"--------");
		AppInitManager.getInstance().setWebDebugEnabled(isEnabled);
	}

	/**
	 * Falls back to DroidApiManager's context and keeps it; returns false when the key is absent.
	 */
	public boolean isWebContentDebugEnabled()
	{
		if (context == null)
		{
			context = DroidApiManager.getContext();
		}
		return PrefsProvider.getPreferences(context, context.getPackageName() + "_preferences_new").getBoolean("web.content.debug", false);
	}

    /**
     * Must be called before most other methods; worker threads read the field when they run, so
     * replacing it affects tasks that have not yet read it.
     */
    public void setContext(Context context)
    {
        this.context = context;
    }

    /**
     * Used by the anonymous Runnables; it reads the field at call time, not when the task was
     * created.
     */
    public static Context getContextOf(PlatformConfig pc)
    {
        return pc.context;
    }

	/**
	 * Clears and then reloads the CB-lite service state, in that order.
	 */
	public static void refreshCbLiteState() {
        final CbLiteInterface iface = (CbLiteInterface)
                ServiceRegistry.getInstance().getService(ServiceType.ENUM_CBLITE_INTERFACE);
        iface.clearState();
        iface.reloadState();
    }
}
