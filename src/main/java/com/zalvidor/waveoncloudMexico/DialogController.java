/*
 * Shows Android toasts from any thread through static shared state: a context, the message text
 * and a main-looper Handler. setContext must be called first, because the show methods read their
 * strings from that context. Each show method writes the shared message and then posts the one
 * toastRunnable to the handler. The runnable reads message when it runs, not when it was posted.
 */
package com.zalvidor.waveoncloudMexico;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.sylenor.apis.ccfLogger;
import com.sylenor.enums.EnumResourceId;

public class DialogController {

    public static Context context;
    public static String message;
    public static Handler handler;
    /**
     * Returns whatever was last stored, which may be null before any show method has created a
     * handler.
     */
    public static Handler getHandler() {
        return handler;

    }
    /**
     * Stores the handler and returns it, so a caller can assign and use it in one expression.
     */
    public static Handler setHandler(Handler handler) {
      return   DialogController.handler = handler;

    }


    /**
     * Shared by every show method; it skips showing when there is no context or no message, and
     * logs failures at info level instead of throwing.
     */
    public static Runnable toastRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (getContext() != null) {
                    ccfLogger.logDebug(DialogController.class.getName(), "message to be displayed as toast: " + getMessage());
                    if (getMessage() != null) {
                        Toast toast = Toast.makeText(getContext(), getMessage(), Toast.LENGTH_LONG);
                        toast.show();
                    }
                }
            } catch (Exception e) {
                ccfLogger.logInfo(DialogController.class.getName(), "Error while displaying Toast!", e);
            }
        }
    };

    public static Runnable getToastRunnable(){
        return toastRunnable;
    }

    public static Context getContext() {
        return context;
    }

    public static String getMessage() {
        return message;
    }

    /**
     * Acts only for ENUM_MAX_MSG_SIZE. For example, error 5 builds ": 5 MB", which fills the
     * max_ptx_text_limit_reached format string. Unlike showToastRes, it posts with the existing
     * handler and never creates one.
     */
    public static void showSizeLimitToast(EnumResourceId enumToString, long error) {
        if (enumToString == EnumResourceId.ENUM_MAX_MSG_SIZE) {
            try {
                if (context != null) {
                    String sizeInMBMsg= ": " + error + " MB";
                    message = context.getResources().getString(R.string.max_ptx_text_limit_reached, sizeInMBMsg);
                    handler.post(toastRunnable);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
        /**
         * Returns silently when no context is set, and creates a main-looper handler the first
         * time one is needed.
         */
        public static synchronized void showToastRes ( int resId){
            try {
                if (context == null) {
                    return;
                }
                message = context.getString(resId);
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                handler.post(toastRunnable);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * For values with no case, message keeps its previous text. A null argument or a missing
         * context throws inside the try, so nothing is posted.
         */
        public static void showEnumToast (EnumResourceId enumToString){
            try {
                switch (enumToString) {
                    case ENUM_CALL_DISCONNECTED:
                        message = context.getResources().getString(R.string.str_call_disconnected);
                        break;
                    case ENUM_PTT_CALL_ERROR:
                        message = context.getResources().getString(R.string.str_dis_reason_temporary_failure);
                        break;
                    case ENUM_CALL_ACTIVATED:
                        message = context.getResources().getString(R.string.str_activation_success);
                        break;
                    case ENUM_VIDEO_CALL_DISCONNECTED:
                        message = context.getResources().getString(R.string.str_video_call_disconnected);
                        break;
                    case ENUM_NW_DOWN:
                        message = context.getResources().getString(R.string.str_nw_down_msg_oidc);
                        break;
                    case ENUM_SPEED_DIAL_UNASSIGNED:
                        message = context.getResources().getString(R.string.str_speed_dial_success_clear);
                        break;
                    case ENUM_SPEED_DIAL_ASSIGNED:
                        message = context.getResources().getString(R.string.str_speed_dial_success);
                        break;
                    case ENUM_SIM_CHANGED:
                        message = context.getResources().getString(R.string.str_sim_swap_ditected);
                        break;
                    case ENUM_ACTIVATION_FAILED:
                        message = context.getResources().getString(R.string.str_activation_failed);
                        break;
                    case ENUM_REACTIVATION_REQUIRED:
                        message = context.getResources().getString(R.string.str_side_data_reactivate);
                        break;
                    case ENUM_RADIO_ON_MSG:

                        message = context.getResources().getString(R.string.str_radio_on_msg);
                        break;
                }
                // The post goes through a fresh main-looper handler first, so the shared handler
                // is created, if missing, on the main thread before the toast is posted.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (getHandler() == null) {
                            setHandler(new Handler(Looper.getMainLooper()));
                        }
                        getHandler().post(getToastRunnable());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * A null text is ignored, and the context is not checked here because toastRunnable checks
         * it when it runs.
         */
        public static synchronized void showToastText (String msg){
            try {
                if (msg == null) {
                    return;
                }
                message = msg;
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                handler.post(toastRunnable);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Must be set before any show method; a null value turns later toasts into no-ops.
         */
        public static void setContext (Context dialogContext ){
            context = dialogContext;
        }
    }
