/*
 * Mirrors selected phone contacts into the app's own contacts account through the Android contacts
 * provider, and removes them again. One shared instance serves all calls, and it needs a Context
 * from setContext first; the contact operations are synchronized on that instance. Adding resolves
 * a number to a native contact id through up to three phone lookups, skips numbers already
 * mirrored, then inserts a raw contact with name and profile data rows. Removal resolves the
 * number the same way, then deletes app-account raw contacts by contact id or, for SIM contacts,
 * by the id kept in SYNC3. The sync methods drive these calls from a map of numbers, and they act
 * only while the global UI state equals its constant.
 */
package com.fenmezo.pim.contacts;

import android.accounts.Account;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;

import com.sylenor.apis.CCFConstantsAccessor;
import com.sylenor.apis.CCFGeneralUtilAccessor;
import com.sylenor.apis.CCFGenericDerivedAPIDelegator;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.ccfLogger;
import com.fenmezo.api.CCFMDNUtil;
import com.zalvidor.waveoncloudMexico.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * AddressBookSyncHandler class manages local JAVA address book 
 * 
 */
 
public class AddressBookSyncHandler {

	/**
	 * Application context used for every content resolver call; it must be set through setContext
	 * before any contact operation runs.
	 */
	public Context context = null;
	/**
	 * Private, so the only instance is the one held by AddressBookSyncHelper.
	 */
	private
	AddressBookSyncHandler()
	{

	}
	
	public static class AddressBookSyncHelper
	{
		/**
		 * Created when AddressBookSyncHelper is first initialized, so getInstance always returns
		 * this same object.
		 */
		public static final AddressBookSyncHandler instance = new AddressBookSyncHandler();
		
		public static AddressBookSyncHandler getInstance()
		{
			return instance;
		}
	}
	
	/**
	 * This method manages java address book.
	 * It adds or removes a JAVA POC address book 
	 * contact based on incoming parameters.
	 * 
	 * @param account account the raw contact is created in
	 * @param displayName not used
	 * @param number phone number of the contact
	 * @param isPocAccExist value stored as sync1 and profile data1
	 * 
	 */
	public synchronized void addOrDeleteContact(Account account, String displayName,String number,String isPocAccExist){
		
		ccfLogger.logDebug(" com.fenmezo.pim.contacts.AddressBookSyncHandler", "Entering addOrDeleteContact()");
		Cursor contactCursor = null;
		Cursor cur = null;
		try{			
				
			ContentResolver cr = this.context.getContentResolver();
			Uri uri = null;
			
			// Up to three lookups are made, each only if the one before it found no rows. The
			// first uses the number as given, the second drops its first getMdn().length()+1
			// characters, and the third puts a zero before that remainder. For example, a
			// 3-character MDN turns 1234567890 into 567890 and then into 0567890.
			uri = ContactsContract.PhoneLookup.CONTENT_FILTER_URI;
			Uri uri1 = Uri.withAppendedPath(uri, Uri.encode(number));
			String[] projection = new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME,ContactsContract.PhoneLookup._ID};
			contactCursor = cr.query(uri1, projection, "deleted = 0", null,null);
			
			// A null cursor from the first lookup ends the method with no change.
			if(contactCursor == null){
				return;
			}
			if(contactCursor.getCount() ==0)
			{
				contactCursor.close();
				// If number is not longer than getMdn().length(), substring throws and the outer
				// catch only logs it.
				Uri uri2 = Uri.withAppendedPath(uri, Uri.encode(number.substring(CCFMDNUtil.getInstance().getMdn().length()+1)));
				contactCursor = cr.query(uri2, projection,"deleted = 0", null, null);
			}

			String name1 = null;
			String id1 = null;
			if(contactCursor.getCount() ==0)
			{
				contactCursor.close();
				// number itself is rewritten here, so the zero-prefixed form is what the checks
				// below compare and what SYNC2 and the profile row store.
				number="0"+number.substring(CCFMDNUtil.getInstance().getMdn().length()+1);
				Uri uri3 = Uri.withAppendedPath(uri, Uri.encode(number));
				contactCursor = cr.query(uri3, projection,"deleted = 0", null, null);
			}
				
			while(contactCursor.moveToNext()){
			//Take the first entry with a non-empty id
				name1 = contactCursor.getString(contactCursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
				
				id1 = contactCursor.getString(contactCursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));

				if(id1 != null && !id1.equals(""))
				break;
			}
			contactCursor.close();
			
			// Without a native contact id there is nothing to link to, so no rows are added.
			if(id1 == null || id1.equals("")){
				return;
			}
				
			String where = "";
			String accountType = "";
			
			Uri dataUri = ContactsContract.Data.CONTENT_URI;
			String[] projection2 = new String[] { RawContacts.ACCOUNT_TYPE };
			// Reads the account type of each data row of the native contact; the last row read
			// wins.
			Cursor dataCursor = cr.query(dataUri, projection2, "contact_id=?", new String[]{id1} , null);
			if(dataCursor != null)
			{
				if (dataCursor.getCount() > 0) 
				{
					while(dataCursor.moveToNext()){
						accountType = dataCursor.getString(dataCursor.getColumnIndex(RawContacts.ACCOUNT_TYPE));
					}
				}	
				dataCursor.close();
			}
				
			// Data URI carrying the app account's name and type as query parameters, which the
			// contacts provider uses to limit results to that account; both checks below query
			// through it.
			uri = ContactsContract.Data.CONTENT_URI.buildUpon()
					  .appendQueryParameter(RawContacts.ACCOUNT_NAME, AccountGeneral.accountName)
					  .appendQueryParameter(RawContacts.ACCOUNT_TYPE, "com.fenmezo.ptt.auth_example")
					  .build();
			
			// For a SIM contact the app row is found by the number kept in SYNC2; any match means
			// the number is already mirrored and nothing is added.
			if(accountType != null && accountType.equals("SIM")){
				projection = new String[] {ContactsContract.Data.DATA2,ContactsContract.Data.DATA4, ContactsContract.Data.RAW_CONTACT_ID,ContactsContract.Data.CONTACT_ID};
				where = RawContacts.SYNC2 +"=?";
				cur = cr.query(uri, projection, where, new String[]{String.valueOf(number)}, null);
				if(cur != null && cur.getCount() > 0){
					cur.close();
					return;
				}
			}	
			else
			{
				// Otherwise the app account's data rows under the native contact id are checked. A
				// row whose DATA2, mapped through lookupMdn and getPreference, equals number means
				// the entry is current.
				projection = new String[] {ContactsContract.Data.DATA2,ContactsContract.Data.DATA4, ContactsContract.Data.RAW_CONTACT_ID,ContactsContract.Data.CONTACT_ID};
				where = ContactsContract.Data.CONTACT_ID+"=?";
				cur = cr.query(uri, projection, where, new String[]{id1}, null);
				if( cur != null){
					if (cur.getCount() > 0) {
						while(cur.moveToNext()){
							String phoneNumber1 = cur.getString(cur.getColumnIndex(ContactsContract.Data.DATA2));
						
							if(number.equals(CCFGlobalSettingsAPIDelegator.getInstance().getPreference(CCFMDNUtil.getInstance().lookupMdn(phoneNumber1))))
							{	
								cur.close();
								return;
							}
						}
						cur.close();
						// No matching number: remove the stale entry and add it again below
						deleteRawContact(number,id1);
					}
					else{
						
						where = RawContacts.SYNC2 +"=?";
						cur.close();
						// With no rows under the contact id, this falls back to matching SYNC2
						// against number, as the SIM branch does.
						cur = cr.query(uri, projection, where, new String[]{String.valueOf(number)}, null);
						if (cur.getCount() > 0) {
							cur.close();
							return;
						}
					}
				}
			}
			
			if(cur != null)
			cur.close();
			
			//Add entry
			ArrayList<ContentProviderOperation> opList = new ArrayList<ContentProviderOperation>();
			// The raw contact is inserted in its own batch so that its new id can be parsed from
			// the result URI before the data rows that reference it are built.
			ContentProviderOperation.Builder rawContactBuilder = ContentProviderOperation.newInsert(RawContacts.CONTENT_URI);
			rawContactBuilder.withValue(RawContacts.ACCOUNT_NAME, account.name);
			rawContactBuilder.withValue(RawContacts.ACCOUNT_TYPE, account.type);
			// SYNC1 keeps isPocAccExist, SYNC2 the looked-up number and SYNC3 the native contact
			// id, which deleteRawContactsBySyncId later matches.
			rawContactBuilder.withValue(RawContacts.SYNC1, isPocAccExist);
			rawContactBuilder.withValue(RawContacts.SYNC2, number);
			rawContactBuilder.withValue(RawContacts.SYNC3, id1);
			opList.add(rawContactBuilder.build());
			
			long rawContactId = 0L;
			try{
				rawContactId = ContentUris.parseId(cr.applyBatch(ContactsContract.AUTHORITY, opList)[0].uri);
				// Emptied so the list can be reused for the second batch.
				opList.clear();
			}
			catch(RemoteException e){
				ccfLogger.logDebug(" com.fenmezo.pim.contacts.AddressBookSyncHandler", "addOrDeleteContact 1:"+e.getMessage());
			}
			catch(OperationApplicationException e){
				ccfLogger.logDebug(" com.fenmezo.pim.contacts.AddressBookSyncHandler", "addOrDeleteContact 2:"+e.getMessage());
			}
			
			// The second batch holds a Settings row that makes ungrouped contacts of the account
			// visible, a structured name row and a custom profile row, all applied together.
			opList.add(ContentProviderOperation.newInsert(ContactsContract.Settings.CONTENT_URI)
					.withValue(ContactsContract.Settings.ACCOUNT_NAME, account.name)
					.withValue(ContactsContract.Settings.ACCOUNT_TYPE, account.type)
					.withValue(ContactsContract.Settings.UNGROUPED_VISIBLE, Boolean.TRUE).build());
			
			Uri insertUri = ContactsContract.Data.CONTENT_URI;
			// Data rows reference the raw contact through this id narrowed to int.
			int rawId = (int) rawContactId;
			
			ContentProviderOperation.Builder nameBuilder = ContentProviderOperation.newInsert(insertUri);
			nameBuilder.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawId);
			nameBuilder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
			nameBuilder.withValue(ContactsContract.Data.DATA1, name1);
			opList.add(nameBuilder.build());
			
			ContentProviderOperation.Builder profileBuilder = ContentProviderOperation.newInsert(insertUri);
			profileBuilder.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawId);
			// Custom profile row: DATA1 holds isPocAccExist, DATA2 the number, DATA3 the app name
			// string and DATA4 the native display name.
			profileBuilder.withValue(ContactsContract.Data.MIMETYPE, "vnd.android.cursor.item/com.fenmezo.ptt.profile");
			profileBuilder.withValue(ContactsContract.Data.DATA1, isPocAccExist);
			profileBuilder.withValue(ContactsContract.Data.DATA4, name1);
			profileBuilder.withValue(ContactsContract.Data.DATA2, number);
			profileBuilder.withValue(ContactsContract.Data.DATA3, context.getString(R.string.str_app_name));
			opList.add(profileBuilder.build());
			
			try{
				cr.applyBatch(ContactsContract.AUTHORITY, opList);
			}
			catch(Exception e){
				ccfLogger.logDebug(" com.fenmezo.pim.contacts.AddressBookSyncHandler", "Something went wrong during creation! "+e);
				e.printStackTrace();
			}
			
		} 
		catch(Exception  e){
			ccfLogger.logDebug(" com.fenmezo.pim.contacts.AddressBookSyncHandler", e.getMessage());
		}		
		finally
		{	
			// Either cursor may still be open if an exception left the try block early.
			if(contactCursor != null && !contactCursor.isClosed())
				contactCursor.close();
			if(cur != null && !cur.isClosed())
				cur.close();
		}
	}

	
	
		/**
		 * To Delete all contacts of POC native address book.
		 * It deletes only contacts of the POC account.
		 */
	public synchronized void deleteAllRawContacts(){
			
		// NativeContactHandler.IS_UI_DATA_QUERY is raised while the delete runs and lowered once
		// the batch has been applied.
		NativeContactHandler.IS_UI_DATA_QUERY = true;
		try{			
			ccfLogger.logDebug(" com.fenmezo.pim.contacts.AddressBookSyncHandler","------Entering deleteAllRawContacts()-------");
			ContentResolver cr = context.getContentResolver();
			
			ArrayList<ContentProviderOperation> opList = new ArrayList<ContentProviderOperation>();
			// CALLER_IS_SYNCADAPTER=true makes the provider remove the rows outright instead of
			// only flagging them deleted; the selection limits this to the app's account name and
			// type.
			opList.add(ContentProviderOperation.newDelete(RawContacts.CONTENT_URI.buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build())
			.withSelection(RawContacts.ACCOUNT_NAME + " = ? AND "+RawContacts.ACCOUNT_TYPE + " = ?",new String[] {AccountGeneral.accountName , "com.fenmezo.ptt.auth_example"})
			.build());
			cr.applyBatch(ContactsContract.AUTHORITY, opList);
			
			ccfLogger.logDebug(" com.fenmezo.pim.contacts.AddressBookSyncHandler","------Exiting deleteAllRawContacts() -------"+AccountGeneral.accountName);

			NativeContactHandler.IS_UI_DATA_QUERY = false;
		}
		catch(Exception e){
			ccfLogger.logDebug(" com.fenmezo.pim.contacts.AddressBookSyncHandler",e.getMessage());
		}	
	}	
	
		/**
		 * To Delete a contact of POC native address book based on phoneNumber.
		 * 
		 * @param phoneNumber
		 */
	public synchronized void deleteContact(String phoneNumber){

		try{		

			// A "tel:+" prefix is dropped, so "tel:+15551234" becomes "15551234"; a "tel:" without
			// the plus passes through unchanged. Any exception, including one from a null number,
			// is only logged.
			if(phoneNumber.contains("tel:"))
			phoneNumber	=  phoneNumber.replace("tel:+", "");
			
			deleteFromRawContact(phoneNumber);
		}
		catch(Exception e){
			ccfLogger.logDebug(" com.fenmezo.pim.contacts.AddressBookSyncHandler",e.getMessage());
		}
	}
		/**
	 	* To Delete a contact of POC native address book based on phoneNumber.	
	 	*/
		public final synchronized void deleteFromRawContact(String number)
		{
			Cursor contactCursor =null;
			try{

				ContentResolver cr = this.context.getContentResolver();
				String phoneNumber = number;
				
				Uri uri = ContactsContract.PhoneLookup.CONTENT_FILTER_URI;
				Uri uri1 = Uri.withAppendedPath(uri, Uri.encode(number));
				String[] projection = new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME,ContactsContract.PhoneLookup._ID};

				// The same three lookups as in addOrDeleteContact, ending on the first one that
				// returns rows.
				contactCursor = cr.query(uri1, projection, "deleted = 0", null,null);
				if(contactCursor.getCount() ==0)
				{
					contactCursor.close();
					ccfLogger.logDebug(" com.fenmezo.pim.contacts.AddressBookSyncHandler","Native DB cursor count is 0");
					Uri uri2 = Uri.withAppendedPath(uri, Uri.encode(number.substring(CCFMDNUtil.getInstance().getMdn().length()+1)));
					contactCursor = cr.query(uri2, projection,"deleted = 0", null, null);
				}
				if(contactCursor.getCount() ==0)
				{
					contactCursor.close();
					ccfLogger.logDebug(" com.fenmezo.pim.contacts.AddressBookSyncHandler","Native DB cursor count is 0 ,adding zero before number and query");
					phoneNumber="0"+number.substring(CCFMDNUtil.getInstance().getMdn().length()+1);
					Uri uri3 = Uri.withAppendedPath(uri, Uri.encode(phoneNumber));
					contactCursor = cr.query(uri3, projection,"deleted = 0", null, null);
				}
				
				String id=null;
				
				if(contactCursor !=null){
					while(contactCursor.moveToNext()){
					//Take the first entry with a non-empty id
						contactCursor.getString(contactCursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
						id = contactCursor.getString(contactCursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
					
						if(id != null && !id.equals("")){
						break;
						}
					}
					contactCursor.close();
					// Nothing is deleted when no lookup row carried an id.
					if(id != null && !id.equals("")){
						deleteRawContact(phoneNumber,id);
					}	
				}
			}
			catch(Exception e){
				ccfLogger.logDebug(" com.fenmezo.pim.contacts.AddressBookSyncHandler","Exception deleteFromRawContact: "+e.getMessage());
			}	
			finally
			{
				if(contactCursor != null)
				contactCursor.close();
			}
		}
		
		/**
	 	* To Delete a contact of POC native address book based on contactId.	
	 	*/
			public final synchronized void deleteRawContact(String number,String id)
			{
				ContentResolver cr = context.getContentResolver();
				try{			
					ArrayList<ContentProviderOperation> opList = new ArrayList<ContentProviderOperation>();
					
					// A null id leaves every row untouched.
					if(id != null)
					{	
						String accountType = "";
						Uri dataUri = ContactsContract.Data.CONTENT_URI;
						String[] projection2 = new String[] { RawContacts.ACCOUNT_TYPE };
						// The account type is taken from the last data row of the contact, as in
						// addOrDeleteContact.
						Cursor dataCursor = cr.query(dataUri, projection2, "contact_id=?", new String[]{id} , null);
						if(dataCursor != null)
						{
							if (dataCursor.getCount() > 0) 
							{
								while(dataCursor.moveToNext()){
									accountType = dataCursor.getString(dataCursor.getColumnIndex(RawContacts.ACCOUNT_TYPE));
								}
							}	
							dataCursor.close();
						}
						
						// SIM contacts are removed through SYNC3, where addOrDeleteContact stored
						// the native contact id; other contacts are removed by CONTACT_ID, limited
						// to the app account.
						if("SIM".equals(accountType))
						{
							deleteRawContactsBySyncId(id);
						}
						else
						{
							opList.add(ContentProviderOperation.newDelete(RawContacts.CONTENT_URI.buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build())
							.withSelection(ContactsContract.RawContacts.CONTACT_ID +" = ? AND "+RawContacts.ACCOUNT_NAME + " = ? AND "+ RawContacts.ACCOUNT_TYPE + " = ?",new String[] {id, AccountGeneral.accountName , "com.fenmezo.ptt.auth_example"})
							.build());
							cr.applyBatch(ContactsContract.AUTHORITY, opList);
						}
					}
					
				}
				catch(Exception e){
					ccfLogger.logDebug(" com.fenmezo.pim.contacts.AddressBookSyncHandler","Execption deleteFromRawContact 1:"+e.getMessage());
				}
			}
			
		/**
		 * syncId is compared with SYNC3, which addOrDeleteContact fills with the native
		 * contact id.
		 */
		public synchronized void  deleteRawContactsBySyncId(String syncId){
	
			try{		
				ContentResolver cr = context.getContentResolver();
				ArrayList<ContentProviderOperation> opList = new ArrayList<ContentProviderOperation>();						
					// Only raw contacts of the app account whose SYNC3 equals syncId are removed,
					// and as a sync adapter, so they are deleted outright.
					opList.add(ContentProviderOperation.newDelete(RawContacts.CONTENT_URI.buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build())
					.withSelection(RawContacts.SYNC3 +" = ? AND "+RawContacts.ACCOUNT_NAME + " = ? AND "+ RawContacts.ACCOUNT_TYPE + " = ?",new String[] {syncId, AccountGeneral.accountName , "com.fenmezo.ptt.auth_example"})
					.build());
				cr.applyBatch(ContactsContract.AUTHORITY, opList);
			}
			catch(Exception e){
				ccfLogger.logDebug(" com.fenmezo.pim.contacts.AddressBookSyncHandler",e.getMessage());
			}	
		}




		/**
		 * To Set applications native context.
		 * @param appCtx
		 */

		public void setContext(Context appCtx) {
			context = appCtx;
		}	


		/**
		 * This method is used to sync native and pushtotalk( POC ) address book.  
		 * It adds or removes a POC address book contact if only POC number is found.
		 *   
		 * @param newPhoneNumber
		 * @param name contact id used when the contact is removed
		 */
	  	public synchronized void syncContact(String newPhoneNumber,String name){
						
				ccfLogger.logDebug(" com.fenmezo.pim.contacts.AddressBookSyncHandler","Entering syncPOCContacts");		
			
				// Does nothing unless the UI state equals getConstant().
				if(CCFGlobalSettingsAPIDelegator.getInstance().getUiState() != CCFGlobalSettingsAPIDelegator.getInstance().getConstant()){
					return;
				}
						
				// The number is mapped through lookupMdn and then getPreference, and the result is
				// looked up as a key of the contacts map.
				String phoneNumber = CCFGlobalSettingsAPIDelegator.getInstance().getPreference(CCFMDNUtil.getInstance().lookupMdn(newPhoneNumber));
			
				if(CCFGenericDerivedAPIDelegator.getDerivedInstance().getContactsMap().containsKey(phoneNumber)){			
						
					Account account = new Account(AccountGeneral.accountName, "com.fenmezo.ptt.auth_example");
					// The mapped number is passed as both displayName and number, and the account
					// name serves as the isPocAccExist value stored in SYNC1 and in profile DATA1.
					addOrDeleteContact(account,phoneNumber,phoneNumber,AccountGeneral.accountName);		
				}
				else{		
					// For a number not in the contacts map, name is handed over as the native
					// contact id to delete by.
					deleteRawContact(newPhoneNumber,name);
				}
				
				ccfLogger.logDebug(" com.fenmezo.pim.contacts.AddressBookSyncHandler","Exit syncPOCContacts");
			}
	  
	  /**
	   * After login iterates all contacts of poc address book.
	   * If a contact is not present in native address book, it deletes contact else keep it.
	   * 
	   * @param strArray
	   * @param syncWithNativeCont
	   */
	  public synchronized void syncAllContacts(ConcurrentHashMap strArray,boolean syncWithNativeCont)
	  {
			
		if(CCFGlobalSettingsAPIDelegator.getInstance().getUiState() != CCFGlobalSettingsAPIDelegator.getInstance().getConstant()){
			return;
		}

		ccfLogger.logDebug(" com.fenmezo.pim.contacts.AddressBookSyncHandler","Entering addOrDeleteContact");
		Account account = new Account(AccountGeneral.accountName, "com.fenmezo.ptt.auth_example");
			
			// With syncWithNativeCont set, native contacts whose numbers are not keys of strArray
			// are pruned first, before the adding loop.
			if(syncWithNativeCont){
				ccfLogger.logDebug(" com.fenmezo.pim.contacts.AddressBookSyncHandler","Calling syncPOCContacts");
				syncNativeContacts(strArray);
			}
			Iterator itr = strArray.keySet().iterator();
			while(itr.hasNext())
			{
				String number = (String)itr.next();
				ccfLogger.logDebug(" com.fenmezo.pim.contacts.AddressBookSyncHandler", "Native Contact number is: "+CCFGeneralUtilAccessor.formatLogMessage(CCFConstantsAccessor.getMdnTagName(), number));

				// Each key goes in as displayName and its map value as the number to look up and
				// store. A key or value that is not a String throws ClassCastException, which this
				// method does not catch.
				addOrDeleteContact(account,number,(String)strArray.get(number),AccountGeneral.accountName);
			}
	    }

		
		/**
		 * Deletes the mirrored entry of each native contact member whose mapped number is not a
		 * key of pocArrList; any exception is only logged.
		 */
		public synchronized void syncNativeContacts(ConcurrentHashMap pocArrList)
		{		
			try{			
				ccfLogger.logDebug(" com.fenmezo.pim.contacts.AddressBookSyncHandler","------Entering syncPOCContacts----------");
				NativeContactsReader m_NativeContactsReader = NativeContactsReader.getInstance();
				ICollection contactsCollection = m_NativeContactsReader.loadAllContacts();
				ccfLogger.logDebug(" com.fenmezo.pim.contacts.AddressBookSyncHandler","---contactsCollection.Size()"+contactsCollection.size());
				if(contactsCollection.size() >0)
				{
					if(pocArrList !=null){

						for(int i = 0; i < contactsCollection.size();i++){

							INativeContact nativeContact = (INativeContact)contactsCollection.getItem(i);

							// iterator() is called afresh on every step, so the loop advances only
							// because ContactMembersCollection hands back one shared iterator each
							// time.
							while(nativeContact.getMembers().iterator().hasNext()){

								// Each member number is mapped through lookupMdn and
								// getPreference, the same form that syncContact checks against the
								// contacts map.
								String tempPoc = CCFGlobalSettingsAPIDelegator.getInstance().getPreference(CCFMDNUtil.getInstance().lookupMdn(((INativeContactMember)nativeContact.getMembers().iterator().getNext()).getNumber()));
								if(!pocArrList.containsKey(tempPoc))
								{
									deleteFromRawContact(tempPoc);
								}	 
							}
						}	
					}
				}
				ccfLogger.logDebug(" com.fenmezo.pim.contacts.AddressBookSyncHandler","------Exiting syncPOCContacts----------");
			}
			catch(Exception e){
				ccfLogger.logDebug(" com.fenmezo.pim.contacts.AddressBookSyncHandler",e.getMessage());
			}
		}	
	}
