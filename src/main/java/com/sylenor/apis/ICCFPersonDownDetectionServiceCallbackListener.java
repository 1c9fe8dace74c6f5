package com.sylenor.apis;

/**
 * It shares its simple name with the nested interface it extends, so code that imports both must
 * qualify which one it means.
 */
public interface ICCFPersonDownDetectionServiceCallbackListener extends ICCFPersonDownDetectionServiceObserver.ICCFPersonDownDetectionServiceCallbackListener {

	//Define your own callbacks
}
