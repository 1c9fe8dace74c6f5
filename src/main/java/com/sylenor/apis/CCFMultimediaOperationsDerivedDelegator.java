/*
 * A singleton subclass of the multimedia delegator. Each method logs a "CALLED" line and passes
 * its argument unchanged to derivedImpls, which is the same helper instance as the inherited
 * impls. None of the methods returns a result. Several log texts differ from the method names,
 * such as "saveToGalley" and "compressVideoFile", so logs must be searched by those texts.
 */
package com.sylenor.apis;

import com.fenmezo.ptx.AudioPlayer;
import com.fenmezo.ui.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Delegates the multimedia API calls to MultimediaOpearationsImpls, logging each call. */
public class CCFMultimediaOperationsDerivedDelegator extends CCFMultimediaOpearationsDelegator {
	
	public MultimediaOpearationsImpls derivedImpls = null;	
	/**
	 * Separate from the base class's eagerly created instance; it is made lazily on the first
	 * synchronized call.
	 */
	public static CCFMultimediaOperationsDerivedDelegator derivedInstance;

	public CCFMultimediaOperationsDerivedDelegator(boolean isAlsoDerived)
	{
		super(isAlsoDerived);
		derivedImpls = MultimediaOpearationsImpls.MultimediaOperationsImpsHelper.getInstance();
	}
	public synchronized static CCFMultimediaOperationsDerivedDelegator getDerivedInstance()
	{ 
		if (derivedInstance == null){
			derivedInstance = new CCFMultimediaOperationsDerivedDelegator(true);
		}

		return derivedInstance;
	}  
	public void saveToGallery(JSONArray gallery){
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED saveToGalley");
		// Forwards to applyMultimediaSettings.
		derivedImpls.applyMultimediaSettings(gallery);
	}

	public void playAudio(JSONArray audio){
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED playAudio");
		derivedImpls.updateMultimedia(audio);
	}
	
	public void setMapsStatsData(JSONObject statsData){
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED setMapsStatsData");
		derivedImpls.sendCdeMessage(statsData);
	}
	
	public void initRecorder(AudioPlayer audioPlayer){
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED setAudioRecorderPTX");
		// The caller chooses the player, such as the shared AudioPlayer singleton, and impls
		// stores it.
		derivedImpls.setAudioPlayer(audioPlayer);
	}
	
	public void compressVideo(JSONObject bitrateInfo){
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED compressVideoFile");
		 derivedImpls.dispatchMessage(bitrateInfo);
	}
	
	public void handleGetNtpDiffAction(JSONArray url){
		Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt, "CALLED handleGetNtpDiffAction");
		 // Forwards the array unchanged to getNtpDiff.
		 derivedImpls.getNtpDiff(url);
	}
}
