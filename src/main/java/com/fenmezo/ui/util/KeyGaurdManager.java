package com.fenmezo.ui.util;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.fenmezo.platform.DroidApiManager;

/**
 * Lock screen (keyguard) handling for the app. Wraps the platform KeyguardManager, holds the
 * keyguard lock the app disables and re-enables around calls, and keeps the screen lock state
 * seen from the SCREEN_OFF and USER_PRESENT broadcasts once start() has run.
 */
public class KeyGaurdManager {

    public static KeyGaurdManager instance;
    public Context context;
    public KeyguardManager keyguardManager;
    public KeyguardManager.KeyguardLock keyguardLock;
    public BroadcastReceiver screenLockReceiver;
    // Lock state from the screen broadcasts; setLocked() overrides it until the next broadcast.
    public boolean locked = false;
    public boolean keyguardRestricted = false;
    public boolean displayOverLockScreen = false;
    public boolean endCallInitiated = false;

    public static synchronized KeyGaurdManager getInstance() {
        if (instance == null) {
            instance = new KeyGaurdManager();
        }
        return instance;
    }

    /**
     * Safe to call often: only the first call with a context reads the keyguard service and takes
     * the starting lock state from it.
     */
    public synchronized void init(Context ctx) {
        if (ctx == null || keyguardManager != null) {
            return;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager != null) {
            locked = keyguardManager.isKeyguardLocked();
        }
        Logger.logInfo("com.fenmezo.ui.util.KeyGaurdManager", "init() locked: " + locked);
    }

    /**
     * Registers for the screen broadcasts once. Screen off counts as locked, and USER_PRESENT (the
     * user got past the lock screen) clears the lock and the restricted and over-lock-screen flags.
     */
    public synchronized void start() {
        if (screenLockReceiver != null) {
            return;
        }
        Context ctx = context != null ? context : DroidApiManager.getAppContext();
        if (ctx == null) {
            return;
        }
        init(ctx);
        screenLockReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                String action = intent.getAction();
                Logger.logInfo("com.fenmezo.ui.util.KeyGaurdManager", "screen lock event: " + action);
                if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    locked = true;
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    locked = false;
                    keyguardRestricted = false;
                    displayOverLockScreen = false;
                } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    locked = isKeyguardLocked();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(screenLockReceiver, filter);
    }

    public boolean isKeyguardLocked() {
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }

    /**
     * True when the lock screen needs a PIN, pattern or password.
     */
    public boolean isKeyguardSecure() {
        return keyguardManager != null && keyguardManager.isKeyguardSecure();
    }

    /**
     * True while the device is locked and needs the user's credential to open.
     */
    public boolean isDeviceLocked() {
        return keyguardManager != null && keyguardManager.isDeviceLocked();
    }

    public boolean isInKeyguardRestrictedInputMode() {
        return keyguardRestricted || (keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode());
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean value) {
        Logger.logInfo("com.fenmezo.ui.util.KeyGaurdManager", "setLocked: " + value);
        locked = value;
    }

    /**
     * The screen counts as locked while it is off or while the lock state is set.
     */
    public boolean isScreenLocked() {
        if (locked) {
            return true;
        }
        PowerManager powerManager = context != null ? (PowerManager) context.getSystemService(Context.POWER_SERVICE) : null;
        return powerManager != null && !powerManager.isInteractive();
    }

    /**
     * false lifts the non-secure keyguard for the app; true puts it back. Only the app's own
     * lock is touched, and a secure keyguard stays in place either way.
     */
    @SuppressWarnings("deprecation")
    public synchronized void setKeyguardEnabled(boolean enabled) {
        Logger.logInfo("com.fenmezo.ui.util.KeyGaurdManager", "setKeyguardEnabled: " + enabled);
        if (keyguardManager == null) {
            return;
        }
        if (keyguardLock == null) {
            keyguardLock = keyguardManager.newKeyguardLock("com.fenmezo.ui.util.KeyGaurdManager");
        }
        if (enabled) {
            keyguardLock.reenableKeyguard();
        } else {
            keyguardLock.disableKeyguard();
        }
    }

    public void setKeyguardRestricted(boolean value) {
        keyguardRestricted = value;
    }

    public void setDisplayOverLockScreen(boolean value) {
        displayOverLockScreen = value;
    }

    public boolean isEndCallInitiated() {
        return endCallInitiated;
    }

    public void setEndCallInitiated(boolean value) {
        endCallInitiated = value;
    }
}
