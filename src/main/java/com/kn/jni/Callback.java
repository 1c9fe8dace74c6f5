/*
 * Java side of a native callback object: Java code calls these methods to run the native handlers,
 * and through the director link made in the no-argument constructor the native side can reach
 * methods a subclass overrides. The object holds the native address and an ownership flag, and
 * delete, finalize and the ownership methods keep these consistent so that the native object is
 * freed at most once. Each event method turns its arguments into native form, enums as their
 * swigValue numbers and wrapper objects as a native address plus the object. It then picks the
 * native entry by whether the object is a subclass.
 */
package com.kn.jni;

/**
 * Subclassing and overriding a handler is how Java code takes over that event, through the
 * director link the public constructor sets up.
 */
public class Callback {
  /**
   * Native address of the wrapped object; 0 once deleted.
   */
  private transient long swigCPtr;
  /**
   * True while this Java object is the one to free the native object; delete frees it only then.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Wraps an existing native address without a director link; cMemoryOwn decides whether delete
   * will free it.
   */
  protected Callback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Callback obj) {
    // Null maps to address 0, so callers can pass a missing Callback to native code without a
    // check.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Lets the garbage collector free an owned native object. If delete already ran, the address is
   * 0 and this does nothing.
   */
  public void finalize() {
    delete();
  }

  /**
   * Synchronized so two threads, such as the finalizer and an explicit caller, cannot both free
   * the same native object. Ownership is cleared before the native free and the address after it,
   * so a second call finds 0 and returns.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CdeApiJNI.delete_Callback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Ownership is cleared first, so the following delete only forgets the address and leaves the
   * native object alive.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Afterwards delete and finalize no longer free the native object, and the native side is told
   * of the change.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    CdeApiJNI.Callback_change_ownership(this, swigCPtr, false);
  }

  /**
   * Makes delete and finalize free the native object again, and tells the native side.
   */
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    CdeApiJNI.Callback_change_ownership(this, swigCPtr, true);
  }

  /**
   * The getClass check is exact: a plain Callback calls the ordinary native entry, while any
   * subclass uses the SwigExplicitCallback entry. By the director convention that entry runs the
   * native base handler instead of dispatching back to the Java override, so a super call from an
   * override does not loop. reason is sent as its swigValue, so a null reason throws
   * NullPointerException.
   */
  public void KN_OnAmbientCallDisconnectInfoCB(KN_AMB_CALL_RELEASE_REASON reason) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnAmbientCallDisconnectInfoCB(swigCPtr, this, reason.swigValue()); else CdeApiJNI.Callback_KN_OnAmbientCallDisconnectInfoCBSwigExplicitCallback(swigCPtr, this, reason.swigValue());
  }

  /**
   * pCallAlert goes down as its native address together with the object itself.
   */
  public void KN_OnCallAlertRecievedCB(KN_CallAlertInfo pCallAlert) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnCallAlertRecievedCB(swigCPtr, this, KN_CallAlertInfo.getCPtr(pCallAlert), pCallAlert); else CdeApiJNI.Callback_KN_OnCallAlertRecievedCBSwigExplicitCallback(swigCPtr, this, KN_CallAlertInfo.getCPtr(pCallAlert), pCallAlert);
  }

  /**
   * call_id and cid pass through as longs and isEmergency as a short flag; pKN_CallInfo goes as
   * address and object.
   */
  public void KN_OnCallIncomingCB(long call_id, long cid, KN_CallInfo pKN_CallInfo, short isEmergency) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnCallIncomingCB(swigCPtr, this, call_id, cid, KN_CallInfo.getCPtr(pKN_CallInfo), pKN_CallInfo, isEmergency); else CdeApiJNI.Callback_KN_OnCallIncomingCBSwigExplicitCallback(swigCPtr, this, call_id, cid, KN_CallInfo.getCPtr(pKN_CallInfo), pKN_CallInfo, isEmergency);
  }

  /**
   * The two wrapper objects travel as two address-and-object pairs, in parameter order, after
   * call_id.
   */
  public void KN_OnCallInfoChangeCB(long call_id, KN_TalkerInfo pTalkerInfo, KN_CallSupplInfo callSupInfo) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnCallInfoChangeCB(swigCPtr, this, call_id, KN_TalkerInfo.getCPtr(pTalkerInfo), pTalkerInfo, KN_CallSupplInfo.getCPtr(callSupInfo), callSupInfo); else CdeApiJNI.Callback_KN_OnCallInfoChangeCBSwigExplicitCallback(swigCPtr, this, call_id, KN_TalkerInfo.getCPtr(pTalkerInfo), pTalkerInfo, KN_CallSupplInfo.getCPtr(callSupInfo), callSupInfo);
  }

  /**
   * Same shape as the other call events: call_id first, then the ringing info as address and
   * object.
   */
  public void KN_OnCallRingingCB(long call_id, KN_RingingInfo pKN_RingingInfo) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnCallRingingCB(swigCPtr, this, call_id, KN_RingingInfo.getCPtr(pKN_RingingInfo), pKN_RingingInfo); else CdeApiJNI.Callback_KN_OnCallRingingCBSwigExplicitCallback(swigCPtr, this, call_id, KN_RingingInfo.getCPtr(pKN_RingingInfo), pKN_RingingInfo);
  }

  /**
   * All four enums are reduced to swigValue, so a null among callStatus, floorStatus,
   * floorStatusReason and userType throws before the native call. isFullDuplexCall passes as a
   * short.
   */
  public void KN_OnCallStatusChangeCB(long callId, KN_CALL_STATUS callStatus, KN_FLOOR_STATUS floorStatus, KN_FLOOR_STATUS_REASON floorStatusReason, KN_USER_TYPE userType, KN_CallSupplInfo callSuppLinfo, short isFullDuplexCall) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnCallStatusChangeCB(swigCPtr, this, callId, callStatus.swigValue(), floorStatus.swigValue(), floorStatusReason.swigValue(), userType.swigValue(), KN_CallSupplInfo.getCPtr(callSuppLinfo), callSuppLinfo, isFullDuplexCall); else CdeApiJNI.Callback_KN_OnCallStatusChangeCBSwigExplicitCallback(swigCPtr, this, callId, callStatus.swigValue(), floorStatus.swigValue(), floorStatusReason.swigValue(), userType.swigValue(), KN_CallSupplInfo.getCPtr(callSuppLinfo), callSuppLinfo, isFullDuplexCall);
  }

  /**
   * Only an enum argument: the session status number is all that crosses to native code.
   */
  public void KN_OnDataSessionStatusChangeCB(KN_DATA_SESSION_STATUS dataSessionstatus) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnDataSessionStatusChangeCB(swigCPtr, this, dataSessionstatus.swigValue()); else CdeApiJNI.Callback_KN_OnDataSessionStatusChangeCBSwigExplicitCallback(swigCPtr, this, dataSessionstatus.swigValue());
  }

  /**
   * alerttype becomes its number and callInfo an address and object, in that order.
   */
  public void KN_OnDisplayMissedCallAlertCB(KN_ALERT_TYPE alerttype, KN_CallInfo callInfo) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnDisplayMissedCallAlertCB(swigCPtr, this, alerttype.swigValue(), KN_CallInfo.getCPtr(callInfo), callInfo); else CdeApiJNI.Callback_KN_OnDisplayMissedCallAlertCBSwigExplicitCallback(swigCPtr, this, alerttype.swigValue(), KN_CallInfo.getCPtr(callInfo), callInfo);
  }

  /**
   * Mixes an enum number, a call id, a short delivery flag and an error number; a null eKnError
   * throws NullPointerException.
   */
  public void KN_OnEmergencyAlertDeliveryStatusCB(KN_EMERGENCY_ALERT_TYPE EnumAlertType, long callId, short isDeliverySuccess, KN_ERROR eKnError) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnEmergencyAlertDeliveryStatusCB(swigCPtr, this, EnumAlertType.swigValue(), callId, isDeliverySuccess, eKnError.swigValue()); else CdeApiJNI.Callback_KN_OnEmergencyAlertDeliveryStatusCBSwigExplicitCallback(swigCPtr, this, EnumAlertType.swigValue(), callId, isDeliverySuccess, eKnError.swigValue());
  }

  /**
   * One wrapper argument, passed as its native address plus the object.
   */
  public void KN_OnEmergencyAlertRecievedCB(KN_EmergencyAlertInfo emergencyAlertInfo) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnEmergencyAlertRecievedCB(swigCPtr, this, KN_EmergencyAlertInfo.getCPtr(emergencyAlertInfo), emergencyAlertInfo); else CdeApiJNI.Callback_KN_OnEmergencyAlertRecievedCBSwigExplicitCallback(swigCPtr, this, KN_EmergencyAlertInfo.getCPtr(emergencyAlertInfo), emergencyAlertInfo);
  }

  /**
   * Like the alert handler above, the rejoin info is the single argument and goes as address and
   * object.
   */
  public void KN_OnEmergencyRejoinCB(KN_EmergencyRejoinInfo emergencyRejoinInfo) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnEmergencyRejoinCB(swigCPtr, this, KN_EmergencyRejoinInfo.getCPtr(emergencyRejoinInfo), emergencyRejoinInfo); else CdeApiJNI.Callback_KN_OnEmergencyRejoinCBSwigExplicitCallback(swigCPtr, this, KN_EmergencyRejoinInfo.getCPtr(emergencyRejoinInfo), emergencyRejoinInfo);
  }

  /**
   * duration is a plain long passed through with no conversion.
   */
  public void KN_OnEnableLoggingCB(long duration) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnEnableLoggingCB(swigCPtr, this, duration); else CdeApiJNI.Callback_KN_OnEnableLoggingCBSwigExplicitCallback(swigCPtr, this, duration);
  }

  /**
   * The widest handler: the message info, both metadata wrappers and the payload each become
   * address-and-object pairs, and the receipt type goes as its number. Both metadata arguments
   * share the KN_FileMetadataInfo type, so their order must match.
   */
  public void KN_OnFileDistributionSessionRequestRcvdCB(long uiDataMessageID, KN_DataMessageInfo objFDMessageInfo, KN_FileMetadataInfo objFileMetadataInfo, KN_FileMetadataInfo objTIMGFileMetadataInfo, KN_DATA_MSG_RECEIPT_TYPE knDataMsgReceiptType, KN_DataMessagePayloadContents pObjDataMessagePayloadContents) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnFileDistributionSessionRequestRcvdCB(swigCPtr, this, uiDataMessageID, KN_DataMessageInfo.getCPtr(objFDMessageInfo), objFDMessageInfo, KN_FileMetadataInfo.getCPtr(objFileMetadataInfo), objFileMetadataInfo, KN_FileMetadataInfo.getCPtr(objTIMGFileMetadataInfo), objTIMGFileMetadataInfo, knDataMsgReceiptType.swigValue(), KN_DataMessagePayloadContents.getCPtr(pObjDataMessagePayloadContents), pObjDataMessagePayloadContents); else CdeApiJNI.Callback_KN_OnFileDistributionSessionRequestRcvdCBSwigExplicitCallback(swigCPtr, this, uiDataMessageID, KN_DataMessageInfo.getCPtr(objFDMessageInfo), objFDMessageInfo, KN_FileMetadataInfo.getCPtr(objFileMetadataInfo), objFileMetadataInfo, KN_FileMetadataInfo.getCPtr(objTIMGFileMetadataInfo), objTIMGFileMetadataInfo, knDataMsgReceiptType.swigValue(), KN_DataMessagePayloadContents.getCPtr(pObjDataMessagePayloadContents), pObjDataMessagePayloadContents);
  }

  /**
   * data is an opaque pointer wrapper: only its native address goes down, with no object
   * alongside, unlike the typed wrappers before it.
   */
  public void KN_OnFileDistributionStatusCB(KN_OPERATION_TYPE meesageOpType, KN_SERVER_RESPONSE_CODE responseCode, long uiDataMessageID, KN_DataMessageSessionInfo stSessionInfo, KN_DataMessagePayloadContents stPayloadCnt, SWIGTYPE_p_void data) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnFileDistributionStatusCB(swigCPtr, this, meesageOpType.swigValue(), responseCode.swigValue(), uiDataMessageID, KN_DataMessageSessionInfo.getCPtr(stSessionInfo), stSessionInfo, KN_DataMessagePayloadContents.getCPtr(stPayloadCnt), stPayloadCnt, SWIGTYPE_p_void.getCPtr(data)); else CdeApiJNI.Callback_KN_OnFileDistributionStatusCBSwigExplicitCallback(swigCPtr, this, meesageOpType.swigValue(), responseCode.swigValue(), uiDataMessageID, KN_DataMessageSessionInfo.getCPtr(stSessionInfo), stSessionInfo, KN_DataMessagePayloadContents.getCPtr(stPayloadCnt), stPayloadCnt, SWIGTYPE_p_void.getCPtr(data));
  }

  /**
   * error is likewise an opaque pointer type, so only its address is passed; a_eventInfo goes as
   * address and object.
   */
  public void KN_OnGenericInfoCB(KN_GenericEventInfo a_eventInfo, SWIGTYPE_p__KN_ERROR error) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnGenericInfoCB(swigCPtr, this, KN_GenericEventInfo.getCPtr(a_eventInfo), a_eventInfo, SWIGTYPE_p__KN_ERROR.getCPtr(error)); else CdeApiJNI.Callback_KN_OnGenericInfoCBSwigExplicitCallback(swigCPtr, this, KN_GenericEventInfo.getCPtr(a_eventInfo), a_eventInfo, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * dbStatus becomes a number and p_void an address only.
   */
  public void KN_OnGroupMgmtInfoChangeCB(KN_DB_STATUS dbStatus, SWIGTYPE_p_void p_void) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnGroupMgmtInfoChangeCB(swigCPtr, this, dbStatus.swigValue(), SWIGTYPE_p_void.getCPtr(p_void)); else CdeApiJNI.Callback_KN_OnGroupMgmtInfoChangeCBSwigExplicitCallback(swigCPtr, this, dbStatus.swigValue(), SWIGTYPE_p_void.getCPtr(p_void));
  }

  /**
   * msgHandle passes as a long; both status enums become numbers, so neither may be null.
   */
  public void KN_OnInboxMessageDeleteCallBack(long msgHandle, KN_MI_MSG_DELETE_STATUS deleteCbParam, KN_ERROR mIErrorStatus) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnInboxMessageDeleteCallBack(swigCPtr, this, msgHandle, deleteCbParam.swigValue(), mIErrorStatus.swigValue()); else CdeApiJNI.Callback_KN_OnInboxMessageDeleteCallBackSwigExplicitCallback(swigCPtr, this, msgHandle, deleteCbParam.swigValue(), mIErrorStatus.swigValue());
  }

  /**
   * Both arguments are enums, passed as numbers in order: init status, then error.
   */
  public void KN_OnInitCompleteCB(KN_STATUS appInitStatus, KN_ERROR mIErrorStatus) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnInitCompleteCB(swigCPtr, this, appInitStatus.swigValue(), mIErrorStatus.swigValue()); else CdeApiJNI.Callback_KN_OnInitCompleteCBSwigExplicitCallback(swigCPtr, this, appInitStatus.swigValue(), mIErrorStatus.swigValue());
  }

  /**
   * mem is passed as address and object.
   */
  public void KN_OnIpaRecievedCB(KN_MemberIdentity mem) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnIpaRecievedCB(swigCPtr, this, KN_MemberIdentity.getCPtr(mem), mem); else CdeApiJNI.Callback_KN_OnIpaRecievedCBSwigExplicitCallback(swigCPtr, this, KN_MemberIdentity.getCPtr(mem), mem);
  }

  /**
   * pData and pUserCtx are opaque pointers passed as addresses only; event becomes its number.
   */
  public void KN_OnKapBtMsgReceivedCB(kn_kap_bt_incoming_acc_event_enum event, SWIGTYPE_p_void pData, SWIGTYPE_p_void pUserCtx) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnKapBtMsgReceivedCB(swigCPtr, this, event.swigValue(), SWIGTYPE_p_void.getCPtr(pData), SWIGTYPE_p_void.getCPtr(pUserCtx)); else CdeApiJNI.Callback_KN_OnKapBtMsgReceivedCBSwigExplicitCallback(swigCPtr, this, event.swigValue(), SWIGTYPE_p_void.getCPtr(pData), SWIGTYPE_p_void.getCPtr(pUserCtx));
  }

  /**
   * The location configuration is one wrapper, passed as address and object.
   */
  public void KN_OnLocConfigReceivedCB(KN_Location_ConfigInfo location_configInfo) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnLocConfigReceivedCB(swigCPtr, this, KN_Location_ConfigInfo.getCPtr(location_configInfo), location_configInfo); else CdeApiJNI.Callback_KN_OnLocConfigReceivedCBSwigExplicitCallback(swigCPtr, this, KN_Location_ConfigInfo.getCPtr(location_configInfo), location_configInfo);
  }

  /**
   * bIsSuccess is a short flag passed unchanged beside the upload details wrapper.
   */
  public void KN_OnLogUploadCompletedCB(KN_UploadLogDetails pUploadLogDetails, short bIsSuccess) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnLogUploadCompletedCB(swigCPtr, this, KN_UploadLogDetails.getCPtr(pUploadLogDetails), pUploadLogDetails, bIsSuccess); else CdeApiJNI.Callback_KN_OnLogUploadCompletedCBSwigExplicitCallback(swigCPtr, this, KN_UploadLogDetails.getCPtr(pUploadLogDetails), pUploadLogDetails, bIsSuccess);
  }

  /**
   * pDocList goes as address and object.
   */
  public void KN_OnMCDBHistoryCB(KN_DocumentList pDocList) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnMCDBHistoryCB(swigCPtr, this, KN_DocumentList.getCPtr(pDocList), pDocList); else CdeApiJNI.Callback_KN_OnMCDBHistoryCBSwigExplicitCallback(swigCPtr, this, KN_DocumentList.getCPtr(pDocList), pDocList);
  }

  /**
   * uicbId as a long, then the status number, the file info wrapper and the failure reason number.
   */
  public void KN_OnMIDownloadAttStatusCallback(long uicbId, KN_MI_FILE_DOWNLOAD_STATUS enumDwnldSts, KN_MIFileInfo pMIFileInfo, KN_ERROR enumFailureReason) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnMIDownloadAttStatusCallback(swigCPtr, this, uicbId, enumDwnldSts.swigValue(), KN_MIFileInfo.getCPtr(pMIFileInfo), pMIFileInfo, enumFailureReason.swigValue()); else CdeApiJNI.Callback_KN_OnMIDownloadAttStatusCallbackSwigExplicitCallback(swigCPtr, this, uicbId, enumDwnldSts.swigValue(), KN_MIFileInfo.getCPtr(pMIFileInfo), pMIFileInfo, enumFailureReason.swigValue());
  }

  /**
   * pMIStringData is a wrapper, so both its address and the object go down.
   */
  public void KN_OnMISyncDataCallback(KN_MIString pMIStringData) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnMISyncDataCallback(swigCPtr, this, KN_MIString.getCPtr(pMIStringData), pMIStringData); else CdeApiJNI.Callback_KN_OnMISyncDataCallbackSwigExplicitCallback(swigCPtr, this, KN_MIString.getCPtr(pMIStringData), pMIStringData);
  }

  /**
   * Two enums only, both sent as numbers.
   */
  public void KN_OnMISyncStatusCallback(KN_MI_SYNC_STATUS enumSyncStatus, KN_ERROR enumFailureReason) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnMISyncStatusCallback(swigCPtr, this, enumSyncStatus.swigValue(), enumFailureReason.swigValue()); else CdeApiJNI.Callback_KN_OnMISyncStatusCallbackSwigExplicitCallback(swigCPtr, this, enumSyncStatus.swigValue(), enumFailureReason.swigValue());
  }

  /**
   * Same layout as the download handler without the file info: id, status number, error number.
   */
  public void KN_OnMIUpdateFlagsCallback(long uicbId, KN_MI_FLAG_UPDATE_STATUS enumUpdateStatus, KN_ERROR enumFailureReason) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnMIUpdateFlagsCallback(swigCPtr, this, uicbId, enumUpdateStatus.swigValue(), enumFailureReason.swigValue()); else CdeApiJNI.Callback_KN_OnMIUpdateFlagsCallbackSwigExplicitCallback(swigCPtr, this, uicbId, enumUpdateStatus.swigValue(), enumFailureReason.swigValue());
  }

  /**
   * One wrapper argument, as address and object.
   */
  public void KN_OnPTXNotificationReceivedCB(KN_PTXNotificationInfo pNotifInfo) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnPTXNotificationReceivedCB(swigCPtr, this, KN_PTXNotificationInfo.getCPtr(pNotifInfo), pNotifInfo); else CdeApiJNI.Callback_KN_OnPTXNotificationReceivedCBSwigExplicitCallback(swigCPtr, this, KN_PTXNotificationInfo.getCPtr(pNotifInfo), pNotifInfo);
  }

  /**
   * reason becomes its number; a null reason throws before native code runs.
   */
  public void KN_OnReConnectRequestCB(KN_RECONNECT_REASON reason) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnReConnectRequestCB(swigCPtr, this, reason.swigValue()); else CdeApiJNI.Callback_KN_OnReConnectRequestCBSwigExplicitCallback(swigCPtr, this, reason.swigValue());
  }

  /**
   * presenceStatus is a pointer type, not an enum, so its address is passed instead of a
   * swigValue.
   */
  public void KN_OnSelfPresenceChangeCB(SWIGTYPE_p_KN_PRESENCE_STATUS presenceStatus) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnSelfPresenceChangeCB(swigCPtr, this, SWIGTYPE_p_KN_PRESENCE_STATUS.getCPtr(presenceStatus)); else CdeApiJNI.Callback_KN_OnSelfPresenceChangeCBSwigExplicitCallback(swigCPtr, this, SWIGTYPE_p_KN_PRESENCE_STATUS.getCPtr(presenceStatus));
  }

  /**
   * enumOperation goes down as its number.
   */
  public void KN_OnServerRequestSendingCB(KN_OPERATION_TYPE enumOperation) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnServerRequestSendingCB(swigCPtr, this, enumOperation.swigValue()); else CdeApiJNI.Callback_KN_OnServerRequestSendingCBSwigExplicitCallback(swigCPtr, this, enumOperation.swigValue());
  }

  /**
   * The parameter named error is a KN_OPERATION_TYPE and is sent as that enum's number; obj passes
   * as an address only.
   */
  public void KN_OnServerResponseRecievedCB(KN_OPERATION_TYPE error, KN_SERVER_RESPONSE_CODE responseCode, SWIGTYPE_p_void obj) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnServerResponseRecievedCB(swigCPtr, this, error.swigValue(), responseCode.swigValue(), SWIGTYPE_p_void.getCPtr(obj)); else CdeApiJNI.Callback_KN_OnServerResponseRecievedCBSwigExplicitCallback(swigCPtr, this, error.swigValue(), responseCode.swigValue(), SWIGTYPE_p_void.getCPtr(obj));
  }

  /**
   * The message info wrapper goes first as address and object, then the receipt type number.
   */
  public void KN_OnShortDataReceiptMessageRcvdCB(KN_DataMessageInfo poDataMessageInfo, KN_DATA_MSG_RECEIPT_TYPE eDataMsgRcptType) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnShortDataReceiptMessageRcvdCB(swigCPtr, this, KN_DataMessageInfo.getCPtr(poDataMessageInfo), poDataMessageInfo, eDataMsgRcptType.swigValue()); else CdeApiJNI.Callback_KN_OnShortDataReceiptMessageRcvdCBSwigExplicitCallback(swigCPtr, this, KN_DataMessageInfo.getCPtr(poDataMessageInfo), poDataMessageInfo, eDataMsgRcptType.swigValue());
  }

  /**
   * Two wrappers, message info then payload, followed by the receipt type number.
   */
  public void KN_OnShortDataRcvdCB(KN_DataMessageInfo messageInfo, KN_DataMessagePayloadContents contents, KN_DATA_MSG_RECEIPT_TYPE eDataMsgRcptType) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnShortDataRcvdCB(swigCPtr, this, KN_DataMessageInfo.getCPtr(messageInfo), messageInfo, KN_DataMessagePayloadContents.getCPtr(contents), contents, eDataMsgRcptType.swigValue()); else CdeApiJNI.Callback_KN_OnShortDataRcvdCBSwigExplicitCallback(swigCPtr, this, KN_DataMessageInfo.getCPtr(messageInfo), messageInfo, KN_DataMessagePayloadContents.getCPtr(contents), contents, eDataMsgRcptType.swigValue());
  }

  /**
   * msgId and the short delivery flag pass unchanged; session goes as address and object, error as
   * its number.
   */
  public void KN_OnShortDataStatusCB(long msgId, short isDeliverySuccess, KN_DataMessageSessionInfo session, KN_ERROR error) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnShortDataStatusCB(swigCPtr, this, msgId, isDeliverySuccess, KN_DataMessageSessionInfo.getCPtr(session), session, error.swigValue()); else CdeApiJNI.Callback_KN_OnShortDataStatusCBSwigExplicitCallback(swigCPtr, this, msgId, isDeliverySuccess, KN_DataMessageSessionInfo.getCPtr(session), session, error.swigValue());
  }

  /**
   * dgPDataMessageInfo is a KN_ERROR, so it goes down as its number.
   */
  public void KN_OnStatusMessageDeliveryStatusCB(long uiMessageId, short bIsDeliverySuccess, KN_ERROR dgPDataMessageInfo) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnStatusMessageDeliveryStatusCB(swigCPtr, this, uiMessageId, bIsDeliverySuccess, dgPDataMessageInfo.swigValue()); else CdeApiJNI.Callback_KN_OnStatusMessageDeliveryStatusCBSwigExplicitCallback(swigCPtr, this, uiMessageId, bIsDeliverySuccess, dgPDataMessageInfo.swigValue());
  }

  /**
   * reason goes down as its number.
   */
  public void KN_OnShutDownCompleteCB(KN_SHUTDOWN_REASON reason) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnShutDownCompleteCB(swigCPtr, this, reason.swigValue()); else CdeApiJNI.Callback_KN_OnShutDownCompleteCBSwigExplicitCallback(swigCPtr, this, reason.swigValue());
  }

  /**
   * alertType as a number, then msgInfo as address and object.
   */
  public void KN_OnStatusMessageRecievedCB(KN_STATUS_MESSAGE_ALERT_TYPE alertType, KN_StatusMessageInfo msgInfo) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnStatusMessageRecievedCB(swigCPtr, this, alertType.swigValue(), KN_StatusMessageInfo.getCPtr(msgInfo), msgInfo); else CdeApiJNI.Callback_KN_OnStatusMessageRecievedCBSwigExplicitCallback(swigCPtr, this, alertType.swigValue(), KN_StatusMessageInfo.getCPtr(msgInfo), msgInfo);
  }

  /**
   * p_pSubscriberInfo is a pointer-to-pointer type passed as an address only; uiNumOfChangeCount
   * is a long passed through.
   */
  public void KN_OnSubscriberConfigInfoChangeCB(SWIGTYPE_p_p_KN_SubscriberConfigInfo p_pSubscriberInfo, long uiNumOfChangeCount) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnSubscriberConfigInfoChangeCB(swigCPtr, this, SWIGTYPE_p_p_KN_SubscriberConfigInfo.getCPtr(p_pSubscriberInfo), uiNumOfChangeCount); else CdeApiJNI.Callback_KN_OnSubscriberConfigInfoChangeCBSwigExplicitCallback(swigCPtr, this, SWIGTYPE_p_p_KN_SubscriberConfigInfo.getCPtr(p_pSubscriberInfo), uiNumOfChangeCount);
  }

  /**
   * aStatus becomes a number; aError is an opaque pointer, so only its address goes down.
   */
  public void KN_OnSyncStatusChangeCB(KN_SYNC_STATUS aStatus, SWIGTYPE_p_void aError) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnSyncStatusChangeCB(swigCPtr, this, aStatus.swigValue(), SWIGTYPE_p_void.getCPtr(aError)); else CdeApiJNI.Callback_KN_OnSyncStatusChangeCBSwigExplicitCallback(swigCPtr, this, aStatus.swigValue(), SWIGTYPE_p_void.getCPtr(aError));
  }

  /**
   * Alert id, short flag and error number, in that order.
   */
  public void KN_OnUserCheckAlertDeliveryStatusCB(long aAlertID, short isDeliverySuccess, KN_ERROR aError) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnUserCheckAlertDeliveryStatusCB(swigCPtr, this, aAlertID, isDeliverySuccess, aError.swigValue()); else CdeApiJNI.Callback_KN_OnUserCheckAlertDeliveryStatusCBSwigExplicitCallback(swigCPtr, this, aAlertID, isDeliverySuccess, aError.swigValue());
  }

  /**
   * aUserUri is a Java String handed to the native entry as is; the check info goes as address and
   * object.
   */
  public void KN_OnUserCheckAlertRecievedCB(String aUserUri, KN_UserCheckInfo aUserCheckInfo) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnUserCheckAlertRecievedCB(swigCPtr, this, aUserUri, KN_UserCheckInfo.getCPtr(aUserCheckInfo), aUserCheckInfo); else CdeApiJNI.Callback_KN_OnUserCheckAlertRecievedCBSwigExplicitCallback(swigCPtr, this, aUserUri, KN_UserCheckInfo.getCPtr(aUserCheckInfo), aUserCheckInfo);
  }

  /**
   * bIsImpromtuVideoCall is a short flag and priv_answer_mode becomes its number.
   */
  public void KN_OnVideoCallIncomingCB(long callId, KN_CallInfo callInfo, short bIsImpromtuVideoCall, KN_MCVDEO_PRIV_ANSWER_MODE priv_answer_mode) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnVideoCallIncomingCB(swigCPtr, this, callId, KN_CallInfo.getCPtr(callInfo), callInfo, bIsImpromtuVideoCall, priv_answer_mode.swigValue()); else CdeApiJNI.Callback_KN_OnVideoCallIncomingCBSwigExplicitCallback(swigCPtr, this, callId, KN_CallInfo.getCPtr(callInfo), callInfo, bIsImpromtuVideoCall, priv_answer_mode.swigValue());
  }

  /**
   * The extended form carries its call data as an opaque pointer address only.
   */
  public void KN_OnVideoCallIncomingExtdCB(long callId, SWIGTYPE_p_void video_call_info) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnVideoCallIncomingExtdCB(swigCPtr, this, callId, SWIGTYPE_p_void.getCPtr(video_call_info)); else CdeApiJNI.Callback_KN_OnVideoCallIncomingExtdCBSwigExplicitCallback(swigCPtr, this, callId, SWIGTYPE_p_void.getCPtr(video_call_info));
  }

  /**
   * jsonStrForCallstate passes as a String and stats_index as an int; callState becomes its
   * number.
   */
  public void KN_OnVideoCallStatsChangeCB(long callid, String jsonStrForCallstate, int stats_index, VIDEO_STAT_INTO_TYPE_E callState) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnVideoCallStatsChangeCB(swigCPtr, this, callid, jsonStrForCallstate, stats_index, callState.swigValue()); else CdeApiJNI.Callback_KN_OnVideoCallStatsChangeCBSwigExplicitCallback(swigCPtr, this, callid, jsonStrForCallstate, stats_index, callState.swigValue());
  }

  /**
   * Four enums become numbers, aVideoCallDisconnectReason is a plain int rather than an enum, and
   * the talker info goes as address and object.
   */
  public void KN_OnVideoCallStatusChangeCB(long aCallID, KN_CALL_STATUS aStatus, KN_VIDEO_TRANSMISSION_STATUS aTransmissionStatus, KN_VIDEO_TRANSMISSION_STATUS_REASON aTransmissionStatusReason, KN_USER_TYPE aUserType, int aVideoCallDisconnectReason, KN_VideoTalkerInfo aTalkerInfo) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnVideoCallStatusChangeCB(swigCPtr, this, aCallID, aStatus.swigValue(), aTransmissionStatus.swigValue(), aTransmissionStatusReason.swigValue(), aUserType.swigValue(), aVideoCallDisconnectReason, KN_VideoTalkerInfo.getCPtr(aTalkerInfo), aTalkerInfo); else CdeApiJNI.Callback_KN_OnVideoCallStatusChangeCBSwigExplicitCallback(swigCPtr, this, aCallID, aStatus.swigValue(), aTransmissionStatus.swigValue(), aTransmissionStatusReason.swigValue(), aUserType.swigValue(), aVideoCallDisconnectReason, KN_VideoTalkerInfo.getCPtr(aTalkerInfo), aTalkerInfo);
  }

  /**
   * Like the other extended handlers: callid plus an opaque pointer address.
   */
  public void KN_OnVideoCallStatusChangeExtdCB(long callid, SWIGTYPE_p_void video_call_info) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnVideoCallStatusChangeExtdCB(swigCPtr, this, callid, SWIGTYPE_p_void.getCPtr(video_call_info)); else CdeApiJNI.Callback_KN_OnVideoCallStatusChangeExtdCBSwigExplicitCallback(swigCPtr, this, callid, SWIGTYPE_p_void.getCPtr(video_call_info));
  }

  /**
   * callInfo as address and object, then the answer mode number.
   */
  public void KN_OnVideoPullRequestIncomingCB(long callId, KN_CallInfo callInfo, KN_MCVDEO_PRIV_ANSWER_MODE mcvDeo_priv_ans_mode) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnVideoPullRequestIncomingCB(swigCPtr, this, callId, KN_CallInfo.getCPtr(callInfo), callInfo, mcvDeo_priv_ans_mode.swigValue()); else CdeApiJNI.Callback_KN_OnVideoPullRequestIncomingCBSwigExplicitCallback(swigCPtr, this, callId, KN_CallInfo.getCPtr(callInfo), callInfo, mcvDeo_priv_ans_mode.swigValue());
  }

  /**
   * param2 is an opaque pointer passed as address only.
   */
  public void KN_OnVideoPullRequestIncomingExtdCB(long callId, SWIGTYPE_p_void param2) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_OnVideoPullRequestIncomingExtdCB(swigCPtr, this, callId, SWIGTYPE_p_void.getCPtr(param2)); else CdeApiJNI.Callback_KN_OnVideoPullRequestIncomingExtdCBSwigExplicitCallback(swigCPtr, this, callId, SWIGTYPE_p_void.getCPtr(param2));
  }

  /**
   * param1 and param2 pass unchanged; errorCode becomes its number.
   */
  public void KN_onIpaDeliveryStatusCb(long param1, short param2, KN_ERROR errorCode) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_onIpaDeliveryStatusCb(swigCPtr, this, param1, param2, errorCode.swigValue()); else CdeApiJNI.Callback_KN_onIpaDeliveryStatusCbSwigExplicitCallback(swigCPtr, this, param1, param2, errorCode.swigValue());
  }

  /**
   * actionType becomes its number.
   */
  public void KN_WatchDogActionCB(app_action_type_enum actionType) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_WatchDogActionCB(swigCPtr, this, actionType.swigValue()); else CdeApiJNI.Callback_KN_WatchDogActionCBSwigExplicitCallback(swigCPtr, this, actionType.swigValue());
  }

  /**
   * Both key strings are handed to the native entry as Java Strings, with no conversion here.
   */
  public void KN_PLTUpdateSecureKeyInfoCB(String pTempKeyStr, String pKeyStr) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_PLTUpdateSecureKeyInfoCB(swigCPtr, this, pTempKeyStr, pKeyStr); else CdeApiJNI.Callback_KN_PLTUpdateSecureKeyInfoCBSwigExplicitCallback(swigCPtr, this, pTempKeyStr, pKeyStr);
  }

  /**
   * param1 passes as a long.
   */
  public void KN_PltStartGetSubConfigCB(long param1) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_PltStartGetSubConfigCB(swigCPtr, this, param1); else CdeApiJNI.Callback_KN_PltStartGetSubConfigCBSwigExplicitCallback(swigCPtr, this, param1);
  }

  /**
   * pClientFs is handed down as a String.
   */
  public void KN_PltPutClientFSForCC(String pClientFs) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_PltPutClientFSForCC(swigCPtr, this, pClientFs); else CdeApiJNI.Callback_KN_PltPutClientFSForCCSwigExplicitCallback(swigCPtr, this, pClientFs);
  }

  /**
   * event becomes its number and arg an address only.
   */
  public void KN_PltUpdateValueCB(KN_PLTUPDATE_VAL_T event, SWIGTYPE_p_void arg) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_PltUpdateValueCB(swigCPtr, this, event.swigValue(), SWIGTYPE_p_void.getCPtr(arg)); else CdeApiJNI.Callback_KN_PltUpdateValueCBSwigExplicitCallback(swigCPtr, this, event.swigValue(), SWIGTYPE_p_void.getCPtr(arg));
  }

  /**
   * The pager message info goes as address and object.
   */
  public void KN_onPagerModeMsgReceivedCb(KN_PagerMsgInfo pPagerMsgInfoPtr) {
    if (getClass() == Callback.class) CdeApiJNI.Callback_KN_onPagerModeMsgReceivedCb(swigCPtr, this, KN_PagerMsgInfo.getCPtr(pPagerMsgInfoPtr), pPagerMsgInfoPtr); else CdeApiJNI.Callback_KN_onPagerModeMsgReceivedCbSwigExplicitCallback(swigCPtr, this, KN_PagerMsgInfo.getCPtr(pPagerMsgInfoPtr), pPagerMsgInfoPtr);
  }

  /**
   * Creates the native object, owned by this Java object, then connects the director so native
   * code can reach overridden handlers.
   */
  public Callback() {
    this(CdeApiJNI.new_Callback(), true);
    // Needs swigCPtr and swigCMemOwn, so it must follow the this(...) call that sets them.
    CdeApiJNI.Callback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
