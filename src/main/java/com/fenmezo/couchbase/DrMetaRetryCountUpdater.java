/*
 * Document updater that sets retryCount to 3 in a revision's user properties, logging under the
 * migrateDrMetaDocs name.
 */
package com.fenmezo.couchbase;

import com.couchbase.lite.Document;
import com.couchbase.lite.UnsavedRevision;
import com.fenmezo.ui.util.Logger;

import java.util.Map;

class DrMetaRetryCountUpdater implements Document.DocumentUpdater {
	@Override
	public boolean update(UnsavedRevision readyRevision) {
		if(readyRevision != null) {
			try {
				Logger.logInfo("CouchBaseLiteManager","migrateDrMetaDocs() update..." + readyRevision);
				Map<String, Object> propMap = readyRevision.getUserProperties() ;
				if(propMap != null) {
					propMap.put("retryCount",3);
					readyRevision.setUserProperties(propMap);
				}
			}catch (Exception e) {
				Logger.logInfo("CouchBaseLiteManager","migrateDrMetaDocs() Exception... " + e.getMessage());
				e.printStackTrace();
			}
		}
		 // Returns true even for a null revision or after an exception, so Couchbase Lite saves
		 // the revision as it stands.
		 return true ;

	}
}
