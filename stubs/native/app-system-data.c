/*
 * Stand-in for libapp-system-data, which holds the app's own data behind
 * com.fenmezo.ui.util.AppUtils (Kotlin object: instance methods on the class AppUtils).
 * That data is not part of this stand-in: initAppData answers with an empty map, so every value
 * AppUtils reads stays unset, and releaseAppData has nothing to release.
 */
#include <jni.h>

JNIEXPORT jobject JNICALL
Java_com_fenmezo_ui_util_AppUtils_initAppData(JNIEnv *env, jobject self) {
    (void) self;
    jclass cls = (*env)->FindClass(env, "java/util/HashMap");
    if (cls == NULL) {
        return NULL;
    }
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "()V");
    if (init == NULL) {
        return NULL;
    }
    return (*env)->NewObject(env, cls, init);
}

JNIEXPORT void JNICALL
Java_com_fenmezo_ui_util_AppUtils_releaseAppData(JNIEnv *env, jobject self) {
    (void) env;
    (void) self;
}
