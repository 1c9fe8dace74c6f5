package obfuscated;

import java.util.List;

/**
 * Thrown when a parsed message is missing required fields. The lite runtime
 * cannot tell which fields are missing.
 */
public class MissingFieldsException extends RuntimeException {
  public MissingFieldsException(final MessageBase incompleteMessage) {
    super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
  }
  private static final long serialVersionUID = -7466929953374883507L;

  /**
   * Always null, because the lite runtime does not record which fields are missing.
   */
  public final List<String> missingFields = null;

  /**
   * Converts this exception to an InvalidMessageException.
   */
  public InvalidMessageException toException() {
    // Carries over only the message text.
    return new InvalidMessageException(getMessage());
  }
}
