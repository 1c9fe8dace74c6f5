/*
 * Runs PendingResultOwner.processPendingResult for the stored owner when executed.
 */
package obfuscated;

public final class ResultRunnable implements Runnable
{
	public final PendingResultOwner		owner;

	public ResultRunnable(PendingResultOwner owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		/** delegates to the owner's static handler **/
		PendingResultOwner.processPendingResult(owner);
	}
}
