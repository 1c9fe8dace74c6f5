/*
 * Exposes the native engine's C-style API to Java as static methods. Each method converts its
 * arguments and forwards them to the matching native declaration in CdeApiJNI, returning that
 * call's result unchanged. Wrapper objects are reduced to raw addresses with getCPtr and enum
 * arguments to ints with swigValue() before the call. Struct wrappers are also passed as the Java
 * object itself. Most operations return a short status and report detail through a caller-supplied
 * error slot, which new_KN_ERROR allocates and get_enum_KN_ERROR reads. The new_* factories and
 * get_enum_* readers support an out-parameter pattern: allocate an opaque slot, pass it to a
 * getter, then read its int value.
 */
package com.kn.jni;

/**
 * Implementing CdeApiConstants puts every constant declared there in scope through this class. The
 * class declares no fields and keeps no Java-side state, so each result comes from the native
 * layer and nothing is cached between calls.
 */
public class CdeApi implements CdeApiConstants {
  /**
   * This overload has no call-screen argument and reaches a different native entry than the
   * four-argument form below. alertId and error cross only as addresses, so they must wrap storage
   * that is still valid when the native side runs.
   */
  public static short KN_SendInstantPersonalAlert(String memberId, SWIGTYPE_p_unsigned_int alertId, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_SendInstantPersonalAlert(memberId, SWIGTYPE_p_unsigned_int.getCPtr(alertId), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * Passing a null uiCallType throws NullPointerException from swigValue() before anything reaches
   * native code. The same holds for every enum-typed parameter in this class.
   */
  public static short KN_SendInstantPersonalAlert(String memberId, SWIGTYPE_p_unsigned_int alertId, KN_UI_CALL_SCREEN uiCallType, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_SendInstantPersonalAlert(memberId, SWIGTYPE_p_unsigned_int.getCPtr(alertId), uiCallType.swigValue(), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * Call-control methods take the call id as a Java long and forward it untouched. There is no
   * range or existence check on the Java side, so any validation of the id happens only in the
   * native call.
   */
  public static short KN_AcceptCall(long callId, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_AcceptCall(callId, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * The error slot comes before isAudioCall here, and the native call keeps that order. Because
   * one is a wrapper and the other a short, swapping them at a call site fails to compile rather
   * than misrouting a value.
   */
  public static short KN_AcceptVideoCall(long callId, SWIGTYPE_p__KN_ERROR error, short isAudioCall) {
    return CdeApiJNI.KN_AcceptVideoCall(callId, SWIGTYPE_p__KN_ERROR.getCPtr(error), isAudioCall);
  }

  /**
   * This method and KN_ReleaseFloor have the same two-argument shape. KN_GetFloorStatus takes the
   * same call id together with an opaque floor-status slot.
   */
  public static short KN_AcquireFloor(long callId, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_AcquireFloor(callId, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * Same shape as KN_AcquireFloor: the call id plus the error address, with the short status
   * returned directly and no other output.
   */
  public static short KN_AcquireHotMic(long callId, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_AcquireHotMic(callId, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * Takes only the error slot, so the short status and whatever lands in that slot are the
   * method's only outcome. The same holds for the other single-parameter operations such as
   * KN_AuthenticateUser and KN_Login.
   */
  public static short KN_ActivateService(SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_ActivateService(SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * tgsInfo is a pointer-to-pointer wrapper, so only its address crosses into native code. The
   * group entries behind it must be prepared before this call, since nothing here builds them.
   * listVersion travels as a plain long.
   */
  public static short KN_AddGroupsToTGScList(String listId, long listVersion, SWIGTYPE_p_p_KN_TGSc_Group_Info tgsInfo, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_AddGroupsToTGScList(listId, listVersion, SWIGTYPE_p_p_KN_TGSc_Group_Info.getCPtr(tgsInfo), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * count is forwarded as given and is not derived from members. The caller must keep it
   * consistent with the number of entries behind the members pointer.
   */
  public static short KN_AddMembers(String groupId, int count, SWIGTYPE_p_p__KN_MemberIdentity members, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_AddMembers(groupId, count, SWIGTYPE_p_p__KN_MemberIdentity.getCPtr(members), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * The struct wrapper is passed twice, once as its address from getCPtr and once as the object
   * itself. The object reference keeps the Java proxy reachable while the native call runs. Every
   * parameter here whose type is not an opaque SWIGTYPE pointer uses this pattern.
   */
  public static short KN_AddToFavorites(KN_FavoriteEntry favInfo, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_AddToFavorites(KN_FavoriteEntry.getCPtr(favInfo), favInfo, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_AuthenticateUser(SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_AuthenticateUser(SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_CancelUserProfileSelection(SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_CancelUserProfileSelection(SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * Only the enum's integer code reaches native code. The Java constants and the native
   * enumeration must therefore agree on numbering, because an out-of-range code passes through
   * this method without any check.
   */
  public static short KN_ChangeCallState(long callId, KN_CALL_STATE state, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_ChangeCallState(callId, state.swigValue(), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * status is an extra unsigned-int slot passed by address, separate from the short returned. A
   * caller therefore has two results to inspect after this call, plus the error slot.
   */
  public static short KN_ClearAllCallHistRecs(String groupId, SWIGTYPE_p_unsigned_int status, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_ClearAllCallHistRecs(groupId, SWIGTYPE_p_unsigned_int.getCPtr(status), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * grpId is a Java byte array handed over as-is, paired with the grpIdSize int slot passed by
   * address. type goes as its int code. name and memberCount pass through unchanged, and
   * memberCount is not checked against the entries behind members.
   */
  public static short KN_CreateGroup(KN_GRP_TYPE type, String name, int memberCount, SWIGTYPE_p_p__KN_MemberIdentity members, byte[] grpId, SWIGTYPE_p_int grpIdSize, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_CreateGroup(type.swigValue(), name, memberCount, SWIGTYPE_p_p__KN_MemberIdentity.getCPtr(members), grpId, SWIGTYPE_p_int.getCPtr(grpIdSize), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * Combines the TGSc group-entry pointer with a byte buffer and an int slot for the list id, plus
   * activeTGScList as a short flag. All seven arguments keep their order, and only tgsInfo,
   * listIdSize and error are converted to addresses.
   */
  public static short KN_CreateNewTGScList(String listName, long listVersion, SWIGTYPE_p_p_KN_TGSc_Group_Info tgsInfo, byte[] listId, SWIGTYPE_p_int listIdSize, short activeTGScList, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_CreateNewTGScList(listName, listVersion, SWIGTYPE_p_p_KN_TGSc_Group_Info.getCPtr(tgsInfo), listId, SWIGTYPE_p_int.getCPtr(listIdSize), activeTGScList, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_CurrentAppState(KN_APP_STATE state, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_CurrentAppState(state.swigValue(), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_DeleteGroup(String groupId, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_DeleteGroup(groupId, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * trxId is passed by address next to the session struct. The same unsigned-int slot type recurs
   * across the messaging, alert and call-setup methods, so one allocated slot type serves all of
   * them.
   */
  public static short KN_DeleteInboxMessage(KN_MIMessageSessionInfo sessionInfo, SWIGTYPE_p_unsigned_int trxId, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_DeleteInboxMessage(KN_MIMessageSessionInfo.getCPtr(sessionInfo), sessionInfo, SWIGTYPE_p_unsigned_int.getCPtr(trxId), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * memberIdList is a plain String array passed directly. count is forwarded on its own and is not
   * compared with memberIdList.length in this method, so the caller must keep the two in
   * agreement.
   */
  public static short KN_DeleteMembers(String groupId, int count, String[] memberIdList, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_DeleteMembers(groupId, count, memberIdList, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_DeleteTGScList(String listId, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_DeleteTGScList(listId, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_DetectSIMsCarrierType(KN_SimNwkCarrier_Info_List carrierInfoList, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_DetectSIMsCarrierType(KN_SimNwkCarrier_Info_List.getCPtr(carrierInfoList), carrierInfoList, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_DeviceIdentification(SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_DeviceIdentification(SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_DownloadAttachment(KN_MIAttachmentInfo attachmentInfo, SWIGTYPE_p_unsigned_int trxId, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_DownloadAttachment(KN_MIAttachmentInfo.getCPtr(attachmentInfo), attachmentInfo, SWIGTYPE_p_unsigned_int.getCPtr(trxId), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_DualAudioForSameTalker(short dualAudio, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_DualAudioForSameTalker(dualAudio, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_EnableStatsForVideoCall(short dumpStats, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_EnableStatsForVideoCall(dumpStats, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * This method takes a whole KN_CallDetail struct rather than a call id. KN_EndVideoCall below
   * instead takes a call id plus an isAudioCall short.
   */
  public static short KN_EndCall(KN_CallDetail callDetail, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_EndCall(KN_CallDetail.getCPtr(callDetail), callDetail, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_EndMediaTransmissionReq(long callId, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_EndMediaTransmissionReq(callId, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_EndVideoCall(long callId, short isAudioCall, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_EndVideoCall(callId, isAudioCall, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * One of the few methods with no error parameter, so the short result and whatever native code
   * writes into json_resp are the only outputs. Both JSON wrappers follow the address-plus-object
   * pattern, and key goes as a plain String.
   */
  public static short KN_ExecuteGenericAPI(String key, KN_Generic_JSON json_req, KN_Generic_JSON json_resp) {
    return CdeApiJNI.KN_ExecuteGenericAPI(key, KN_Generic_JSON.getCPtr(json_req), json_req, KN_Generic_JSON.getCPtr(json_resp), json_resp);
  }

  /**
   * Both fence structs use the address-plus-object pattern. trxId sits between the result struct
   * and the error slot, giving six native arguments in all.
   */
  public static short KN_FenceRequest(KN_Fence_Rec_Info send_fence_rec, KN_Fence_Info result_fence_info, SWIGTYPE_p_unsigned_int trxId, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_FenceRequest(KN_Fence_Rec_Info.getCPtr(send_fence_rec), send_fence_rec, KN_Fence_Info.getCPtr(result_fence_info), result_fence_info, SWIGTYPE_p_unsigned_int.getCPtr(trxId), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * Like KN_FetchUserProfiles and KN_DeviceIdentification, this takes only the error slot. The
   * method itself yields only a status and error detail; no fetched data can come back through its
   * arguments.
   */
  public static short KN_FetchAuthorizedUsers(SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_FetchAuthorizedUsers(SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_FetchClientSpecificDocument(KN_ClientSpcDocfetchInfo clientSpcDocfetchInfo, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_FetchClientSpecificDocument(KN_ClientSpcDocfetchInfo.getCPtr(clientSpcDocfetchInfo), clientSpcDocfetchInfo, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_FetchConfParticipantsInfo(KN_ConfParticipantsReq confParticipants, SWIGTYPE_p_unsigned_int trxId, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_FetchConfParticipantsInfo(KN_ConfParticipantsReq.getCPtr(confParticipants), confParticipants, SWIGTYPE_p_unsigned_int.getCPtr(trxId), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * getType is a raw int rather than an enum, so no swigValue() conversion applies. argc is
   * forwarded unchanged, and argStruct crosses only as the address of its pointer-to-pointer
   * wrapper. KN_UpdateGenericData mirrors this shape.
   */
  public static short KN_FetchGenericData(int getType, int argc, SWIGTYPE_p_p_KN_GenericArgStructure argStruct, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_FetchGenericData(getType, argc, SWIGTYPE_p_p_KN_GenericArgStructure.getCPtr(argStruct), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * type is converted with swigValue() first. callId comes after the list pointer here, unlike
   * most call-scoped methods where the call id leads.
   */
  public static short KN_FetchMCDAttachment(KN_ATTACHMENT_FETCH_REQUEST_TYPE type, SWIGTYPE_p_p__KN_MCDAttachmentFetchRequest list, long callId, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_FetchMCDAttachment(type.swigValue(), SWIGTYPE_p_p__KN_MCDAttachmentFetchRequest.getCPtr(list), callId, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_FetchUserProfiles(SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_FetchUserProfiles(SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * Mixes inputs and outputs. phNumber and context go in, formatInfo is a caller byte array with
   * its length given separately as infoSize, and phoneDigit is an int slot by address. infoSize is
   * not compared with formatInfo.length here.
   */
  public static short KN_Format_PhoneNumber(String phNumber, int context, byte[] formatInfo, int infoSize, SWIGTYPE_p_int phoneDigit, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_Format_PhoneNumber(phNumber, context, formatInfo, infoSize, SWIGTYPE_p_int.getCPtr(phoneDigit), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * type is an opaque bearer-type slot rather than an enum. A matching slot comes from
   * new_KN_BEARER_TYPE, and get_enum_KN_BEARER_TYPE reads its int value back.
   */
  public static short KN_GetActiveBearerType(SWIGTYPE_p_KN_BEARER_TYPE type, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetActiveBearerType(SWIGTYPE_p_KN_BEARER_TYPE.getCPtr(type), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * Buffer-plus-slot shape: featureSts is a byte array and featureStsSize an int slot passed by
   * address. No separate capacity argument is sent alongside the array.
   */
  public static short KN_GetActiveFeatureSet(byte[] featureSts, SWIGTYPE_p_int featureStsSize, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetActiveFeatureSet(featureSts, SWIGTYPE_p_int.getCPtr(featureStsSize), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetActiveTGScListId(byte[] listId, SWIGTYPE_p_int listIdSize, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetActiveTGScListId(listId, SWIGTYPE_p_int.getCPtr(listIdSize), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * size is forwarded as given. recDetails is the address of a pointer-to-pointer wrapper, so the
   * record array behind it must be set up by the caller beforehand.
   */
  public static short KN_GetAllCallHistThreads(int size, SWIGTYPE_p_p__KN_CallHistRecDetails recDetails, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetAllCallHistThreads(size, SWIGTYPE_p_p__KN_CallHistRecDetails.getCPtr(recDetails), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetAllContactsInfo(int iSnsLevelInfo, SWIGTYPE_p_p__KN_MemberInfo pAllContactsInfo, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetAllContactsInfo(iSnsLevelInfo, SWIGTYPE_p_p__KN_MemberInfo.getCPtr(pAllContactsInfo), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * The filter enum goes first as its int code, then iSnsLevelInfo, then the list address.
   * KN_GetFavoritesCount takes the same KN_FAVORITE_FILTER type, so a count and a listing can use
   * the same filter value.
   */
  public static short KN_GetAllFavoritesInfo(KN_FAVORITE_FILTER type, int iSnsLevelInfo, SWIGTYPE_p_p_KN_FavoriteEntry pAllFavoritesInfo, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetAllFavoritesInfo(type.swigValue(), iSnsLevelInfo, SWIGTYPE_p_p_KN_FavoriteEntry.getCPtr(pAllFavoritesInfo), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * Both data arguments are passed by address: fenceCount as an int slot and fenceInfo as a
   * pointer-to-pointer. KN_GetNumOfFences uses the same int-slot shape for its count.
   */
  public static short KN_GetAllFenceInfo(SWIGTYPE_p_int fenceCount, SWIGTYPE_p_p__KN_Fence_Info fenceInfo, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetAllFenceInfo(SWIGTYPE_p_int.getCPtr(fenceCount), SWIGTYPE_p_p__KN_Fence_Info.getCPtr(fenceInfo), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * The group filter is shared with KN_GetNumOfGroups, so the same KN_GRP_FILTER_TYPE constant can
   * drive both the count query and this listing.
   */
  public static short KN_GetAllGroupsInfo(KN_GRP_FILTER_TYPE type, int iSnsLevelInfo, SWIGTYPE_p_p__KN_GroupInfo pAllGroupsInfo, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetAllGroupsInfo(type.swigValue(), iSnsLevelInfo, SWIGTYPE_p_p__KN_GroupInfo.getCPtr(pAllGroupsInfo), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetAllTGScLists(long priority, SWIGTYPE_p_p_KN_TGSc_List_Info listInfo, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetAllTGScLists(priority, SWIGTYPE_p_p_KN_TGSc_List_Info.getCPtr(listInfo), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * Reading uses an opaque slot, while KN_SetAutoLoginState takes the Java enum directly. The two
   * directions therefore use different types for the same state, and get_enum_KN_AUTOLOGIN_STATE
   * turns the slot back into an int.
   */
  public static short KN_GetAutoLoginState(SWIGTYPE_p_KN_AUTOLOGIN_STATE state, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetAutoLoginState(SWIGTYPE_p_KN_AUTOLOGIN_STATE.getCPtr(state), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * Three parallel buffers are sent in the order 0, 1, 2. Each has its own byte array, its
   * capacity as an int and its used-length slot by address. For example, three 64-byte arrays are
   * sent with 64 as each dialplanSize value, making ten native arguments with error.
   */
  public static short KN_GetCDEDialPlan(byte[] dialPlan0, int dialplanSize0, SWIGTYPE_p_int dialplanLen0, byte[] dialPlan1, int dialplanSize1, SWIGTYPE_p_int dialplanLen1, byte[] dialPlan2, int dialplanSize2, SWIGTYPE_p_int dialplanLen2, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetCDEDialPlan(dialPlan0, dialplanSize0, SWIGTYPE_p_int.getCPtr(dialplanLen0), dialPlan1, dialplanSize1, SWIGTYPE_p_int.getCPtr(dialplanLen1), dialPlan2, dialplanSize2, SWIGTYPE_p_int.getCPtr(dialplanLen2), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * callHRDetails follows the address-plus-object pattern, so a single record struct is supplied
   * for the call id rather than a list pointer.
   */
  public static short KN_GetCallHistRecDetails(long callId, KN_CallHistRecDetails callHRDetails, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetCallHistRecDetails(callId, KN_CallHistRecDetails.getCPtr(callHRDetails), callHRDetails, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetCallHistThreadParticipants(String kuid, KN_CallHistCallParticipants callHThreadParts, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetCallHistThreadParticipants(kuid, KN_CallHistCallParticipants.getCPtr(callHThreadParts), callHThreadParts, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * kuid and size go through unchanged. The record array behind cahHRec is reached only through
   * its pointer-to-pointer address.
   */
  public static short KN_GetCallHistThreadedCallRecs(String kuid, int size, SWIGTYPE_p_p__KN_CallHistRec cahHRec, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetCallHistThreadedCallRecs(kuid, size, SWIGTYPE_p_p__KN_CallHistRec.getCPtr(cahHRec), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * iCallInfo is a KN_CallInfo struct passed as address and object. KN_MakeCall, KN_MakeVideoCall
   * and KN_MidCallAdd take this same type as their request.
   */
  public static short KN_GetCallInfo(long callId, KN_CallInfo iCallInfo, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetCallInfo(callId, KN_CallInfo.getCPtr(iCallInfo), iCallInfo, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * The same KN_CampInfo struct type is used here and by KN_SetCampInfo, so one wrapper can be
   * read into and written from.
   */
  public static short KN_GetCampInfo(KN_CampInfo iCampInfo, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetCampInfo(KN_CampInfo.getCPtr(iCampInfo), iCampInfo, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * Capacity comes before the buffer here (groupIdSize, then groupId), the reverse of
   * KN_GetSubscriberName's order. grpIdSizeUsed is the int slot passed by address.
   */
  public static short KN_GetCampedGroupId(int groupIdSize, byte[] groupId, SWIGTYPE_p_int grpIdSizeUsed, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetCampedGroupId(groupIdSize, groupId, SWIGTYPE_p_int.getCPtr(grpIdSizeUsed), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * Reads the camping state through an opaque slot. That slot is allocated by new_KN_CAMPING_STATE
   * and decoded by get_enum_KN_CAMPING_STATE, while KN_SetCampingState takes the Java enum.
   */
  public static short KN_GetCampingState(SWIGTYPE_p_KN_CAMPING_STATE state, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetCampingState(SWIGTYPE_p_KN_CAMPING_STATE.getCPtr(state), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetCarrierType(SWIGTYPE_p_KN_CARRIER_TYPE type, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetCarrierType(SWIGTYPE_p_KN_CARRIER_TYPE.getCPtr(type), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetChannelGroupCount(SWIGTYPE_p_unsigned_int cgCount, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetChannelGroupCount(SWIGTYPE_p_unsigned_int.getCPtr(cgCount), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * retryTimer is a long forwarded unchanged. The same parameter appears on KN_GetTGScList,
   * KN_Regroup_GetAllRegroupParticipants and KN_StartFileBulkDownload.
   */
  public static short KN_GetChannelGroupList(SWIGTYPE_p_p_KN_Channel_Group_Info cgInfoList, long retryTimer, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetChannelGroupList(SWIGTYPE_p_p_KN_Channel_Group_Info.getCPtr(cgInfoList), retryTimer, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetClientType(SWIGTYPE_p_KN_CLIENT_TYPE type, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetClientType(SWIGTYPE_p_KN_CLIENT_TYPE.getCPtr(type), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * value is typed only as an opaque void pointer. Nothing on the Java side ties the storage it
   * wraps to the key passed, so matching the two is the caller's responsibility.
   */
  public static short KN_GetConfigInfo(KN_CONFIG_INFO_TYPE key, SWIGTYPE_p_void value, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetConfigInfo(key.swigValue(), SWIGTYPE_p_void.getCPtr(value), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * infoType is a plain long, not an enum, so it is forwarded without conversion. DeliveryReport
   * uses the address-plus-object pattern.
   */
  public static short KN_GetDeliveryReport(String inMsgId, long infoType, KN_Delivery_Report DeliveryReport, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetDeliveryReport(inMsgId, infoType, KN_Delivery_Report.getCPtr(DeliveryReport), DeliveryReport, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetDeviceActState(SWIGTYPE_p_KN_DEV_ACT_STATE state, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetDeviceActState(SWIGTYPE_p_KN_DEV_ACT_STATE.getCPtr(state), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetDeviceLoginType(SWIGTYPE_p_KN_DEV_LOGIN_TYPE type, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetDeviceLoginType(SWIGTYPE_p_KN_DEV_LOGIN_TYPE.getCPtr(type), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * The state slot is the opaque KN_SUPPL_SERVICE_STATE type read by
   * get_enum_KN_SUPPL_SERVICE_STATE. The setter KN_SetDiscreteListeningState takes the Java enum
   * of the same name instead.
   */
  public static short KN_GetDiscreteListeningServiceState(String uuid, SWIGTYPE_p__KN_SUPPL_SERVICE_STATE msgCC_status, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetDiscreteListeningServiceState(uuid, SWIGTYPE_p__KN_SUPPL_SERVICE_STATE.getCPtr(msgCC_status), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * messageId is a String array with documentIdSize passed separately. DocumentList is the same
   * KN_DocumentList type used by the history, insert and update-by-id methods.
   */
  public static short KN_GetDocumentsById(String[] messageId, int documentIdSize, KN_DocumentList DocumentList, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetDocumentsById(messageId, documentIdSize, KN_DocumentList.getCPtr(DocumentList), DocumentList, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * signalingFeature is a byte array with no size or used-length slot beside it, unlike the
   * buffer-plus-slot form of KN_GetActiveFeatureSet.
   */
  public static short KN_GetEngineActiveFeatureSet(byte[] signalingFeature, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetEngineActiveFeatureSet(signalingFeature, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetEngineBuildInfo(KN_EngineBuildInfo EngineBuildInfo, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetEngineBuildInfo(KN_EngineBuildInfo.getCPtr(EngineBuildInfo), EngineBuildInfo, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetFavoritesCount(KN_FAVORITE_FILTER type, SWIGTYPE_p_int favoriteCount, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetFavoritesCount(type.swigValue(), SWIGTYPE_p_int.getCPtr(favoriteCount), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetFenceInfo(String fenceName, KN_Fence_Info result_fence_info, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetFenceInfo(fenceName, KN_Fence_Info.getCPtr(result_fence_info), result_fence_info, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetFloorStatus(long callId, SWIGTYPE_p__KN_FLOOR_STATUS floorStatus, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetFloorStatus(callId, SWIGTYPE_p__KN_FLOOR_STATUS.getCPtr(floorStatus), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * Two separate int slots are passed by address, Freq_count then MaxFreq, before error. Each
   * needs its own allocated slot.
   */
  public static short KN_GetGroupAstroConvtlListCount(String groupId, SWIGTYPE_p_int Freq_count, SWIGTYPE_p_int MaxFreq, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetGroupAstroConvtlListCount(groupId, SWIGTYPE_p_int.getCPtr(Freq_count), SWIGTYPE_p_int.getCPtr(MaxFreq), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * Carries the widest argument set of the group queries: the group-info struct, a count, the
   * member-info pointer and memberEventType as a short. All are forwarded in declared order,
   * giving eight native arguments.
   */
  public static short KN_GetGroupInfo(String groupId, KN_GroupInfo groupInfo, int count, SWIGTYPE_p_p__KN_MemberInfo iMembersInfo, short memberEventType, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetGroupInfo(groupId, KN_GroupInfo.getCPtr(groupInfo), groupInfo, count, SWIGTYPE_p_p__KN_MemberInfo.getCPtr(iMembersInfo), memberEventType, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * limit is a short capacity for groupName, and groupNameSizeUsed is an int slot.
   * KN_GetMemberName uses the same limit, buffer and slot triple after its two ids.
   */
  public static short KN_GetGroupName(String groupId, short limit, byte[] groupName, SWIGTYPE_p_int groupNameSizeUsed, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetGroupName(groupId, limit, groupName, SWIGTYPE_p_int.getCPtr(groupNameSizeUsed), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetGroupStatus(String groupId, SWIGTYPE_p_KN_GRP_STATUS status, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetGroupStatus(groupId, SWIGTYPE_p_KN_GRP_STATUS.getCPtr(status), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetGroupStatusMessageValues(String groupId, int status_count, SWIGTYPE_p_p__KN_StatusMessageValue status_list, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetGroupStatusMessageValues(groupId, status_count, SWIGTYPE_p_p__KN_StatusMessageValue.getCPtr(status_list), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetGroupType(String groupId, SWIGTYPE_p__KN_GRP_TYPE type, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetGroupType(groupId, SWIGTYPE_p__KN_GRP_TYPE.getCPtr(type), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetGrpMemberLocationInfo(String grpId, int memCount, SWIGTYPE_p_p__KN_MemberLocInfo pMemList, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetGrpMemberLocationInfo(grpId, memCount, SWIGTYPE_p_p__KN_MemberLocInfo.getCPtr(pMemList), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * Four struct wrappers each contribute an address and an object, and error follows them. The
   * native call therefore receives nine arguments before mdn_list, which comes last as a plain
   * String array.
   */
  public static short KN_GetHistoryDocumentsInThread(KN_InboxThreadInfo inboxThreadInfo, KN_FetchCriteria fetchCri, KN_MessageStoreProfileIndexList messageId_indexList, KN_DocumentList DocumentList, SWIGTYPE_p__KN_ERROR error, String[] mdn_list) {
    return CdeApiJNI.KN_GetHistoryDocumentsInThread(KN_InboxThreadInfo.getCPtr(inboxThreadInfo), inboxThreadInfo, KN_FetchCriteria.getCPtr(fetchCri), fetchCri, KN_MessageStoreProfileIndexList.getCPtr(messageId_indexList), messageId_indexList, KN_DocumentList.getCPtr(DocumentList), DocumentList, SWIGTYPE_p__KN_ERROR.getCPtr(error), mdn_list);
  }

  /**
   * Same pattern as KN_GetHistoryDocumentsInThread without the thread struct. Three wrappers give
   * six arguments and error makes seven, all ahead of mdn_list.
   */
  public static short KN_GetHistoryThreads(KN_FetchCriteria fetchCri, KN_MessageStoreProfileIndexList messageId_indexList, KN_DocumentList DocumentList, SWIGTYPE_p__KN_ERROR error, String[] mdn_list) {
    return CdeApiJNI.KN_GetHistoryThreads(KN_FetchCriteria.getCPtr(fetchCri), fetchCri, KN_MessageStoreProfileIndexList.getCPtr(messageId_indexList), messageId_indexList, KN_DocumentList.getCPtr(DocumentList), DocumentList, SWIGTYPE_p__KN_ERROR.getCPtr(error), mdn_list);
  }

  public static short KN_GetIdOfContactGroup(int grpsizeToFill, String groupId, SWIGTYPE_p_int grpSize, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetIdOfContactGroup(grpsizeToFill, groupId, SWIGTYPE_p_int.getCPtr(grpSize), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * pKUIDPrefix is a byte array and iBuffLen an int slot by address. No capacity value is sent
   * separately.
   */
  public static short KN_GetKUIDPrefix(byte[] pKUIDPrefix, SWIGTYPE_p_int iBuffLen, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetKUIDPrefix(pKUIDPrefix, SWIGTYPE_p_int.getCPtr(iBuffLen), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetLocationPublishInterval(SWIGTYPE_p_int time_interval, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetLocationPublishInterval(SWIGTYPE_p_int.getCPtr(time_interval), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * Returns a plain int straight from native code, with no status or error slot. This method
   * offers no separate signal to tell a failure apart from a returned value.
   */
  public static int KN_GetMaxAdhocGrpSizeValue() {
    return CdeApiJNI.KN_GetMaxAdhocGrpSizeValue();
  }

  /**
   * fav_type uses KN_FAVORITE_TYPE, a different enum from the KN_FAVORITE_FILTER taken by the
   * favorites listing and count methods.
   */
  public static short KN_GetMaxFavoriteCount(KN_FAVORITE_TYPE fav_type, SWIGTYPE_p_int max_fav_count, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetMaxFavoriteCount(fav_type.swigValue(), SWIGTYPE_p_int.getCPtr(max_fav_count), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * KN_GRP_TYPE is shared with KN_CreateGroup and KN_GetMaxGroupsLimit, so the limits looked up
   * here use the same enum codes a group is created with.
   */
  public static short KN_GetMaxGroupMembersLimit(KN_GRP_TYPE type, SWIGTYPE_p_int max_grp_count, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetMaxGroupMembersLimit(type.swigValue(), SWIGTYPE_p_int.getCPtr(max_grp_count), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetMaxGroupsLimit(KN_GRP_TYPE type, SWIGTYPE_p_int max_grp_count, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetMaxGroupsLimit(type.swigValue(), SWIGTYPE_p_int.getCPtr(max_grp_count), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetMaxNumOfContacts(SWIGTYPE_p_int max_conts, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetMaxNumOfContacts(SWIGTYPE_p_int.getCPtr(max_conts), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetMemberInfo(String groupId, String memberId, KN_MemberInfo iMemberInfo, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetMemberInfo(groupId, memberId, KN_MemberInfo.getCPtr(iMemberInfo), iMemberInfo, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * groupId and memberId go through as Strings, followed by the short limit, the name buffer and
   * the used-size slot. This is the member-level counterpart of KN_GetGroupName.
   */
  public static short KN_GetMemberName(String groupId, String memberId, short limit, byte[] memberName, SWIGTYPE_p_int userNameSizeUsed, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetMemberName(groupId, memberId, limit, memberName, SWIGTYPE_p_int.getCPtr(userNameSizeUsed), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * presence is an opaque KN_PRESENCE_STATUS slot, the same type KN_GetSubscriberPresenceStatus
   * uses. get_enum_KN_PRESENCE_STATUS reads either one.
   */
  public static short KN_GetMemberPresenceStatus(String memberId, SWIGTYPE_p_KN_PRESENCE_STATUS presence, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetMemberPresenceStatus(memberId, SWIGTYPE_p_KN_PRESENCE_STATUS.getCPtr(presence), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * Counts for TGSc lists use unsigned-int slots, while the contact and group counts nearby use
   * int slots. The matching slot type must be allocated for each.
   */
  public static short KN_GetNoOfGroupsInTGScList(String listId, SWIGTYPE_p_unsigned_int noOfGroups, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetNoOfGroupsInTGScList(listId, SWIGTYPE_p_unsigned_int.getCPtr(noOfGroups), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetNoOfTGScLists(SWIGTYPE_p_unsigned_int noOfTGScList, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetNoOfTGScLists(SWIGTYPE_p_unsigned_int.getCPtr(noOfTGScList), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetNumOfCallHistThreadedCallRecs(String kuid, SWIGTYPE_p_int numCallHistRec, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetNumOfCallHistThreadedCallRecs(kuid, SWIGTYPE_p_int.getCPtr(numCallHistRec), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetNumOfCallHistThreads(SWIGTYPE_p_int numCallHistThd, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetNumOfCallHistThreads(SWIGTYPE_p_int.getCPtr(numCallHistThd), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * Both arguments before error are int slots passed by address, including ServiceType. Unlike
   * KN_GetNumOfGroups, the selector here is not a Java enum.
   */
  public static short KN_GetNumOfContactByType(SWIGTYPE_p_int ServiceType, SWIGTYPE_p_int iNumOfContacts, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetNumOfContactByType(SWIGTYPE_p_int.getCPtr(ServiceType), SWIGTYPE_p_int.getCPtr(iNumOfContacts), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetNumOfContactMembers(SWIGTYPE_p_int iNumOfContacts, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetNumOfContactMembers(SWIGTYPE_p_int.getCPtr(iNumOfContacts), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetNumOfFences(SWIGTYPE_p_int fence_count, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetNumOfFences(SWIGTYPE_p_int.getCPtr(fence_count), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetNumOfGroupMembers(String groupId, SWIGTYPE_p_int iNumOfMembers, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetNumOfGroupMembers(groupId, SWIGTYPE_p_int.getCPtr(iNumOfMembers), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetNumOfGroupStatusMessages(String groupId, SWIGTYPE_p_unsigned_int status_count, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetNumOfGroupStatusMessages(groupId, SWIGTYPE_p_unsigned_int.getCPtr(status_count), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * Pairs with KN_GetAllGroupsInfo through the shared KN_GRP_FILTER_TYPE. The count lands in an
   * int slot rather than in the short result.
   */
  public static short KN_GetNumOfGroups(KN_GRP_FILTER_TYPE type, SWIGTYPE_p_int iNumOfGroups, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetNumOfGroups(type.swigValue(), SWIGTYPE_p_int.getCPtr(iNumOfGroups), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * The mdn buffer is passed as-is with only a used-size slot beside it. KN_GetSelfMobileNumber
   * and KN_GetTUSMSAddress share this two-argument shape.
   */
  public static short KN_GetProfileMDN(byte[] mdn, SWIGTYPE_p_int mdnSizeUsed, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetProfileMDN(mdn, SWIGTYPE_p_int.getCPtr(mdnSizeUsed), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * Paired by type with KN_SetSelectedProfile, so the same KN_UserProfile wrapper class serves
   * both reading and writing the profile.
   */
  public static short KN_GetSelectedProfile(KN_UserProfile usrProfile, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetSelectedProfile(KN_UserProfile.getCPtr(usrProfile), usrProfile, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetSelfMobileNumber(byte[] mobileNumber, SWIGTYPE_p_int mobileNumSizeUsed, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetSelfMobileNumber(mobileNumber, SWIGTYPE_p_int.getCPtr(mobileNumSizeUsed), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetSelfNameBlockingStatus(SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetSelfNameBlockingStatus(SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * pPermissions is a single struct wrapper, yet arrLen is passed with it. arrLen is forwarded
   * unchanged and checked against nothing here.
   */
  public static short KN_GetSubscriberGroupCallPermission(String grpId, KN_CallPermissionInfo pPermissions, int arrLen, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetSubscriberGroupCallPermission(grpId, KN_CallPermissionInfo.getCPtr(pPermissions), pPermissions, arrLen, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * The buffer comes first, then its capacity userNameSize, then the used-size slot. This is the
   * reverse of KN_GetCampedGroupId's capacity-first order.
   */
  public static short KN_GetSubscriberName(byte[] userName, int userNameSize, SWIGTYPE_p_int userNameSizeUsed, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetSubscriberName(userName, userNameSize, SWIGTYPE_p_int.getCPtr(userNameSizeUsed), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetSubscriberPresenceStatus(SWIGTYPE_p_KN_PRESENCE_STATUS prOut, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetSubscriberPresenceStatus(SWIGTYPE_p_KN_PRESENCE_STATUS.getCPtr(prOut), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetSubscriptionStatus(SWIGTYPE_p_KN_SUBSCRIPTION_STATUS status, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetSubscriptionStatus(SWIGTYPE_p_KN_SUBSCRIPTION_STATUS.getCPtr(status), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetSubscriptionType(SWIGTYPE_p_KN_SUBSCRIPTION_TYPE type, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetSubscriptionType(SWIGTYPE_p_KN_SUBSCRIPTION_TYPE.getCPtr(type), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetSupportedSourcesForVideoCall(KN_VideoSourceList res, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetSupportedSourcesForVideoCall(KN_VideoSourceList.getCPtr(res), res, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * listInfo is a struct wrapper sent as address and object, while tgScInfo is a
   * pointer-to-pointer sent as address only. retryTimer sits between them and error.
   */
  public static short KN_GetTGScList(String listId, KN_TGSc_List_Info listInfo, SWIGTYPE_p_p_KN_TGSc_Group_Info tgScInfo, long retryTimer, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetTGScList(listId, KN_TGSc_List_Info.getCPtr(listInfo), listInfo, SWIGTYPE_p_p_KN_TGSc_Group_Info.getCPtr(tgScInfo), retryTimer, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * Takes only the error slot, so any mode value can come back only through the short result.
   * KN_SetTGScMode sets it as a short flag.
   */
  public static short KN_GetTGScMode(SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetTGScMode(SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetTUSMSAddress(byte[] Address, SWIGTYPE_p_int AddressSizeUsed, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetTUSMSAddress(Address, SWIGTYPE_p_int.getCPtr(AddressSizeUsed), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * objTalkerInfo follows the address-plus-object pattern and is tied to the call id given first.
   */
  public static short KN_GetTalkerInfo(long callId, KN_TalkerInfo objTalkerInfo, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetTalkerInfo(callId, KN_TalkerInfo.getCPtr(objTalkerInfo), objTalkerInfo, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_GetTargetUserServiceState(String uuid, SWIGTYPE_p__KN_SUPPL_SERVICE_STATE targetUser_status, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_GetTargetUserServiceState(uuid, SWIGTYPE_p__KN_SUPPL_SERVICE_STATE.getCPtr(targetUser_status), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_InCallDTMF(long callId, String toneValue, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_InCallDTMF(callId, toneValue, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * KN_InitEngine, KN_StartEngine, KN_StopEngine and KN_ShutdownEngine are the engine lifecycle
   * entry points. Nothing in this class records which of them has run, so calling them out of
   * order is not prevented on the Java side.
   */
  public static short KN_InitAlarmEngine(short signalingFeature, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_InitAlarmEngine(signalingFeature, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_InitEngine(SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_InitEngine(SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * msgStorage is a short forwarded unchanged ahead of the document list. KN_UpdateDocumentsById
   * takes the list without it.
   */
  public static short KN_InsertDocumentsById(short msgStorage, KN_DocumentList document_list, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_InsertDocumentsById(msgStorage, KN_DocumentList.getCPtr(document_list), document_list, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_IsFavorite(String uuid, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_IsFavorite(uuid, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * No error slot here. eventRespData is an untyped void address and eventResp goes as its int
   * code, so the short result is the only outcome.
   */
  public static short KN_KAPBtSendMsgResp(kap_bt_event_resp_enum eventResp, SWIGTYPE_p_void eventRespData) {
    return CdeApiJNI.KN_KAPBtSendMsgResp(eventResp.swigValue(), SWIGTYPE_p_void.getCPtr(eventRespData));
  }

  /**
   * Unlike KN_KAPBtSendMsgResp, this method does take an error slot. eventData is still an untyped
   * void address.
   */
  public static short KN_KAPBtSendMsgWithParam(kn_kap_bt_outgoing_acc_event_enum eventType, SWIGTYPE_p_void eventData, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_KAPBtSendMsgWithParam(eventType.swigValue(), SWIGTYPE_p_void.getCPtr(eventData), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_Login(SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_Login(SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * trxId and traceId are separate unsigned-int slots passed by address. KN_MakeVideoCall below
   * takes only trxId, and KN_MidCallAdd takes both but has no uiCallType.
   */
  public static short KN_MakeCall(KN_CallInfo callInfo, SWIGTYPE_p_unsigned_int trxId, SWIGTYPE_p_unsigned_int traceId, KN_UI_CALL_SCREEN uiCallType, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_MakeCall(KN_CallInfo.getCPtr(callInfo), callInfo, SWIGTYPE_p_unsigned_int.getCPtr(trxId), SWIGTYPE_p_unsigned_int.getCPtr(traceId), uiCallType.swigValue(), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_MakeVideoCall(KN_CallInfo callInfo, SWIGTYPE_p_unsigned_int trxId, KN_UI_CALL_SCREEN uiCallType, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_MakeVideoCall(KN_CallInfo.getCPtr(callInfo), callInfo, SWIGTYPE_p_unsigned_int.getCPtr(trxId), uiCallType.swigValue(), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_MidCallAdd(KN_CallInfo callInfo, SWIGTYPE_p_unsigned_int trxId, SWIGTYPE_p_unsigned_int traceId, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_MidCallAdd(KN_CallInfo.getCPtr(callInfo), callInfo, SWIGTYPE_p_unsigned_int.getCPtr(trxId), SWIGTYPE_p_unsigned_int.getCPtr(traceId), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * mute is a short flag here and in KN_PauseSpeakerForVideo. Both take the long call id first.
   */
  public static short KN_MuteMicForVideo(long callId, short mute, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_MuteMicForVideo(callId, mute, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_PauseSpeakerForVideo(long callId, short mute, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_PauseSpeakerForVideo(callId, mute, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * void with no error slot, so a native failure cannot be reported through this method.
   * KN_ResumeVideoOnAppFG is the counterpart with the same int-flag shape.
   */
  public static void KN_PauseVideoOnAppBG(int isPauseApp) {
    CdeApiJNI.KN_PauseVideoOnAppBG(isPauseApp);
  }

  /**
   * Combines every output kind in one call. It sends the push struct as address and object, a byte
   * array with an int used-size slot, and a KN_PNS_TYPE slot whose value get_enum_KN_PNS_TYPE
   * reads.
   */
  public static short KN_ProcessPushNotificationMsg(KN_PushNotificationMessage PushMsgParams, byte[] ppscid, SWIGTYPE_p_int ppscSizeUsed, SWIGTYPE_p_KN_PNS_TYPE ProcessRequestStatus, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_ProcessPushNotificationMsg(KN_PushNotificationMessage.getCPtr(PushMsgParams), PushMsgParams, ppscid, SWIGTYPE_p_int.getCPtr(ppscSizeUsed), SWIGTYPE_p_KN_PNS_TYPE.getCPtr(ProcessRequestStatus), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_ReConnect(SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_ReConnect(SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_ReceiveMediaTransmission(long callId, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_ReceiveMediaTransmission(callId, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * regroup_id is a byte array here, whereas KN_Regroup_Delete and KN_Regroup_Update take the id
   * as a String. Moving an id between them needs a charset-based conversion in Java. mdn_list
   * comes last, after error.
   */
  public static short KN_Regroup_Create(KN_Regroup_RequestInfo regroup_req_info, byte[] regroup_id, SWIGTYPE_p_unsigned_int timer_val, SWIGTYPE_p__KN_ERROR error, String[] mdn_list) {
    return CdeApiJNI.KN_Regroup_Create(KN_Regroup_RequestInfo.getCPtr(regroup_req_info), regroup_req_info, regroup_id, SWIGTYPE_p_unsigned_int.getCPtr(timer_val), SWIGTYPE_p__KN_ERROR.getCPtr(error), mdn_list);
  }

  public static short KN_Regroup_Delete(String regroup_id, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_Regroup_Delete(regroup_id, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * Unlike KN_GetAllGroupsInfo, iSnsLevelInfo comes after the result pointer here, and the native
   * call keeps that order.
   */
  public static short KN_Regroup_GetAllReGroupsInfo(KN_REGROUP_TYPE type, SWIGTYPE_p_p_KN_Regroup_ResponseInfo regInfo, int iSnsLevelInfo, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_Regroup_GetAllReGroupsInfo(type.swigValue(), SWIGTYPE_p_p_KN_Regroup_ResponseInfo.getCPtr(regInfo), iSnsLevelInfo, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * mdn_list sits between the regroup id and retryTimer rather than at the end, and is passed as a
   * plain String array.
   */
  public static short KN_Regroup_GetAllRegroupParticipants(String ReGionupId, String[] mdn_list, long retryTimer, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_Regroup_GetAllRegroupParticipants(ReGionupId, mdn_list, retryTimer, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_Regroup_GetNumOfReGroups(KN_REGROUP_TYPE type, SWIGTYPE_p_int iNumOfGroups, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_Regroup_GetNumOfReGroups(type.swigValue(), SWIGTYPE_p_int.getCPtr(iNumOfGroups), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * Two String arrays come last, mdn_list_add then mdn_list_del, forwarded in that order after
   * error. Swapping them at a call site still compiles, because both are String[].
   */
  public static short KN_Regroup_Update(String regroup_id, KN_Regroup_RequestInfo regroup_req_info, SWIGTYPE_p__KN_ERROR error, String[] mdn_list_add, String[] mdn_list_del) {
    return CdeApiJNI.KN_Regroup_Update(regroup_id, KN_Regroup_RequestInfo.getCPtr(regroup_req_info), regroup_req_info, SWIGTYPE_p__KN_ERROR.getCPtr(error), mdn_list_add, mdn_list_del);
  }

  public static short KN_RejectCall(long callId, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_RejectCall(callId, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_RejectVideoCall(long callId, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_RejectVideoCall(callId, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * Counterpart of KN_AcquireFloor with the same call id and error shape.
   */
  public static short KN_ReleaseFloor(long callId, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_ReleaseFloor(callId, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * KN_SetCampedGroup and this method both take only the group id and error. KN_GetCampedGroupId
   * reads the current id into a byte buffer.
   */
  public static short KN_RemoveCampedGroup(String groupId, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_RemoveCampedGroup(groupId, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_RemoveFromFavorites(String memberID, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_RemoveFromFavorites(memberID, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * groupIds is a plain String array with no count beside it, unlike KN_AddGroupsToTGScList, which
   * takes a pointer-to-pointer entry list.
   */
  public static short KN_RemoveGroupsFromTGScList(String listId, long listVersion, String[] groupIds, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_RemoveGroupsFromTGScList(listId, listVersion, groupIds, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static void KN_ResumeVideoOnAppFG(int isResumeApp) {
    CdeApiJNI.KN_ResumeVideoOnAppFG(isResumeApp);
  }

  public static short KN_SendDevicePresenceAndCapability(KN_DevicePresenceAndCapability DevicePrCaps, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_SendDevicePresenceAndCapability(KN_DevicePresenceAndCapability.getCPtr(DevicePrCaps), DevicePrCaps, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_SendDeviceTelemetryDetails(KN_DeviceTelemetryDetails arg, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_SendDeviceTelemetryDetails(KN_DeviceTelemetryDetails.getCPtr(arg), arg, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * mdn comes first as a String, then the trxId slot, then the alert struct as address and object.
   * KN_SendUserCheckAlert uses the identical order with KN_UserCheckInfo.
   */
  public static short KN_SendEmergencyAlert(String mdn, SWIGTYPE_p_unsigned_int trxId, KN_EmergencyAlertInfo eme_info, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_SendEmergencyAlert(mdn, SWIGTYPE_p_unsigned_int.getCPtr(trxId), KN_EmergencyAlertInfo.getCPtr(eme_info), eme_info, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * receiptType goes as its int code between the message struct and trxId. The same
   * KN_DATA_MSG_RECEIPT_TYPE is used by the short-data and file-distribution senders.
   */
  public static short KN_SendFileDistributionDispMessage(KN_DataMessageInfo fileTransferInfo, KN_DATA_MSG_RECEIPT_TYPE receiptType, SWIGTYPE_p_unsigned_int trxId, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_SendFileDistributionDispMessage(KN_DataMessageInfo.getCPtr(fileTransferInfo), fileTransferInfo, receiptType.swigValue(), SWIGTYPE_p_unsigned_int.getCPtr(trxId), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_SendPrivacyOptStatus(KN_SUB_PRIVACY_OPT_STAUS status, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_SendPrivacyOptStatus(status.swigValue(), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * payloadContent is a struct sent before receiptType, and shortDataPayload, a
   * pointer-to-pointer, comes after error as the last argument. That gives eight native arguments
   * in this order.
   */
  public static short KN_SendShortDataMessage(KN_DataMessageInfo shortDataInfo, KN_DataMessagePayloadContents payloadContent, KN_DATA_MSG_RECEIPT_TYPE receiptType, SWIGTYPE_p_unsigned_int trxId, SWIGTYPE_p__KN_ERROR error, SWIGTYPE_p_p_KN_DataMessagePayload shortDataPayload) {
    return CdeApiJNI.KN_SendShortDataMessage(KN_DataMessageInfo.getCPtr(shortDataInfo), shortDataInfo, KN_DataMessagePayloadContents.getCPtr(payloadContent), payloadContent, receiptType.swigValue(), SWIGTYPE_p_unsigned_int.getCPtr(trxId), SWIGTYPE_p__KN_ERROR.getCPtr(error), SWIGTYPE_p_p_KN_DataMessagePayload.getCPtr(shortDataPayload));
  }

  public static short KN_SendShortDataReceiptRespMessage(KN_DataMessageInfo msgInfo, KN_DATA_MSG_RECEIPT_TYPE receiptType, SWIGTYPE_p_unsigned_int trxId, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_SendShortDataReceiptRespMessage(KN_DataMessageInfo.getCPtr(msgInfo), msgInfo, receiptType.swigValue(), SWIGTYPE_p_unsigned_int.getCPtr(trxId), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * alertInfo is converted to its int code. The opaque KN_STATUS_MESSAGE_ALERT_TYPE slot read by
   * get_enum_KN_STATUS_MESSAGE_ALERT_TYPE is a different type from this Java enum.
   */
  public static short KN_SendStatusMessage(KN_StatusMessageInfo statusInfo, KN_STATUS_MESSAGE_ALERT_TYPE alertInfo, SWIGTYPE_p_unsigned_int trxId, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_SendStatusMessage(KN_StatusMessageInfo.getCPtr(statusInfo), statusInfo, alertInfo.swigValue(), SWIGTYPE_p_unsigned_int.getCPtr(trxId), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * calledId is an int here, while the call-control methods take a long call id. Narrowing a long
   * with a cast keeps only its low 32 bits, so for example 4294967297L becomes 1.
   */
  public static short KN_SendSwitchCameraRequest(int calledId, String cameraId, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_SendSwitchCameraRequest(calledId, cameraId, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_SendUserCheckAlert(String mdn, SWIGTYPE_p_unsigned_int trxId, KN_UserCheckInfo user_inf, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_SendUserCheckAlert(mdn, SWIGTYPE_p_unsigned_int.getCPtr(trxId), KN_UserCheckInfo.getCPtr(user_inf), user_inf, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_SetActivationKey(String activation_key, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_SetActivationKey(activation_key, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_SetActiveTGScList(String listId, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_SetActiveTGScList(listId, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * Writing takes the Java enum as its int code, while reading back goes through the opaque slot
   * of KN_GetAutoLoginState.
   */
  public static short KN_SetAutoLoginState(KN_AUTOLOGIN_STATE state, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_SetAutoLoginState(state.swigValue(), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * extCallId is a long and flags goes as the int code of KN_CALL_HIST_REC_FLAGS. KN_UpdateCall
   * also identifies its call by an extCallId.
   */
  public static short KN_SetCallHistRecFlags(long extCallId, KN_CALL_HIST_REC_FLAGS flags, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_SetCallHistRecFlags(extCallId, flags.swigValue(), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_SetCampInfo(KN_CampInfo iCampInfo, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_SetCampInfo(KN_CampInfo.getCPtr(iCampInfo), iCampInfo, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_SetCampedGroup(String groupId, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_SetCampedGroup(groupId, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * The setter takes the KN_CAMPING_STATE Java enum, while KN_GetCampingState fills an opaque slot
   * of a separate type.
   */
  public static short KN_SetCampingState(KN_CAMPING_STATE state, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_SetCampingState(state.swigValue(), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_SetClientFeatureSet(String featureSet, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_SetClientFeatureSet(featureSet, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * isOn is a short used as a flag here and in KN_SetDynamicTonePlayMode. The value goes through
   * unchanged with no check on its range.
   */
  public static short KN_SetDeltaChangeFlag(short isOn, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_SetDeltaChangeFlag(isOn, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_SetDeviceLoginType(KN_DEV_LOGIN_TYPE devLoginType, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_SetDeviceLoginType(devLoginType.swigValue(), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * Sets through the Java KN_SUPPL_SERVICE_STATE enum, while KN_GetDiscreteListeningServiceState
   * reads into the opaque slot type of the same name.
   */
  public static short KN_SetDiscreteListeningState(String uuid, KN_SUPPL_SERVICE_STATE discretelisteningState, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_SetDiscreteListeningState(uuid, discretelisteningState.swigValue(), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_SetDynamicTonePlayMode(short isOn, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_SetDynamicTonePlayMode(isOn, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * values is a String array passed last, after error, alongside the map-stats struct.
   * KN_UpdateMapStats takes a single short instead.
   */
  public static short KN_SetMapStatsInfo(KN_MapStatsParams mapStatsParams, SWIGTYPE_p__KN_ERROR error, String[] values) {
    return CdeApiJNI.KN_SetMapStatsInfo(KN_MapStatsParams.getCPtr(mapStatsParams), mapStatsParams, SWIGTYPE_p__KN_ERROR.getCPtr(error), values);
  }

  public static short KN_SetMemberName(String groupId, String memberId, String memberName, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_SetMemberName(groupId, memberId, memberName, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_SetPreEmergencyStatus(KN_EMERGENCY_KEY_STATUS status, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_SetPreEmergencyStatus(status.swigValue(), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_SetSelectedProfile(KN_UserProfile usrProfile, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_SetSelectedProfile(KN_UserProfile.getCPtr(usrProfile), usrProfile, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * settings crosses only as a pointer-to-pointer address, and timerVal is a long forwarded
   * unchanged.
   */
  public static short KN_SetSettingInfo(SWIGTYPE_p_p_KN_SettingInfo settings, long timerVal, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_SetSettingInfo(SWIGTYPE_p_p_KN_SettingInfo.getCPtr(settings), timerVal, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_SetSubscriberAvailabilityStatus(KN_AVAILABILITY_STATUS status, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_SetSubscriberAvailabilityStatus(status.swigValue(), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_SetSubscriberName(String memberName, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_SetSubscriberName(memberName, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * tgScMode is a short flag. KN_GetTGScMode has no argument to return the mode through other than
   * its short result.
   */
  public static short KN_SetTGScMode(short tgScMode, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_SetTGScMode(tgScMode, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_SetTabInfo(KN_TAB_INFO tabInfo, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_SetTabInfo(tabInfo.swigValue(), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * Takes the Java enum for the target-user state. KN_GetTargetUserServiceState reads the same
   * state into an opaque slot.
   */
  public static short KN_SetTargetUserServiceState(String uuid, KN_SUPPL_SERVICE_STATE targetUser_FIN_Pref, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_SetTargetUserServiceState(uuid, targetUser_FIN_Pref.swigValue(), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_SetTokenInfo(KN_TokenInfo kn_token_info, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_SetTokenInfo(KN_TokenInfo.getCPtr(kn_token_info), kn_token_info, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_SetWifiOnlyClient(SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_SetWifiOnlyClient(SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * The error slot comes before reason here, the reverse of most methods where error is last, and
   * the native call keeps that order.
   */
  public static short KN_ShutdownEngine(SWIGTYPE_p__KN_ERROR error, KN_SHUTDOWN_REASON reason) {
    return CdeApiJNI.KN_ShutdownEngine(SWIGTYPE_p__KN_ERROR.getCPtr(error), reason.swigValue());
  }

  public static short KN_StartEngine(SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_StartEngine(SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * The attachment list is reached only through its pointer-to-pointer address. Compare
   * KN_DownloadAttachment, which sends a single KN_MIAttachmentInfo struct.
   */
  public static short KN_StartFileBulkDownload(SWIGTYPE_p_p_KN_MIAttachmentInfo bulkForwardList, long retryTimer, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_StartFileBulkDownload(SWIGTYPE_p_p_KN_MIAttachmentInfo.getCPtr(bulkForwardList), retryTimer, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * Ten native arguments: three struct wrappers give an address and an object each, receiptType
   * gives its int code, and trxId, error and the result payload pointer give their addresses.
   */
  public static short KN_StartFileDistribution(KN_DataMessageInfo fileDistributionInfo, KN_FileMetadataInfo metaMsg, KN_DATA_MSG_RECEIPT_TYPE receiptType, SWIGTYPE_p_unsigned_int trxId, SWIGTYPE_p__KN_ERROR error, KN_DataMessagePayloadContents payloadContent, SWIGTYPE_p_p_KN_DataMessagePayload ResFileDistributionPayload) {
    return CdeApiJNI.KN_StartFileDistribution(KN_DataMessageInfo.getCPtr(fileDistributionInfo), fileDistributionInfo, KN_FileMetadataInfo.getCPtr(metaMsg), metaMsg, receiptType.swigValue(), SWIGTYPE_p_unsigned_int.getCPtr(trxId), SWIGTYPE_p__KN_ERROR.getCPtr(error), KN_DataMessagePayloadContents.getCPtr(payloadContent), payloadContent, SWIGTYPE_p_p_KN_DataMessagePayload.getCPtr(ResFileDistributionPayload));
  }

  /**
   * Same as KN_StartFileDistribution, plus large_file_meta_info appended as address and object,
   * which gives twelve native arguments.
   */
  public static short KN_StartFileDistribution2(KN_DataMessageInfo fileDistributionInfo, KN_FileMetadataInfo metaMsg, KN_DATA_MSG_RECEIPT_TYPE receiptType, SWIGTYPE_p_unsigned_int trxId, SWIGTYPE_p__KN_ERROR error, KN_DataMessagePayloadContents payloadContent, SWIGTYPE_p_p_KN_DataMessagePayload ResFileDistributionPayload, KN_FileMetadataInfo large_file_meta_info) {
    return CdeApiJNI.KN_StartFileDistribution2(KN_DataMessageInfo.getCPtr(fileDistributionInfo), fileDistributionInfo, KN_FileMetadataInfo.getCPtr(metaMsg), metaMsg, receiptType.swigValue(), SWIGTYPE_p_unsigned_int.getCPtr(trxId), SWIGTYPE_p__KN_ERROR.getCPtr(error), KN_DataMessagePayloadContents.getCPtr(payloadContent), payloadContent, SWIGTYPE_p_p_KN_DataMessagePayload.getCPtr(ResFileDistributionPayload), KN_FileMetadataInfo.getCPtr(large_file_meta_info), large_file_meta_info);
  }

  public static short KN_StartMediaTransmissionReq(long callId, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_StartMediaTransmissionReq(callId, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_StartMessageInboxSync(KN_MISyncInput message_input, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_StartMessageInboxSync(KN_MISyncInput.getCPtr(message_input), message_input, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * count is forwarded as its own argument and is independent of items.length. The caller keeps
   * the two consistent.
   */
  public static short KN_StartMonitoringDeviceTelemetryDetails(String[] items, int count, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_StartMonitoringDeviceTelemetryDetails(items, count, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_StopEngine(SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_StopEngine(SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_StopMonitoringDeviceTelemetryDetails(SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_StopMonitoringDeviceTelemetryDetails(SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * mdn_list comes last after error, following the location-subscription struct sent as address
   * and object.
   */
  public static short KN_SubscribeLocation(KN_LOC_SUB_T subscriptionParam, SWIGTYPE_p__KN_ERROR error, String[] mdn_list) {
    return CdeApiJNI.KN_SubscribeLocation(KN_LOC_SUB_T.getCPtr(subscriptionParam), subscriptionParam, SWIGTYPE_p__KN_ERROR.getCPtr(error), mdn_list);
  }

  /**
   * Takes neither an error slot nor an enum. cameraType is a plain int, unlike
   * KN_SendSwitchCameraRequest, which sends a String cameraId.
   */
  public static short KN_SwitchCamera(int calledId, int cameraType) {
    return CdeApiJNI.KN_SwitchCamera(calledId, cameraType);
  }

  public static short KN_TrackAppEvent(KN_APP_EVENT event, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_TrackAppEvent(event.swigValue(), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * Both UI enums are converted to int codes in order, component before event. Swapping the two
   * would not compile, since they are distinct types.
   */
  public static short KN_TrackUserAction(KN_UI_COMPONENT component, KN_UI_EVENT event, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_TrackUserAction(component.swigValue(), event.swigValue(), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * Extends KN_TrackUserAction with a KN_CQIReqInfo struct appended after error as address and
   * object.
   */
  public static short KN_TrackUserAction_CQI(KN_UI_COMPONENT component, KN_UI_EVENT event, SWIGTYPE_p__KN_ERROR error, KN_CQIReqInfo val) {
    return CdeApiJNI.KN_TrackUserAction_CQI(component.swigValue(), event.swigValue(), SWIGTYPE_p__KN_ERROR.getCPtr(error), KN_CQIReqInfo.getCPtr(val), val);
  }

  /**
   * upd_data follows the address-plus-object pattern and is tied to the long extCallId.
   */
  public static short KN_UpdateCall(long extCallId, KN_CallSupplInfo upd_data, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_UpdateCall(extCallId, KN_CallSupplInfo.getCPtr(upd_data), upd_data, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_UpdateClientSpecificDocument(KN_ClientSpcDocUpdateInfo clientSpcDocUpdateInfo, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_UpdateClientSpecificDocument(KN_ClientSpcDocUpdateInfo.getCPtr(clientSpcDocUpdateInfo), clientSpcDocUpdateInfo, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_UpdateDocumentsById(KN_DocumentList document_list, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_UpdateDocumentsById(KN_DocumentList.getCPtr(document_list), document_list, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * Mirrors KN_FetchGenericData: setType is a raw int, and argc plus the pointer-to-pointer
   * address go through unchanged.
   */
  public static short KN_UpdateGenericData(int setType, int argc, SWIGTYPE_p_p_KN_GenericArgStructure argStruct, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_UpdateGenericData(setType, argc, SWIGTYPE_p_p_KN_GenericArgStructure.getCPtr(argStruct), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * memberCount is not checked against the entries behind members. The shape matches
   * KN_CreateGroup without the type and output id.
   */
  public static short KN_UpdateGroup(String groupId, String name, int memberCount, SWIGTYPE_p_p__KN_MemberIdentity members, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_UpdateGroup(groupId, name, memberCount, SWIGTYPE_p_p__KN_MemberIdentity.getCPtr(members), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_UpdateGroupsInTGScList(String listId, long listVersion, SWIGTYPE_p_p_KN_TGSc_Group_Info tgsInfo, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_UpdateGroupsInTGScList(listId, listVersion, SWIGTYPE_p_p_KN_TGSc_Group_Info.getCPtr(tgsInfo), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * newFlags is a plain long forwarded as-is between the session struct and the trxId slot.
   */
  public static short KN_UpdateInboxMessageFlags(KN_MIMessageSessionInfo sessionInfo, long newFlags, SWIGTYPE_p_unsigned_int trxId, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_UpdateInboxMessageFlags(KN_MIMessageSessionInfo.getCPtr(sessionInfo), sessionInfo, newFlags, SWIGTYPE_p_unsigned_int.getCPtr(trxId), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_UpdateMapStats(short value, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_UpdateMapStats(value, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * member is a single KN_MemberIdentity struct, whereas KN_AddMembers and KN_UpdateGroup take a
   * pointer-to-pointer list with a count.
   */
  public static short KN_UpdateMember(String groupId, KN_MemberIdentity member, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_UpdateMember(groupId, KN_MemberIdentity.getCPtr(member), member, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * tgScList is a short flag sent after listName. The remaining arguments match the other TGSc
   * list editors.
   */
  public static short KN_UpdateTGScList(String listId, long listVersion, SWIGTYPE_p_p_KN_TGSc_Group_Info tgsInfo, String listName, short tgScList, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_UpdateTGScList(listId, listVersion, SWIGTYPE_p_p_KN_TGSc_Group_Info.getCPtr(tgsInfo), listName, tgScList, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  public static short KN_Update_Group_AstroConv_Freq(KN_GroupFreqChangeInfo freqChangeInfo, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_Update_Group_AstroConv_Freq(KN_GroupFreqChangeInfo.getCPtr(freqChangeInfo), freqChangeInfo, SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * args is a String array passed last, after error. KN_UploadCompressedLogEx takes a list struct
   * and a status enum instead.
   */
  public static short KN_UploadCompressedLog(KN_UploadLogDetails tar, SWIGTYPE_p__KN_ERROR error, String[] args) {
    return CdeApiJNI.KN_UploadCompressedLog(KN_UploadLogDetails.getCPtr(tar), tar, SWIGTYPE_p__KN_ERROR.getCPtr(error), args);
  }

  public static short KN_UploadCompressedLogEx(KN_LogUpload_Info_List logUploadInfoList, KN_LOG_UPLOAD_STATUS status, SWIGTYPE_p__KN_ERROR error) {
    return CdeApiJNI.KN_UploadCompressedLogEx(KN_LogUpload_Info_List.getCPtr(logUploadInfoList), logUploadInfoList, status.swigValue(), SWIGTYPE_p__KN_ERROR.getCPtr(error));
  }

  /**
   * void with an int call id. orientation goes as its int code, and nothing comes back, so the
   * caller gets neither a status nor an error slot.
   */
  public static void KN_VideoCallSetTXOrientation(int callId, KN_MCVDEO_TX_ORIENTATION orientation) {
    CdeApiJNI.KN_VideoCallSetTXOrientation(callId, orientation.swigValue());
  }

  /**
   * instId is a long forwarded unchanged, and the short result is the only outcome.
   */
  public static short KN_freeInternalDocumentListCB(long instId) {
    return CdeApiJNI.KN_freeInternalDocumentListCB(instId);
  }

  /**
   * The window handle uses the address-plus-object pattern. _type goes as its int code between the
   * int call id and the handle.
   */
  public static short KN_setVideoWindow(int _callId, KN_VIDEO_WINDOW_TYPE _type, WindowHandle handle) {
    return CdeApiJNI.KN_setVideoWindow(_callId, _type.swigValue(), WindowHandle.getCPtr(handle), handle);
  }

  /**
   * Counterpart by name to setCallback. It passes no object, so it cannot target a particular
   * Callback instance.
   */
  public static void delCallback() {
    CdeApiJNI.delCallback();
  }

  /**
   * Counterpart by name to setVendorCallback, with the same argument-free shape as delCallback.
   */
  public static void delVendorCallback() {
    CdeApiJNI.delVendorCallback();
  }

  /**
   * The wrapper is reduced to its address with getCPtr like every other argument. The method is
   * void, so it gives no status back.
   */
  public static void free(SWIGTYPE_p_void x) {
    CdeApiJNI.free(SWIGTYPE_p_void.getCPtr(x));
  }

  /**
   * Reads the slot by address and returns its raw int code, not a Java enum constant, so callers
   * map the int themselves. Every get_enum_* method below follows this shape for its own slot
   * type.
   */
  public static int get_enum_KN_AUTOLOGIN_STATE(SWIGTYPE_p_KN_AUTOLOGIN_STATE enums) {
    return CdeApiJNI.get_enum_KN_AUTOLOGIN_STATE(SWIGTYPE_p_KN_AUTOLOGIN_STATE.getCPtr(enums));
  }

  public static int get_enum_KN_AVAILABILITY_STATUS(SWIGTYPE_p_KN_AVAILABILITY_STATUS enums) {
    return CdeApiJNI.get_enum_KN_AVAILABILITY_STATUS(SWIGTYPE_p_KN_AVAILABILITY_STATUS.getCPtr(enums));
  }

  public static int get_enum_KN_BEARER_TYPE(SWIGTYPE_p_KN_BEARER_TYPE enums) {
    return CdeApiJNI.get_enum_KN_BEARER_TYPE(SWIGTYPE_p_KN_BEARER_TYPE.getCPtr(enums));
  }

  public static int get_enum_KN_CALL_OPR_PERMISSION(SWIGTYPE_p__KN_CALL_OPR_PERMISSION enums) {
    return CdeApiJNI.get_enum_KN_CALL_OPR_PERMISSION(SWIGTYPE_p__KN_CALL_OPR_PERMISSION.getCPtr(enums));
  }

  public static int get_enum_KN_CALL_PERMISSION_TYPE(SWIGTYPE_p__KN_CALL_PERMISSION_TYPE enums) {
    return CdeApiJNI.get_enum_KN_CALL_PERMISSION_TYPE(SWIGTYPE_p__KN_CALL_PERMISSION_TYPE.getCPtr(enums));
  }

  public static int get_enum_KN_CAMPING_STATE(SWIGTYPE_p_KN_CAMPING_STATE enums) {
    return CdeApiJNI.get_enum_KN_CAMPING_STATE(SWIGTYPE_p_KN_CAMPING_STATE.getCPtr(enums));
  }

  public static int get_enum_KN_CARRIER_TYPE(SWIGTYPE_p_KN_CARRIER_TYPE enums) {
    return CdeApiJNI.get_enum_KN_CARRIER_TYPE(SWIGTYPE_p_KN_CARRIER_TYPE.getCPtr(enums));
  }

  public static int get_enum_KN_CLIENT_MODE_UPDATE(SWIGTYPE_p_KN_CLIENT_MODE_UPDATE enums) {
    return CdeApiJNI.get_enum_KN_CLIENT_MODE_UPDATE(SWIGTYPE_p_KN_CLIENT_MODE_UPDATE.getCPtr(enums));
  }

  public static int get_enum_KN_CLIENT_TYPE(SWIGTYPE_p_KN_CLIENT_TYPE enums) {
    return CdeApiJNI.get_enum_KN_CLIENT_TYPE(SWIGTYPE_p_KN_CLIENT_TYPE.getCPtr(enums));
  }

  public static int get_enum_KN_DEV_ACT_STATE(SWIGTYPE_p_KN_DEV_ACT_STATE enums) {
    return CdeApiJNI.get_enum_KN_DEV_ACT_STATE(SWIGTYPE_p_KN_DEV_ACT_STATE.getCPtr(enums));
  }

  public static int get_enum_KN_DEV_LOGIN_TYPE(SWIGTYPE_p_KN_DEV_LOGIN_TYPE enums) {
    return CdeApiJNI.get_enum_KN_DEV_LOGIN_TYPE(SWIGTYPE_p_KN_DEV_LOGIN_TYPE.getCPtr(enums));
  }

  public static int get_enum_KN_EMERGENCY_KEY_STATUS(SWIGTYPE_p_KN_EMERGENCY_KEY_STATUS enums) {
    return CdeApiJNI.get_enum_KN_EMERGENCY_KEY_STATUS(SWIGTYPE_p_KN_EMERGENCY_KEY_STATUS.getCPtr(enums));
  }

  public static int get_enum_KN_EMERGENCY_UPDATE_REASON(SWIGTYPE_p_KN_EMERGENCY_UPDATE_REASON enums) {
    return CdeApiJNI.get_enum_KN_EMERGENCY_UPDATE_REASON(SWIGTYPE_p_KN_EMERGENCY_UPDATE_REASON.getCPtr(enums));
  }

  /**
   * This is how the error slot passed to the API methods is inspected: allocate it with
   * new_KN_ERROR, pass it to a call, then read its code here.
   */
  public static int get_enum_KN_ERROR(SWIGTYPE_p__KN_ERROR enums) {
    return CdeApiJNI.get_enum_KN_ERROR(SWIGTYPE_p__KN_ERROR.getCPtr(enums));
  }

  public static int get_enum_KN_FD_SESSION_DISPOSITION_NOTIFICATION(SWIGTYPE_p_KN_FD_SESSION_DISPOSITION_NOTIFICATION enums) {
    return CdeApiJNI.get_enum_KN_FD_SESSION_DISPOSITION_NOTIFICATION(SWIGTYPE_p_KN_FD_SESSION_DISPOSITION_NOTIFICATION.getCPtr(enums));
  }

  public static int get_enum_KN_GRP_STATUS(SWIGTYPE_p_KN_GRP_STATUS enums) {
    return CdeApiJNI.get_enum_KN_GRP_STATUS(SWIGTYPE_p_KN_GRP_STATUS.getCPtr(enums));
  }

  public static int get_enum_KN_INCALL_PERMISSION(SWIGTYPE_p__KN_INCALL_PERMISSION enums) {
    return CdeApiJNI.get_enum_KN_INCALL_PERMISSION(SWIGTYPE_p__KN_INCALL_PERMISSION.getCPtr(enums));
  }

  public static int get_enum_KN_MCVDEO_TX_ORIENTATION(SWIGTYPE_p_KN_MCVDEO_TX_ORIENTATION enums) {
    return CdeApiJNI.get_enum_KN_MCVDEO_TX_ORIENTATION(SWIGTYPE_p_KN_MCVDEO_TX_ORIENTATION.getCPtr(enums));
  }

  public static int get_enum_KN_PNS_TYPE(SWIGTYPE_p_KN_PNS_TYPE enums) {
    return CdeApiJNI.get_enum_KN_PNS_TYPE(SWIGTYPE_p_KN_PNS_TYPE.getCPtr(enums));
  }

  public static int get_enum_KN_PRESENCE_STATUS(SWIGTYPE_p_KN_PRESENCE_STATUS enums) {
    return CdeApiJNI.get_enum_KN_PRESENCE_STATUS(SWIGTYPE_p_KN_PRESENCE_STATUS.getCPtr(enums));
  }

  public static int get_enum_KN_REGROUP_TYPE(SWIGTYPE_p_KN_REGROUP_TYPE enums) {
    return CdeApiJNI.get_enum_KN_REGROUP_TYPE(SWIGTYPE_p_KN_REGROUP_TYPE.getCPtr(enums));
  }

  public static int get_enum_KN_STATUSMESSAGE_PARTICIPANT_TYPE(SWIGTYPE_p__KN_STATUSMESSAGE_PARTICIPANT_TYPE enums) {
    return CdeApiJNI.get_enum_KN_STATUSMESSAGE_PARTICIPANT_TYPE(SWIGTYPE_p__KN_STATUSMESSAGE_PARTICIPANT_TYPE.getCPtr(enums));
  }

  public static int get_enum_KN_STATUSMESSAGE_TYPE(SWIGTYPE_p__KN_STATUSMESSAGE_TYPE enums) {
    return CdeApiJNI.get_enum_KN_STATUSMESSAGE_TYPE(SWIGTYPE_p__KN_STATUSMESSAGE_TYPE.getCPtr(enums));
  }

  public static int get_enum_KN_STATUS_MESSAGE_ALERT_TYPE(SWIGTYPE_p__KN_STATUS_MESSAGE_ALERT_TYPE enums) {
    return CdeApiJNI.get_enum_KN_STATUS_MESSAGE_ALERT_TYPE(SWIGTYPE_p__KN_STATUS_MESSAGE_ALERT_TYPE.getCPtr(enums));
  }

  public static int get_enum_KN_SUBSCRIPTION_STATUS(SWIGTYPE_p_KN_SUBSCRIPTION_STATUS enums) {
    return CdeApiJNI.get_enum_KN_SUBSCRIPTION_STATUS(SWIGTYPE_p_KN_SUBSCRIPTION_STATUS.getCPtr(enums));
  }

  public static int get_enum_KN_SUBSCRIPTION_TYPE(SWIGTYPE_p_KN_SUBSCRIPTION_TYPE enums) {
    return CdeApiJNI.get_enum_KN_SUBSCRIPTION_TYPE(SWIGTYPE_p_KN_SUBSCRIPTION_TYPE.getCPtr(enums));
  }

  public static int get_enum_KN_SUPPL_SERVICE_STATE(SWIGTYPE_p__KN_SUPPL_SERVICE_STATE enums) {
    return CdeApiJNI.get_enum_KN_SUPPL_SERVICE_STATE(SWIGTYPE_p__KN_SUPPL_SERVICE_STATE.getCPtr(enums));
  }

  /**
   * The Bluetooth accessory readers work like the other get_enum_* methods, each taking its own
   * opaque slot type.
   */
  public static int get_enum_kap_bt_accessory_type_enum(SWIGTYPE_p__kap_bt_accessory_type_enum enums) {
    return CdeApiJNI.get_enum_kap_bt_accessory_type_enum(SWIGTYPE_p__kap_bt_accessory_type_enum.getCPtr(enums));
  }

  public static int get_enum_kap_bt_call_category_enum(SWIGTYPE_p__kap_bt_call_category_enum enums) {
    return CdeApiJNI.get_enum_kap_bt_call_category_enum(SWIGTYPE_p__kap_bt_call_category_enum.getCPtr(enums));
  }

  /**
   * level is a short forwarded unchanged, and nothing is returned. kn_plt_set_log_to_file has the
   * same shape.
   */
  public static void kn_plt_set_log_to_console(short level) {
    CdeApiJNI.kn_plt_set_log_to_console(level);
  }

  public static void kn_plt_set_log_to_file(short level) {
    CdeApiJNI.kn_plt_set_log_to_file(level);
  }

  /**
   * The alarm interface struct is sent as address and object, and the short result is returned
   * directly.
   */
  public static short kn_plt_vendor_alarm_funcs(kn_vendor_alarm_interface intf) {
    return CdeApiJNI.kn_plt_vendor_alarm_funcs(kn_vendor_alarm_interface.getCPtr(intf), intf);
  }

  /**
   * Two interface structs are each sent as address and object, so the native call receives four
   * arguments.
   */
  public static short kn_plt_vendor_getFactoryImpls(kn_plt_platform_interface intf, kn_plt_audio_device_interface intf1) {
    return CdeApiJNI.kn_plt_vendor_getFactoryImpls(kn_plt_platform_interface.getCPtr(intf), intf, kn_plt_audio_device_interface.getCPtr(intf1), intf1);
  }

  public static short kn_plt_vendor_getHookImpls(kn_plt_vendor_hook_funcs intf) {
    return CdeApiJNI.kn_plt_vendor_getHookImpls(kn_plt_vendor_hook_funcs.getCPtr(intf), intf);
  }

  /**
   * Same single-interface pattern as kn_plt_vendor_getHookImpls, with a KAP Bluetooth interface
   * struct.
   */
  public static short kn_plt_vendor_getKapBtImpls(kn_plt_kap_bt_interface pIntfs) {
    return CdeApiJNI.kn_plt_vendor_getKapBtImpls(kn_plt_kap_bt_interface.getCPtr(pIntfs), pIntfs);
  }

  /**
   * A zero address from native code becomes null instead of a wrapper, so callers must null-check
   * before passing the slot on. Any nonzero address becomes a new wrapper built with false as its
   * second argument. Each new_* factory below repeats this exact mapping.
   */
  public static SWIGTYPE_p_KN_AUTOLOGIN_STATE new_KN_AUTOLOGIN_STATE() {
    long cPtr = CdeApiJNI.new_KN_AUTOLOGIN_STATE();
    return (cPtr == 0) ? null : new SWIGTYPE_p_KN_AUTOLOGIN_STATE(cPtr, false);
  }

  public static SWIGTYPE_p_KN_AVAILABILITY_STATUS new_KN_AVAILABILITY_STATUS() {
    long cPtr = CdeApiJNI.new_KN_AVAILABILITY_STATUS();
    return (cPtr == 0) ? null : new SWIGTYPE_p_KN_AVAILABILITY_STATUS(cPtr, false);
  }

  public static SWIGTYPE_p_KN_BEARER_TYPE new_KN_BEARER_TYPE() {
    long cPtr = CdeApiJNI.new_KN_BEARER_TYPE();
    return (cPtr == 0) ? null : new SWIGTYPE_p_KN_BEARER_TYPE(cPtr, false);
  }

  public static SWIGTYPE_p__KN_CALL_OPR_PERMISSION new_KN_CALL_OPR_PERMISSION() {
    long cPtr = CdeApiJNI.new_KN_CALL_OPR_PERMISSION();
    return (cPtr == 0) ? null : new SWIGTYPE_p__KN_CALL_OPR_PERMISSION(cPtr, false);
  }

  public static SWIGTYPE_p__KN_CALL_PERMISSION_TYPE new_KN_CALL_PERMISSION_TYPE() {
    long cPtr = CdeApiJNI.new_KN_CALL_PERMISSION_TYPE();
    return (cPtr == 0) ? null : new SWIGTYPE_p__KN_CALL_PERMISSION_TYPE(cPtr, false);
  }

  public static SWIGTYPE_p_KN_CAMPING_STATE new_KN_CAMPING_STATE() {
    long cPtr = CdeApiJNI.new_KN_CAMPING_STATE();
    return (cPtr == 0) ? null : new SWIGTYPE_p_KN_CAMPING_STATE(cPtr, false);
  }

  public static SWIGTYPE_p_KN_CARRIER_TYPE new_KN_CARRIER_TYPE() {
    long cPtr = CdeApiJNI.new_KN_CARRIER_TYPE();
    return (cPtr == 0) ? null : new SWIGTYPE_p_KN_CARRIER_TYPE(cPtr, false);
  }

  public static SWIGTYPE_p_KN_CLIENT_MODE_UPDATE new_KN_CLIENT_MODE_UPDATE() {
    long cPtr = CdeApiJNI.new_KN_CLIENT_MODE_UPDATE();
    return (cPtr == 0) ? null : new SWIGTYPE_p_KN_CLIENT_MODE_UPDATE(cPtr, false);
  }

  public static SWIGTYPE_p_KN_CLIENT_TYPE new_KN_CLIENT_TYPE() {
    long cPtr = CdeApiJNI.new_KN_CLIENT_TYPE();
    return (cPtr == 0) ? null : new SWIGTYPE_p_KN_CLIENT_TYPE(cPtr, false);
  }

  public static SWIGTYPE_p_KN_DEV_ACT_STATE new_KN_DEV_ACT_STATE() {
    long cPtr = CdeApiJNI.new_KN_DEV_ACT_STATE();
    return (cPtr == 0) ? null : new SWIGTYPE_p_KN_DEV_ACT_STATE(cPtr, false);
  }

  public static SWIGTYPE_p_KN_DEV_LOGIN_TYPE new_KN_DEV_LOGIN_TYPE() {
    long cPtr = CdeApiJNI.new_KN_DEV_LOGIN_TYPE();
    return (cPtr == 0) ? null : new SWIGTYPE_p_KN_DEV_LOGIN_TYPE(cPtr, false);
  }

  public static SWIGTYPE_p_KN_EMERGENCY_KEY_STATUS new_KN_EMERGENCY_KEY_STATUS() {
    long cPtr = CdeApiJNI.new_KN_EMERGENCY_KEY_STATUS();
    return (cPtr == 0) ? null : new SWIGTYPE_p_KN_EMERGENCY_KEY_STATUS(cPtr, false);
  }

  public static SWIGTYPE_p_KN_EMERGENCY_UPDATE_REASON new_KN_EMERGENCY_UPDATE_REASON() {
    long cPtr = CdeApiJNI.new_KN_EMERGENCY_UPDATE_REASON();
    return (cPtr == 0) ? null : new SWIGTYPE_p_KN_EMERGENCY_UPDATE_REASON(cPtr, false);
  }

  /**
   * Supplies the error slot that most API methods require. If native allocation yields address 0,
   * this returns null, and that null must not be passed on as an error slot.
   */
  public static SWIGTYPE_p__KN_ERROR new_KN_ERROR() {
    long cPtr = CdeApiJNI.new_KN_ERROR();
    return (cPtr == 0) ? null : new SWIGTYPE_p__KN_ERROR(cPtr, false);
  }

  public static SWIGTYPE_p_KN_FD_SESSION_DISPOSITION_NOTIFICATION new_KN_FD_SESSION_DISPOSITION_NOTIFICATION() {
    long cPtr = CdeApiJNI.new_KN_FD_SESSION_DISPOSITION_NOTIFICATION();
    return (cPtr == 0) ? null : new SWIGTYPE_p_KN_FD_SESSION_DISPOSITION_NOTIFICATION(cPtr, false);
  }

  public static SWIGTYPE_p_KN_GRP_STATUS new_KN_GRP_STATUS() {
    long cPtr = CdeApiJNI.new_KN_GRP_STATUS();
    return (cPtr == 0) ? null : new SWIGTYPE_p_KN_GRP_STATUS(cPtr, false);
  }

  public static SWIGTYPE_p__KN_INCALL_PERMISSION new_KN_INCALL_PERMISSION() {
    long cPtr = CdeApiJNI.new_KN_INCALL_PERMISSION();
    return (cPtr == 0) ? null : new SWIGTYPE_p__KN_INCALL_PERMISSION(cPtr, false);
  }

  public static SWIGTYPE_p_KN_MCVDEO_TX_ORIENTATION new_KN_MCVDEO_TX_ORIENTATION() {
    long cPtr = CdeApiJNI.new_KN_MCVDEO_TX_ORIENTATION();
    return (cPtr == 0) ? null : new SWIGTYPE_p_KN_MCVDEO_TX_ORIENTATION(cPtr, false);
  }

  public static SWIGTYPE_p_KN_PNS_TYPE new_KN_PNS_TYPE() {
    long cPtr = CdeApiJNI.new_KN_PNS_TYPE();
    return (cPtr == 0) ? null : new SWIGTYPE_p_KN_PNS_TYPE(cPtr, false);
  }

  public static SWIGTYPE_p_KN_PRESENCE_STATUS new_KN_PRESENCE_STATUS() {
    long cPtr = CdeApiJNI.new_KN_PRESENCE_STATUS();
    return (cPtr == 0) ? null : new SWIGTYPE_p_KN_PRESENCE_STATUS(cPtr, false);
  }

  public static SWIGTYPE_p_KN_REGROUP_TYPE new_KN_REGROUP_TYPE() {
    long cPtr = CdeApiJNI.new_KN_REGROUP_TYPE();
    return (cPtr == 0) ? null : new SWIGTYPE_p_KN_REGROUP_TYPE(cPtr, false);
  }

  public static SWIGTYPE_p__KN_STATUSMESSAGE_PARTICIPANT_TYPE new_KN_STATUSMESSAGE_PARTICIPANT_TYPE() {
    long cPtr = CdeApiJNI.new_KN_STATUSMESSAGE_PARTICIPANT_TYPE();
    return (cPtr == 0) ? null : new SWIGTYPE_p__KN_STATUSMESSAGE_PARTICIPANT_TYPE(cPtr, false);
  }

  public static SWIGTYPE_p__KN_STATUSMESSAGE_TYPE new_KN_STATUSMESSAGE_TYPE() {
    long cPtr = CdeApiJNI.new_KN_STATUSMESSAGE_TYPE();
    return (cPtr == 0) ? null : new SWIGTYPE_p__KN_STATUSMESSAGE_TYPE(cPtr, false);
  }

  public static SWIGTYPE_p__KN_STATUS_MESSAGE_ALERT_TYPE new_KN_STATUS_MESSAGE_ALERT_TYPE() {
    long cPtr = CdeApiJNI.new_KN_STATUS_MESSAGE_ALERT_TYPE();
    return (cPtr == 0) ? null : new SWIGTYPE_p__KN_STATUS_MESSAGE_ALERT_TYPE(cPtr, false);
  }

  public static SWIGTYPE_p_KN_SUBSCRIPTION_STATUS new_KN_SUBSCRIPTION_STATUS() {
    long cPtr = CdeApiJNI.new_KN_SUBSCRIPTION_STATUS();
    return (cPtr == 0) ? null : new SWIGTYPE_p_KN_SUBSCRIPTION_STATUS(cPtr, false);
  }

  public static SWIGTYPE_p_KN_SUBSCRIPTION_TYPE new_KN_SUBSCRIPTION_TYPE() {
    long cPtr = CdeApiJNI.new_KN_SUBSCRIPTION_TYPE();
    return (cPtr == 0) ? null : new SWIGTYPE_p_KN_SUBSCRIPTION_TYPE(cPtr, false);
  }

  public static SWIGTYPE_p__KN_SUPPL_SERVICE_STATE new_KN_SUPPL_SERVICE_STATE() {
    long cPtr = CdeApiJNI.new_KN_SUPPL_SERVICE_STATE();
    return (cPtr == 0) ? null : new SWIGTYPE_p__KN_SUPPL_SERVICE_STATE(cPtr, false);
  }

  public static SWIGTYPE_p__kap_bt_accessory_type_enum new_kap_bt_accessory_type_enum() {
    long cPtr = CdeApiJNI.new_kap_bt_accessory_type_enum();
    return (cPtr == 0) ? null : new SWIGTYPE_p__kap_bt_accessory_type_enum(cPtr, false);
  }

  public static SWIGTYPE_p__kap_bt_call_category_enum new_kap_bt_call_category_enum() {
    long cPtr = CdeApiJNI.new_kap_bt_call_category_enum();
    return (cPtr == 0) ? null : new SWIGTYPE_p__kap_bt_call_category_enum(cPtr, false);
  }

  /**
   * The callback proxy goes as address and object, which keeps it reachable while the native side
   * registers it. delCallback is the argument-free counterpart.
   */
  public static void setCallback(Callback cb) {
    CdeApiJNI.setCallback(Callback.getCPtr(cb), cb);
  }

  /**
   * Registers a VendorCallback the same way setCallback registers a Callback. delVendorCallback is
   * its counterpart.
   */
  public static void setVendorCallback(VendorCallback cb) {
    CdeApiJNI.setVendorCallback(VendorCallback.getCPtr(cb), cb);
  }

}
