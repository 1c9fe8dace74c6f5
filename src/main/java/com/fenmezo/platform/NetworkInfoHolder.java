/*
 * Keeps one shared set of cell and Wi-Fi network details as strings. Event code fills them through
 * the setters, and refresh reads again the operator name, network operator and signal level.
 * getCellNetworkInfo and getWifiNetworkInfo join the fields into semicolon-separated records.
 * getCellBearerType turns the platform's network priority into a bearer code, unless the fake LTE
 * option forces 7.
 */
package com.fenmezo.platform;

import com.fenmezo.ui.util.AppEngOptionMgr;
import com.fenmezo.ui.util.Logger;

/**
 * Holds information about network interfaces: cell network and wifi.
 */
public class NetworkInfoHolder {

    public static final NetworkInfoHolder instance = new NetworkInfoHolder();
    public String operatorName = "";
    public String networkId = "";
    public String deviceId = "";
    public String subscriberId = "";
    public String lac = "";
    public String mcc = "";
    public String mnc = "";
    public String cellId = "";
    /**
     * Empty until refresh sets it.
     */
    public String rssi = "";

    /**
     * Default Wi-Fi values reported until the setters replace them; they are the strings used in
     * the Wi-Fi record.
     */
    public String wifiStandard = "802.11b";
    public String wifiSsid = "";
    public String wifiStrength = "0";
    public String wifiLinkSpeed = "0";

    public NetworkInfoHolder() {
    }

    public static NetworkInfoHolder getInstance() {
        return instance;
    }

    public interface NetworkBearerTypeKeys {
    }

    // maps an Android network type to a cell bearer type
    public int getCellBearerType(int androidTechnologyType) {
        int resultCellBearerType;
        
        switch (androidTechnologyType) {
            case 0:
            	// Type 0 gives 7 on devices set to treat an unknown network as LTE, and 99 on all
            	// others.
            	if (DeviceSpecificConfiguration.treatUnknownNetworkAsLte())
            	{
                    resultCellBearerType = 7;
                } else {
                    resultCellBearerType = 99;
                }
                break;

            case 1:
            case 7:
                resultCellBearerType = 3;
                break;

            case 2:
                resultCellBearerType = 4;
                break;

            case 3:
                resultCellBearerType = 5;
                break;

            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                resultCellBearerType = 6;
                break;

            case 13:
            case 19:
                resultCellBearerType = 7;
                break;

            case 20:
                resultCellBearerType = 8;
                break;

            default:
                // Case 20 is handled above, so this branch only catches types above 20.
                if (androidTechnologyType >= 20) {
                    resultCellBearerType = 8;
                } else {
                    resultCellBearerType = 5;
                }
                break;
        }

        Logger.logInfo(NetworkInfoHolder.class.getCanonicalName(),
                "getCELL_BEARER_TYPE: Input = " + androidTechnologyType + ";Output = " + resultCellBearerType);

        return resultCellBearerType;
    }

    public int getCellBearerType() {
        // Engineering option fake LTE override
        if (AppEngOptionMgr.getInstance().isFakeLteEnabled())
        {
            return 7;
        }

        DroidApiManager mgr = DroidApiManager.getInstance();
        // The bearer type comes from DroidApiManager's getPriority value, passed through the
        // mapping above.
        return getCellBearerType(mgr.getPriority());
    }

    public synchronized void setDeviceId(String setDeviceId) {
        // An empty string leaves the previous id in place, so a cleared reading never wipes a
        // known id. A null argument throws NullPointerException.
        if (!setDeviceId.equals("")) {
            deviceId = setDeviceId;
        }
    }

    public synchronized void setSubscriberId(String setSubscriberId) {
        if (!setSubscriberId.equals("")) {
            subscriberId = setSubscriberId;
        }
    }

    //lac - Location Area Code
    public synchronized void setLac(String setLac) {
        lac = setLac;
    }

    public synchronized void setMcc(String setMcc) {
        mcc = setMcc;
    }

    public synchronized void setMnc(String setMnc) {
        mnc = setMnc;
    }

    public synchronized void setWifiSsid(String setWifiSsid) {
        wifiSsid = setWifiSsid;
    }

    public synchronized void setWifiLinkSpeed(String setWifiLinkSpeed) {
        wifiLinkSpeed = setWifiLinkSpeed;
    }

    public synchronized void setWifiStrength(String setWifiStrength) {
        wifiStrength = setWifiStrength;
    }

    public synchronized void setWifiStandard(String setWifiStandard) {
        wifiStandard = setWifiStandard;
    }

    public void setOperatorName(String setOperatorName) {
        operatorName = setOperatorName;
    }

    public void setNetworkId(String setNetworkId) {
        networkId = setNetworkId;
    }

    public void setCellId(String setCellId) {
        cellId = setCellId;
    }

    /**
     * Reads again the cell values that no event sets: the operator name, the network operator
     * code (MCC and MNC) and the signal level, 99 when there is no reading.
     */
    public synchronized void refresh() {
        APIAgent agent = APIAgent.getOrCreateInstance();
        operatorName = agent.getOperatorName();
        networkId = agent.getNetworkOperator();
        rssi = String.valueOf(agent.getCellSignalLevelOr99());
    }

    public String getCellNetworkInfo() {
        // Ten fields in a fixed order. The current MCC and MNC come straight from APIAgent, while
        // the later mcc and mnc fields are the values last stored by the setters. For example a
        // bearer code of 7 starts the record with "7;".
        String retVal =
                getCellBearerType() + ";" +
                        APIAgent.getOrCreateInstance().getCurrentMcc() + ";" +
                        APIAgent.getOrCreateInstance().getCurrentMNC() + ";" +
                        deviceId + ";" +
                        subscriberId + ";" +
                        lac + ";" +
                        mcc + ";" +
                        mnc + ";" + cellId + ";" + rssi;

        return retVal;
    }

    public String getWifiNetworkInfo() {
        // Five fields, with Wi-Fi always marked by the leading 2. The default values give
        // "2;802.11b;;0;0".
        String retVal =
                //connection type = 2 means "Wifi Network"
                "2;" +
                        wifiStandard + ";" +
                        wifiSsid + ";" +
                        wifiLinkSpeed + ";" +
                        wifiStrength;
        Logger.logAlaSignalIfEnabled(Logger.tagPlt, NetworkInfoHolder.class.getCanonicalName(),Logger.tagCplt, "WIFI_SSID " + wifiSsid +
                " WIFI_LINK_SPEED " + wifiLinkSpeed + " WIFI_STRENGTH " + wifiStrength);
        return retVal;
    }
}
