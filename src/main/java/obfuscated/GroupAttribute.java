/*
 * Lists group attributes with numeric codes; a constant without a code takes the number after the
 * previous one, so ENUM_GRP_ATTR_INVALID gets 105 + 1 = 106.
 */
package obfuscated;

public enum GroupAttribute {

	ENUM_GRP_ATTR_NORMAL(0),
	ENUM_GRP_ATTR_BROADCAST(1),
	ENUM_GRP_ATTR_ABDG(100),
	ENUM_GRP_ATTR_USER_REGROUP(104),
	ENUM_GRP_ATTR_GROUP_REGROUP(105),
	ENUM_GRP_ATTR_INVALID;

	public final int value;

	GroupAttribute() {
		this.value = helper.next();
	}

	GroupAttribute(int value) {
		this.value = value;
		helper.setValue(value + 1);
	}

	public int getValue() {
		return this.value;
	}

	public static class helper {
		public static int value = 0;

		public static int next() {
			return value++;
		}

		public static int setValue(int newValue) {
			value = newValue;
			return newValue;
		}
	}
}
