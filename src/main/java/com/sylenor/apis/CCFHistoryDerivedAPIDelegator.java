/*
 * Adds a lazily created shared history delegator, plus a call that clears the notice on the
 * secondary display observer. That observer is reached through LifecycleAPIImpls, not through the
 * history implementation.
 */
package com.sylenor.apis;

import com.fenmezo.ui.macro.PoCMacro;

public class CCFHistoryDerivedAPIDelegator extends CCFHistoryAPIDelegator {
	public HistoryAPIImpls derivedHistoryImpls = null;
	public static CCFHistoryDerivedAPIDelegator derivedInstance = null;

	public CCFHistoryDerivedAPIDelegator(boolean isDerivedDelegate) {
		super(isDerivedDelegate);
		derivedHistoryImpls = HistoryAPIImpls.HistoryAPIImplsHelper.getInstance();
	}
	
	public static synchronized CCFHistoryDerivedAPIDelegator getInstance() {
		if (derivedInstance == null)
			derivedInstance = new CCFHistoryDerivedAPIDelegator(true);
		return derivedInstance;

	}
	
	public void notifyLifecycleStop(){
		// Does nothing when subLcdDisabled is set or no observer is registered; the null check
		// keeps onNoticeCleared from being called on null.
		if (!PoCMacro.subLcdDisabled && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()
				.getSecondaryDisplayObserver() != null)
			LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getSecondaryDisplayObserver()
			.onNoticeCleared();
	}
}
