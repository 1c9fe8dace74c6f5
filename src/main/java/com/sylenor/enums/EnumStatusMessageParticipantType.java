package com.sylenor.enums;

/**
 * Defines the participant type of a status message.
 *
 */
public enum EnumStatusMessageParticipantType {

	// Invalid participant type.
	ENUM_STATUS_MESSAGE_PARTICIPANT_TYPE_INVALID(0),
	// Indicates that status message should be sent to only one user. (One to one status message). 
	ENUM_STATUS_MESSAGE_PARTICIPANT_TYPE_ONE_TO_ONE(1),
	// Indicates that status message should be sent to a group.
	ENUM_STATUS_MESSAGE_PARTICIPANT_TYPE_GROUP(2),
	
	/**
	 * Takes the next counter value. GROUP(2) left the counter at 3, so MAX is 3.
	 */
	ENUM_STATUS_MESSAGE_PARTICIPANT_TYPE_MAX;

	public final int value;

	/**
	 * An explicit value sets the shared counter one past itself, so a following constant without a
	 * value continues from there.
	 */
	private EnumStatusMessageParticipantType(int value) {
		this.value = value;
		EnumValue.setCurrent(value + 1);
	}

	private EnumStatusMessageParticipantType() {
		this.value = EnumValue.next();
	}

	public static EnumStatusMessageParticipantType[] allValues() {
		return new EnumStatusMessageParticipantType[] {
				ENUM_STATUS_MESSAGE_PARTICIPANT_TYPE_INVALID,
				ENUM_STATUS_MESSAGE_PARTICIPANT_TYPE_ONE_TO_ONE,
				ENUM_STATUS_MESSAGE_PARTICIPANT_TYPE_GROUP,
				ENUM_STATUS_MESSAGE_PARTICIPANT_TYPE_MAX,
		};
	}
	
	/**
	 * Read only while the constants are built, in declaration order, so reordering them changes
	 * MAX.
	 */
	public static class EnumValue {
		public static int current =0;
		
		public static int next(){
			return current++;
		}
		public static int setCurrent(int _current){
			current = _current;
			return current;
		}
	}
}
