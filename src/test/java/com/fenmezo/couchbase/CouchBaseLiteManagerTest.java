package com.fenmezo.couchbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.couchbase.lite.Document;
import com.couchbase.lite.auth.BasicAuthenticator;
import com.couchbase.lite.replicator.Replication;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.XmlConfigParser;
import com.zalvidor.waveoncloudMexico.start.AndroidKeyStore;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Couchbase Lite stand-in under the app's own CouchBaseLiteManager: the database is opened the
 * way the app opens it, the self location is saved and a PTX meta document stored, the meta view
 * query finds it and both are read back by id.
 */
@RunWith(RobolectricTestRunner.class)
public class CouchBaseLiteManagerTest {

	static {
		AndroidKeyStore.install();
	}

	@Test
	public void savesQueriesAndReadsBackDocuments() throws Exception {
		CouchBaseLiteManager manager = CouchBaseLiteManager.getInstance();
		manager.openDataBase();
		assertNotNull(CouchBaseLiteManager.getDatabase(manager));

		// The self location, saved the way KnGeoLocationManager.saveCurrentLocation saves it.
		manager.saveLocationDocument("12.5,77.3");
		String locationId = "s" + GlobalSettingsAgent.getInstance().getSubscriberId() + "_Location.doc";
		Map<String, Object> location = manager.getDocumentById(locationId).getProperties();
		assertEquals("selfLocation", location.get("type"));
		assertEquals("pending", location.get("state"));
		Map<String, Object> geometry = (Map<String, Object>) ((Map<String, Object>) location.get("selfLocation")).get("geometry");
		assertEquals(Arrays.asList(77.3, 12.5), geometry.get("coordinates"));

		// A text message's meta document, as the web UI stores it in the same database.
		Map<String, Object> meta = new HashMap<String, Object>();
		meta.put("type", "ptxmeta");
		meta.put("ptxType", new ArrayList<Object>(Arrays.asList("text")));
		meta.put("text", "hello");
		meta.put("msgCreateTime", 1700000000000L);
		CouchBaseLiteManager.getDatabase(manager).getDocument("m1_meta").putProperties(meta);

		List<Map<String, Object>> found = manager.getMetaDocuments();
		assertEquals(1, found.size());
		assertEquals("m1_meta", found.get(0).get("_id"));
		assertEquals("hello", found.get(0).get("text"));

		// Marking it for retry takes it out of the view; reading it back by id shows the mark.
		manager.updateCBDocument("m1_meta", false, "unknown");
		assertEquals(0, manager.getMetaDocuments().size());
		Document readBack = manager.getDocumentById("m1_meta");
		assertEquals("hello", readBack.getProperties().get("text"));
		assertEquals(3, readBack.getProperties().get("retryCount"));
	}

	/** The PTT replication signs in to the sync server with the auth key the server gave with its URL. */
	@Test
	public void pttReplicationSignsInWithTheGivenAuthKey() throws Exception {
		// As XmlConfigParser.parseConfig takes them from the registration info.
		XmlConfigParser.getInstance().setAuthKey("k3y-from-server");
		XmlConfigParser.getInstance().setPttUrl("https://sgw.example.net/pttdata");
		CouchBaseLiteManager manager = CouchBaseLiteManager.getInstance();
		assertTrue(manager.initCouchBaseLite());
		assertTrue(manager.startPTTPushReplication());

		Field held = Replication.class.getDeclaredField("authenticator");
		held.setAccessible(true);
		Field password = BasicAuthenticator.class.getDeclaredField("password");
		password.setAccessible(true);
		assertEquals("k3y-from-server", password.get(held.get(manager.pttPushReplication)));
	}
}
