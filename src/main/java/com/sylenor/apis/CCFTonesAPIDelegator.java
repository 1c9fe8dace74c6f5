/*
 * Each construction assigns MediaAPIsImplsHelper.getInstance() to the static mediaApiImpls field,
 * overwriting any earlier value.
 */
package com.sylenor.apis;

public class CCFTonesAPIDelegator {
	public static MediaAPIsImpls mediaApiImpls;

	public CCFTonesAPIDelegator(boolean isPrivate) {
		mediaApiImpls = MediaAPIsImpls.MediaAPIsImplsHelper.getInstance();
	}

}
