package obfuscated;

/**
 * Stored record identified by a document id, with a migration state attached.
 */
public class Document {

    /**
     * Null until setDocumentId is called.
     */
    public String documentId = null;
    public MigrationState migrationState;

    public String getDocumentId() {
        return this.documentId;
    }

    public void setDocumentId(String documentId) {
        // Each change is logged before it is applied.
        Logger2.log("com.fenmezo.couchbase.Document", "setDocumentId:===" + " " + documentId);
        this.documentId = documentId;
    }

    public void setMigrationState(MigrationState migrationState) {
        Logger2.log("com.fenmezo.couchbase.Document", "setMigrationState:===" + " " + migrationState);
        this.migrationState = migrationState;
    }

    public MigrationState getMigrationState() {
        return migrationState;
    }

}
