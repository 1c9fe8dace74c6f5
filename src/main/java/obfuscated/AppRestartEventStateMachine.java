package obfuscated;

/**
 * Process-wide holder of an app restart state code, read and written through a single shared
 * instance.
 */
public class AppRestartEventStateMachine
{
	/*
	 * Globals
	 ***************************************************************************/

	public static AppRestartEventStateMachine	instance;

	/*
	 * Instance Member Variables
	 ***************************************************************************/

	public int						state	= -1;

	/*
	 * Constructors
	 ***************************************************************************/

	public AppRestartEventStateMachine()
	{
		super();
	}

	/**
	 * Returns the shared state machine instance, creating it on first use.
	 * 
	 * @return the app restart state machine.
	 */
	public static synchronized AppRestartEventStateMachine getInstance()
	{
		if (instance == null)
		{
			instance = new AppRestartEventStateMachine();
		}

		return instance;
	}

	public void setState(int newState)
	{
		// Logs both the old and new value before the overwrite, so the log shows every transition.
		Logger2.log("com.fenmezo.ui.util.AppRestartEventStateMachine",
				"--------App Restart Current State = " + state + " Changing to = " + newState);
		state = newState;
	}

	public int getState()
	{
		Logger2.log("com.fenmezo.ui.util.AppRestartEventStateMachine", "-------- App Restart  getState ----------" + state);
		return state;
	}

}
