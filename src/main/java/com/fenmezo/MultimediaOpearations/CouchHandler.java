package com.fenmezo.MultimediaOpearations;

import com.fenmezo.couchbase.CouchBaseLiteManager;
import com.fenmezo.couchbase.CouchbaseAuthSSLManager;

/**
 * The couchbase module's entry, which AppInterfaceFactory loads by name (couchHandlerClassName):
 * both couchbase objects come from its static methods.
 */
public class CouchHandler {

    public static CouchBaseLiteManager couchBaseInstance() {
        return CouchBaseLiteManager.getInstance();
    }

    public static CouchbaseAuthSSLManager couchbaseAuthInstance() {
        return CouchbaseAuthSSLManager.getInstance();
    }
}
