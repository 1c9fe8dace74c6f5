/*
 * Reacts to Android user switches on devices that support user profile switching. Going to the
 * background turns off auto-subscribe, resets tone and audio routing, and posts JNI event 1.
 * Coming to the foreground turns auto-subscribe back on and, in UI state 2, posts JNI event 23 and
 * shows pending alerts. The context is supplied at construction.
 */
package com.fenmezo.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.fenmezo.jni.JNIBridge;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.UIEventStateMachine;

/**
 * The Class UserSwitchReceiver handles the user being sent to the background
 * or foreground and updates the auto subscribe flag accordingly.
 */
public class UserSwitchReceiver extends BroadcastReceiver {

    public UserSwitchReceiver(Context context) {
        this.context = context;
    }


    public Context context;
    public Handler handler = null;

    public void onReceive(Context iCtx, Intent intent) {
        // Unsupported devices ignore the broadcast entirely, the auto-subscribe flag included.
        if (!DeviceSpecificConfiguration.isUserProfileSwitchSupported()) {
            return;
        }

        Logger.logInfo("UserSwitchReceiver", "------------------onReceive() Event-------------");

        // At most one of these two flags is true; any other action passes through without changes.
        boolean isUserToExitForClientSettings = intent.getAction().equals("android.intent.action.USER_BACKGROUND");

        boolean isUserToEnterForClientSettings = intent.getAction().equals("android.intent.action.USER_FOREGROUND");


        Logger.logInfo("UserSwitchReceiver", "------------------onReceive() Event---> User sent to foreground: " + isUserToEnterForClientSettings);

        Logger.logInfo("UserSwitchReceiver", "------------------onReceive() Event---> User sent to background: " + isUserToExitForClientSettings);

        if (isUserToExitForClientSettings) {
            // The user has just now entered into background
            // So, we will ignore all existing subscriptions.
            POCMisc.getInstance().setAutoSubscribeFlag(false);
            // This condition holds for every UI state other than 5.
            if (UIEventStateMachine.getInstance().getState() == 2 || UIEventStateMachine.getInstance().getState() != 5) {
                APIAgent.resetTonePlay();
                APIAgent.getOrCreateInstance().resetAudioRouting();
                // The JNI event is posted from a new thread, so onReceive returns without waiting
                // on native code.
                Thread callingThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Thread.currentThread().setName("JNI EVENT OUTGOING CALL Thread");
                        JNIBridge.receivedEvent(1, -1);
                    }
                });
                callingThread.start();
            }
        } else if (isUserToEnterForClientSettings) {
            // The user has just now entered into foreground
            // So, we will mark all existing subscriptions to be auto subscribeable.
            POCMisc.getInstance().setAutoSubscribeFlag(true);

            // Holds only in UI state 2, as does the check before the pending-alert display below.
            // That display runs on the receiver's thread, so it may run before the event thread
            // has.
            if (UIEventStateMachine.getInstance().getState() == 2 && UIEventStateMachine.getInstance().getState() != 5) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Thread.currentThread().setName("JNI EVENT GSM CALL DISCONNECTED Thread");
                        JNIBridge.receivedEvent(23, -1);
                    }
                }).start();
            }
            if (UIEventStateMachine.getInstance().getState() == 2 && UIEventStateMachine.getInstance().getState() != 5) {
                UIController.getInstance().displayPendingAlerts(true);
            }

        }
    }
}
