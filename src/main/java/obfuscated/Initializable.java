package obfuscated;

public interface Initializable {
  /**
   * Returns the current state message.
   */
  public MessageBase getState();

  /*
   * Check if initialize completed successfully
   */
  public boolean isInitialized();
}
