/*
 * Passes native-contact events from the core to the app's native contact handler rather than to
 * the page. The singleton registers as listener only when the pocAccountSyncEnabled feature bit is
 * set at construction. Each callback fetches the handler afresh from AppInterface and does nothing
 * when none is available.
 */
package com.fenmezo.jscallbacks;

import com.sylenor.apis.CCFGenericDerivedAPIDelegator;
import com.sylenor.apis.ICCFNativeContactDerivedCallbackListener;
import com.sylenor.enums.EnumOperationFenmezoApp;
import com.fenmezo.apiInterface.AppInterface;
import com.fenmezo.apiInterface.EnumAppInterfaceUI;
import com.fenmezo.apiInterface.interfaces.INativeContactHandler;
import com.zalvidor.waveoncloudMexico.utils.AppFeatureBit;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class NativeContactCB implements ICCFNativeContactDerivedCallbackListener {

	public static NativeContactCB instance = null;

	public NativeContactCB() {
		// The bit is read once. Because getInstance caches the object, a bit that turns true later
		// does not register the listener.
		if (AppFeatureBit.getInstance().pocAccountSyncEnabled)
			CCFGenericDerivedAPIDelegator.getDerivedInstance().setNativeContactCallbackListener(this);
	}

	public static NativeContactCB getInstance() {
		if (instance == null)
			instance = new NativeContactCB();//NOSONAR
		return instance;
	}

	@Override
	public void onNativeContactOperation(EnumOperationFenmezoApp eOperation, ConcurrentHashMap addressBook) {
		INativeContactHandler nativeContactHandler = (INativeContactHandler) AppInterface.getInstance().getInterface(EnumAppInterfaceUI.ENUM_NATIVE_CONTACT_INTERFACE);
		if (nativeContactHandler != null) {
			// ADD_CONTACT and SYNC_END both go to addOrDeleteContact and differ only in the flag,
			// false versus true. ALL_REG_SUCCESS uses the delayed add and DELETE_CONTACT removes
			// the address book; any other operation is ignored.
			switch (eOperation) {
			case ENUM_OPERATION_ADD_CONTACT:
				nativeContactHandler.addOrDeleteContact(addressBook, false);
				break;
			case ENUM_OPERATION_SYNC_END:
				nativeContactHandler.addOrDeleteContact(addressBook, true);
				break;
			case ENUM_OPERATION_ALL_REG_SUCCESS:
				nativeContactHandler.addNativeContactwithDelay(addressBook, true);
				break;
			case ENUM_OPERATION_DELETE_CONTACT:
				nativeContactHandler.deleteAddressBook(addressBook);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onStopNativeContact() {
		INativeContactHandler nativeContactHandler = (INativeContactHandler) AppInterface.getInstance().getInterface(EnumAppInterfaceUI.ENUM_NATIVE_CONTACT_INTERFACE);
		if (nativeContactHandler != null) {
			nativeContactHandler.stopNativeContactThreadExecutorService();
		}
	}

	@Override
	public void onCreateNativeSyncAccount(JSONObject accountParams) {
		INativeContactHandler nativeContactHandler = (INativeContactHandler) AppInterface.getInstance().getInterface(EnumAppInterfaceUI.ENUM_NATIVE_CONTACT_INTERFACE);
		if (nativeContactHandler != null) {
			// accountParams is not read; the handler is asked to create the account with no
			// arguments.
			nativeContactHandler.createNativeSyncAccount();
		}
	}

	@Override
	public void onDeletePocAccount() {
		INativeContactHandler nativeContactHandler = (INativeContactHandler) AppInterface.getInstance().getInterface(EnumAppInterfaceUI.ENUM_NATIVE_CONTACT_INTERFACE);
		if (nativeContactHandler != null) {
			nativeContactHandler.deletePOCAccount();
		}

	}

	@Override
	public void onRawContactsRemovalRequired(JSONObject support) {
		INativeContactHandler nativeContactHandler = (INativeContactHandler) AppInterface.getInstance().getInterface(EnumAppInterfaceUI.ENUM_NATIVE_CONTACT_INTERFACE);
		if (nativeContactHandler != null) {
			// The support object is not inspected, so every call sets the flag to true.
			nativeContactHandler.setRawContactsRemovalRequired(true);
		}
	}
}
