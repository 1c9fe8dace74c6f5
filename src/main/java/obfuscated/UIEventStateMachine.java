/*
 * Tracks start-up progress on a shared singleton: an int state starting at -1, plus flags for
 * launch request, UI init, UI readiness, CDE init and storage readiness. Most accessors log the
 * value they read or write. reset only clears the static reference, so the next getInstance builds
 * a fresh object with default values, while code holding the old object still sees its values.
 */
package obfuscated;

public class UIEventStateMachine {

    public static UIEventStateMachine instance = null;
    public int state = -1;
    public boolean launchRequest = false;
    public boolean uiInitDone;
    public boolean uiReady = false;
    public boolean cdeInitDone = false;
    public boolean storageReady = false;
    public static int stateVersion = 1;

    /**
     * Synchronized on the class so that concurrent first calls create only one instance.
     */
    public static synchronized UIEventStateMachine getInstance() {
        if (null == instance)
            instance = new UIEventStateMachine();
        return instance;
    }

    public void setState(int state) {
        Logger2.log("com.fenmezo.ui.util.UIEventStateMachine", "-------- Current State = " + this.state + " Changing to = " + state);
        this.state = state;
    }

    public void setCdeInitDone(boolean val) {
        this.cdeInitDone = val;
    }

    public boolean getLaunchRequest() {
        Logger2.log("com.fenmezo.ui.util.UIEventStateMachine", "--------getLaunchRequest ----" + launchRequest);
        return launchRequest;
    }

    public void setLaunchRequest(boolean val) {
        Logger2.log("com.fenmezo.ui.util.UIEventStateMachine", "--------setLaunchRequest ----" + val);
        this.launchRequest = val;
    }

    public int getState() {
        Logger2.log("com.fenmezo.ui.util.UIEventStateMachine", "-------- UI  getState ----------" + state);
        return state;
    }

    public void setUiInitDone(boolean val) {
        // The log line reads APIAgent's entries, so APIAgent.getInstance() must be usable whenever
        // this setter runs.
        Logger2.log("com.fenmezo.ui.util.UIEventStateMachine", "setUiInitDone: " + val + " size: " + APIAgent.getInstance().getAll().size());
        this.uiInitDone = val;


    }

    public boolean isCdeInitDone() {
        Logger2.log("com.fenmezo.ui.util.UIEventStateMachine", "isCDEInitDone: " + cdeInitDone);
        return this.cdeInitDone;
    }

    public boolean isUiReady() {
        return uiReady;
    }

    public boolean isUiInitDone() {
        Logger2.log("com.fenmezo.ui.util.UIEventStateMachine", "isUiInitDone: " + uiInitDone);
        return this.uiInitDone;
    }

    public void reset() {
        instance = null;
    }

}
