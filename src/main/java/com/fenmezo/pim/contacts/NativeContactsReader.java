/*
 * Reads the device's native phone book into a shared in-memory list of contacts, one entry per
 * usable phone number. loadAllContacts opens two cursors over non-deleted raw contacts, both
 * sorted by raw contact id, and walks them together so each contact's data rows are read in a
 * single forward pass. Numbers are filtered by length, stripped of separators and deduplicated by
 * number plus name. The contactCollection and contactIterator views read the same contacts Vector
 * live, so they reflect whatever the last load left in it.
 */
package com.fenmezo.pim.contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.widget.Toast;

import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.CCFMacroAccessor;
import com.sylenor.apis.ccfLogger;
import com.fenmezo.api.interfaces.IIterator;
import com.zalvidor.waveoncloudMexico.PocApplication;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

public class NativeContactsReader {
	
	private static final String TAG = "NativeContactsReader";
	/**
	 * Shared instance created lazily by getInstance; the constructor stays public, so other
	 * instances can still be made.
	 */
	public static NativeContactsReader instance = null;
	public Context context  = null;
	/**
	 * Holds the loaded NativeContact entries; filled by loadAllContacts and emptied by
	 * clearContacts or contactIterator.reset.
	 */
	public Vector contacts = null;
	public ContentResolver contentResolver = null;
	public Cursor contactListCursor = null;
	public Cursor rawContactDataCursor = null;

	public static NativeContactsReader getInstance() {
		
		if (instance == null) {
			instance = new NativeContactsReader();
		}
		return instance;
	}
	
	public void clearContacts() {
		 
		if (contacts != null)
			contacts.clear();
	}
	
	/**
	 * Needs PocApplication.appContext to be set first, because its content resolver is fetched
	 * here.
	 */
	public NativeContactsReader() {
		 
		context = PocApplication.appContext;;
		contacts = new Vector();
		contentResolver = context.getContentResolver();
		 
	}

	/**
	 * Gets the contact list from Native Phone book
	 * 
	 * @return Cursor over the non-deleted raw contacts, sorted by id
	 * 
	 */
	public final Cursor queryContactCursor()
	{
		 
		try
		{	
			// A null projection asks the provider for every raw contact column, including _ID,
			// which loadAllContacts reads.
			String[] projection = null;
			contactListCursor = null;
			contactListCursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, projection,
					ContactsContract.RawContacts.DELETED + " = 0", null, ContactsContract.RawContacts._ID);
		}
		catch (SecurityException e) {
			Toast.makeText(context, "Contacts Permission in settings is disabled", Toast.LENGTH_SHORT).show();
			ccfLogger.logDebug(TAG, "getContactList SecurityException"+e.toString());
			e.printStackTrace();
		
		}
		catch (RuntimeException e) {

			e.printStackTrace();	
		}
		catch (Error e) {

			e.printStackTrace();
		}
		
		// On a caught failure the field is null, so callers must handle a null
		// cursor.
		return contactListCursor;
	}

			
	/**
	 * Rebuilds the contacts list from scratch and returns the live contactCollection view; the
	 * same view is returned on early exits and on failure, holding whatever was added before the
	 * exit.
	 */
	public synchronized ICollection loadAllContacts() {  


		ccfLogger.logDebug(TAG, "------ loadAllContacts Enter----------");

		try
		{
			contacts.clear();
			int totalNoOfContacts = 0;
						
			Vector  contactNumVector = new  Vector();
			// Holds number+name keys so the same number under the same name is added only once per
			// load.
			HashSet hashSet = new HashSet();
		
			contactListCursor = queryContactCursor();

			
			String[] projection = { ContactsContract.RawContactsEntity.DATA_ID,
													ContactsContract.RawContactsEntity.MIMETYPE,
													ContactsContract.Data.DATA1,
													ContactsContract.Data.DATA2,
													ContactsContract.Data.DATA3,
													ContactsContract.Data.DATA5,
													ContactsContract.Data.IS_PRIMARY,
													ContactsContract.Data.DATA15,
													ContactsContract.RawContacts._ID };
			 

			// Sorted by raw contact id like the contact cursor, so both can be walked forward
			// together; index 8 is the raw contact id, 1 the MIME type and 2 DATA1.
			rawContactDataCursor = contentResolver.query(ContactsContract.RawContactsEntity.CONTENT_URI,
					projection, ContactsContract.RawContacts.DELETED + " = 0", null, ContactsContract.RawContacts._ID);


			if(contactListCursor == null)
			{
				ccfLogger.logDebug(TAG, "loadAllContacts() mContactListCursor is null returning");
				if (rawContactDataCursor != null)
					rawContactDataCursor.close();
				return contactCollection;
			}
			 
			contactListCursor.moveToFirst();
			rawContactDataCursor.moveToFirst();

			try
			{
				if (contactListCursor.getCount() == 0) {
					ccfLogger.logDebug(TAG, "No Contacts in Native Phone Book");
					return contactCollection;
				}

				ccfLogger.logDebug(TAG, "Load all Contacts:BEGIN");

				totalNoOfContacts = contactListCursor.getCount();
				ccfLogger.logDebug(TAG, "totalNoOfContacts = " + totalNoOfContacts);

				for (int i = 0; i < totalNoOfContacts; i++) {

					// get id for contact # i
					int idColumnIndex = contactListCursor.getColumnIndex(ContactsContract.RawContacts._ID);
					String id = contactListCursor.getString(idColumnIndex); // returns contact id i
					
					//Get Data from the Raw Contacts Entity Cursor
					

					
					while (!rawContactDataCursor.getString(8).equals(id)) {
						
						if(rawContactDataCursor.isLast()) {
							break;
						}
						
						rawContactDataCursor.moveToNext();
					}
					
					
					
				
					
					// Reset for each contact, so a contact without a name row never takes the
					// previous contact's name.
					String name = null;
					
					
					while (rawContactDataCursor.getString(8).equals(id)) 
					{
						
						// Rows with a null data id carry no data, so they are skipped.
						if(rawContactDataCursor.isNull(0)) {
							
							
							if(rawContactDataCursor.isLast()) {
								break;
							}
							rawContactDataCursor.moveToNext();
							continue;
						}
						
						String mimeType = rawContactDataCursor.getString(1);
						String phoneNumber = rawContactDataCursor.getString(2);
						String photoBLOB = rawContactDataCursor.getString(3);
						
						// For a name row DATA1 is the display name, for a phone row it is the
						// number.
						if(mimeType.equals(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)) {
							
							if(rawContactDataCursor.getString(2) != null) {
								name = rawContactDataCursor.getString(2);
								//grab the name in the cursor
							}
							 
						} else if((phoneNumber!=null && !phoneNumber.equals(""))&& mimeType.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
							
							
							contactNumVector.add(phoneNumber);
							
						} 
						if(rawContactDataCursor.isLast()) {
							break;
						}

						rawContactDataCursor.moveToNext();

					} 
					
					for (int l = 0; l < contactNumVector.size(); l++) {

						String num = (String) (contactNumVector.elementAt(l));
						NativeContact c2 = new NativeContact();
						
						
						if(num != null)
						{
							// numbers with '*' may be shorter when star codes are enabled
							if (num.contains("*") && CCFMacroAccessor.isStarCodeSupported()
									&& CCFGlobalSettingsAPIDelegator.getInstance().getAgentE3() == 1) {
								if (num.length() > 20 || num.length() < 2)
									continue;
							} else {
								if (num.length() > 18 || num.length() < 7)
									continue;
							}

							NativeContactMember m = new NativeContactMember();

							// For example, "+1 (555) 123-4567" (length 17 passes) becomes
							// "+15551234567".
							num = num.replace(" ", "");
							num = num.replace("(", "");
							num = num.replace(")", "");
							num = num.replace("-", "");
							num = num.replace("/", "");
							num = num.replace(".", "");



							m.setPhoneNumber(num);

							boolean doesContactExist = false;
							
							String phoneNumAndContactNameStr = num + name;
							
							// HashSet.add returns true only for a new key, so a repeated
							// number+name pair is built but never added.
							doesContactExist = hashSet.add(phoneNumAndContactNameStr);
														
							c2.addMember(m);
							
							if (name != null  && !name.equals(" ")) {		
								c2.setName(name);
							} else {
								c2.setName("");
							}
						
							// The contact stores the raw contact id here, while the member holds
							// the cleaned number.
							c2.setPhoneNumber(id);

							if (contacts != null && doesContactExist)
									contacts.add(c2);
						}
					}
					// Cleared so the next contact does not reuse this contact's numbers.
					contactNumVector.clear();
					contactListCursor.moveToNext();
				} // for(int i=0;i<totalNoOfContacts;i++)
				
				ccfLogger.logDebug(TAG, "Load all Contacts:END = " + contacts.size());
				
				rawContactDataCursor.close();
				contactListCursor.close();
				hashSet.clear();
			} // try
			 
			catch (Exception e)
			{
				ccfLogger.logDebug(TAG," Generic Exception in Load All Contacts in Pim Wrapper ....." + e.toString());
				rawContactDataCursor.close();
				contactListCursor.close();
			}
			 
			finally {
				
				/**
				 * Close the cursors in any case
				 */
				ccfLogger.logDebug(TAG," In finally block closing the cursors if not closed");
				// Any cursor still open after an early return or failure is closed here.
				if (rawContactDataCursor != null && !rawContactDataCursor.isClosed()) {

					rawContactDataCursor.close();
				}
				if (contactListCursor != null && !contactListCursor.isClosed()) {

					contactListCursor.close();
				}

			}
			ccfLogger.logDebug(TAG, "------ loadAllContacts Exit----------");
			

		} // try loadAllContact
		catch (Exception exp)
		{
			 
			ccfLogger.logDebug(TAG," Generic Exception in Load All Contacts in Pim Wrapper ....." + exp.toString());
			exp.printStackTrace();
			
		}
		return contactCollection;


	}

	/**
	 * Read-only view over the contacts Vector; an index at or past the size yields null.
	 */
	public final ICollection contactCollection = new ICollection() {

		// return selected contact object.
		@Override
		public Object getItem(int index) {
			if ((null != contacts) && index < contacts.size()) {
				return contacts.get(index);
			}

			return null;
		}

		@Override
		public int size() {
			if (null != contacts) {
				return contacts.size();
			}
			return 0;
		}
	};

	/**
	 * reset empties the shared contacts list, the same one contactCollection reads.
	 */
	public final IIterator contactIterator = new IIterator() {
		// clear the contact list
		@Override
		public void reset() {
			if (null != contacts) {
				contacts.clear();
			}
		}

		// advances a fresh iterator over the contacts; always returns null
		@Override
		public Object getNext() {
			if (null != contacts) {
				Iterator iter = contacts.iterator();
				iter.next();
			}
			return null;
		}

		// queries a fresh iterator over the contacts; always returns false
		@Override
		public boolean hasNext() {
			if (null != contacts) {
				Iterator iter = contacts.iterator();
				iter.hasNext();
			}
			return false;
		}
	};

}
