/*
 * Declares an empty public interface with no constants or methods.
 */
package com.kn.jni;

public interface CdeApiConstants {
}
