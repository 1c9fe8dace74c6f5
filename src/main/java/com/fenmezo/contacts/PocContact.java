/*
 * Holds one address-book contact's fields, inherited from PoCAddressBookEntryDataHolder, plus a
 * privilege and a member type, and exposes them through IPoCContact. String setters ignore null
 * and store a new String copy, so a null argument keeps the previous value. Avatar and colour come
 * from the colour database helper, keyed by phone number, and fall back to POCMisc defaults when
 * that interface isn't registered.
 */
package com.fenmezo.contacts;

import com.sylenor.enums.EnumMemberPrivilege;
import com.sylenor.enums.EnumMemberType;
import com.sylenor.enums.EnumPresence;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IImageColorDBHelper;
import com.fenmezo.api.interfaces.IPoCContact;
import com.fenmezo.internal.PoCAddressBookEntryDataHolder;
import com.fenmezo.ui.util.POCMisc;
import com.test.TestPresenceGetter;

/**
 * This class provides information of the contact.
 * 
 */
public class PocContact extends PoCAddressBookEntryDataHolder implements IPoCContact {
	/**
	 * will hold PoC Contact's privilege.
	 */
	public EnumMemberPrivilege privilege;

	/**
	 * will hold PoC Contact's MemberType.
	 */
	public EnumMemberType memberType;


	/**
	 * Creates an instance of the class.
	 */
	public PocContact() {
		super() ;
		// New contacts start with normal privilege and a public-subscription member type.
		// setMemberType can change the member type; privilege has no setter here and is changed
		// only through its public field.
		privilege = EnumMemberPrivilege.ENUM_PRIVILEGE_NORMAL ;
		memberType = EnumMemberType.ENUM_PUBLIC_SUBSCRIPTION ;
	}

	/**
	 * Sets the member type property of the contact.
	 * 
	 * @param type
	 *            : Member Type
	 */
	public void setMemberType(EnumMemberType type) {
		memberType = type;
	}

	@Override
	public EnumMemberType getMemberType() {
		return memberType;
	}

	@Override
	public EnumMemberPrivilege getPrivilegeType() {
		return privilege;
	}

	@Override
	public String getNumber() {
		return phoneNumber;
	}
	@Override
	public boolean isOnline() {
		return favorite;
	}

	@Override
	public long getAvatar() {
        // The helper is looked up on every call rather than cached, so a helper registered later
        // is picked up. With no helper, the default avatar is returned.
        IImageColorDBHelper ifaceObj = (IImageColorDBHelper) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_COLOR_DB_HELPER) ;
		if(null != ifaceObj){
			return  ifaceObj.getAvatar(phoneNumber);
		}
		return POCMisc.getInstance().getDefaultAvatar() ;
	}

	@Override
	public int getColor() {
        IImageColorDBHelper ifaceObj = (IImageColorDBHelper) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_COLOR_DB_HELPER) ;
        if(null != ifaceObj){
			return  ifaceObj.getColor(phoneNumber);
		}
		return POCMisc.getInstance().getDefaultColor() ;
	}

	public void setId(String id) {
		if (id != null)
			this.id = new String (id);
	}

	public void setPhoneNumber(String number) {
		if (number != null)
			phoneNumber = new String(number);
	}

	@Override
	public String getId() {
		return id;
	}

	public void setName(String name) {
		if (name != null)
			this.name = new String(name);
	}

    @Override
    public EnumPresence getPresence() {
        // Presence isn't stored on the contact; each call asks TestPresenceGetter for the presence
        // of the current phone number.
        return TestPresenceGetter.getPresence(this.phoneNumber);
    }

    @Override
    public String getName() {
		return name;
	}

	public void setNickname(String nickname) {
		if (nickname != null)
			this.nickname = new String(nickname);
	}

	@Override
	public String getDtmf() {
		return nickname;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	@Override
	public boolean isFavorite() {
		return favorite;
	}

	@Override
	public boolean isPBXContact() {
		return blocked;
	}

	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}

	public void setStatusText(String statusText) {
		if (statusText != null)
			this.statusText = new String(statusText);
	}

	@Override
	public String getStatusMessage() {
		return statusText;
	}
}
