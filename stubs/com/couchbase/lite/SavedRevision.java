/*
 * Stand-in for Couchbase Lite 1.x's com.couchbase.lite.SavedRevision: a revision stored in the
 * database, with its sequence number and attachments. Each getProperties() call returns a fresh
 * copy read from the stored JSON; an old revision whose body compact() dropped has none.
 */
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SavedRevision extends Revision {

	final Database.Rev rev;

	SavedRevision(Document document, Database.Rev rev) {
		super(document);
		this.rev = rev;
	}

	@Override
	public Map<String, Object> getProperties() {
		return document.database.revisionProperties(document.getId(), rev);
	}

	@Override
	public boolean isDeletion() {
		return rev.deleted;
	}

	public long getSequence() {
		return rev.sequence;
	}

	public List<Attachment> getAttachments() {
		List<Attachment> attachments = new ArrayList<Attachment>();
		Object entries = getProperty("_attachments");
		if (entries instanceof Map) {
			for (Map.Entry<String, Object> entry : ((Map<String, Object>) entries).entrySet()) {
				if (entry.getValue() instanceof Map) {
					attachments.add(new Attachment(entry.getKey(), (Map<String, Object>) entry.getValue(),
							document.database.getAttachmentStore()));
				}
			}
		}
		return attachments;
	}
}
