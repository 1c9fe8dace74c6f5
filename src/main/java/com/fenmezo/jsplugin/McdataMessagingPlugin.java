/*
 * Bridges JavaScript calls from a Cordova web view to two messaging delegators. execute matches
 * the action string against the constants below and forwards the first JSON argument, or fields of
 * it, to one delegator method. Most branches run that call on Cordova's thread pool and return
 * true at once, so the result reaches JavaScript later through the callback's success or error.
 * The START_FILE_DISTRIBUTION2 branch runs on the calling thread instead. Both delegators are
 * fetched once in the constructor and shared by every task, and pluginInitialize records the first
 * initialized plugin for the static getInstance accessor.
 */
package com.fenmezo.jsplugin;

import com.sylenor.apis.CCFMediaAndFileUtilAccessor;
import com.sylenor.apis.CCFMessagingAPIDelegator;
import com.sylenor.apis.CCFMessagingDerivedAPIDelegator;
import com.sylenor.apis.ccfLogger;
import com.sylenor.enums.EnumDataMsgCommType;
import com.sylenor.enums.EnumDataMsgGrpIndicatorType;
import com.sylenor.enums.EnumDataMsgReceiptType;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class McdataMessagingPlugin extends CordovaPlugin {
    private static final String TAG = "McdataMessagingPlugin";
    /**
     * Delegator used for sending messages and receipts, file distribution, config queries,
     * starting inbox sync and attachment download.
     */
    CCFMessagingAPIDelegator messagingAPIDelegator;
    
    /**
     * Second delegator, used by the history, document, attachment-fetch and bulk-download actions.
     */
    CCFMessagingDerivedAPIDelegator ccfMessagingDerivedAPIDelegator;

	/**
	 * Static handle set by pluginInitialize; it stays null until the first plugin is initialized,
	 * and later plugins never replace it.
	 */
	private static McdataMessagingPlugin instance ;
    /**
     * Action names the JavaScript side passes to execute. Matching uses equals, so spelling and
     * case must agree exactly; for example, STOP_INBOX_SYNC expects "stopInboxsync".
     */
    public static final String SEND_SHORT_DATAMESSAGE = "sendShortDataMessage";
    public static final String SEND_SHORT_DRRM = "sendShortDataReceiptRespMessage";
    public static final String SEND_FDS_DRRM = "sendFDSDataReceiptRespMessage";
    public static final String START_FILE_DISTRIBUTION = "startFileDistribution";
    public static final String START_FILE_DISTRIBUTION2 = "startFileDistribution2";
    public static final String FDS_CONFIG = "getFdsConfigInfo";
    public static final String SDS_CONFIG = "getSdsMessageConfigInfo";
    
    public static final String START_INBOX_SYNC = "startInboxSync";
    public static final String GET_HISTORY_THREADS = "getHistoryThreads";
    public static final String GET_HISTORY_DOCUMENTS_IN_THREADS = "getHistoryDocumentsInThread";
    public static final String GET_DOCUMENT_BY_ID = "getDocumentsById";
    public static final String FETCH_CLIENT_SPECIFIC_DOCUMENT = "fetchClientSpecificDocument";
    public static final String UPDATE_CLIENT_SPECIFIC_DOCUMENT = "updateClientSpecificDocument";
    public static final String STOP_INBOX_SYNC = "stopInboxsync";
    
    public static final String DOWNLOAD_ATTACHMENT = "downloadAttachment";
    public static final String INSERT_DOCUMENTS_BY_ID = "insertDocumentsById";
    public static final String UPDATE_DOCUMENT_BY_ID = "updateDocumentsById";
    public static final String FETCH_DOCUMENT_ATTACHMENT = "fetchMCDAttachment";
    public static final String START_FILE_BULK_DOWNLOAD = "startFileBulkDownload";

    
    /**
     * Both delegators come from their singleton accessors here, before Cordova calls
     * pluginInitialize on this object.
     */
    public McdataMessagingPlugin() {
        super();
        
         messagingAPIDelegator = CCFMessagingAPIDelegator.getInstance();
         ccfMessagingDerivedAPIDelegator = CCFMessagingDerivedAPIDelegator.getDerivedInstance();
    }

    /**
     * Returns the plugin recorded by pluginInitialize, or null if none has been initialized yet.
     */
    public static McdataMessagingPlugin getInstance() {
       return instance;
    }

    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) {
        // Null args makes execute return false, which Cordova reports back as an invalid action;
        // no callback is sent.
        if (args == null) return false;
        try {
            ccfLogger.logDebug(TAG, "action : " + action);

            if (action.equals(SEND_SHORT_DATAMESSAGE)) {
                ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED SEND_SHORT_DATAMESSAGE plugin");
                // The send runs on Cordova's thread pool so the bridge thread returns at once;
                // execute returns true before the result exists.
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Expects args[0] to be an object holding a msgInfo object and a
                            // payload array; a missing key throws JSONException, which the catch
                            // below reports.
                            JSONObject jsonParams = args.getJSONObject(0);
                            JSONObject newDataMessageHandle = messagingAPIDelegator.sendShortDataMessage(jsonParams.getJSONObject("msgInfo"), jsonParams.getJSONArray("payload"));

                            // Success is decided only by the presence of uiDataMessageID in the
                            // delegator's reply. Any reply without it is passed unchanged to
                            // error, so JavaScript receives the whole object either way.
                            if(newDataMessageHandle.has("uiDataMessageID")){
                                callbackContext.success(newDataMessageHandle);
                            }else{
                                callbackContext.error(newDataMessageHandle);
                            }
                        } catch (Exception e) {
                            // This catch takes any Exception, so nothing escapes the pool thread.
                            // A failure is logged and reported through the error callback.
                            ccfLogger.logDebug(TAG, "Exception SEND_SHORT_DATAMESSAGE : " + e.getMessage());
                            callbackContext.error(e.getMessage());
                        }
                    }
                });
            }

            else if (action.equals(SEND_SHORT_DRRM)) {
                ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED SEND_SHORT_DRRM plugin");
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonParams = args.getJSONObject(0);
                            // args[0] goes to the delegator whole. Only JSONException is caught,
                            // so any other exception stays on the pool thread and no callback
                            // follows it.
                            JSONObject response = messagingAPIDelegator.sendShortDataReceiptRespMessage(jsonParams);
                            callbackContext.success(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ccfLogger.logDebug(TAG, "Exception SEND_SHORT_DRRM : " + e.getMessage());
                            callbackContext.error(e.getMessage());
                        }
                    }
                });
            }

            else if (action.equals(SEND_FDS_DRRM)) {
                ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED SEND_FDS_DRRM plugin");
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonParams = args.getJSONObject(0);
                            JSONObject response = messagingAPIDelegator.sendFdsDataReceiptRespMessage(jsonParams);
                            callbackContext.success(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ccfLogger.logDebug(TAG, "Exception SEND_FDS_DRRM : " + e.getMessage());
                            callbackContext.error(e.getMessage());
                        }
                    }
                });
            }

            else if (action.equals(START_FILE_DISTRIBUTION)) {
                ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED START_FILE_DISTRIBUTION plugin");
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonParams = args.getJSONObject(0);
                            // values() returns constants in declaration order, so the integers
                            // from JavaScript are ordinals: recipientType 0 picks the first
                            // EnumDataMsgCommType, and 2 picks the third.
                            EnumDataMsgCommType[] datamsgCommTypeEnumList = EnumDataMsgCommType.values();
                            EnumDataMsgReceiptType[] datamsgReceiptTypeEnumList = EnumDataMsgReceiptType.values();
                            EnumDataMsgGrpIndicatorType[] datamsgGrpIndicatorTypeEnumList = EnumDataMsgGrpIndicatorType.values();
                            JSONObject response = messagingAPIDelegator.startFileDistribution(
                                    jsonParams.getJSONObject("msgInfo"),
                                    jsonParams.getJSONObject("contentInfo"),
                                    datamsgCommTypeEnumList[jsonParams.getInt("recipientType")],
                                    datamsgReceiptTypeEnumList[jsonParams.getInt("receiptType")],
                                    jsonParams.getJSONArray("payload"),
                                    datamsgGrpIndicatorTypeEnumList[jsonParams.getInt("eDataMsgGrpIndType")]
                            );
                            callbackContext.success(response);
                        } catch (JSONException | ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                            ccfLogger.logDebug(TAG, "Exception START_FILE_DISTRIBUTION: " + e.getMessage());
                            callbackContext.error(e.getMessage());
                        }
                    }
                });
            }
            else if (action.equals(START_FILE_DISTRIBUTION2)) {
    			ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag,
    					"CALLED START_FILE_DISTRIBUTION2 plugin");

    						// This branch works on the calling thread, not the pool, so its
    						// callback has already been sent by the time execute returns true.
    						try {
    							// Any audio that is playing is stopped before the distribution
    							// starts.
    							if(CCFMediaAndFileUtilAccessor.isAudioPlayerReady()) {
									ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag,
											"On START_FILE_DISTRIBUTION2 calling stopPlaying since AudioPlaying");
									CCFMediaAndFileUtilAccessor.stopPlaying();
								}
								JSONObject jsonParams = args.getJSONObject(0);
								EnumDataMsgCommType[] datamsgCommTypeEnumList = EnumDataMsgCommType.values();
								EnumDataMsgReceiptType[] datamsgReceiptTypeEnumList = EnumDataMsgReceiptType.values();
								EnumDataMsgGrpIndicatorType[] datamsgGrpIndicatorTypeEnumList = EnumDataMsgGrpIndicatorType.values();

								JSONObject thumbnailInfo = null;
								// The thumbnail is optional: an absent key and an explicit JSON
								// null both pass null to the delegator, while every other field
								// stays required.
								if (jsonParams.has("thumnailInfo") && !jsonParams.isNull("thumnailInfo")) {
									thumbnailInfo = jsonParams.getJSONObject("thumnailInfo");
								}

								JSONObject response = messagingAPIDelegator.startFileDistributionWithReceipt(
										jsonParams.getJSONObject("msgInfo"), jsonParams.getJSONObject("contentInfo"),
										thumbnailInfo,
										datamsgCommTypeEnumList[jsonParams.getInt("recipientType")],
										datamsgReceiptTypeEnumList[jsonParams.getInt("receiptType")],
										jsonParams.getJSONArray("payload"), datamsgGrpIndicatorTypeEnumList[jsonParams
												.getInt("eDataMsgGrpIndType")]);
								callbackContext.success(response);
							} catch (JSONException e) {							
								ccfLogger.logDebug(TAG, "Exception START_FILE_DISTRIBUTION2: " + e.getMessage());
								callbackContext.error(e.getMessage());
							}
    		}
            else if (action.equals(SDS_CONFIG)) {
                ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED SDS_CONFIG plugin");
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // This task ignores args and has no catch; it passes whatever object the
                        // delegator returns straight to success.
                        JSONObject response = messagingAPIDelegator.getSdsMessageConfigInfo();
                        callbackContext.success(response);
                    }
                });
            }

            else if (action.equals(FDS_CONFIG)) {
                ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED FDS_CONFIG plugin");
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Same pattern as SDS_CONFIG, reading the file-distribution configuration
                        // instead.
                        JSONObject response = messagingAPIDelegator.getFdsConfigInfo();
                        callbackContext.success(response);
                    }
                });
            }

            else if (action.equals(START_INBOX_SYNC)) {
                ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag, "CALLED START_INBOX_SYNC plugin");
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonParams = args.getJSONObject(0);
                            // args[0] goes to the delegator unchanged; the plugin does not check
                            // its fields.
                            JSONObject response = messagingAPIDelegator.startMessageInboxSync(jsonParams);
                            callbackContext.success(response);
                        } catch (JSONException e) {
                            ccfLogger.logDebug(TAG, "Exception START_INBOX_SYNC: " + e.getMessage());
                            callbackContext.error(e.getMessage());
                        }
                    }
                });
            }
            
            else if(action.equals(GET_HISTORY_THREADS)) {
    			ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag,
    					"CALLED GET_HISTORY_THREADS plugin");
    			cordova.getThreadPool().execute(new Runnable() {
    				@Override
    				public void run() {
    					try {
    						JSONObject jsonParams = args.getJSONObject(0);

    						// History, document and bulk-download actions use the derived
    						// delegator, each taking args[0] unchanged and following the same
    						// success and error pattern.
    						JSONObject response = ccfMessagingDerivedAPIDelegator.getHistoryThreads(jsonParams);
    						callbackContext.success(response);
    					} catch (JSONException e) {
    						ccfLogger.logDebug(TAG, "Exception GET_HISTORY_THREADS: " + e.getMessage());
    						callbackContext.error(e.getMessage());
    					}
    				}
    			});

    		}
    		else if(action.equals(GET_HISTORY_DOCUMENTS_IN_THREADS)) {
    			ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag,
    					"CALLED GET_HISTORY_DOCUMENTS_IN_THREADS plugin");
    			cordova.getThreadPool().execute(new Runnable() {
    				@Override
    				public void run() {
    					try {
    						JSONObject jsonParams = args.getJSONObject(0);

    						JSONObject response = ccfMessagingDerivedAPIDelegator.getHistoryDocumentsInThread(jsonParams);
    						callbackContext.success(response);
    					} catch (JSONException e) {
    						ccfLogger.logDebug(TAG, "Exception GET_HISTORY_DOCUMENTS_IN_THREADS: " + e.getMessage());
    						callbackContext.error(e.getMessage());
    					}
    				}
    			});

    		}
            
            else if(action.equals(GET_DOCUMENT_BY_ID)) {
    			ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag,
    					"CALLED GET_DOCUMENT_BY_ID plugin");
    			cordova.getThreadPool().execute(new Runnable() {
    				@Override
    				public void run() {
    					try {
    						JSONObject jsonParams = args.getJSONObject(0);

    						JSONObject response = ccfMessagingDerivedAPIDelegator.getDocumentsById(jsonParams);
    						callbackContext.success(response);
    					} catch (JSONException e) {
    						ccfLogger.logDebug(TAG, "Exception GET_DOCUMENT_BY_ID: " + e.getMessage());
    						callbackContext.error(e.getMessage());
    					}
    				}
    			});

    		}
            else if(action.equals(FETCH_CLIENT_SPECIFIC_DOCUMENT)) {
    			ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag,
    					"CALLED FETCH_CLIENT_SPECIFIC_DOCUMENT plugin");
    			cordova.getThreadPool().execute(new Runnable() {
    				@Override
    				public void run() {
    					try {
    						JSONObject jsonParams = args.getJSONObject(0);

    						JSONObject response = ccfMessagingDerivedAPIDelegator.fetchClientSpecificDocument(jsonParams);
    						callbackContext.success(response);
    					} catch (JSONException e) {
    						ccfLogger.logDebug(TAG, "Exception FETCH_CLIENT_SPECIFIC_DOCUMENT: " + e.getMessage());
    						callbackContext.error(e.getMessage());
    					}
    				}
    			});

    		}
            else if(action.equals(UPDATE_CLIENT_SPECIFIC_DOCUMENT)) {
    			ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag,
    					"CALLED UPDATE_CLIENT_SPECIFIC_DOCUMENT plugin");
    			cordova.getThreadPool().execute(new Runnable() {
    				@Override
    				public void run() {
    					try {
    						JSONObject jsonParams = args.getJSONObject(0);

    						JSONObject response = ccfMessagingDerivedAPIDelegator.updateClientSpecificDocument(jsonParams);
    						callbackContext.success(response);
    					} catch (JSONException e) {
    						ccfLogger.logDebug(TAG, "Exception UPDATE_CLIENT_SPECIFIC_DOCUMENT: " + e.getMessage());
    						callbackContext.error(e.getMessage());
    					}
    				}
    			});

    		}
            else if (action.equals(STOP_INBOX_SYNC)) {
    			ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag,
    					"CALLED STOP_INBOX_SYNC plugin");
    		}
            else if (action.equals(DOWNLOAD_ATTACHMENT)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag,
						"CALLED DOWNLOAD_ATTACHMENT plugin");
				cordova.getThreadPool().execute(new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject jsonParams = args.getJSONObject(0);
							// Attachment download goes to the base delegator, unlike the
							// attachment fetch below, which uses the derived one.
							JSONObject response = messagingAPIDelegator.downloadAttachment(jsonParams);
							callbackContext.success(response);

						} catch (JSONException e) {
							ccfLogger.logDebug(TAG, "Exception DOWNLOAD_ATTACHMENT: " + e.getMessage());
							callbackContext.error(e.getMessage());

						}

					}

				});
			} else if (action.equals(INSERT_DOCUMENTS_BY_ID)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag,
						"CALLED INSERT_DOCUMENTS_BY_ID plugin");
				cordova.getThreadPool().execute(new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject jsonParams = args.getJSONObject(0);
							JSONObject response = ccfMessagingDerivedAPIDelegator.insertDocumentsById(jsonParams);
							callbackContext.success(response);

						} catch (JSONException e) {
							ccfLogger.logDebug(TAG, "Exception INSERT_DOCUMENTS_BY_ID: " + e.getMessage());
							callbackContext.error(e.getMessage());

						}

					}

				});
			} else if (action.equals(UPDATE_DOCUMENT_BY_ID)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag,
						"CALLED UPDATE_DOCUMENT_BY_ID plugin");
				cordova.getThreadPool().execute(new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject jsonParams = args.getJSONObject(0);
							JSONObject response = ccfMessagingDerivedAPIDelegator.updateDocumentsById(jsonParams);
							callbackContext.success(response);

						} catch (JSONException e) {
							ccfLogger.logDebug(TAG, "Exception UPDATE_DOCUMENT_BY_ID: " + e.getMessage());
							callbackContext.error(e.getMessage());

						}

					}

				});
			} else if (action.equals(FETCH_DOCUMENT_ATTACHMENT)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag,
						"CALLED FETCH_DOCUMENT_ATTACHMENT plugin");
				cordova.getThreadPool().execute(new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject jsonParams = args.getJSONObject(0);
							JSONObject response = ccfMessagingDerivedAPIDelegator.fetchMcdAttachment(jsonParams);
							callbackContext.success(response);

						} catch (JSONException e) {
							ccfLogger.logDebug(TAG, "Exception FETCH_DOCUMENT_ATTACHMENT: " + e.getMessage());
							callbackContext.error(e.getMessage());

						}

					}

				});
			} else if (action.equals(START_FILE_BULK_DOWNLOAD)) {
				ccfLogger.logEvent(ccfLogger.cuiTag, ccfLogger.pluginPltTag, ccfLogger.uiPltTag,
						"CALLED START_FILE_BULK_DOWNLOAD plugin");
				cordova.getThreadPool().execute(new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject jsonParams = args.getJSONObject(0);
							JSONObject response = ccfMessagingDerivedAPIDelegator.startFileBulkDownload(jsonParams);
							callbackContext.success(response);

						} catch (JSONException e) {
							ccfLogger.logDebug(TAG, "Exception START_FILE_BULK_DOWNLOAD: " + e.getMessage());
							callbackContext.error(e.getMessage());

						}

					}

				});
			} else {
				// Unknown action names return false so Cordova can report an invalid action.
				return false;
			}

			
            // Reached only when a branch matched the action name. Pool work may
            // still be running at this point.
            return true;
        }

        catch (Exception e) {
            // Only synchronous failures land here, such as a null action or an out-of-range
            // ordinal in START_FILE_DISTRIBUTION2. Failures inside pool tasks happen after execute
            // has returned.
            ccfLogger.logDebug(TAG, "execute Exception: " + e.getMessage());
            return false;
        }
    }

    @Override
	public void pluginInitialize() {
		super.pluginInitialize();
		ccfLogger.logDebug(TAG, "Entering McdataMessagingPlugin pluginInitialize");
		// The null check keeps the first initialized plugin as the static instance; later
		// initializations leave it unchanged.
		if (instance == null) {
			instance = this;
            
		}

	}

}
