/*
 * Java handle on a native group-change record, holding its address and an ownership flag. Every
 * getter and setter forwards that address to a CdeApiJNI accessor for one field. Enum fields
 * travel as ints through swigValue and swigToEnum, and the delta list is exposed only as an opaque
 * pointer.
 */
package com.kn.jni;

public class KN_GroupDeltaInfo {
	private long swigCPtr;
	protected boolean swigCMemOwn;

	/**
	 * Wraps an existing native pointer; with cMemoryOwn true, delete will free it.
	 */
	public KN_GroupDeltaInfo(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public KN_GroupDeltaInfo() {
		this(CdeApiJNI.new_KN_GroupDeltaInfo(), true);
	}

	public static long getCPtr(KN_GroupDeltaInfo obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/**
	 * Frees the native struct only when owned, then clears the pointer, so a second call or a
	 * later finalize does nothing.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				CdeApiJNI.delete_KN_GroupDeltaInfo(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public void finalize() {
		delete();
	}

	/**
	 * Read-only; there is no matching setter.
	 */
	public int getSizeOfDeltaInfoStruct() {
		return CdeApiJNI.KN_GroupDeltaInfo_SizeOfDeltaStruct_get(swigCPtr, this);
	}

	public void setNumberOfElemet(int value) {
		CdeApiJNI.KN_GroupDeltaInfo_NumberOfElemet_set(swigCPtr, this, value);
	}

	public int getNumberOfElemet() {
		return CdeApiJNI.KN_GroupDeltaInfo_NumberOfElemet_get(swigCPtr, this);
	}

	public void setGroupId(String value) {
		CdeApiJNI.KN_GroupDeltaInfo_groupId_set(swigCPtr, this, value);
	}

	public String getGroupId() {
		return CdeApiJNI.KN_GroupDeltaInfo_groupId_get(swigCPtr, this);
	}

	/**
	 * Takes a char, but getChangeType returns int, so the value is read back as its numeric code.
	 */
	public void setChangeType(char value) {
		CdeApiJNI.KN_GroupDeltaInfo_ChangeType_set(swigCPtr, this, value);
	}

	public int getChangeType() {
		return CdeApiJNI.KN_GroupDeltaInfo_ChangeType_get(swigCPtr, this);
	}

	public void setTotalMemberCount(int value) {
		CdeApiJNI.KN_GroupDeltaInfo_totalMemberCount_set(swigCPtr, this, value);
	}

	public int getTotalMemberCount() {
		return CdeApiJNI.KN_GroupDeltaInfo_totalMemberCount_get(swigCPtr, this);
	}

	public void setGroupMemberCount(int value) {
		CdeApiJNI.KN_GroupDeltaInfo_groupMemberCount_set(swigCPtr, this, value);
	}

	public int getGroupMemberCount() {
		return CdeApiJNI.KN_GroupDeltaInfo_groupMemberCount_get(swigCPtr, this);
	}

	public void setGroupName(String value) {
		CdeApiJNI.KN_GroupDeltaInfo_groupName_set(swigCPtr, this, value);
	}

	public String getGroupName() {
		return CdeApiJNI.KN_GroupDeltaInfo_groupName_get(swigCPtr, this);
	}

	/**
	 * Writes the same native field as setPrivilegeBitSet, so the two setters overwrite each other.
	 * getGroupPriviledge and getPrivilegeBitSet likewise read that one field.
	 */
	public void setGroupPriviledge(char value) {
		CdeApiJNI.KN_GroupDeltaInfo_groupprivilegeBitSet_set(swigCPtr, this, value);
	}

	public int getGroupPriviledge() {
		return CdeApiJNI.KN_GroupDeltaInfo_groupprivilegeBitSet_get(swigCPtr, this);
	}

	public void setPrivilegeBitSet(long value) {
		CdeApiJNI.KN_GroupDeltaInfo_groupprivilegeBitSet_set(swigCPtr, this, value);
	}

	public long getPrivilegeBitSet() {
		return CdeApiJNI.KN_GroupDeltaInfo_groupprivilegeBitSet_get(swigCPtr, this);
	}

	/**
	 * Sends the constant's int value; a null argument throws NullPointerException at
	 * value.swigValue().
	 */
	public void setGrpAttr(KN_GRP_ATTR_TYPE value) {
		CdeApiJNI.KN_GroupDeltaInfo_grpAttr_set(swigCPtr, this, value.swigValue());
	}

	public KN_GRP_ATTR_TYPE getGrpAttr() {
		return KN_GRP_ATTR_TYPE.swigToEnum(CdeApiJNI.KN_GroupDeltaInfo_grpAttr_get(swigCPtr, this));
	}

	public void setDeltaList(SWIGTYPE_p_void value) {
		CdeApiJNI.KN_GroupDeltaInfo_deltaList_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
	}

	/**
	 * Returns null when the native pointer is 0. Otherwise it returns a non-owning wrapper, so
	 * deleting that wrapper never frees the list.
	 */
	public SWIGTYPE_p_void getDeltaList() {
		final long cPtr = CdeApiJNI.KN_GroupDeltaInfo_deltaList_get(swigCPtr, this);
		return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
	}

}
