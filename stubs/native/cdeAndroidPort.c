/*
 * Stand-in for libcdeAndroidPort, the native platform port of the push-to-talk engine. The
 * engine itself cannot be had; its stand-in is the Java class com.kn.jni.CdeApiJNI. This library
 * holds the native methods the app declares in com.fenmezo.jni.JNIBridge and
 * com.fenmezo.jni.KodCameraInterface:
 *  - initializeLogger / cleanJniBridgeAllocs: the engine's log writer (a LogFileWriter), which
 *    receives a line for each platform event handed on;
 *  - onReceiveEvent, onReceiveEventString, onReceiveAlarmEvent, onReceiveBtEvent and
 *    onHttpResponse: platform events, handed on to the engine stand-in
 *    (CdeApiJNI.onPlatformEvent);
 *  - GetCdeStructureSize: the stand-in engine keeps no C structures, so every size is 0;
 *  - initNativeDumpCallback: keeps the path where the engine writes its crash dumps;
 *  - PushFrame / PushFramePassthrough: camera frames for the video encoder, counted.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <pthread.h>

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static jobject logWriter;          /* global ref to the LogFileWriter */
static char *dumpPath;             /* crash dump file path */
static unsigned long long framesPushed;
static unsigned long long bytesPushed;

static void writeLog(JNIEnv *env, const char *line) {
    jobject writer;
    pthread_mutex_lock(&lock);
    writer = logWriter != NULL ? (*env)->NewLocalRef(env, logWriter) : NULL;
    pthread_mutex_unlock(&lock);
    if (writer == NULL) {
        return;
    }
    jclass cls = (*env)->GetObjectClass(env, writer);
    jmethodID m = (*env)->GetMethodID(env, cls, "enqueueLogMessage", "(Ljava/lang/String;)V");
    if (m != NULL) {
        jstring s = (*env)->NewStringUTF(env, line);
        if (s != NULL) {
            (*env)->CallVoidMethod(env, writer, m, s);
            (*env)->DeleteLocalRef(env, s);
        }
    }
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
    }
    (*env)->DeleteLocalRef(env, cls);
    (*env)->DeleteLocalRef(env, writer);
}

/* Hands a platform event on to the engine stand-in. */
static void toEngine(JNIEnv *env, const char *kind, jint id, jlong data, jstring text, jstring addr, jobject info) {
    char line[160];
    snprintf(line, sizeof line, "CDE PLT %s id=%d data=%lld", kind, (int) id, (long long) data);
    writeLog(env, line);

    jclass engine = (*env)->FindClass(env, "com/kn/jni/CdeApiJNI");
    if (engine == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    jmethodID m = (*env)->GetStaticMethodID(env, engine, "onPlatformEvent",
        "(Ljava/lang/String;IJLjava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V");
    if (m != NULL) {
        jstring k = (*env)->NewStringUTF(env, kind);
        (*env)->CallStaticVoidMethod(env, engine, m, k, id, data, text, addr, info);
        (*env)->DeleteLocalRef(env, k);
    }
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
    (*env)->DeleteLocalRef(env, engine);
}

JNIEXPORT void JNICALL
Java_com_fenmezo_jni_JNIBridge_initializeLogger(JNIEnv *env, jclass cls, jobject writer) {
    jobject ref = writer != NULL ? (*env)->NewGlobalRef(env, writer) : NULL;
    pthread_mutex_lock(&lock);
    jobject old = logWriter;
    logWriter = ref;
    pthread_mutex_unlock(&lock);
    if (old != NULL) {
        (*env)->DeleteGlobalRef(env, old);
    }
    writeLog(env, "CDE PLT logger initialized");
}

JNIEXPORT void JNICALL
Java_com_fenmezo_jni_JNIBridge_cleanJniBridgeAllocs(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    jobject old = logWriter;
    logWriter = NULL;
    free(dumpPath);
    dumpPath = NULL;
    pthread_mutex_unlock(&lock);
    if (old != NULL) {
        (*env)->DeleteGlobalRef(env, old);
    }
}

JNIEXPORT void JNICALL
Java_com_fenmezo_jni_JNIBridge_onReceiveAlarmEvent(JNIEnv *env, jobject self, jlong data) {
    toEngine(env, "alarm", 0, data, NULL, NULL, NULL);
}

JNIEXPORT void JNICALL
Java_com_fenmezo_jni_JNIBridge_onReceiveBtEvent(JNIEnv *env, jobject self, jint type, jstring msg, jint length) {
    toEngine(env, "bt", type, length, msg, NULL, NULL);
}

JNIEXPORT void JNICALL
Java_com_fenmezo_jni_JNIBridge_onReceiveEvent(JNIEnv *env, jobject self, jint event, jlong data) {
    toEngine(env, "event", event, data, NULL, NULL, NULL);
}

JNIEXPORT void JNICALL
Java_com_fenmezo_jni_JNIBridge_onReceiveEventString(JNIEnv *env, jobject self, jint event, jstring data,
                                                    jstring addr, jlong callerRef, jobject info) {
    toEngine(env, "eventString", event, callerRef, data, addr, info);
}

JNIEXPORT void JNICALL
Java_com_fenmezo_jni_JNIBridge_onHttpResponse(JNIEnv *env, jclass cls, jlong userData, jobject headers,
                                              jint respCode, jint requestType, jstring result) {
    (void) requestType;
    toEngine(env, "http", respCode, userData, result, NULL, headers);
}

JNIEXPORT jint JNICALL
Java_com_fenmezo_jni_JNIBridge_GetCdeStructureSize(JNIEnv *env, jobject self, jint id) {
    (void) env;
    (void) self;
    (void) id;
    return 0;
}

JNIEXPORT void JNICALL
Java_com_fenmezo_jni_JNIBridge_initNativeDumpCallback(JNIEnv *env, jobject self, jstring path) {
    const char *p = path != NULL ? (*env)->GetStringUTFChars(env, path, NULL) : NULL;
    pthread_mutex_lock(&lock);
    free(dumpPath);
    dumpPath = p != NULL ? strdup(p) : NULL;
    pthread_mutex_unlock(&lock);
    if (p != NULL) {
        (*env)->ReleaseStringUTFChars(env, path, p);
    }
}

static void pushFrame(JNIEnv *env, jbyteArray buf, jint length) {
    jsize n = buf != NULL ? (*env)->GetArrayLength(env, buf) : 0;
    if (length < 0 || length > n) {
        length = n;
    }
    pthread_mutex_lock(&lock);
    framesPushed++;
    bytesPushed += (unsigned long long) length;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_fenmezo_jni_KodCameraInterface_PushFrame(JNIEnv *env, jobject self, jbyteArray buf, jint length, jlong tvSec) {
    (void) tvSec;
    pushFrame(env, buf, length);
}

JNIEXPORT void JNICALL
Java_com_fenmezo_jni_KodCameraInterface_PushFramePassthrough(JNIEnv *env, jobject self, jbyteArray buf, jint length, jlong tvSec) {
    (void) tvSec;
    pushFrame(env, buf, length);
}
