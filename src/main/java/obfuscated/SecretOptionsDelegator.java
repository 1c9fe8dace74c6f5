/*
 * Forwards engineering and debug settings calls to a HashedValueHelper obtained from its factory.
 * Each forwarding method logs a fixed line first and returns whatever the helper returns.
 * getInstance gives lazy singleton access, but the helper sits in a static field that every
 * constructor call replaces, so all instances share the helper created last. processEngMenuCode is
 * the one method with logic of its own: it hashes an entered code through the same helper and
 * matches the digest against a fixed list. It then builds a JSON reply naming the operation to
 * run, sometimes also storing the code in PlatformConfig or changing PttAppState.
 */
package obfuscated;

import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

public class SecretOptionsDelegator
{
    /**
     * Set by the first getInstance call. It is public and the constructor is public, so separate
     * instances can exist alongside it.
     */
    public static SecretOptionsDelegator instance = null;
    /**
     * Static and reassigned by every constructor call. Creating another instance with new
     * therefore swaps the helper used by the singleton as well.
     */
    public static HashedValueHelper delegate;

    public SecretOptionsDelegator()
    {
        delegate = HashedValueHelper.Factory.create();
    }

    /**
     * Synchronized, so concurrent first calls create only one instance. Unlike the forwarding
     * methods, it writes no log line.
     */
    public static synchronized SecretOptionsDelegator getInstance()
    {
        if (instance == null)
        {
            instance = new SecretOptionsDelegator();
        }
        return instance;
    }

    public boolean setLauncherPref(boolean flag)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED setLauncherPref");
        // Returns the helper's boolean unchanged; this layer adds no meaning to it.
        return delegate.setLauncherPref(flag);
    }

    public void setLogLevel(int level)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED setLogLevel");
        delegate.setLogLevel(level);
    }

    public void setLoggerEnabled(boolean flag)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED setLoggerEnabled");
        delegate.setLoggerEnabled(flag);
    }

    public void setMapType(int type)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED setMapType");
        delegate.setMapType(type);
    }

    public void setMccMnc(JSONObject netInfo)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED setMccMnc");
        delegate.setMccMnc(netInfo);
    }

    public void setPrintLogToConsoleEnabled(boolean flag)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED setPrintLogToConsoleEnabled");
        delegate.setPrintLogToConsoleEnabled(flag);
    }

    public void setPrintLogToLogfileEnabled(boolean flag)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED setPrintLogToLogfileEnabled");
        delegate.setPrintLogToLogfileEnabled(flag);
    }

    public void setRoamingEnabled(boolean flag)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED setRoamingEnabled");
        delegate.setRoamingEnabled(flag);
    }

    public void setRootDetectMacro(boolean flag)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED setRootDetectMacro");
        delegate.setRootDetectMacro(flag);
    }

    public void setScreenShotNotAllowedMacro(boolean flag)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED setScreenShotNotAllowedMacro");
        delegate.setScreenShotNotAllowedMacro(flag);
    }

    public void setVideoStatsEnabled(boolean flag)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED setVideoStatsEnabled");
        delegate.setVideoStatsEnabled(flag);
    }

    public void setWebContentDebugEnabled(boolean flag)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED setWebContentDebugEnabled");
        delegate.setWebContentDebugEnabled(flag);
    }

    public void shareLogs()
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED shareLogs");
        delegate.shareLogs();
    }

    public void uploadPttFilesToServer()
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED uploadPttFilesToServer");
        delegate.uploadPttFilesToServer();
    }

    public void changeConfiguration(JSONObject configuration)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED changeConfiguration");
        delegate.changeConfiguration(configuration);
    }

    public void copyCfgFileFromSdcard()
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED copyCfgFilefromSDCARD");
        delegate.copyCfgFileFromSdcard();
    }

    public void copyPttFilesToSdcard()
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED copyPttFilesToSDcard");
        delegate.copyPttFilesToSdcard();
    }

    public void deletePttFilesPrivate()
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED deletePttFilesPrivate");
        delegate.deletePttFilesPrivate();
    }

    public void dumpPltCb()
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED dumpPltCB");
        delegate.dumpPltCb();
    }

    public void editImsRestriction(int imsRestsrictionLimit)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED editImsRestriction");
        delegate.editImsRestriction(imsRestsrictionLimit);
    }

    public JSONArray getCellTowerInfoAndLocation()
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED getCellTowerInfoAndLocation");
        return delegate.getCellTowerInfoAndLocation();
    }

    public void getGenericSettings()
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED getGenericSettings");
        delegate.getGenericSettings();
    }

    public JSONObject getHashValue(String inputValue)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED getHashValue");
        // Returns the helper's object as is. processEngMenuCode reads its hashedValue key, so that
        // key must be present for engineering codes to work.
        return delegate.getHashValue(inputValue);
    }

    public int getMapType()
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED getMapType");
        return delegate.getMapType();
    }

    public JSONArray getSecretSettingsData()
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED getSecretSettingsData");
        return delegate.getSecretSettingsData();
    }

    // Maps the hash of an entered engineering code to the operation it triggers
    public JSONObject processEngMenuCode(JSONObject inputValue)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED getHashValue");
        // Stays null if reading srcId or inputKey fails, so callers must be ready for a null
        // reply.
        JSONObject output = null;
        try
        {
            // Both keys are required. getInt also accepts a numeric string, while a missing or
            // non-numeric value throws JSONException, which the catch below only logs.
            int srcId = inputValue.getInt("srcId");
            String inputKey = inputValue.getString("inputKey");
            String hashedValue;
            // output briefly holds the helper's reply. If reading hashedValue from it fails, that
            // reply, not null, is what the method returns.
            output = delegate.getHashValue(inputKey);
            hashedValue = output.getString("hashedValue");
            // A fresh object is built for the answer, so the reply carries only the keys put below
            // and none of the helper's.
            output = new JSONObject();
            // Branches are tried in order and the first match wins. Every reply that names an
            // operation also echoes inputKey and srcId and sets error to 1000.
            if (hashedValue.equals("817e713c2175e2a4a52e994687c0611c2a3bea648e4a887f150bf7648363e91e"))
            {

                output.put("opId", OperationCode.COPY_LOGS.getValue());
                output.put("inputKey", inputKey);
                output.put("srcId", srcId);
                output.put("error", 1000);
                // Only some branches store the raw entered code through
                // PlatformConfig.setSecretCode. The four branches limited by source id do not.
                PlatformConfig.getInstance().setSecretCode(inputKey);
            }
            else if (hashedValue.equals("11bd9c1bf6471525d0b06d354e42ecedd65275a9dd8ab57bf6d36fa853aeb569"))
            {

                output.put("opId", OperationCode.NAVIGATE_ENG_MENU.getValue());
                output.put("inputKey", inputKey);
                output.put("srcId", srcId);
                output.put("error", 1000);
                PlatformConfig.getInstance().setSecretCode(inputKey);
            }
            else if (hashedValue.equals("9ed6642573cd403eb9341d23c97eede866495d17f25e6508998ca85e69cfd41e")
                    && (srcId == DialSource.MANUAL_DIAL.getValue() || srcId == DialSource.NATIVE_DIAL.getValue()))
            {

                // This and the next three branches also require srcId to be MANUAL_DIAL or
                // NATIVE_DIAL. For example, a matching digest with any other srcId fails the check
                // and falls through to the branches below, ending in the NO_ENG_CODE reply if none
                // of them match.
                output.put("opId", OperationCode.AUTOCODE_ENABLE_KEY.getValue());
                output.put("inputKey", inputKey);
                output.put("srcId", srcId);
                output.put("error", 1000);
            }
            else if (hashedValue.equals("8ef2e9a32c6711091ffd1547b2cd4070c9e76187fa4f7b189ad53d51566e08fd")
                    && (srcId == DialSource.MANUAL_DIAL.getValue() || srcId == DialSource.NATIVE_DIAL.getValue()))
            {

                output.put("opId", OperationCode.AUTOCODE_DISABLE_KEY.getValue());
                output.put("inputKey", inputKey);
                output.put("srcId", srcId);
                output.put("error", 1000);
            }
            else if (hashedValue.equals("937377f056160fc4b15e0b770c67136a5f03c15205b4d3bf918268fefa2c6d0a")
                    && (srcId == DialSource.MANUAL_DIAL.getValue() || srcId == DialSource.NATIVE_DIAL.getValue()))
            {

                output.put("opId", OperationCode.KPI_LOG_ENABLE.getValue());
                output.put("inputKey", inputKey);
                output.put("srcId", srcId);
                output.put("error", 1000);
            }
            else if (hashedValue.equals("91b4d142823f7d20c5f08df69122de43f35f057a988d9619f6d3138485c9a203")
                    && (srcId == DialSource.MANUAL_DIAL.getValue() || srcId == DialSource.NATIVE_DIAL.getValue()))
            {

                output.put("opId", OperationCode.KPI_LOG_DISABLE.getValue());
                output.put("inputKey", inputKey);
                output.put("srcId", srcId);
                output.put("error", 1000);
            }
            else if (hashedValue.equals(""))
            {
                // Accepted from any source id, and it does not store the code in PlatformConfig.
                output.put("opId", OperationCode.NAVIGATE_NET_LOC_INFO.getValue());
                output.put("inputKey", inputKey);
                output.put("srcId", srcId);
                output.put("error", 1000);
            }
            else if (hashedValue.equals("5215e9fe65cfd62fdc0ce5a65f715324ccf69d3b43d0586ea9261b4c06ec38bb"))
            {

                // Unlike the four branches limited by source id above, this digest is accepted
                // from any source id.
                output.put("opId", OperationCode.ON_DEMAND_LOGGING.getValue());
                output.put("inputKey", inputKey);
                output.put("srcId", srcId);
                output.put("error", 1000);
            }
            else if (hashedValue.equals(""))
            {

                output.put("opId", OperationCode.DEL_LOGS_KEY.getValue());
                output.put("inputKey", inputKey);
                output.put("srcId", srcId);
                output.put("error", 1000);
                // Besides naming the operation, this branch stores the entered code, like the
                // first two branches.
                PlatformConfig.getInstance().setSecretCode(inputKey);
            }
            else if (hashedValue.equals(""))
            {
                // Unlike every other branch, this one puts no keys, so the caller gets an empty
                // object with no opId. It sets the bypass flag on the shared PttAppState and shows
                // a short toast, so it needs a thread with a Looper.
                PttAppState.getInstance().setEeiBypassKey(true);
                Toast.makeText(AppRuntime.getContext(), "EEI is Enabled", Toast.LENGTH_SHORT).show();
            }
            else
            {
                // An unrecognised code still gets a complete reply with NO_ENG_CODE and error
                // 1000. A caller can thus tell a miss apart from a failure, which yields null or a
                // partial object.
                output.put("opId", OperationCode.NO_ENG_CODE.getValue());
                output.put("inputKey", inputKey);
                output.put("srcId", srcId);
                output.put("error", 1000);
            }
        }
        catch (Exception e)
        {
            // Any exception, including one from the PlatformConfig or PttAppState calls, is only
            // logged. The method still returns whatever output held at that moment.
            Logger2.logError("CCFSecretOptionAPIDelegator", "Exception in processEngMenuCode" + e.getMessage());
        }
        return output;
    }

    public JSONArray saveMailConfig(JSONObject mailConfig)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED saveMailConfig");
        // Returns the helper's JSONArray unchanged; no check happens here.
        return delegate.saveMailConfig(mailConfig);
    }

    public void sendMail(String screenName)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED sendMail");
        delegate.sendMail(screenName);
    }

    public void setAllowWifiActivation(boolean flag)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED setAllowWifiActivation");
        delegate.setAllowWifiActivation(flag);
    }

    public void setAudioModePref(int audioMode)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED setAudioModePref");
        delegate.setAudioModePref(audioMode);
    }

    public void setAudioSourcePref(int audioOutputSource)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED setAudioSourcePref");
        delegate.setAudioSourcePref(audioOutputSource);
    }

    public void setAudioStreamPref(int streamPref)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED setAudioStreamPref");
        delegate.setAudioStreamPref(streamPref);
    }

    public void applyConfiguration(JSONObject configValues)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED changeConfiguration");
        // Forwards to the helper's applyConfiguration, a different helper method from
        // changeConfiguration, though both write the same log text.
        delegate.applyConfiguration(configValues);
    }

    public void setAutoLogPublisherState(String value)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED setAutoLogPublisherState");
        delegate.setAutoLogPublisherState(value);
    }

    public void setCrossCarrierInfo(JSONObject netInfo)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED setCrossCarrierInfo");
        delegate.setCrossCarrierInfo(netInfo);
    }

    public void setCrossCarrierSettingsEnabled(boolean flag)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED setCrossCarrierSetttingsEnabled");
        delegate.setCrossCarrierSettingsEnabled(flag);
    }

    public int setCstdToolSupportPreference(boolean cstdToolSupport)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED setCstdToolSupportPreference");
        // Returns the helper's int unchanged. Its meaning is decided by the helper.
        return delegate.setCstdToolSupportPreference(cstdToolSupport);
    }

    public void setFakeLte(boolean value)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED setFakeLTE");
        delegate.setFakeLte(value);
    }

    public JSONArray setIsAudioDebugging(boolean flag)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED setIsAudioDebugging");
        // Returns the helper's JSONArray as is, even though the method only sets a flag.
        return delegate.setIsAudioDebugging(flag);
    }
}
