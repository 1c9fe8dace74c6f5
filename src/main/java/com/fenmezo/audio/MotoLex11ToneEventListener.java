package com.fenmezo.audio;

import android.content.Context;

import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.util.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/*
 * MotoLex11ToneEventListener is dynamic proxy implementation which is used to receive callback
 * for tone loaded event of Sound Manager Service.
 */
public class MotoLex11ToneEventListener implements InvocationHandler {
    public static MotoLex11ToneEventListener instance = null;
    /**
     * Matched against every method called on the proxy; the tone status is logged only for this
     * name.
     */
    public String toneLoadedMethodName = "onToneLoaded";
    public Context context = null;

    public MotoLex11ToneEventListener (){
        context = DroidApiManager.getAppContext();
    }

    public static MotoLex11ToneEventListener getInstance (){
        if (instance == null){
            instance = new MotoLex11ToneEventListener ();
        }

        return instance;
    }

    public final void  logToneStatus(Object toneId, Object status)
    {
        // Both values must be Integer objects; anything else throws here.
        Logger.logInfo("com.fenmezo.platform.MotoLexL11ToneEventListener", "ToneId:"+ ((Integer)toneId).intValue() + " status:"+ ((Integer)status).intValue());

    }


    /*
     * Invoked for every call on the proxy; logs the tone status when the tone loaded callback arrives.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args)
            {
        Object result = null;
        if(method.getName().equals(toneLoadedMethodName))
        {
            // Assumes the tone callback passes at least two arguments.
            logToneStatus(args[0], args[1]);
        }

        // Boolean methods get TRUE, int methods get a value (the identity hash for hashCode) and all
        // others get null. Returning null for any other primitive return type makes the proxy call
        // throw, so only void, boolean, int or object methods fit.
        Class returnType = method.getReturnType();
        if (returnType == boolean.class)
        {

            result = Boolean.TRUE;
        }
        else if (returnType == int.class)
        {
            result = "hashCode".equals(method.getName()) ? System.identityHashCode(proxy) : 0;
        }
        else
        {
            result = null;
        }

        return result;
    }

}
