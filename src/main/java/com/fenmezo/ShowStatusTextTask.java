/*
 * Shows text in the shared status label. If the manager has no label and a current activity
 * exists, it first creates one, positions it and attaches it to the web view. A label created here
 * gets no layout params or gravity, unlike the one from AddHiddenStatusTextTask. With no label and
 * no activity, nothing is shown.
 */
package com.fenmezo;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sylenor.apis.LifecycleAPIImpls;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.util.POCMisc;

class ShowStatusTextTask implements Runnable {
   public WebView webView;
   public String text;
   public AppInitMgr mgr;

   @Override
   public void run() {
      DisplayMetrics metrics = new DisplayMetrics();
      if (this.mgr.statusText == null && APIAgent.getOrCreateInstance().getCurrentActivity() != null) {
         if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
            metrics = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().getDisplayMetrics(DroidApiManager.getAppContext());
         }

         this.mgr.statusText = new TextView(APIAgent.getOrCreateInstance().getCurrentActivity());
         this.mgr.statusText.setX(POCMisc.getInstance().getFloorCount());
         this.mgr.statusText.setY(metrics.density * (POCMisc.getInstance().getCallSlot() + POCMisc.getInstance().getSimSlotA() - 50));
         this.webView.addView(this.mgr.statusText);
      }

      // Still null only when no current activity was available to create the label.
      if (this.mgr.statusText == null) {
         return;
      }

      // The first '#' separates the two lines of the label
      String labelText = this.text.replaceFirst("#", "\n");
      this.mgr.statusText.setText(labelText);
      this.mgr.statusText.setTextSize(18.0F);
      this.mgr.statusText.setTextColor(Color.WHITE);
      this.mgr.statusText.setBackgroundColor(Color.GRAY);
      this.mgr.statusText.setVisibility(View.VISIBLE);
   }
}
