package com.sylenor.enums;

public enum EnumAttachmentFetchRequestType {

	ENUM_ATTACHMENT_FETCH_REQUEST_TYPE_FILE,

	ENUM_ATTACHMENT_FETCH_REQUEST_TYPE_STREAM,
	
	/**
	 * MAX is a full constant with typeIndex 2, and getAllValues returns it with the others.
	 */
	ENUM_ATTACHMENT_FETCH_REQUEST_TYPE_MAX;

	/** Integer identifier for the ENUM */
	public final int typeIndex;

	/** Private constructor */
	private EnumAttachmentFetchRequestType() {
		this.typeIndex = EnumValue.nextValue();
	}

	/**
	 * Returns all the data members of the enum
	 * @return all enumerated data members in array form
	 */
	public static EnumAttachmentFetchRequestType[] getAllValues() {
		return new EnumAttachmentFetchRequestType[] {ENUM_ATTACHMENT_FETCH_REQUEST_TYPE_FILE,
													 ENUM_ATTACHMENT_FETCH_REQUEST_TYPE_STREAM,
													 ENUM_ATTACHMENT_FETCH_REQUEST_TYPE_MAX};
    }

	/**
	 * This counter is separate from the other enums' counters, so numbering here starts at 0 on
	 * its own.
	 */
	public static class EnumValue {
		public static int counter;

		public static int nextValue() {
			return counter++;
		}
	}

}
