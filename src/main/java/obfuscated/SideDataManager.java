/*
 * Singleton that takes configuration files picked through an Intent and checks whether setup data
 * is ready. processFiles passes each chosen URI to saveToPrivatePath: several come from ClipData,
 * or one from getData. It then reads two readiness flags from shared preferences through
 * isDataReady. If the flags are not both set, or the intent is null, it shows a non-cancelable
 * dialog whose button shuts the app down and kills the process.
 */
package obfuscated;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.view.ContextThemeWrapper;

import java.io.IOException;
import java.io.InputStream;

public class SideDataManager {
    public static SideDataManager _instance;
    /**
     * isDataReady reads preferences through this context; while it is null, data is never reported
     * ready.
     */
    public Context mContext;
    public boolean mIsConfigDataLoaded;
    public String administratorMessage;
    public String exitMessage;

    public SideDataManager() {
        this.mContext = null;
        this.mIsConfigDataLoaded = false;
        this.administratorMessage = "For successful use of the Nimbus Talk, the administrator needs to provide the required files. Please select the appropriate folder to pick the necessary files.";
        this.exitMessage = "Nimbus Talk needs the required configuration files before proceeding. Kindly contact your administrator or restart the app to pick the necessary files.";
    }

    /**
     * processFiles checks readiness through this shared instance, which is not necessarily the
     * object it was called on.
     */
    public static SideDataManager getInstance() {
        if(SideDataManager._instance == null) {
            SideDataManager._instance = new SideDataManager();
        }

        return SideDataManager._instance;
    }

    public final void showDialog(Activity activity, String message, DialogInterface.OnClickListener listener, String buttonText) {
        // Wrapping the activity applies the Holo light dialog theme to the builder without
        // changing the activity's own theme.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
        // The message is placed inside a font tag without escaping, so any markup it contains is
        // rendered as HTML; flag 0 selects the legacy parsing mode.
        builder.setMessage(Html.fromHtml("<font color=\'#4F4E4E\'>" + message + "</font>", 0));
        // Not cancelable, so back presses and outside taps cannot dismiss it; only the button
        // closes it.
        builder.setCancelable(false);
        builder.setPositiveButton(Html.fromHtml("<b>" + buttonText + "</b>", 0), listener);
        Dialog dialog = builder.create();
        // Buttons exist only once the dialog is shown, so their colour and size are set in this
        // listener; -1 is the positive button.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                AlertDialog alertDialog = (AlertDialog)dialogInterface;
                alertDialog.getButton(-1).setTextColor(Color.parseColor("#088B7D"));
                alertDialog.getButton(-1).setTextSize(18.0f);
            }
        });
        dialog.show();
    }

    /**
     * Resolves a file name for the URI, opens and closes an input stream on it, and checks the
     * name against the known file names. Any IOException is logged and rethrown as a
     * RuntimeException, which also stops processFiles for the remaining files.
     */
    public void saveToPrivatePath(Context context, Uri uri) {
        try {
            Logger2.log("com.fenmezo.ui.util.SideDataManager", "Entering saveToPrivatePath() ");
            String fileName = GroupApiFacade.resolveUri(uri);
            Logger2.log("com.fenmezo.ui.util.SideDataManager", "saveToPrivatePath file name" + fileName);
            try(InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
                inputStream.available();
            }
            this.isUpCustomFile(fileName);
            this.isCertFile(fileName);
        }
        catch(IOException e) {
            Logger2.log("com.fenmezo.ui.util.SideDataManager", "saveToPrivatePath IOException() " + e.getMessage());
            throw new RuntimeException(e);
        }

        Logger2.log("com.fenmezo.ui.util.SideDataManager", "Exiting saveToPrivatePath() ");
    }

    public void processFiles(Intent intent, Context context) {
        Logger2.log("com.fenmezo.ui.util.SideDataManager", "Entering  processFiles() ");
        if(intent != null) {
            if(intent.getClipData() != null) {
                Logger2.log("com.fenmezo.ui.util.SideDataManager", "File selected count " + intent.getClipData().getItemCount());
                // Handles every selected item in order, and a failure on one ends the loop.
                for(int i = 0; i < intent.getClipData().getItemCount(); ++i) {
                    Uri uri = intent.getClipData().getItemAt(i).getUri();
                    this.saveToPrivatePath(context, uri);
                }

                // Checked once after all items, so each call shows at most one exit dialog.
                if(!SideDataManager.getInstance().isDataReady()) {
                    this.showExitDialog(this.exitMessage);
                }
            }
            else {
                Logger2.log("com.fenmezo.ui.util.SideDataManager", "Single file selected");
                this.saveToPrivatePath(context, intent.getData());
                if(!SideDataManager.getInstance().isDataReady()) {
                    this.showExitDialog(this.exitMessage);
                }
            }
        }
        else {
            Logger2.log("com.fenmezo.ui.util.SideDataManager", "Received null value, showing Exit Dialog");
            this.showExitDialog(this.exitMessage);
        }

        Logger2.log("com.fenmezo.ui.util.SideDataManager", "Exiting  processFiles()");
    }

    public void showExitDialog(String message) {
        // Without a current activity no dialog is shown and the call does nothing.
        Activity activity = APIAgent.getInstance().getCurrentActivity();
        if(activity != null) {
            this.showDialog(activity, message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Only the positive button, -1, triggers shutdown.
                    if(which == -1) {
                        Logger2.log("com.fenmezo.ui.util.SideDataManager", "exitDialog, click on exit button");
                        AppController.getInstance().shutdown();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        dialogInterface.dismiss();
                    }
                }
            }, AppConfig2.getInstance().getString("str_exit"));
        }
    }

    public final boolean isCertFile(String s) {
        // Exact, case-sensitive match on the two certificate file names; null gives false.
        return s == null ? false : s.equals("kn_client_cert.pem") || s.equals("kn_client_cert_key.pem");
    }

    /**
     * Returns false when mContext is null. Otherwise the data is ready only when both the
     * configuration and certificate states are set.
     */
    public final boolean isDataReady() {
        Logger2.log("com.fenmezo.ui.util.SideDataManager", "Entering  getDataReadyState() ");
        if(this.mContext == null) {
            Logger2.log("com.fenmezo.ui.util.SideDataManager", "--- getDataReadyState : mContext is null");
            return false;
        }

        // For package a.b the preferences file read is a.b_preferences_new.
        SharedPreferences preferences = PrefsProvider.getPreferences(this.mContext, this.mContext.getPackageName() + "_preferences_new");
        // A missing key counts as false, so both flags must have been written as true.
        boolean ready = preferences.getBoolean("cfgdatastate", false) && preferences.getBoolean("certdatastate", false);
        Logger2.log("com.fenmezo.ui.util.SideDataManager", "Exiting  getDataReadyState() " + ready);
        return ready;
    }

    public final boolean isUpCustomFile(String s) {
        // Exact, case-sensitive match; null gives false.
        return s == null ? false : s.equals("kn_up_custom.xml");
    }
}
