/*
 * Holds per-device porting settings as one process-wide singleton that starts from hard-coded
 * defaults and can be replaced by values parsed from an LCMS porting JSON. getInstance creates the
 * default object on first use. jsonParserGeneric binds the JSON with Jackson into a fresh object.
 * Only when that object's model equals Build.MODEL does it swap the object in as the singleton,
 * set PoCMacro.portingViaLcms, keep the raw JSON for isParameterFromLcms and call AppInitMgr's
 * applyDeviceMacros. The getters and setters read and write whichever object the caller holds, so
 * references taken before a swap keep the old values.
 */
package com.fenmezo.platform;

import android.os.Build;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenmezo.AppInitMgr;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.Logger;

import java.io.IOException;

import org.json.JSONObject;

/**
 * With ignoreUnknown, JSON keys that match no property are dropped during treeToValue instead of
 * making the whole parse fail. A porting JSON can therefore carry extra keys without losing the
 * ones this class knows.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LcmsDeviceSpecificConfiguration {

	private static final String TAG = LcmsDeviceSpecificConfiguration.class.getCanonicalName();

	/**
	 * Volatile, so the unsynchronized first check in getInstance and the plain assignment in
	 * jsonParserGeneric publish a fully constructed object to other threads.
	 */
	private static volatile LcmsDeviceSpecificConfiguration INSTANCE = null;

	/**
	 * Compared with Build.MODEL in jsonParserGeneric. It is null by default, and equals(null) is
	 * false, so a JSON with no model key never replaces the singleton.
	 */
	private String model;
	private String name;
	private int ptt_kc;
	private boolean isClearFlagsReq;
	private boolean isUserProfSwitchSup;
	private boolean isDevAlreadyPorted;
	private int accessorypressvalue;
	private boolean isChkCamKeyInfo;
	private boolean isNewBTApiReq;
	private boolean isPTTKeySupDev;
	private boolean naiveVolLevelReq;
	private boolean isNewBTApiReqSetBT;
	private boolean isBleAclConnReq;
	private boolean isSlpLgcReq;
	private boolean isRGSupDev;
	private boolean chkVceCallAudRoutAmbtCallActiv;
	private int dt_stVceCallAudRoutThrd;
	private boolean stVceCallAudRoutThrdenSpkPhn;
	private boolean stVceCallAudRoutThrdDisbSpkPhn;
	private long dt_mIsRingerModeRecvReg;
	private boolean adjustStreamVolume;
	private String chnCnt;
	private String clockRate;
	private boolean gsmCallSup;
	private boolean isRestAudModeReqi;
	private boolean isJavaTimNeedsToDis;
	private int sdCapacityValue;
	private boolean isSetModeReq;
	private boolean vibAlertSupp;
	private boolean privModeSupp;
	private boolean delReqToCanVidRec;
	private boolean isRstToNmlModeAftGSM;
	private boolean isRstToNmlModeBefGSM;
	private boolean isTrsnGrpReq;
	private boolean isPrtWkLkReqAtVibr;

	/**
	 * Despite the get prefix this is a stored value, not a method; its accessor is getGetSlpDur
	 * and its default is 700.
	 */
	private long getSlpDur;
	private boolean isNatDlSupDev;
	private boolean isMp4FileSupt;
	private boolean delayreqdForSoundPoolTonePlay;
	private int unMuteMicDelayForSoundPool;
	private int dtReqForCaptureVideo;
	private boolean rgDeviceWithPttHardKeyIntent;
	private boolean isEmegModeSupport;
	private boolean isBattOptSupp;
	private boolean isPTTKeyIntHndlDev;
	private boolean isFixTnVolReq;
	private boolean isMedPlyRstReq;
	private long dt_initBtRfCommTH;
	private int defAudSrc;
	private int defAudMode;
	private int defaultAudioStream;
	private int spkStreamTypeFlrTonePly;
	private boolean earPieceStatechk;
	private boolean runTimepkgchk;
	private int spkStreamTypeNotFlrTonePly;
	private int earPieceStreamType;
	private int ambientStreamType;
	private int bltStreamType;
	private int audChannelApiCallSeq;
	private boolean rtSpkrStforGSMCallReqd;
	private boolean isDevModKyo;
	private boolean appLgotOnSimRem;
	private boolean earPcModSup;
	private long dt_AftNwUp;
	private boolean isDelReqForMovTsktoBack;
	private boolean isHwAcclDev;
	private boolean isPlayInCallTnSndPl;
	private boolean isnativeDialerSpeedDial;
	private boolean rstAudRtDisSpk;
	private boolean rstAudRtBtScoOn;
	private boolean rtAudToSpkEnableSpeakPho;
	private long dt_rtAudToBlhHst;
	private boolean clsBtSco;
	private boolean onNewIntentMoveAppBG;
	private boolean onRestartMoveAppBG;
	private boolean reqIgnOpt;
	private boolean taskOnCret;
	private boolean wvSFWLayType;
	private boolean imagecropnotSuppDev;
	private boolean camImgCrpMimeTyp;
	private boolean imgUrifrmFileProv;
	private boolean picisFrmCam;
	private boolean clrAndNImgFile;
	private boolean self_presence_dnd_vector;
	private boolean isModeChangeReqInCall;
	private int sleepDurationForChannTone;
	private boolean isIntentBasedPTTKeyDevice;
	/**
	 * Static and shared by every instance. It stays null until a JSON with a matching model has
	 * been parsed by the org.json parser, and isParameterFromLcms checks key presence against it.
	 */
	private static  JSONObject jsonStringfromLcms;

	/**
	 * Private, so outside code gets objects only through getInstance or Jackson binding. Jackson
	 * builds each parsed object through this constructor, so any key absent from the porting JSON
	 * keeps the default assigned here rather than a Java zero value.
	 */
	private LcmsDeviceSpecificConfiguration() {
		model = null;
		name = null;
		ptt_kc = 228;
		isClearFlagsReq = false;
		isUserProfSwitchSup = true;
		isDevAlreadyPorted = true;
		accessorypressvalue = 200;
		isChkCamKeyInfo = false;
		isNewBTApiReq = true;
		isPTTKeySupDev = false;
		naiveVolLevelReq = false;
		isNewBTApiReqSetBT = false;
		isBleAclConnReq = true;
		isSlpLgcReq = false;
		isRGSupDev = false;
		chkVceCallAudRoutAmbtCallActiv = false;
		dt_stVceCallAudRoutThrd = 2000;
		stVceCallAudRoutThrdenSpkPhn = false;
		stVceCallAudRoutThrdDisbSpkPhn = false;
		// The zero defaults for the long delay fields such as this one are written as 0l; the
		// suffix is a lowercase L, not a one.
		dt_mIsRingerModeRecvReg = 0l;
		adjustStreamVolume = false;
		chnCnt = "1";
		clockRate = "48000";
		gsmCallSup = true;
		isRestAudModeReqi = false;
		isJavaTimNeedsToDis = false;
		sdCapacityValue = 20;
		isSetModeReq = false;
		vibAlertSupp = true;
		privModeSupp = true;
		delReqToCanVidRec = false;
		isRstToNmlModeAftGSM = false;
		isRstToNmlModeBefGSM = false;
		isTrsnGrpReq = false;
		isPrtWkLkReqAtVibr = false;


		getSlpDur = 700l;
		isNatDlSupDev = false;
		isMp4FileSupt = true;
		delayreqdForSoundPoolTonePlay = false;
		unMuteMicDelayForSoundPool = 0;
		dtReqForCaptureVideo = 0;
		rgDeviceWithPttHardKeyIntent = false;
		isEmegModeSupport = true;
		isBattOptSupp = true;
		isPTTKeyIntHndlDev = false;
		isFixTnVolReq = false;
		isMedPlyRstReq = false;
		dt_initBtRfCommTH = 0l;
		defAudSrc = 1;
		defAudMode = 3;
		defaultAudioStream = 0;
		// Both speaker stream-type defaults are -1, unlike the other stream types, which default
		// to 0.
		spkStreamTypeFlrTonePly = -1;
		earPieceStatechk = false;
		runTimepkgchk = false;
		spkStreamTypeNotFlrTonePly = -1;
		earPieceStreamType = 0;
		ambientStreamType = 0;
		bltStreamType = 0;
		audChannelApiCallSeq = 1002;
		rtSpkrStforGSMCallReqd = false;
		isDevModKyo = false;
		appLgotOnSimRem = false;
		earPcModSup = true;
		dt_AftNwUp = 0l;
		isDelReqForMovTsktoBack = false;
		isHwAcclDev = true;
		isPlayInCallTnSndPl = false;
		isnativeDialerSpeedDial = false;
		rstAudRtDisSpk = false;
		rstAudRtBtScoOn = false;
		rtAudToSpkEnableSpeakPho = false;
		dt_rtAudToBlhHst = 0l;
		clsBtSco = false;
		onNewIntentMoveAppBG = false;
		onRestartMoveAppBG=false;
		reqIgnOpt = true;
		taskOnCret = false;
		wvSFWLayType = false;
		imagecropnotSuppDev = false;
		camImgCrpMimeTyp = false;
		imgUrifrmFileProv = false;
		picisFrmCam = true;
		clrAndNImgFile=false;
		self_presence_dnd_vector = false;
		isModeChangeReqInCall = false;
		sleepDurationForChannTone = 300;
		isIntentBasedPTTKeyDevice = false;

	}

	/**
	 * Double-checked locking: the outer check skips the lock once an instance exists, and the
	 * inner check stops two threads that both saw null from each building an object. After a
	 * matching LCMS parse this returns the parsed object, not the default one.
	 */
	public static LcmsDeviceSpecificConfiguration getInstance() {

		if (INSTANCE == null) {
			synchronized (LcmsDeviceSpecificConfiguration.class) {
				if (INSTANCE == null) {
					INSTANCE = new LcmsDeviceSpecificConfiguration();
				}
			}
		}
		return INSTANCE;

	}

	/**
	 * Plain field reads of the object they are called on. Code that cached the instance before
	 * jsonParserGeneric swapped it keeps seeing the defaults, so read through getInstance to get
	 * LCMS values.
	 */
	public int getAccessorypressvalue() {
		return accessorypressvalue;
	}

	public boolean getAdjustStreamVolume() {
		return adjustStreamVolume;
	}

	public int getAmbientStreamType() {
		return ambientStreamType;
	}

	public int getAudChannelApiCallSeq() {
		return audChannelApiCallSeq;
	}

	public int getBltStreamType() {
		return bltStreamType;
	}

	public boolean getCamImgCrpMimeTyp() {
		return camImgCrpMimeTyp;
	}

	public boolean getChkVceCallAudRoutAmbtCallActiv() {
		return chkVceCallAudRoutAmbtCallActiv;
	}

	/**
	 * Channel count and clock rate are kept as strings ("1" and "48000" by default), so callers
	 * must convert them if they need numbers.
	 */
	public String getChnCnt() {
		return chnCnt;
	}

	public String getClockRate() {
		return clockRate;
	}

	public boolean getClrAndNImgFile() {
		return clrAndNImgFile;
	}

	public boolean getClsBtSco() {
		return clsBtSco;
	}

	public int getDefAudMode() {
		return defAudMode;
	}

	public int getDefAudSrc() {
		return defAudSrc;
	}

	public int getDefaultAudioStream() {
		return defaultAudioStream;
	}

	public boolean getDelReqToCanVidRec() {
		return delReqToCanVidRec;
	}

	public boolean getDelayreqdForSoundPoolTonePlay() {
		return delayreqdForSoundPoolTonePlay;
	}

	public int getDtReqForCaptureVideo() {
		return dtReqForCaptureVideo;
	}

	public long getDt_AftNwUp() {
		return dt_AftNwUp;
	}

	public long getDt_initBtRfCommTH() {
		return dt_initBtRfCommTH;
	}

	public long getDt_mIsRingerModeRecvReg() {
		return dt_mIsRingerModeRecvReg;
	}

	public long getDt_rtAudToBlhHst() {
		return dt_rtAudToBlhHst;
	}

	public int getDt_stVceCallAudRoutThrd() {
		return dt_stVceCallAudRoutThrd;
	}

	public boolean getEarPcModSup() {
		return earPcModSup;
	}

	public boolean getEarPieceStatechk() {
		return earPieceStatechk;
	}

	public int getEarPieceStreamType() {
		return earPieceStreamType;
	}

	/**
	 * Reads the getSlpDur field; the doubled prefix comes from the field name itself.
	 */
	public long getGetSlpDur() {
		return getSlpDur;
	}

	public boolean getGsmCallSup() {
		return gsmCallSup;
	}

	public boolean getImagecropnotSuppDev() {
		return imagecropnotSuppDev;
	}

	public boolean getImgUrifrmFileProv() {
		return imgUrifrmFileProv;
	}

	public boolean getIsBattOptSupp() {
		return isBattOptSupp;
	}

	public boolean getIsBleAclConnReq() {
		return isBleAclConnReq;
	}

	public boolean getIsChkCamKeyInfo() {
		return isChkCamKeyInfo;
	}

	public boolean getIsClearFlagsReq() {
		return isClearFlagsReq;
	}

	public boolean getIsDelReqForMovTsktoBack() {
		return isDelReqForMovTsktoBack;
	}

	public boolean getIsDevAlreadyPorted() {
		return isDevAlreadyPorted;
	}

	public boolean getIsDevModKyo() {
		return isDevModKyo;
	}

	public boolean getIsEmegModeSupport() {
		return isEmegModeSupport;
	}

	public boolean getIsFixTnVolReq() {
		return isFixTnVolReq;
	}

	public boolean getIsHwAcclDev() {
		return isHwAcclDev;
	}

	public boolean getIsIntentBasedPTTKeyDevice() {
		return isIntentBasedPTTKeyDevice;
	}

	public boolean getIsJavaTimNeedsToDis() {
		return isJavaTimNeedsToDis;
	}

	public boolean getIsMedPlyRstReq() {
		return isMedPlyRstReq;
	}

	public boolean getIsModeChangeReqInCall() {
		return isModeChangeReqInCall;
	}

	public boolean getIsMp4FileSupt() {
		return isMp4FileSupt;
	}

	public boolean getIsNatDlSupDev() {
		return isNatDlSupDev;
	}

	public boolean getIsNewBTApiReq() {
		return isNewBTApiReq;
	}

	public boolean getIsNewBTApiReqSetBT() {
		return isNewBTApiReqSetBT;
	}

	public boolean getIsPTTKeyIntHndlDev() {
		return isPTTKeyIntHndlDev;
	}

	public boolean getIsPTTKeySupDev() {
		return isPTTKeySupDev;
	}

	public boolean getIsPlayInCallTnSndPl() {
		return isPlayInCallTnSndPl;
	}
	
	public boolean getIsPrtWkLkReqAtVibr() 
	{
		return isPrtWkLkReqAtVibr;
	}

	public boolean getIsRGSupDev() {
		return isRGSupDev;
	}

	public boolean getIsRestAudModeReqi() {
		return isRestAudModeReqi;
	}

	public boolean getIsRstToNmlModeAftGSM() {
		return isRstToNmlModeAftGSM;
	}

	public boolean getIsRstToNmlModeBefGSM() {
		return isRstToNmlModeBefGSM;
	}

	public boolean getIsSetModeReq() {
		return isSetModeReq;
	}

	public boolean getIsSlpLgcReq() {
		return isSlpLgcReq;
	}

	public boolean getIsTrsnGrpReq() {
		return isTrsnGrpReq;
	}

	public boolean getIsUserProfSwitchSup() {
		return isUserProfSwitchSup;
	}

	public boolean getIsnativeDialerSpeedDial() {
		return isnativeDialerSpeedDial;
	}

	/**
	 * The model that jsonParserGeneric compares with Build.MODEL; on the default instance this is
	 * null.
	 */
	public String getModel() {
		return model;
	}

	public boolean getNaiveVolLevelReq() {
		return naiveVolLevelReq;
	}

	public String getName() {
		return name;
	}

	public boolean getOnNewIntentMoveAppBG() {
		return onNewIntentMoveAppBG;
	}

	public boolean getOnRestartMoveAppBG() {
		return onRestartMoveAppBG;
	}

	public boolean getPicisFrmCam() {
		return picisFrmCam;
	}

	public boolean getPrivModeSupp() {
		return privModeSupp;
	}

	public int getPtt_kc() {
		return ptt_kc;
	}

	public boolean getReqIgnOpt() {
		return reqIgnOpt;
	}

	public boolean getRgDeviceWithPttHardKeyIntent() {
		return rgDeviceWithPttHardKeyIntent;
	}

	public boolean getRstAudRtBtScoOn() {
		return rstAudRtBtScoOn;
	}

	public boolean getRstAudRtDisSpk() {
		return rstAudRtDisSpk;
	}

	public boolean getRtAudToSpkEnableSpeakPho() {
		return rtAudToSpkEnableSpeakPho;
	}

	public boolean getRtSpkrStforGSMCallReqd() {
		return rtSpkrStforGSMCallReqd;
	}

	public boolean getRunTimepkgchk() {
		return runTimepkgchk;
	}

	public int getSdCapacityValue() {
		return sdCapacityValue;
	}

	public boolean getSelf_presence_dnd_vector() {
		return self_presence_dnd_vector;
	}

	public int getSleepDurationForChannTone() {
		return sleepDurationForChannTone;

	}

	public int getSpkStreamTypeFlrTonePly() {
		return spkStreamTypeFlrTonePly;
	}

	public int getSpkStreamTypeNotFlrTonePly() {
		return spkStreamTypeNotFlrTonePly;
	}

	public boolean getStVceCallAudRoutThrdDisbSpkPhn() {
		return stVceCallAudRoutThrdDisbSpkPhn;
	}

	public boolean getStVceCallAudRoutThrdenSpkPhn() {
		return stVceCallAudRoutThrdenSpkPhn;
	}

	public boolean getTaskOnCret() {
		return taskOnCret;
	}

	public int getUnMuteMicDelayForSoundPool() {
		return unMuteMicDelayForSoundPool;
	}

	public boolean getVibAlertSupp() {
		return vibAlertSupp;
	}

	public boolean getWvSFWLayType() {
		return wvSFWLayType;
	}

	/**
	 * Unlike the other accessors, the word after the get prefix starts in lower case here,
	 * matching the lowercase field name.
	 */
	public boolean getappLgotOnSimRem() {
		return appLgotOnSimRem;
	}

	/*
	 * Function: isParameterFromLcms This Function is used check whether Porting
	 * value taken from LCMS or not
	 */
	public boolean isParameterFromLcms(String parameterName) {
		// Answers whether the key appears in the stored LCMS JSON, not whether the value differs
		// from its default. For a stored JSON with keys model and ptt_kc, "ptt_kc" gives true and
		// "defAudSrc" gives false even though defAudSrc still holds its default 1.
		try {
			// Before a matching JSON has been stored, jsonStringfromLcms is null. The exception
			// this raises is caught below, and the method answers false.
			if (jsonStringfromLcms.has(parameterName)) {
				Logger.logInfo(TAG, "Valuse taken from LCMS" + parameterName);
				return true;
			}
		} catch (Exception e) {
			Logger.logInfo(TAG, "Valuse not taken from LCMS" + e.getMessage());
			return false;
		}
		return false;
	}

	/**
	 * Parses LCMS porting JSON. It is installed as the singleton, and device macros are applied,
	 * only when the JSON's model equals Build.MODEL.
	 */
	public void jsonParserGeneric(String portingStringJson) {
		// A new ObjectMapper is made on every call; nothing from it is kept after parsing.
		ObjectMapper mapper = new ObjectMapper();
		try {
			// readTree throws IOException for text that is not valid JSON; the outer catch logs it
			// and leaves the singleton, flag and stored JSON as they were.
			JsonNode rootNode = mapper.readTree(portingStringJson);
			Logger.log(TAG, "LCMS Porting Json Propertie"
					+ rootNode);
			// The parsed values replace the singleton only when the model matches. On a model
			// mismatch the early return skips the replacement, the flag, the stored JSON and
			// applyDeviceMacros.
			LcmsDeviceSpecificConfiguration parsed = mapper.treeToValue(rootNode,
					LcmsDeviceSpecificConfiguration.class);
			// Build.MODEL is the string the platform reports for this device, and it must match
			// the JSON model exactly, including case.
			String modName = Build.MODEL;
			// Calling equals on Build.MODEL rather than on the parsed model means a missing model
			// key yields false instead of a NullPointerException.
			if (!(modName.equals(parsed.getModel()))) {
				Logger.logInfo(TAG, "Model from API" + modName
						+ "\nModel from lcms"
						+ getModel());
				return;
			} else {
				// Only the static reference changes; the object this method was called on keeps
				// its old values, so later reads must go through getInstance.
				INSTANCE = parsed;
				// The flag is set before the raw JSON is stored, and the catch below clears it
				// again if org.json cannot parse the same text.
				PoCMacro.portingViaLcms = true;
			}
				
			try{
			// A second, independent parse with org.json keeps the raw keys for
			// isParameterFromLcms, because the bound object cannot tell a default from an explicit
			// value.
			jsonStringfromLcms = new JSONObject(portingStringJson);
				} catch (Exception e) {
			// Even on this path the swapped-in singleton stays in place and applyDeviceMacros
			// below still runs; only the flag and the stored JSON differ.
			PoCMacro.portingViaLcms = false;
			Logger.logInfo(TAG, "LCMS Porting Json parsing issue"+e.toString());
				}
				
			Logger.logInfo(TAG, "After Lcms response--->isPortingViaLCMS" +PoCMacro.portingViaLcms);
			// Runs only after a model match and after INSTANCE has been replaced, so
			// applyDeviceMacros can read the LCMS values through getInstance.
			AppInitMgr.getInstance().applyDeviceMacros();
		} catch (IOException e) {
			Logger.logInfo(TAG, "LCMS Porting Json parsing issue" + e.getMessage());
		}
	}

	/**
	 * Setters change only the object they are called on. A later matching jsonParserGeneric call
	 * installs a new object built from the JSON and the defaults, so values set here on the old
	 * singleton are not carried over.
	 */
	public void setAccessorypressvalue(int value) {
		accessorypressvalue = value;
	}

	public void setAdjustStreamVolume(boolean val) {
		adjustStreamVolume = val;
	}

	public void setAmbientStreamType(int val) {
		ambientStreamType = val;
	}

	public void setAudChannelApiCallSeq(int val) {
		audChannelApiCallSeq = val;
	}

	public void setBltStreamType(int val) {
		bltStreamType = val;
	}

	public void setCamImgCrpMimeTyp(boolean val) {
		camImgCrpMimeTyp = val;
	}

	public void setChkVceCallAudRoutAmbtCallActiv(boolean val) {
		chkVceCallAudRoutAmbtCallActiv = val;
	}
	
	

	/**
	 * Takes a string like the stored default "48000"; no numeric check is done here.
	 */
	public void setClockRate(String clockRate) {
		this.clockRate = clockRate;
	}

	public void setChnCnt(String val) {
		chnCnt = val;
	}

	public void setClrAndNImgFile(boolean val) {
		clrAndNImgFile = val;
	}

	public void setClsBtSco(boolean val) {
		clsBtSco = val;
	}

	public void setDefAudMode(int val) {
		defAudMode = val;
	}

	public void setDefAudSrc(int val) {
		defAudSrc = val;
	}

	public void setDefaultAudioStream(int val) {
		defaultAudioStream = val;
	}

	public void setDelReqToCanVidRec(boolean val) {
		delReqToCanVidRec = val;
	}

	public void setDelayreqdForSoundPoolTonePlay(boolean val) {
		delayreqdForSoundPoolTonePlay = val;
	}

	public void setDtReqForCaptureVideo(int val) {
		dtReqForCaptureVideo = val;
	}

	public void setDt_AftNwUp(long val) {
		dt_AftNwUp = val;
	}

	public void setDt_initBtRfCommTH(long val) {
		dt_initBtRfCommTH = val;
	}

	public void setDt_mIsRingerModeRecvReg(long val) {
		dt_mIsRingerModeRecvReg = val;
	}

	public void setDt_rtAudToBlhHst(long val) {
		dt_rtAudToBlhHst = val;
	}

	public void setDt_stVceCallAudRoutThrd(int val) {
		dt_stVceCallAudRoutThrd = val;
	}

	public void setEarPcModSup(boolean val) {
		earPcModSup = val;
	}

	public void setEarPieceStatechk(boolean val) {
		earPieceStatechk = val;
	}

	public void setEarPieceStreamType(int val) {
		earPieceStreamType = val;
	}

	public void setGetSlpDur(long val) {
		getSlpDur = val;
	}

	public void setGsmCallSup(boolean val) {
		gsmCallSup = val;
	}

	/**
	 * Its name starts with Iimage, but it writes the same field that getImagecropnotSuppDev reads.
	 */
	public void setIimagecropnotSuppDev(boolean val) {
		imagecropnotSuppDev = val;
	}

	public void setImgUrifrmFileProv(boolean val) {
		imgUrifrmFileProv = val;
	}

	public void setIsBattOptSupp(boolean val) {
		isBattOptSupp = val;
	}

	public void setIsBleAclConnReq(boolean val) {
		isBleAclConnReq = val;
	}

	public void setIsChkCamKeyInfo(boolean val) {
		isChkCamKeyInfo = val;
	}

	public void setIsClearFlagsReq(boolean flag) {
		isClearFlagsReq = flag;
	}

	public void setIsDelReqForMovTsktoBack(boolean val) {
		isDelReqForMovTsktoBack = val;
	}

	public void setIsDevAlreadyPorted(boolean isDevAlreadyPorted) {
		this.isDevAlreadyPorted = isDevAlreadyPorted;
	}

	public void setIsDevModKyo(boolean val) {
		isDevModKyo = val;
	}

	public void setIsEmegModeSupport(boolean val) {
		isEmegModeSupport = val;
	}

	public void setIsFixTnVolReq(boolean val) {
		isFixTnVolReq = val;
	}

	public void setIsHwAcclDev(boolean val) {
		isHwAcclDev = val;
	}

	public void setIsIntentBasedPTTKeyDevice(boolean val) {
		isIntentBasedPTTKeyDevice = val;
	}

	public void setIsJavaTimNeedsToDis(boolean flag) {
		isJavaTimNeedsToDis = flag;
	}

	public void setIsMedPlyRstReq(boolean val) {
		isMedPlyRstReq = val;
	}

	public void setIsModeChangeReqInCall(boolean val) {
		isModeChangeReqInCall = val;
	}

	public void setIsMp4FileSupt(boolean val) {
		isMp4FileSupt = val;
	}

	public void setIsNatDlSupDev(boolean val) {
		isNatDlSupDev = val;
	}

	public void setIsNewBTApiReq(boolean isNewBTApiReq) {
		this.isNewBTApiReq = isNewBTApiReq;
	}

	public void setIsNewBTApiReqSetBT(boolean isNewBTApiReqSetBT) {
		this.isNewBTApiReqSetBT = isNewBTApiReqSetBT;
	}

	public void setIsPTTKeyIntHndlDev(boolean val) {
		isPTTKeyIntHndlDev = val;
	}

	public void setIsPTTKeySupDev(boolean isPTTKeySupDev) {
		this.isPTTKeySupDev = isPTTKeySupDev;
	}

	public void setIsPlayInCallTnSndPl(boolean val) {
		isPlayInCallTnSndPl = val;
	}

	public void setIsPrtWkLkReqAtVibr(boolean val) {
		isPrtWkLkReqAtVibr = val;
	}

	public void setIsRGSupDev(boolean val) {
		isRGSupDev = val;
	}

	public void setIsRestAudModeReqi(boolean val) {
		isRestAudModeReqi = val;
	}

	public void setIsRstToNmlModeAftGSM(boolean val) {
		isRstToNmlModeAftGSM = val;
	}

	public void setIsRstToNmlModeBefGSM(boolean val) {
		isRstToNmlModeBefGSM = val;
	}

	public void setIsSetModeReq(boolean flag) {
		isSetModeReq = flag;
	}

	public void setIsSlpLgcReq(boolean val) {
		isSlpLgcReq = val;
	}

	public void setIsTrsnGrpReq(boolean val) {
		isTrsnGrpReq = val;
	}

	public void setIsUserProfSwitchSup(boolean isUserProfSwitchSup) {
		this.isUserProfSwitchSup = isUserProfSwitchSup;
	}

	public void setIsnativeDialerSpeedDial(boolean isnativeDialerSpeedDial) {
		this.isnativeDialerSpeedDial = isnativeDialerSpeedDial;
	}

	/**
	 * Setting the model does not trigger any comparison; only jsonParserGeneric checks it against
	 * Build.MODEL.
	 */
	public void setModel(String model) {
		this.model = model;
	}

	public void setNaiveVolLevelReq(boolean val) {
		naiveVolLevelReq = val;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOnNewIntentMoveAppBG(boolean val) {
		onNewIntentMoveAppBG = val;
	}

	public void setOnRestartMoveAppBG(boolean val){
		onRestartMoveAppBG = val;
	}
	public void setPicisFrmCam(boolean picisFrmCam) {
		this.picisFrmCam = picisFrmCam;
	}

	public void setPrivModeSupp(boolean flag) {
		privModeSupp = flag;
	}

	public void setPtt_kc(int ptt_kc) {
		this.ptt_kc = ptt_kc;
	}

	public void setReqIgnOpt(boolean val) {
		reqIgnOpt = val;
	}

	public void setRgDeviceWithPttHardKeyIntent(boolean val) {
		rgDeviceWithPttHardKeyIntent = val;
	}

	public void setRstAudRtBtScoOn(boolean val) {
		rstAudRtBtScoOn = val;
	}

	public void setRstAudRtDisSpk(boolean val) {
		rstAudRtDisSpk = val;
	}

	public void setRtAudToSpkEnableSpeakPho(boolean val) {
		rtAudToSpkEnableSpeakPho = val;
	}

	public void setRtSpkrStforGSMCallReqd(boolean val) {
		rtSpkrStforGSMCallReqd = val;
	}

	public void setRunTimepkgchk(boolean val) {
		runTimepkgchk = val;
	}

	public void setSdCapacityValue(int sdCapacityValue) {
		this.sdCapacityValue = sdCapacityValue;
	}

	public void setSelf_presence_dnd_vector(boolean val) {
		self_presence_dnd_vector = val;
	}

	/*
	 * Function name: setSleepDurationForChannTone
	 * 
	 * Sets the sleep duration used around playing the channel tone.
	 */

	public void setSleepDurationForChannTone(int delayForRouting) {
		// Stores the value as given, with no range check; the default set in the constructor is
		// 300.
		sleepDurationForChannTone = delayForRouting;

	}

	public void setSpkStreamTypeFlrTonePly(int val) {
		spkStreamTypeFlrTonePly = val;
	}

	public void setSpkStreamTypeNotFlrTonePly(int val) {
		spkStreamTypeNotFlrTonePly = val;
	}

	/**
	 * Its name differs from the getter's, but it writes the field that
	 * getStVceCallAudRoutThrdDisbSpkPhn reads.
	 */
	public void setStVceCallAudRoutdisSpkPhn(boolean val) {
		stVceCallAudRoutThrdDisbSpkPhn = val;
	}

	/**
	 * Its name differs from the getter's, but it writes the field that
	 * getStVceCallAudRoutThrdenSpkPhn reads.
	 */
	public void setStVceCallAudRoutenSpkPhn(boolean val) {
		stVceCallAudRoutThrdenSpkPhn = val;
	}

	public void setTaskOnCret(boolean val) {
		taskOnCret = val;
	}

	public void setUnMuteMicDelayForSoundPool(int val) {
		unMuteMicDelayForSoundPool = val;

	}

	public void setVibAlertSupp(boolean flag) {
		vibAlertSupp = flag;
	}

	public void setWvSFWLayType(boolean flag) {
		wvSFWLayType = flag;
	}

	/**
	 * Pairs with getappLgotOnSimRem; both keep the lowercase letter after the prefix that the
	 * field name has.
	 */
	public void setappLgotOnSimRem(boolean val) {
		appLgotOnSimRem = val;
	}
}
