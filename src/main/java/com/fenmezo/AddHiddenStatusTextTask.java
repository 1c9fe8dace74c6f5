/*
 * Builds the shared status label and attaches it to the web view in a hidden state, so a later
 * ShowStatusTextTask can reveal it. It only acts when a current activity exists: it creates a
 * TextView, stores it in the manager's statusText field, positions and styles it, adds it to the
 * web view and sets it GONE. With no activity, it does nothing and statusText keeps its previous
 * value.
 */
package com.fenmezo;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sylenor.apis.LifecycleAPIImpls;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.util.POCMisc;

class AddHiddenStatusTextTask implements Runnable {
   public WebView webView;
   public AppInitMgr mgr;

   @Override
   public void run() {
      // A fresh DisplayMetrics has density 0, so if no activity observer supplies real metrics,
      // the label's Y ends up at 0.
      DisplayMetrics metrics = new DisplayMetrics();
      if (APIAgent.getOrCreateInstance().getCurrentActivity() != null) {
         if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
            metrics = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().getDisplayMetrics(DroidApiManager.getAppContext());
         }

         this.mgr.statusText = new TextView(APIAgent.getOrCreateInstance().getCurrentActivity());
         this.mgr.statusText.setX(POCMisc.getInstance().getFloorCount());
         // Y is scaled by density but X is not. For example, a POCMisc sum of 150 minus 50 at
         // density 2.0 gives 200 pixels.
         this.mgr.statusText.setY(metrics.density * (POCMisc.getInstance().getCallSlot() + POCMisc.getInstance().getSimSlotA() - 50));
         this.mgr.statusText.setText("");
         // Full width, height of the text.
         this.mgr.statusText.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
         this.mgr.statusText.setGravity(Gravity.CENTER);
         this.mgr.statusText.setTextSize(18.0F);
         this.mgr.statusText.setTextColor(Color.WHITE);
         this.mgr.statusText.setBackgroundColor(Color.GRAY);
         this.webView.addView(this.mgr.statusText);
         // Hidden right after being added, so the view is already in the hierarchy but takes no
         // space until ShowStatusTextTask makes it visible.
         this.mgr.statusText.setVisibility(View.GONE);
      }

   }
}
