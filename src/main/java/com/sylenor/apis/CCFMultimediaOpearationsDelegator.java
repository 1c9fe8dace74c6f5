/*
 * Keeps the MultimediaOpearationsImpls helper instance in impls for this delegator and its derived
 * subclass.
 */
package com.sylenor.apis;

/**
 * Holds the shared MultimediaOpearationsImpls instance used by the multimedia delegators. */
public class CCFMultimediaOpearationsDelegator {

	public MultimediaOpearationsImpls impls = null;	
	/**
	 * Created eagerly at class load; this class has no getInstance method.
	 */
	public static  CCFMultimediaOpearationsDelegator instance = new CCFMultimediaOpearationsDelegator();

	public CCFMultimediaOpearationsDelegator()
	{
		impls = MultimediaOpearationsImpls.MultimediaOperationsImpsHelper.getInstance();
	}
	
	@SuppressWarnings("unused")
	public CCFMultimediaOpearationsDelegator(boolean isAlsoDerived)
	{
		impls = MultimediaOpearationsImpls.MultimediaOperationsImpsHelper.getInstance();
	}
}
