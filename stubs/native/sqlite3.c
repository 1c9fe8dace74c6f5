/*
 * Stand-in for the app's libsqlite3 (the native side of com.fenmezo.sqlit3.Sqlite3JniBridge and
 * com.fenmezo.sqlit3.SqliteLogger). It hands every operation on to Debian's SQLite (libsqlite3.so.0).
 * Databases are kept open by name; a relative name lives in the app's private path
 * (setAppPrivatePath). Debian's SQLite has no encryption codec, so the key given to openDb and
 * sqlite3OpenForDecryption cannot be applied and databases are stored unencrypted.
 * SqliteLogger's levels turn on logging of SQLite errors to the app's log file
 * (SqliteLogger.writeLog) and to the console (stderr).
 */
#include <jni.h>
#include <sqlite3.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <pthread.h>

#define MAX_DBS 32

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char *privatePath;
static struct { char *name; sqlite3 *db; } dbs[MAX_DBS];
static int logToFile;
static int logToConsole;

static void logError(JNIEnv *env, const char *what, const char *name, int rc, sqlite3 *db) {
    char line[512];
    if (!logToFile && !logToConsole) {
        return;
    }
    snprintf(line, sizeof line, "sqlite3 %s %s: %d %s", what, name != NULL ? name : "",
             rc, db != NULL ? sqlite3_errmsg(db) : sqlite3_errstr(rc));
    if (logToConsole) {
        fprintf(stderr, "%s\n", line);
    }
    if (logToFile) {
        jclass cls = (*env)->FindClass(env, "com/fenmezo/sqlit3/SqliteLogger");
        if (cls == NULL) {
            (*env)->ExceptionClear(env);
            return;
        }
        jmethodID m = (*env)->GetStaticMethodID(env, cls, "writeLog", "(Ljava/lang/String;)V");
        if (m != NULL) {
            jstring s = (*env)->NewStringUTF(env, line);
            (*env)->CallStaticVoidMethod(env, cls, m, s);
            (*env)->DeleteLocalRef(env, s);
        }
        if ((*env)->ExceptionCheck(env)) {
            (*env)->ExceptionClear(env);
        }
        (*env)->DeleteLocalRef(env, cls);
    }
}

/* A Java string as a malloc'd C string (NULL for null). */
static char *cstr(JNIEnv *env, jstring s) {
    if (s == NULL) {
        return NULL;
    }
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    if (c == NULL) {
        return NULL;
    }
    char *copy = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return copy;
}

/* Called with the lock held. */
static int slotOf(const char *name) {
    for (int i = 0; i < MAX_DBS; i++) {
        if (dbs[i].name != NULL && strcmp(dbs[i].name, name) == 0) {
            return i;
        }
    }
    return -1;
}

static sqlite3 *dbOf(const char *name) {
    sqlite3 *db = NULL;
    if (name == NULL) {
        return NULL;
    }
    pthread_mutex_lock(&lock);
    int i = slotOf(name);
    if (i >= 0) {
        db = dbs[i].db;
    }
    pthread_mutex_unlock(&lock);
    return db;
}

/* The file of a database name: relative names are in the app's private path. */
static char *pathOf(const char *name) {
    size_t n;
    char *p;
    pthread_mutex_lock(&lock);
    if (name[0] == '/' || privatePath == NULL || privatePath[0] == 0) {
        p = strdup(name);
    } else {
        n = strlen(privatePath) + strlen(name) + 2;
        p = malloc(n);
        if (p != NULL) {
            snprintf(p, n, "%s/%s", privatePath, name);
        }
    }
    pthread_mutex_unlock(&lock);
    return p;
}

/* Opens (or finds open) a database; journalMode may be NULL. */
static int openNamed(JNIEnv *env, const char *name, const char *journalMode) {
    if (name == NULL || name[0] == 0) {
        return SQLITE_MISUSE;
    }
    if (dbOf(name) != NULL) {
        return SQLITE_OK;
    }
    char *path = pathOf(name);
    if (path == NULL) {
        return SQLITE_NOMEM;
    }
    sqlite3 *db = NULL;
    int rc = sqlite3_open_v2(path, &db, SQLITE_OPEN_READWRITE | SQLITE_OPEN_CREATE | SQLITE_OPEN_FULLMUTEX, NULL);
    free(path);
    if (rc != SQLITE_OK) {
        logError(env, "open", name, rc, db);
        sqlite3_close_v2(db);
        return rc;
    }
    /* the file must really be a database (an encrypted one is not, to this SQLite) */
    rc = sqlite3_exec(db, "SELECT count(*) FROM sqlite_master", NULL, NULL, NULL);
    if (rc == SQLITE_OK && journalMode != NULL && journalMode[0] != 0) {
        int plain = 1;
        for (const char *c = journalMode; *c; c++) {
            if (!((*c >= 'A' && *c <= 'Z') || (*c >= 'a' && *c <= 'z'))) {
                plain = 0;
            }
        }
        if (plain) {
            char *sql = sqlite3_mprintf("PRAGMA journal_mode=%s", journalMode);
            rc = sqlite3_exec(db, sql, NULL, NULL, NULL);
            sqlite3_free(sql);
        } else {
            rc = SQLITE_MISUSE;
        }
    }
    if (rc != SQLITE_OK) {
        logError(env, "open", name, rc, db);
        sqlite3_close_v2(db);
        return rc;
    }
    pthread_mutex_lock(&lock);
    int free_slot = -1;
    for (int i = 0; i < MAX_DBS && free_slot < 0; i++) {
        if (dbs[i].name == NULL) {
            free_slot = i;
        }
    }
    if (free_slot < 0) {
        pthread_mutex_unlock(&lock);
        sqlite3_close_v2(db);
        return SQLITE_FULL;
    }
    dbs[free_slot].name = strdup(name);
    dbs[free_slot].db = db;
    pthread_mutex_unlock(&lock);
    return SQLITE_OK;
}

/* Binds the arguments as text, up to the statement's own parameter count. */
static int bindArgs(JNIEnv *env, sqlite3_stmt *stmt, jobjectArray args) {
    int params = sqlite3_bind_parameter_count(stmt);
    jsize n = args != NULL ? (*env)->GetArrayLength(env, args) : 0;
    for (int i = 0; i < params && i < n; i++) {
        jstring a = (jstring) (*env)->GetObjectArrayElement(env, args, i);
        int rc;
        if (a == NULL) {
            rc = sqlite3_bind_null(stmt, i + 1);
        } else {
            char *v = cstr(env, a);
            rc = v != NULL ? sqlite3_bind_text(stmt, i + 1, v, -1, SQLITE_TRANSIENT) : SQLITE_NOMEM;
            free(v);
            (*env)->DeleteLocalRef(env, a);
        }
        if (rc != SQLITE_OK) {
            return rc;
        }
    }
    return SQLITE_OK;
}

/* The caller passes (name, key, journal mode). */
JNIEXPORT jint JNICALL
Java_com_fenmezo_sqlit3_Sqlite3JniBridge_openDb(JNIEnv *env, jobject self, jstring dbName, jstring key, jstring journalMode) {
    (void) self;
    (void) key;
    char *name = cstr(env, dbName);
    char *mode = cstr(env, journalMode);
    int rc = openNamed(env, name, mode);
    free(name);
    free(mode);
    return rc;
}

JNIEXPORT jint JNICALL
Java_com_fenmezo_sqlit3_Sqlite3JniBridge_closeDB(JNIEnv *env, jobject self, jstring dbName) {
    (void) self;
    char *name = cstr(env, dbName);
    if (name == NULL) {
        return SQLITE_MISUSE;
    }
    sqlite3 *db = NULL;
    pthread_mutex_lock(&lock);
    int i = slotOf(name);
    if (i >= 0) {
        db = dbs[i].db;
        free(dbs[i].name);
        dbs[i].name = NULL;
        dbs[i].db = NULL;
    }
    pthread_mutex_unlock(&lock);
    int rc = db != NULL ? sqlite3_close_v2(db) : SQLITE_MISUSE;
    if (rc != SQLITE_OK) {
        logError(env, "close", name, rc, NULL);
    }
    free(name);
    return rc;
}

JNIEXPORT jint JNICALL
Java_com_fenmezo_sqlit3_Sqlite3JniBridge_execute(JNIEnv *env, jobject self, jstring dbName, jstring query) {
    (void) self;
    char *name = cstr(env, dbName);
    char *sql = cstr(env, query);
    sqlite3 *db = dbOf(name);
    int rc;
    if (db == NULL || sql == NULL) {
        rc = SQLITE_MISUSE;
    } else {
        rc = sqlite3_exec(db, sql, NULL, NULL, NULL);
    }
    if (rc != SQLITE_OK) {
        logError(env, "execute", name, rc, db);
    }
    free(name);
    free(sql);
    return rc;
}

/* Rows as a java.util.ArrayList of java.util.HashMap column name -> text (NULL as ""). */
JNIEXPORT jobject JNICALL
Java_com_fenmezo_sqlit3_Sqlite3JniBridge_fetchDataFromDataBase(JNIEnv *env, jobject self, jstring dbName, jstring query,
                                                              jobjectArray selectionArgs) {
    (void) self;
    char *name = cstr(env, dbName);
    char *sql = cstr(env, query);
    sqlite3 *db = dbOf(name);
    sqlite3_stmt *stmt = NULL;
    jobject rows = NULL;
    int rc = db == NULL || sql == NULL ? SQLITE_MISUSE : sqlite3_prepare_v2(db, sql, -1, &stmt, NULL);
    if (rc == SQLITE_OK) {
        rc = bindArgs(env, stmt, selectionArgs);
    }
    if (rc == SQLITE_OK) {
        jclass listCls = (*env)->FindClass(env, "java/util/ArrayList");
        jclass mapCls = (*env)->FindClass(env, "java/util/HashMap");
        jmethodID listInit = (*env)->GetMethodID(env, listCls, "<init>", "()V");
        jmethodID listAdd = (*env)->GetMethodID(env, listCls, "add", "(Ljava/lang/Object;)Z");
        jmethodID mapInit = (*env)->GetMethodID(env, mapCls, "<init>", "()V");
        jmethodID mapPut = (*env)->GetMethodID(env, mapCls, "put", "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
        rows = (*env)->NewObject(env, listCls, listInit);
        while ((rc = sqlite3_step(stmt)) == SQLITE_ROW) {
            jobject row = (*env)->NewObject(env, mapCls, mapInit);
            int cols = sqlite3_column_count(stmt);
            for (int c = 0; c < cols; c++) {
                const unsigned char *v = sqlite3_column_text(stmt, c);
                jstring k = (*env)->NewStringUTF(env, sqlite3_column_name(stmt, c));
                jstring s = (*env)->NewStringUTF(env, v != NULL ? (const char *) v : "");
                jobject old = (*env)->CallObjectMethod(env, row, mapPut, k, s);
                if (old != NULL) {
                    (*env)->DeleteLocalRef(env, old);
                }
                (*env)->DeleteLocalRef(env, k);
                (*env)->DeleteLocalRef(env, s);
            }
            (*env)->CallBooleanMethod(env, rows, listAdd, row);
            (*env)->DeleteLocalRef(env, row);
        }
        if (rc == SQLITE_DONE) {
            rc = SQLITE_OK;
        } else {
            (*env)->DeleteLocalRef(env, rows);
            rows = NULL;
        }
    }
    if (rc != SQLITE_OK) {
        logError(env, "fetch", name, rc, db);
    }
    sqlite3_finalize(stmt);
    free(name);
    free(sql);
    return rows;
}

JNIEXPORT jint JNICALL
Java_com_fenmezo_sqlit3_Sqlite3JniBridge_updateDb(JNIEnv *env, jobject self, jstring dbName, jstring query, jobjectArray args) {
    (void) self;
    char *name = cstr(env, dbName);
    char *sql = cstr(env, query);
    sqlite3 *db = dbOf(name);
    sqlite3_stmt *stmt = NULL;
    int rc = db == NULL || sql == NULL ? SQLITE_MISUSE : sqlite3_prepare_v2(db, sql, -1, &stmt, NULL);
    if (rc == SQLITE_OK) {
        rc = bindArgs(env, stmt, args);
    }
    if (rc == SQLITE_OK) {
        while ((rc = sqlite3_step(stmt)) == SQLITE_ROW) {
        }
    }
    if (rc != SQLITE_DONE) {
        logError(env, "update", name, rc, db);
    }
    sqlite3_finalize(stmt);
    free(name);
    free(sql);
    return rc;
}

/* Opens a database that was encrypted; this SQLite has no codec, so only a plain one opens. */
JNIEXPORT jint JNICALL
Java_com_fenmezo_sqlit3_Sqlite3JniBridge_sqlite3OpenForDecryption(JNIEnv *env, jobject self, jstring dbPath, jstring key) {
    (void) self;
    (void) key;
    char *name = cstr(env, dbPath);
    int rc = openNamed(env, name, NULL);
    free(name);
    return rc;
}

JNIEXPORT jint JNICALL
Java_com_fenmezo_sqlit3_Sqlite3JniBridge_setAppPrivatePath(JNIEnv *env, jobject self, jstring path) {
    (void) self;
    char *p = cstr(env, path);
    if (p == NULL) {
        return SQLITE_MISUSE;
    }
    pthread_mutex_lock(&lock);
    free(privatePath);
    privatePath = p;
    pthread_mutex_unlock(&lock);
    return SQLITE_OK;
}

JNIEXPORT void JNICALL
Java_com_fenmezo_sqlit3_SqliteLogger_setLogToFile(JNIEnv *env, jobject self, jshort value) {
    (void) env;
    (void) self;
    logToFile = value;
}

JNIEXPORT void JNICALL
Java_com_fenmezo_sqlit3_SqliteLogger_setLogToConsole(JNIEnv *env, jobject self, jshort value) {
    (void) env;
    (void) self;
    logToConsole = value;
}
