/*
 * Groups a registration task, its listener callbacks and an onComplete Runnable in final fields,
 * each set once by the constructor.
 */
package obfuscated;

public final class PendingRegistration
{
  public final ListenerCallbacks callbacks;
  public final Runnable onComplete;
  public final ListenerRegistrationTask task;
  
  public PendingRegistration(ListenerRegistrationTask task, ListenerCallbacks callbacks, Runnable onComplete)
  {
    this.task = task;
    this.callbacks = callbacks;
    this.onComplete = onComplete;
  }
}
