/*
 * Holds two shared marker objects for task states; each getter returns the same instance every
 * time, so the markers can be compared by identity.
 */
package obfuscated;

import org.jetbrains.annotations.NotNull;

public final class TaskStates {
	@NotNull
	public static final BracketedString REMOVED_TASK = new BracketedString("REMOVED_TASK");
	@NotNull
	public static final BracketedString CLOSED_EMPTY = new BracketedString("CLOSED_EMPTY");

	public static final BracketedString getClosedEmptyState() {
		return CLOSED_EMPTY;
	}

	public static final BracketedString getRemovedTaskState() {
		return REMOVED_TASK;
	}
}
