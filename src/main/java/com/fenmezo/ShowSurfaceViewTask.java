/*
 * Sizes, places and reveals a video surface frame from values given in density-independent units.
 * The caller fills width, height, left and top before posting the task. Each value is multiplied
 * by the display density to get pixels.
 */
package com.fenmezo;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sylenor.apis.LifecycleAPIImpls;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.util.Logger;

class ShowSurfaceViewTask implements Runnable {
   public FrameLayout surface;
   public int width;
   public int height;
   public int left;
   public int top;

   @Override
   public void run() {
      Logger.logInfo("com.fenmezo.AppInitMgr", "Displaying SurfaceView left %d, top %d", this.left, this.top);
      // Without an activity observer this fresh DisplayMetrics keeps density 0, so the surface
      // gets zero size at position 0,0.
      DisplayMetrics metrics = new DisplayMetrics();
      if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
         metrics = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().getDisplayMetrics(DroidApiManager.getAppContext());
      }

      float density = metrics.density;
      Logger.logInfo("com.fenmezo.AppInitMgr", "LogicalDensity :" + metrics.density);
      // The surface must already carry layout params; only their width and height are changed,
      // then reapplied.
      ViewGroup.LayoutParams layoutParams = this.surface.getLayoutParams();
      // The cast truncates: height 100 at density 2.625 gives 262.5, stored as 262 pixels.
      layoutParams.height = (int)(this.height * density);
      layoutParams.width = (int)(this.width * density);
      this.surface.setLayoutParams(layoutParams);
      this.surface.setX(this.left * density);
      this.surface.setY(this.top * density);
      this.surface.setVisibility(View.VISIBLE);
      this.surface.setVisibility(View.VISIBLE);
   }
}
