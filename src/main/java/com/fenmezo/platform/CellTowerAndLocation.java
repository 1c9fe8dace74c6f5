/*
 * Gathers serving and neighbouring cell tower data from the Android telephony service, adds the
 * stored location, and returns it all as a JSON array. getInstance builds one shared object,
 * stores the app context and calls initialize, which creates the TelephonyManager and
 * LocationPlugin that getCellTowerInfo depends on. getCellTowerInfo asks the plugin for location,
 * reads every CellInfo, turns each into a BaseStation through createBaseStation, and writes one
 * JSON object per station followed by a location object. Latitude, longitude and accuracy come
 * from whatever the setters last stored. neighbourCount is shared state between createBaseStation
 * calls and is reset around each pass over the list.
 */
package com.fenmezo.platform;

import android.content.Context;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;

import com.fenmezo.ui.util.Logger;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CellTowerAndLocation {
	/**
	 * Static and set only in getInstance, before initialize runs, because initialize uses it to
	 * look up the telephony service.
	 */
	public static Context context;
	public TelephonyManager telephonyManager = null;
	public LocationPlugin locationPlugin = null;

	public String longitude;
	public String latitude;
	public String accuracy;
	/**
	 * Running number for cells that are not registered, raised by createBaseStation;
	 * getCellTowerInfo sets it back to zero so each call numbers neighbours from 1.
	 */
	public int neighbourCount = 0;
	public static CellTowerAndLocation instance;

	/**
	 * Synchronized so concurrent first calls create only one instance. The order matters: context
	 * must be set before initialize reads it. Later calls return the existing instance without
	 * initializing again.
	 */
	public static synchronized CellTowerAndLocation getInstance() {
		if (instance == null) {
			instance = new CellTowerAndLocation();
			context = DroidApiManager.getAppContext();
			instance.initialize();

		}
		return instance;
	}
	
	public final String getLatitude() {
		return latitude;
	}
	public final String getLongitude() {
		return longitude;
	}
	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	
	/**
	 * Each member is built only while it is still null, so repeated calls keep the existing
	 * manager and plugin.
	 */
	public final void initialize() {
		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			Logger.logInfo(CellTowerAndLocation.class.getName(), "--- mTelephonyMgr instance --- " + telephonyManager);
		}
		if (locationPlugin == null) {
			locationPlugin = new LocationPlugin(LocationPlugin.enumLocationInstance.INSTANCE_CELLTOWERANDLOCATION);
			Logger.logInfo(CellTowerAndLocation.class.getName(), "--- LocationPlugin INSTANCE_CELLTOWERANDLOCATION --- ");
		}
	}

	
	/**
	 * Checks the subtypes in the order NR, LTE, GSM, WCDMA, CDMA and returns null for any other. A
	 * registered cell is labelled "Serving Cell". Otherwise neighbourCount is raised first and
	 * then used, so after a reset two unregistered LTE cells become "Neighbour Cell #1 (LTE)" and
	 * "Neighbour Cell #2 (LTE)". getCellTowerInfo relies on the word "Serving" in this label to
	 * decide whether to write Mcc and Mnc.
	 */
	public final BaseStation createBaseStation(CellInfo cellInfo) {
		if (cellInfo instanceof CellInfoNr) {
			Logger.logInfo(CellTowerAndLocation.class.getName(), "-------- CellInfoNr ------- ");
			CellInfoNr cellInfoNR = ((CellInfoNr) cellInfo);
			// The casts are needed because CellInfoNr returns the base signal strength and
			// identity types rather than the NR-specific ones.
			CellSignalStrengthNr signalStrengthNR = (CellSignalStrengthNr) cellInfoNR
					.getCellSignalStrength();
			CellIdentityNr cellIdentity5G = (CellIdentityNr) cellInfoNR.getCellIdentity();
			BaseStation bean = new BaseStation();

			if (cellInfo.isRegistered()) {
				bean.setType("Serving Cell (5G NR)");	
			} else {
				neighbourCount++;
				bean.setType("Neighbour Cell #" + neighbourCount + " (5G NR)");
			}
			// Both parses share one try block. A null or non-numeric MNC string therefore throws
			// before MCC is set, leaving both at their BaseStation defaults. The method still goes
			// on to fill the remaining fields.
			try {
				bean.setMnc(Integer.parseInt(cellIdentity5G.getMncString()));
				bean.setMcc(Integer.parseInt(cellIdentity5G.getMccString()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
				Logger.logIfTraceEnabled(CellTowerAndLocation.class.getName(), "Exception While BindStation" + e.getMessage());
			}
			// NR sets no cell id. TAC goes into the lac field and PCI into the field shared with
			// GSM's BSIC and WCDMA's PSC.
			bean.setLac(cellIdentity5G.getTac());
			bean.setBsicPscPci(cellIdentity5G.getPci());
			if (cellInfoNR.getCellSignalStrength() != null) {
				bean.setAsuLevel(signalStrengthNR.getAsuLevel());
				// For NR, the rsrp and rsrq fields hold the SS-RSRP and SS-RSRQ values.
				bean.setRsrp(signalStrengthNR.getSsRsrp());
				bean.setRsrq(signalStrengthNR.getSsRsrq());
			}
			return bean;

		} else if (cellInfo instanceof CellInfoLte) {
			Logger.logInfo(CellTowerAndLocation.class.getName(), "-------- CellInfoLte ------- ");
			CellInfoLte cellInfoLte = ((CellInfoLte) cellInfo);
			CellSignalStrengthLte signalStrengthLte = cellInfoLte.getCellSignalStrength();
			CellIdentityLte cellIdentityLte = cellInfoLte.getCellIdentity();
			BaseStation bean = new BaseStation();
			if (cellInfo.isRegistered()) {
				bean.setType("Serving Cell (LTE)");
			} else {
				neighbourCount++;
				bean.setType("Neighbour Cell #" + neighbourCount + " (LTE)");
			}
			// For LTE the cell identity (CI) is stored as cid, and the TAC goes into the lac field
			// as in the NR branch.
			bean.setCid(cellIdentityLte.getCi());
			try {
				bean.setMnc(Integer.parseInt(cellIdentityLte.getMncString()));
				bean.setMcc(Integer.parseInt(cellIdentityLte.getMccString()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
				Logger.logIfTraceEnabled(CellTowerAndLocation.class.getName(), "Exception While BindStation" + e.getMessage());
			}
			bean.setLac(cellIdentityLte.getTac());
			bean.setBsicPscPci(cellIdentityLte.getPci());
			if (cellInfoLte.getCellSignalStrength() != null) {
				bean.setAsuLevel(signalStrengthLte.getAsuLevel());
				bean.setRsrp(signalStrengthLte.getRsrp());
				bean.setRsrq(signalStrengthLte.getRsrq());
			}
			return bean;
		} else if (cellInfo instanceof CellInfoGsm) {
			Logger.logInfo(CellTowerAndLocation.class.getName(), "-------- CellInfoGsm ------- ");
			CellInfoGsm cellInfoGsm = ((CellInfoGsm) cellInfo);
			CellSignalStrengthGsm signalStrengthGsm = cellInfoGsm.getCellSignalStrength();
			CellIdentityGsm cellIdentityGsm = cellInfoGsm.getCellIdentity();
			BaseStation bean = new BaseStation();
			if (cellInfo.isRegistered()) {
				bean.setType("Serving Cell (GSM)");
			} else {
				neighbourCount++;
				bean.setType("Neighbour Cell #" + neighbourCount + " (GSM)");
			}
			bean.setCid(cellIdentityGsm.getCid());
			try {
				bean.setMnc(Integer.parseInt(cellIdentityGsm.getMncString()));
				bean.setMcc(Integer.parseInt(cellIdentityGsm.getMccString()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
				Logger.logIfTraceEnabled(CellTowerAndLocation.class.getName(), "Exception While BindStation" + e.getMessage());
			}
			bean.setLac(cellIdentityGsm.getLac());
			bean.setBsicPscPci(cellIdentityGsm.getBsic());
			if (cellInfoGsm.getCellSignalStrength() != null) {
				bean.setAsuLevel(signalStrengthGsm.getAsuLevel());
				// GSM offers no RSRP or RSRQ here, so the dBm reading fills both fields. The WCDMA
				// and CDMA branches do the same.
				bean.setRsrp(signalStrengthGsm.getDbm());
				bean.setRsrq(signalStrengthGsm.getDbm());
			}
			return bean;
		} else if (cellInfo instanceof CellInfoWcdma) {
			Logger.logInfo(CellTowerAndLocation.class.getName(), "-------- CellInfoWcdma ------- ");
			CellInfoWcdma cellInfoWCdma = ((CellInfoWcdma) cellInfo);
			CellSignalStrengthWcdma signalStrengthWCdma = cellInfoWCdma.getCellSignalStrength();
			CellIdentityWcdma cellIdentityWCdma = cellInfoWCdma.getCellIdentity();
			BaseStation bean = new BaseStation();

			if (cellInfo.isRegistered()) {
				bean.setType("Serving Cell (WCdma)");
			} else {
				neighbourCount++;
				bean.setType("Neighbour Cell #" + neighbourCount + " (WCDMA)");
			}
			bean.setCid(cellIdentityWCdma.getCid());
			try {
				bean.setMnc(Integer.parseInt(cellIdentityWCdma.getMncString()));
				bean.setMcc(Integer.parseInt(cellIdentityWCdma.getMccString()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
				Logger.logIfTraceEnabled(CellTowerAndLocation.class.getName(), "Exception While BindStation" + e.getMessage());
			}
			bean.setLac(cellIdentityWCdma.getLac());
			// For WCDMA the primary scrambling code takes the slot that holds PCI for LTE and NR.
			bean.setBsicPscPci(cellIdentityWCdma.getPsc());
			if (cellInfoWCdma.getCellSignalStrength() != null) {
				bean.setAsuLevel(signalStrengthWCdma.getAsuLevel());
				bean.setRsrp(signalStrengthWCdma.getDbm());
				bean.setRsrq(signalStrengthWCdma.getDbm());
			}
			return bean;
		} else if (cellInfo instanceof CellInfoCdma) {
			Logger.logInfo(CellTowerAndLocation.class.getName(), "-------- CellInfoCdma ------- ");
			CellInfoCdma cellInfoCdma = ((CellInfoCdma) cellInfo);
			Logger.logInfo(CellTowerAndLocation.class.getName(), "-------- CellInfoCdma ------- " + cellInfoCdma);
			CellSignalStrengthCdma signalStrengthCdma = cellInfoCdma.getCellSignalStrength();
			CellIdentityCdma cellIdentityCdma = cellInfoCdma.getCellIdentity();
			BaseStation bean = new BaseStation();

			if (cellInfo.isRegistered()) {
				bean.setType("Serving Cell (Cdma)");
			} else {
				neighbourCount++;
				bean.setType("Neighbour Cell #" + neighbourCount + " (CDMA)");
			}

			// These CDMA identity getters return ints, so no parsing is needed. The system id goes
			// into the Mnc field, the network id into lac and the base station id into cid; Mcc
			// stays at its default.
			bean.setMnc(cellIdentityCdma.getSystemId());
			bean.setLac(cellIdentityCdma.getNetworkId());
			bean.setCid(cellIdentityCdma.getBasestationId());

			if (cellInfoCdma.getCellSignalStrength() != null) {
				bean.setAsuLevel(signalStrengthCdma.getAsuLevel());
				bean.setRsrp(signalStrengthCdma.getDbm());
				bean.setRsrq(signalStrengthCdma.getDbm());
			}
			return bean;
		} else {
			// An unknown subtype is only logged and falls through to return null.
			Logger.logInfo(CellTowerAndLocation.class.getName(), "Other CellInfo................................................");
		}
		return null;
	}
	
	/**
	 * Accuracy not yet set, "", "0", "0.0" or "null" shows as "NA". Any other value gets a unit
	 * appended, so "12.5" becomes "12.5 meters".
	 */
	public final String formatAccuracy() {
		if (accuracy == null || accuracy.equals("") || accuracy.equals("0") || accuracy.equals("0.0") || accuracy.equals("null")) {
			return ("NA");
		}
		else {
			return (accuracy+" meters"); 
		}
	}
	
	/**
	 * Always appends a location object last when no exception occurs. It returns null only if
	 * something other than a SecurityException is thrown before the array is created, for example
	 * from the plugin calls.
	 */
	public JSONArray getCellTowerInfo() {
		JSONArray jsonArray = null;
		try {
			Logger.logInfo(CellTowerAndLocation.class.getName(), "---Entering showCellTowerAndLocationInfo()---");
			// The plugin is asked for location before any cell data is read. The location object
			// built below uses whatever latitude, longitude and accuracy are stored when it is
			// written.
			locationPlugin.requestInitialLocationUpdate();
			locationPlugin.getLocationInfoForCellTower();
			jsonArray = new JSONArray();
			List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();

			// With no SIM, the list is dropped even if it is non-empty, so the array holds only
			// the location object.
			if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
				Logger.logInfo(CellTowerAndLocation.class.getName(), "SIM is absent in the device");
				cellInfoList = null;
			}
			if (cellInfoList == null) {
				Logger.logInfo(CellTowerAndLocation.class.getName(), "getAllCellInfo() is NULL");
			} else if (cellInfoList.size() == 0) {
				Logger.logInfo(CellTowerAndLocation.class.getName(), "getAllCellInfo() size is 0");
				JSONObject json = new JSONObject();
				json.put("Mcc",APIAgent.getOrCreateInstance().getCurrentMcc());
				json.put("Mnc",APIAgent.getOrCreateInstance().getCurrentMNC());
				BaseStation bean = new BaseStation();
				json.put("Cid",(bean.getCid()));
				json.put("Pci",(bean.getBsicPscPci()));
				json.put("TAC",(bean.getLac()));
				json.put("Rsrp",(bean.getRsrp()));
				json.put("Asu",(bean.getAsuLevel()));			
				json.put("Rsrq",(bean.getRsrq()));
				jsonArray.put(json);
			} else {
				// The size is taken before the loop only for the log line.
				int cellInfoListSize = cellInfoList.size();
				// This extra call on the first element only feeds the log line. Because
				// createBaseStation counts neighbours, it advances neighbourCount, so the count is
				// cleared again before the loop.
				BaseStation baseStation = createBaseStation(cellInfoList.get(0));
				if (baseStation != null) {
					Logger.logInfo(CellTowerAndLocation.class.getName(), "cellInfoListSize " + cellInfoListSize + "  " + baseStation.toString());
				}
				neighbourCount = 0;
				Iterator<CellInfo> iterator = cellInfoList.iterator();
				BaseStation info = null;
				while (iterator.hasNext()) {
					CellInfo cellInfo = iterator.next();
					// Each call may raise neighbourCount, so neighbours are numbered in list
					// order.
					info = createBaseStation(cellInfo);
					// unsupported cell types yield no station
					if (info == null) {
						continue;
					}

					JSONObject json = new JSONObject();
					json.put("SetType",(info.getType()));
					// Neighbour entries carry no Mcc or Mnc. Only labels containing "Serving" get
					// them.
					if ((info.getType()).contains("Serving"))
					 {
						json.put("Mcc",(info.getMcc()));
						json.put("Mnc",(info.getMnc()));
					}
					
					json.put("Cid",(info.getCid()));
					json.put("Pci",(info.getBsicPscPci()));
					json.put("TAC",(info.getLac()));
					json.put("Rsrp",(info.getRsrp()));
					json.put("Asu",(info.getAsuLevel()));			
					json.put("Rsrq",(info.getRsrq()));
					jsonArray.put(json);//jSONArray has all serving and neighbor cels
					// This logs the whole array after each entry, so the log grows with every
					// cell.
					Logger.logInfo(CellTowerAndLocation.class.getName(), "Network information=> " + jsonArray.toString());
				}
				// Reset again after the loop so later direct calls to createBaseStation also
				// number from 1.
				neighbourCount = 0;
			}
			
			@SuppressWarnings("PMD.DuplicateLiteral")
			JSONObject jobj2 = new JSONObject();
			jobj2.put("SetType","Location");
			jobj2.put("Longitude",(getLongitude())); 
			jobj2.put("Latitude",(getLatitude())); 
			jobj2.put("Accuracy",(formatAccuracy()));
			jsonArray.put(jobj2);
			Logger.logInfo(CellTowerAndLocation.class.getName(), " Location information=> " + jsonArray.toString());
		} catch (SecurityException e) {
			e.printStackTrace();
			Logger.logInfo(CellTowerAndLocation.class.getName(), "---SecurityException while showCellTowerAndLocationInfo()---" + e.getMessage());
			try {
				if (jsonArray == null) {
					jsonArray = new JSONArray();
				}
				JSONObject json2 = new JSONObject();
				json2.put("Mcc",APIAgent.getOrCreateInstance().getCurrentMcc());
				json2.put("Mnc",APIAgent.getOrCreateInstance().getCurrentMNC());
				BaseStation bean = new BaseStation();
				json2.put("Cid",(bean.getCid()));
				json2.put("Pci",(bean.getBsicPscPci()));
				json2.put("TAC",(bean.getLac()));
				json2.put("Rsrp",(bean.getRsrp()));
				json2.put("Asu",(bean.getAsuLevel()));			
				json2.put("Rsrq",(bean.getRsrq()));
				jsonArray.put(json2);
				JSONObject jobj3 = new JSONObject();
				jobj3.put("SetType","Location");
				jobj3.put("Longitude",(getLongitude())); 
				jobj3.put("Latitude",(getLatitude())); 
				jobj3.put("Accuracy",(formatAccuracy())); 
				jsonArray.put(jobj3);
				Logger.logInfo(CellTowerAndLocation.class.getName(), " Location information=> " + jsonArray.toString());
			}catch (JSONException json_ex) {
				json_ex.printStackTrace();
				// This logs the message of the outer SecurityException, not the JSONException.
				Logger.logInfo(CellTowerAndLocation.class.getName(), "---JSONException while showCellTowerAndLocationInfo()---" + e.getMessage());
			}
		} catch (Exception e) {
			Logger.logInfo(CellTowerAndLocation.class.getName(), "---Error while showCellTowerAndLocationInfo()---" + e.getMessage());
			e.printStackTrace();
		}
		return jsonArray;
	}	
}
