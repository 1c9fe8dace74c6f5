/*
 * Connects the app's group, regroup, scan-list and camping features to the native CdeApi. Each
 * method allocates an error holder and output holders, makes one or more CdeApi calls, reads the
 * error enum, and converts the result into org.json objects, PocGroup models or ResultCode values.
 * Listing methods first ask for a count (getNumberOfGroups, getGroupSize, getNumberOfRegroups,
 * getChannelGroupCount), then size and pre-fill native arrays of that length for the fetch call to
 * write into. The methods share the singleton instance, lastResult (written by the create and TGSc
 * update methods) and static AppSettings fields. Most failures are caught and turned into null,
 * empty JSON or ENUM_FAILURE rather than thrown.
 */
package obfuscated;

import android.graphics.Bitmap;

import com.kn.jni.CdeApi;
import com.kn.jni.KN_CALL_PERMISSION_TYPE;
import com.kn.jni.KN_CAMPING_STATE;
import com.kn.jni.KN_CallPermissionInfo;
import com.kn.jni.KN_CampInfo;
import com.kn.jni.KN_Channel_Group_Info;
import com.kn.jni.KN_Channel_Group_Info_Array;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_GROUP_PRIVILEGE;
import com.kn.jni.KN_GRP_ATTR_TYPE;
import com.kn.jni.KN_GRP_FILTER_TYPE;
import com.kn.jni.KN_GRP_TYPE;
import com.kn.jni.KN_GenericString;
import com.kn.jni.KN_GroupFreqChangeInfo;
import com.kn.jni.KN_GroupInfo;
import com.kn.jni.KN_GroupInfo_Array;
import com.kn.jni.KN_Location_Info;
import com.kn.jni.KN_MEMBER_PRIVILEGE;
import com.kn.jni.KN_MemberIdentity;
import com.kn.jni.KN_MemberIdentity_Array;
import com.kn.jni.KN_MemberInfo;
import com.kn.jni.KN_MemberInfo_Array;
import com.kn.jni.KN_OPERATION_TYPE;
import com.kn.jni.KN_REGROUP_TYPE;
import com.kn.jni.KN_Regroup_RequestInfo;
import com.kn.jni.KN_Regroup_ResponseInfo;
import com.kn.jni.KN_Regroup_Response_Info_Array;
import com.kn.jni.KN_StatusMessageValue_Array;
import com.kn.jni.KN_TGSc_Group_Info;
import com.kn.jni.KN_TGSc_Group_Info_Array;
import com.kn.jni.SWIGTYPE_p_KN_CAMPING_STATE;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.kn.jni.intp;
import com.kn.jni.unsigned_intp;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class implements the GroupsInterface and makes calls into the CdeApi directly
 */
public class GroupManager implements GroupsInterface {
	/**
	 * Created lazily by getInstance. It is public and not final, so code outside this class can
	 * also read or assign it.
	 */
	public static GroupManager instance;
	public final String tag = "com.fenmezo.groups.GroupsManager";
	/**
	 * Reason code for the most recent create-style call. createGroup and createTGScList return
	 * null on failure, so callers read getLastResult to tell a member limit, group limit or
	 * duplicate apart from a generic failure. There is one field for the whole singleton, so a
	 * later call overwrites the value.
	 */
	public ResultCode lastResult = ResultCode.ENUM_SUCCESS;

	/**
	 * Synchronized so that two threads making the first call together cannot each build their own
	 * GroupManager.
	 */
	public static synchronized GroupManager getInstance() {
		if (instance == null) {
			instance = new GroupManager();
		}
		return instance;
	}


	/**
	 * Builds a String array of noOfParticipants empty strings and passes it to
	 * KN_Regroup_GetAllRegroupParticipants to fill with URIs, then wraps the array in a JSONArray.
	 * The error code only chooses the trace level. The array is returned even when the call fails,
	 * holding whatever it contains after the call. null is returned only when an exception is
	 * thrown, for example a NegativeArraySizeException for a negative count. Example: a count of 3
	 * sends ["", "", ""] in and returns three entries.
	 */
	public final JSONArray getAllRegroupParticipants(String groupId, long noOfParticipants) {
		Logger2.debug(tag,"getAllRegroupParticipants: " + noOfParticipants);
		JSONArray allParticipants = null;
		try {
			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			// The long count is narrowed to int for the array size, while the fill loop compares
			// its int index against the long value.
			String[] participantURIs = new String[(int)noOfParticipants];
			// Every slot is given a non-null String before the native call, so no entry is null if
			// the call leaves a slot untouched.
			for(int i = 0; i < noOfParticipants; i++)
				participantURIs[i] = "";
			Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_CALL, Logger2.STAGE_CALLED,"CALLED getAllRegroupParticipants");
			CdeApi.KN_Regroup_GetAllRegroupParticipants(groupId, participantURIs,
					noOfParticipants, error);
			Logger2.debug(tag,"getAllRegroupParticipants: Error code: "
					+ CdeApi.get_enum_KN_ERROR(error));

			if(CdeApi.get_enum_KN_ERROR(error) == KN_ERROR.KN_SUCCESS.swigValue()){
				Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_DEBUG, Logger2.STAGE_RETURNED,"RETURNED getAllRegroupParticipants--> errorCode: "+CdeApi.get_enum_KN_ERROR(error));
			}else {
				Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_WARN, Logger2.STAGE_RETURNED,"RETURNED getAllRegroupParticipants--> errorCode: "+CdeApi.get_enum_KN_ERROR(error));
			}
			Logger2.debug(tag,"------ getAllRegroupParticipants saParticipantURIs-------"+participantURIs.length);
			// Built outside the success check, so a failed call still produces an array of the
			// pre-filled empty strings or partial results.
			allParticipants = new JSONArray(participantURIs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return allParticipants;
	}
	
	/**
	 * Lists groups of one filter type. It reads the count, allocates and bulk-fetches every
	 * KN_GroupInfo, then walks each group: it reads its size, refetches members where needed, and
	 * turns the group into JSON. Plain groups are appended to the caller's groupCollection.
	 * Regroup-type entries are collected separately and sent once through onRegroupInfo. Only
	 * JSONException is caught here, so other runtime exceptions reach the caller; getStoredGroups2
	 * catches them.
	 */
	public final void fetchAndFillGroups(KN_GRP_FILTER_TYPE kn_grp_type,
			JSONArray groupCollection) {
		try {
			Logger2.debug(tag, "---- fetchAndFillGroupsVector: "
					+ groupCollection.toString());
			// Read once before the loop. It decides for every group whether avatar image data is
			// fetched and stored.
			boolean isHeadsetOn = AppSettings.getInstance().isHeadsetOn();

			JSONArray regroupJsonArray = new JSONArray();
			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			int numberOfGroups = getNumberOfGroups(kn_grp_type);

			String campedGroupId;
			// The camped-group refresh runs before the zero-count return below. AppSettings
			// therefore gets the current camped id, or "", even when no corporate groups exist.
			if(AppSettings.TALK_GROUP_ENABLED) {
				if (kn_grp_type == KN_GRP_FILTER_TYPE.KN_GROUP_FILTER_CORPORATE_PRE_ARRANGED) {
					// getCampedGroupId already returns "" on failure. The null check keeps
					// setCampedGroupId from receiving null if that changes.
					campedGroupId = getCampedGroupId();
					if (campedGroupId == null) {
						campedGroupId = "";
					}
					Logger2.debug(tag, "---- GOT CAMPED GROUP ID IS: "
							+ campedGroupId);
					AppSettings.getInstance().setCampedGroupId(campedGroupId);
				}
			} else {
				Logger2.debug(tag, "---- TALK GROUP FEATURE DISABLED  ----");
			}
			if (numberOfGroups == 0) {
				Logger2.debug(tag,
						"No Groups Present for the requested Group Type");
				return;
			}
			// Sized to exactly numberOfGroups. Each slot is given a fresh KN_GroupInfo so
			// KN_GetAllGroupsInfo has an object at every index to write into.
			KN_GroupInfo_Array groupInfo_Array = new KN_GroupInfo_Array(
					numberOfGroups);

			for (int j = 0; j < numberOfGroups; j++) {
				KN_GroupInfo groupInfo = new KN_GroupInfo();
				groupInfo_Array.setitem(j, groupInfo);
			}
			Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_CALL, Logger2.STAGE_CALLED,"CALLED KN_GetAllGroupsInfo");
			CdeApi.KN_GetAllGroupsInfo(kn_grp_type, numberOfGroups,
					groupInfo_Array.cast(), error);
			int errorCode = CdeApi.get_enum_KN_ERROR(error);
			Logger2.info(tag, "KN_GetAllGroupsInfo: " + errorCode);
			// On failure the method returns without touching groupCollection. In getStoredGroups2
			// this leaves the pre-arranged groups from the first call in place when the corporate
			// fetch fails.
			if (KN_ERROR.swigToEnum(errorCode) != KN_ERROR.KN_SUCCESS) {
				Logger2.debug(tag, "Error in fetching groups "
						+ KN_ERROR.swigToEnum(errorCode));
				Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_WARN, Logger2.STAGE_RETURNED,"RETURNED KN_GetAllGroupsInfo --> errorCode: "+errorCode);
				return;
			}
			Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_DEBUG, Logger2.STAGE_RETURNED,"RETURNED KN_GetAllGroupsInfo --> errorCode: "+errorCode);

			// One member buffer is shared by every group in the loop. It starts with 250 slots and
			// is replaced only when a group needs more. Example: groups of 10, 300 and 20 members
			// use the 250 buffer, then a new 300-slot buffer with maxNrOfMembers set to 300, then
			// the same 300-slot buffer again.
			int maxNrOfMembers = 250;
			Logger2.debug(tag, "KN_GetGroupInfo: numberOfGroups " + numberOfGroups);

			KN_MemberInfo_Array memberInfo_Array = new KN_MemberInfo_Array(
					maxNrOfMembers);

			for (int j = 0; j < maxNrOfMembers; j++) {
				KN_MemberInfo memberInfo = new KN_MemberInfo();
				memberInfo_Array.setitem(j, memberInfo);
			}
			int index = 0;
			// index is advanced on every continue and at the end of the body. A group whose member
			// refetch fails is skipped rather than retried.
			while (index < numberOfGroups) {
				KN_GroupInfo groupInfo_temp = groupInfo_Array
						.getitem(index);
				String groupId = groupInfo_temp.getGroupId();
				// A value of 1 marks a large group. Such groups never get a member refetch, and
				// their member lists are left empty.
				int isLargeGroup = groupInfo_temp.getMCXGroupValue();
				// This is one native call per group, in addition to the bulk fetch. The result
				// sizes both the member refetch and the "memb" value reported to the UI.
				int numberOfMembers = getGroupSize(groupId);
				boolean isZeroSizeGroup = false;
				Logger2.debug(tag, "KN_GetGroupInfo: isLargeGroup "
						+ isLargeGroup + "member count is:" + numberOfMembers);
				// Grow the member array when a group has more members than it can hold
				if(numberOfMembers > maxNrOfMembers){
					// Creating member Object list.
					 memberInfo_Array = new KN_MemberInfo_Array(
							numberOfMembers);
					// Reused for every new slot, because setitem stores each fresh object before
					// the variable is pointed at the next one.
					KN_MemberInfo memberInfo;
					for (int memberIndex = 0; memberIndex < numberOfMembers; memberIndex++) {
						memberInfo = new KN_MemberInfo();
						memberInfo_Array.setitem(memberIndex, memberInfo);
					}
					Logger2.debug(tag, "KN_GetGroupInfo: numberOfMembers > maxNrOfMembers. " +
							"Updated MemberInfo_array with latest size " +
							"numberOfMembers :"+numberOfMembers + "maxNrOfMembers :" +numberOfMembers);
					// Raising the limit means later groups up to this size reuse the larger buffer
					// without reallocating.
					maxNrOfMembers = numberOfMembers;
				}

				// Empty groups are kept and reported with zero members, not dropped from the list.
				if (numberOfMembers == 0) {
					Logger2.debug(tag, "KN_GetGroupInfo: Empty group is allowed");
					isZeroSizeGroup = true;
				}

				// Large and empty groups keep the data from KN_GetAllGroupsInfo unchanged. Every
				// other group is refetched with KN_GetGroupInfo, which also fills the first
				// numberOfMembers slots of memberInfo_Array. If the refetch fails, that group is
				// left out of both the group list and the regroup list.
				if (isLargeGroup == 1 || isZeroSizeGroup == true) {
					Logger2.debug(tag,
							"It is a VLG. Not fetching the group members details ");
				} else if (numberOfMembers == 0) {
					index++;
					continue;
				} else {
					// The final (short) 0 is the same argument that getGroupInfo2 sets to 1 to
					// request location data. Here members are fetched without it.
					CdeApi.KN_GetGroupInfo(groupInfo_temp.getGroupId(),
							groupInfo_temp, numberOfMembers,
							memberInfo_Array.cast(), (short) 0, error);
					Logger2.info(
							tag,
							"KN_GetGroupInfo: "
									+ CdeApi.get_enum_KN_ERROR(error));

					if (KN_ERROR.swigToEnum(CdeApi
							.get_enum_KN_ERROR(error)) != KN_ERROR.KN_SUCCESS) {
						index++;
						continue;
					}
				}
				// Both regroup attribute types go only into regroupJsonArray, never into the
				// caller's groupCollection. They reach the UI only through the onRegroupInfo
				// callback at the end, and only when REGROUP_ENABLED is set.
				if (groupInfo_temp.getAttrType() == KN_GRP_ATTR_TYPE.KN_GRP_ATTR_GROUP_REGROUP
						|| groupInfo_temp.getAttrType() == KN_GRP_ATTR_TYPE.KN_GRP_ATTR_USER_REGROUP) {
					Logger2.debug(tag,
							"regroup objects here, not giving the data to UI has part of groupCollection");

					JSONObject regroupObject = new JSONObject();
					regroupObject.put("regroupUri", groupId);
					regroupObject.put("ownerURI",
							groupInfo_temp.getABDGOwnerUri());
					// regroupType comes from the attribute type: group regroups get
					// ENUM_REGROUP_TYPE_GROUP and user regroups get ENUM_REGROUP_TYPE_USER.
					if (groupInfo_temp.getAttrType() == KN_GRP_ATTR_TYPE.KN_GRP_ATTR_GROUP_REGROUP){
						regroupObject.put("regroupType", RegroupTypeCode.ENUM_REGROUP_TYPE_GROUP.getValue());
					} else if(groupInfo_temp.getAttrType() == KN_GRP_ATTR_TYPE.KN_GRP_ATTR_USER_REGROUP) {
						regroupObject.put("regroupType", RegroupTypeCode.ENUM_REGROUP_TYPE_USER.getValue());
					}
					regroupObject.put("displayName", groupInfo_temp.getGroupName());
					if(groupInfo_temp.getDisplayNameLang() != null && !groupInfo_temp.getDisplayNameLang().equals(""))
					{
						regroupObject.put("displayNameLang", groupInfo_temp.getDisplayNameLang());
					}
					// One slot per member count. The fill loop below skips large groups, and it
					// skips members whose identity is null, so those slots stay null. Example:
					// three members where the second identity is null give [uri0, null, uri2].
					String[] nbParticipants = new String[numberOfMembers];

					// Regroups found here are always reported as newly created
					regroupObject.put("regroupOpType", RegroupOpTypeCode.ENUM_OPTYPE_REGROUP_CREATE.getValue());
					for (int isGroupMemIndex = 0; isLargeGroup != 1 && isGroupMemIndex < numberOfMembers; isGroupMemIndex++) {
						KN_MemberInfo memberInfo = memberInfo_Array
								.getitem(isGroupMemIndex);
						KN_MemberIdentity memberIdentity = memberInfo
								.getMemberIdentity();
						if(memberIdentity != null)
							nbParticipants[isGroupMemIndex] = memberIdentity.getUri();
					}
					// participantURICount is the native member count, not the number of non-null
					// URIs in the array.
					regroupObject.put("participantURIs", new JSONArray(nbParticipants));
					regroupObject.put("participantURICount", numberOfMembers);
					// Service bit mask: [0] - MCVIDEO, [1] - MCDATA, [2] - MCPTT
					JSONObject serviceObject = new JSONObject();
					// The service string is read by position, so it must have at least three
					// characters, each a decimal digit. A shorter string throws
					// StringIndexOutOfBoundsException, which the JSONException handler here does
					// not catch. Example: "101" gives MCVIDEO 1, MCDATA 0 and MCPTT 1.
					String uiServiceBitMask = AppState.getInstance().serviceBitsToString((int)groupInfo_temp.getUiServiseBit());
					serviceObject.put("MCPTT", Integer.parseInt(String.valueOf(uiServiceBitMask.charAt(2))));
					serviceObject
							.put("MCDATA", Integer.parseInt(String.valueOf(uiServiceBitMask.charAt(1))));
					serviceObject.put("MCVIDEO",
							Integer.parseInt(String.valueOf(uiServiceBitMask.charAt(0))));
					regroupObject.put("services", serviceObject);
					Logger2.debug(tag, "----- regroupObject" + regroupObject);
					regroupJsonArray.put(regroupObject);

				} else {
					Logger2.debug(tag, "----- group objects here");
					JSONObject jsonGroup = new JSONObject();

					String groupName = groupInfo_temp.getGroupName();

					jsonGroup.put("groupName", groupName);
					jsonGroup.put("id", groupId);
					// Makes a separate native favourite lookup for each group, inside the loop.
					boolean isFavorite = isFavorite(groupId);
					jsonGroup.put("favorite", isFavorite);
					// Only KN_GROUP_FILTER_PRE_ARRANGED maps to the pre-arranged value. The
					// corporate filter, and any other filter, maps to the corporate value.
					int subscriptionType = toSubscriptionValue(kn_grp_type);
					jsonGroup.put("subscriptionType", subscriptionType);
					// The same bit string is put into the JSON here and tested below for the
					// character at index 5.
					String privilegeType = AppState.getInstance().privilegeBitsToString(groupInfo_temp.getGroupPrivilegeBitSet());
					jsonGroup.put("privilegeType", privilegeType);
					jsonGroup.put("ABDGOwnerUri", groupInfo_temp.getABDGOwnerUri());
					jsonGroup.put("largeGroup",groupInfo_temp.getMCXGroupValue());
					jsonGroup.put("extCorpGroup",groupInfo_temp.getBIsExtCorpGroup());

					// The index-5 test runs only when the string has at least six characters. Its
					// result only chooses a log message and does not change the JSON.
					if ((AppState.getInstance().privilegeBitsToString(groupInfo_temp.getGroupPrivilegeBitSet()).length() >= 6) && Character.toString(AppState.getInstance().privilegeBitsToString(groupInfo_temp.getGroupPrivilegeBitSet()).charAt(5)).equals("1")) {
						Logger2.debug(tag, "Astro Conventional Group Privilege bit is true");
					}
					else {
						Logger2.debug(tag, "Astro Conventional Group Privilege bit is False");
					}
					Logger2.debug(tag, "First :: group.getGroupPrivilegeBitSet() is:=== "+groupInfo_temp.getGroupPrivilegeBitSet());
					jsonGroup.put("isLocationWatcher",groupInfo_temp.getBIsLocWatcher());
					Logger2.debug(tag, "----- groupName is ----Tag-NAME:("
							+ groupName + ")--isLocationWatcher----"
							+ groupInfo_temp.getBIsLocWatcher());
					// This single-element array exists only so JsonUtils.format can log the group.
					// It is not added to any output.
					JSONArray jsonGroupArray = new JSONArray();
					jsonGroupArray.put(jsonGroup);
					Logger2.debug(tag, "----- jsonGroup" + JsonUtils.format(jsonGroupArray));
					if (FeatureFlags.AVATAR_ENABLED) {
						AvatarHelper avatarHelper = AvatarHelper.getInstance();
						String colorCode = "";
						// With the headset off, no image or colour is fetched or stored, and the
						// color and avatar values below come from whatever AvatarHelper already
						// holds.
						if(isHeadsetOn) {
							byte[] imageData = avatarHelper.getImageData(groupId);
							colorCode = avatarHelper.getColorCode(groupId);
							avatarHelper.getImageTimestamp(groupId);

							if(colorCode == null) colorCode = "";
							int colorId = 0;
							// Colour names map to ids as follows: black or empty gives 0, blue 1,
							// brown 2, green 6, purple 8. Any other name keeps the default 0.
							if (colorCode.equals(ColorCode.ENUM_BLACK.toString())
									|| colorCode.equals("")){
								colorId = 0;
							} else if(colorCode.equals(ColorCode.ENUM_BLUE.toString())){
								colorId = 1;
							} else if (colorCode.equals(ColorCode.ENUM_BROWN.toString())) {
								colorId = 2;
							}else if (colorCode.equals(ColorCode.ENUM_GREEN.toString())) {
								colorId = 6;
							} else if(colorCode.equals(ColorCode.ENUM_PURPLE.toString())) {
								colorId = 8;
							}
							Bitmap imgBitmap = null;
							if (imageData != null) {
								imgBitmap = AppState.getInstance().decodeBitmap(imageData);
							}
							// One timestamp is used both as the saved image's name and as the
							// avatar timestamp, which ties the stored avatar record to that image.
							long timestamp = System.currentTimeMillis();

							// The colour part of this test accepts every string, so the branch
							// depends only on whether a bitmap was decoded. With no bitmap but a
							// non-empty colour, only the colour is recorded, with timestamp 0.
							// With neither, nothing is saved.
							if ( (imgBitmap != null) && (!colorCode.equals("") || colorCode.equals("")) ) {
								ImageStore.saveImage(imgBitmap, timestamp + "");
								avatarHelper.saveAvatar(groupId, timestamp,
										colorId);
							} else if (imgBitmap == null
									&& !colorCode.equals("")) {
								avatarHelper.saveAvatar(groupId,
										Long.parseLong("0"), colorId);
							}
							// The path is built from the image directory, the timestamp and
							// ".png". It is used only to log whether such a file exists.
							String imgUrl = AppSettings.getInstance().getImageDirectory()+ "" + timestamp + ".png";
							File storeDir = new File(imgUrl);
							if (storeDir.exists() ) {
								Logger2.debug(tag, "----- Image is private path----");
							} else {
								Logger2.debug(tag, "----- No Image is private path----");

							}
						}
						// Read after any save above, so when the headset is on these reflect the
						// avatar just stored for this group.
						jsonGroup.put("color", avatarHelper.getColor(groupId));
						jsonGroup.put("avatar", String.valueOf(avatarHelper
								.getAvatar(groupId)));
					}
					jsonGroup.put("memb", numberOfMembers);
					// This default is the ordinal of NORMAL. It is replaced by toAttrValue's
					// result only when the ADBG or BGC flag is set.
					int grpAttrType = GroupAttr.ENUM_GRP_ATTR_NORMAL.ordinal();
					if(AppSettings.IS_ADBG_FEATURE_ENABLED || AppSettings.IS_BGC_FEATURE_ENABLED) {
						Logger2.debug(tag, "IS_ADBG_FEATURE_ENABLED enabled ");
						grpAttrType = toAttrValue(groupInfo_temp.getAttrType());
						Logger2.debug(tag, "grpAttrType : " + grpAttrType);
						jsonGroup.put("groupAttrType", grpAttrType);
						// Remember that at least one ABDG group exists
						if (GroupAttr.ENUM_GRP_ATTR_ABDG.getValue()
								== grpAttrType
								&& ! AppSettings.abdgGroupPresent) {
							// A static flag that this class only ever sets to true. Once an ABDG
							// group has been seen, it stays set across later fetches.
							AppSettings.abdgGroupPresent = true;
						}
						Logger2.debug(tag,
								"-----BGC Group Name Info----Tag-NAME:(" +
										groupName +
										")grpAttrType : " + grpAttrType + "numberOfMembers : " + numberOfMembers);
					} else {
						Logger2.debug(tag, "grpAttrType : " + grpAttrType);
						jsonGroup.put("groupAttrType", grpAttrType);
					}

					jsonGroup.put("isStatusMessageAllowed", groupInfo_temp.getBStatusMessageAllowed());

					JSONArray jsonGroupMemberArray = new JSONArray();
					// Recomputed here for the member-list decision below, with the same result as
					// the earlier check for this group.
					isZeroSizeGroup = false;
					if (numberOfMembers == 0) {
						Logger2.debug(tag,
								"KN_GetGroupInfo: Empty group is allowed");
						isZeroSizeGroup = true;
					}
					// Members are listed only for normal or regroup attribute values in groups
					// that are neither large nor empty. Other groups get an empty "members" array
					// while "memb" still holds the full count.
					if ((grpAttrType == GroupAttr.ENUM_GRP_ATTR_NORMAL.getValue()
							|| grpAttrType== GroupAttr.ENUM_GRP_ATTR_USER_REGROUP.getValue()
							|| grpAttrType == GroupAttr.ENUM_GRP_ATTR_GROUP_REGROUP.getValue())
							&& isLargeGroup != 1 && isZeroSizeGroup == false) {
						// Reads slots 0 to numberOfMembers - 1, which KN_GetGroupInfo filled for
						// this group above.
						for (int groupMemberIndex = 0; groupMemberIndex < numberOfMembers; groupMemberIndex++) {
							KN_MemberInfo memberInfo = memberInfo_Array
									.getitem(groupMemberIndex);
							KN_MemberIdentity memberIdentity = memberInfo
									.getMemberIdentity();
							// Members with a null identity or a null URI are skipped. Example:
							// "memb" 5 with one null URI yields four member objects.
							if (memberIdentity != null) {
								String uri = memberIdentity.getUri();
								String mobile = memberIdentity.getPhoneNumber();
								if (uri != null) {
									JSONObject memberObject = new JSONObject();
									String subsName = memberIdentity
											.getName();
									memberObject.put("subsName", subsName);
									memberObject.put("mdn", mobile);
									KN_MEMBER_PRIVILEGE memberPrivilege = memberInfo
											.getMPrivilege();
									int iMemberPrivilege = toMemberPrivilegeValue(memberPrivilege);
									memberObject.put("privilegeType",
											iMemberPrivilege);

									// This is the enum's ordinal, so reordering the client-type
									// constants changes the number the UI receives.
									int ambientListeningType = memberInfo
											.getClientType().ordinal();
									memberObject.put(
											"clientType",
											ambientListeningType);

									jsonGroupMemberArray
											.put(memberObject);
								}
							}
						}
					}

					jsonGroup.put("members", jsonGroupMemberArray);
					// Always a one-element array holding the initiate, receive and in-call
					// permission ordinals for this group.
					JSONArray callPermissionArray = populateCallPermission(groupInfo_temp.getSCallPermInfo());
					jsonGroup.put("call_permissions", callPermissionArray);
					Logger2.debug(tag, "group.getGroupPrivilegeBitSet() is:=== "+groupInfo_temp.getGroupPrivilegeBitSet());
					groupCollection.put(jsonGroup);
				}

				index++;
			}
			Logger2.debug(tag, "---- mGroupsJsonArray: "
					+ JsonUtils.format(groupCollection));
			Logger2.debug(tag, "regroupJsonArray => " + regroupJsonArray);
			// Fires once per fetchAndFillGroups call that finds regroups. getStoredGroups2 calls
			// this method twice, so the callback can fire once for each filter type.
			if(FeatureFlags.REGROUP_ENABLED && regroupJsonArray.length() != 0){
				ServiceLocator.getInstance().getGroupsCallback().onRegroupInfo(regroupJsonArray);
			}
		} catch (JSONException e) {
			Logger2.debug(tag,
					"---- JSONException: " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Lists regroups of one type. It reads the count, pre-allocates response entries that each
	 * have a display-name buffer, calls KN_Regroup_GetAllReGroupsInfo, and converts each entry.
	 * Results are appended to regroupCollection. Every exception is caught and logged, so objects
	 * added before an exception stay in the caller's array.
	 */
	public final void fetchAndFillRegroupInfo(KN_REGROUP_TYPE kn_regroup_type,
			JSONArray regroupCollection){
		Logger2.debug(tag, "fetchAndFillRegroupInfo regroupJsonArray => " + regroupCollection);
		// Declared outside the try block, so it holds the URI of the regroup being processed when
		// an exception occurs.
		String regroupUri = "";
		try{
			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			JSONObject regroupObject = null;
			int numberOfRegroups = getNumberOfRegroups(kn_regroup_type);
			Logger2.debug(tag, " fetchAndFillRegroupInfo numberOfRegroups fetched => " + numberOfRegroups
			+ " kn_regroup_type => "+kn_regroup_type.swigValue());
			if(numberOfRegroups == 0){
				Logger2.debug(tag,"fetchAndFillRegroupInfo No Groups Present for the requested Group Type");
				return;
			}
			KN_Regroup_Response_Info_Array regroup_response_info_array = new KN_Regroup_Response_Info_Array(numberOfRegroups);

			for (int i = 0; i < numberOfRegroups; i++) {
				KN_Regroup_ResponseInfo kn_group_response_info = new KN_Regroup_ResponseInfo();
				KN_GenericString displayName = new KN_GenericString();
				// Each display-name holder is set to length and size 50 and given a 50-character
				// string, so the native call has a buffer to write into. The name is read back
				// later through getPbuf.
				displayName.setBufLen(50);
				displayName.setBufSize(50);
				displayName.setPbuf("00000000000000000000000000000000000000000000000000");
				kn_group_response_info.setPDisplayName(displayName);
				regroup_response_info_array.setitem(i, kn_group_response_info);
			}
			Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_CALL, Logger2.STAGE_CALLED,"CALLED KN_GetAllReGroupsInfo");
			CdeApi.KN_Regroup_GetAllReGroupsInfo(kn_regroup_type, regroup_response_info_array.cast(), numberOfRegroups, error);
			int errorCode = CdeApi.get_enum_KN_ERROR(error);
			if (KN_ERROR.swigToEnum(errorCode) != KN_ERROR.KN_SUCCESS) {
				Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_WARN, Logger2.STAGE_RETURNED,"RETURNED KN_GetAllRegroupsInfo --> errorCode: "+errorCode);
				return;
			}
			Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_DEBUG, Logger2.STAGE_RETURNED,"RETURNED KN_GetAllRegroupsInfo --> errorCode: "+errorCode);

			// regroupObject is rebuilt each pass and added to regroupCollection at the end of
			// that pass.
			for (int j = 0; j < numberOfRegroups; j++) {
				regroupObject = new JSONObject();
				KN_Regroup_ResponseInfo kn_Regroup_responseInfo = regroup_response_info_array.getitem(j);
				regroupUri = kn_Regroup_responseInfo.getSRegroupURI();
				regroupObject.put("regroupUri",regroupUri);
				regroupObject.put("ownerURI", kn_Regroup_responseInfo.getSOwnerURI());
				// Types other than USER and GROUP leave regroupType out of the object.
				if(kn_Regroup_responseInfo.getERegroupType() == KN_REGROUP_TYPE.KN_REGROUP_TYPE_USER)
				{
					regroupObject.put("regroupType", RegroupTypeCode.ENUM_REGROUP_TYPE_USER.getValue());
				}else if (kn_Regroup_responseInfo.getERegroupType() == KN_REGROUP_TYPE.KN_REGROUP_TYPE_GROUP)
				{
					regroupObject.put("regroupType", RegroupTypeCode.ENUM_REGROUP_TYPE_GROUP.getValue());
				}
				KN_GenericString displayName = kn_Regroup_responseInfo.getPDisplayName();
				if(displayName != null){
					regroupObject.put("displayName", displayName.getPbuf());
				}
				if(kn_Regroup_responseInfo.getSDisplayNameLang() != null && !kn_Regroup_responseInfo.getSDisplayNameLang().equals(""))
				{
					regroupObject.put("displayNameLang", kn_Regroup_responseInfo.getSDisplayNameLang());
				}
				// Operation types other than update and delete, including create, are reported as
				// CREATE.
				if(kn_Regroup_responseInfo.getERegroupOperationtype() == KN_OPERATION_TYPE.KN_OPTYPE_REGROUP_CREATE)
				{
					regroupObject.put("regroupOpType", RegroupOpTypeCode.ENUM_OPTYPE_REGROUP_CREATE.getValue());
				}else if(kn_Regroup_responseInfo.getERegroupOperationtype() == KN_OPERATION_TYPE.KN_OPTYPE_REGROUP_UPDATE) {
					regroupObject.put("regroupOpType", RegroupOpTypeCode.ENUM_OPTYPE_REGROUP_UPDATE.getValue());
				}else if (kn_Regroup_responseInfo.getERegroupOperationtype() == KN_OPERATION_TYPE.KN_OPTYPE_REGROUP_DELETE) {
					regroupObject.put("regroupOpType", RegroupOpTypeCode.ENUM_OPTYPE_REGROUP_DELETE.getValue());
				}
				else
					regroupObject.put("regroupOpType", RegroupOpTypeCode.ENUM_OPTYPE_REGROUP_CREATE.getValue());
				// The count is reported for every regroup type. Services, permissions, flags and
				// the participant list are added only for group-type regroups.
				long participantURICount = kn_Regroup_responseInfo.getUiParticipantURICount();
				regroupObject.put("participantURICount", kn_Regroup_responseInfo.getUiParticipantURICount());

				if(kn_Regroup_responseInfo.getERegroupType() == KN_REGROUP_TYPE.KN_REGROUP_TYPE_GROUP){
					JSONObject serviceObject = new JSONObject();
					String serviceBitMask= AppState.getInstance().serviceBitsToString(
							(int) kn_Regroup_responseInfo.getUiServiseBit());
					// The same positional reading as in fetchAndFillGroups: index 2 is MCPTT, 1 is
					// MCDATA and 0 is MCVIDEO, and the string needs at least three digit
					// characters.
					serviceObject.put("MCPTT",Integer.parseInt(String.valueOf(serviceBitMask.charAt(2))));
					serviceObject.put("MCDATA",Integer.parseInt(String.valueOf(serviceBitMask.charAt(1))));
					serviceObject.put("MCVIDEO",Integer.parseInt(String.valueOf(serviceBitMask
							.charAt(0))));
					regroupObject.put("services", serviceObject);

					// The service registry entry is cast to GroupManager. Any other
					// GroupsInterface implementation would throw ClassCastException, which ends
					// the loop in the catch below.
					GroupManager groupManager = (GroupManager)ServiceRegistry.getInstance().getService(ServiceType.ENUM_GROUPS_INTERFACE);
					JSONArray callPermission = groupManager.populateCallPermission(kn_Regroup_responseInfo.getSCallPermInfo());
					
					regroupObject.put("call_permissions", callPermission);

					regroupObject.put("isLocationWatcher",kn_Regroup_responseInfo.getBIsLocWatcher());
					
					regroupObject.put("isStatusMessageAllowed", kn_Regroup_responseInfo.getBStatusMessageAllowed());
					
					regroupObject.put("isBroadcaster", kn_Regroup_responseInfo.getBIsBroadcaster());
					//Regroup Privilege
					regroupObject.put("groupPrivilege", groupManager.toPrivilegeValue(kn_Regroup_responseInfo.getEMemberPrivilege()));

					regroupObject.put("isSupervisorOverride", kn_Regroup_responseInfo.getBIsSupervisorOverride());
					// Makes a further native call for each group regroup, sized by
					// participantURICount. If that call returns null, participantURIs is omitted
					// rather than set empty.
					JSONArray allRegroupParticipants = getAllRegroupParticipants(regroupUri, participantURICount);
					if(allRegroupParticipants != null) {
						regroupObject.put("participantURIs", allRegroupParticipants);
					}
				}

				// This single-element array is used only for the log line. The object itself is
				// added to regroupCollection directly.
				JSONArray regroupJsonArray = new JSONArray();
				regroupJsonArray.put(regroupObject);
				Logger2.debug(tag, "------ fetchAndFillRegroupInfo regroupObject-------"+JsonUtils.format(regroupJsonArray));
				regroupCollection.put(regroupObject);
			}
			// Wraps the whole collection only so it can be logged after the loop.
			JSONArray regroupJsonArrayTemp = new JSONArray();
			regroupJsonArrayTemp.put(regroupCollection);                              
			Logger2.debug(tag, "------ fetchAndFillRegroupInfo regroupJsonArray-------"+JsonUtils.format(regroupJsonArrayTemp));
		}catch(Exception e){
			Logger2.debug(tag, "------ fetchAndFillRegroupInfo Exception-------" + e.getMessage());
		}
	}

	/**
	 * Replaces an existing scan list. It reads the first element of scanListObj, which holds
	 * groupCount and a scanListData object with scanListID, scanListName, groupsInfo and isActive.
	 * The native array is sized by groupCount and filled from groupsInfo. Any exception, including
	 * a missing key, returns ENUM_FAILURE. lastResult is reset to success here, but the outcome is
	 * reported only through the return value.
	 */
	public ResultCode updateTGScList(JSONArray scanListObj) {
		try {
			lastResult = ResultCode.ENUM_SUCCESS;
			
			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			JSONObject jsonObj = scanListObj.getJSONObject(0);
			int size = jsonObj.getInt("groupCount");
			JSONObject jsonObjscanListData = jsonObj.getJSONObject("scanListData");
			
			String sTGScListName = jsonObjscanListData.getString("scanListID");
			String strCustomDisplayName = jsonObjscanListData.getString("scanListName");
			
			JSONArray jsonArray = jsonObjscanListData.getJSONArray("groupsInfo");
			boolean isActive = jsonObjscanListData.getBoolean("isActive");
			// The native API takes the active flag as a short: 1 for true, 0 for false.
			short isactive = (short) (isActive ? 1 : 0);
			KN_TGSc_Group_Info_Array nn_tgsc_group_info_array = new KN_TGSc_Group_Info_Array(
					size);
			for (int i = 0; i < jsonArray.length(); i++) {
				KN_TGSc_Group_Info kn_tgsc_group_info = new KN_TGSc_Group_Info();
				JSONObject jsonObject = (JSONObject) jsonArray.get(i);
				String strGrpId = jsonObject.getString("groupID");
				String strPriority = jsonObject.getString("priority");
				kn_tgsc_group_info.setGrpID(strGrpId);
				// Long.decode accepts decimal, hex and octal forms. Example: "10" is 10, "0x10" is
				// 16 and "010" is 8. A non-numeric priority throws and the method returns failure.
				kn_tgsc_group_info.setPriority(Long.decode(strPriority));
				nn_tgsc_group_info_array.setitem(i, kn_tgsc_group_info);
			}
			Logger2.trace(Logger2.MODULE_REQUEST,Logger2.LEVEL_REQUEST, Logger2.STAGE_REQUESTED,"CALLED KN_UpdateTGScList");
			// The display name is passed first and the list id last, which is the reverse of their
			// order in the JSON.
			CdeApi.KN_UpdateTGScList(strCustomDisplayName, size,
					nn_tgsc_group_info_array.cast(), sTGScListName, isactive,
					error);
			int errorCode = CdeApi.get_enum_KN_ERROR(error);
			Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_DEBUG, Logger2.STAGE_RETURNED,"RETURNED KN_UpdateTGScList --> errorCode:"+errorCode);
			KN_ERROR errorType = KN_ERROR.swigToEnum(errorCode);
			Logger2.debug(tag, "KN_UpdateTGScList error code: " + errorType);
			if (errorType == KN_ERROR.KN_SUCCESS) {
				return ResultCode.ENUM_SUCCESS;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ResultCode.ENUM_FAILURE;
	}
	

	/**
	 * Creates a scan list from the first element of scanListObj and returns the new list id. It
	 * returns null on a native error or exception, and in both cases lastResult is set to
	 * ENUM_FAILURE. Priorities are parsed with Long.decode, as in updateTGScList.
	 */
	public String createTGScList(JSONArray scanListObj) {
		try {
			lastResult = ResultCode.ENUM_SUCCESS;
							
			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			String strDisplayName = scanListObj.getJSONObject(0).getString("scanListName");
			int groupCount = scanListObj.getJSONObject(0).getInt("groupCount");
			JSONArray jsonArray = scanListObj.getJSONObject(0).getJSONArray("groupsInfo");
			boolean isActive = scanListObj.getJSONObject(0).getBoolean("isActive");
			short isactive = (short) (isActive ? 1 : 0);
			KN_TGSc_Group_Info_Array nn_tgsc_group_info_array = new KN_TGSc_Group_Info_Array(
					groupCount);
			for (int i = 0; i < jsonArray.length(); i++) {
				KN_TGSc_Group_Info kn_tgsc_group_info = new KN_TGSc_Group_Info();
				JSONObject jsonObject = (JSONObject) jsonArray.get(i);
				String strGrpId = jsonObject.getString("groupID");
				String strPriority = jsonObject.getString("priority");
				kn_tgsc_group_info.setGrpID(strGrpId);
				kn_tgsc_group_info.setPriority(Long.decode(strPriority));
				nn_tgsc_group_info_array.setitem(i, kn_tgsc_group_info);
			}
			// The native call writes the new id into this 200-byte buffer and its byte length into
			// sizeListId.
			byte[] tgscListId = new byte[200];
			intp sizeListId = new intp();
			Logger2.trace(Logger2.MODULE_REQUEST,Logger2.LEVEL_REQUEST, Logger2.STAGE_REQUESTED,"CALLED KN_CreateNewTGScList");
			CdeApi.KN_CreateNewTGScList(strDisplayName, groupCount,
					nn_tgsc_group_info_array.cast(), tgscListId,
					sizeListId.cast(), isactive, error);
			int errorCode = CdeApi.get_enum_KN_ERROR(error);
			Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_DEBUG, Logger2.STAGE_RETURNED,"RETURNED KN_CreateNewTGScList --> errorCode:"+errorCode);

			KN_ERROR errorType = KN_ERROR.swigToEnum(errorCode);
			Logger2.debug(tag, "createTGScList error code: " + errorType);
			if (errorType == KN_ERROR.KN_SUCCESS) {
				// Decodes only the first sizeListId bytes using the platform default charset.
				// Example: a length of 12 decodes bytes 0 to 11 and ignores the rest of the
				// buffer.
				String createdTGScListId = new String(tgscListId, 0,
						sizeListId.value());
				Logger2.debug(tag, "TGSc List With ID: " + createdTGScListId);
				return createdTGScListId;
			} else {
				lastResult = ResultCode.ENUM_FAILURE;
			}
		} catch (Exception e) {
			e.printStackTrace();
			lastResult = ResultCode.ENUM_FAILURE;
		}
		return null;
	}

	/**
	 * Passes the id straight to KN_DeleteTGScList. Only a KN_SUCCESS error code returns
	 * ENUM_SUCCESS.
	 */
	public ResultCode deleteTGScList(String tgscListId) {
		try {
			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_CALL, Logger2.STAGE_CALLED,"CALLED KN_DeleteTGScList");
			CdeApi.KN_DeleteTGScList(tgscListId, error);
			int errorCode = CdeApi.get_enum_KN_ERROR(error);
			Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_DEBUG, Logger2.STAGE_RETURNED,"RETURNED KN_DeleteTGScList --> errorCode:"+errorCode);
			Logger2.debug(tag, "KN_DeleteTGScList error code: " + errorCode);
			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
				return ResultCode.ENUM_SUCCESS;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ResultCode.ENUM_FAILURE;
	}

    // Reads the initiate, receive and in-call permissions of a group
    public JSONArray getCallPermission(String groupId) {
        Logger2.debug(tag,"Entering getCallPermission"+groupId);
        int call_permission = KN_CALL_PERMISSION_TYPE.KN_CALL_PERMISSION_TYPE_MAX.ordinal();

        // Stays null on a native failure, so callers must handle null. On success it is a
        // one-element array whose initiate, receive and incall values are enum ordinals. Only
        // JSONException is caught, so other exceptions reach the caller.
        JSONArray callPerm = null;
        JSONObject jsonObject = null;
        try
        {
            SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
            KN_CallPermissionInfo sCallPermInfo = new KN_CallPermissionInfo();
            Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_CALL, Logger2.STAGE_CALLED,"CALLED KN_GetSubscriberGroupCallPermission");
            CdeApi.KN_GetSubscriberGroupCallPermission(groupId,sCallPermInfo,call_permission, error);
            int errorCode = CdeApi.get_enum_KN_ERROR(error);
            Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_DEBUG, Logger2.STAGE_RETURNED,"RETURNED KN_GetSubscriberGroupCallPermission--> errorCode:"+errorCode);
            KN_ERROR errorType = KN_ERROR.swigToEnum(errorCode);
            if (errorType == KN_ERROR.KN_SUCCESS)
            {
                callPerm = new JSONArray();
                jsonObject = new JSONObject();

                jsonObject.put("initiate", sCallPermInfo.getECallInitiatePermVal().ordinal());
                jsonObject.put("receive", sCallPermInfo.getECallReceivePermVal().ordinal());
                jsonObject.put("incall", sCallPermInfo.getEInCallPermVal().ordinal());
                callPerm.put(jsonObject);
            }
            else
            {
                Logger2.debug(tag, "KN_GetSubscriberGroupCallPermission error code: " + errorType);
            }
        }

        catch (JSONException e) {
            Logger2.debug(tag, "Exception getCallPermission ");
        }
        Logger2.debug(tag, "Exiting getCallPermission " + callPerm);
        return callPerm;
    }


	public PocGroup newGroupModel() {
		return new PocGroup();
	}

	/**
	 * The concrete GroupMember2 is returned under the GroupMember type.
	 */
	public GroupMember newMemberModel() {
		GroupMember member = new GroupMember2();
		return member;
	}

	/**
	 * The count is read from setnoOfGroups whether or not the call succeeded; the error code only
	 * chooses the trace level. An exception returns 0, which fetchAndFillGroups treats as no
	 * groups.
	 */
	public final int getNumberOfGroups(KN_GRP_FILTER_TYPE kn_grp_type) {
		int numberOfGroups = 0;
		try {
			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			intp setnoOfGroups = new intp();
			Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_CALL, Logger2.STAGE_CALLED,"CALLED getNumberOfGroups");
			CdeApi.KN_GetNumOfGroups(kn_grp_type, setnoOfGroups.cast(), error);
			Logger2.debug(tag, "getNumberOfGroups: Error code: "
					+ CdeApi.get_enum_KN_ERROR(error));

			if(CdeApi.get_enum_KN_ERROR(error) == KN_ERROR.KN_SUCCESS.swigValue()){
				Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_DEBUG, Logger2.STAGE_RETURNED,"RETURNED getNumberOfGroups--> errorCode: "+CdeApi.get_enum_KN_ERROR(error));
			}else {
				Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_WARN, Logger2.STAGE_RETURNED,"RETURNED getNumberOfGroups--> errorCode: "+CdeApi.get_enum_KN_ERROR(error));
			}
			Logger2.debug(tag,
					"Groups Count: " + setnoOfGroups.value());
			numberOfGroups = setnoOfGroups.value();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return numberOfGroups;
	}

	/**
	 * Works like getNumberOfGroups for regroups: the holder's value is returned regardless of the
	 * error code, and an exception gives 0.
	 */
	public final int getNumberOfRegroups(KN_REGROUP_TYPE kn_regroup_type) {
		int numberOfRegroups = 0;
		try {
			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			intp setnoOfRegroups = new intp();
			Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_CALL, Logger2.STAGE_CALLED,"CALLED getNumberOfReGroups");
			CdeApi.KN_Regroup_GetNumOfReGroups(kn_regroup_type, setnoOfRegroups.cast(),
					error);
			Logger2.debug(tag, "getNumberOfReGroups: Error code: "
					+ CdeApi.get_enum_KN_ERROR(error));

			if(CdeApi.get_enum_KN_ERROR(error) == KN_ERROR.KN_SUCCESS.swigValue()){
				Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_DEBUG, Logger2.STAGE_RETURNED,"RETURNED getNumberOfReGroups--> errorCode: "+CdeApi.get_enum_KN_ERROR(error));
			}else {
				Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_WARN, Logger2.STAGE_RETURNED,"RETURNED getNumberOfREGroups--> errorCode: "+CdeApi.get_enum_KN_ERROR(error));
			}
			Logger2.debug(tag, "Groups Count: " + setnoOfRegroups.value());
			numberOfRegroups = setnoOfRegroups.value();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return numberOfRegroups;
	}

	/**
	 * Maps the four known native group privileges to GroupPrivilegeType values. Any other value,
	 * including null, gives ENUM_PRIVILEGE_INVALID's value.
	 */
	public int toPrivilegeValue(KN_GROUP_PRIVILEGE type) {
		int groupPrivilege = GroupPrivilegeType.ENUM_PRIVILEGE_INVALID.getValue();
		if (type == KN_GROUP_PRIVILEGE.KN_GRP_PRI_NORMAL) {
			groupPrivilege = GroupPrivilegeType.ENUM_PRIVILEGE_NORMAL.getValue();
		} else if (type == KN_GROUP_PRIVILEGE.KN_GRP_PRI_SUPERVISOR) {
			groupPrivilege = GroupPrivilegeType.ENUM_PRIVILEGE_SUPERVISOR.getValue();
		} else if (type == KN_GROUP_PRIVILEGE.KN_GRP_PRI_DISPATCHER) {
			groupPrivilege = GroupPrivilegeType.ENUM_PRIVILEGE_DISPATCHER.getValue();
		}else if (type == KN_GROUP_PRIVILEGE.KN_GRP_PRI_INTER_OP) {
			groupPrivilege = GroupPrivilegeType.ENUM_PRIVILEGE_INTER_OP.getValue();
		}
		return groupPrivilege;
	}

	/**
	 * Normal, broadcast and ABDG map to GroupAttr values. The two regroup attribute types map to
	 * RegroupTypeCode values instead. Anything else gives ENUM_GRP_ATTR_INVALID's value.
	 */
	public final int toAttrValue(KN_GRP_ATTR_TYPE type) {
		int groupAttr = GroupAttr.ENUM_GRP_ATTR_INVALID.getValue();
		if (type == KN_GRP_ATTR_TYPE.KN_GRP_ATTR_NORMAL) {
			groupAttr = GroupAttr.ENUM_GRP_ATTR_NORMAL.getValue();
		} else if (type == KN_GRP_ATTR_TYPE.KN_GRP_ATTR_BROADCAST) {
			groupAttr = GroupAttr.ENUM_GRP_ATTR_BROADCAST.getValue();
		} else if (type == KN_GRP_ATTR_TYPE.KN_GRP_ATTR_ABDG) {
			groupAttr = GroupAttr.ENUM_GRP_ATTR_ABDG.getValue();
		} else if (type == KN_GRP_ATTR_TYPE.KN_GRP_ATTR_USER_REGROUP) {
			groupAttr = RegroupTypeCode.ENUM_REGROUP_TYPE_USER.getValue();
		} else if (type == KN_GRP_ATTR_TYPE.KN_GRP_ATTR_GROUP_REGROUP) {
			groupAttr = RegroupTypeCode.ENUM_REGROUP_TYPE_GROUP.getValue();
		}
		return groupAttr;
	}

	/**
	 * Only KN_GROUP_FILTER_PRE_ARRANGED changes the result. Example: getGroupInfo2 passes
	 * KN_GROUP_FILTER_ALL and so reports the corporate pre-arranged value.
	 */
	public final int toSubscriptionValue(KN_GRP_FILTER_TYPE type) {
		int subscriptionType = GroupFilter.ENUM_GROUP_FILTER_CORPORATE_PRE_ARRANGED
				.getValue();
		if (type == KN_GRP_FILTER_TYPE.KN_GROUP_FILTER_PRE_ARRANGED) {
			subscriptionType = GroupFilter.ENUM_GROUP_FILTER_PRE_ARRANGED.getValue();
		}
		return subscriptionType;
	}

	/**
	 * Maps member privileges the same way as toPrivilegeValue, but to PrivilegeType values.
	 * Unmatched values give the invalid value.
	 */
	public final int toMemberPrivilegeValue(KN_MEMBER_PRIVILEGE type) {
		int groupPrivilege = PrivilegeType.ENUM_PRIVILEGE_INVALID.getValue();
		if (type == KN_MEMBER_PRIVILEGE.KN_MEMBER_PRI_NORMAL) {
			groupPrivilege = PrivilegeType.ENUM_PRIVILEGE_NORMAL.getValue();
		} else if (type == KN_MEMBER_PRIVILEGE.KN_MEMBER_PRI_SUPERVISOR) {
			groupPrivilege = PrivilegeType.ENUM_PRIVILEGE_SUPERVISOR.getValue();
		} else if (type == KN_MEMBER_PRIVILEGE.KN_MEMBER_PRI_DISPATCHER) {
			groupPrivilege = PrivilegeType.ENUM_PRIVILEGE_DISPATCHER.getValue();
		}else if (type == KN_MEMBER_PRIVILEGE.KN_MEMBER_PRI_INTER_OP) {
			groupPrivilege = PrivilegeType.ENUM_PRIVILEGE_INTER_OP.getValue();
		}
		return groupPrivilege;
	}

	/**
	 * Builds a PocGroup with its members. It returns null when getGroupSize gives less than 1, an
	 * empty PocGroup on a native error or exception, and a filled group on success. Several
	 * generic setters carry group fields: setEnabled holds the favourite flag, setLimit the MCX
	 * value, setPriority the location-watcher flag, setFlags the status-message flag,
	 * setUpdateTime the privilege bit set, setKey the ABDG owner URI and setMembers the call
	 * permissions. Readers must use the matching getters.
	 */
	public PocGroup getGroupFromCDE2(String groupId) {

		Logger2.debug(tag, "-----getGroupFromCDE() >>  groupId = "
				+ groupId + "-----");
		try {
			PocGroup group = newGroupModel();
			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			KN_GroupInfo groupInfo = new KN_GroupInfo();
			int numberOfMembers = getGroupSize(groupId);
			if(numberOfMembers < 1)
				return null;
			KN_MemberInfo memberInfo;
			// Sized to the exact member count because the size is known before the native call.
			// fetchAndFillGroups uses a shared buffer instead.
			KN_MemberInfo_Array memberInfo_Array = new KN_MemberInfo_Array(
					numberOfMembers);
			for (int j = 0; j < numberOfMembers; j++) {
				memberInfo = new KN_MemberInfo();
				memberInfo_Array.setitem(j, memberInfo);
			}
			Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_CALL, Logger2.STAGE_CALLED,"CALLED getGroupFromCDE");

			CdeApi.KN_GetGroupInfo(groupId, groupInfo, numberOfMembers,
					memberInfo_Array.cast(), (short) 0, error);

			int errorCode = CdeApi.get_enum_KN_ERROR(error);
			Logger2.debug(tag,
					"-----getGroupFromCDE():KN_GetGroupInfo >> Error Code = "
							+ errorCode);
			Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_DEBUG, Logger2.STAGE_RETURNED,"RETURNED getGroupFromCDE--> errorCode:"+errorCode);
			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {

				String groupName = groupInfo.getGroupName();

				boolean isFavorite = isFavorite(groupId);
				String strGroupId = groupInfo.getGroupId();

				group.setName(groupName);
				group.setEnabled(isFavorite);
				group.setId(strGroupId);
				group.setLimit(groupInfo.getMCXGroupValue());
				group.setPriority(groupInfo.getBIsLocWatcher());
				Logger2.debug(tag, "-----isLocationWatcher----" + groupInfo.getBIsLocWatcher());
				group.setFlags(groupInfo.getBStatusMessageAllowed());
				KN_GRP_TYPE groupGroupType = groupInfo.getGroupType();

				Logger2.debug(tag, "-----getGroupFromCDE() >> grpPrivi = null"
						+ "; grp name = Tag-NAME:(" + groupName
						+ "); is favorite = " + isFavorite + "; grp Id = "
						+ strGroupId + "----- ");
				// Group types other than the two pre-arranged ones leave the filter type unset.
				if (groupGroupType == KN_GRP_TYPE.KN_CORPORATE_PRE_ARRANGED_GROUP) {
					group.setFilterType(GroupFilter.ENUM_GROUP_FILTER_CORPORATE_PRE_ARRANGED);
				} else if (groupGroupType == KN_GRP_TYPE.KN_SELF_CREATED_PRE_ARRANGED_GROUP) {
					group.setFilterType(GroupFilter.ENUM_GROUP_FILTER_PRE_ARRANGED);
				}
				int cdePrivilegeBitSet = groupInfo.getGroupPrivilegeBitSet();
				group.setUpdateTime(cdePrivilegeBitSet);
				group.setKey(groupInfo.getABDGOwnerUri());
				JSONArray callPermissionArray = populateCallPermission(groupInfo.getSCallPermInfo());
				group.setMembers(callPermissionArray);
				for (int groupMemberIndex = 0; groupMemberIndex < numberOfMembers; groupMemberIndex++) {
					KN_MemberInfo memInfo = memberInfo_Array
							.getitem(groupMemberIndex);
					KN_MemberIdentity memberIdentity = memInfo
							.getMemberIdentity();

					if (memberIdentity != null) {
						String uri = memberIdentity.getUri();
						String mobile = memberIdentity.getPhoneNumber();
						if (uri != null) {
							KN_MEMBER_PRIVILEGE memberPrivilege = memInfo.getMPrivilege();
							// The per-member try block means a NullPointerException while building
							// one member, such as a null client type, drops only that member.
							try {
								GroupMember2 member = new GroupMember2();
								member.setName(memberIdentity.getName());
								member.setNumber(mobile);
								member.setUri(uri);
								// Makes a contact lookup by phone number for every member. The
								// result is stored separately from the native member name.
								member.setContactName(ContactResolver.getInstance().getContactName(mobile));
								// Privileges outside these five values leave the member's
								// privilege unset.
								if(memberPrivilege == KN_MEMBER_PRIVILEGE.KN_MEMBER_PRI_INVALID) {
								 member.setPrivilege(PrivilegeType.ENUM_PRIVILEGE_INVALID);
								}
								else if (memberPrivilege == KN_MEMBER_PRIVILEGE.KN_MEMBER_PRI_NORMAL) {
								  member.setPrivilege(PrivilegeType.ENUM_PRIVILEGE_NORMAL);
								}
								else if (memberPrivilege == KN_MEMBER_PRIVILEGE.KN_MEMBER_PRI_SUPERVISOR) {
								  member.setPrivilege(PrivilegeType.ENUM_PRIVILEGE_SUPERVISOR);
								}
								else if (memberPrivilege == KN_MEMBER_PRIVILEGE.KN_MEMBER_PRI_DISPATCHER) {
								  member.setPrivilege(PrivilegeType.ENUM_PRIVILEGE_DISPATCHER);
								}
								else if (memberPrivilege == KN_MEMBER_PRIVILEGE.KN_MEMBER_PRI_INTER_OP) {
								  member.setPrivilege(PrivilegeType.ENUM_PRIVILEGE_INTER_OP);
								}
								int ambientListeningType = memInfo
										.getClientType().ordinal();
								member.setClientType(ambientListeningType);
								group.addListener(member);
							} catch (NullPointerException e) {
								e.printStackTrace();
							}
						}
					}

				}
				return group;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new PocGroup();
	}

	/**
	 * Creates a regroup from JSON. regroupType and participantURICount are required and parsed
	 * from strings, and participantURIs is required. displayName is optional, and displayNameLang
	 * is used only when displayName is present. The returned object always has regroupUri and
	 * status, where status is the error code as a string. On success regroupUri is the new URI;
	 * otherwise it is "". Any exception gives status KN_FAILURE.
	 */
	@Override
	public JSONObject createRegroup2(JSONObject jsonObject) {
		JSONObject regroupObject = new JSONObject();
		try {
			JSONArray regroupArray = new JSONArray();
			regroupArray.put(jsonObject);

			Logger2.debug(tag, "-----createRegroup ----- jsonObject " + JsonUtils.format(regroupArray));
			KN_REGROUP_TYPE kn_regroup_type;
			String regroupUri;
			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			// Set to 200 to match the capacity of regroupUriArr. After the call it is read as the
			// number of valid bytes in that buffer.
			unsigned_intp setRegroupUriLen = new unsigned_intp();
			setRegroupUriLen.assign(200);
			byte[] regroupUriArr = new byte[200];

			JSONArray jsonArray = new JSONArray();
			KN_Regroup_RequestInfo kn_regroup_request_info = new KN_Regroup_RequestInfo();

			if (jsonObject.has("displayName")) {
				KN_GenericString displayNameStr = AppState.javaStringToGenericString(
						jsonObject.getString("displayName"));
				kn_regroup_request_info.setPDisplayName(displayNameStr);
			}
			if (jsonObject.has("displayName") && jsonObject.has("displayNameLang")) {
				String displayNameLang = jsonObject.getString("displayNameLang");
				kn_regroup_request_info.setSDisplayNameLang(displayNameLang);
			}

			String regroupType = jsonObject.getString("regroupType");
			jsonArray = jsonObject.getJSONArray("participantURIs");
			String[] nbParticipant_uri = new String[jsonArray.length()];

			for (int i = 0; i < jsonArray.length(); i++) {
				nbParticipant_uri[i] = jsonArray.optString(i);
			}

			// The count sent to the native call comes from the JSON, not from the array length.
			// Example: three URIs with participantURICount "2" send a count of 2 alongside a
			// three-entry array.
			long participantURICount = Long.parseLong(jsonObject
					.getString("participantURICount"));

			// Only the USER type value selects a user regroup. Every other number selects a group
			// regroup.
			if (Integer.parseInt(regroupType) == RegroupTypeCode.ENUM_REGROUP_TYPE_USER
					.getValue()) {
				kn_regroup_type = KN_REGROUP_TYPE.KN_REGROUP_TYPE_USER;
			} else {
				kn_regroup_type = KN_REGROUP_TYPE.KN_REGROUP_TYPE_GROUP;
			}
			kn_regroup_request_info.setERegroupType(kn_regroup_type);
			kn_regroup_request_info
					.setUiParticipantURICount(participantURICount);

			Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_DEBUG, Logger2.STAGE_CALLED," createReGroup :");

			CdeApi.KN_Regroup_Create(kn_regroup_request_info, regroupUriArr,
					setRegroupUriLen.cast(), error, nbParticipant_uri);
			int errorCode = CdeApi.get_enum_KN_ERROR(error);
			// Decoded before the error check, but it is written to the output only when the call
			// succeeds.
			regroupUri = new String(regroupUriArr, 0,
					(int) setRegroupUriLen.value());
			Logger2.debug(tag, "ReGroup Created With ID: " + regroupUri);
			Logger2.debug(tag, "-----createRegroup() errorCode " + errorCode);
			if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS){
				regroupObject.put("regroupUri", regroupUri);
			}else{
				regroupObject.put("regroupUri", "");
			}
			regroupObject.put("status", String.valueOf(errorCode));

		} catch (Exception e) {
			Logger2.debug(tag, "-----createRegroup() Exception " + e);
			try {
				regroupObject.put("regroupUri", "");
				regroupObject.put("status", String.valueOf(KN_ERROR.KN_FAILURE.swigValue()));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

		}
		return regroupObject;
	}
	
	/**
	 * Updates a regroup. The request must have "reGroupUri" (with a capital G), participantURIs,
	 * participantURICount, removeURIs, removeURICount and regroupType; the two counts and the type
	 * are strings. displayNameLang is applied even without displayName. The output echoes the URI
	 * as "regroupUri" alongside the error code, even when the code is a failure.
	 */
	@Override
	public JSONObject updateRegroup2(JSONObject jsonObject) {
		JSONObject regroupObject = new JSONObject();
		try {
			Logger2.debug(tag, "-----updateRegroup ----- jsonObject " + jsonObject);
			KN_REGROUP_TYPE kn_regroup_type;
			String regroupUri;
			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();

			KN_Regroup_RequestInfo kn_regroup_request_info = new KN_Regroup_RequestInfo();

			regroupUri = jsonObject.getString("reGroupUri");


			if (jsonObject.has("displayName")) {
				KN_GenericString displayNameStr = AppState.javaStringToGenericString(
						jsonObject.getString("displayName"));
				kn_regroup_request_info.setPDisplayName(displayNameStr);
			}
			if (jsonObject.has("displayNameLang")) {
				String displayNameLang = jsonObject.getString("displayNameLang");
				kn_regroup_request_info.setSDisplayNameLang(displayNameLang);
			}

			JSONArray jsonArray = jsonObject.getJSONArray("participantURIs");
			String[] reGroupUriArr = new String[jsonArray.length()];
			for(int i=0; i<jsonArray.length(); i++){
				reGroupUriArr[i] = jsonArray.optString(i);
				Logger2.debug(tag, "-----updateRegroup ----- reGroupUriArr " + reGroupUriArr[i]);
			}


			long participantURICount = Long.parseLong(jsonObject.getString("participantURICount"));

			jsonArray = jsonObject.getJSONArray("removeURIs");
			String[] removeUriArr = new String[jsonArray.length()];
			for(int i=0; i<jsonArray.length(); i++){
				removeUriArr[i] = jsonArray.optString(i);
				Logger2.debug(tag, "-----updateRegroup ----- removeUriArr " + removeUriArr[i]);
			}
			long removeURICount = Long.parseLong(jsonObject.getString("removeURICount"));

			int regroupType = Integer.parseInt(jsonObject.getString("regroupType"));

			if(regroupType == RegroupTypeCode.ENUM_REGROUP_TYPE_USER.getValue()){
				kn_regroup_type = KN_REGROUP_TYPE.KN_REGROUP_TYPE_USER;
			} else {
				kn_regroup_type = KN_REGROUP_TYPE.KN_REGROUP_TYPE_GROUP;
			}

			kn_regroup_request_info.setERegroupType(kn_regroup_type);
			kn_regroup_request_info.setUiParticipantURICount(participantURICount);
			// The add and remove counts are sent in the request info. The URI arrays are passed
			// separately to KN_Regroup_Update.
			kn_regroup_request_info.setUiRemoveURICount(removeURICount);

			Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_DEBUG, Logger2.STAGE_CALLED," updateRegroup :");

			CdeApi.KN_Regroup_Update(regroupUri, kn_regroup_request_info,
					error, reGroupUriArr, removeUriArr);
			int errorCode = CdeApi.get_enum_KN_ERROR(error);

			Logger2.debug(tag, "-----updateRegroup() errorCode " + errorCode);
			regroupObject.put("regroupUri", regroupUri);
			regroupObject.put("status", String.valueOf(errorCode));

		} catch (Exception e) {
			Logger2.debug(tag, "-----updateRegroup() Exception " + e);
			try {
				// If the exception came from a missing reGroupUri, this getString throws again.
				// The JSONException is printed and the returned object stays empty.
				regroupObject.put("regroupUri", jsonObject.getString("reGroupUri"));
				regroupObject.put("status", String.valueOf(KN_ERROR.KN_FAILURE.swigValue()));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

		}
		return regroupObject;
	}
	
	/**
	 * Deletes the regroup named by "reGroupUri" and returns its URI with the error code as a
	 * string. On an exception the status is KN_FAILURE, and the object is empty if the URI key
	 * itself is missing.
	 */
	@Override
	public JSONObject deleteRegroup2(JSONObject jsonObject) {
		JSONObject output = new JSONObject();
		try {
			Logger2.debug(tag, "-----deleteRegroup ----- jsonObject " + jsonObject);
			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			String regroupUri = jsonObject.getString("reGroupUri");
			Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_DEBUG, Logger2.STAGE_CALLED," DeleteRegroup :");
			
			CdeApi.KN_Regroup_Delete(regroupUri, error);
			
			int errorCode = CdeApi.get_enum_KN_ERROR(error);
			Logger2.debug(tag, "-----deleteRegroup() errorCode " + errorCode);
			output.put("regroupUri", regroupUri);
			output.put("status", String.valueOf(errorCode));

		} catch (Exception e) {
			Logger2.debug(tag, "-----deleteRegroup() Exception " + e);
			try {
				output.put("regroupUri", jsonObject.getString("reGroupUri"));
				output.put("status", String.valueOf(KN_ERROR.KN_FAILURE.swigValue()));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		return output;
	}

	/**
	 * Sends the group's name and its full member list to KN_UpdateGroup. A duplicate maps to
	 * ENUM_ENTRY_ALREADY_EXISTS, a member-limit or invalid-count error maps to
	 * ENUM_GRP_MAX_MEMBERS_LIMIT_REACHED, and every other error or exception gives ENUM_FAILURE.
	 * lastResult is not changed.
	 */
	@Override
	public ResultCode updateGroup(PocGroup group, String tabInvoker) {
		try {
			if (group == null) {
				return ResultCode.ENUM_FAILURE;
			}

			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			RecordList recordList = group.getListeners();
			int size = recordList.size();
			Logger2.debug(tag, "------Update Group Members Size is " + size);
			// CDE Call for update group
			String name = group.getName();

			KN_MemberIdentity_Array nrsnb_member_identity_array = new KN_MemberIdentity_Array(
					size);

			// Each listener must be a GroupMember, or the cast throws and the method returns
			// failure.
			for (int i = 0; i < size; i++) {
				GroupMember groupMember = (GroupMember) recordList.get(i);
				KN_MemberIdentity memberIdentity_obj = new KN_MemberIdentity();
				memberIdentity_obj.setName(groupMember.getName());
				// The phone number sent to the native side comes from the member's getId, the same
				// as in createGroup.
				memberIdentity_obj.setPhoneNumber(groupMember.getId());
				memberIdentity_obj.setUri(groupMember.getUri());
				nrsnb_member_identity_array.setitem(i, memberIdentity_obj);
			}
			Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_CALL, Logger2.STAGE_CALLED,"CALLED updateGroupInfo");
			CdeApi.KN_UpdateGroup(group.getId(), name, size,
					nrsnb_member_identity_array.cast(), error);

			int errorCode = CdeApi.get_enum_KN_ERROR(error);
			Logger2.debug(tag, "--- KN_UpdateGroup error code:" + errorCode);
			Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_DEBUG, Logger2.STAGE_RETURNED,"RETURNED updateGroupInfo--> errorCode:"+errorCode);
			KN_ERROR errorType = KN_ERROR.swigToEnum(errorCode);
			if (errorType == KN_ERROR.KN_SUCCESS) {
				return ResultCode.ENUM_SUCCESS;
			} else if (errorType == KN_ERROR.KN_GROUP_ALREADY_EXISTS) {
				return ResultCode.ENUM_ENTRY_ALREADY_EXISTS;
			} else if (errorType == KN_ERROR.KN_GROUP_MEMBER_LIMIT_REACHED
					|| errorType == KN_ERROR.KN_INVALID_COUNT) {
				return ResultCode.ENUM_GRP_MAX_MEMBERS_LIMIT_REACHED;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ResultCode.ENUM_FAILURE;
	}

	/**
	 * Fetches one group and delivers the result through onGroupInfo rather than returning it. The
	 * payload is {status, data} on success and {status} with the native error value on failure. A
	 * group with zero members returns without any callback, as does an exception.
	 */
	@Override
	public void getGroupInfo2(String groupId, boolean includeLocationInfo) {
		try {

			Logger2.debug(tag, "getGroupInfo() grpId: " + groupId);
			JSONObject jsonObjMain = new JSONObject();

			// Starting 250-slot buffer; it is grown below when the group has more members than
			// this.
			int maxNrOfMembers = 250;
			KN_MemberInfo_Array memberInfo_Array = new KN_MemberInfo_Array(
					maxNrOfMembers);

			for (int j = 0; j < maxNrOfMembers; j++) {
				KN_MemberInfo memberInfo = new KN_MemberInfo();
				memberInfo_Array.setitem(j, memberInfo);

			}

			KN_GroupInfo groupInfo = new KN_GroupInfo();

			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			// Only 1 or 0 is sent. When 1, each member's KN_Location_Info is copied into the JSON
			// below.
			short enableLocInfo = 0;
			if (includeLocationInfo) {
				enableLocInfo = 1;
			}

			int numberOfMembers = getGroupSize(groupId);
			Logger2.debug(tag, "numberOfMembers : " + numberOfMembers);
			if (numberOfMembers == 0) {
				return;
			}
			// The 250-slot buffer is replaced only when the group is larger, so groups of 250 or
			// fewer always use the buffer allocated above.
			if (numberOfMembers > maxNrOfMembers) {
				memberInfo_Array = new KN_MemberInfo_Array(numberOfMembers);
				for (int j = 0; j < numberOfMembers; j++) {
					memberInfo_Array.setitem(j, new KN_MemberInfo());
				}
			}

			CdeApi.KN_GetGroupInfo(groupId, groupInfo, numberOfMembers,
					memberInfo_Array.cast(), enableLocInfo, error);
			Logger2.debug(tag, "KN_GetGroupInfo: "
					+ CdeApi.get_enum_KN_ERROR(error));

			int errorCode = CdeApi.get_enum_KN_ERROR(error);
			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
				jsonObjMain.put("status", KN_ERROR.KN_SUCCESS.swigValue());
				JSONObject jsonGroup = new JSONObject();

				String groupName = groupInfo.getGroupName();

				String displayNameLang = groupInfo.getDisplayNameLang();
				// groupName is put only when non-empty, so an unnamed group has no "groupName" key
				// at all.
				if(groupName != null && !groupName.equals("")) {
				jsonGroup.put("groupName", groupInfo.getGroupName());
				}
				if(displayNameLang != null && !displayNameLang.equals("")){
					jsonGroup.put("displayNameLang", displayNameLang);
				}
				jsonGroup.put("id", groupId);
				boolean isFavorite = isFavorite(groupId);
				jsonGroup.put("favorite", isFavorite);
				// A fixed filter is passed, so subscriptionType is always the corporate
				// pre-arranged value here, whatever the group's real type.
				int subscriptionType = toSubscriptionValue(KN_GRP_FILTER_TYPE.KN_GROUP_FILTER_ALL);
				jsonGroup.put("subscriptionType", subscriptionType);
				String privilegeType = AppState.getInstance().privilegeBitsToString(groupInfo.getGroupPrivilegeBitSet());
				jsonGroup.put("privilegeType", privilegeType);
				jsonGroup.put("ABDGOwnerUri",
						groupInfo.getABDGOwnerUri());
				jsonGroup.put("largeGroup", groupInfo.getMCXGroupValue());
				jsonGroup.put("extCorpGroup",groupInfo.getBIsExtCorpGroup());

				jsonGroup.put("isLocationWatcher",groupInfo.getBIsLocWatcher());
				Logger2.debug(tag, "----- groupName is ----Tag-NAME:("
						+ groupInfo.getGroupName() + ")--isLocationWatcher----"
						+ groupInfo.getBIsLocWatcher());

				if (FeatureFlags.AVATAR_ENABLED) {
					AvatarHelper avatarHelper = AvatarHelper.getInstance();
					jsonGroup.put("color", avatarHelper.getColor(groupId));
					jsonGroup.put("avatar", String.valueOf(avatarHelper
							.getAvatar(groupId)));
				}
				jsonGroup.put("memb", numberOfMembers);

				// When both feature flags are off, groupAttrType is not put and this stays
				// NORMAL's ordinal. The member test below compares it with NORMAL's getValue.
				int grpAttrType = GroupAttr.ENUM_GRP_ATTR_NORMAL.ordinal();

				if(AppSettings.IS_ADBG_FEATURE_ENABLED || AppSettings.IS_BGC_FEATURE_ENABLED){
					Logger2.debug(tag, "IS_ADBG_FEATURE_ENABLED enabled ");
					grpAttrType = toAttrValue(groupInfo.getAttrType());
					Logger2.debug(tag, "grpAttrType : " + grpAttrType);
					jsonGroup.put("groupAttrType", grpAttrType);
					Logger2.debug(tag,
							"-----BGC Group Name Info----Tag-NAME:(" +
									groupInfo.getGroupName() +
									")---grpAttrType : " + grpAttrType + "---numberOfMembers : " + numberOfMembers);

				}

				JSONArray jsonGroupMemberArray = new JSONArray();
				// Members are listed only for normal groups. Broadcast, ABDG and regroup groups
				// get an empty "members" array, while "memb" still holds the full count.
				if (grpAttrType == GroupAttr.ENUM_GRP_ATTR_NORMAL
						.getValue()) {
					for (int groupMemberIndex = 0; groupMemberIndex < numberOfMembers; groupMemberIndex++) {
						KN_MemberInfo memberInfoTemp = memberInfo_Array
								.getitem(groupMemberIndex);
						KN_MemberIdentity memberIdentity = memberInfoTemp
								.getMemberIdentity();
							if (memberIdentity != null) {
								String uri = memberIdentity.getUri();
								String mobile = memberIdentity.getPhoneNumber();
								if (uri != null) {
									JSONObject memberObject = new JSONObject();
									String subsName = memberIdentity.getName();
									memberObject.put("subsName", subsName);
									memberObject.put("mdn", mobile);

									KN_MEMBER_PRIVILEGE memberPrivilege = memberInfoTemp.getMPrivilege();
									int iMemberPrivilege = toMemberPrivilegeValue(memberPrivilege);
									memberObject.put(
											"privilegeType",
											iMemberPrivilege);

									int ambientListeningType = memberInfoTemp
											.getClientType().ordinal();
									memberObject.put(
											"clientType",
											ambientListeningType);

									// Copies the location fields one to one under the same names.
									// This data exists only because enableLocInfo was 1 in the
									// native call.
									if(includeLocationInfo) {
										Logger2.debug(tag, "Start fetching location info from cde");
										JSONObject locationInfo = new JSONObject();
										KN_Location_Info kn_locationinfo = memberInfoTemp.getStLocationInfo();

										locationInfo.put("dataInfo", kn_locationinfo.getDataInfo());
										locationInfo.put("latitude", kn_locationinfo.getLatitude());
										locationInfo.put("longitude", kn_locationinfo.getLongitude());
										locationInfo.put("altitude", kn_locationinfo.getAltitude());
										locationInfo.put("accuracy", kn_locationinfo.getAccuracy());
										locationInfo.put("timeStamp", kn_locationinfo.getTimeStamp());
										locationInfo.put("battery", kn_locationinfo.getBattery());
										locationInfo.put("vAccuracy", kn_locationinfo.getVAccuracy());
										locationInfo.put("distFromLastFix", kn_locationinfo.getDistFromLastFix());
										locationInfo.put("gpsTSFromLastFix", kn_locationinfo.getGpsTSFromLastFix());
										locationInfo.put("hDirection", kn_locationinfo.getHDirection());
										locationInfo.put("hSpeed", kn_locationinfo.getHSpeed());
										locationInfo.put("locationType", kn_locationinfo.getLocationType());
										locationInfo.put("gpsStatus", kn_locationinfo.getGpsStatus());
										locationInfo.put("avgVelocity", kn_locationinfo.getAvgVelocity());
										locationInfo.put("deviceType", kn_locationinfo.getDeviceType());
										locationInfo.put("noOfVisibleSatellites", kn_locationinfo.getNoOfVisibleSatellites());
										locationInfo.put("noOfUsedSatellites", kn_locationinfo.getNoOfUsedSatellites());
										locationInfo.put("confidence", kn_locationinfo.getConfidence());
										locationInfo.put("ctonDensity", kn_locationinfo.getCtonDensity());
										locationInfo.put("dop", kn_locationinfo.getDop());

										memberObject.put("locationInfo", locationInfo);
									}

									jsonGroupMemberArray.put(memberObject);

								}
							}
					}
				}

				jsonGroup.put("members", jsonGroupMemberArray);

				JSONArray callPermissionArray = populateCallPermission(groupInfo.getSCallPermInfo());
				jsonGroup.put("call_permissions", callPermissionArray);
				jsonObjMain.put("data", jsonGroup);

			} else {

				// Only the status is sent on failure, so the callback receiver must check status
				// before reading data.
				jsonObjMain.put("status", KN_ERROR.swigToEnum(errorCode)
						.swigValue());
			}

			JSONArray groupArray = new JSONArray();
			groupArray.put(jsonObjMain);
			Logger2.debug(tag, "GroupMgrCB.onGroupInfoCB ="
					+ JsonUtils.format(groupArray));
            		ServiceLocator.getInstance().getGroupsCallback().onGroupInfo(jsonObjMain);
		} catch (Exception e) {
			Logger2.debug(tag, "Exception from getGroupInfo:" + e.getMessage());
			e.printStackTrace();
		}

	}

	/**
	 * The holder's value is returned whether or not the call succeeded; the error code only
	 * chooses the trace level. An exception gives 0. Callers treat 0 as an empty group and use the
	 * value to size member arrays.
	 */
	public int getGroupSize(String groupId) {
		int numberOfMembers = 0;
		try {
			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			intp setnoOfMembers = new intp();
			Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_CALL, Logger2.STAGE_CALLED,"CALLED getGroupSize");
			CdeApi.KN_GetNumOfGroupMembers(groupId, setnoOfMembers.cast(),
					error);
			int errorCode = CdeApi.get_enum_KN_ERROR(error);
			Logger2.debug(tag, "KN_GetNumOfGroupMembers: " + errorCode);
			if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS){
				Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_DEBUG, Logger2.STAGE_RETURNED,"RETURNED getGroupSize--> errorCode: "+errorCode);
			}else {
				Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_WARN, Logger2.STAGE_RETURNED,"RETURNED getGroupSize--> errorCode: "+errorCode);
			}
			Logger2.debug(tag,
					"Members Count: " + setnoOfMembers.value());
			numberOfMembers = setnoOfMembers.value();
		}  catch (Exception e) {
			e.printStackTrace();
		}
		return numberOfMembers;
	}

	/**
	 * Creates a self-created pre-arranged group and returns its new id, which is also set on
	 * groupObj. On failure it returns null and records the reason in lastResult: member limit or
	 * invalid count, group limit, duplicate, or ENUM_FAILURE for any other error or exception.
	 * lastResult is reset to success before the null check.
	 */
	@Override
	public String createGroup(PocGroup groupObj) {
		lastResult = ResultCode.ENUM_SUCCESS;
		if (groupObj == null) {
			return null;
		}
		try {
			RecordList recordList = groupObj.getListeners();
			int size = recordList.size();
			String groupName = groupObj.getName();

			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			KN_MemberIdentity_Array nrsnb_member_identity_array = new KN_MemberIdentity_Array(
					size);

			for (int i = 0; i < size; i++) {
				GroupMember memberObj = (GroupMember) recordList.get(i);

				KN_MemberIdentity memberIdentity_obj = new KN_MemberIdentity();
				memberIdentity_obj.setName(memberObj.getName());
				memberIdentity_obj.setPhoneNumber(memberObj.getId());
				memberIdentity_obj.setUri(memberObj.getUri());
				nrsnb_member_identity_array.setitem(i, memberIdentity_obj);
			}

			// The native call writes the new id into this 200-byte buffer and its byte length into
			// grpId_Int_Array, which is then used to decode only the valid bytes.
			byte[] grpUriByteArr = new byte[200];
			intp grpId_Int_Array = new intp();
			Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_CALL, Logger2.STAGE_CALLED,"CALLED createGroup");
			CdeApi.KN_CreateGroup(
					KN_GRP_TYPE.KN_SELF_CREATED_PRE_ARRANGED_GROUP, groupName,
					size, nrsnb_member_identity_array.cast(), grpUriByteArr,
					grpId_Int_Array.cast(), error);

			int errorCode = CdeApi.get_enum_KN_ERROR(error);
			Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_DEBUG, Logger2.STAGE_RETURNED,"RETURNED createGroup--> errorCode:"+errorCode);
			KN_ERROR errorType = KN_ERROR.swigToEnum(errorCode);
			Logger2.debug(tag, "KN_CreateGroup error code: " + errorType);

			if (errorType == KN_ERROR.KN_SUCCESS) {
				String createdGroupId = new String(grpUriByteArr, 0,
						grpId_Int_Array.value());
				Logger2.debug(tag, "Group Created With ID: " + createdGroupId);
				groupObj.setId(createdGroupId);
				return createdGroupId;
			} else if ((errorType == KN_ERROR.KN_GROUP_MEMBER_LIMIT_REACHED)
					|| (errorType == KN_ERROR.KN_INVALID_COUNT)) {
				lastResult = ResultCode.ENUM_GRP_MAX_MEMBERS_LIMIT_REACHED;
				return null;
			} else if (errorType == KN_ERROR.KN_MAX_GROUPS_EXCEEDED) {
				lastResult = ResultCode.ENUM_MAX_GROUPS_LIMIT_REACHED;
				return null;
			} else if (errorType == KN_ERROR.KN_GROUP_ALREADY_EXISTS) {
				lastResult = ResultCode.ENUM_ENTRY_ALREADY_EXISTS;
				return null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		lastResult = ResultCode.ENUM_FAILURE;
		return null;
	}

	/**
	 * Deletes by id. Only KN_SUCCESS returns ENUM_SUCCESS, and an exception returns ENUM_FAILURE.
	 */
	@Override
	public ResultCode deleteGroup(String groupId) {
		try {
			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_CALL, Logger2.STAGE_CALLED,"CALLED deleteGroup");
			CdeApi.KN_DeleteGroup(groupId, error);
			int errorCode = CdeApi.get_enum_KN_ERROR(error);
			Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_DEBUG, Logger2.STAGE_RETURNED,"RETURNED deleteGroup--> errorCode:"+errorCode);
			Logger2.debug(tag, "KN_DeleteGroup error code: " + errorCode);
			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
				return ResultCode.ENUM_SUCCESS;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ResultCode.ENUM_FAILURE;
	}

	/**
	 * Returns true when the native result is 1 or more. The error holder is not read, so only that
	 * result and exceptions decide the answer.
	 */
	public boolean isFavorite(String groupId) {

		try {
			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			if (CdeApi.KN_IsFavorite(groupId, error) >= 1) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * True only when the call succeeds and the returned mode is 1 or more. Errors and exceptions
	 * give false.
	 */
	public boolean isTGScModeEnabled() {
		try {
			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			Logger2.trace(Logger2.MODULE_REQUEST,Logger2.LEVEL_REQUEST, Logger2.STAGE_REQUESTED,"CALLED KN_GetTGScMode");
			short mode = CdeApi.KN_GetTGScMode(error);
			int errorCode = CdeApi.get_enum_KN_ERROR(error);
			Logger2.debug(tag, "--- KN_GetTGScMode error code:" + errorCode);
			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
				Logger2.trace(Logger2.MODULE_RESPONSE,Logger2.LEVEL_DEBUG, Logger2.STAGE_RESPONDED,"RETURNED -> KN_GetTGScMode : "+errorCode);
				if (mode >= 1) {
					return true;
				}
			} else {
				Logger2.trace(Logger2.MODULE_RESPONSE,Logger2.LEVEL_WARN, Logger2.STAGE_RESPONDED,"RETURNED -> KN_GetTGScMode ErrorCode : "+errorCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * On a native error this asks ServiceLocator to resync native values before returning failure.
	 * An exception skips the resync.
	 */
	public ResultCode setTGScMode(boolean mode) {
		try {
			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			short tgscMode;
			if (mode) {
				tgscMode = 1;
			} else {
				tgscMode = 0;
			}
			Logger2.trace(Logger2.MODULE_REQUEST,Logger2.LEVEL_REQUEST, Logger2.STAGE_REQUESTED,"CALLED KN_SetTGScMode"+tgscMode);
			CdeApi.KN_SetTGScMode(tgscMode, error);
			int errorCode = CdeApi.get_enum_KN_ERROR(error);
			Logger2.debug(tag, "--- setTGScMode error code:" + errorCode);
			Logger2.trace(Logger2.MODULE_RESPONSE,Logger2.LEVEL_DEBUG, Logger2.STAGE_RESPONDED,"RETURNED KN_SetTGScMode"+errorCode);
			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
				return ResultCode.ENUM_SUCCESS;
			}else{
				// Resync the CDE values after an error response
				ServiceLocator.getInstance().resyncCdeValues();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ResultCode.ENUM_FAILURE;
	}

	/**
	 * Writes to the preference file named after the package plus "_preferences_new". commit writes
	 * synchronously and its boolean result chooses the log message.
	 */
	public void setStoreTGSCModeState(String state) {
		if (PreferenceHelper.getPreferences(AppContextProvider.getContext(), AppContextProvider.getContext().getPackageName() + "_preferences_new").edit().putString("tgsc.mode.state", state)
				.commit()) {
			Logger2.debug(tag, "setStoreTGSCModeState() >> TGSC mode state stored successfully.");
		} else {
			Logger2.warn(tag, "setStoreTGSCModeState() >> Failed to store TGSC mode state.");
		}
	}

	/**
	 * Reads the same file and key that setStoreTGSCModeState writes. When nothing has been stored
	 * it returns "0".
	 */
	@Override
	public String getStoreTGSCModeState() {
		return PreferenceHelper.getPreferences(AppContextProvider.getContext(), AppContextProvider.getContext().getPackageName() + "_preferences_new").getString("tgsc.mode.state", "0");
	}

	/**
	 * Adds groups to a scan list. Unlike the create and update methods, this reads exactly
	 * groupCount entries from groupsInfo, so a shorter array throws and returns failure.
	 * Priorities are read with getLong rather than Long.decode.
	 */
	public ResultCode addGroupsToScanList(JSONObject scanListObj) {
		try {
			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			String sTGScListName = scanListObj.getString("scanListID");
			JSONArray jsonArray = scanListObj.getJSONArray("groupsInfo");
			int size = scanListObj.getInt("groupCount");
			KN_TGSc_Group_Info_Array nn_tgsc_group_info_array = new KN_TGSc_Group_Info_Array(
					size);
			for (int i = 0; i < size; i++) {
				KN_TGSc_Group_Info kn_tgsc_group_info = new KN_TGSc_Group_Info();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String strGrpId = jsonObject.getString("groupID");
				long strPriority = jsonObject.getLong("priority");
				kn_tgsc_group_info.setGrpID(strGrpId);
				kn_tgsc_group_info.setPriority(strPriority);
				nn_tgsc_group_info_array.setitem(i, kn_tgsc_group_info);
			}
			Logger2.trace(Logger2.MODULE_REQUEST,Logger2.LEVEL_REQUEST, Logger2.STAGE_REQUESTED,"CALLED KN_AddGroupsToTGScList");
			CdeApi.KN_AddGroupsToTGScList(sTGScListName, size,
					nn_tgsc_group_info_array.cast(), error);
			int errorCode = CdeApi.get_enum_KN_ERROR(error);
			Logger2.debug(tag, "--- KN_AddGroupsToTGScList error code:" + errorCode);
			Logger2.trace(Logger2.MODULE_RESPONSE,Logger2.LEVEL_DEBUG, Logger2.STAGE_RESPONDED,"RETURNED ->KN_AddGroupsToTGScList "+errorCode);
			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
				return ResultCode.ENUM_SUCCESS;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ResultCode.ENUM_FAILURE;
	}

	/**
	 * Updates group priorities in a scan list, reading exactly groupCount entries from groupsInfo
	 * and parsing priorities with Long.decode. Any exception or native error gives ENUM_FAILURE.
	 */
	public ResultCode updateGroupsInTGScList(JSONObject scanListObj) {
		try {
			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			String sTGScListName = scanListObj.getString("scanListID");
			JSONArray jsonArray = scanListObj.getJSONArray("groupsInfo");
			int size = scanListObj.getInt("groupCount");
			KN_TGSc_Group_Info_Array nn_tgsc_group_info_array = new KN_TGSc_Group_Info_Array(
					size);
			for (int i = 0; i < size; i++) {
				KN_TGSc_Group_Info kn_tgsc_group_info = new KN_TGSc_Group_Info();
				String strGrpId = jsonArray.getJSONObject(i).getString("groupID");
				String strPriority = jsonArray.getJSONObject(i).getString("priority");
				kn_tgsc_group_info.setGrpID(strGrpId);
				kn_tgsc_group_info.setPriority(Long.decode(strPriority));
				nn_tgsc_group_info_array.setitem(i, kn_tgsc_group_info);
			}
			Logger2.trace(Logger2.MODULE_REQUEST,Logger2.LEVEL_REQUEST, Logger2.STAGE_REQUESTED,"CALLED KN_UpdateGroupsInTGScList");
			CdeApi.KN_UpdateGroupsInTGScList(sTGScListName, size,
					nn_tgsc_group_info_array.cast(), error);
			int errorCode = CdeApi.get_enum_KN_ERROR(error);
			Logger2.debug(tag, "--- KN_UpdateGroupsInTGScList error code:" + errorCode);
			Logger2.trace(Logger2.MODULE_RESPONSE,Logger2.LEVEL_DEBUG, Logger2.STAGE_RESPONDED,"RETURNED -->KN_UpdateGroupsInTGScList "+errorCode);
			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
				return ResultCode.ENUM_SUCCESS;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ResultCode.ENUM_FAILURE;
	}

	/**
	 * Removes groups from a scan list. groupIDs holds objects with a groupID key. The id array is
	 * sized by groupCount but filled from groupIDs, so a shorter list leaves trailing nulls and a
	 * longer one throws and returns failure. Example: groupCount 3 with two ids sends [id0, id1,
	 * null].
	 */
	public ResultCode removeGroupsFromTGScList(JSONObject scanListObj) {
		try {
			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			String sTGScListName = scanListObj.getString("scanListID");
			JSONArray jsonArray = scanListObj.getJSONArray("groupIDs");
			int size = scanListObj.getInt("groupCount");
			String[] nbGroupIds = new String[size];
			JSONObject jsonObject;
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObject = jsonArray.getJSONObject(i);
				String strGrpId = jsonObject.getString("groupID");
				nbGroupIds[i] = strGrpId;
			}
			Logger2.trace(Logger2.MODULE_REQUEST,Logger2.LEVEL_REQUEST, Logger2.STAGE_REQUESTED,"CALLED KN_RemoveGroupsFromTGScList");
			CdeApi.KN_RemoveGroupsFromTGScList(sTGScListName, size, nbGroupIds, error);
			int errorCode = CdeApi.get_enum_KN_ERROR(error);
			Logger2.debug(tag, "--- KN_RemoveGroupsFromTGScList error code:"
					+ errorCode);
			Logger2.trace(Logger2.MODULE_RESPONSE,Logger2.LEVEL_DEBUG, Logger2.STAGE_RESPONDED,"RETURNED ->KN_RemoveGroupsFromTGScList "+errorCode);
			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
				return ResultCode.ENUM_SUCCESS;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ResultCode.ENUM_FAILURE;
	}

	/**
	 * Sends camp settings as shorts (1 or 0) and returns {errorCode, statusCode}. Success returns
	 * right away. A native failure, or an exception, goes through sendSetCampInfoFailureCB before
	 * returning, so the UI is also told of the failure.
	 */
	public JSONObject setCampInfo(String groupId, boolean mode,
			boolean waitingPeriod) {
		JSONObject output = new JSONObject();
		try {
			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();

			short modeval = (short) (mode ? 1 : 0);
			Logger2.trace(Logger2.MODULE_REQUEST,Logger2.LEVEL_REQUEST, Logger2.STAGE_REQUESTED,"CALLED KN_SetCampInfo"+modeval);
			KN_CampInfo campInfo = new KN_CampInfo();
			campInfo.setGroupId(groupId);
			campInfo.setModeEnabled(modeval);
			campInfo.setWaitingPeriod((short) (waitingPeriod ? 1 : 0));
			CdeApi.KN_SetCampInfo(campInfo, error);
			int errorCode = CdeApi.get_enum_KN_ERROR(error);
			Logger2.debug(tag, "--- KN_SetCampInfo error code:"
					+ errorCode);
			output.put("errorCode",errorCode);
			Logger2.trace(Logger2.MODULE_RESPONSE,Logger2.LEVEL_DEBUG, Logger2.STAGE_RESPONDED,"RETURNED KN_SetCampInfo"+errorCode);
			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
				output.put("statusCode", true);
				return output;
			} else {
				output.put("statusCode", false);
			}
		} catch (Exception e) {
			Logger2.debug(tag, "--- KN_SetCampInfo Exception "
					+ e.getMessage());
		}

		// Report the failure to the UI
		sendSetCampInfoFailureCB(output);
		// After an exception the object may lack errorCode or statusCode, which decides whether
		// the failure callback can read them.
		return output;
	}

	/**
	 * Returns a one-element array with mode, defaultgrpId and groupName, or null on failure or
	 * exception. mode is true only when the native value is exactly 1.
	 */
	@Override
	public JSONArray getCampInfo() {
		JSONArray valueObj = null;
		try {
			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			Logger2.trace(Logger2.MODULE_REQUEST,Logger2.LEVEL_REQUEST, Logger2.STAGE_REQUESTED,"CALLED KN_GetCampInfo");
			KN_CampInfo campInfo = new KN_CampInfo();
			CdeApi.KN_GetCampInfo(campInfo, error);
			int errorCode = CdeApi.get_enum_KN_ERROR(error);
			Logger2.debug(tag, "--- KN_GetCampInfo error code:"
					+ errorCode);
			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
				Logger2.trace(Logger2.MODULE_RESPONSE,Logger2.LEVEL_DEBUG, Logger2.STAGE_RESPONDED,"RETURNED KN_GetCampInfo "+errorCode);
				short mode = campInfo.getModeEnabled();
				boolean modeFlag = false;
				if (mode == 1) {
					modeFlag = true;
				} else {
					modeFlag = false;
				}

				valueObj = new JSONArray();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("mode", modeFlag);
				jsonObject.put("defaultgrpId", campInfo.getGroupId());
				jsonObject.put("groupName", campInfo.getGroupName());

				valueObj.put(jsonObject);
			}else{
				Logger2.trace(Logger2.MODULE_RESPONSE,Logger2.LEVEL_WARN, Logger2.STAGE_RESPONDED,"RETURNED KN_GetCampInfo ErrorCode ---> "+ errorCode);
			}

		} catch (Exception e) {
			Logger2.debug(tag, "--- KN_SetCampInfo Exception "
					+ e.getMessage());
		}
		return valueObj;
	}
	/**
	 * Notifies ServiceLocator only when statusCode is false. A null object reports false with code
	 * 1000. If either key is missing, the read throws, the catch prints it, and no notification is
	 * sent.
	 */
	public final void sendSetCampInfoFailureCB(JSONObject obj){
		try
		{
			Logger2.debug(tag,"sendSetCampInfoFailureCB called");
			if(obj!=null)
			{
				boolean bStatus = obj.getBoolean("statusCode");
				int iErrorCode = obj.getInt("errorCode");
				Logger2.debug(tag,"statusCode ="+bStatus+" errorCode ="+iErrorCode);
				if(!bStatus)
				{
					ServiceLocator.getInstance().onSetCampInfoResult(bStatus, iErrorCode, 0);
				}
			}
			else
			{
				Logger2.debug(tag,"sendSetCampInfoFailureCB statusObj NULL");
				ServiceLocator.getInstance().onSetCampInfoResult(false, 1000, 0);
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns the camped group id, or an empty string on failure
	 */
	@Override
	public String getCampedGroupId() {

		// 200 is passed both as the buffer capacity and as the size of getCampedID. The native
		// call writes the id's byte length into granImageLen.
		try {
			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			int maxIDLength = 200;
			byte[] getCampedID = new byte[maxIDLength];
			intp granImageLen = new intp();
			CdeApi.KN_GetCampedGroupId(maxIDLength, getCampedID,
					granImageLen.cast(), error);
			int errorCode = CdeApi.get_enum_KN_ERROR(error);
			Logger2.info(tag, "KN_GetCampedGroupId: "
					+ errorCode);
			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
				String grpId = new String(getCampedID, 0, granImageLen.value());
				Logger2.info(tag,
						"KN_GetCampedGroupId: Group_ID" + grpId);
				return grpId;
			}

		} catch (Exception e) {
			Logger2.error(tag, e);
		}
		return "";
	}

	/**
	 * A null id fails without calling the native API. Otherwise only KN_SUCCESS returns
	 * ENUM_SUCCESS.
	 */
	@Override
	public ResultCode setCampedGroup(String groupId) {

		try {
			if (groupId == null) {
				return ResultCode.ENUM_FAILURE;
			}

			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			Logger2.trace(Logger2.MODULE_REQUEST,Logger2.LEVEL_REQUEST, Logger2.STAGE_REQUESTED,"CALLED setCampedGroup");
			CdeApi.KN_SetCampedGroup(groupId, error);
			int errorCode = CdeApi.get_enum_KN_ERROR(error);
			Logger2.debug(tag, "--- KN_SetCampedGroup error code:"
					+ errorCode);
			Logger2.trace(Logger2.MODULE_RESPONSE,Logger2.LEVEL_DEBUG, Logger2.STAGE_RESPONDED,"RETURNED "+errorCode);
			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
				return ResultCode.ENUM_SUCCESS;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ResultCode.ENUM_FAILURE;
	}
	/**
	 * Same pattern as setCampedGroup: a null id fails at once, and otherwise success depends on
	 * the native error code.
	 */
	@Override
	public ResultCode removeCampedGroup(String groupId) {

		try {
			if (groupId == null) {
				return ResultCode.ENUM_FAILURE;
			}

			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			Logger2.trace(Logger2.MODULE_REQUEST,Logger2.LEVEL_REQUEST, Logger2.STAGE_REQUESTED,"CALLED removeCampedGroup");
			CdeApi.KN_RemoveCampedGroup(groupId, error);
			int errorCode = CdeApi.get_enum_KN_ERROR(error);
			Logger2.debug(tag, "--- removeCampedGroup error code:" + errorCode);
			Logger2.trace(Logger2.MODULE_RESPONSE,Logger2.LEVEL_DEBUG, Logger2.STAGE_RESPONDED,"RETURNED "+errorCode);
			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
				return ResultCode.ENUM_SUCCESS;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ResultCode.ENUM_FAILURE;
	}

	/**
	 * Not wrapped in a try block, so exceptions from the native wrappers reach the caller. An
	 * error returns INVALID. Only the ON native state maps to ON; every other state value maps to
	 * OFF.
	 */
	@Override
	public CampingState getCampingState() {

		CampingState campingState = CampingState.ENUM_CAMPING_STATE_OFF;

		SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
		SWIGTYPE_p_KN_CAMPING_STATE state = CdeApi.new_KN_CAMPING_STATE();
        
		CdeApi.KN_GetCampingState(state, error);
		Logger2.debug(tag, "KN_GetCampingState:"
				+ CdeApi.get_enum_KN_ERROR(error));

		if (KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(error)) != KN_ERROR.KN_SUCCESS) {
			return CampingState.ENUM_CAMPING_STATE_INVALID;
		}

		KN_CAMPING_STATE kn_campingState = KN_CAMPING_STATE.swigToEnum(CdeApi
				.get_enum_KN_CAMPING_STATE(state));

		if (kn_campingState == KN_CAMPING_STATE.KN_CAMPING_STATE_ON) {
			campingState = CampingState.ENUM_CAMPING_STATE_ON;
		}

		Logger2.debug(tag, "campingState:" + campingState);
		return campingState;
	}

	@Override
	public ResultCode setCampingState(CampingState state) {
		try {
			Logger2.debug(tag, "--- setCampingState Start:" + state);
			// Stays INVALID for a null or INVALID input, and that value is then sent to the native
			// API as is.
			KN_CAMPING_STATE campingState = KN_CAMPING_STATE.KN_CAMPING_STATE_INVALID;

			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			if (state == CampingState.ENUM_CAMPING_STATE_ON) {
				campingState = KN_CAMPING_STATE.KN_CAMPING_STATE_ON;
			} else if (state == CampingState.ENUM_CAMPING_STATE_OFF) {
				campingState = KN_CAMPING_STATE.KN_CAMPING_STATE_OFF;
			}
			Logger2.trace(Logger2.MODULE_REQUEST,Logger2.LEVEL_REQUEST, Logger2.STAGE_REQUESTED,"CALLED setCampingState");
			CdeApi.KN_SetCampingState(campingState, error);
			int errorCode = CdeApi.get_enum_KN_ERROR(error);
			Logger2.debug(tag, "--- setCampingState error code:" + errorCode);
			Logger2.trace(Logger2.MODULE_RESPONSE,Logger2.LEVEL_DEBUG, Logger2.STAGE_RESPONDED,"RETURNED "+errorCode);
			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
				return ResultCode.ENUM_SUCCESS;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ResultCode.ENUM_FAILURE;
	}

	/**
	 * Returns the value left by the most recent createGroup, createTGScList or updateTGScList
	 * call.
	 */
	@Override
	public ResultCode getLastResult() {
		return lastResult;
	}

	/**
	 * Sends the chosen frequency for a group. freqId must be an int and groupUri a string. A null
	 * object does nothing, the error code is only logged, and no result reaches the caller.
	 */
	@Override
	public void setSelectedFreq2(JSONObject jsonObject) {
		Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_DEBUG, Logger2.STAGE_RETURNED," setSelectedFreq :"+jsonObject);
		SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();

		String groupUri = null;
		if (jsonObject != null) {
			try {
				int freqId = jsonObject.getInt("freqId");
				groupUri = jsonObject.getString("groupUri");

				KN_GroupFreqChangeInfo kn_group_freq_change_info = new KN_GroupFreqChangeInfo();
				kn_group_freq_change_info.setIFreqID(freqId);
				kn_group_freq_change_info.setFsGroupUri(groupUri);

				CdeApi.KN_Update_Group_AstroConv_Freq(
						kn_group_freq_change_info, error);

				int errorCode = CdeApi.get_enum_KN_ERROR(error);
				Logger2.debug(tag, "-----setSelectedFreq() errorCode "
						+ errorCode);
				Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_DEBUG, Logger2.STAGE_RETURNED,"RETURNED KN_GetGroupStatusMessageValues--> errorCode:"+errorCode);

			} catch (JSONException e) {
				Logger2.debug(tag,
						"JSONException: setSelectedFreq..." + e.getMessage());
				e.printStackTrace();
			} catch (Exception e) {
				Logger2.debug(tag,
						"Exception: setSelectedFreq..." + e.getMessage());
				e.printStackTrace();
			}

		}
	}

	/**
	 * Pre-arranged groups are fetched first and corporate groups second, both into the same array.
	 * The camped-group refresh in fetchAndFillGroups therefore happens during the second call.
	 */
	public JSONArray getStoredGroups2() {
		JSONArray groupCollection = null;
		try {

			Logger2.debug(tag, "------ IGroupsManager:getStoredGroups() ------");
			groupCollection = new JSONArray();

			fetchAndFillGroups(KN_GRP_FILTER_TYPE.KN_GROUP_FILTER_PRE_ARRANGED,
					groupCollection);
			fetchAndFillGroups(
					KN_GRP_FILTER_TYPE.KN_GROUP_FILTER_CORPORATE_PRE_ARRANGED,
					groupCollection);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return groupCollection;
	}

	/**
	 * A count of zero or less, including the -1 that getNumOfGroupStatusMessages returns on error,
	 * gives an empty object with no groupId. Otherwise the object has groupId and smValue, and
	 * smValue is empty when the native fetch fails.
	 */
	public JSONObject getGroupStatusMessageValues2(String grpId) {
		Logger2.debug(tag, "-----getGroupStatusMessageValues() -----");
		JSONArray smValueArray = new JSONArray();
		JSONObject finalObject = new JSONObject();
		try {

			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			int countSMV = getNumOfGroupStatusMessages(grpId);
			if (countSMV <= 0) {
				Logger2.debug(tag, "----- getGroupStatusMessageValues Count from CDE is 0 return ---");
				return finalObject;
			}
			KN_StatusMessageValue_Array smValueArrayTemp = new KN_StatusMessageValue_Array(countSMV);

			// Each slot is pre-filled through AppState so the native call has an entry to write
			// into for every index.
			for (int i = 0; i < countSMV; i++) {
				smValueArrayTemp.setitem(i, AppState.getInstance().createStatusMessageValue(false));
			}

			Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_CALL, Logger2.STAGE_CALLED,"CALLED KN_GetGroupStatusMessageValues");
			CdeApi.KN_GetGroupStatusMessageValues(grpId, countSMV,
					smValueArrayTemp.cast(), error);
			int errorCode = CdeApi.get_enum_KN_ERROR(error);
			Logger2.debug(tag,
					"-----getGroupStatusMessageValues() Error Code = "
							+ errorCode);
			Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_DEBUG, Logger2.STAGE_RETURNED,"RETURNED KN_GetGroupStatusMessageValues--> errorCode:"+errorCode);
			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {

				for (int i = 0; i < countSMV; i++) {
					JSONObject statMsgJson = DisplayHelper
							.getStatusMessageJson(smValueArrayTemp.getitem(i));

					smValueArray.put(statMsgJson);
				}
			}
			finalObject.put("groupId", grpId);
			finalObject.put("smValue", smValueArray);
		} catch (Exception e) {
			Logger2.debug(tag,
					"-----getGroupStatusMessageValues() Exception " + e);
		}
		return finalObject;
	}
	/**
	 * -1 signals an error or exception, and 0 or more is the count. The unsigned native value is
	 * narrowed to int.
	 */
	public int getNumOfGroupStatusMessages(String grpId) {
		int returnCount = -1;
		try {
			unsigned_intp setnoOfSMessages = new unsigned_intp();
			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			CdeApi.KN_GetNumOfGroupStatusMessages(grpId, setnoOfSMessages.cast(),
					error);
			int errorCode = CdeApi.get_enum_KN_ERROR(error);
			Logger2.debug(tag,
					"---- getNumOfGroupStatusMessages : " + errorCode);
			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
				Logger2.debug(tag,
						"---------getNumOfGroupStatusMessages count " + setnoOfSMessages.value());
				returnCount = (int)setnoOfSMessages.value();
			}
		} catch (Exception e) {
		}
		return returnCount;

	}


	/**
	 * Returns every channel group as JSON, or an empty array on a zero count, error or exception.
	 * Each entry is pre-filled with empty strings and priority 0 before the native call. On
	 * success, AppSettings.campedChannelGroupId is cleared when no returned group matches it.
	 * Example: camped "A" with returned ids "B" and "C" resets it to "".
	 */
	@Override
	public JSONArray getChannelGroupList() {
		Logger2.debug(tag, "-----getChannelGrpList() -----");
		JSONArray chGroupListOutput = new JSONArray();
		try {
			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();

			int countCH = getChannelGroupCount();
			if (countCH == 0) {
				Logger2.debug(tag, "----- Channel Count from CDE is 0 return ---");
				return chGroupListOutput;
			}
			KN_Channel_Group_Info_Array channel_Group_Info_ArrayTemp = new KN_Channel_Group_Info_Array(countCH);

			for (int i = 0; i < countCH; i++) {
				KN_Channel_Group_Info channel_Group_Info = new KN_Channel_Group_Info();
				channel_Group_Info.setChannelIndex("");
				channel_Group_Info.setGrpID("");
				channel_Group_Info.setPriority(0L);
				channel_Group_Info.setAvatarID("");
				channel_Group_Info.setGroupName("");
				channel_Group_Info.setZoneName("");
				channel_Group_Info.setZoneID("");
				channel_Group_Info_ArrayTemp.setitem(i, channel_Group_Info);
			}
			Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_CALL, Logger2.STAGE_CALLED,"CALLED KN_GetChannelGroupList");
			CdeApi.KN_GetChannelGroupList(channel_Group_Info_ArrayTemp.cast(), countCH, error);
			int errorCode = CdeApi.get_enum_KN_ERROR(error);
			Logger2.debug(tag,
					"-----KN_GetChannelGroupList() Error Code = "
							+ errorCode);
			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
				Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_DEBUG, Logger2.STAGE_RETURNED,"RETURNED KN_GetChannelGroupList--> errorCode: "+errorCode);
				boolean isChannelGroupIdAvailable = false;
				for (int i = 0; i < countCH; i++) {
					JSONObject chGroupList = new JSONObject();
					String channelIndex = channel_Group_Info_ArrayTemp.getitem(i).getChannelIndex();
					String grpID = channel_Group_Info_ArrayTemp.getitem(i).getGrpID();
					long priority = channel_Group_Info_ArrayTemp.getitem(i).getPriority();
					String avatarID = channel_Group_Info_ArrayTemp.getitem(i).getAvatarID();
					String grpName = channel_Group_Info_ArrayTemp.getitem(i).getGroupName();
					String zoneID = channel_Group_Info_ArrayTemp.getitem(i).getZoneID();
					String zoneName = channel_Group_Info_ArrayTemp.getitem(i).getZoneName();

					chGroupList.put("channelIndex", channelIndex);
					chGroupList.put("grpID", grpID);
					chGroupList.put("priority", priority);
					chGroupList.put("avatarID", avatarID);
					chGroupList.put("grpName", grpName);
					chGroupList.put("zoneID", zoneID);
					chGroupList.put("zoneName", zoneName);

					Logger2.debug(tag, "KN_GetChannelGroupList()" + "channelIndex: " + channelIndex
							+ " grpID: " + grpID + " priority: " + priority
							+ " avatarID: " + avatarID + " grpName: " + "Tag-NAME:(" + grpName + ")"
							+ " zoneID: " + zoneID + " zoneName: " + zoneName, new Object[0]);
					chGroupListOutput.put(chGroupList);
					if (grpID.contentEquals(AppSettings.campedChannelGroupId)) {
						isChannelGroupIdAvailable = true;
					}
				}

				// The camped channel group is no longer in the list
				if (!isChannelGroupIdAvailable) {
					Logger2.debug(tag, "KN_GetChannelGroupList()"
							+ "+ channel got removed", new Object[0]);
					AppSettings.campedChannelGroupId = "";
				}


			} else {
				Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_WARN, Logger2.STAGE_RETURNED,"RETURNED KN_GetChannelGroupList--> errorCode: "+errorCode);
			}
		} catch (Exception e) {
			Logger2.debug(tag, "-----KN_GetChannelGroupList() Exception ");
		}

		return chGroupListOutput;

	}

	/**
	 * Not wrapped in a try block. A native error returns 0, which getChannelGroupList treats as no
	 * channels.
	 */
	public int getChannelGroupCount()
	{
        int countCH = 0;
    	SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
		unsigned_intp setnoOfChannelGrp = new unsigned_intp();
		CdeApi.KN_GetChannelGroupCount(setnoOfChannelGrp.cast(),error);
		int errorCode = CdeApi.get_enum_KN_ERROR(error);
		KN_ERROR type = KN_ERROR.swigToEnum(errorCode);
		
		if(type == KN_ERROR.KN_SUCCESS)
		{
			Logger2.debug(tag,"---------CDE Returned getChannelGrpCount  "+setnoOfChannelGrp.value());
			countCH = (int) setnoOfChannelGrp.value();
		}
		return countCH;
	}

	/**
	 * Always builds a one-element array holding initiate, receive and incall as enum ordinals. The
	 * JSON keys match those used by getCallPermission.
	 */
	public JSONArray populateCallPermission(KN_CallPermissionInfo callPermission){
        Logger2.debug(tag,"Entering populateCallPermission ");
		JSONObject jsonObject = null;
		JSONArray callPerm = null;
		try
		{
				callPerm = new JSONArray();
				jsonObject = new JSONObject();

				jsonObject.put("initiate", callPermission.getECallInitiatePermVal().ordinal());
				jsonObject.put("receive", callPermission.getECallReceivePermVal().ordinal());
				jsonObject.put("incall", callPermission.getEInCallPermVal().ordinal());
				callPerm.put(jsonObject);

		} catch (JSONException e) {

			e.printStackTrace();
		}
        Logger2.debug(tag,"Exiting populateCallPermission "+callPerm.toString());
		return callPerm;
	}

	/**
	 * Asks only for the self-created pre-arranged group type. An error or exception returns 0.
	 */
	@Override
	public int getMaxMembersLimit() {
		int maxMembersAllowed = 0;
		try {
			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			intp setMaxMembers = new intp();
			Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_CALL, Logger2.STAGE_CALLED,"CALLED getMaxMembersLimit");
			CdeApi.KN_GetMaxGroupMembersLimit(
					KN_GRP_TYPE.KN_SELF_CREATED_PRE_ARRANGED_GROUP,
					setMaxMembers.cast(), error);

			int errorCode = CdeApi.get_enum_KN_ERROR(error);
			Logger2.trace(Logger2.MODULE_GROUPS,Logger2.LEVEL_DEBUG, Logger2.STAGE_RETURNED,"RETURNED getMaxMembersLimit--> errorCode:"+errorCode);
			Logger2.debug(tag, "--- KN_GetMaxGroupMembersLimit error code:"
					+ errorCode);
			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
				maxMembersAllowed = setMaxMembers.value();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return maxMembersAllowed;
	}

	/**
	 * Fetches a regroup through the group API. A zero member count returns {regroupUri, status:
	 * KN_FAILURE}. A native error or an earlier exception returns null. An exception in the
	 * participant loop returns the partly filled jsonObjMain, since it already exists by then. A
	 * missing displayName or displayNameLang becomes "", and regroupOpType is always CREATE.
	 */
	public JSONObject getRegroupInfo2(String rgpId) {
		JSONObject jsonObjMain = null;
		try {

			Logger2.debug(tag, "getRegroupInfo() grpId: " + rgpId);

			KN_MemberInfo_Array memberInfo_Array;

			memberInfo_Array = new KN_MemberInfo_Array(250);

			for (int j = 0; j < 250; j++) {
				KN_MemberInfo memberInfo = new KN_MemberInfo();
				memberInfo_Array.setitem(j, memberInfo);
			}

			KN_GroupInfo groupInfo = new KN_GroupInfo();
			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			short enableLocInfo = 0;

			int numberOfMembers = getGroupSize(rgpId);
			JSONObject emptyRegroupObj = new JSONObject();
			Logger2.debug(tag, "numberOfMembers : " + numberOfMembers);
			if (numberOfMembers == 0) {
				emptyRegroupObj.put("regroupUri", rgpId);
				emptyRegroupObj.put("status", KN_ERROR.KN_FAILURE.swigValue());
				return emptyRegroupObj;
			}
			// Like getGroupInfo2, the 250-slot buffer is replaced only for larger groups.
			if (numberOfMembers > 250) {
				memberInfo_Array = new KN_MemberInfo_Array(numberOfMembers);
				for (int j = 0; j < numberOfMembers; j++) {
					memberInfo_Array.setitem(j, new KN_MemberInfo());
				}
			}

			CdeApi.KN_GetGroupInfo(rgpId, groupInfo, numberOfMembers,
					memberInfo_Array.cast(), enableLocInfo, error);
			Logger2.debug(tag, "KN_GetGroupInfo: "
					+ CdeApi.get_enum_KN_ERROR(error));


			KN_ERROR errorCode = KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(error));
			if (errorCode != KN_ERROR.KN_SUCCESS) {
				// Reported by the catch below; the caller gets null
				throw new NullPointerException();
			}

			jsonObjMain = new JSONObject();
			String strRegrpName = groupInfo.getGroupName();
			jsonObjMain.put("regroupUri", groupInfo.getGroupId());
			jsonObjMain.put("ownerURI",groupInfo.getABDGOwnerUri());
			// Uses toAttrValue, so the two regroup attribute types come out as RegroupTypeCode
			// values.
			jsonObjMain.put("regroupType",toAttrValue(groupInfo.getAttrType()));
			if(strRegrpName==null ||strRegrpName.equals("")){
				jsonObjMain.put("displayName", "");
			}else{
				jsonObjMain.put("displayName", groupInfo.getGroupName());
			}
			String displayNameLang = groupInfo.getDisplayNameLang();
			if(displayNameLang == null ||displayNameLang.equals("")){
				jsonObjMain.put("displayNameLang", "");
			}else{
				jsonObjMain.put("displayNameLang", displayNameLang);
			}
			jsonObjMain.put("regroupOpType", RegroupOpTypeCode.ENUM_OPTYPE_REGROUP_CREATE.getValue());
			String[] nbParticipants = new String[numberOfMembers];
			for (int groupMemberIndex = 0; groupMemberIndex < numberOfMembers; groupMemberIndex++) {
				KN_MemberInfo memInfo = memberInfo_Array
						.getitem(groupMemberIndex);
				KN_MemberIdentity memberIdentity = memInfo
						.getMemberIdentity();
				// The identity itself is not null-checked here. Null URIs leave null slots in
				// nbParticipants.
				if (memberIdentity.getUri() != null)
					nbParticipants[groupMemberIndex] = memberIdentity.getUri();
			}
			jsonObjMain.put("participantURIs", new JSONArray(nbParticipants));
			jsonObjMain.put("participantURICount", numberOfMembers);
		} catch (Exception e) {
			Logger2.debug(tag,
					"Exception from getRegroupInfo:" + e.getMessage());
			e.printStackTrace();
		}
		return jsonObjMain;
	}

	/**
	 * Returns group-type regroups, an empty array when there are none. fetchAndFillRegroupInfo
	 * catches its own exceptions, so this normally returns a non-null array.
	 */
	public JSONArray getStoredGroupRegroups() {
		JSONArray regroupJsonArray = null;
		try {
			Logger2.debug(tag, "getStoredGroupRegroups ");
			regroupJsonArray = new JSONArray();
			fetchAndFillRegroupInfo(KN_REGROUP_TYPE.KN_REGROUP_TYPE_GROUP, regroupJsonArray);

		} catch (Exception e) {
			Logger2.info(tag, "getStoredGroupRegroups Exception: " + e.getMessage());
		}
		return regroupJsonArray;
	}

	/**
	 * Same as getStoredGroupRegroups but for user-type regroups.
	 */
	public JSONArray getStoredUserRegroups() {
		JSONArray regroupJsonArray = null;
		try {
			Logger2.debug(tag, "getStoredUserRegroups ");
			 regroupJsonArray = new JSONArray();
			fetchAndFillRegroupInfo(KN_REGROUP_TYPE.KN_REGROUP_TYPE_USER, regroupJsonArray);

		} catch (Exception e) {
			Logger2.info(tag, "getStoredUserRegroups Exception: " + e.getMessage());
		}
		return regroupJsonArray;
	}

	/**
	 * Looks up a display name for a phone number through KN_GetGroupName, using a 60-byte buffer
	 * and the returned length. It returns null on an error or exception.
	 */
	public String getAdhocParticipantName(String mdn) {
		String aliasStr = null;
		try {
			SWIGTYPE_p__KN_ERROR error = CdeApi.new_KN_ERROR();
			KN_MemberInfo memberInfo = new KN_MemberInfo();
			byte[] aliasName = new byte[60];
			int memberLen = aliasName.length;
			intp setMemberName = new intp();

			CdeApi.KN_GetGroupName(mdn, (short) memberLen, aliasName,
					setMemberName.cast(), error);
			int errorCode = CdeApi.get_enum_KN_ERROR(error);

			Logger2.debug(tag, "---- KN_GetMemberInfo : " + errorCode);
			if (KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS) {
				// Only the first setMemberName bytes are decoded, using the platform default
				// charset.
				aliasStr = new String(aliasName, 0, setMemberName.value());
				Logger2.debug(tag, "---- Name of the Participant: " + "Tag-NAME:(" + aliasStr + ")");

			}

		} catch (Exception e) {
			Logger2.debug(tag,
					"Error in getAdhocPariciapantsName() : " + e.getMessage());
		}
		return aliasStr;
	}
}
