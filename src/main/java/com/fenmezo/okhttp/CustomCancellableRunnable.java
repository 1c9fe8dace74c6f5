package com.fenmezo.okhttp;

/**
 * Marker type for runnables such as HttpRequest. It adds no methods; cancelling goes through
 * HttpRequest.cancel.
 */
public interface CustomCancellableRunnable extends Runnable {
}
