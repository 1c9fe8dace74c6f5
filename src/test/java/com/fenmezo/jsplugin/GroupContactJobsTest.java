package com.fenmezo.jsplugin;

import static com.fenmezo.jsplugin.LifecycleJobsTest.scripts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;

import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.calls.CallHandler;
import com.fenmezo.contacts.ContactsManager;
import com.fenmezo.platform.PTTContentProvider;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.kn.jni.Callback;
import com.kn.jni.CdeApiJNI;
import com.kn.jni.KN_DB_STATUS;
import com.kn.jni.KN_PRESENCE_STATUS;
import com.kn.jni.KN_PresentityInfo_Array;
import com.kn.jni.KN_Presentity_Info;
import com.kn.jni.KN_Presentity_List;
import com.kn.jni.SWIGTYPE_p_void;
import com.sylenor.enums.EnumErrorType;
import com.zalvidor.waveoncloudMexico.start.AndroidKeyStore;
import com.zalvidor.waveoncloudMexico.start.StartHost;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Jobs (groups, scan lists, camping, regroups, contacts, favourites, call history, the
 * contacts content provider) run through the web UI bridge of the started app down to the engine
 * stand-in, and the callbacks the web view gets back (GroupCallBackCB, ContactsCB, LifeCycleCB).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LifecycleJobsTest.RecordingWebView.class)
public class GroupContactJobsTest {

	static {
		// Runs in the static initializer, so it happens before any test method and before the
		// first run() starts the app.
		AndroidKeyStore.install();
	}

	/** The app is started once for the class: a second start in the same sandbox finds the first one's state. */
	private static StartHost.Bridge bridge;

	/** Runs one bridge line; the answer without its callback id. */
	private static String run(String line) throws Exception {
		// The first run() of the class pays for the start; later tests reuse the same started app
		// and its accumulated groups, contacts and engine state.
		if (bridge == null) {
			bridge = new StartHost.Bridge(StartHost.start());
			// Services are created before domInitialized, so the web UI callbacks that
			// PTTApplicationService registers are in place when the first bridge lines answer.
			startServices();
			bridge.exec("LifeCyclePlugin domInitialized []");
			bridge.exec("LifeCyclePlugin validateActivationCode [\"12345678\"]");
			// the engine call of the user-login step (UIController's USER_LOGIN): the activated
			// device logs in
			((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).stopEngine();
			// Gives the looper half a second for the login's engine-thread answers to settle
			// before the test's own line runs.
			StartHost.idle(500);
		}
		// Strips the callback id token after RESULT: for example "RESULT <id> status=OK sOK\n"
		// becomes "RESULT status=OK sOK\n", which is the form every assertion compares against;
		// replaceAll does this for each RESULT in the answer.
		return bridge.exec(line).replaceAll("RESULT \\S+ ", "RESULT ");
	}

	/** Android creates the services the app starts (PTTApplicationService registers the web UI callbacks). */
	@SuppressWarnings("unchecked")
	private static void startServices() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent started;
		// Drains the shadow's queue of started-service intents one by one and stops when it
		// returns null.
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			Class<? extends Service> service = (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
			// Each service is built from its own intent, then created and given one start command
			// with flags 0 and start id 1.
			Robolectric.buildService(service, started).create().startCommand(0, 1);
		}
	}

	/** Runs the main looper until a script containing the text is pushed; that script, or null. */
	private static String pushed(String text) {
		// Polls up to 50 rounds with 100 ms of looper time each, about five seconds in all. Each
		// round rescans the whole list, including scripts pushed before the call, so a match left
		// over from an earlier step also counts unless the list was cleared.
		for (int i = 0; i < 50; i++) {
			for (String s : scripts) {
				if (s.contains(text)) {
					return s;
				}
			}
			StartHost.idle(100);
		}
		// Null means nothing matched in time; callers turn that into an assertNotNull failure.
		return null;
	}

	/** Creates a group through the bridge; its id, from the add-group callback. */
	private static String createGroup(String name, String members) throws Exception {
		// The argument is an array holding one group object; members is spliced in as raw JSON
		// objects, so callers pass them already quoted.
		assertEquals("RESULT status=OK sOK\n", run("GroupMgmtPlugin createGroup [[{\"groupName\":\"" + name
				+ "\",\"favorite\":false,\"color\":3,\"avatar\":0,\"members\":[" + members + "]}]]"));
		// Waits for the add-group callback whose first group carries this name.
		String added = pushed("GroupMgrCB.addGroupSuccessCB([{\"groupName\":\"" + name + "\"");
		assertNotNull(added);
		// Captures the id that directly follows the group's name in the callback JSON; for example
		// "groupName":"Team 18","id":"X" yields X, which later lines use in getGroupInfo,
		// updateGroup and deleteGroup.
		Matcher id = Pattern.compile("\"groupName\":\"" + name + "\",\"id\":\"([^\"]+)\"").matcher(added);
		assertTrue(added, id.find());
		return id.group(1);
	}

	/**
	 * Returns only the synchronous answer; callers that need the contact stored wait for
	 * addContactSuccessCB themselves.
	 */
	private static String addContact(String name, String uri) throws Exception {
		return run("ContactMgmtPlugin addContact [[{\"name\":\"" + name + "\",\"number\":\"" + uri
				+ "\",\"favorite\":false,\"dtmf\":\"\",\"isPBXContact\":false,\"color\":2,\"avatar\":0}]]");
	}

	/** The engine's callback into the app, for what the server reports on its own. */
	private static Callback engine() throws Exception {
		Field callback = CdeApiJNI.class.getDeclaredField("callback");
		callback.setAccessible(true);
		return (Callback) callback.get(null);
	}

	/** The contact rows PTTContentProvider gives other apps for a contact URI: "mdn name". */
	private static String providerRows(String uri) {
		StringBuilder rows = new StringBuilder();
		// The selection matches rows by contacturi; try-with-resources closes the cursor even when
		// an assertion inside fails.
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(PTTContentProvider.contactsUri, null,
				"contacturi=?", new String[] {uri}, null)) {
			while (c.moveToNext()) {
				rows.append(c.getString(c.getColumnIndexOrThrow("mdn"))).append(' ')
						.append(c.getString(c.getColumnIndexOrThrow("name"))).append('\n');
			}
		}
		// One "mdn name\n" line per row, and an empty string when no row matches. For
		// "tel:+15550023" the row reads "15550023 Gina", because the mdn column has no "tel:+"
		// prefix.
		return rows.toString();
	}

	/** The group rows PTTContentProvider gives other apps for a group id: its name. */
	private static String groupRows(String id) {
		StringBuilder rows = new StringBuilder();
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(PTTContentProvider.groupsUri, null,
				"groupid=?", new String[] {id}, null)) {
			while (c.moveToNext()) {
				rows.append(c.getString(c.getColumnIndexOrThrow("groupname"))).append('\n');
			}
		}
		// Group names joined with newlines; an empty string means the provider has no row for the
		// id.
		return rows.toString();
	}

	@Test
	public void groupCreatedWithTwoMembersIsListedUpdatedThenDeleted() throws Exception {
		String id = createGroup("Team 18", "{\"subsName\":\"Alice\",\"teluri\":\"tel:1801\"},{\"subsName\":\"Bob\",\"teluri\":\"tel:1802\"}");

		assertEquals("RESULT status=OK sOK\n", run("GroupMgmtPlugin getGroupInfo [\"" + id + "\"]"));
		String info = pushed("GroupMgrCB.onGroupInfoCB({\"status\":0,\"data\":{\"groupName\":\"Team 18\",\"id\":\"" + id + "\"");
		assertNotNull(info);
		assertTrue(info, info.contains("\"memb\":2,") && info.contains("\"mdn\":\"tel:1801\"") && info.contains("\"mdn\":\"tel:1802\""));

		// The update replaces Bob with Carol and renames the group, passing the old name next to
		// the new one.
		assertEquals("RESULT status=OK sOK\n", run("GroupMgmtPlugin updateGroup [[{\"id\":\"" + id
				+ "\",\"groupName\":\"Team 18b\",\"oldGroupName\":\"Team 18\",\"isCdeCall\":true,\"favorite\":false,\"groupAttrType\":0,"
				+ "\"subscriptionType\":0,\"color\":3,\"avatar\":0,\"members\":[{\"subsName\":\"Alice\",\"teluri\":\"tel:1801\",\"privilegeType\":0},"
				+ "{\"subsName\":\"Carol\",\"teluri\":\"tel:1803\",\"privilegeType\":0}]}]]"));
		assertNotNull(pushed("GroupMgrCB.updateGroupSuccessCB([{\"groupName\":\"Team 18b\",\"id\":\"" + id + "\""));
		// getGroupInfo also takes an object with grpID instead of the bare id string.
		run("GroupMgmtPlugin getGroupInfo [{\"isLocationInfoReq\":false,\"grpID\":\"" + id + "\"}]");
		info = pushed("GroupMgrCB.onGroupInfoCB({\"status\":0,\"data\":{\"groupName\":\"Team 18b\",\"id\":\"" + id + "\"");
		assertTrue(info, info.contains("\"mdn\":\"tel:1803\"")
				&& !info.contains("tel:1802"));

		assertEquals("RESULT status=OK sOK\n", run("GroupMgmtPlugin deleteGroup [[{\"id\":\"" + id + "\"}]]"));
		assertNotNull(pushed("GroupMgrCB.deleteGroupSuccessCB({\"groupId\":\"" + id + "\"})"));
		// Cleared so that the final check sees only scripts pushed after the deletion.
		scripts.clear();
		// a group the engine no longer has gets no info callback
		assertEquals("RESULT status=OK sOK\n", run("GroupMgmtPlugin getGroupInfo [\"" + id + "\"]"));
		StartHost.idle(500);
		// With nothing to wait for, the test idles a fixed half second and then requires that no
		// pushed script mentions the deleted id at all.
		assertFalse(scripts.toString(), scripts.toString().contains(id));
	}

	@Test
	public void groupsOtherAppsReadFromTheContentProviderFollowAGroupCreatedThenDeleted() throws Exception {
		String id = createGroup("Team 29", "{\"subsName\":\"Kim\",\"teluri\":\"tel:2901\"}");
		// The channel group list entry for the new group marks the point at which the group is
		// known on the app side.
		assertNotNull(pushed("\"grpID\":\"" + id + "\",\"priority\":0,\"avatarID\":\"\",\"grpName\":\"Team 29\""));
		// Lets the provider write land on the looper before the query.
		StartHost.idle(200);
		assertEquals("Team 29\n", groupRows(id));
		scripts.clear();
		assertEquals("RESULT status=OK sOK\n", run("GroupMgmtPlugin deleteGroup [[{\"id\":\"" + id + "\"}]]"));
		assertNotNull(pushed("CdeLifeCycleCB.channelGroupListCB(["));
		StartHost.idle(200);
		assertEquals("", groupRows(id));
	}

	@Test
	public void groupMembersGoToTheEngineUnderTheirTelUriAndComeBackWithTheirNames() throws Exception {
		String id = createGroup("Crew 24", "{\"subsName\":\"Marta\",\"teluri\":\"tel:+14155550101\"}");
		// The member pushed back carries the same tel URI under both mdn and teluri, with presence
		// 0.
		assertNotNull(pushed("\"members\":[{\"subsName\":\"Marta\",\"mdn\":\"tel:+14155550101\",\"presence\":0,\"privilegeType\":0,\"avatar\":\"\",\"teluri\":\"tel:+14155550101\""));
		run("GroupMgmtPlugin getGroupInfo [\"" + id + "\"]");
		String info = pushed("GroupMgrCB.onGroupInfoCB({\"status\":0,\"data\":{\"groupName\":\"Crew 24\"");
		assertTrue(info, info.contains("\"members\":[{\"subsName\":\"Marta\",\"mdn\":\"tel:+14155550101\""));
		// The location answer comes back synchronously in the RESULT, keyed by the member's URI.
		String where = run("GeoFenceMgmtPlugin getGrpMemberLocationInfo [{\"groupId\":\"" + id + "\",\"memberInfo\":[{\"uri\":\"tel:+14155550101\"}]}]");
		assertTrue(where, where.contains("\"locationInfo\":[{\"uri\":\"tel:+14155550101\","));
	}

	@Test
	public void groupActionsWithoutTheirArgumentGetTheError() throws Exception {
		// Three malformed calls: no argument at all, a group object without an id, and no group
		// id.
		assertEquals("RESULT status=Error sError\n", run("GroupMgmtPlugin createGroup []"));
		assertEquals("RESULT status=Error sError\n", run("GroupMgmtPlugin deleteGroup [[{}]]"));
		assertEquals("RESULT status=Error sError\n", run("GroupMgmtPlugin getGroupInfo []"));
	}

	@Test
	public void callPermissionsOfAGroupComeBackWithItsId() throws Exception {
		String id = createGroup("Team 19", "{\"subsName\":\"Dan\",\"teluri\":\"tel:1901\"}");
		// The permissions come back synchronously, with every call permission flag 0 for a new
		// group.
		assertEquals("RESULT status=OK [{\"grpId\":\"" + id + "\",\"call_permissions\":[{\"initiate\":0,\"receive\":0,\"incall\":0}]}]\n",
				run("GroupMgmtPlugin getCallPermissions [\"" + id + "\"]"));
	}

	@Test
	public void scanListCreatedWithAGroupThenScanModeSetThenDeleted() throws Exception {
		String id = createGroup("Team 20", "{\"subsName\":\"Eve\",\"teluri\":\"tel:2001\"}");
		run("GroupMgmtPlugin createNewTGScListFromUI [[{\"scanListName\":\"Scan 20\",\"groupCount\":1,\"groupsInfo\":[{\"groupID\":\"" + id
				+ "\",\"priority\":\"3\"}],\"isActive\":true}]]");
		String created = pushed("\"scanListName\":\"Scan 20\"");
		assertNotNull(created);
		assertTrue(created, created.contains("\"opType\":\"CREATE\"") && created.contains("\"scanListGroups\":[{\"groupID\":\"" + id + "\",\"priority\":3}]"));
		Matcher list = Pattern.compile("\"scanListID\":\"([^\"]+)\"").matcher(created);
		assertTrue(list.find());

		// A mode change is confirmed with opType TGSC_MODE and echoes the requested status.
		run("GroupMgmtPlugin setTGScModeFromUI [[{\"scanModeStatus\":true}]]");
		assertNotNull(pushed("GroupMgrCB.onTGScListOperationCB({\"opStatus\":\"SUCCESS\",\"opType\":\"TGSC_MODE\",\"scanModeStatus\":true})"));

		run("GroupMgmtPlugin deleteTGScListFromUI [[{\"scanListID\":\"" + list.group(1) + "\"}]]");
		assertNotNull(pushed("{\"scanListData\":[{\"scanListID\":\"" + list.group(1) + "\"}],\"opStatus\":\"SUCCESS\",\"opType\":\"DELETE\"}"));
	}

	@Test
	public void scanListUpdatedUnderItsIdAndFailedOperationsAreReported() throws Exception {
		String id = createGroup("Harbor Crew", "{\"subsName\":\"Ada\",\"teluri\":\"tel:2301\"},{\"subsName\":\"Ben\",\"teluri\":\"tel:2302\"}");
		run("GroupMgmtPlugin createNewTGScListFromUI [[{\"scanListName\":\"Scan 23\",\"groupCount\":1,\"groupsInfo\":[{\"groupID\":\"" + id
				+ "\",\"priority\":\"3\"}],\"isActive\":true}]]");
		// String.valueOf turns a null from pushed() into "null", so a missing callback fails at
		// find() rather than with a NullPointerException.
		Matcher list = Pattern.compile("\"scanListID\":\"([^\"]+)\",\"scanListName\":\"Scan 23\"").matcher(String.valueOf(pushed("\"scanListName\":\"Scan 23\"")));
		assertTrue(list.find());
		run("GroupMgmtPlugin updateTGScListFromUI [[{\"groupCount\":1,\"scanListData\":{\"scanListID\":\"" + list.group(1)
				+ "\",\"scanListName\":\"Scan 23b\",\"groupsInfo\":[{\"groupID\":\"" + id + "\",\"priority\":\"2\"}],\"isActive\":true}}]]");
		String updated = pushed("\"scanListName\":\"Scan 23b\"");
		assertNotNull(updated);
		assertTrue(updated, updated.contains("\"opType\":\"UPDATE\"") && updated.contains("\"scanListID\":\"" + list.group(1) + "\""));

		// the engine refuses a list it does not have: the web view hears of it
		scripts.clear();
		// tgsc:none was never created, so the engine refuses both the delete and the add.
		run("GroupMgmtPlugin deleteTGScListFromUI [[{\"scanListID\":\"tgsc:none\"}]]");
		assertNotNull(pushed("GroupMgrCB.onTGScListOperationCB({\"opStatus\":\"FAILURE\",\"opType\":\"DELETE\"})"));
		run("GroupMgmtPlugin addGroupsToTGScListFromUI [[{\"scanListID\":\"tgsc:none\",\"groupCount\":1,\"groupsInfo\":[{\"groupID\":\"" + id
				+ "\",\"priority\":\"1\"}]}]]");
		assertNotNull(pushed("GroupMgrCB.onTGScListOperationCB({\"opStatus\":\"FAILURE\",\"opType\":\"ADD\"})"));
	}

	@Test
	public void forcedAnnouncementOfAGroupNameIsSpoken() throws Exception {
		run("GroupMgmtPlugin checkBoxChanged [[{\"str\":\"Night Shift\",\"play\":true}]]");
		// Waits until the TTS engine exists and has spoken the text; the assertion after the loop
		// reports the last spoken text if it never matches.
		for (int i = 0; i < 50 && (GlobalSettingsAgent.ttsEngine == null || !"Night Shift".equals(shadowOf(GlobalSettingsAgent.ttsEngine).getLastSpokenText())); i++) {
			StartHost.idle(100);
		}
		assertEquals("Night Shift", shadowOf(GlobalSettingsAgent.ttsEngine).getLastSpokenText());
	}

	@Test
	public void campModeAndFrequencyOnAGroupAreConfirmed() throws Exception {
		String id = createGroup("Team 21", "{\"subsName\":\"Fay\",\"teluri\":\"tel:2101\"}");
		// The camp mode callback echoes the mode and the default group id.
		run("GroupMgmtPlugin setCampMode [[{\"mode\":true,\"defaultgrpId\":\"" + id + "\"}]]");
		assertNotNull(pushed("GroupMgrCB.onSuccessCampModeCB([{\"mode\":true,\"defaultgrpId\":\"" + id + "\""));
		// Cleared so the frequency confirmation cannot match anything pushed earlier.
		scripts.clear();
		run("GroupMgmtPlugin setSelectedFrequency [{\"freqId\":2,\"groupUri\":\"" + id + "\"}]");
		assertNotNull(pushed("GroupMgrCB.onSuccessSetFrequency()"));
	}

	@Test
	public void regroupCreatedIsReadBackWithItsParticipant() throws Exception {
		String created = run("PluginRegroupMgr getReGroupUri [{\"displayName\":\"Regroup 22\",\"regroupType\":\"0\","
				+ "\"participantURIs\":[\"tel:+15550022\"],\"participantURICount\":\"1\"}]");
		// Anchored to the whole answer, so any extra field or line makes the match fail; the group
		// captures the regroup URI.
		Matcher uri = Pattern.compile("^RESULT status=OK \\{\"regroupUri\":\"(\\S+)\",\"status\":\"0\"\\}\n$").matcher(created);
		assertTrue(created, uri.find());
		// The regroup info is answered synchronously with the URI, the display name and the
		// participants it was created with.
		String info = run("PluginRegroupMgr getReGroupInfo [\"" + uri.group(1) + "\"]");
		assertTrue(info, info.startsWith("RESULT status=OK {\"regroupUri\":\"" + uri.group(1) + "\"") && info.contains("\"displayName\":\"Regroup 22\"")
				&& info.contains("\"participantURIs\":[\"tel:+15550022\"]"));
	}

	@Test
	public void regroupInfoFromTheServerIsTheRegroupItHolds() throws Exception {
		String created = run("PluginRegroupMgr getReGroupUri [{\"displayName\":\"Regroup 28\",\"regroupType\":\"0\","
				+ "\"participantURIs\":[\"tel:+15550028\"],\"participantURICount\":\"1\"}]");
		// A non-greedy, unanchored search, since only the URI is needed here.
		Matcher uri = Pattern.compile("\"regroupUri\":\"(\\S+?)\"").matcher(created);
		assertTrue(created, uri.find());
		String info = run("PluginRegroupMgr getReGroupInfoFromServer [\"" + uri.group(1) + "\"]");
		// The server fetch answers under apiName fetchUserRegroupInfo with status 0, wrapping the
		// same regroup.
		assertTrue(info, info.startsWith("RESULT status=OK {\"apiName\":\"fetchUserRegroupInfo\",\"status\":0,\"regroupUri\":\"" + uri.group(1) + "\"")
				&& info.contains("\"displayName\":\"Regroup 28\"") && info.contains("\"participantURIs\":[\"tel:+15550028\"]"));
	}

	@Test
	public void contactAddedShowsInTheCallbackAndTheContentProviderThenUpdatedAndDeleted() throws Exception {
		assertEquals("RESULT status=OK sOK\n", addContact("Gina", "tel:+15550023"));
		String added = pushed("ContactMgrCB.addContactSuccessCB([{\"subsName\":\"Gina\"");
		assertNotNull(added);
		assertTrue(added, added.contains("\"teluri\":\"tel:+15550023\""));
		// The provider row shows the mdn without the "tel:+" prefix of the URI it was added under.
		assertEquals("15550023 Gina\n", providerRows("tel:+15550023"));
		// handed on to the address-book sync (NativeContactCB)
		assertEquals("+15550023", ContactsManager.getInstance().getCache().get("+15550023"));

		// The update takes three objects: the new contact fields, the contact's teluri and the old
		// name.
		assertEquals("RESULT status=OK sOK\n", run("ContactMgmtPlugin updateContact [[{\"name\":\"Gina B\",\"number\":\"tel:+15550023\","
				+ "\"favorite\":false,\"subscriptionType\":0,\"dtmf\":\"\",\"isPBXContact\":false,\"color\":2,\"avatar\":0},"
				+ "{\"teluri\":\"tel:+15550023\"},{\"oldSubsName\":\"Gina\"}]]"));
		assertNotNull(pushed("ContactMgrCB.updateContactSuccessCB([{\"subsName\":\"Gina B\""));

		assertEquals("RESULT status=OK sOK\n", run("ContactMgmtPlugin deleteContact [[{\"teluri\":\"tel:+15550023\"}]]"));
		assertNotNull(pushed("ContactMgrCB.deleteContactSuccessCB([{\"teluri\":\"tel:+15550023\"}])"));
		// After deletion the provider has no row for the URI.
		assertEquals("", providerRows("tel:+15550023"));
	}

	@Test
	public void contactEditAndPresenceReachTheWebViewAndTheContentProvider() throws Exception {
		addContact("Jo", "tel:+15550027");
		assertNotNull(pushed("ContactMgrCB.addContactSuccessCB([{\"subsName\":\"Jo\""));
		run("ContactMgmtPlugin updateContact [[{\"name\":\"Jo K\",\"number\":\"tel:+15550027\",\"favorite\":false,\"subscriptionType\":0,"
				+ "\"dtmf\":\"\",\"isPBXContact\":false,\"color\":2,\"avatar\":0},{\"teluri\":\"tel:+15550027\"},{\"oldSubsName\":\"Jo\"}]]");
		assertNotNull(pushed("ContactMgrCB.updateContactSuccessCB([{\"subsName\":\"Jo K\""));
		// Lets the provider update land before the query.
		StartHost.idle(200);
		assertEquals("15550027 Jo K\n", providerRows("tel:+15550027"));

		// the server reports the contact available, as the engine calls the app back
		KN_Presentity_Info info = new KN_Presentity_Info();
		info.setUri("tel:+15550027");
		info.setPresenceStatus(KN_PRESENCE_STATUS.KN_ICON_AVAILABLE);
		// A native array of one presence entry is wrapped in a presentity list with a count of 1
		// and offline as its default status.
		KN_PresentityInfo_Array infos = new KN_PresentityInfo_Array(1);
		infos.setitem(0, info);
		KN_Presentity_List list = new KN_Presentity_List();
		list.setCount(1);
		list.setPresentityList(infos.cast());
		list.setDefaultPresenceStatus(KN_PRESENCE_STATUS.KN_ICON_OFFLINE);
		// The list's C pointer is passed as the untyped data of a contact-presence change, with
		// ownership false, so the list object keeps its native memory.
		engine().KN_OnGroupMgmtInfoChangeCB(KN_DB_STATUS.KN_DB_CONTACT_PRESENCE_CHANGE,
				new SWIGTYPE_p_void(KN_Presentity_List.getCPtr(list), false));
		// Presence values appear in the pushed JSON and in the provider as enum ordinals.
		int available = KN_PRESENCE_STATUS.KN_ICON_AVAILABLE.ordinal();
		// presenceBit carries the list's default status (offline), while realPresence carries each
		// entry's own status.
		assertNotNull(pushed("ContactMgrCB.updateContactPresence([{\"presenceBit\":" + KN_PRESENCE_STATUS.KN_ICON_OFFLINE.ordinal()
				+ ",\"realPresence\":[{\"teluri\":\"tel:+15550027\",\"presence\":" + available + "}]}])"));
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(PTTContentProvider.contactsUri, null,
				"contacturi=?", new String[] {"tel:+15550027"}, null)) {
			assertTrue(c.moveToFirst());
			// The provider's presence column holds the ordinal as a string.
			assertEquals(String.valueOf(available), c.getString(c.getColumnIndexOrThrow("presence")));
		}
	}

	@Test
	public void presenceOfAContactThenOfAStrangerIsToldToTheContentProvidersReaders() throws Exception {
		addContact("Lee", "tel:+15550031");
		assertNotNull(pushed("ContactMgrCB.addContactSuccessCB([{\"subsName\":\"Lee\""));
		StartHost.idle(200);
		ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
		int before = resolver.getNotifiedUris().size();
		// the server reports the contact, then someone who is no contact of the user's, available
		KN_PresentityInfo_Array infos = new KN_PresentityInfo_Array(2);
		// The second URI belongs to no contact of the user's; the provider must still be notified
		// for the contact.
		String[] uris = {"tel:+15550031", "tel:+15559998"};
		for (int i = 0; i < uris.length; i++) {
			KN_Presentity_Info info = new KN_Presentity_Info();
			info.setUri(uris[i]);
			info.setPresenceStatus(KN_PRESENCE_STATUS.KN_ICON_AVAILABLE);
			infos.setitem(i, info);
		}
		KN_Presentity_List list = new KN_Presentity_List();
		list.setCount(uris.length);
		list.setPresentityList(infos.cast());
		list.setDefaultPresenceStatus(KN_PRESENCE_STATUS.KN_ICON_OFFLINE);
		engine().KN_OnGroupMgmtInfoChangeCB(KN_DB_STATUS.KN_DB_CONTACT_PRESENCE_CHANGE,
				new SWIGTYPE_p_void(KN_Presentity_List.getCPtr(list), false));
		StartHost.idle(200);
		boolean told = false;
		for (ShadowContentResolver.NotifiedUri n : resolver.getNotifiedUris().subList(before, resolver.getNotifiedUris().size())) {
			// Set when any of the new notifications is for the contacts URI.
			told |= n.uri.equals(PTTContentProvider.contactsUri);
		}
		assertTrue(told);
	}

	@Test
	public void loggedInUserIsTheRowOtherAppsReadFromTheContentProvider() throws Exception {
		run("LifeCyclePlugin appLogin []");
		assertNotNull(pushed("ContactMgrCB.selfMdn('15551230000')"));
		StartHost.idle(200);
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(PTTContentProvider.usersUri, null,
				"mdn=?", new String[] {"15551230000"}, null)) {
			assertTrue(c.moveToFirst());
		}
	}

	@Test
	public void contactAddOfAnEmptyListIsAnswered() throws Exception {
		// An empty contact list is still answered OK.
		assertEquals("RESULT status=OK sOK\n", run("ContactMgmtPlugin addContact [[]]"));
	}

	@Test
	public void contactAddWithoutItsArgumentGetsTheFailureCallback() throws Exception {
		// Without an argument the synchronous answer is still OK, and the failure arrives through
		// the callback with ENTRY_ALREADY_EXISTS's error code.
		assertEquals("RESULT status=OK sOK\n", run("ContactMgmtPlugin addContact []"));
		assertNotNull(pushed("ContactMgrCB.addContactFailureCB(" + EnumErrorType.ENUM_ENTRY_ALREADY_EXISTS.getErrorCode() + ")"));
	}

	@Test
	public void contactListsAreAnsweredOnce() throws Exception {
		assertEquals("RESULT status=OK sOK\n", run("ContactMgmtPlugin fetchDynamicAUList []"));
		// this server provisions no authorised users
		assertNotNull(pushed("ContactMgrCB.onSuccessFetchDynamicAUList([])"));
		assertEquals("RESULT status=OK sOK\n", run("ContactMgmtPlugin fetchConfParticipantsList [{\"targetConfURI\":\"tel:+15550024\"}]"));
		// the answer comes after the app has taken the request's id: it is this request's, with no participants
		assertNotNull(pushed("ContactMgrCB.onSuccessFetchConfParticipantsList({\"fetchReqId\":"));
	}

	@Test
	public void favouriteAddedThenRemoved() throws Exception {
		addContact("Hal", "tel:+15550025");
		assertNotNull(pushed("ContactMgrCB.addContactSuccessCB([{\"subsName\":\"Hal\""));
		// The same JSON is sent and echoed back, so the answers can be compared literally.
		String favourite = "[{\"id\":\"tel:+15550025\"}]";
		assertEquals("RESULT status=OK [{\"success\":" + favourite + "},{\"failure\":[]}]\n", run("FavouriteMgmtPlugin addContactFavorite [" + favourite + "]"));
		assertEquals("RESULT status=OK [{\"success\":" + favourite + "},{\"failure\":[]}]\n", run("FavouriteMgmtPlugin removeContactFavorite [" + favourite + "]"));
		// A second removal of an entry that is no longer a favourite lists it under failure.
		assertEquals("RESULT status=OK [{\"success\":[]},{\"failure\":" + favourite + "}]\n", run("FavouriteMgmtPlugin removeContactFavorite [" + favourite + "]"));
		// A group favourite without an argument gets the error answer.
		assertEquals("RESULT status=Error sError\n", run("FavouriteMgmtPlugin addGroupFavorite []"));
	}

	@Test
	public void historyOfACallMadeEarlierIsListedThenDeleted() throws Exception {
		run("HistoryMgmtPlugin getHistoryThreads []");
		// a private call as the call handler starts it; the called party is not reachable, so
		// the call ends and the engine records it
		CallHandler.getInstance().startPrivateCall("tel:+15550026", "Ivy", 0, false);
		String history = pushed("HistoryMgrCB.updateHistoryThreadRecordsCB([{");
		assertNotNull(history);
		assertTrue(history, history.contains("\"threadId\":\"tel:+15550026\"") && history.contains("\"calledPartyId\":\"tel:+15550026\""));

		// Deleting a thread answers with the thread id as a string.
		assertEquals("RESULT status=OK stel:+15550026\n", run("HistoryMgmtPlugin deleteHistoryThread [\"tel:+15550026\"]"));
		// Asking for thread detail without an id gets the error answer.
		assertEquals("RESULT status=Error sError\n", run("HistoryMgmtPlugin getHistoryThreadDetail []"));
		// the second display's call list: taken, no error
		assertEquals("", run("HistoryMgmtPlugin historyData [[]]"));
	}
}
