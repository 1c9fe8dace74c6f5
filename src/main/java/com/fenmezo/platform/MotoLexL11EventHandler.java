/*
 * Dynamic-proxy handler that turns button events from a device listener interface into PTT press
 * and release events. For an onButtonEvent call, handleEvent reads two int values from the event
 * object through reflection and passes them to dispatchPttKey. dispatchPttKey queues the work on a
 * single background thread, which sends a fixed down or up KeyEvent with an action string to the
 * shared PTTHardKeyEventProcessor. The processor is set only when getInstance first creates the
 * singleton, so getInstance must run before any event is dispatched.
 */
package com.fenmezo.platform;

import android.view.KeyEvent;

import com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MotoLexL11EventHandler implements InvocationHandler {
    public final String tag = "[MotoLexL11EventHdlr]";
    public static PTTHardKeyEventProcessor processor;
    /**
     * Both events are built once and reused for every press, so their down and event times stay 0
     * and do not reflect the press time.
     */
    public KeyEvent downEvent = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN,
            228, 0); //action down
    public KeyEvent upEvent = new KeyEvent(0, 0, KeyEvent.ACTION_UP,
            228, 0); //action up

    /**
     * These names are matched by string against the proxied method and looked up on the event's
     * class, so they must match those declarations exactly.
     */
    public String buttonEventMethodName = "onButtonEvent";
    public String lcoMethodName = "getLCO";
    public String buttonStateMethodName = "getButtonState";
    
    public static PTTHardKeyEventProcessor getProcessor() {
        return processor;
    }

    /**
     * Created lazily by getInstance without synchronization.
     */
    public static MotoLexL11EventHandler instance;

    /**
     * With one worker thread, dispatched keys run one at a time in submission order, so a release
     * queued after a press is handled after it.
     */
    private final ExecutorService pttExecutor = Executors.newSingleThreadExecutor();

    /**
     * The processor field is filled only in the branch that creates the instance; until
     * getInstance has run, getProcessor returns null and dispatch would fail with an exception
     * that gets logged.
     */
    public static MotoLexL11EventHandler getInstance() {
        if (instance == null) {
            instance = new MotoLexL11EventHandler();
            processor = PTTHardKeyEventProcessor.getInstance();
        }
        return instance;
    }

    public void dispatchPttKey(final int keyCode, final int state) {
        // Each call runs on a shared single-thread executor, so the proxy callback returns without
        // waiting for the processor.
        pttExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Renames the executor's single thread on every task; the name stays for later
                    // tasks too.
                    Thread.currentThread().setName("LEX_PTT_KEY_EVENT_THREAD");
                    
                    //PTT Key Down
                    if (keyCode == 217 && state == 1) {
                        
                        // A timestamp is stored only on press, before the press is handed to the
                        // processor.
                        POCMisc.storeCurrentTimestamp();
                        
                        getProcessor().handlePttHardKeyEvent(
                                null,
                                null,
                                "com.zalvidor.intent.action.ACTION_PTT_BUTTON_DOWN",
                                downEvent    
                        );
                    }
                    
                    //PTT Key Up
                    else if (keyCode == 217 && state == 0) {
                        getProcessor().handlePttHardKeyEvent(
                                null,
                                null,
                                "com.zalvidor.intent.action.ACTION_PTT_BUTTON_UP",
                                upEvent    
                        );
                    }
                    
                } catch (Exception e) {
                    // Any failure is logged with only its message, so the key event is lost
                    // without a stack trace.
                    Logger.logInfo("Exception: ", e.getMessage());
                }
            }
        });
    }

    public final void handleEvent(Object event) {
        try {
            // getDeclaredMethod only finds methods declared on the event's own class, not
            // inherited ones, and a null parameter-type array means no parameters.
            Method getLCO = event.getClass().getDeclaredMethod(lcoMethodName, null);
            Method getButtonState = event.getClass().getDeclaredMethod(buttonStateMethodName,
                    null);
            // Casting to Integer assumes both getters return ints; a different type throws
            // ClassCastException, which is not caught here and reaches invoke.
            int lco = (Integer) getLCO.invoke(event, null);
            int buttonState = (Integer) getButtonState.invoke(event, null);
            // After logging, the calling thread's priority is raised to maximum and stays raised,
            // and the two values become keyCode and state for dispatch.
            Logger.logInfo("[MotoLexL11EventHdlr]", "event.getLCO():" + lco
                    + " event.getButtonState():" + buttonState);
            //raise the priority of the current thread
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            //do call back to handle it
            dispatchPttKey(lco, buttonState);
        } catch (NoSuchMethodException e) {
            // On any reflective failure the stack trace is printed and the event is dropped.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        try {
            // args[0] is taken as the event object; after handling, control falls through so
            // onButtonEvent itself gets the generic return value below.
            if (method.getName().equals(buttonEventMethodName)) {
                handleEvent(args[0]);
            }

            Class<?> methodReturnType = method.getReturnType();
            // hashCode and equals use proxy identity. Other boolean methods get true and all others
            // get null. A proxied method with any other primitive return type would then throw
            // NullPointerException in the proxy.
            if (method.getName().equals("hashCode") && method.getParameterTypes().length == 0) {
                return System.identityHashCode(proxy);
            }
            if (method.getName().equals("equals") && method.getParameterTypes().length == 1) {
                return proxy == args[0];
            }
            if (methodReturnType == boolean.class) {
                return Boolean.TRUE;
            }

            return null;
        } catch (Exception e) {
            // Any exception, including one from handleEvent, is rethrown unchecked with only its
            // message kept.
            throw new RuntimeException("unexpected invocation exception: " + e.getMessage());
        } finally {
            // Printed for every proxied call, including hashCode and equals.
            System.out.println("end method " + method.getName());
        }
    }
}
