/*
 * Probes on its own thread whether the app may end a GSM call, then reports UI feature
 * availability. It reaches ITelephony through reflection and calls endCall. If that fails with a
 * message naming the MODIFY_PHONE_STATE permission, it clears PoCMacro.callPrioritySupported;
 * success or any other failure leaves the flag unchanged. In every case the feature JSON is built
 * after the probe and handed to the lifecycle callback.
 */
package com.fenmezo;

import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.jscallbacks.LifeCycleCB;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.Logger;

import java.lang.reflect.Method;

class GsmEndCallSupportThread extends Thread {
   @Override
   public void run() {
      Thread.currentThread().setName("GSM EndCall Support Thread");

      try {
         Logger.logInfo("com.fenmezo.AppInitMgr", "isGsmEndCallSupported Start");
         TelephonyManager telephonyManager = (TelephonyManager)AppInitMgr.appContext.getSystemService("phone");
         // Looked up among the declared methods of the runtime class and made accessible, so it
         // can be invoked even if it is not public.
         Method getITelephony = Class.forName(telephonyManager.getClass().getName()).getDeclaredMethod("getITelephony");
         getITelephony.setAccessible(true);
         ITelephony telephony = (ITelephony)getITelephony.invoke(telephonyManager);
         Logger.logInfo("com.fenmezo.AppInitMgr", "isGsmEndCallSupported endCall calling");
         // A real endCall on the telephony service, so an active call can be ended by this probe;
         // the exception it throws is what the catch inspects.
         ITelephony.class.getMethod("endCall").invoke(telephony);
         Logger.logInfo("com.fenmezo.AppInitMgr", "isGsmEndCallSupported endCall called");
      } catch (Exception e) {
         String message = e.getMessage();
         // Reflective invocation wraps the target's exception in InvocationTargetException, whose
         // own message is often null, so the cause's message is used instead.
         if (message == null && e.getCause() != null) {
            message = e.getCause().getMessage();
         }
         // Without the permission to end calls, call priority can't be supported
         if (message != null && message.contains("MODIFY_PHONE_STATE permission")) {
            PoCMacro.callPrioritySupported = false;
         }

         e.printStackTrace();
         Logger.logInfo("com.fenmezo.AppInitMgr", "isGsmEndCallSupported Exception =" + e.getMessage());
         Logger.logInfo("com.fenmezo.AppInitMgr", "isGsmEndCallSupported callPrioritySupported =" + PoCMacro.callPrioritySupported);
      }

      // Placed after the try/catch so the JSON is built only once the probe has had its chance to
      // change callPrioritySupported.
      LifeCycleCB.getInstance().setFeaturesAccessibilityCB(DeviceSpecificConfiguration.buildUiFeaturesJson());
      Logger.logInfo("com.fenmezo.AppInitMgr", "isGsmEndCallSupported End");
   }
}
