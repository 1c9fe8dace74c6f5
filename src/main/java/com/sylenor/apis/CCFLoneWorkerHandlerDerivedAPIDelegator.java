/*
 * Adds alarm controls on the LoneWorkerHandler held in derivedHandler: playing a pre-alarm tone
 * chosen from the detection event, stopping that tone, resetting the alarm and the inactivity
 * count, and reading or setting the inactivity alarm time. Each method logs first and then
 * forwards once. onPlayPreAlarmTone is the only method that computes a value before forwarding.
 */
package com.sylenor.apis;

import com.sylenor.enums.EnumPersonDownDetectionEvents;
import com.fenmezo.persondownloneworker.LoneWorkerHandler;
import com.fenmezo.ui.util.Logger;

public class CCFLoneWorkerHandlerDerivedAPIDelegator extends CCFLoneWorkerHandlerAPIDelegator
{
    public LoneWorkerHandler derivedHandler = null;
    public static CCFLoneWorkerHandlerDerivedAPIDelegator derivedInstance= null;

    public CCFLoneWorkerHandlerDerivedAPIDelegator(boolean isDerivedDelegate)
    {
        super(isDerivedDelegate);
        derivedHandler = LoneWorkerHandler.LoneWorkerHandlerHelper.getInstance();
    }

    /**
     * Synchronized lazy creation, separate from the object returned by the base getInstance.
     */
    public static synchronized CCFLoneWorkerHandlerDerivedAPIDelegator getDerivedInstance()
    {
        if(derivedInstance == null)
        {
            derivedInstance = new CCFLoneWorkerHandlerDerivedAPIDelegator(true);
        }
        return derivedInstance;
    }

    /**
     * eventType is compared with ordinal() values, so callers must pass an
     * EnumPersonDownDetectionEvents ordinal; reordering that enum changes which tone is chosen.
     */
    public void onPlayPreAlarmTone(int eventType)
    {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED onPlayPreAlarmTone "+eventType);
        // maps the detection event to its pre-alarm tone id
        int toneCode=0;
        // Example: the ordinal of ENUM_EVENT_ANGLE_ALERT gives toneCode 73, and a value that
        // matches none of the four branches keeps toneCode at 0.
        if(eventType == EnumPersonDownDetectionEvents.ENUM_EVENT_LONE_WORKER_INACTIVITY.ordinal())
        {
            toneCode = 71;
        }
        else if(eventType == EnumPersonDownDetectionEvents.ENUM_EVENT_PERSON_DOWN_INACTIVITY.ordinal())
        {
            toneCode = 72;
        }
        else if(eventType == EnumPersonDownDetectionEvents.ENUM_EVENT_ANGLE_ALERT.ordinal())
        {
            toneCode = 73;
        }
        else if(eventType == EnumPersonDownDetectionEvents.ENUM_EVENT_FREE_FALL.ordinal())
        {
            toneCode = 80;
        }

        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED playSirenTone "+eventType);
        // A toneCode of 0 from an event that matched no branch is still passed to
        // playPreAlarmTones.
        derivedHandler.playPreAlarmTones(toneCode);
    }

    public void onStopPreAlarmTone()
    {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED onStopPreAlarmTone ");
        derivedHandler.stopSirenTone(false);
    }

    public void onResetLoanWorkerAlarm()
    {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED onResetLoanWorkerAlarm");
        derivedHandler.resetLocalAlarm();
    }

    public void resetTimer()
    {
        // The log text says onResetLoanWorkerInActivity, not resetTimer, so search the logs for
        // that text.
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED onResetLoanWorkerInActivity");
        derivedHandler.resetInActivityCount();
    }

    public long onGetLoanWorkerInactivityTimer()
    {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED onGetLOAN_WORKER_INACTIVITY_TIMER");
        return derivedHandler.getInactivityAlarmTime();
    }

    public void onSetLoanWorkerInactivityTimer(long inactivityTimer)
    {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED onSetLOAN_WORKER_INACTIVITY_TIMER");
        derivedHandler.setInactivityAlarmTime(inactivityTimer);
    }

    public void onCancelOnPreAlarmDialog(boolean isAlarmEvent, final int preAlarmType)
    {
        Logger.logAlaSignalIfEnabled(Logger.tagCextlib, Logger.tagPluginExtlib, Logger.tagExtlibPlt,"CALLED onCancelOnPreAlarmDialog ");
        // Both arguments are passed on unchanged; the handler decides what to do with them.
        derivedHandler.cancelOnPreAlarmDialog(isAlarmEvent, preAlarmType);
    }
}
