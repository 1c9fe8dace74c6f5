/*
 * Holds one document's id and its migration outcome; each setter logs the new value under a fixed
 * tag before storing it, and the getters return the fields as stored.
 */
package com.fenmezo.mcData;

import com.fenmezo.ui.util.Logger;

public class Documents {

    public String documentId = null;
    /**
     * Null until setMigrationState runs, so a caller can see neither success nor failure.
     */
    public ENUMDocumentMigrationState migrationState;

    public String getDocumentId() {
        return this.documentId;
    }

    public void setDocumentId(String documentId) {
        Logger.log("com.fenmezo.couchbase.Document", "setDocumentId:===" + " " + documentId);
        this.documentId = documentId;
    }

    public void setMigrationState(ENUMDocumentMigrationState migrationState) {
        Logger.log("com.fenmezo.couchbase.Document", "setMigrationState:===" + " " + migrationState);
        this.migrationState = migrationState;
    }

    public ENUMDocumentMigrationState getMigrationState() {
        return migrationState;
    }

}
