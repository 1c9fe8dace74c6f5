/*
 * Java handle on a native group record, holding its address and an ownership flag. It has one
 * getter and setter per native field, each forwarding the address to a CdeApiJNI accessor. Enum
 * fields pass as ints via swigValue and swigToEnum, and nested records come back as non-owning
 * wrappers or null. Member counts are narrowed to short on the way in, and flags such as
 * isFavorite are plain shorts.
 */
package com.kn.jni;

public class KN_GroupInfo {
	private long swigCPtr;
	protected boolean swigCMemOwn;

	/**
	 * The caller decides ownership: true means delete or finalize will free the native struct, and
	 * false means another owner frees it.
	 */
	public KN_GroupInfo(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public KN_GroupInfo() {
		this(CdeApiJNI.new_KN_GroupInfo(), true);
	}

	public static long getCPtr(KN_GroupInfo obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/**
	 * Frees only when owned, then zeroes the pointer, so a second call, or finalize after an
	 * explicit delete, does nothing.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				CdeApiJNI.delete_KN_GroupInfo(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	/**
	 * Runs when the garbage collector reclaims the wrapper, releasing an owned struct that was
	 * never explicitly deleted.
	 */
	public void finalize() {
		delete();
	}

	public void setGroupId(String value) {
		CdeApiJNI.KN_GroupInfo_groupId_set(swigCPtr, this, value);
	}

	public String getGroupId() {
		return CdeApiJNI.KN_GroupInfo_groupId_get(swigCPtr, this);
	}

	public void setGroupName(String value) {
		CdeApiJNI.KN_GroupInfo_groupName_set(swigCPtr, this, value);
	}

	public String getGroupName() {
		return CdeApiJNI.KN_GroupInfo_groupName_get(swigCPtr, this);
	}

	public void setGroupPrivilegeBitSet(long value) {
		CdeApiJNI.KN_GroupInfo_groupPrivilegeBitSet_set(swigCPtr, this, value);
	}

	public long getGroupPrivilegeBitSet() {
		return CdeApiJNI.KN_GroupInfo_groupPrivilegeBitSet_get(swigCPtr, this);
	}

	/**
	 * Passes the constant's int; a null argument throws NullPointerException when swigValue() is
	 * called.
	 */
	public void setGroupType(KN_GRP_TYPE value) {
		CdeApiJNI.KN_GroupInfo_groupType_set(swigCPtr, this, value.swigValue());
	}

	public KN_GRP_TYPE getGroupType() {
		return KN_GRP_TYPE.swigToEnum(CdeApiJNI.KN_GroupInfo_groupType_get(swigCPtr, this));
	}

	public void setAvailableMembers(int value) {
		// Narrowed to short before the call, so values outside -32768..32767 wrap; 40000, for
		// example, is stored as -25536.
		CdeApiJNI.KN_GroupInfo_availableMembers_set(swigCPtr, this, (short) value);
	}

	public int getAvailableMembers() {
		return CdeApiJNI.KN_GroupInfo_availableMembers_get(swigCPtr, this);
	}

	public void setTotalGroupMembers(int value) {
		// Uses the same short narrowing as setAvailableMembers, so a total above 32767 wraps
		// negative.
		CdeApiJNI.KN_GroupInfo_totalGroupMembers_set(swigCPtr, this, (short) value);
	}

	public int getTotalGroupMembers() {
		return CdeApiJNI.KN_GroupInfo_totalGroupMembers_get(swigCPtr, this);
	}

	public void setSCallPermInfo(KN_CallPermissionInfo value) {
		// Takes value's native address through KN_CallPermissionInfo.getCPtr and passes the
		// wrapper alongside it.
		CdeApiJNI.KN_GroupInfo_sCallPermInfo_set(swigCPtr, this, KN_CallPermissionInfo.getCPtr(value), value);
	}

	public KN_CallPermissionInfo getSCallPermInfo() {
		// A 0 address yields null. Otherwise the wrapper is built with cMemoryOwn false, so its
		// delete never frees the nested record.
		final long cPtr = CdeApiJNI.KN_GroupInfo_sCallPermInfo_get(swigCPtr, this);
		return (cPtr == 0) ? null : new KN_CallPermissionInfo(cPtr, false);
	}

	public void setGroupStatus(KN_GRP_STATUS value) {
		CdeApiJNI.KN_GroupInfo_groupStatus_set(swigCPtr, this, value.swigValue());
	}

	public KN_GRP_STATUS getGroupStatus() {
		return KN_GRP_STATUS.swigToEnum(CdeApiJNI.KN_GroupInfo_groupStatus_get(swigCPtr, this));
	}

	public void setUiServiseBit(long value) {
		CdeApiJNI.KN_GroupInfo_uiServiseBit_set(swigCPtr, this, value);
	}

	public long getUiServiseBit() {
		return CdeApiJNI.KN_GroupInfo_uiServiseBit_get(swigCPtr, this);
	}

	public void setIsFavorite(short value) {
		CdeApiJNI.KN_GroupInfo_isFavorite_set(swigCPtr, this, value);
	}

	public short getIsFavorite() {
		return CdeApiJNI.KN_GroupInfo_isFavorite_get(swigCPtr, this);
	}

	public void setMCXGroupValue(int value) {
		CdeApiJNI.KN_GroupInfo_MCXGroupValue_set(swigCPtr, this, value);
	}

	public int getMCXGroupValue() {
		return CdeApiJNI.KN_GroupInfo_MCXGroupValue_get(swigCPtr, this);
	}

	public void setMemberDetailsListCount(int value) {
		CdeApiJNI.KN_GroupInfo_memberDetailsListCount_set(swigCPtr, this, value);
	}

	public int getMemberDetailsListCount() {
		return CdeApiJNI.KN_GroupInfo_memberDetailsListCount_get(swigCPtr, this);
	}

	public void setAttrType(KN_GRP_ATTR_TYPE value) {
		CdeApiJNI.KN_GroupInfo_attrType_set(swigCPtr, this, value.swigValue());
	}

	/**
	 * Converts the native int through KN_GRP_ATTR_TYPE.swigToEnum, the same enum used by
	 * KN_GroupDeltaInfo.getGrpAttr.
	 */
	public KN_GRP_ATTR_TYPE getAttrType() {
		return KN_GRP_ATTR_TYPE.swigToEnum(CdeApiJNI.KN_GroupInfo_attrType_get(swigCPtr, this));
	}

	public void setDisplayNameLang(String value) {
		CdeApiJNI.KN_GroupInfo_displayNameLang_set(swigCPtr, this, value);
	}

	public String getDisplayNameLang() {
		return CdeApiJNI.KN_GroupInfo_displayNameLang_get(swigCPtr, this);
	}

	public void setBIsLocWatcher(short value) {
		CdeApiJNI.KN_GroupInfo_bIsLocWatcher_set(swigCPtr, this, value);
	}

	public short getBIsLocWatcher() {
		return CdeApiJNI.KN_GroupInfo_bIsLocWatcher_get(swigCPtr, this);
	}

	public void setBIsLargeGroup(short value) {
		CdeApiJNI.KN_GroupInfo_bIsLargeGroup_set(swigCPtr, this, value);
	}

	public short getBIsLargeGroup() {
		return CdeApiJNI.KN_GroupInfo_bIsLargeGroup_get(swigCPtr, this);
	}

	public void setBIsExtCorpGroup(short value) {
		CdeApiJNI.KN_GroupInfo_bIsExtCorpGroup_set(swigCPtr, this, value);
	}

	public short getBIsExtCorpGroup() {
		return CdeApiJNI.KN_GroupInfo_bIsExtCorpGroup_get(swigCPtr, this);
	}

	public void setABDGOwnerUri(String value) {
		CdeApiJNI.KN_GroupInfo_ABDGOwnerUri_set(swigCPtr, this, value);
	}

	public String getABDGOwnerUri() {
		return CdeApiJNI.KN_GroupInfo_ABDGOwnerUri_get(swigCPtr, this);
	}

	public void setBStatusMessageAllowed(short value) {
		CdeApiJNI.KN_GroupInfo_bStatusMessageAllowed_set(swigCPtr, this, value);
	}

	public short getBStatusMessageAllowed() {
		return CdeApiJNI.KN_GroupInfo_bStatusMessageAllowed_get(swigCPtr, this);
	}

	public void setPAstroConvtlGroupInfo(KN_Group_AstroConvtlInfo value) {
		CdeApiJNI.KN_GroupInfo_pAstroConvtlGroupInfo_set(swigCPtr, this, KN_Group_AstroConvtlInfo.getCPtr(value), value);
	}

	public KN_Group_AstroConvtlInfo getPAstroConvtlGroupInfo() {
		// Like getSCallPermInfo, it returns null for a 0 address and otherwise a non-owning
		// wrapper.
		final long cPtr = CdeApiJNI.KN_GroupInfo_pAstroConvtlGroupInfo_get(swigCPtr, this);
		return (cPtr == 0) ? null : new KN_Group_AstroConvtlInfo(cPtr, false);
	}

}
