/*
 * Holds process-wide display values and posts work to AppInitMgr.mainHandler. The static block
 * runs once, on first use of the class. It reads density from the app context unless SDK mode is
 * on, and then fills displaySize.
 */
package com.fenmezo.ui.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.sylenor.apis.LifecycleAPIImpls;
import com.fenmezo.AppInitMgr;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.macro.PoCMacro;

import java.util.Hashtable;

public class AndroidUtilities {
	
	public static final Hashtable cache = new Hashtable();
	public static int fallbackValue = -10;
	public static boolean enabled = false;
	public static final Object lock = new Object();
	public static int refCount = 0;
	
	  /**
	   * Stays 1 in SDK mode, since only the static block replaces it.
	   */
	  public static float density = 1;
	  public static Point displaySize = new Point();

	  public static Integer minTabletWidth = null;

	  static {
		if ( !PoCMacro.SDK_MODE ){
			density = DroidApiManager.getAppContext().getResources().getDisplayMetrics().density;
		}
	    updateDisplaySize();
	  }
	  
	  /**
	   * Sizes come from the activity observer's metrics when one is registered; otherwise the new,
	   * unfilled DisplayMetrics is copied as is. On an exception, displaySize keeps its earlier
	   * values.
	   */
	  public static void updateDisplaySize() {
			try {
				
				WindowManager windowManager = (WindowManager) DroidApiManager.getAppContext().getSystemService(Context.WINDOW_SERVICE);
				// A null window manager skips the whole update; the manager is not used past this
				// check.
				if (windowManager != null ){
					DisplayMetrics dm = new DisplayMetrics();
					if ( LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null ){
						dm= LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().getDisplayMetrics(DroidApiManager.getAppContext());
					}
					displaySize.x = dm.widthPixels;
					displaySize.y = dm.heightPixels;
					
					Logger.logInfo(
							"" ,
							"display size = " + displaySize.x + " " + displaySize.y + " " + dm.xdpi + "x" + dm.ydpi);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	  
	  public static DisplayMetrics displayMetrics = new DisplayMetrics();

	  public static void post(Runnable runnable) {
	    postDelayed(runnable, 0);
	  }

	  /**
	   * A delay of 0 goes through post and any other value through postDelayed, so post(r) equals
	   * postDelayed(r, 0).
	   */
	  public static void postDelayed(Runnable runnable, long delay) {
	    if (delay == 0) {
	      AppInitMgr.mainHandler.post(runnable);
	    } else {
	      AppInitMgr.mainHandler.postDelayed(runnable, delay);
	    }
	  }

	  public static int getMinTabletWidth() {
	    if (minTabletWidth == null) {
	      // Set lazily to 1280 on the first call; a value assigned earlier is returned unchanged.
	      minTabletWidth = 1280;
	    }
	    return minTabletWidth;
	  }

}
