package obfuscated;

/**
 * Constants without an explicit value take the next counter value, so INSTANT is 1, FORM is 2 and
 * MAX is 3; the declaration order fixes these numbers.
 */
public enum StatusMessageType {
  ENUM_STATUSMESSAGE_TYPE_INVALID(0), // Invalid
  ENUM_STATUSMESSAGE_TYPE_INSTANT,
  ENUM_STATUSMESSAGE_TYPE_FORM,
  ENUM_STATUSMESSAGE_TYPE_MAX; // End of types

  public final int value;

  private StatusMessageType() {
    this.value = Counter.next();
  }

  private StatusMessageType(int value) {
    this.value = value;
    // Seeds the shared counter so the following constants continue from value + 1.
    Counter.setCounter(value + 1);
  }

  public int getValue() {
    return value;
  }

  // Hands out consecutive values to constants declared without an explicit one
  public static class Counter {
    public static int valueMap;

    public static int next() {
      return valueMap++;
    }

    public static int setCounter(int value) {
      valueMap = value;
      return value;
    }
  }
}
