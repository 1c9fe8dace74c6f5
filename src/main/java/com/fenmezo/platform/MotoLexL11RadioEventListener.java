/*
 * Dynamic-proxy handler for radio control-state callbacks: when onPttControlStateChanged fires,
 * the int state decides whether PTT key events are registered or deregistered and which flag is
 * sent to the UI controller. States 1 and 8 register and send false, states 2 and 4 deregister and
 * send true, and every other state only logs. The singleton is created lazily without
 * synchronization.
 */
package com.fenmezo.platform;

import android.content.Context;

import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.util.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class MotoLexL11RadioEventListener implements InvocationHandler {

    public String pttControlStateMethodName = "onPttControlStateChanged";
    public Context context = null;

    public MotoLexL11RadioEventListener() {
        // The application context is captured once here, so a context that becomes available later
        // is not picked up by an existing instance.
        context = DroidApiManager.getAppContext();

    }

    public static MotoLexL11RadioEventListener instance;

    public static MotoLexL11RadioEventListener getInstance() {
        if (instance == null) {
            instance = new MotoLexL11RadioEventListener();
        }
        return instance;
    }

    public final void handleControlState(Object o) {
        // Unboxing throws NullPointerException for a null argument and ClassCastException for a
        // non-Integer one; neither is caught.
        int state = (Integer) o;

        // The radio application can be in one of the below 4 states
        // - PTT enabled
        // - PTT disabled
        // - Radio disabled
        // - Radio enabled

        switch (state) {
            // For 1 or 8, registration comes before the UI notification with false.
            case 1:
            case 8:
                Logger.logInfo("RadioEventListener", "PTT Enabled or Radio Disabled" + state);
                //Handling the PTT enabled state.
                MotoLexPTTDevices.getInstance().registerPttKeyEvents();
                UIController.getInstance().notifyRSEvent(false);
                break;
            // For 2 or 4, deregistration comes before the UI notification with true.
            case 2:
            case 4:
                Logger.logInfo("RadioEventListener", "PTT Disabled or Radio Enabled" + state);
                //Handling the PTT disabled state.
                MotoLexPTTDevices.getInstance().deRegisterPttKeyEvents();
                UIController.getInstance().notifyRSEvent(true);
                break;
            default:
                Logger.logInfo("RadioEventListener", "Other Control State");
                // ignore other states
                break;
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // The state is taken from args[0]; the call then falls through to the generic return
        // value.
        if (method.getName().equals(pttControlStateMethodName)) {
            handleControlState(args[0]);
        }

        // hashCode gets the proxy identity hash, boolean methods get true and all others null.
        Class<?> methodReturnType = method.getReturnType();
        if (method.getName().equals("hashCode") && method.getParameterTypes().length == 0) {
            return System.identityHashCode(proxy);
        }
        // equals is not special-cased here, so a proxy equals call returns true for any argument.
        if (methodReturnType == boolean.class) {
            return Boolean.TRUE;
        }
        return null;
    }
}
