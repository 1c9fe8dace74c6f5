/*
 * Detaches the shared status label from the web view, clears and hides it, and nulls the manager's
 * field so ShowStatusTextTask builds a fresh one.
 */
package com.fenmezo;

import android.view.View;
import android.webkit.WebView;

import com.fenmezo.ui.util.Logger;

class RemoveStatusTextTask implements Runnable {
   public WebView webView;
   public AppInitMgr mgr;

   @Override
   public void run() {
      // A null statusText throws inside this block, and the exception is only logged.
      try {
         this.webView.removeView(this.mgr.statusText);
         this.mgr.statusText.setText("");
         this.mgr.statusText.setVisibility(View.GONE);
         this.mgr.statusText = null;
      } catch (Exception e) {
         Logger.logInfo("com.fenmezo.AppInitMgr", "Exception in removeVideoStatsLabel" + e.getMessage());
      }

   }
}
