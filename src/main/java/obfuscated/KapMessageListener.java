/*
 * Callback contract for KAP acknowledgements with their status, and for status events.
 */
package obfuscated;

public interface KapMessageListener {

  public abstract void onMessage(KapAck ack, KapAckStatus status);

  public abstract void onStatus(KapEvent status);

}
