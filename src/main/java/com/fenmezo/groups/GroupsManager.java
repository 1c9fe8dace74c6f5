/*
 * Connects the app's group features to the native group engine reached through CdeApi. It creates,
 * updates and reads groups, regroups, scan lists (TGSc), channel groups, status messages and
 * camping settings, and turns the native structs it gets back into PocGroup objects or JSON for
 * the UI. Nearly every method follows one pattern: allocate a fresh error holder, call one or more
 * CdeApi functions, read the error code, map it to an EnumErrorType or a JSON status, and log the
 * call. List reads first ask the engine for a count, then allocate and pre-fill native arrays of
 * that size before the fetch. Shared state is the lazily built singleton, priorityGroupsMap
 * (filled by getAllGroups, exposed by getGroupMap) and lastError (set by getGroupKey,
 * createTgscList and saveGroups, read back through refreshGroups), and several results go to
 * UIController callbacks instead of being returned.
 */
package com.fenmezo.groups;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.sylenor.enums.EnumCampingState;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumGroupAttrType;
import com.sylenor.enums.EnumGroupPrivilege;
import com.sylenor.enums.EnumMemberPrivilege;
import com.sylenor.enums.EnumRegroupOpType;
import com.sylenor.enums.EnumRegroupType;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_CALL_PERMISSION_TYPE;
import com.kn.jni.KN_CAMPING_STATE;
import com.kn.jni.KN_CallPermissionInfo;
import com.kn.jni.KN_CampInfo;
import com.kn.jni.KN_Channel_Group_Info;
import com.kn.jni.KN_Channel_Group_Info_Array;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.kn.jni.KN_FrequencyInfo;
import com.kn.jni.KN_FrequencyInfoPtr_Struct_Array;
import com.kn.jni.KN_GROUP_PRIVILEGE;
import com.kn.jni.KN_GRP_ATTR_TYPE;
import com.kn.jni.KN_GRP_FILTER_TYPE;
import com.kn.jni.KN_GRP_TYPE;
import com.kn.jni.KN_GenericString;
import com.kn.jni.KN_GroupFreqChangeInfo;
import com.kn.jni.KN_GroupInfo;
import com.kn.jni.KN_GroupInfo_Array;
import com.kn.jni.KN_Group_AstroConvtlInfo;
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
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumColor;
import com.fenmezo.api.EnumGroupFilterType;
import com.fenmezo.api.interfaces.ICollection;
import com.fenmezo.api.interfaces.IGroupsManager;
import com.fenmezo.api.interfaces.IImageColorDBHelper;
import com.fenmezo.api.interfaces.IPocGroupMember;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.ImageUtils;
import com.fenmezo.ui.util.JSONObjectData;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.MDNUtil;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.logger.CustomLogPrinter;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton class to handles all the functionality related to the Groups.
 */
public class GroupsManager implements IGroupsManager {
    
    /**
     * Set by getInstance on its first call and stays null until then.
     */
    public static GroupsManager instance;
    
    public final String logTag =  "com.fenmezo.groups.GroupsManager" ;
    
    /**
     * Maps a channel group id to the priority the engine reported for it; getAllGroups adds
     * entries and getGroupMap hands the map out. It stays null until getAllGroups sees at least
     * one channel group, and clearGroups sets it back to null, so callers of getGroupMap must
     * handle null. An id seen twice keeps the later priority, since HashMap.put overwrites.
     */
    public HashMap<String, Long> priorityGroupsMap;

    /**
     * Result of the last create-style operation: getGroupKey and createTgscList set it to a
     * failure cause, saveGroups resets it to success at its start, refreshGroups returns it and
     * clearGroups resets it. Methods that return a String or null rely on it to say why they
     * failed, e.g. ENUM_MAX_GROUPS_LIMIT_REACHED after KN_CreateGroup reports
     * KN_MAX_GROUPS_EXCEEDED.
     */
    public EnumErrorType lastError = EnumErrorType.ENUM_SUCCESS;

    /**
     * Creates the manager on first call and returns that same object afterwards; synchronized so
     * two threads calling at the same moment cannot each build one.
     */
    public static synchronized GroupsManager getInstance(){
        if(null == instance) {
            instance = new GroupsManager() ;
        }
        return instance ;
    }

    /**
     * Asks the engine for the display name of the group or regroup named by the URI through
     * KN_GetGroupName. Returns the decoded name, or null when the engine reports an error or any
     * exception is thrown, so callers must treat null as no name available.
     */
    public String getAdhocParticipantName(String reGroupUri) {
        String uriName = null;
        try {
            SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();
            KN_MemberInfo memberInfo = new KN_MemberInfo();
            // Fixed 60-byte output buffer whose size goes to KN_GetGroupName as a short; the
            // engine reports the name's byte length in iLenPt. If that length exceeded 60, new
            // String below would throw and the catch would turn it into a null result.
            byte[] reGroupName = new byte[60];
            final intp iLenPt = new intp();
            CdeApi.KN_GetGroupName(reGroupUri, (short) 60, reGroupName, iLenPt.cast(), pError);
            
            int errorCode = CdeApi.get_enum_KN_ERROR(pError);
            Logger.debug(logTag, "---- KN_GetMemberInfo : " + errorCode);
            KN_ERROR knErrorType = KN_ERROR.swigToEnum(errorCode);
            if (knErrorType == KN_ERROR.KN_SUCCESS) {
                // Only the first iLenPt.value() bytes are decoded, using the platform default
                // charset, so the unused tail of the buffer is ignored. Example: a 7-byte ASCII
                // name gives a 7-character string although the buffer holds 60 bytes.
                uriName = new String(reGroupName,0,iLenPt.value());
                Logger.debug(logTag, "---- Name of the Participant: " + CustomLogPrinter.formatTag("Tag Name", uriName));
            }
        } catch (Exception exception) {
            Logger.debug(logTag, "Error in getAdhocPariciapantsName() : "+exception.getMessage());
        }
        return uriName;
    }

    /**
     * Sets the given id as the camped group through KN_SetCampedGroup and reports whether the
     * engine accepted it. ENUM_SUCCESS only on KN_SUCCESS; a null id, any other engine code or an
     * exception give ENUM_FAILURE, and the exception is only printed.
     */
    @Override
    public EnumErrorType deleteGroup(String grpId) {
        EnumErrorType ret = EnumErrorType.ENUM_FAILURE ;
        try {
            if (grpId == null) {
                return ret ;
            }
            SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();
            Logger.logAlaSignalIfEnabled(Logger.MODULE_CAMPING_REQUEST, Logger.STATE_CAMPING_CALLED, Logger.DIRECTION_CAMPING_REQUEST, "CALLED setCampedGroup");
            CdeApi.KN_SetCampedGroup(grpId, pError);
            int errorCode = CdeApi.get_enum_KN_ERROR(pError);
            Logger.debug(logTag,"--- KN_SetCampedGroup error code:" + errorCode) ;
            Logger.logAlaSignalIfEnabled(Logger.MODULE_CAMPING_RESPONSE, Logger.STATE_SUCCESS, Logger.DIRECTION_CAMPING_RESPONSE, "RETURNED " + errorCode);
            KN_ERROR knErrorType = KN_ERROR.swigToEnum(errorCode);
            if (knErrorType == KN_ERROR.KN_SUCCESS) {
                ret = EnumErrorType.ENUM_SUCCESS ;
            }
        } catch (Exception exception) {
            exception.printStackTrace() ;
        }
        return ret ;
    }
    
    /**
     * Sends curGroup's current name and its full member list to KN_UpdateGroup, keyed by
     * curGroup's id, and maps the engine result to an EnumErrorType. A null group returns
     * ENUM_FAILURE before any engine call.
     */
    @Override
    public EnumErrorType setGroupName(PocGroup curGroup, String grpName) {
        EnumErrorType ret = EnumErrorType.ENUM_FAILURE ;
        try {
            if (curGroup == null) {
                return ret ;
            }
            SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();
            ICollection members = curGroup.getMembers();
            int numberOfMembers = members.size();
            Logger.debug(logTag, "------Update Group Members Size is "
                    + numberOfMembers);
            
            String reGroupName = curGroup.getName() ;

            IPocGroupMember parseMainVal;
            // One native identity per member, in the collection's order: getName fills the
            // identity name, getId the phone number and getMemberNumber the URI. A group with no
            // members sends a zero-length array with a count of 0.
            KN_MemberIdentity_Array updateMembers = new KN_MemberIdentity_Array(
                    numberOfMembers);
            for (int index = 0; index < numberOfMembers; index++) {
                parseMainVal = (IPocGroupMember) members.getItem(index);
                KN_MemberIdentity memberIdentity = new KN_MemberIdentity();
                memberIdentity.setName(parseMainVal.getName());
                memberIdentity.setPhoneNumber(parseMainVal.getId());
                memberIdentity.setUri(parseMainVal.getMemberNumber());
                updateMembers.setitem(index, memberIdentity);
            }
            Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_CALLED, Logger.DIRECTION_REQUEST, "CALLED updateGroupInfo");
            CdeApi.KN_UpdateGroup(curGroup.getId(), reGroupName,
                    numberOfMembers, updateMembers.cast(), pError);
            int errorCode = CdeApi.get_enum_KN_ERROR(pError);
            Logger.debug(logTag,"--- KN_UpdateGroup error code:" + errorCode) ;
            Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_SUCCESS, Logger.DIRECTION_RESPONSE, "RETURNED updateGroupInfo--> errorCode:"
                    + errorCode);
            // KN_SUCCESS maps to ENUM_SUCCESS, KN_GROUP_ALREADY_EXISTS to
            // ENUM_ENTRY_ALREADY_EXISTS, and both KN_GROUP_MEMBER_LIMIT_REACHED and
            // KN_INVALID_COUNT to ENUM_GRP_MAX_MEMBERS_LIMIT_REACHED; every other code, and any
            // exception, leaves ENUM_FAILURE.
            KN_ERROR knErrorType = KN_ERROR.swigToEnum(errorCode);
            if (knErrorType == KN_ERROR.KN_SUCCESS) {
                ret = EnumErrorType.ENUM_SUCCESS;
            } else if (knErrorType == KN_ERROR.KN_GROUP_ALREADY_EXISTS) {
                ret = EnumErrorType.ENUM_ENTRY_ALREADY_EXISTS;
            } else if ((knErrorType == KN_ERROR.KN_GROUP_MEMBER_LIMIT_REACHED) || (knErrorType == KN_ERROR.KN_INVALID_COUNT)) {
                ret = EnumErrorType.ENUM_GRP_MAX_MEMBERS_LIMIT_REACHED;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return ret ;
    }

    /**
     * Builds a PocGroup for one group id from the engine. Returns null when the reported member
     * count is below 1 (including the 0 getGroupSize returns after an exception), the filled group
     * on KN_SUCCESS, and an empty new PocGroup when KN_GetGroupInfo fails or an exception occurs,
     * so callers must tell null apart from an empty object.
     */
    public PocGroup fetchGroup(String id) {
        Logger.debug(logTag, "-----getGroupFromCDE() >>  groupId = " + CustomLogPrinter.formatTag("Tag MDN", id) + "-----");
        try {
            PocGroup ret = new PocGroup() ;
            SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();
            KN_GroupInfo grp = new KN_GroupInfo();
            // The count comes first because KN_GetGroupInfo is given a caller-allocated member
            // array of exactly that many slots.
            int grpMembecnt = getGroupSize(id);
            if(grpMembecnt < 1){
                return null;
            }
            // Every slot is given a fresh KN_MemberInfo before the native call, so each slot the
            // engine may write holds an allocated struct; the loop further down reads them back by
            // index.
            KN_MemberInfo_Array grpMembers = new KN_MemberInfo_Array(grpMembecnt);
            for (int j = 0; j < grpMembecnt; ++j)
                grpMembers.setitem(j, new KN_MemberInfo());

            Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_CALLED, Logger.DIRECTION_REQUEST, "CALLED getGroupFromCDE");
            // The final short argument is 0 here; setGroupActive passes 1 in that position when
            // its flag is true, and getRegroupInfo also passes 0.
            CdeApi.KN_GetGroupInfo(id, grp, grpMembecnt, grpMembers.cast(), (short) 0, pError);
            int errorCode = CdeApi.get_enum_KN_ERROR(pError);
            Logger.debug(logTag, "-----getGroupFromCDE():KN_GetGroupInfo >> Error Code = " + errorCode);
            Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_SUCCESS, Logger.DIRECTION_RESPONSE, "RETURNED getGroupFromCDE--> errorCode:" + errorCode);
            KN_ERROR knErrorType = KN_ERROR.swigToEnum(errorCode);
            if (knErrorType == KN_ERROR.KN_SUCCESS) {
                String dispName = grp.getGroupName();
                // Favorite state comes from a separate KN_IsFavorite call, not from the
                // KN_GroupInfo just fetched.
                boolean isFavorite = isFavorite(id);
                String grpPrivi =  null;
                String grpId = grp.getGroupId();
                ret.setName(dispName);
                ret.setActive(isFavorite);
                ret.setId(grpId);
                // PocGroup setters carry engine fields as follows: rank holds the MCX group value,
                // size the large-group flag, index the total member count, priority the
                // location-watcher flag and level the status-message-allowed flag; further down,
                // flags holds the privilege bit set, key the ABDG owner URI and extras the
                // call-permission JSON. Readers of a fetched PocGroup must use these same
                // pairings.
                ret.setRank(grp.getMCXGroupValue());
                ret.setSize(grp.getBIsLargeGroup());
                ret.setIndex(grp.getTotalGroupMembers());
                ret.setPriority(grp.getBIsLocWatcher());
                Logger.debug(logTag, "-----isLocationWatcher----"+(int)grp.getBIsLocWatcher());
                ret.setLevel(grp.getBStatusMessageAllowed());
                KN_GRP_TYPE grptype = grp.getGroupType();
                Logger.debug(logTag, "-----getGroupFromCDE() >> grpPrivi = " + grpPrivi + "; grp name = " + CustomLogPrinter.formatTag("Tag Name", dispName) + "; is favorite = " + isFavorite + "; grp Id = " + grpId + "----- ");
                // Only four attribute types are mapped; any other value, such as the two regroup
                // types that toGroupAttrValue handles, falls to the empty default and leaves
                // setAttrType uncalled.
                switch (grp.getAttrType()) {
                    case KN_GRP_ATTR_NORMAL:
                        ret.setAttrType(EnumGroupAttrType.ENUM_GRP_ATTR_NORMAL);
                        break;
                    case KN_GRP_ATTR_BROADCAST:
                        ret.setAttrType(EnumGroupAttrType.ENUM_GRP_ATTR_BROADCAST);
                        break;

                    case KN_GRP_ATTR_INVALID:
                        ret.setAttrType(EnumGroupAttrType.ENUM_GRP_ATTR_INVALID);
                        break;
                    case KN_GRP_ATTR_ABDG:
                        ret.setAttrType(EnumGroupAttrType.ENUM_GRP_ATTR_ABDG);
                        break;
                    default:
                }

                // Group Type
                if (grptype == KN_GRP_TYPE.KN_CORPORATE_PRE_ARRANGED_GROUP) {
                    // Only the two pre-arranged group types set a filter type; any other type
                    // leaves setFilterType uncalled.
                    ret.setFilterType(EnumGroupFilterType.ENUM_GROUP_FILTER_CORPORATE_PRE_ARRANGED) ;
                } else if (grptype == KN_GRP_TYPE.KN_SELF_CREATED_PRE_ARRANGED_GROUP) {
                    ret.setFilterType(EnumGroupFilterType.ENUM_GROUP_FILTER_PRE_ARRANGED) ;
                }

                ret.setFlags(grp.getGroupPrivilegeBitSet());
                ret.setKey(grp.getABDGOwnerUri());
                ret.setExtras(buildCallPermissions(grp.getSCallPermInfo()));

                String serverNumber = null;
                String uri = null;

                // Members with a null identity or a null URI are skipped, so the PocGroup can end
                // up with fewer members than grpMembecnt.
                for ( int index = 0; index < grpMembecnt; index++) {
                    KN_MemberInfo curMember = grpMembers.getitem(index) ;
                    KN_MemberIdentity curIdentity = curMember.getMemberIdentity() ;
                    if (curIdentity != null ){
                        // get clientUri;
                        uri = curIdentity.getUri();
                        // get member number !!
                        serverNumber = curIdentity.getPhoneNumber();

                        if (uri != null) {
                            KN_MEMBER_PRIVILEGE memPriv = curMember.getMPrivilege();
                            try {
                                // Fields are placed as the code shows: the identity name goes to
                                // setNumber, the phone number to setName, the URI to setId, and
                                // the phone number formatted by MDNUtil to setNickname. A
                                // privilege outside the five handled values leaves setPrivilege
                                // uncalled.
                                PocGroupMember newMember = new PocGroupMember() ;
                                newMember.setNumber(curIdentity.getName());
                                newMember.setName(serverNumber);
                                newMember.setId(uri);
                                newMember.setNickname(MDNUtil.getInstance().formatPhoneNumber(serverNumber));
                                if (memPriv == KN_MEMBER_PRIVILEGE.KN_MEMBER_PRI_INVALID) {
                                    newMember.setPrivilege(EnumMemberPrivilege.ENUM_PRIVILEGE_INVALID);
                                } else if(memPriv == KN_MEMBER_PRIVILEGE.KN_MEMBER_PRI_NORMAL){
                                    newMember.setPrivilege(EnumMemberPrivilege.ENUM_PRIVILEGE_NORMAL);
                                } else if(memPriv == KN_MEMBER_PRIVILEGE.KN_MEMBER_PRI_SUPERVISOR){
                                    newMember.setPrivilege(EnumMemberPrivilege.ENUM_PRIVILEGE_SUPERVISOR);
                                } else if(memPriv == KN_MEMBER_PRIVILEGE.KN_MEMBER_PRI_DISPATCHER){
                                    newMember.setPrivilege(EnumMemberPrivilege.ENUM_PRIVILEGE_DISPATCHER);
                                } else if(memPriv == KN_MEMBER_PRIVILEGE.KN_MEMBER_PRI_INTER_OP){
                                    newMember.setPrivilege(EnumMemberPrivilege.ENUM_PRIVILEGE_INTER_OP);
                                }
                                // Tier is the ordinal of the engine client-type enum, so it
                                // follows that enum's constant order. A NullPointerException while
                                // building one member, for example from a null client type, drops
                                // only that member and the loop continues.
                                newMember.setTier(curMember.getClientType().ordinal());
                                ret.addMember(newMember);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
                return ret ;
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Reached after a non-success KN_GetGroupInfo or an exception: an empty PocGroup rather
        // than null, which differs from the early null return for a member count below 1.
        return new PocGroup() ;
    }

    
    /**
     * Returns the member count KN_GetNumOfGroupMembers writes into phMembersCount. The error code
     * only decides which signal is logged; the holder's value is returned in both cases, and 0 is
     * returned only when an exception skips the read.
     */
    public int getGroupSize(String grpId) {
        int ret = 0 ;
        try {
            SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();
            intp phMembersCount = new intp();
            Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_CALLED, Logger.DIRECTION_REQUEST, "CALLED getGroupSize");
            CdeApi.KN_GetNumOfGroupMembers(grpId, phMembersCount.cast(), pError);
            int errorCode = CdeApi.get_enum_KN_ERROR(pError);
            Logger.debug(logTag, "KN_GetNumOfGroupMembers: "+errorCode);
            KN_ERROR knErrorType = KN_ERROR.swigToEnum(errorCode);
            if (knErrorType == KN_ERROR.KN_SUCCESS) {
                Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_SUCCESS, Logger.DIRECTION_RESPONSE, "RETURNED getGroupSize--> errorCode: " + errorCode);
            }else {
                Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_FAILURE, Logger.DIRECTION_RESPONSE, "RETURNED getGroupSize--> errorCode: " + errorCode);
            }
            Logger.debug(logTag, "Members Count: " + phMembersCount.value());
            ret = phMembersCount.value();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return ret;
    }


    
    // Member Privilege
    public final int toMemberPrivilegeValue(KN_MEMBER_PRIVILEGE memPrivilege) {
        // Maps an engine member privilege to the app's EnumMemberPrivilege integer value for the
        // privilegeType field of member JSON; KN_MEMBER_PRI_INVALID, null and any unlisted value
        // all give ENUM_PRIVILEGE_INVALID's value.
        int ret = EnumMemberPrivilege.ENUM_PRIVILEGE_INVALID.getValue();
        if (memPrivilege == KN_MEMBER_PRIVILEGE.KN_MEMBER_PRI_NORMAL) {
            ret = EnumMemberPrivilege.ENUM_PRIVILEGE_NORMAL.getValue();
        } else if (memPrivilege == KN_MEMBER_PRIVILEGE.KN_MEMBER_PRI_SUPERVISOR) {
            ret = EnumMemberPrivilege.ENUM_PRIVILEGE_SUPERVISOR.getValue();
        } else if (memPrivilege == KN_MEMBER_PRIVILEGE.KN_MEMBER_PRI_DISPATCHER) {
            ret = EnumMemberPrivilege.ENUM_PRIVILEGE_DISPATCHER.getValue();
        } else if (memPrivilege == KN_MEMBER_PRIVILEGE.KN_MEMBER_PRI_INTER_OP) {
            ret = EnumMemberPrivilege.ENUM_PRIVILEGE_INTER_OP.getValue();
        }
        return ret;
    }
    
    /**
     * Same mapping for group privileges, used for the groupPrivilege field of group regroups; null
     * or unlisted values give ENUM_PRIVILEGE_INVALID's value.
     */
    public int toGroupPrivilegeValue(KN_GROUP_PRIVILEGE privilege) {
        int ret = EnumGroupPrivilege.ENUM_PRIVILEGE_INVALID.getValue();
        if (privilege == KN_GROUP_PRIVILEGE.KN_GRP_PRI_NORMAL) {
            ret = EnumGroupPrivilege.ENUM_PRIVILEGE_NORMAL.getValue();
        } else if (privilege == KN_GROUP_PRIVILEGE.KN_GRP_PRI_SUPERVISOR) {
            ret = EnumGroupPrivilege.ENUM_PRIVILEGE_SUPERVISOR.getValue();
        } else if (privilege == KN_GROUP_PRIVILEGE.KN_GRP_PRI_DISPATCHER) {
            ret = EnumGroupPrivilege.ENUM_PRIVILEGE_DISPATCHER.getValue();
        } else if (privilege == KN_GROUP_PRIVILEGE.KN_GRP_PRI_INTER_OP) {
            ret = EnumGroupPrivilege.ENUM_PRIVILEGE_INTER_OP.getValue();
        }
        return ret;
    }

    /**
     * Gives the code stored as subscriptionType: only KN_GROUP_FILTER_PRE_ARRANGED maps to the
     * pre-arranged code, and every other value, including the KN_GROUP_FILTER_ALL that
     * setGroupActive passes, maps to the corporate pre-arranged code.
     */
    public final int toGroupFilterValue(KN_GRP_FILTER_TYPE grpFilerType) {
        int filterType = EnumGroupFilterType.ENUM_GROUP_FILTER_CORPORATE_PRE_ARRANGED.getCode();
        if (grpFilerType == KN_GRP_FILTER_TYPE.KN_GROUP_FILTER_PRE_ARRANGED) {
            filterType = EnumGroupFilterType.ENUM_GROUP_FILTER_PRE_ARRANGED.getCode();
        }
        return filterType;
    }

    /**
     * Turns an engine attribute type into the integer stored as groupAttrType or regroupType. Null
     * and unknown types give ENUM_GRP_ATTR_INVALID's value.
     */
    public final int toGroupAttrValue(KN_GRP_ATTR_TYPE grpAttrType) {
        int attrType = EnumGroupAttrType.ENUM_GRP_ATTR_INVALID.getValue();

        if (grpAttrType == KN_GRP_ATTR_TYPE.KN_GRP_ATTR_NORMAL) {
            attrType = EnumGroupAttrType.ENUM_GRP_ATTR_NORMAL.getValue();
        } else if (grpAttrType == KN_GRP_ATTR_TYPE.KN_GRP_ATTR_BROADCAST) {
            attrType = EnumGroupAttrType.ENUM_GRP_ATTR_BROADCAST.getValue();
        } else if (grpAttrType == KN_GRP_ATTR_TYPE.KN_GRP_ATTR_ABDG) {
            attrType = EnumGroupAttrType.ENUM_GRP_ATTR_ABDG.getValue();
        } else if (grpAttrType == KN_GRP_ATTR_TYPE.KN_GRP_ATTR_USER_REGROUP) {
            // The two regroup attribute types return EnumRegroupType values rather than
            // EnumGroupAttrType values.
            attrType = EnumRegroupType.ENUM_REGROUP_TYPE_USER.getValue();
        } else if (grpAttrType == KN_GRP_ATTR_TYPE.KN_GRP_ATTR_GROUP_REGROUP) {
            attrType = EnumRegroupType.ENUM_REGROUP_TYPE_GROUP.getValue();
        }

        return attrType;
    }

    /**
     * Reads the camped group id with KN_GetCampedGroupId. Returns the empty string, not null, when
     * the engine reports an error or an exception occurs.
     */
    @Override
    public String getCurrentGroupId(){
        String grpIdStr = "";
        try { 
            SWIGTYPE_p__KN_ERROR pError= CdeApi.new_KN_ERROR();
            // 200-byte output buffer whose size is passed as the first argument; only the length
            // the engine reports back is decoded.
            byte[] bufrTerminationName = new byte[200];
            intp phCurrentGroupIdBufLen = new intp();
            CdeApi.KN_GetCampedGroupId(200, bufrTerminationName, phCurrentGroupIdBufLen.cast(), pError); 
            int errorCode = CdeApi.get_enum_KN_ERROR(pError);
            Logger.logInfo(logTag , "KN_GetCampedGroupId: "+errorCode);
            if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS){
                grpIdStr = new String(bufrTerminationName,0,phCurrentGroupIdBufLen.value());
                Logger.logInfo(logTag , "KN_GetCampedGroupId: Group_ID"+grpIdStr);
            }
        } catch (Exception ex) { 
            Logger.logStackTrace(logTag, ex);
        }
        return grpIdStr;
    }

    public IPocGroupMember createEmptyGroupMember() {
        return new PocGroupMember() ;
    }

    public PocGroup createEmptyGroup() {
        return new PocGroup() ;
    }

    
    /**
     * True when KN_IsFavorite returns 1 or more, false for 0 or less and on any exception. The
     * result rests only on the returned short; errCode is not inspected here.
     */
    public boolean isFavorite(String grpId) {
        boolean ret = false ;
        try {
            Short favVal = (short) 0;
            SWIGTYPE_p__KN_ERROR errCode = CdeApi.new_KN_ERROR();

            // CALL THE CDE KN_IsFavorite() API
            favVal = CdeApi.KN_IsFavorite(grpId, errCode);
        
            if(favVal>=1){
                ret = true ;
            }
        } catch (Exception exception) {
            exception.printStackTrace() ;
        }
        return ret ;
    }

    /**
     * Creates a new self-created pre-arranged group from grp's name and members through
     * KN_CreateGroup, returns the id the engine assigns and also stores it on grp via setId. On
     * failure it returns null and records the cause in lastError, read through refreshGroups;
     * lastError is reset to ENUM_SUCCESS first, even when grp is null and the method returns null
     * at once.
     */
    @Override
    public String getGroupKey(PocGroup grp) {
        String grpKey = null ;
        lastError = EnumErrorType.ENUM_SUCCESS;

        if( grp == null ){ return grpKey ; }
        try {
            ICollection members = grp.getMembers();
            int numberOfMembers = members.size() ;
            String grpName = grp.getName()  ;

            SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();
            // Members are packed as in setGroupName: getName, getId and getMemberNumber become the
            // identity name, phone number and URI.
            KN_MemberIdentity_Array grpMembers = new KN_MemberIdentity_Array(numberOfMembers);
            for (int index = 0; index < numberOfMembers; index++) {
                IPocGroupMember parseMainVal = (IPocGroupMember) members.getItem(index);
                KN_MemberIdentity memberIdentity = new KN_MemberIdentity();
                memberIdentity.setName(parseMainVal.getName());
                memberIdentity.setPhoneNumber(parseMainVal.getId());
                memberIdentity.setUri(parseMainVal.getMemberNumber());
                grpMembers.setitem(index, memberIdentity);
            }
            // The engine writes the new group id into this 200-byte buffer and its length into
            // iGrpIdLen; only that many bytes are decoded on success.
            byte[] pGrpId = new byte[200];
            final intp iGrpIdLen = new intp();

            // CALL THE CDE KN_CreateGroup() API
            Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_CALLED, Logger.DIRECTION_REQUEST, "CALLED createGroup");
            CdeApi.KN_CreateGroup(KN_GRP_TYPE.KN_SELF_CREATED_PRE_ARRANGED_GROUP,
                                grpName, 
                                numberOfMembers,
                                grpMembers.cast(), 
                                pGrpId, 
                                iGrpIdLen.cast(), 
                                pError);
                
            int errorCode = CdeApi.get_enum_KN_ERROR(pError);
            Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_SUCCESS, Logger.DIRECTION_RESPONSE,
                    "RETURNED createGroup--> errorCode:" + errorCode);
            
            KN_ERROR knErrorType = KN_ERROR.swigToEnum(errorCode);
            Logger.debug(logTag, "KN_CreateGroup error code: " + knErrorType);
            // On success the id is decoded and set on grp; otherwise lastError takes the cause:
            // member-limit or invalid-count gives ENUM_GRP_MAX_MEMBERS_LIMIT_REACHED,
            // KN_MAX_GROUPS_EXCEEDED gives ENUM_MAX_GROUPS_LIMIT_REACHED, KN_GROUP_ALREADY_EXISTS
            // gives ENUM_ENTRY_ALREADY_EXISTS, and any other code or an exception gives
            // ENUM_FAILURE.
            if (knErrorType == KN_ERROR.KN_SUCCESS) {
                grpKey = new String(pGrpId, 0, iGrpIdLen.value());
                Logger.debug(logTag, "Group Created With ID: " + grpKey);
                grp.setId(grpKey);
            } else if ((knErrorType == KN_ERROR.KN_GROUP_MEMBER_LIMIT_REACHED) || (knErrorType == KN_ERROR.KN_INVALID_COUNT)) {
                lastError = EnumErrorType.ENUM_GRP_MAX_MEMBERS_LIMIT_REACHED;
            } else if (knErrorType == KN_ERROR.KN_MAX_GROUPS_EXCEEDED){
                lastError = EnumErrorType.ENUM_MAX_GROUPS_LIMIT_REACHED;
            } else if (knErrorType == KN_ERROR.KN_GROUP_ALREADY_EXISTS){
                lastError = EnumErrorType.ENUM_ENTRY_ALREADY_EXISTS;
            } else {

                lastError = EnumErrorType.ENUM_FAILURE;

            }
        } catch (Exception exception) {
            exception.printStackTrace();
            lastError = EnumErrorType.ENUM_FAILURE;
        }
        return grpKey ;
    }


    /**
     * Removes the given group from the camped set through KN_RemoveCampedGroup, the opposite of
     * the KN_SetCampedGroup call in deleteGroup. A null id, an engine error or an exception give
     * ENUM_FAILURE.
     */
    @Override
    public EnumErrorType removeGroup(String grpId) {

        EnumErrorType ret = EnumErrorType.ENUM_FAILURE ;
        try {
            if (grpId == null) {
                return ret ;
            }
            SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();
            Logger.logAlaSignalIfEnabled(Logger.MODULE_CAMPING_REQUEST, Logger.STATE_CAMPING_CALLED, Logger.DIRECTION_CAMPING_REQUEST, "CALLED removeCampedGroup");
            CdeApi.KN_RemoveCampedGroup(grpId, pError);
            int errorCode = CdeApi.get_enum_KN_ERROR(pError);
            Logger.debug(logTag,"--- removeCampedGroup error code:" + errorCode) ;
            Logger.logAlaSignalIfEnabled(Logger.MODULE_CAMPING_RESPONSE, Logger.STATE_SUCCESS, Logger.DIRECTION_CAMPING_RESPONSE, "RETURNED " + errorCode);
            KN_ERROR knErrorType = KN_ERROR.swigToEnum(errorCode);
            if (knErrorType == KN_ERROR.KN_SUCCESS) {
                ret = EnumErrorType.ENUM_SUCCESS ;
            }
        } catch (Exception exception) {
            exception.printStackTrace() ;
        }
        return ret ;
    }


    /**
     * Reads freqId and groupUri from params and asks the engine to switch that group's astro
     * conventional frequency with KN_Update_Group_AstroConv_Freq. A null params does nothing; a
     * missing key throws JSONException, logged before any engine call. The engine result is only
     * logged, so the caller gets no success or failure back.
     */
    @Override
    public void updateGroup(JSONObject params) {
        Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_SUCCESS, Logger.DIRECTION_RESPONSE, " setSelectedFreq :" + params);
        SWIGTYPE_p__KN_ERROR errCode = CdeApi.new_KN_ERROR();
        if (params != null) {
            KN_GroupFreqChangeInfo groupFreqChangeInfo = null;

            try {
                int freqId = params.getInt("freqId");
                String GroupURI = params.getString("groupUri");
                groupFreqChangeInfo = new KN_GroupFreqChangeInfo();
                groupFreqChangeInfo.setIFreqID(freqId);
                groupFreqChangeInfo.setFsGroupUri(GroupURI);
                // CALL THE CDE KN_Update_Group_AstroConv_Freq() API
                CdeApi.KN_Update_Group_AstroConv_Freq(groupFreqChangeInfo,
                        errCode);
                int errorCode = CdeApi.get_enum_KN_ERROR(errCode);
                Logger.debug(logTag, "-----setSelectedFreq() errorCode " + errorCode);
                Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_SUCCESS, Logger.DIRECTION_RESPONSE, "RETURNED KN_GetGroupStatusMessageValues--> errorCode:"
                        + errorCode);
               
            } catch (JSONException exception) {
                Logger.debug(logTag, "JSONException: setSelectedFreq..." + exception.getMessage());
                exception.printStackTrace();
            } catch (Exception exception) {
                Logger.debug(logTag, "Exception: setSelectedFreq..." + exception.getMessage());
                exception.printStackTrace();
            }

        }
    }

    /**
     * Adds groups to an existing scan list. Expects scanListID, groupsInfo (objects with groupID
     * and a numeric priority) and groupCount; groupCount sets both the native array size and how
     * many entries are read, so a groupCount above groupsInfo's length makes getJSONObject throw
     * and the method returns ENUM_FAILURE.
     */
    public EnumErrorType addGroupsToTgscList(JSONObject groupsToAdd) {
        try {
            SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();
            String scanListID = groupsToAdd.getString("scanListID");
            JSONArray groupsInfo = groupsToAdd.getJSONArray("groupsInfo");
            int groupCount = groupsToAdd.getInt("groupCount");

            KN_TGSc_Group_Info_Array groupInfoArray = new KN_TGSc_Group_Info_Array(groupCount);
            for (int index = 0; index < groupCount; index++) {
                KN_TGSc_Group_Info groupInfo = new KN_TGSc_Group_Info();
                JSONObject groupJSON = groupsInfo.getJSONObject(index);
                String grpId = groupJSON.getString("groupID");
                // Priority is read with getLong here, whereas createTgscList, saveGroups and
                // leaveGroup read it as a string and parse it with Long.decode.
                long priority = groupJSON.getLong("priority");
                groupInfo.setGrpID(grpId);
                groupInfo.setPriority(priority);
                groupInfoArray.setitem(index, groupInfo);
            }

            //CALLING CDE API KN_AddGroupsToTGScList
            Logger.logAlaSignalIfEnabled(Logger.MODULE_CAMPING_REQUEST, Logger.STATE_CAMPING_CALLED, Logger.DIRECTION_CAMPING_REQUEST, "CALLED KN_AddGroupsToTGScList");
            CdeApi.KN_AddGroupsToTGScList(scanListID, groupCount, groupInfoArray.cast(), pError);
            int errorCode = CdeApi.get_enum_KN_ERROR(pError);
            Logger.debug(logTag,"--- KN_AddGroupsToTGScList error code:"+ errorCode);

            Logger.logAlaSignalIfEnabled(Logger.MODULE_CAMPING_RESPONSE, Logger.STATE_SUCCESS, Logger.DIRECTION_CAMPING_RESPONSE, "RETURNED ->KN_AddGroupsToTGScList "+ errorCode);
            KN_ERROR knErrorType = KN_ERROR.swigToEnum(errorCode);
            if (knErrorType == KN_ERROR.KN_SUCCESS) {
                return EnumErrorType.ENUM_SUCCESS ;
            }

        } catch (Exception exception) {
            exception.printStackTrace() ;
        }

        return EnumErrorType.ENUM_FAILURE ;
    }

    /**
     * Deletes the scan list with the given id through KN_DeleteTGScList; ENUM_SUCCESS only on
     * KN_SUCCESS, ENUM_FAILURE on any other code or an exception.
     */
    public EnumErrorType deleteTgscList(String tgscId) {
        try {
            SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();
            // CALL THE CDE KN_DeleteTGScList API
            Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_CALLED, Logger.DIRECTION_REQUEST, "CALLED KN_DeleteTGScList");
            CdeApi.KN_DeleteTGScList(tgscId, pError);
            int errorCode = CdeApi.get_enum_KN_ERROR(pError);

            Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_SUCCESS, Logger.DIRECTION_RESPONSE, "RETURNED KN_DeleteTGScList --> errorCode:" + errorCode);
            Logger.debug(logTag, "KN_DeleteTGScList error code: " + errorCode);
            KN_ERROR knErrorType = KN_ERROR.swigToEnum(errorCode);
            if (knErrorType == KN_ERROR.KN_SUCCESS) {
             return EnumErrorType.ENUM_SUCCESS;
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return EnumErrorType.ENUM_FAILURE;
    }

    /**
     * Creates a new scan list from the first element of tgscScanList, which must carry
     * scanListName, groupCount, groupsInfo and isActive. Returns the string the engine writes into
     * listNameWithId on success; otherwise returns null with lastError set to ENUM_FAILURE.
     * lastError is set to ENUM_SUCCESS at the start and changed only on failure.
     */
    public String createTgscList(JSONArray tgscScanList) {
        String listNameWithIdStr = null;
        try {
            lastError = EnumErrorType.ENUM_SUCCESS;
             // Get all params
            SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();
            // Only index 0 of the array is read; any further elements are ignored.
            String scanListNameStr = tgscScanList.getJSONObject(0).getString("scanListName");
            int groupCount = tgscScanList.getJSONObject(0).getInt("groupCount");
            JSONArray groupsInfo = tgscScanList.getJSONObject(0).getJSONArray("groupsInfo");
            short isActive = (short)(tgscScanList.getJSONObject(0).getBoolean("isActive") ?  1 : 0);

            // The native array is sized by groupCount while the loop runs over
            // groupsInfo.length(); groupCount is the count KN_CreateNewTGScList is told to read.
            KN_TGSc_Group_Info_Array groupInfoArray = new KN_TGSc_Group_Info_Array(groupCount);
            for (int index = 0; index < groupsInfo.length(); index++) {
                KN_TGSc_Group_Info groupInfo = new KN_TGSc_Group_Info();
                JSONObject groupJSON = (JSONObject)groupsInfo.get(index);
                String grpId = groupJSON.getString("groupID");
                String sPriority = groupJSON.getString("priority");
                groupInfo.setGrpID(grpId);
                // Long.decode accepts decimal, 0x or # hex and leading-zero octal: "16" and "0x10"
                // both give 16, while "010" gives 8. A non-numeric string throws
                // NumberFormatException, caught below as a failure.
                groupInfo.setPriority(Long.decode(sPriority));
                groupInfoArray.setitem(index, groupInfo);
            }


            // Creating the Byte array in order to store CDE response.
            byte[] listNameWithId = new byte[200];
            final intp listNameWithIdLen = new intp();
            //CDE CALL : CDE API KN_CreateNewTGScList
            Logger.logAlaSignalIfEnabled(Logger.MODULE_CAMPING_REQUEST, Logger.STATE_CAMPING_CALLED, Logger.DIRECTION_CAMPING_REQUEST, "CALLED KN_CreateNewTGScList");
            CdeApi.KN_CreateNewTGScList(scanListNameStr, groupCount, groupInfoArray.cast(), listNameWithId, listNameWithIdLen.cast(), isActive, pError);
            int errorCode = CdeApi.get_enum_KN_ERROR(pError);
            Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_SUCCESS, Logger.DIRECTION_RESPONSE, "RETURNED KN_CreateNewTGScList --> errorCode:" + errorCode);
            KN_ERROR knErrorType = KN_ERROR.swigToEnum(errorCode);
            Logger.debug(logTag, "createTGScList error code: " + knErrorType);
            if (knErrorType == KN_ERROR.KN_SUCCESS) {
                listNameWithIdStr = new String(listNameWithId, 0, listNameWithIdLen.value());
                Logger.debug(logTag, "TGSc List With ID: " + listNameWithIdStr);
                return listNameWithIdStr;
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Every path that does not return early reaches this point, so a non-success code and any
        // exception both leave lastError at ENUM_FAILURE and return null.
        lastError =  EnumErrorType.ENUM_FAILURE;
        return listNameWithIdStr;
    }

    /**
     * True only when KN_GetTGScMode succeeds and returns 1 or more; an engine error, a value of 0
     * or less, or an exception all give false, so false does not tell off apart from unknown.
     */
    public boolean getTgscMode() {
        try {
            SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();
            Logger.logAlaSignalIfEnabled(Logger.MODULE_CAMPING_REQUEST, Logger.STATE_CAMPING_CALLED, Logger.DIRECTION_CAMPING_REQUEST, "CALLED KN_GetTGScMode");
            short shTgscMode = CdeApi.KN_GetTGScMode(pError);

            int errorCode = CdeApi.get_enum_KN_ERROR(pError);
            Logger.debug(logTag,"--- KN_GetTGScMode error code:"+ errorCode);

            KN_ERROR knErrorType = KN_ERROR.swigToEnum(errorCode);
            if (knErrorType != KN_ERROR.KN_SUCCESS) {
                Logger.logAlaSignalIfEnabled(Logger.MODULE_CAMPING_RESPONSE, Logger.STATE_FAILURE, Logger.DIRECTION_CAMPING_RESPONSE, "RETURNED -> KN_GetTGScMode ErrorCode : " + errorCode);
                return false;
            } else {
                Logger.logAlaSignalIfEnabled(Logger.MODULE_CAMPING_RESPONSE, Logger.STATE_SUCCESS, Logger.DIRECTION_CAMPING_RESPONSE, "RETURNED -> KN_GetTGScMode : " + errorCode);
                if (shTgscMode >= 1) {
                    return true;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * Returns every stored group as JSON by running fetchAndFillGroups twice into one array,
     * self-created pre-arranged groups first, then corporate ones. Regroups met during these
     * passes go to the UI callback, not into this array; the array is empty when neither pass adds
     * anything.
     */
    public JSONArray getStoredGroups() {
        JSONArray groupCollection = null ;
        try {
            Logger.debug(logTag, "------ IGroupsManager:getStoredGroups() ------");
            groupCollection = new JSONArray();
            // Order matters: the corporate pass is the one that refreshes the camped group id.
            // fetchAndFillGroups catches only JSONException, so a runtime exception in the first
            // pass lands in the catch here and skips the second pass.
            fetchAndFillGroups(KN_GRP_FILTER_TYPE.KN_GROUP_FILTER_PRE_ARRANGED, groupCollection);
            fetchAndFillGroups(KN_GRP_FILTER_TYPE.KN_GROUP_FILTER_CORPORATE_PRE_ARRANGED, groupCollection);

        } catch (Exception exception) {
            exception.printStackTrace() ;
        }
        return groupCollection ;
    }

    /**
     * Fetches all groups of one filter type and appends a JSON object per ordinary group to
     * groupCollection, while regroup-type entries are collected separately and handed to
     * UIController's group receiver. Steps: optionally refresh the camped group id, count groups,
     * fetch all headers in one KN_GetAllGroupsInfo call, then per group fetch members when needed,
     * build the JSON, handle stored avatar and color, and add frequency data for astro
     * conventional groups. Only JSONException is caught here; other exceptions reach the caller.
     */
    public final void fetchAndFillGroups(KN_GRP_FILTER_TYPE grpFilerType, JSONArray groupCollection){
        try {
            Logger.debug(logTag, "---- fetchAndFillGroupsVector: " + CustomLogPrinter.processArray(groupCollection));

            // Read once before the loop; when true, each group's avatar and color are read through
            // the upgrade getters, the old entry deleted and then stored again.
            boolean loadAvatarOnUpgrade = GlobalSettingsAgent.getInstance().shouldLoadAvatarOnUpgrade();
            JSONArray regroupJsonArray = new JSONArray();
            SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();

            final int groupCount = getNumberOfGroups(grpFilerType);
            //Get Camped Group from CDE
            String campedGroupID = null;
            // The camped group id is refreshed only on the corporate pass and only when the
            // camp-group feature bit is on; it is stored in GlobalSettingsAgent even when empty,
            // and before the zero-groups early return below.
            if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_CAMP_GROUP_SUPPORT))
            {
                if(grpFilerType == KN_GRP_FILTER_TYPE.KN_GROUP_FILTER_CORPORATE_PRE_ARRANGED){
                    campedGroupID = getCurrentGroupId();
                    if(campedGroupID == null){
                        campedGroupID = "";
                    }
                    Logger.debug(logTag, "---- GOT CAMPED GROUP ID IS: " + CustomLogPrinter.formatTag("Tag MDN", campedGroupID));
                    GlobalSettingsAgent.getInstance().setCampedGroupId(campedGroupID);
                }
            } else {
                Logger.debug(logTag, "---- TALK GROUP FEATURE DISABLED  ----");
            }

            if (groupCount == 0) {
                Logger.debug(logTag, "No Groups Present for the requested Group Type");
                return;
            }
            // Header structs for all groups are allocated up front because KN_GetAllGroupsInfo
            // receives the whole array and a count of groupCount in one call.
            KN_GroupInfo_Array grpInfoArray = new KN_GroupInfo_Array(groupCount);
            for (int j = 0; j < groupCount; ++j)
                grpInfoArray.setitem(j, new KN_GroupInfo());

            Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_CALLED, Logger.DIRECTION_REQUEST, "CALLED KN_GetAllGroupsInfo");
            CdeApi.KN_GetAllGroupsInfo(grpFilerType, groupCount, grpInfoArray.cast(), pError); 
            int errorCode = CdeApi.get_enum_KN_ERROR(pError);   
            Logger.logInfo(logTag , "KN_GetAllGroupsInfo: "+errorCode);  
            KN_ERROR knErrorType = KN_ERROR.swigToEnum(errorCode);      

            if(knErrorType != KN_ERROR.KN_SUCCESS){
                Logger.debug(logTag, "Error in fetching groups " + knErrorType) ;
                Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_FAILURE, Logger.DIRECTION_RESPONSE, "RETURNED KN_GetAllGroupsInfo --> errorCode: " + errorCode);
                return ;
            }

            Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_SUCCESS, Logger.DIRECTION_RESPONSE, "RETURNED KN_GetAllGroupsInfo --> errorCode: " + errorCode);
            Logger.debug(logTag, "KN_GetGroupInfo: numberOfGroups "+groupCount);

            // A member buffer of at least 250 slots is shared by all groups in this call and only
            // ever grown. Example: groups with 10, 300 and 20 members use the 250-slot array, then
            // a new 300-slot array, then that same 300-slot array.
            int maxNrOfMembers = 250;
            KN_MemberInfo_Array grpMemberInfo_array = new KN_MemberInfo_Array(maxNrOfMembers);
            for (int index = 0; index < maxNrOfMembers; index++) {
                grpMemberInfo_array.setitem(index, new KN_MemberInfo());
            }

            // grp starts as the header from KN_GetAllGroupsInfo; for groups whose members are
            // fetched, KN_GetGroupInfo below is given this same struct, so later reads see what
            // that call returned.
            for (int index = 0; index < groupCount; index++) {
                KN_GroupInfo grp = grpInfoArray.getitem(index) ;
                String grpId = grp.getGroupId();
                int mcxGroup = grp.getMCXGroupValue() ;
                // Each group costs an extra engine call for its size; the value drives buffer
                // growth, whether members are fetched, the member loops and the memb field.
                int numberOfMembers = getGroupSize(grpId);
                Logger.debug(logTag, "KN_GetGroupInfo: mcxGroup "+mcxGroup + "member count is:"+numberOfMembers);
                if (numberOfMembers > maxNrOfMembers) 
                {
                    grpMemberInfo_array = new KN_MemberInfo_Array(numberOfMembers);
                    for (int j = 0; j < numberOfMembers; ++j)
                        grpMemberInfo_array.setitem(j, new KN_MemberInfo());
                    Logger.debug(logTag, "KN_GetGroupInfo: numberOfMembers > maxNrOfMembers. Updated MemberInfo_array with latest size numberOfMembers :"+numberOfMembers + "maxNrOfMembers :"+numberOfMembers);
                    maxNrOfMembers = numberOfMembers;
                }
                
                // A group with 0 members stays in the output with an empty members array instead
                // of being skipped.
                boolean isEmptyGroupAllowed = false;
                if(numberOfMembers == 0) {
                    Logger.debug(logTag, "KN_GetGroupInfo: Empty group is allowed");
                    isEmptyGroupAllowed = true;
                }
                
                // KN_GetGroupInfo is skipped for groups with MCX value 1 and for empty groups,
                // which keep only the header data from KN_GetAllGroupsInfo. For other groups a
                // failing KN_GetGroupInfo drops the group from both the group list and the regroup
                // list.
                if((mcxGroup == 1) || (isEmptyGroupAllowed)){
                     //Don't fetch the Members details for the VLG
                     Logger.debug(logTag, "It is a VLG. Not fetching the group members details ");
                }else{
                    if (numberOfMembers == 0) {
                        continue;
                    }
                	
                   CdeApi.KN_GetGroupInfo(grp.getGroupId(), grp, numberOfMembers, grpMemberInfo_array.cast(), (short) 0, pError);   
                   Logger.logInfo(logTag , "KN_GetGroupInfo: "+CdeApi.get_enum_KN_ERROR(pError));  
                   errorCode = CdeApi.get_enum_KN_ERROR(pError);   
                   knErrorType = KN_ERROR.swigToEnum(errorCode);      
                   if(knErrorType != KN_ERROR.KN_SUCCESS){
                       continue;
                   }
                }
                // Groups whose attribute is neither regroup type become UI group objects; the two
                // regroup types go to the else branch and into regroupJsonArray.
                if ((grp.getAttrType() != KN_GRP_ATTR_TYPE.KN_GRP_ATTR_GROUP_REGROUP) && (grp.getAttrType() != KN_GRP_ATTR_TYPE.KN_GRP_ATTR_USER_REGROUP))
                {
                    Logger.debug(logTag, "----- group objects here");
                    JSONObject groupObject = new JSONObject();
                    groupObject.put("groupName", grp.getGroupName());
                    groupObject.put("id", grpId);
                    groupObject.put("favorite",isFavorite(grpId));
                    groupObject.put("subscriptionType",toGroupFilterValue(grpFilerType));
                    // privilegeType is the reversed binary string POCMisc builds from the
                    // privilege bit set; the same string is checked at index 5 for the astro
                    // conventional bit just below.
                    groupObject.put("privilegeType",POCMisc.getInstance().getReversedBinaryString(grp.getGroupPrivilegeBitSet()));
                    groupObject.put("ABDGOwnerUri",grp.getABDGOwnerUri());
                    groupObject.put("mcxGroup",grp.getMCXGroupValue());
                    groupObject.put("extCorpGroup",grp.getBIsExtCorpGroup());
                    groupObject.put("largeGroup",grp.getBIsLargeGroup());
                    boolean isAstroConventionalEnabled=false;
                    // The astro conventional flag is the character at index 5 of the reversed
                    // privilege string, checked only when the string has at least 6 characters.
                    // Example: "000001" has length 6 and '1' at index 5, so the flag is on; a
                    // 5-character string leaves it off.
                    if(POCMisc.getInstance().getReversedBinaryString(grp.getGroupPrivilegeBitSet()).length() >= 6)
                        isAstroConventionalEnabled=Character.toString(POCMisc.getInstance().getReversedBinaryString(grp.getGroupPrivilegeBitSet()).charAt(5)).equals("1")?true:false;
                    if(isAstroConventionalEnabled)
                        Logger.debug(logTag,"Astro Conventional Group Privilege bit is true");
                    else
                        Logger.debug(logTag,"Astro Conventional Group Privilege bit is False");
                    Logger.debug(logTag, "First :: group.getGroupPrivilegeBitSet() is:=== "+grp.getGroupPrivilegeBitSet());
                    groupObject.put("isLocationWatcher",grp.getBIsLocWatcher());
                    Logger.debug(logTag, "----- groupName is ----"+CustomLogPrinter.formatTag("Tag Name", grp.getGroupName())+"--isLocationWatcher----"+(int)grp.getBIsLocWatcher());
                    JSONArray jsonArrDummy=new JSONArray() ;
                    jsonArrDummy.put(groupObject);
                    Logger.debug(logTag, "----- jsonGroup" + CustomLogPrinter.processArray(jsonArrDummy));
                    // Color and avatar fields are added only when avatarColorSupport is set;
                    // without a color DB helper the POCMisc defaults are used instead.
                    if(PoCMacro.avatarColorSupport){
                        IImageColorDBHelper colorDbHelper = (IImageColorDBHelper) AppInterfaceFactory
                                .getInstance().getInterface(EnumAppInterface.ENUM_COLOR_DB_HELPER);

                        if (colorDbHelper != null) {
                            // Upgrade path: read the avatar bytes and color saved under this group
                            // id, delete that entry, then store again. A decoded bitmap is encoded
                            // under a timestamp name and saved with that timestamp and the color
                            // id; with no bitmap but a color, the color is saved with timestamp 0;
                            // with neither, the entry stays deleted.
                            if(loadAvatarOnUpgrade){
                                byte[] storedGroupAvtar = colorDbHelper.getAvataronUpgrade(grpId);
                                String storedGroupColor = colorDbHelper.getColorOnUpgrade(grpId);

                                colorDbHelper.deleteImageColorEntry(grpId);
                                if(storedGroupColor == null){
                                    storedGroupColor ="";
                                }

                                Bitmap storeColorBitmap = null;
                                int curcolorID = 0;
                                // Color names map to numeric ids: blue 1, brown 2, green 6, purple
                                // 8; black, an empty color or any other name keeps 0.
                                if (!storedGroupColor.equals(EnumColor.ENUM_BLACK.toString())	&& !storedGroupColor.equals(""))
                                {
                                    if (storedGroupColor.equals(EnumColor.ENUM_BLUE.toString())) {
                                        curcolorID = 1;
                                    }else
                                    if (storedGroupColor.equals(EnumColor.ENUM_BROWN.toString())) {
                                        curcolorID = 2;
                                    }else
                                    if (storedGroupColor.equals(EnumColor.ENUM_GREEN.toString())) {
                                        curcolorID = 6;
                                    }else
                                    if (storedGroupColor.equals(EnumColor.ENUM_PURPLE.toString())) {
                                        curcolorID = 8;
                                    }
                                }
                                if (storedGroupAvtar != null) {
                                    storeColorBitmap = POCMisc.getInstance().decodeBitmap(storedGroupAvtar);
                                }

                                // The current time in milliseconds names the encoded image and is
                                // stored with it; the check below looks for <time>.png under the
                                // image storage path.
                                long dateInMillisec = System.currentTimeMillis();

                                if ( (storeColorBitmap != null)	&& ((!storedGroupColor.equals("")) || ( storedGroupColor.equals("")) ))
                                {
                                    ImageUtils.encodeImage(storeColorBitmap,(dateInMillisec + ""));
                                    colorDbHelper.storeImageAndColor(grpId,dateInMillisec,curcolorID);

                                } else if( ((storeColorBitmap == null) && (!storedGroupColor.equals("")) )){
                                    colorDbHelper.storeImageAndColor(grpId,Long.parseLong("0"),curcolorID);
                                }

                                // The file existence check only logs; its result does not change
                                // what is stored or returned.
                                final String storagePath = GlobalSettingsAgent
                                        .getInstance().getImageStoragePath();
                                final String imageFileName = dateInMillisec + ".png";
                                final String filePath = storagePath + imageFileName;

                                if (new File(filePath).exists()) {
                                    Logger.debug(logTag, "----- Image is private path----");

                                } else {
                                    Logger.debug(logTag, "----- No Image is private path----");
                                }
                            }
                            // Color and avatar are read after any upgrade step, so they reflect
                            // what was just stored; the avatar is put in its String.valueOf form.
                            groupObject.put("color", colorDbHelper.getColor(grpId));
                            groupObject.put("avatar", String.valueOf(colorDbHelper.getAvatar(grpId)));
                        } else {
                            groupObject.put("color", POCMisc.getInstance().getDefaultColor());
                            groupObject.put("avatar", POCMisc.getInstance().getDefaultAvatar());

                        }
                    }

                    groupObject.put("memb",numberOfMembers);
                    groupObject.put("membAll",grp.getTotalGroupMembers());

                    // Starts at NORMAL's ordinal; only when the broadcast or ABDG feature bit is
                    // on is the engine attribute converted through toGroupAttrValue.
                    int grpAttrType = EnumGroupAttrType.ENUM_GRP_ATTR_NORMAL.ordinal();
                    if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_BROADCAST_GROUP) || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_ABDG_SUPPORT)){
                        Logger.debug(logTag, "IS_ADBG_FEATURE_ENABLED enabled ");
                        grpAttrType = toGroupAttrValue(grp.getAttrType());
                        Logger.debug(logTag, "grpAttrType : " + grpAttrType);
                        groupObject.put("groupAttrType", grpAttrType);
                        // Seeing any ABDG group sets the global abdgGroupAvailable flag; this
                        // method never clears it.
                        if(grpAttrType == EnumGroupAttrType.ENUM_GRP_ATTR_ABDG.getValue()){
                            if(!GlobalSettingsAgent.abdgGroupAvailable){
                                GlobalSettingsAgent.abdgGroupAvailable = true;
                            }
                        }

                        Logger.debug(logTag, "-----BGC Group Name Info----"+CustomLogPrinter.formatTag("Tag Name", grp.getGroupName())+"grpAttrType : " + grpAttrType+"numberOfMembers : "+numberOfMembers);

                    } else {
                        Logger.debug(logTag, "grpAttrType : " + grpAttrType);
                        groupObject.put("groupAttrType", grpAttrType);
                    }
                    groupObject.put("isStatusMessageAllowed",grp.getBStatusMessageAllowed());


                    JSONArray jsonMembArray = new JSONArray();
                    boolean isGroupEmpty = false;

                    if(numberOfMembers == 0){
                          Logger.debug(logTag, "KN_GetGroupInfo: Empty group is allowed");
                          isGroupEmpty = true;
                    }

                    // Members are listed only for normal or regroup attribute values, non-MCX
                    // groups (value other than 1) and non-empty groups; broadcast, ABDG and
                    // invalid groups get an empty members array. Member data comes from
                    // grpMemberInfo_array as the last KN_GetGroupInfo for this group left it.
                    if(((grpAttrType == EnumGroupAttrType.ENUM_GRP_ATTR_NORMAL.getValue()) || (grpAttrType == EnumGroupAttrType.ENUM_GRP_ATTR_USER_REGROUP.getValue()) ||
                       (grpAttrType == EnumGroupAttrType.ENUM_GRP_ATTR_GROUP_REGROUP.getValue())) && (mcxGroup != 1) && (!isGroupEmpty)){
                        for ( int memberIndex = 0; memberIndex <numberOfMembers; memberIndex++){
                            KN_MemberInfo memInfo = grpMemberInfo_array.getitem(memberIndex) ;
                            KN_MemberIdentity membIdentity = memInfo.getMemberIdentity() ;
                            if (membIdentity != null){
                                String uri = membIdentity.getUri();
                                String serverNumber = membIdentity.getPhoneNumber();

                                if (uri != null){
                                    JSONObject membObject = new JSONObject();
                                    membObject.put("subsName", membIdentity.getName());
                                    membObject.put("mdn", serverNumber);
                                    membObject.put("privilegeType", toMemberPrivilegeValue(memInfo.getMPrivilege()));
                                    membObject.put("clientType", memInfo.getClientType().ordinal());
                                    jsonMembArray.put(membObject);
                                }
                            }
                        }
                    }
                    
                    // members is always present, possibly empty; call_permissions comes from the
                    // group struct as last filled.
                    groupObject.put("members",jsonMembArray);
                    groupObject.put("call_permissions",buildCallPermissions(grp.getSCallPermInfo()));

                    Logger.debug(logTag, "group.getGroupPrivilegeBitSet() is:=== "+grp.getGroupPrivilegeBitSet());
                    // Astro conventional frequency details
                    if(isAstroConventionalEnabled){
                        // Astro conventional details take three engine steps: get the frequency
                        // and privacy-status counts, attach a frequency array of that size to the
                        // group struct, then call KN_GetGroupInfo again with that struct.
                        intp iFreqCount = new intp();
                        intp iPrivacyCount = new intp();

                            short freqListCount=CdeApi.KN_GetGroupAstroConvtlListCount(grpId,iFreqCount.cast(), iPrivacyCount.cast(), pError);
                        Logger.debug(logTag, "freqListCount is:== "+freqListCount);

                            // One KN_FrequencyInfo per reported frequency; a count of 0 gives an
                            // empty array.
                            final KN_FrequencyInfoPtr_Struct_Array freqInfoArr = new KN_FrequencyInfoPtr_Struct_Array(iFreqCount.value());

                        for (int j = 0; j < iFreqCount.value(); ++j){
                            freqInfoArr.setitem(j, new KN_FrequencyInfo());
                            }
                            final KN_Group_AstroConvtlInfo knGroupAstroConvtlInfo = new KN_Group_AstroConvtlInfo();

                        knGroupAstroConvtlInfo.setPFreqListInfo(freqInfoArr.cast());
                        KN_FrequencyInfo selectedFreq = new KN_FrequencyInfo();
                        knGroupAstroConvtlInfo.setSelectedFreqInfo(selectedFreq);

                        // The astro struct, holding the frequency array and a selected-frequency
                        // struct, is attached to grp before the second KN_GetGroupInfo, which
                        // receives grp.
                        grp.setPAstroConvtlGroupInfo(knGroupAstroConvtlInfo);

                        // The list counts are copied into the struct only when
                        // KN_GetGroupAstroConvtlListCount returns 1; otherwise the struct keeps
                        // its initial counts going into the second fetch.
                        if(freqListCount == (short)1){
                            knGroupAstroConvtlInfo.setIFreqListCount(iFreqCount.value());
                            knGroupAstroConvtlInfo.setIPrivacyStatusListCount(iPrivacyCount.value());
                            Logger.debug(logTag,"fcount is "+iFreqCount.value());
                            Logger.debug(logTag,"pcount is "+iPrivacyCount.value());
                        }
                        // This second fetch reuses the shared member buffer and pError; its code
                        // replaces errorCode and knErrorType, and only on success are the
                        // frequency fields added.
                        CdeApi.KN_GetGroupInfo(grp.getGroupId(), grp, numberOfMembers, grpMemberInfo_array.cast(), (short) 0, pError);
                            errorCode = CdeApi.get_enum_KN_ERROR(pError);
                            Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_SUCCESS, Logger.DIRECTION_RESPONSE, "RETURNED KN_GetGroupAstroConvtlListCount --> errorCode:" + errorCode);
                            Logger.debug(logTag, "KN_GetGroupAstroConvtlListCount error code: " + errorCode);  
                            knErrorType = KN_ERROR.swigToEnum(errorCode);

                        if(knErrorType == KN_ERROR.KN_SUCCESS){
                            KN_Group_AstroConvtlInfo knGrpACInfo = knGroupAstroConvtlInfo;
                                Logger.debug(logTag, "knGrpACInfo is:=== "+knGrpACInfo);

                            groupObject.put("isFreqSelectEnabled",false);
                            if(knGrpACInfo.getBIsFreqSelectEnabled() == 1)
                                groupObject.put("isFreqSelectEnabled",true);
                            groupObject.put("freqListCount",knGrpACInfo.getIFreqListCount());
                            
                            // The frequency list is read through a pointer view of the struct's
                            // list for getIFreqListCount entries; when that pointer is null,
                            // freqListInfo is left out but the selected frequency is still added.
                            KN_FrequencyInfo knFreqInfo = knGrpACInfo.getPFreqListInfo();
                                Logger.debug(logTag, "knFreqInfo is:=== "+knFreqInfo);

                            final KN_FrequencyInfoPtr_Struct_Array arrfreqlist =
                                    KN_FrequencyInfoPtr_Struct_Array.frompointer(knFreqInfo);
                            if (knFreqInfo != null)
                            {
                                JSONArray jsonFreqArray=new JSONArray();
                                for (int i = 0; i < knGrpACInfo.getIFreqListCount(); i++){

                                    KN_FrequencyInfo freqInfo = arrfreqlist.getitem(i);
                                    JSONObject freqObject = new JSONObject();

                                    freqObject.put("freqId", freqInfo.getIFreqID());
                                    freqObject.put("freqName", freqInfo.getFrequencyName());
                                    freqObject.put("freqOrderId", freqInfo.getIFreq_OrderID());

                                    jsonFreqArray.put(freqObject);

                                    }
                                groupObject.put("freqListInfo", jsonFreqArray);
                                }
                            // selectedFreqInfo is built on every success path, from the
                            // selected-frequency struct attached above.
                            KN_FrequencyInfo knFreqInfoSelFreq = knGrpACInfo.getSelectedFreqInfo();
                            JSONObject freqObjectSelfFreq = new JSONObject();

                            freqObjectSelfFreq.put("freqId", knFreqInfoSelFreq.getIFreqID());
                            freqObjectSelfFreq.put("freqName", knFreqInfoSelFreq.getFrequencyName());
                            freqObjectSelfFreq.put("freqOrderId", knFreqInfoSelFreq.getIFreq_OrderID());

                            groupObject.put("selectedFreqInfo", freqObjectSelfFreq);

                            // freqSelectSyncON and isFreqSelectEnabled are true only when the
                            // engine value is exactly 1; any other value leaves them false.
                            groupObject.put("freqSelectSyncON",false);
                            if(knGrpACInfo.getBIsFreqSelectSyncON() == 1)
                                groupObject.put("freqSelectSyncON",true);
                        }
                            Logger.debug(logTag, "jsonGroup value for Astro conventional Frequency:=== " + CustomLogPrinter.sanitizeJson(groupObject));
                    }

                    // Only non-regroup objects reach groupCollection; this happens after the astro
                    // block even when its second fetch failed, in which case the frequency fields
                    // are simply absent.
                    groupCollection.put(groupObject);
                }
                else 
                {
                    // Regroups are not added to groupCollection; each becomes a regroup JSON with
                    // create as its operation type and goes to regroupJsonArray, delivered after
                    // the loop.
                    Logger.debug(logTag, "regroup objects here, not giving the data to UI has part of groupCollection");
                    JSONObject regroupObject = new JSONObject();
                    regroupObject.put("regroupUri",grpId);
                    regroupObject.put("ownerURI",grp.getABDGOwnerUri());
                    if (grp.getAttrType() == KN_GRP_ATTR_TYPE.KN_GRP_ATTR_GROUP_REGROUP) {
                        regroupObject.put("regroupType", EnumRegroupType.ENUM_REGROUP_TYPE_GROUP.getValue());
                    }
                    else
                    {
                        if (grp.getAttrType() == KN_GRP_ATTR_TYPE.KN_GRP_ATTR_USER_REGROUP) {
                            regroupObject.put("regroupType", EnumRegroupType.ENUM_REGROUP_TYPE_USER.getValue());
                        }
                    }
                    regroupObject.put("displayName",grp.getGroupName());
                    String ndLang = grp.getDisplayNameLang();

                    if((ndLang == null) || (ndLang.equals(""))){
                        // Do nothing
                    } else {
                        regroupObject.put("displayNameLang", ndLang);
                    }
                    // The URI array is sized by the member count; for MCX value 1 groups the loop
                    // does not run, and slots whose identity is null stay null in the array.
                    String[] particpantUriArr = new String[numberOfMembers];
                    regroupObject.put("regroupOpType", EnumRegroupOpType.ENUM_OPTYPE_REGROUP_CREATE.getValue());
                    for ( int memberIndex = 0; mcxGroup != 1 && memberIndex < numberOfMembers; memberIndex++){
                        KN_MemberInfo memInfo = grpMemberInfo_array.getitem(memberIndex) ;
                        KN_MemberIdentity membIdentity = memInfo.getMemberIdentity() ;
                        if (membIdentity != null){
                            particpantUriArr[memberIndex] = membIdentity.getUri();
                        }
                    }
                    regroupObject.put("participantURIs", new JSONArray(particpantUriArr));
                    regroupObject.put("participantURICount", numberOfMembers);

                    JSONObject servicesObject = new JSONObject ();
                    // The service bit string is read by position: index 2 gives MCPTT, 1 MCDATA
                    // and 0 MCVIDEO, each parsed as one digit. Example: "011" gives MCPTT 1,
                    // MCDATA 1, MCVIDEO 0. A string shorter than 3 characters throws
                    // StringIndexOutOfBoundsException, which this method does not catch.
                    String serviceArr = POCMisc.getInstance().toServiceBitString((int) grp.getUiServiseBit());
                    servicesObject.put("MCPTT",Integer.parseInt(String.valueOf(serviceArr.charAt(2))));
                    servicesObject.put("MCDATA",Integer.parseInt(String.valueOf(serviceArr.charAt(1))));
                    servicesObject.put("MCVIDEO",Integer.parseInt(String.valueOf(serviceArr.charAt(0))));
                    regroupObject.put("services", servicesObject);
                    Logger.debug(logTag, "----- regroupObject" + CustomLogPrinter.sanitizeJson(regroupObject));
                    regroupJsonArray.put(regroupObject);
                }
            }

            Logger.debug(logTag, "---- mGroupsJsonArray: " + CustomLogPrinter.processArray(groupCollection));
            Logger.debug(logTag, "regroupJsonArray => " + CustomLogPrinter.processArray(regroupJsonArray));
            // Regroups reach the UI only when REGROUP_SUPPORTED is set and at least one was found;
            // otherwise the collected array is dropped.
            if(PoCMacro.REGROUP_SUPPORTED){
                if(regroupJsonArray.length() != 0){
                    UIController.getInstance().groupReceiver.onReGroupResponseArray(regroupJsonArray);
                }
            }
       } catch (JSONException exception) {
            Logger.debug(logTag, "---- JSONException: " + exception.getMessage());
            exception.printStackTrace();
       }
    }

    /**
     * Wraps the three call-permission enums (initiate, receive, in-call) as ordinals in a
     * one-element JSON array. A null callPermInfo or a null enum throws NullPointerException,
     * which this method does not catch.
     */
    public JSONArray buildCallPermissions(KN_CallPermissionInfo callPermInfo) {
        Logger.debug(logTag,"Entering populateCallPermission ");

        JSONArray jsonCallPerm = null;
         try {
            jsonCallPerm = new JSONArray();
            JSONObject jsonObjPerm  = new JSONObject();
            jsonObjPerm.put("initiate" , callPermInfo.getECallInitiatePermVal().ordinal()); 
            jsonObjPerm.put("receive" , callPermInfo.getECallReceivePermVal().ordinal());
            jsonObjPerm.put("incall" , callPermInfo.getEInCallPermVal().ordinal());
            jsonCallPerm.put(jsonObjPerm);

        }
         catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        Logger.debug(logTag,"Exiting populateCallPermission "+jsonCallPerm.toString());
        return jsonCallPerm;
    }


    /**
     * Returns all user regroups as JSON; an empty array when there are none or the engine fails,
     * since fetchAndFillRegroups catches its own exceptions.
     */
    public JSONArray getStoredUserRegroups() {
        JSONArray regroupcollection = null;
        try {
            Logger.debug(logTag, "getStoredUserRegroups ");

            regroupcollection = new JSONArray();
            fetchAndFillRegroups(KN_REGROUP_TYPE.KN_REGROUP_TYPE_USER, regroupcollection);
        } catch (Exception exception) {
            Logger.logInfo(logTag, "getStoredUserRegroups Exception: " + exception.getMessage());
        }

        return regroupcollection;
    }

    /**
     * Returns all group regroups as JSON, the same way as getStoredUserRegroups but for
     * KN_REGROUP_TYPE_GROUP.
     */
    public JSONArray getStoredGroupRegroups() {
        JSONArray regroupcollection = null;
        try {
            Logger.debug(logTag, "getStoredGroupRegroups ");

            regroupcollection = new JSONArray();
            fetchAndFillRegroups(KN_REGROUP_TYPE.KN_REGROUP_TYPE_GROUP, regroupcollection);

        } catch (Exception exception) {
            Logger.logInfo(logTag, "getStoredGroupRegroups Exception: " + exception.getMessage());
        }

        return regroupcollection;
    }

    /**
     * Counts regroups of the given type, allocates response structs with display-name buffers,
     * fetches them all with KN_Regroup_GetAllReGroupsInfo and appends one JSON object each to
     * regroupJsonArray. Group regroups also get services, call permissions, flags and participant
     * URIs from a further engine call per regroup. Any exception is logged and ends the method,
     * leaving whatever was already appended.
     */
    public final void fetchAndFillRegroups(KN_REGROUP_TYPE type,JSONArray regroupJsonArray){
        Logger.debug(logTag, "fetchAndFillRegroupInfo regroupJsonArray => "+regroupJsonArray);

        try {
            SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();
            final int reGroupCount = getNumberOfRegroups(type);

            Logger.debug(logTag, " fetchAndFillRegroupInfo numberOfRegroups fetched => "+reGroupCount +" kn_regroup_type => "+type.swigValue());
            if (reGroupCount == 0) {
                Logger.debug(logTag, "fetchAndFillRegroupInfo No Groups Present for the requested Group Type");
                return;
            }

            // Sized by the count from getNumberOfRegroups, which must stay consistent with the
            // count passed to the fetch below.
            KN_Regroup_Response_Info_Array reGroupInfoArr = new KN_Regroup_Response_Info_Array(reGroupCount);


            for (int index = 0; index < reGroupCount; index++){
                KN_Regroup_ResponseInfo reGroupInfo = new KN_Regroup_ResponseInfo();
                KN_GenericString displayName = new KN_GenericString();
                // Each response gets its own display-name KN_GenericString, with length and size
                // both 50, attached before the fetch.
                displayName.setBufLen(50);
                displayName.setBufSize(50);
                displayName.setPbuf("00000000000000000000000000000000000000000000000000"); // 50-character placeholder buffer for the display name
                reGroupInfo.setPDisplayName(displayName);
                reGroupInfoArr.setitem(index,reGroupInfo);

            }

            Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_CALLED, Logger.DIRECTION_REQUEST, "CALLED KN_GetAllReGroupsInfo");
            // Argument order here is type, array, then count, unlike most calls in this class
            // where the count precedes the array.
            CdeApi.KN_Regroup_GetAllReGroupsInfo(type,
                                        reGroupInfoArr.cast(), 
                                        reGroupCount, 
                                        pError); 
            int errorCode = CdeApi.get_enum_KN_ERROR(pError);      
            KN_ERROR knErrorType = KN_ERROR.swigToEnum(errorCode);      

            if(knErrorType != KN_ERROR.KN_SUCCESS){
                Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_FAILURE, Logger.DIRECTION_RESPONSE, "RETURNED KN_GetAllRegroupsInfo --> errorCode: " + errorCode);
                return ;
            }
            Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_SUCCESS, Logger.DIRECTION_RESPONSE, "RETURNED KN_GetAllRegroupsInfo --> errorCode: " + errorCode);

            for (int index = 0; index < reGroupCount; index++) {
                JSONObject regroupObject = new JSONObject();

                KN_Regroup_ResponseInfo reGroupInfo = reGroupInfoArr.getitem(index);
                String regroupUri = reGroupInfo.getSRegroupURI();
                regroupObject.put("regroupUri",regroupUri);
                regroupObject.put("ownerURI",reGroupInfo.getSOwnerURI());
                
                if (reGroupInfo.getERegroupType() == KN_REGROUP_TYPE.KN_REGROUP_TYPE_USER) {
                    regroupObject.put("regroupType", EnumRegroupType.ENUM_REGROUP_TYPE_USER.getValue());
                }
                else if(reGroupInfo.getERegroupType() == KN_REGROUP_TYPE.KN_REGROUP_TYPE_GROUP){
                    regroupObject.put("regroupType",EnumRegroupType.ENUM_REGROUP_TYPE_GROUP.getValue());
                }

                KN_GenericString szregroupname = reGroupInfo.getPDisplayName();

                if(szregroupname != null){
                    // displayName comes from the KN_GenericString buffer attached before the fetch
                    // and is left out only when that struct comes back null.
                    regroupObject.put("displayName",szregroupname.getPbuf());
                }

                String ndLang = reGroupInfo.getSDisplayNameLang();
                if((ndLang == null) || (ndLang.equals(""))){
                    // Do nothing
                } else {
                    regroupObject.put("displayNameLang", ndLang);
                }

                // Any operation type other than update or delete, including create, is reported as
                // create.
                if (reGroupInfo.getERegroupOperationtype() == KN_OPERATION_TYPE.KN_OPTYPE_REGROUP_CREATE) {
                    regroupObject.put("regroupOpType", EnumRegroupOpType.ENUM_OPTYPE_REGROUP_CREATE.getValue());
                }
                else if(reGroupInfo.getERegroupOperationtype() == KN_OPERATION_TYPE.KN_OPTYPE_REGROUP_UPDATE){
                    regroupObject.put("regroupOpType",EnumRegroupOpType.ENUM_OPTYPE_REGROUP_UPDATE.getValue());
                }
                else if(reGroupInfo.getERegroupOperationtype() == KN_OPERATION_TYPE.KN_OPTYPE_REGROUP_DELETE){
                    regroupObject.put("regroupOpType",EnumRegroupOpType.ENUM_OPTYPE_REGROUP_DELETE.getValue());
                }else{
                    regroupObject.put("regroupOpType", EnumRegroupOpType.ENUM_OPTYPE_REGROUP_CREATE.getValue());
                }

                // The participant count the engine reports sets both participantURICount and the
                // size of the participant lookup below.
                long participantuiarry = reGroupInfo.getUiParticipantURICount();
                regroupObject.put("participantURICount", reGroupInfo.getUiParticipantURICount());
                // Only group regroups get services, call permissions, flags, privilege and
                // participant URIs; user regroups carry just the common fields.
                if (reGroupInfo.getERegroupType() == KN_REGROUP_TYPE.KN_REGROUP_TYPE_GROUP) {
                    JSONObject servicesObject = new JSONObject ();
                    String serviceArr = POCMisc.getInstance().toServiceBitString((int) reGroupInfo.getUiServiseBit());
                    servicesObject.put("MCPTT",Integer.parseInt(String.valueOf(serviceArr.charAt(2))));
                    servicesObject.put("MCDATA",Integer.parseInt(String.valueOf(serviceArr.charAt(1))));
                    servicesObject.put("MCVIDEO",Integer.parseInt(String.valueOf(serviceArr.charAt(0))));

                    regroupObject.put("services", servicesObject);
                    // The helpers are called on the instance registered in AppInterfaceFactory
                    // under ENUM_GROUPS_INTERFACE, cast to GroupsManager; a different registered
                    // type would throw ClassCastException, caught by this method's catch.
                    GroupsManager groupInterface = (GroupsManager) AppInterfaceFactory
                            .getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE);

                    regroupObject.put("call_permissions",groupInterface.buildCallPermissions(reGroupInfo.getSCallPermInfo()));
                    regroupObject.put("isLocationWatcher",reGroupInfo.getBIsLocWatcher());
                    regroupObject.put("isStatusMessageAllowed",reGroupInfo.getBStatusMessageAllowed());
                    regroupObject.put("isBroadcaster",reGroupInfo.getBIsBroadcaster());
                    regroupObject.put("groupPrivilege",groupInterface.toGroupPrivilegeValue(reGroupInfo.getEMemberPrivilege()));
                    regroupObject.put("isSupervisorOverride",reGroupInfo.getBIsSupervisorOverride());
                    // participantURIs is left out when the participant fetch returns null, which
                    // it does after an exception.
                    JSONArray participantUir = getAllRegroupParticipants(regroupUri, participantuiarry);
                    if(participantUir != null){
                        regroupObject.put("participantURIs", participantUir);
                    }
                }
                JSONArray logRegroup=new JSONArray() ;
                logRegroup.put(regroupObject);
                Logger.debug(logTag, "------ fetchAndFillRegroupInfo regroupObject-------"+CustomLogPrinter.processArray(logRegroup));
                regroupJsonArray.put(regroupObject);
            }
            JSONArray logRegroup=new JSONArray() ;
            logRegroup.put(regroupJsonArray);
            Logger.debug(logTag, "------ fetchAndFillRegroupInfo regroupJsonArray-------"+CustomLogPrinter.processArray(logRegroup));
        } catch (Exception exception) {
            Logger.debug(logTag, "------ fetchAndFillRegroupInfo Exception-------"+exception.getMessage());
        }
    }

    /**
     * Returns the regroup count the engine writes; the error code only picks the logged signal,
     * and 0 comes back after an exception, which makes fetchAndFillRegroups return early.
     */
    public final int getNumberOfRegroups(KN_REGROUP_TYPE kn_regroup_type){
        int reGroupCount = 0;
        try {
            SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();
            intp phReGroupsCount = new intp();

            Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_CALLED, Logger.DIRECTION_REQUEST, "CALLED getNumberOfReGroups");
            CdeApi.KN_Regroup_GetNumOfReGroups(kn_regroup_type, phReGroupsCount.cast(), pError);

            final int errorCode = CdeApi.get_enum_KN_ERROR(pError);
            Logger.debug(logTag, "getNumberOfReGroups: Error code: " + errorCode);

            if (CdeApi.get_enum_KN_ERROR(pError) == KN_ERROR.KN_SUCCESS.swigValue()) {
                Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_SUCCESS, Logger.DIRECTION_RESPONSE, "RETURNED getNumberOfReGroups--> errorCode: " + errorCode);
            }else {
                Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_FAILURE, Logger.DIRECTION_RESPONSE, "RETURNED getNumberOfREGroups--> errorCode: " + errorCode);
            }

            Logger.debug(logTag, "Groups Count: " + phReGroupsCount.value());
            reGroupCount = phReGroupsCount.value();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return reGroupCount;
    }

    /**
     * Fetches all participant URIs of one regroup into a pre-sized string array and returns them
     * as JSON. The array is returned whatever the engine's error code; only an exception yields
     * null, e.g. a negative count makes new String[] throw NegativeArraySizeException.
     */
    public final JSONArray getAllRegroupParticipants(String regroupURI, long participantcount){
        Logger.debug(logTag, "getAllRegroupParticipants: "+ participantcount);

        try {
            SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();
            // The long count is cast to int for the array size; the loop below gives every slot a
            // value so none is null when passed to the engine.
            final int numOfParticipantUris = (int) participantcount;
            String[] saParticipantURIs = new String[numOfParticipantUris];

            for (int index = 0; index < participantcount; index++) {
                saParticipantURIs[index]=""; 
            }

            Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_CALLED, Logger.DIRECTION_REQUEST, "CALLED getAllRegroupParticipants");
            CdeApi.KN_Regroup_GetAllRegroupParticipants(regroupURI, 
                                                    saParticipantURIs, 
                                                    participantcount, 
                                                    pError);
            final int errorCode = CdeApi.get_enum_KN_ERROR(pError);
            Logger.debug(logTag, "getAllRegroupParticipants: Error code: " + errorCode);

            if (CdeApi.get_enum_KN_ERROR(pError) == KN_ERROR.KN_SUCCESS.swigValue()) {
                Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_SUCCESS, Logger.DIRECTION_RESPONSE, "RETURNED getAllRegroupParticipants--> errorCode: " + errorCode);
            }else {
                Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_FAILURE, Logger.DIRECTION_RESPONSE, "RETURNED getAllRegroupParticipants--> errorCode: " + errorCode);
            }

            Logger.debug(logTag, "------ getAllRegroupParticipants saParticipantURIs-------"+numOfParticipantUris);
            JSONArray jsonArray = new JSONArray (saParticipantURIs);
            return jsonArray;

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * Returns how many groups of the filter type the engine reports; the error code only picks the
     * logged signal, and an exception gives 0, which makes fetchAndFillGroups return early.
     */
    public final int getNumberOfGroups(KN_GRP_FILTER_TYPE grpFilerType){
        int groupCount = 0;
        try {
            SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();
            intp phGroupsCount = new intp();

            Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_CALLED, Logger.DIRECTION_REQUEST, "CALLED getNumberOfGroups");
            CdeApi.KN_GetNumOfGroups(grpFilerType, phGroupsCount.cast(), pError);

            final int errorCode = CdeApi.get_enum_KN_ERROR(pError);
            Logger.debug(logTag, "getNumberOfGroups: Error code: " + errorCode);

            if (CdeApi.get_enum_KN_ERROR(pError) == KN_ERROR.KN_SUCCESS.swigValue()) {
                Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_SUCCESS, Logger.DIRECTION_RESPONSE, "RETURNED getNumberOfGroups--> errorCode: " + errorCode);
            }else {
                Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_FAILURE, Logger.DIRECTION_RESPONSE, "RETURNED getNumberOfGroups--> errorCode: " + errorCode);
            }

            Logger.debug(logTag, "Groups Count: " + phGroupsCount.value());
            groupCount = phGroupsCount.value();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return groupCount;
    }

    /**
     * Returns the engine's maximum member count for self-created pre-arranged groups from
     * KN_GetMaxGroupMembersLimit; 0 on an engine error or an exception.
     */
    @Override
    public int getGroupCount() {
        int ret = 0 ;
        try {
            // CALL the CDE KN_GetMaxGroupMembersLimit() API
            SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();
            intp phMaxGroupMember = new intp();
            Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_CALLED, Logger.DIRECTION_REQUEST, "CALLED getMaxMembersLimit");
            CdeApi.KN_GetMaxGroupMembersLimit(KN_GRP_TYPE.KN_SELF_CREATED_PRE_ARRANGED_GROUP, phMaxGroupMember.cast(), pError);
            int errorCode = CdeApi.get_enum_KN_ERROR(pError);
            Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_SUCCESS, Logger.DIRECTION_RESPONSE, "RETURNED getMaxMembersLimit--> errorCode:" + errorCode);

            Logger.debug(logTag, "--- KN_GetMaxGroupMembersLimit error code:" + errorCode);
            KN_ERROR knErrorType = KN_ERROR.swigToEnum(errorCode);

            if (knErrorType == KN_ERROR.KN_SUCCESS) {
                ret = phMaxGroupMember.value() ;
            }
        } catch (Exception exception) {
            exception.printStackTrace() ;
        }
        return ret ;
    }
    
    /**
     * Reads the camping state: ENUM_CAMPING_STATE_INVALID when the call fails, ON only for
     * KN_CAMPING_STATE_ON, OFF for every other engine value. There is no try block, so an
     * exception reaches the caller.
     */
    @Override
    public EnumCampingState getCampingState(){
        EnumCampingState ret = EnumCampingState.ENUM_CAMPING_STATE_OFF ;
        SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();
        SWIGTYPE_p_KN_CAMPING_STATE pCampingState = CdeApi.new_KN_CAMPING_STATE();
  
        CdeApi.KN_GetCampingState(pCampingState, pError);  
        Logger.debug(logTag, "KN_GetCampingState:" + CdeApi.get_enum_KN_ERROR(pError));

        KN_ERROR knErrorType = KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(pError)) ;
        if (knErrorType != KN_ERROR.KN_SUCCESS) {
            return EnumCampingState.ENUM_CAMPING_STATE_INVALID ;
        }
        KN_CAMPING_STATE knCampingState = KN_CAMPING_STATE.swigToEnum(CdeApi.get_enum_KN_CAMPING_STATE(pCampingState)) ;
        if (knCampingState == KN_CAMPING_STATE.KN_CAMPING_STATE_ON) {
            ret = EnumCampingState.ENUM_CAMPING_STATE_ON;
        } else {
            ret = EnumCampingState.ENUM_CAMPING_STATE_OFF;
        }
            
        Logger.debug(logTag, "campingState:" +ret);
        return ret ;
    }
    
    /**
     * Maps ON and OFF to engine values and sends them with KN_SetCampingState; any other input,
     * including null, is sent as KN_CAMPING_STATE_INVALID and the engine's code decides the
     * result.
     */
    @Override
    public EnumErrorType setCampingState(EnumCampingState campingState){
        try {
            Logger.debug(logTag,"--- setCampingState Start:" + campingState) ;
            KN_CAMPING_STATE knCampingState = KN_CAMPING_STATE.KN_CAMPING_STATE_INVALID ;
            SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();
            if (campingState == EnumCampingState.ENUM_CAMPING_STATE_ON) {
                knCampingState = KN_CAMPING_STATE.KN_CAMPING_STATE_ON;
            } else if (campingState == EnumCampingState.ENUM_CAMPING_STATE_OFF) {
                knCampingState = KN_CAMPING_STATE.KN_CAMPING_STATE_OFF;
            }
            
            Logger.logAlaSignalIfEnabled(Logger.MODULE_CAMPING_REQUEST, Logger.STATE_CAMPING_CALLED, Logger.DIRECTION_CAMPING_REQUEST, "CALLED setCampingState");
            CdeApi.KN_SetCampingState(knCampingState, pError);
            
            int errorCode = CdeApi.get_enum_KN_ERROR(pError);
            Logger.debug(logTag,"--- setCampingState error code:" + errorCode) ;
            Logger.logAlaSignalIfEnabled(Logger.MODULE_CAMPING_RESPONSE, Logger.STATE_SUCCESS, Logger.DIRECTION_CAMPING_RESPONSE, "RETURNED " + errorCode);
            KN_ERROR knErrorType = KN_ERROR.swigToEnum(errorCode);
            if (knErrorType == KN_ERROR.KN_SUCCESS) {
                return EnumErrorType.ENUM_SUCCESS ;
            }
            
        } catch (Exception exception) {
            exception.printStackTrace() ;
        }
        return EnumErrorType.ENUM_FAILURE ;
    }

    /**
     * Deletes the group with the given id through KN_DeleteGroup; ENUM_SUCCESS only on KN_SUCCESS,
     * ENUM_FAILURE on any other code or an exception.
     */
    @Override
    public EnumErrorType selectGroup(String arg0) {
        try {
            SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();
            Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_CALLED, Logger.DIRECTION_REQUEST, "CALLED deleteGroup");
            CdeApi.KN_DeleteGroup(arg0, pError);
            int errorCode = CdeApi.get_enum_KN_ERROR(pError);
            Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_SUCCESS, Logger.DIRECTION_RESPONSE, "RETURNED deleteGroup--> errorCode:" + errorCode);
            Logger.debug(logTag, "KN_DeleteGroup error code: " + errorCode);
            KN_ERROR knErrorType = KN_ERROR.swigToEnum(errorCode);
            if (knErrorType == KN_ERROR.KN_SUCCESS) {
             return EnumErrorType.ENUM_SUCCESS;
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return EnumErrorType.ENUM_FAILURE;
    }

    
    /**
     * Fetches the channel group list and returns one JSON object per channel, recording each
     * group's priority in priorityGroupsMap on the way. If the selected channel group is missing
     * from the list, the global selection may be cleared. Returns an empty array when the count is
     * 0 or the fetch fails; after an exception, entries already added stay in the array.
     */
    @Override
    public JSONArray getAllGroups() {
        Logger.debug(logTag, "-----getChannelGrpList() -----");
        JSONArray jsonArray = new JSONArray();
        try {
            SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();
            int channelGrpCnt = getChannelGroupCount();
            if(channelGrpCnt == 0) {
                Logger.debug(logTag, "----- Channel Count from CDE is 0 return ---");
                return jsonArray;
            }
            // Every field of each struct is set to an empty string or 0 before the call, so the
            // engine receives fully set entries.
            KN_Channel_Group_Info_Array channelList = new KN_Channel_Group_Info_Array(channelGrpCnt);
            for(int index =0;  index < channelGrpCnt; ++index){
                KN_Channel_Group_Info channelGrpArr = new KN_Channel_Group_Info();
                channelGrpArr.setChannelIndex("");
                channelGrpArr.setGrpID("");
                channelGrpArr.setPriority(0L);
                channelGrpArr.setAvatarID("");
                channelGrpArr.setGroupName("");
                channelGrpArr.setZoneName("");
                channelGrpArr.setZoneID("");
                channelList.setitem(index, channelGrpArr);
            }
            Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_CALLED, Logger.DIRECTION_REQUEST, "CALLED KN_GetChannelGroupList");
            CdeApi.KN_GetChannelGroupList(channelList.cast(), channelGrpCnt,pError);    
            int errorCode = CdeApi.get_enum_KN_ERROR(pError);                       
            Logger.debug(logTag , "-----KN_GetChannelGroupList() Error Code = " + errorCode);                  
            KN_ERROR knErrorType = KN_ERROR.swigToEnum(errorCode) ;         
            if (knErrorType != KN_ERROR.KN_SUCCESS) {
                Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_FAILURE, Logger.DIRECTION_RESPONSE,
                        "RETURNED KN_GetChannelGroupList--> errorCode: "
                                + errorCode);
                return jsonArray ;
            } else{
                Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_SUCCESS, Logger.DIRECTION_RESPONSE,
                        "RETURNED KN_GetChannelGroupList--> errorCode: "
                                + errorCode);
            }
            int channelCheck = 0;
            for(int i = 0; i < channelGrpCnt; ++i){
                JSONObject jsonAllChannel = new JSONObject();
                String channelIndexVal = channelList.getitem(i).getChannelIndex();
                String grpId = channelList.getitem(i).getGrpID();
                long priority = channelList.getitem(i).getPriority();
                String avatarID = channelList.getitem(i).getAvatarID();
                String grpName = channelList.getitem(i).getGroupName();
                String zoneID = channelList.getitem(i).getZoneID();
                String zoneName = channelList.getitem(i).getZoneName();
                jsonAllChannel.put("channelIndex", channelIndexVal);
                jsonAllChannel.put("grpID", grpId);
                jsonAllChannel.put("priority", priority);
                jsonAllChannel.put("avatarID", avatarID);
                jsonAllChannel.put("grpName", grpName);
                jsonAllChannel.put("zoneID", zoneID);
                jsonAllChannel.put("zoneName", zoneName);
                Logger.debug(logTag, "KN_GetChannelGroupList()channelIndex: "+channelIndexVal+" grpID: "+CustomLogPrinter.formatTag("Tag MDN", grpId)+" priority: "+priority+" avatarID: "+avatarID+" grpName: "+CustomLogPrinter.formatTag("Tag Name", grpName)+" zoneID: "+zoneID+" zoneName: "+zoneName);

                // priorityGroupsMap is created on the first channel; ids seen again overwrite the
                // earlier priority. The map is not emptied here, so entries from earlier calls
                // remain until clearGroups.
                if (jsonAllChannel.has("priority")) {

                    if (priorityGroupsMap == null) {
                        priorityGroupsMap = new HashMap<String, Long>();
                    }

                    priorityGroupsMap.put(grpId, priority);
                }

                jsonArray.put(jsonAllChannel);
                // channelCheck becomes 1 when any listed group id exactly matches
                // GlobalSettingsAgent.selectedChannelGroupId.
                if(grpId.contentEquals(GlobalSettingsAgent.selectedChannelGroupId)){
                    channelCheck = 1;
                }
            }
            // When the selected id is missing, fetchGroup decides: a null result (member count
            // below 1) keeps the selection, otherwise it is cleared unless the group is ABDG.
            // Because fetchGroup returns an empty PocGroup on engine failure, that case also
            // clears it unless its attribute type reads as ABDG.
            if(channelCheck == 0){
                PocGroup groupProfile = fetchGroup(GlobalSettingsAgent.selectedChannelGroupId);
                if(groupProfile != null && groupProfile.getAttributeType() != EnumGroupAttrType.ENUM_GRP_ATTR_ABDG){
                    Logger.debug(logTag, "KN_GetChannelGroupList()+ channel got removed");
                    GlobalSettingsAgent.selectedChannelGroupId = "";
                }
            }
        } catch (Exception exception) {
            Logger.debug(logTag, "-----KN_GetChannelGroupList() Exception "); 
        }
        return jsonArray;
    }

    /**
     * Builds {groupId, smValue} with the group's status message values. When the count query gives
     * 0 or -1 the result is an empty object without groupId; when the fetch fails it carries
     * groupId and an empty smValue array.
     */
    public JSONObject getGroupStatusMessageValues(String grpId) {
        Logger.debug(logTag, "-----getGroupStatusMessageValues() -----");
        JSONArray statusMsgArray=new JSONArray() ;
        JSONObject statusMsgObj=new JSONObject() ;
        try {
            SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();
            int statusMsgCnt = getNumOfGroupStatusMessages(grpId);
            if(statusMsgCnt <= 0) {
                Logger.debug(logTag, "----- getGroupStatusMessageValues Count from CDE is 0 return ---");
                return statusMsgObj;
            }
            KN_StatusMessageValue_Array msgValArrr = new KN_StatusMessageValue_Array(statusMsgCnt);

            for(int index =0;  index < statusMsgCnt; ++index){  
                // Each slot is pre-filled with a value object from buildStatusMessageValue(false)
                // before the engine call.
                msgValArrr.setitem(index, POCMisc.getInstance().buildStatusMessageValue(false));
            }

            Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_CALLED, Logger.DIRECTION_REQUEST, "CALLED KN_GetGroupStatusMessageValues");
            CdeApi.KN_GetGroupStatusMessageValues(grpId, statusMsgCnt, msgValArrr.cast(), pError);    
            int errorCode = CdeApi.get_enum_KN_ERROR(pError);                       
            Logger.debug(logTag , "-----getGroupStatusMessageValues() Error Code = " + errorCode);  
            Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_SUCCESS, Logger.DIRECTION_RESPONSE, "RETURNED KN_GetGroupStatusMessageValues--> errorCode:" + errorCode);
            KN_ERROR knErrorType = KN_ERROR.swigToEnum(errorCode) ;         
            // On success every slot is converted by JSONObjectData.getStatusMessageJson, in index
            // order.
            if (knErrorType == KN_ERROR.KN_SUCCESS) {
                for(int i = 0; i < statusMsgCnt; ++i){
                    statusMsgArray.put(JSONObjectData.getStatusMessageJson(msgValArrr.getitem(i)));
                }
            }

            statusMsgObj.put("groupId", grpId);
            statusMsgObj.put("smValue",statusMsgArray);

        } catch (Exception exception) {
            Logger.debug(logTag, "-----getGroupStatusMessageValues() Exception "+exception); 
        }
        return statusMsgObj;
    }


    /**
     * Returns the status message count cast from an unsigned value to int, or -1 on an engine
     * error or exception; getGroupStatusMessageValues treats both 0 and -1 as nothing to fetch.
     */
    public int getNumOfGroupStatusMessages(String groupId){
        try{
            unsigned_intp phStatusMessagesCount = new unsigned_intp();
            SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();
            CdeApi.KN_GetNumOfGroupStatusMessages(groupId,phStatusMessagesCount.cast(),pError); 
            int errorCode = CdeApi.get_enum_KN_ERROR(pError);
            Logger.debug(logTag, "---- getNumOfGroupStatusMessages : " + errorCode);
            KN_ERROR knErrorType = KN_ERROR.swigToEnum(errorCode) ;     
            if (knErrorType == KN_ERROR.KN_SUCCESS) {
                Logger.debug(logTag, "---------getNumOfGroupStatusMessages count " + phStatusMessagesCount.value());
                return (int) phStatusMessagesCount.value();
            }
        } catch (Exception exception) {
            // failures are reported as -1 below
        }
        return -1 ;
    }

    /**
     * Returns the map object itself, so callers see and can change priorityGroupsMap; null before
     * the first getAllGroups that finds a channel and after clearGroups.
     */
    @Override
    public HashMap getGroupMap() {
        Logger.debug(logTag, "getPriorityGrpsMap()... ");
        return priorityGroupsMap;
    }
    
    /**
     * Fetches one group with KN_GetGroupInfo, passing val as the short flag, and pushes the result
     * to UIController's onGroupInfoCallback as {status, data}; nothing is returned. When val is
     * true each listed member also gets a locationInfo object. A group with 0 members triggers no
     * engine call and no callback.
     */
    @Override
    public void setGroupActive(String groupId, boolean val){
        try {
            Logger.debug(logTag, "getGroupInfo() grpId: " + CustomLogPrinter.formatTag("Tag MDN", groupId));
            JSONObject groupObject = new JSONObject();
            final int numberOfMembers = getGroupSize(groupId) ;
            // At least 250 slots, grown to the member count for larger groups.
            final int memberSlots = Math.max(250, numberOfMembers);
            KN_MemberInfo_Array grpMemberInfo_array = new KN_MemberInfo_Array(memberSlots);
            for (int index = 0; index < memberSlots; index++) {
                grpMemberInfo_array.setitem(index, new KN_MemberInfo());
            }
            KN_GroupInfo grp = new KN_GroupInfo();
            SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();
            // 1 when val is true, else 0; passed as the last argument of KN_GetGroupInfo.
            short favourite_Req = (short)( val ? 1 : 0);

            Logger.debug(logTag, "numberOfMembers : "+numberOfMembers);
            if(numberOfMembers!=0)
            {
                CdeApi.KN_GetGroupInfo(groupId, grp, numberOfMembers, grpMemberInfo_array.cast(), favourite_Req, pError);
                Logger.debug(logTag, "KN_GetGroupInfo: "+CdeApi.get_enum_KN_ERROR(pError));  

                int errorCode = CdeApi.get_enum_KN_ERROR(pError);     
                KN_ERROR knErrorType = KN_ERROR.swigToEnum(errorCode) ;      
                if (knErrorType == KN_ERROR.KN_SUCCESS) {
                    groupObject.put("status", KN_ERROR.KN_SUCCESS.swigValue()) ;  
                    JSONObject jsonGroup = new JSONObject();
                    String sGrpName = grp.getGroupName();
                    // groupName and displayNameLang are left out, not sent empty, when the engine
                    // returns null or an empty string.
                    if((sGrpName == null) || (sGrpName.equals(""))){}else{
                        jsonGroup.put("groupName", grp.getGroupName());
                    }
                    String ndLang = grp.getDisplayNameLang();
                    if((ndLang == null) || (ndLang.equals(""))){
                        // Do nothing
                    } else {
                        jsonGroup.put("displayNameLang", ndLang);
                    }
                    jsonGroup.put("id", groupId);
                    jsonGroup.put("favorite",isFavorite(groupId));
                    // KN_GROUP_FILTER_ALL is not the pre-arranged filter, so subscriptionType
                    // always carries the corporate code here.
                    jsonGroup.put("subscriptionType",toGroupFilterValue(KN_GRP_FILTER_TYPE.KN_GROUP_FILTER_ALL));
                    jsonGroup.put("privilegeType",POCMisc.getInstance().getReversedBinaryString(grp.getGroupPrivilegeBitSet()));
                    jsonGroup.put("ABDGOwnerUri",grp.getABDGOwnerUri());
                    jsonGroup.put("mcxGroup",grp.getMCXGroupValue());
                    jsonGroup.put("extCorpGroup",grp.getBIsExtCorpGroup());
                    jsonGroup.put("largeGroup",grp.getBIsLargeGroup());
                    jsonGroup.put("isLocationWatcher",grp.getBIsLocWatcher());
                    Logger.debug(logTag, "----- groupName is ----"+CustomLogPrinter.formatTag("Tag Name", grp.getGroupName())+"--isLocationWatcher----"+(int)grp.getBIsLocWatcher());
                    if(PoCMacro.avatarColorSupport){
                        IImageColorDBHelper colorDbHelper = (IImageColorDBHelper) AppInterfaceFactory
                                .getInstance().getInterface(EnumAppInterface.ENUM_COLOR_DB_HELPER);
                        if (colorDbHelper != null) {
                            jsonGroup.put("color", colorDbHelper.getColor(groupId));
                            jsonGroup.put("avatar", String.valueOf(colorDbHelper.getAvatar(groupId)));
                        } else {
                            jsonGroup.put("color", POCMisc.getInstance().getDefaultColor());
                            jsonGroup.put("avatar", POCMisc.getInstance().getDefaultAvatar());

                        }
                    }
                    jsonGroup.put("memb",numberOfMembers);
                    jsonGroup.put("membAll",grp.getTotalGroupMembers());
                    // Starts at NORMAL's ordinal and is compared below with NORMAL's getValue();
                    // only with the broadcast or ABDG feature bit on is the engine attribute
                    // converted and groupAttrType added to the JSON. Members are listed only when
                    // the resulting value equals NORMAL's value.
                    int grpAttrType = EnumGroupAttrType.ENUM_GRP_ATTR_NORMAL.ordinal();
                    if(POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_BROADCAST_GROUP) || POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_ABDG_SUPPORT)){
                        Logger.debug(logTag, "IS_ADBG_FEATURE_ENABLED enabled ");
                        grpAttrType = toGroupAttrValue(grp.getAttrType());
                        Logger.debug(logTag, "grpAttrType : " + grpAttrType);
                        jsonGroup.put("groupAttrType", grpAttrType);
                        Logger.debug(logTag, "-----BGC Group Name Info----"+CustomLogPrinter.formatTag("Tag Name", grp.getGroupName())+"---grpAttrType : " + grpAttrType+"---numberOfMembers : "+numberOfMembers);
                    }
                    JSONArray jsonMembArray = new JSONArray();
                    if(grpAttrType == EnumGroupAttrType.ENUM_GRP_ATTR_NORMAL.getValue()){
                        for ( int index = 0; index < numberOfMembers; ++index){
                            KN_MemberInfo memInfo = grpMemberInfo_array.getitem(index) ;
                            KN_MemberIdentity membIdentity = memInfo.getMemberIdentity() ;
                            if (membIdentity != null){
                                String uri = membIdentity.getUri();
                                String serverNumber = membIdentity.getPhoneNumber();
                                if (uri != null){
                                    JSONObject membObject = new JSONObject();
                                    membObject.put("subsName", membIdentity.getName());
                                    membObject.put("mdn", serverNumber);
                                    membObject.put("privilegeType", toMemberPrivilegeValue(memInfo.getMPrivilege()));
                                    membObject.put("clientType", memInfo.getClientType().ordinal());
                                    // Location Information for Group Members from CDE
                                    if(val){
                                        // Location fields are copied one for one from the member's
                                        // KN_Location_Info; a null location struct throws
                                        // NullPointerException, which ends the whole method
                                        // without a callback.
                                        Logger.debug(logTag, "Start fetching location info from cde");
                                        JSONObject jsonLocationInfo = new JSONObject();
                                        KN_Location_Info knLocationInfo = memInfo.getStLocationInfo();
                                        jsonLocationInfo.put("dataInfo", knLocationInfo.getDataInfo());
                                        jsonLocationInfo.put("latitude", knLocationInfo.getLatitude());
                                        jsonLocationInfo.put("longitude", knLocationInfo.getLongitude());
                                        jsonLocationInfo.put("altitude", knLocationInfo.getAltitude());
                                        jsonLocationInfo.put("accuracy", knLocationInfo.getAccuracy());
                                        jsonLocationInfo.put("timeStamp", knLocationInfo.getTimeStamp());
                                        jsonLocationInfo.put("battery", knLocationInfo.getBattery());
                                        jsonLocationInfo.put("vAccuracy", knLocationInfo.getVAccuracy());
                                        jsonLocationInfo.put("distFromLastFix", knLocationInfo.getDistFromLastFix());
                                        jsonLocationInfo.put("gpsTSFromLastFix", knLocationInfo.getGpsTSFromLastFix());
                                        jsonLocationInfo.put("hDirection", knLocationInfo.getHDirection());
                                        jsonLocationInfo.put("hSpeed", knLocationInfo.getHSpeed());
                                        jsonLocationInfo.put("locationType", knLocationInfo.getLocationType());
                                        jsonLocationInfo.put("gpsStatus", knLocationInfo.getGpsStatus());
                                        jsonLocationInfo.put("avgVelocity", knLocationInfo.getAvgVelocity());
                                        jsonLocationInfo.put("deviceType", knLocationInfo.getDeviceType());
                                        jsonLocationInfo.put("noOfVisibleSatellites", knLocationInfo.getNoOfVisibleSatellites());
                                        jsonLocationInfo.put("noOfUsedSatellites", knLocationInfo.getNoOfUsedSatellites());
                                        jsonLocationInfo.put("confidence", knLocationInfo.getConfidence());
                                        jsonLocationInfo.put("ctonDensity", knLocationInfo.getCtonDensity());
                                        jsonLocationInfo.put("dop", knLocationInfo.getDop());
                                        membObject.put("locationInfo", jsonLocationInfo);
                                    }
                                    jsonMembArray.put(membObject);
                                }
                            }
                        }
                    }
                    jsonGroup.put("members",jsonMembArray);
                    jsonGroup.put("call_permissions",buildCallPermissions(grp.getSCallPermInfo()));
                    groupObject.put("data", jsonGroup);  
                } else {
                    // On failure status carries the engine error's numeric value and there is no
                    // data key.
                    groupObject.put("status", KN_ERROR.swigToEnum(errorCode).swigValue()) ;  
                } 
                JSONArray testObj=new JSONArray();
                testObj.put(groupObject);
                Logger.debug(logTag, "GroupMgrCB.onGroupInfoCB =" + CustomLogPrinter.processArray(testObj));
                UIController.getInstance().groupReceiver.onGroupInfoCallback(groupObject);
            }
        } catch (Exception exception) {
            Logger.debug(logTag, "Exception from getGroupInfo:" + exception.getMessage());
            exception.printStackTrace();
        }
    }

    /**
     * Updates an existing scan list's groups, name and active flag with KN_UpdateTGScList. Element
     * 0 of groupData holds groupCount and a scanListData object with scanListID, scanListName,
     * groupsInfo and isActive; priorities are strings parsed with Long.decode. lastError is set to
     * ENUM_SUCCESS at the start and not changed afterwards; the return value carries the result.
     */
    @Override
    public EnumErrorType saveGroups(JSONArray groupData) {
        try {
            lastError = EnumErrorType.ENUM_SUCCESS;

            SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();

            // Get all params
            JSONObject fieldObject = groupData.getJSONObject(0);
            // groupCount comes from the outer object, not from scanListData, and sizes the native
            // array and the count sent to the engine.
            int groupCount = fieldObject.getInt("groupCount");
            JSONObject fieldObject2 = fieldObject.getJSONObject("scanListData");
            String scanListID = fieldObject2.getString("scanListID");
            String scanListName = fieldObject2.getString("scanListName");
            JSONArray groupsInfo = fieldObject2.getJSONArray("groupsInfo");
            short isActive = (short)(fieldObject2.getBoolean("isActive") ?  1 : 0);

            KN_TGSc_Group_Info_Array groupInfoArray = new KN_TGSc_Group_Info_Array(groupCount);
            for (int index = 0; index < groupsInfo.length(); index++) {
                KN_TGSc_Group_Info groupInfo = new KN_TGSc_Group_Info();
                JSONObject groupJSON = (JSONObject)groupsInfo.get(index);
                String grpId = groupJSON.getString("groupID");
                String sPriority = groupJSON.getString("priority");
                groupInfo.setGrpID(grpId);
                groupInfo.setPriority(Long.decode(sPriority));
                groupInfoArray.setitem(index, groupInfo);
            }

            //CDE CALL: CDE API KN_UpdateTGScList
            Logger.logAlaSignalIfEnabled(Logger.MODULE_CAMPING_REQUEST, Logger.STATE_CAMPING_CALLED, Logger.DIRECTION_CAMPING_REQUEST, "CALLED KN_UpdateTGScList");
            CdeApi.KN_UpdateTGScList(scanListID, groupCount, groupInfoArray.cast(), scanListName, isActive, pError);

            int errorCode = CdeApi.get_enum_KN_ERROR(pError);
            Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_SUCCESS, Logger.DIRECTION_RESPONSE, "RETURNED KN_UpdateTGScList --> errorCode:"+ errorCode);
            KN_ERROR knErrorType = KN_ERROR.swigToEnum(errorCode);
            Logger.debug(logTag, "KN_UpdateTGScList error code: " + knErrorType);
            if (knErrorType == KN_ERROR.KN_SUCCESS) {
                return EnumErrorType.ENUM_SUCCESS;
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return EnumErrorType.ENUM_FAILURE ;
    }
    
    /**
     * Removes groups from a scan list by id with KN_RemoveGroupsFromTGScList. Expects scanListID,
     * groupIDs (objects with a groupID) and groupCount; the string array is sized by groupCount,
     * so more groupIDs entries than groupCount throw ArrayIndexOutOfBoundsException and give
     * ENUM_FAILURE.
     */
    @Override
    public EnumErrorType saveGroup (JSONObject groupsToRemove) {

        try {
            SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();
            String scanListID = groupsToRemove.getString("scanListID");
            JSONArray jGroupsInfo = groupsToRemove.getJSONArray("groupIDs");
            int groupCount = groupsToRemove.getInt("groupCount");

            String [] groupsInfo = new String[groupCount];
            JSONObject parseMainVal;
            for (int index = 0; index < jGroupsInfo.length(); index++) {
                parseMainVal = jGroupsInfo.getJSONObject(index);
                groupsInfo[index] = parseMainVal.getString("groupID");
            }

            // CALL THE CDE KN_RemoveGroupsFromTGScList() API 
            Logger.logAlaSignalIfEnabled(Logger.MODULE_CAMPING_REQUEST, Logger.STATE_CAMPING_CALLED, Logger.DIRECTION_CAMPING_REQUEST, "CALLED KN_RemoveGroupsFromTGScList");
            CdeApi.KN_RemoveGroupsFromTGScList(scanListID, groupCount, groupsInfo, pError);
            int errorCode = CdeApi.get_enum_KN_ERROR(pError);
            Logger.debug(logTag,"--- KN_RemoveGroupsFromTGScList error code:"+ errorCode);
            Logger.logAlaSignalIfEnabled(Logger.MODULE_CAMPING_RESPONSE, Logger.STATE_SUCCESS, Logger.DIRECTION_CAMPING_RESPONSE, "RETURNED ->KN_RemoveGroupsFromTGScList "+ errorCode);
            KN_ERROR knErrorType = KN_ERROR.swigToEnum(errorCode);
            if (knErrorType == KN_ERROR.KN_SUCCESS) {
                return EnumErrorType.ENUM_SUCCESS ;
            }

        } catch (Exception exception) {
            exception.printStackTrace() ;
        }

        return EnumErrorType.ENUM_FAILURE ;
    }

    /**
     * Updates groups already in a scan list with KN_UpdateGroupsInTGScList. Reads exactly
     * groupCount entries from groupsInfo, each with groupID and a string priority parsed by
     * Long.decode; a groupCount above the array length throws JSONException and gives
     * ENUM_FAILURE.
     */
    @Override
    public EnumErrorType leaveGroup(JSONObject groupsToUpdate) {
        try {
            SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();
            String scanListID = groupsToUpdate.getString("scanListID");
            JSONArray groupsInfo = groupsToUpdate.getJSONArray("groupsInfo");
            int groupCount = groupsToUpdate.getInt("groupCount");

            KN_TGSc_Group_Info_Array groupInfoArray = new KN_TGSc_Group_Info_Array(groupCount);
            for (int index = 0; index < groupCount; index++) {
                KN_TGSc_Group_Info groupInfo = new KN_TGSc_Group_Info();
                String grpId = groupsInfo.getJSONObject(index).getString("groupID");
                String sPriority = groupsInfo.getJSONObject(index).getString("priority");
                groupInfo.setGrpID(grpId);
                groupInfo.setPriority(Long.decode(sPriority));
                groupInfoArray.setitem(index, groupInfo);
            }

            // CALL THE CDE KN_UpdateGroupsInTGScList() API
            Logger.logAlaSignalIfEnabled(Logger.MODULE_CAMPING_REQUEST, Logger.STATE_CAMPING_CALLED, Logger.DIRECTION_CAMPING_REQUEST, "CALLED KN_UpdateGroupsInTGScList");
            CdeApi.KN_UpdateGroupsInTGScList(scanListID, groupCount, groupInfoArray.cast(), pError);
            int errorCode = CdeApi.get_enum_KN_ERROR(pError);
            Logger.debug(logTag,"--- KN_UpdateGroupsInTGScList error code:"+ errorCode);
            Logger.logAlaSignalIfEnabled(Logger.MODULE_CAMPING_RESPONSE, Logger.STATE_SUCCESS, Logger.DIRECTION_CAMPING_RESPONSE, "RETURNED -->KN_UpdateGroupsInTGScList "+ errorCode);
            KN_ERROR knErrorType = KN_ERROR.swigToEnum(errorCode);
            if (knErrorType == KN_ERROR.KN_SUCCESS) {
                return EnumErrorType.ENUM_SUCCESS ;
            }

        } catch (Exception exception) {
            exception.printStackTrace() ;
        }

        return EnumErrorType.ENUM_FAILURE ;
    }
    
    /**
     * Asks the engine for the subscriber's call permissions in one group and returns a one-element
     * JSON array of initiate, receive and incall ordinals, or null when the engine fails. Only
     * JSONException is caught, so other exceptions reach the caller.
     */
    public JSONArray getCallPermission(String groupId)
    {
        Logger.debug(logTag,"Entering getCallPermission" +CustomLogPrinter.formatTag("Tag MDN", groupId));
        JSONArray jsonCallPerm = null;
        try { 
            int enumCallPermission = KN_CALL_PERMISSION_TYPE.KN_CALL_PERMISSION_TYPE_MAX.ordinal();
            SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();
            final KN_CallPermissionInfo callPermInfo = new KN_CallPermissionInfo();

            Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_CALLED, Logger.DIRECTION_REQUEST, "CALLED KN_GetSubscriberGroupCallPermission");
            CdeApi.KN_GetSubscriberGroupCallPermission(groupId, callPermInfo, enumCallPermission, pError);

            int errorCode = CdeApi.get_enum_KN_ERROR(pError);
            Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_SUCCESS, Logger.DIRECTION_RESPONSE, "RETURNED KN_GetSubscriberGroupCallPermission--> errorCode:" + errorCode);

            KN_ERROR knErrorType = KN_ERROR.swigToEnum(errorCode);

            if (knErrorType == KN_ERROR.KN_SUCCESS)
            { 
                 jsonCallPerm = new JSONArray();
                 JSONObject jsonCallPermobj = new JSONObject();
                  
                 jsonCallPermobj.put("initiate" , callPermInfo.getECallInitiatePermVal().ordinal());
                 jsonCallPermobj.put("receive",callPermInfo.getECallReceivePermVal().ordinal());
                 jsonCallPermobj.put("incall" ,callPermInfo.getEInCallPermVal().ordinal());
                 jsonCallPerm.put(jsonCallPermobj);
            } else{
                Logger.debug(logTag, "KN_GetSubscriberGroupCallPermission error code: " + knErrorType);
            }

        } catch (org.json.JSONException e) 
        {
             Logger.debug(logTag,"Exception getCallPermission ");
        }
        Logger.debug(logTag,"Exiting getCallPermission "+jsonCallPerm);
        return jsonCallPerm;
    }

    /**
     * Channel group count from KN_GetChannelGroupCount, cast from unsigned to int; 0 on an engine
     * error. There is no try block, so exceptions reach the caller, which in getAllGroups sits
     * inside its catch.
     */
    public int getChannelGroupCount(){
        int channelGrpCnt =0;
        SWIGTYPE_p__KN_ERROR pError= CdeApi.new_KN_ERROR();
        unsigned_intp phChannelGroupCount = new unsigned_intp();
        CdeApi.KN_GetChannelGroupCount(phChannelGroupCount.cast(), pError);
        KN_ERROR knErrorType = KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(pError));
        if (knErrorType == KN_ERROR.KN_SUCCESS) {
            Logger.debug(logTag, "---------CDE Returned getChannelGrpCount  " + phChannelGroupCount.value());
            channelGrpCnt = (int) phChannelGroupCount.value();
        }
        return channelGrpCnt;
    }

    /**
     * Updates an existing regroup: reads reGroupUri, optional displayName and displayNameLang,
     * participantURIs with participantURICount, removeURIs with removeURICount, and regroupType,
     * then calls KN_Regroup_Update. Returns {regroupUri, status} with the engine code as a string
     * whenever the call completes, success or not; after an exception status is KN_FAILURE's
     * value.
     */
    @Override
    public JSONObject createGroup(JSONObject jsonDetails) {
        JSONObject groupObject = new JSONObject();
        try {
            Logger.debug(logTag, "-----updateRegroup ----- jsonObject "+ jsonDetails);
            SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();
            KN_Regroup_RequestInfo regroupRequestInfo = new KN_Regroup_RequestInfo();
            String regroupURI = jsonDetails.getString("reGroupUri");
            if(jsonDetails.has("displayName")){
                regroupRequestInfo.setPDisplayName(POCMisc.javaStringToGenericString(jsonDetails.getString("displayName")));
            }
            if(jsonDetails.has("displayNameLang")){
                regroupRequestInfo.setSDisplayNameLang(jsonDetails.getString("displayNameLang"));
            }
            JSONArray addArr = jsonDetails.getJSONArray("participantURIs");
            String[] reGroupUriArr = new String[addArr.length()];
            for(int i = 0; i < addArr.length(); i++){
                reGroupUriArr[i] = addArr.optString(i);
                Logger.debug(logTag, "-----updateRegroup ----- reGroupUriArr "+ reGroupUriArr[i]);
            }
            // Counts come from their own fields, parsed with Long.parseLong, and are sent
            // separately from the arrays; they are not compared with the array lengths here.
            long addCount = Long.parseLong(jsonDetails.getString("participantURICount"));

            JSONArray removeArr = jsonDetails.getJSONArray("removeURIs");
            String[] removeUriArr = new String[removeArr.length()];
            for(int i = 0; i < removeArr.length(); i++){
                removeUriArr[i] = removeArr.optString(i);
                Logger.debug(logTag, "-----updateRegroup ----- removeUriArr "+ removeUriArr[i]);
            }
            long removeCount = Long.parseLong(jsonDetails.getString("removeURICount"));

            String regroupType = jsonDetails.getString("regroupType");
            int ireGroupType = Integer.parseInt(regroupType);

            // Only the USER value maps to a user regroup; any other integer is sent as a group
            // regroup. A non-numeric regroupType throws NumberFormatException and ends in the
            // failure status.
            if(ireGroupType == EnumRegroupType.ENUM_REGROUP_TYPE_USER.getValue()){
                regroupRequestInfo.setERegroupType(KN_REGROUP_TYPE.KN_REGROUP_TYPE_USER);
            }else{
                regroupRequestInfo.setERegroupType(KN_REGROUP_TYPE.KN_REGROUP_TYPE_GROUP);
            }

            regroupRequestInfo.setUiParticipantURICount(addCount);
            regroupRequestInfo.setUiRemoveURICount(removeCount);

            // CALLING CDE API KN_Regroup_Update
            Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_SUCCESS, Logger.DIRECTION_REQUEST, " updateRegroup :");
            CdeApi.KN_Regroup_Update(regroupURI, regroupRequestInfo, pError, reGroupUriArr, removeUriArr);
            int errorCode = CdeApi.get_enum_KN_ERROR(pError);

            Logger.debug(logTag, "-----updateRegroup() errorCode "+errorCode);
            groupObject.put("regroupUri",regroupURI);
            groupObject.put("status", String.valueOf(errorCode)) ; 
        }
        catch (Exception exception) {
            Logger.debug(logTag, "-----updateRegroup() Exception "+exception);  
            try {
                // If reGroupUri itself was the missing key, this getString throws again and the
                // object is returned without either field.
                groupObject.put("regroupUri",jsonDetails.getString("reGroupUri"));
                groupObject.put("status", String.valueOf(KN_ERROR.KN_FAILURE.swigValue())) ; 
            } catch (JSONException exception1) {
                exception1.printStackTrace();
            }
        }
        return groupObject;
    }

    /**
     * Deletes the regroup named by reGroupUri with KN_Regroup_Delete and returns {regroupUri,
     * status} with the engine code as a string; after an exception status is KN_FAILURE's value.
     */
    @Override
    public JSONObject joinGroup(JSONObject jsonDetails) {
        JSONObject groupObject = new JSONObject();
        try {
            Logger.debug(logTag, "-----deleteRegroup ----- jsonObject "+ jsonDetails);
            SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();
            String regroupURI = jsonDetails.getString("reGroupUri");

            // CALLING CDE API KN_Regroup_Delete
            Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_SUCCESS, Logger.DIRECTION_REQUEST, " DeleteRegroup :");
            CdeApi.KN_Regroup_Delete(regroupURI, pError);

            int errorCode = CdeApi.get_enum_KN_ERROR(pError);            

            Logger.debug(logTag, "-----deleteRegroup() errorCode "+errorCode);
            groupObject.put("regroupUri",regroupURI);
            groupObject.put("status", String.valueOf(errorCode)) ; 
        }
        catch (Exception exception) {
            Logger.debug(logTag, "-----deleteRegroup() Exception "+exception);  
            try {
                groupObject.put("regroupUri",jsonDetails.getString("reGroupUri"));
                groupObject.put("status", String.valueOf(KN_ERROR.KN_FAILURE.swigValue())) ; 
            } catch (JSONException exception1) {
                exception1.printStackTrace();
            }
        }
        return groupObject;
    }

    /**
     * Builds the JSON description of one regroup from KN_GetGroupInfo. Returns {regroupUri,
     * status: KN_FAILURE} when the group reports 0 members, null when the engine call fails or any
     * exception occurs, and the regroup object otherwise, so callers must handle all three shapes.
     */
    public JSONObject getRegroupInfo(final String grpId) {
        JSONObject groupObject = null;
        try {
            Logger.debug(logTag, "getRegroupInfo() grpId: " + CustomLogPrinter.formatTag("Tag MDN", grpId));
            final int numberOfMembers = getGroupSize(grpId);
            final int memberSlots = Math.max(250, numberOfMembers);
            KN_MemberInfo_Array grpMemberInfo_array = new KN_MemberInfo_Array(memberSlots);
            for (int index = 0; index < memberSlots; index++) {
                grpMemberInfo_array.setitem(index, new KN_MemberInfo());
            }
            KN_GroupInfo grp = new KN_GroupInfo();
            SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();
            short reGroup_Req = (short)0;

            JSONObject statusObject = new JSONObject();

            Logger.debug(logTag, "numberOfMembers : "+numberOfMembers);
            if(numberOfMembers == 0){
                statusObject.put("regroupUri",grpId);
                statusObject.put("status", KN_ERROR.KN_FAILURE.swigValue());
                return statusObject;
            }
            CdeApi.KN_GetGroupInfo(grpId, grp, numberOfMembers, grpMemberInfo_array.cast(), reGroup_Req, pError);
            Logger.debug(logTag, "KN_GetGroupInfo: "+CdeApi.get_enum_KN_ERROR(pError));  

            int errorCode = CdeApi.get_enum_KN_ERROR(pError);
            KN_ERROR knErrorType = KN_ERROR.swigToEnum(errorCode);


            if (knErrorType != KN_ERROR.KN_SUCCESS) {
                // throw null raises a NullPointerException, which the catch below logs;
                // groupObject is still null then, so the method returns null for an engine
                // failure.
                throw null;
            }

            JSONObject regroupObject = new JSONObject();
            groupObject = regroupObject;
            final String szRegroupName = grp.getGroupName();

            regroupObject.put("regroupUri",grp.getGroupId());
            regroupObject.put("ownerURI",grp.getABDGOwnerUri());
            // regroupType uses toGroupAttrValue, so for the two regroup attribute types it carries
            // EnumRegroupType values.
            regroupObject.put("regroupType",toGroupAttrValue(grp.getAttrType()));
            // Unlike setGroupActive, a missing displayName or displayNameLang is sent as an empty
            // string rather than left out.
            if((szRegroupName == null) || (szRegroupName.equals(""))){
                regroupObject.put("displayName","");
            }else{
                regroupObject.put("displayName",grp.getGroupName());
            }
            String ndLang = grp.getDisplayNameLang();
            if((ndLang == null) || (ndLang.equals(""))){
                regroupObject.put("displayNameLang","");
            }else{
                regroupObject.put("displayNameLang",ndLang);
            }
            regroupObject.put("regroupOpType", EnumRegroupOpType.ENUM_OPTYPE_REGROUP_CREATE.getValue());
            final String[] ReGroupUriArray = new String[numberOfMembers];

            for ( int index = 0; index < numberOfMembers; ++index){
                KN_MemberInfo memInfo = grpMemberInfo_array.getitem(index) ;
                KN_MemberIdentity membIdentity = memInfo.getMemberIdentity() ;
                // A null identity throws NullPointerException here, which turns the whole result
                // into null; a null URI just leaves that slot null.
                if (membIdentity.getUri() != null){
                    ReGroupUriArray[index] = membIdentity.getUri();
                }
            }

            regroupObject.put("participantURIs", new JSONArray(ReGroupUriArray));
            regroupObject.put("participantURICount", numberOfMembers);
        } catch (Exception exception) {
            Logger.debug(logTag, "Exception from getRegroupInfo:" + exception.getMessage());
            exception.printStackTrace();
        }

        return groupObject;
    }

    /**
     * Creates a new regroup with KN_Regroup_Create from displayName, displayNameLang, regroupType
     * and participantURIs with participantURICount, and returns {regroupUri, status}. regroupUri
     * holds the new URI only on KN_SUCCESS and is empty otherwise; status is the engine code as a
     * string, or KN_FAILURE's value after an exception.
     */
    @Override
    public JSONObject findGroup(JSONObject jsonDetails) {
        JSONObject groupObject = new JSONObject();
        try {
            JSONArray jsonAray=new JSONArray() ;
            jsonAray.put(jsonDetails);
            Logger.debug(logTag, "-----createRegroup ----- jsonObject "+ CustomLogPrinter.processArray(jsonAray));
            SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();

            unsigned_intp phRegroupURICount = new unsigned_intp();
            // The length holder starts at 200, the size of pRegroupURI, and is read back after the
            // call as the URI length.
            phRegroupURICount.assign(200L);
             byte[] pRegroupURI = new byte[200];
             JSONArray jsonGrpDetails = new JSONArray();
            KN_Regroup_RequestInfo regroupRequestInfo = new KN_Regroup_RequestInfo();

            if((jsonDetails.has("displayName"))){
                regroupRequestInfo.setPDisplayName(POCMisc.javaStringToGenericString(jsonDetails.getString("displayName")));
            }

            // displayNameLang is sent only together with displayName.
            if(jsonDetails.has("displayName") && jsonDetails.has("displayNameLang")){
                regroupRequestInfo.setSDisplayNameLang(jsonDetails.getString("displayNameLang"));
            }

            String regrouptype = jsonDetails.getString("regroupType");

            JSONArray addArr = jsonDetails.getJSONArray("participantURIs");
            String[] reGroupUriArr = new String[addArr.length()];
            for(int i = 0; i < addArr.length(); i++){
                reGroupUriArr[i] = addArr.optString(i);
            }
            long addCount = Long.parseLong(jsonDetails.getString("participantURICount"));

            // Only the USER value gives a user regroup; every other integer is sent as a group
            // regroup.
            if(Integer.parseInt(regrouptype) == EnumRegroupType.ENUM_REGROUP_TYPE_USER.getValue()){
                regroupRequestInfo.setERegroupType(KN_REGROUP_TYPE.KN_REGROUP_TYPE_USER);
            }else{
                regroupRequestInfo.setERegroupType(KN_REGROUP_TYPE.KN_REGROUP_TYPE_GROUP);
            }
            regroupRequestInfo.setUiParticipantURICount(addCount);

            // CALLING CDE API KN_Regroup_Create
            Logger.logAlaSignalIfEnabled(Logger.MODULE_GROUPS, Logger.STATE_SUCCESS, Logger.DIRECTION_REQUEST, " createReGroup :");
            CdeApi.KN_Regroup_Create(regroupRequestInfo, pRegroupURI, phRegroupURICount.cast(), pError, reGroupUriArr);
            int errorCode = CdeApi.get_enum_KN_ERROR(pError);   
            // The URI is decoded before the error check; on failure the decoded text is not used.
            int reGroupUriLen = (int) phRegroupURICount.value();
            String regroupURI = new String(pRegroupURI, 0, reGroupUriLen);
            Logger.debug(logTag, "ReGroup Created With ID: " + regroupURI);

            Logger.debug(logTag, "-----createRegroup() errorCode "+errorCode);
            if(KN_ERROR.swigToEnum(errorCode) == KN_ERROR.KN_SUCCESS){
                groupObject.put("regroupUri",regroupURI);
            }else{
                groupObject.put("regroupUri","");
            }
            groupObject.put("status", String.valueOf(errorCode));

        } catch (Exception exception) {
            Logger.debug(logTag, "-----createRegroup() Exception "+exception);  
            try {
                groupObject.put("regroupUri","");
                groupObject.put("status", String.valueOf(KN_ERROR.KN_FAILURE.swigValue())) ; 
            } catch (JSONException exception1) {
                exception1.printStackTrace();
            }
        }

        return groupObject;
    }

    /**
     * Reads the stored scan-list mode state from the app's encrypted preferences file (package
     * name plus "_preferences_new") under "tgsc.mode.state", giving "0" when the key is absent or
     * reading throws. storeTgscModeState writes the same file and key, so both must change
     * together.
     */
    @Override
    public String getTgscModeState(){
        SharedPreferences prefs = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(), 
                DroidApiManager.getAppContext().getPackageName() + "_preferences_new");
        try {
            String storedTGSCModeState = prefs.getString("tgsc.mode.state", "0");
            return storedTGSCModeState;
        } catch (Exception exception) {
            Logger.debug(logTag,
                    "Exception while getting TGSC_MODE_STATE from shared preferences :"
                            + exception.getMessage());
        }
        return "0";
    }
    
    public void storeTgscModeState(String setResultVal) {
        final SharedPreferences preference = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(), 
                DroidApiManager.getAppContext().getPackageName() + "_preferences_new");

        // commit writes synchronously and returns whether it succeeded; the result is only logged,
        // not returned.
        if (preference.edit().putString("tgsc.mode.state", setResultVal).commit()) {
            Logger.debug(logTag, "setStoreTGSCModeState() >> TGSC mode state stored successfully.");
        } else {
            Logger.error(logTag, "setStoreTGSCModeState() >> Failed to store TGSC mode state.");
        }
    }
    
    
    
    /**
     * Turns scan-list mode on or off in the engine with KN_SetTGScMode (1 or 0). On an engine
     * error UIController.onTgscModeFailure is called before ENUM_FAILURE is returned; an exception
     * returns ENUM_FAILURE without that call. The stored preference is not touched here.
     */
    public EnumErrorType setTgscMode(boolean isTGSCEnabled) {
        try {

            SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();

            short setTgscEnabled = (short)(isTGSCEnabled ?  1 : 0);

            // CALLING CDE API KN_SetTGScMode
            Logger.logAlaSignalIfEnabled(Logger.MODULE_CAMPING_REQUEST, Logger.STATE_CAMPING_CALLED, Logger.DIRECTION_CAMPING_REQUEST, "CALLED KN_SetTGScMode"+ setTgscEnabled);
            CdeApi.KN_SetTGScMode(setTgscEnabled, pError);
            int errorCode = CdeApi.get_enum_KN_ERROR(pError);
            Logger.debug(logTag, "--- setTGScMode error code:" + errorCode);
            Logger.logAlaSignalIfEnabled(Logger.MODULE_CAMPING_RESPONSE, Logger.STATE_SUCCESS, Logger.DIRECTION_CAMPING_RESPONSE, "RETURNED KN_SetTGScMode" + errorCode);

            KN_ERROR knErrorType = KN_ERROR.swigToEnum(errorCode);
            if (knErrorType == KN_ERROR.KN_SUCCESS) {
                return EnumErrorType.ENUM_SUCCESS;
            } else {
                 UIController.getInstance().onTgscModeFailure();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return EnumErrorType.ENUM_FAILURE;
    }
    
    /**
     * Sends camp settings (group id, camp on or off, waiting period on or off) with KN_SetCampInfo
     * and returns {errorCode, statusCode}. On success it returns at once; on an engine error or an
     * exception it first passes the same object to notifySetCampInfoFailure.
     */
    public JSONObject setCampInfo(String camp_grpId, boolean campState, boolean isWaitingPeriodEnabled) {
        JSONObject statusObj = new JSONObject();
        try {
            SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();
            short camp = (short)(campState ?  1 : 0);

            // CALLING CDE API KN_SetCampInfo
            Logger.logAlaSignalIfEnabled(Logger.MODULE_CAMPING_REQUEST, Logger.STATE_CAMPING_CALLED, Logger.DIRECTION_CAMPING_REQUEST, "CALLED KN_SetCampInfo"+camp);
            KN_CampInfo campInfo = new KN_CampInfo();
            campInfo.setGroupId(camp_grpId);
            campInfo.setModeEnabled(camp);
            short waiting_period =  (short)(isWaitingPeriodEnabled ?  1 : 0);
            campInfo.setWaitingPeriod(waiting_period);
            CdeApi.KN_SetCampInfo(campInfo, pError);

            final int errorCode = CdeApi.get_enum_KN_ERROR(pError);
            Logger.debug(logTag, "--- KN_SetCampInfo error code:"+ errorCode);
            statusObj.put("errorCode", errorCode);
            Logger.logAlaSignalIfEnabled(Logger.MODULE_CAMPING_RESPONSE, Logger.STATE_SUCCESS, Logger.DIRECTION_CAMPING_RESPONSE, "RETURNED KN_SetCampInfo"+ errorCode);
            KN_ERROR knErrorType = KN_ERROR.swigToEnum(errorCode);
            if (knErrorType == KN_ERROR.KN_SUCCESS) {
                statusObj.put("statusCode", true);
                return statusObj;
            } else {
                statusObj.put("statusCode", false);
            }

        } catch (Exception exception) {
            Logger.debug(logTag, "--- KN_SetCampInfo Exception "+exception.getMessage());
        }
        // After an exception thrown before errorCode was put, statusObj lacks both keys;
        // notifySetCampInfoFailure's getBoolean then throws and its catch prints it, so no signal
        // change is sent.
        notifySetCampInfoFailure(statusObj);
        return statusObj;
    }

    /**
     * Reports a camp-info failure through UIController.onSignalChanged: with fixed arguments when
     * the object is null, with the object's errorCode when statusCode is false, and not at all
     * when statusCode is true.
     */
    public final void notifySetCampInfoFailure(JSONObject statusObj) {
        try {
            Logger.debug(logTag,"sendSetCampInfoFailureCB called");
            if(statusObj == null){
                Logger.debug(logTag,"sendSetCampInfoFailureCB statusObj NULL");

                UIController.getInstance().onSignalChanged(false, 1000, 0);
                return;
            }
            boolean statusCode = statusObj.getBoolean("statusCode");
            int errorCode = statusObj.getInt("errorCode");
            Logger.debug(logTag,"statusCode ="+statusCode+" errorCode ="+errorCode);
            if(!statusCode) {
                UIController.getInstance().onSignalChanged(statusCode, errorCode, 0);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    
    /**
     * Reads camp settings with KN_GetCampInfo and returns a one-element array holding mode,
     * defaultgrpId and groupName; null on an engine error or an exception before the array is
     * built.
     */
    @Override
    public JSONArray getGroups() {
        JSONArray jsonArray = null;
        try {
            SWIGTYPE_p__KN_ERROR pError = CdeApi.new_KN_ERROR();
            // CALLING CDE API KN_GetCampInfo
            Logger.logAlaSignalIfEnabled(Logger.MODULE_CAMPING_REQUEST, Logger.STATE_CAMPING_CALLED, Logger.DIRECTION_CAMPING_REQUEST, "CALLED KN_GetCampInfo");
            KN_CampInfo campInfo = new KN_CampInfo();  
            CdeApi.KN_GetCampInfo(campInfo, pError);

            final int errorCode = CdeApi.get_enum_KN_ERROR(pError);
            Logger.debug(logTag, "--- KN_GetCampInfo error code:"+ errorCode);

            KN_ERROR knErrorType = KN_ERROR.swigToEnum(errorCode);
            if (knErrorType == KN_ERROR.KN_SUCCESS) {
                Logger.logAlaSignalIfEnabled(Logger.MODULE_CAMPING_RESPONSE, Logger.STATE_SUCCESS, Logger.DIRECTION_CAMPING_RESPONSE,  "RETURNED KN_GetCampInfo " + errorCode);
               short mode = campInfo.getModeEnabled();
               // mode is true only when the engine value is exactly 1.
               boolean campMode = mode == 1 ? true : false;
               jsonArray = new JSONArray();
               JSONObject jsonObject = new JSONObject();
               jsonObject.put("mode", campMode);
               jsonObject.put("defaultgrpId", campInfo.getGroupId());
               jsonObject.put("groupName", campInfo.getGroupName());
               jsonArray.put(jsonObject);
            } else {
                Logger.logAlaSignalIfEnabled(Logger.MODULE_CAMPING_RESPONSE, Logger.STATE_FAILURE, Logger.DIRECTION_CAMPING_RESPONSE, "RETURNED KN_GetCampInfo ErrorCode ---> " +errorCode);
                return null;
            }
        } catch (Exception exception) {
            Logger.debug(logTag, "--- KN_SetCampInfo Exception "+exception.getMessage());
        }
        return jsonArray;
    }

    /**
     * Returns lastError as left by the latest getGroupKey, createTgscList or saveGroups call, or
     * ENUM_SUCCESS after clearGroups; it makes no engine call.
     */
    @Override
    public EnumErrorType refreshGroups() {
        return lastError;
    }

    /**
     * Drops the group state kept for this session (channel priorities and the last error), so the
     * next login starts from what the engine reports.
     */
    @Override
    public void clearGroups() {
        // getGroupMap returns null from here until getAllGroups finds a channel group again.
        priorityGroupsMap = null;
        lastError = EnumErrorType.ENUM_SUCCESS;
    }
}
