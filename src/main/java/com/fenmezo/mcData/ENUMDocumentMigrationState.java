package com.fenmezo.mcData;

/**
 * Outcome of moving one stored document to the engine's store; set on each Documents record.
 */
public enum ENUMDocumentMigrationState {
    DOCUMENT_MIGRATION_STATE_SUCCESS,
    DOCUMENT_MIGRATION_STATE_FAILED
}
