/*
 * Keeps the device's native contacts and an app-owned sync account in step with the app's address
 * book, handing the row writes to AddressBookSyncHandler.AddressBookSyncHelper.
 * createNativeSyncAccount derives the account name, creates the account, then registers a
 * ContentObserver whose callbacks run on a dedicated HandlerThread. Most sync and delete requests
 * are queued on a single daemon worker, and while one runs the static IS_UI_DATA_QUERY flag makes
 * the observer ignore the notifications those writes cause. When the observer does act, it finds
 * data rows or deleted contacts newer than the stored last-update time, feeds each number back
 * through onNativeDBChange, then stores the current time. fetchNativeContacts reads all native
 * contacts on its own thread and hands them as JSON to the UI callbacks.
 */
package com.fenmezo.pim.contacts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.util.Pair;

import com.sylenor.apis.CCFConstantsAccessor;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGenericDerivedAPIDelegator;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFPlatformApiDelegator;
import com.sylenor.apis.ccfLogger;
import com.fenmezo.api.CCFMDNUtil;
import com.fenmezo.apiInterface.interfaces.INativeContactHandler;
import com.fenmezo.jscallbacks.CallDetailsCB;
import com.fenmezo.jscallbacks.GenericCB;
import com.zalvidor.waveoncloudMexico.PocApplication;
import com.zalvidor.waveoncloudMexico.StartupActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeContactHandler implements INativeContactHandler {

	private static final String TAG = "NativeContactHandler";
	/**
	 * Set while a sync or delete writes to native contacts, so onChange returns early instead of
	 * reacting to those writes; volatile because it is written on the worker thread and read on
	 * the observer's handler thread and in stopNativeContactThreadExecutorService.
	 */
	public static volatile boolean IS_UI_DATA_QUERY = false;
	private static NativeContactHandler mSelf;
	ContentObserver mNativeContactsObserver = null;
	private Handler mObserverHandler = null;
	/**
	 * Wall-clock milliseconds used by onChange; lastTimeofUpdate is also the lower bound of its
	 * changed-row and deleted-contact queries.
	 */
	long lastTimeofCall = 0L;
	long lastTimeofUpdate = 0L;
	/**
	 * onChange only queries when more than this many milliseconds separate now from the stored
	 * update time; for example stored 1000 and now 1050 gives 50, so nothing is queried, yet the
	 * stored time still moves to about 1050.
	 */
	long threshold_time = 100L;
	/**
	 * Set through setRawContactsRemovalRequired; createSyncAccount then deletes all raw contacts,
	 * and addNativeContactwithDelay runs a second removal pass and clears it.
	 */
	private boolean rawContactsRemovalRequired = false;
	/**
	 * One daemon worker, so queued tasks run one at a time in submission order and never keep the
	 * process alive; stopNativeContactThreadExecutorService may swap in an identical pool.
	 */
	ExecutorService executorService = Executors.newFixedThreadPool(1,
			new ThreadFactory() {

				@Override
				public Thread newThread(Runnable r) {
					Thread t = Executors.defaultThreadFactory().newThread(r);
					t.setDaemon(true);
					return t;
				}
			});

	/**
	 * Builds JSONArray out of the phone contacts contained in the ICollection and returns
	 * it. When there are no contacts in the ICollection then an empty JSONArray
	 * is returned. If null passed in, null will be returned.
	 *
	 */
	public static JSONArray getNativeContactsArray(ICollection contacts) {
		if (contacts == null) {
			return null;
		}

		int contactCount = contacts.size();
		JSONArray contactsArray = new JSONArray();
		for (int i = 0; i < contactCount; i++) {
			INativeContact c = (INativeContact) contacts.getItem(i);
			// Each contact becomes an object with displayName, its phone number as id, and
			// phoneNumbers holding {value} objects built from member numbers.
			JSONObject jo = new JSONObject();
			JSONArray jarr = new JSONArray();
			try {
				jo.put("displayName", c.getName());
				jo.put("id", c.getPhoneNumber());
				while (c.getMembers().iterator().hasNext()) {
					JSONObject m = new JSONObject();
					m.put("value", ((INativeContactMember) c
							.getMembers().iterator().getNext()).getNumber());
					jarr.put(m);
				}
				jo.put("phoneNumbers", jarr);

			} catch (JSONException e) {
				// The stack trace is only printed, and the partly filled object is still appended
				// below.
				e.printStackTrace();

			}
			contactsArray.put(jo);
		}
		return contactsArray;
	}

	public static NativeContactHandler getSingletonObject() {
		if (mSelf == null) {
			mSelf = new NativeContactHandler();
		}
		return mSelf;
	}

	/**
	 * The Contacts content URI gets "#" appended, and the Handler runs on a newly started
	 * HandlerThread so observer callbacks run off the main thread; unRegisterContentObserver ends
	 * that thread by quitting its looper.
	 */
	public static Pair<Handler, Uri> registerChangeINDBFromWrapper() {
		Uri phoneUri = ContactsContract.Contacts.CONTENT_URI.buildUpon()
				.appendEncodedPath("#").build();
		ccfLogger.logDebug(TAG, "Register listening for native contacts changes. [" + phoneUri + "]");
		HandlerThread thread = new HandlerThread("MyHandlerThread");
		thread.start();
		Handler contactUpdatesHandler = new Handler(thread.getLooper());
		return new Pair<Handler, Uri>(contactUpdatesHandler, phoneUri);
	}

	@Override
	public void unRegisterContentObserver(Context context) {
		try {
			ccfLogger.logDebug(TAG, "---- unRegisterContentObserver()--- ");
			// The looper is only quit when an observer was registered; both fields are nulled so
			// registerchangeINDB registers afresh next time.
			if (mNativeContactsObserver != null) {
				context.getContentResolver().unregisterContentObserver(mNativeContactsObserver);
				mNativeContactsObserver = null;
				if (mObserverHandler != null) {
					mObserverHandler.getLooper().quit();
					mObserverHandler = null;
				}
			}
		} catch (Exception e) {
			ccfLogger.logDebug(TAG, "unRegisterContentObserver Exception:"+e.getMessage());
		}
	}

	/**
	 * Update the UI with native contacts information.
	 */
	private static void updateNativeContactsInfoToUI(
			final JSONArray contactSyncJSONArray) {
		// An empty array refreshes the main screen and is still reported as success; a null array,
		// which getNativeContactsArray returns for a null collection, is reported as failure with
		// id 1009.
		ccfLogger.logDebug(TAG, "updateNativeContactsInfoToUI()");
		if (contactSyncJSONArray != null) {
			ccfLogger.logDebug(TAG, "contact Sync JSONArray is Not NULL");
			if(contactSyncJSONArray.length() == 0) {
				CCFGenericDerivedAPIDelegator.getDerivedInstance()
						.refreshMainScreen();
			}

			GenericCB.getInstance().notifyPhoneBookSuccess(contactSyncJSONArray);
		} else {
			ccfLogger.logDebug(TAG, "contact Sync JSONArray is NULL");
			JSONObject contactSyncFailMsg = new JSONObject();
			try {
				contactSyncFailMsg.put("id", 1009L);
			} catch (Exception e) {
				ccfLogger.logDebug(TAG, e.getMessage());
				e.printStackTrace();
			}
			CallDetailsCB.getInstance().notifyPhoneBookFailure(
					contactSyncFailMsg);
		}

	}

	@Override
	public void addNativeContactwithDelay(
			final ConcurrentHashMap<String, String> contactLst,
			final boolean addOrDelete) {
		// The first pass always calls syncAllContacts with true whatever addOrDelete is; if raw
		// contacts must be removed it waits 30 seconds, runs a pass with false and clears the
		// flag. An interrupt during the wait, as shutdownNow causes, skips the second pass and
		// leaves the flag set.
		executorService.execute(new Runnable() {
			@Override
			public void run() {

				IS_UI_DATA_QUERY = true;
				ccfLogger.logDebug(TAG, "Calling addOrDeleteContact of Poc Account");
				AddressBookSyncHandler.AddressBookSyncHelper.getInstance().syncAllContacts(contactLst,
						true);
				if (rawContactsRemovalRequired) {
					try {
						Thread.sleep(30000);
						AddressBookSyncHandler.AddressBookSyncHelper.getInstance().syncAllContacts(
								contactLst, false);
						rawContactsRemovalRequired = false;
					} catch (InterruptedException e) {
					}
				}
				IS_UI_DATA_QUERY = false;
				ccfLogger.logDebug(TAG, "IS_UI_DATA_QUERY = false");
			}
		});
	}

	@Override
	public void addOrDeleteContact(
			final ConcurrentHashMap<String, String> contactInfoMap,
			final boolean addOrDelete) {
		// addOrDelete is passed through unchanged, with the same flag bracketing so onChange
		// ignores the resulting notifications.
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				Thread.currentThread().setName("Thread addContactSuccess");
				ccfLogger
						.logDebug(TAG,
								"------executorService.execute called from addContactSuccessCB------");
				IS_UI_DATA_QUERY = true;
				AddressBookSyncHandler.AddressBookSyncHelper.getInstance().syncAllContacts(
						contactInfoMap, addOrDelete);
				IS_UI_DATA_QUERY = false;
			}
		});

	}

	public void createSyncAccount(String accountName) {
		try {
			ccfLogger.logDebug(TAG, "--------Entering createSyncAccount() for -------" + CCFGeneralUtilAccessor.formatLogMessage(CCFConstantsAccessor.getMdnTagName(),accountName));
			// Stored before the account exists because onChange reads it to decide whether to
			// query at all.
			AccountGeneral.accountName = accountName;
			Account account = new Account(AccountGeneral.accountName,
					"com.fenmezo.ptt.auth_example");
			AccountManager accountManager = AccountManager
					.get(PocApplication.appContext);
			// addAccountExplicitly reports failure by returning false, which is only logged; the
			// auth token is set either way.
			boolean isAdded = accountManager.addAccountExplicitly(account,
					"abc", null);
			ccfLogger.logDebug(TAG, "--------Added account Success?-------" + isAdded);
			accountManager.setAuthToken(account, "Full access", "");
		} catch (Exception e) {
			ccfLogger.logDebug(TAG, "---Exception createSyncAccount()---" + e.getMessage());
		} finally {
			// Runs even when account creation threw, and leaves the flag set for
			// addNativeContactwithDelay to clear.
			if(rawContactsRemovalRequired) {
				AddressBookSyncHandler.AddressBookSyncHelper.getInstance().deleteAllRawContacts();
			}
		}
		ccfLogger.logDebug(TAG, "--------Exiting createSyncAccount()-------");
	}

	@Override
	public void deleteAddressBook(ConcurrentHashMap<String, String> contactMap) {
		ccfLogger.logDebug(TAG, "-----Entering ADDRESSBOOK_DELETE-----");
		// Runs on the caller's thread, not the worker; for each key the app's address book entry
		// is removed before the native contact.
		IS_UI_DATA_QUERY = true;
		for (String contactKey : contactMap.keySet()) {
			CCFGenericDerivedAPIDelegator.getDerivedInstance().deleteAddressBookEntry(contactKey);
			AddressBookSyncHandler.AddressBookSyncHelper.getInstance().deleteContact(contactKey);
		}
		IS_UI_DATA_QUERY = false;
		ccfLogger.logDebug(TAG, "-----Exiting ADDRESSBOOK_DELETE-----");
	}

	public void deleteFrmNativeContact(final String abCompId) {
		executorService.execute(new Runnable() {

			@Override
			public void run() {
				Thread.currentThread().setName("Thread deleteContactSuccess");
				ccfLogger
						.logDebug(TAG,
								"------executorService.execute called from deleteContactSuccessCB------");
				IS_UI_DATA_QUERY = true;
				AddressBookSyncHandler.AddressBookSyncHelper.getInstance().deleteContact(abCompId);
				IS_UI_DATA_QUERY = false;
			}
		});

	}

	@Override
	public void setApplicationContext(Context context) {
		AddressBookSyncHandler.AddressBookSyncHelper.getInstance().setContext(context);
	}

	@Override
	public void createNativeSyncAccount() {
		try {
			ccfLogger.logDebug(TAG, "--------Enter createNativeSyncAccount()-------");
			String accountName = CCFGlobalSettingsAPIDelegator.getInstance().getSelfMdn();
			ccfLogger.logDebug(TAG, "---- createSyncAccount with Account Name : --------" + CCFGeneralUtilAccessor.formatLogMessage(CCFConstantsAccessor.getMdnTagName(), accountName));

			if (accountName != null && !accountName.equals("")) {
				// Strips a leading "+" and then the prefix from CCFMDNUtil's getMdn; for example
				// "+521234" with prefix "52" becomes "521234" and then "1234". A null or empty
				// self MDN skips account creation and observer registration.
				if(accountName.indexOf("+") == 0) {
					accountName = accountName.substring(1);
				}
				String cc = CCFMDNUtil.getInstance().getMdn();
				if (accountName.indexOf(cc) == 0) {
					accountName = accountName.substring(cc.toString().length());
				}
				AccountGeneral.accountName = accountName;
				ccfLogger.logDebug(TAG, "-------Removed CC from accountName--- " + CCFGeneralUtilAccessor.formatLogMessage(CCFConstantsAccessor.getMdnTagName(),AccountGeneral.accountName));
				// The account is created before the observer is registered; registerchangeINDB
				// does nothing if an observer already exists.
				createSyncAccount(accountName);
				registerchangeINDB();
			}
			ccfLogger.logDebug(TAG, "--------Exiting createNativeSyncAccount()-------");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void registerchangeINDB() {
		try {
			if (mNativeContactsObserver == null) {
				Pair<Handler, Uri> pHandlerPuri = registerChangeINDBFromWrapper();
				mNativeContactsObserver = new mNativeContactsObserver(
						pHandlerPuri.first);
				mObserverHandler = pHandlerPuri.first;

				PocApplication.appContext.getContentResolver()
						.registerContentObserver(pHandlerPuri.second, false,
					mNativeContactsObserver);
			}
		} catch (Exception e) {
			ccfLogger.logDebug(TAG, "registerchangeINDB Exception:" + e.getMessage());
		}
	}
		
	@Override
	public void deletePOCAccount() {
		ccfLogger.logDebug(TAG, "---Entering deletePOCAccount");
		// The platform app context is cast to StartupActivity so the removal can be posted to its
		// UI thread; nothing happens if it is null.
		Activity currentActivity = (StartupActivity) CCFPlatformApiDelegator.getAppContext();
		if (currentActivity != null) {
			currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {

						AccountManager accountManager = AccountManager.get(PocApplication.appContext);
						Account[] accounts = accountManager.getAccountsByType("com.fenmezo.ptt.auth_example");
						if (accounts.length > 0) {
							boolean result = accountManager.removeAccountExplicitly(accounts[0]);
							ccfLogger.logDebug(TAG, "---Exiting deletePOCAccount() deleted ? ---" + result + accounts.toString() + " called for api > 22");
						}
					} catch (Exception ex) {
						ccfLogger.logDebug(TAG, "---Exception in deletePOCAccount" + ex.getMessage());
						ex.printStackTrace();
					}
				}
			});
		}
	}

	@Override
	public void fetchNativeContacts() {
		// Its own single-thread executor, so stopNativeContactThreadExecutorService does not
		// cancel it; shutdown below lets the queued task finish and then ends the thread.
		ExecutorService fetchExecutor = Executors.newSingleThreadExecutor();
		fetchExecutor.execute(new Runnable() {
				
				@Override
				public void run() {
					try {

						JSONArray nativeContactsJSONArray = NativeContactHandler
								.getNativeContactsArray(NativeContactsReader
										.getInstance().loadAllContacts());
						// The reader's cached contacts are cleared once converted; the UI receives
						// only the JSON array.
						NativeContactsReader.getInstance().clearContacts();
						NativeContactHandler
								.updateNativeContactsInfoToUI(nativeContactsJSONArray);
					} catch (Exception ex) {
						ccfLogger.logDebug(TAG, "PimContactsTask Exception = "+ex.getMessage());
					}
				}

			});
		fetchExecutor.shutdown();
	}

	@Override
	public void stopNativeContactThreadExecutorService() {
		// Acts only while a flagged task runs: shutdownNow interrupts it and drops queued tasks,
		// and a fresh pool with the same daemon factory takes its place so later calls still have
		// a worker.
		if (IS_UI_DATA_QUERY) {
			ccfLogger.logDebug(TAG, "Stop contact sync");
			executorService.shutdownNow();
			executorService = null;
			executorService = Executors.newFixedThreadPool(1,
					new ThreadFactory() {
						@Override
						public Thread newThread(Runnable r) {
							Thread t = Executors.defaultThreadFactory()
									.newThread(r);
							t.setDaemon(true);
							return t;
						}
					});
			IS_UI_DATA_QUERY = false;
		}
	}

	public void onNativeDBChange(final String selectedMdn, final String selectedContactId) {
		try {
			String selfMdn = CCFGlobalSettingsAPIDelegator.getInstance().getSelfMdn();
			// Changes to the user's own number are skipped when the self MDN contains or equals
			// (ignoring case) the changed number; for example self "+521234" and changed "1234" is
			// skipped. A null self MDN throws and is caught below.
			if (!(selfMdn.contains(selectedMdn))
					&& !(selfMdn.equalsIgnoreCase(selectedMdn))) {
				executorService.execute(new Runnable() {
					@Override
					public void run() {
						try {
							IS_UI_DATA_QUERY = true;
							AddressBookSyncHandler.AddressBookSyncHelper.getInstance().syncContact(selectedMdn, selectedContactId);
							IS_UI_DATA_QUERY = false;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public void setRawContactsRemovalRequired(boolean isAdcCallMade) {
		ccfLogger.logDebug(TAG, "setRawContactsRemovalRequired:"+ isAdcCallMade);
		// Only affects createSyncAccount and addNativeContactwithDelay calls that read it after
		// this point.
		rawContactsRemovalRequired = isAdcCallMade;
	}


	public class mNativeContactsObserver extends ContentObserver {

		public mNativeContactsObserver(Handler handler) {
			super(handler);
		}

		@Override
		public boolean deliverSelfNotifications() {
			return false;
		}

		/**
		 * Identifies new, modified and deleted native contacts and syncs them.
		 */
		@Override
		public void onChange(boolean selfChange) {
			try {
				// While a sync writes, only this field is updated, and the return skips the
				// stored-time write at the end.
				if (IS_UI_DATA_QUERY) {
					// returns without performing an action
					lastTimeofUpdate = System.currentTimeMillis();
					return;
				}else{
					lastTimeofCall = System.currentTimeMillis();
					// The bound comes from the stored setting, so changes are measured from the
					// last completed pass rather than from ignored callbacks.
					lastTimeofUpdate = CCFGlobalSettingsAPIDelegator.getInstance().getContactsLastUpdateTime();
		
					if (lastTimeofCall - lastTimeofUpdate > threshold_time) {
						if (AccountGeneral.accountName != null && AccountGeneral.accountName != "") {
							//get the account
							Account account = new Account(	AccountGeneral.accountName,	"com.fenmezo.ptt.auth_example");
								ccfLogger.logDebug(TAG, "onChange!? account: " + CCFGeneralUtilAccessor.formatLogMessage(CCFConstantsAccessor.getMdnTagName(),AccountGeneral.accountName) + " selfChange :" + selfChange);
									// get the impacted contact id
								String[] projection = { "_id",
									"contact_id", "display_name",
									"contact_last_updated_timestamp", "data1" };
								// Data rows of contacts updated after the stored time, newest
								// first; data1 holds the number for phone rows.
								String selection = "contact_last_updated_timestamp > ?";
								String[] selectionArgs = { lastTimeofUpdate + "" };
								String sortOrder = "contact_last_updated_timestamp desc, contact_id desc";
								Cursor c = PocApplication.appContext
									.getContentResolver()
									.query(ContactsContract.Data.CONTENT_URI,
									projection, selection, selectionArgs,
									sortOrder);
								if(c != null && c.getCount()>0){
									while (c.moveToNext()) {
										String modifiedTimestamp = c.getString(c
											.getColumnIndex("contact_last_updated_timestamp"));
										String user_name = c.getString(c
											.getColumnIndex("display_name"));
										String localNativeContactId = c.getString(c
											.getColumnIndex("contact_id"));
										String impactedMDN = c.getString(c
											.getColumnIndex("data1"));
										// A row whose data1 is over seven characters and is a
										// global number once translated is synced directly; for
										// example "5551234" has seven characters and falls
										// through. Such rows, names included, lead to a query of
										// every data row of the same contact.
										if(impactedMDN!=null && impactedMDN.length()>7 && PhoneNumberUtils.isGlobalPhoneNumber(CCFGeneralUtilAccessor.translateMdn(impactedMDN))){
											impactedMDN = CCFGeneralUtilAccessor.translateMdn(impactedMDN);
											onNativeDBChange(impactedMDN, localNativeContactId);
										}else{
											String phoneNumberWhere = ContactsContract.Data.CONTACT_ID + "=?";
											String[] phoneNumberWhereParameters = new String[]{String.valueOf(localNativeContactId)};
											String[] columns =new String[] {
												ContactsContract.CommonDataKinds.Phone._ID,
												ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
												ContactsContract.CommonDataKinds.Phone.NUMBER,
												ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
												ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
												ContactsContract.CommonDataKinds.Phone.TYPE,
												ContactsContract.CommonDataKinds.Phone.LABEL
											};
											Cursor phoneNumberCursor = PocApplication.appContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
												columns,
												phoneNumberWhere,
												phoneNumberWhereParameters,
												null);
		
											if(phoneNumberCursor!=null && phoneNumberCursor.getCount()>0){
												ccfLogger.logDebug(TAG, "phoneNumberCursor: not null Entry");
												while (phoneNumberCursor.moveToNext()) {
													// "data1" is the column behind Phone.NUMBER; here
													// translation happens before the length check,
													// unlike the direct path.
													impactedMDN = phoneNumberCursor.getString(phoneNumberCursor.getColumnIndex("data1"));
													if(impactedMDN!=null){
														impactedMDN = CCFGeneralUtilAccessor.translateMdn(impactedMDN);
														if(PhoneNumberUtils.isGlobalPhoneNumber(impactedMDN) && impactedMDN.length()>7){
															onNativeDBChange(impactedMDN, localNativeContactId);
														}
													}
												}
											}
											if (phoneNumberCursor != null) {
												phoneNumberCursor.close();
											}
										}
									}
									c.close();
								} else if(c != null && c.getCount() == 0){
									String[] queryParams = new String[]{String.valueOf(lastTimeofUpdate)};
									Cursor del_cursor = PocApplication.appContext.getContentResolver().query(ContactsContract.DeletedContacts.CONTENT_URI,
										new String[] { ContactsContract.DeletedContacts.CONTACT_ID	},
										ContactsContract.DeletedContacts.CONTACT_DELETED_TIMESTAMP + " > ?",
										queryParams,
										null);
									if(del_cursor != null && del_cursor.getCount() > 0){
										ArrayList<String> deletedArrayList = new ArrayList<String>();
										while(del_cursor.moveToNext()){
											String temp = del_cursor.getString(del_cursor.getColumnIndex(ContactsContract.DeletedContacts.CONTACT_ID));
											deletedArrayList.add(temp);
										}
										del_cursor.close();

										if(deletedArrayList.size()>0) {
											HashSet<String> newhashset = new HashSet<String>(deletedArrayList);
											for(String key : newhashset){
												if(key != null && !key.equals("")) {
													// Delete the raw contacts of the deleted contact id
													AddressBookSyncHandler.AddressBookSyncHelper
														.getInstance().deleteRawContactsBySyncId(key);
												}
											}
										}
									}
									if (del_cursor != null) {
										del_cursor.close();
									}
									c.close();
								}
							
						}
					}
				}
			} catch (Exception e) {
				ccfLogger.logDebug(TAG, "Error!", e);
			}
			// Reached on every path except the early return, including an exception or a gap at or
			// under the threshold, so the next callback only looks at changes after this moment.
			lastTimeofUpdate = System.currentTimeMillis();
			CCFGlobalSettingsAPIDelegator.getInstance().setContactsLastUpdateTime(lastTimeofUpdate);
		}
	}
}
