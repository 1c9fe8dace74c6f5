package obfuscated;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * Represents a simple remote task operation.
 */
public abstract class RemoteTask {

  /**
   * Converts a {@link RemoteException} to {@link Status}.
   */
  public static Status toStatus(RemoteException remoteException) {
    String description = remoteException.getClass().getSimpleName() + ": "
        + remoteException.getLocalizedMessage();
    // Every remote exception maps to status code 19; the description is the simple class name plus
    // the message, such as "DeadObjectException: null".
    return new Status(19, description);
  }

  /**
   * The status code this task was constructed with.
   */
  public final int statusCode;

  /**
   * Constructs a {@link RemoteTask} with the given {@code statusCode}.
   */
  public RemoteTask(int statusCode) {
    this.statusCode = statusCode;
  }

  /**
   * Notifies the result status.
   */
  public abstract void onResult(Status status);

  /**
   * Notifies execution failure.
   */
  public abstract void onFailure(Exception exception);

  /**
   * Executes the remote task for {@code service}.
   */
  public abstract void runTask(RemoteConnection service) throws DeadObjectException;

  /**
   * Passes the task to the given tracker.
   */
  public abstract void notifyChange(ResultTracker callback, boolean changed);
}
