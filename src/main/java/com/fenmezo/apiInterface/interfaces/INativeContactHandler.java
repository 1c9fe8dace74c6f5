/*
 * Operations on the device address book, implemented by the handler AppInterface loads
 * reflectively and registers under ENUM_NATIVE_CONTACT_INTERFACE. Contact changes are passed as
 * ConcurrentHashMap instances, with flags that choose deletion or the clearing of existing native
 * contacts. A sync account can be created and the POC account deleted.
 */
package com.fenmezo.apiInterface.interfaces;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

public interface INativeContactHandler {
	public void setApplicationContext(Context appContext);
	public void fetchNativeContacts();
	public void stopNativeContactThreadExecutorService();
	public void setRawContactsRemovalRequired(boolean isRawContactsRequired);
	public void unRegisterContentObserver(Context appContext);
	void addOrDeleteContact(ConcurrentHashMap<String, String> addrBkContactMap, boolean isDeleteFlag);
    public void addNativeContactwithDelay(ConcurrentHashMap<String, String> addrBkContactMap,boolean isClearNativeContacts);
    public void createNativeSyncAccount();
    public void deletePOCAccount();
    public void deleteAddressBook(ConcurrentHashMap<String, String> addrBkContactMap);
}
