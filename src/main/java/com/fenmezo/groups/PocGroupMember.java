/*
 * Presents one group member through IPocGroupMember using inherited holder fields. Avatar, color
 * and presence are all keyed by the member number rather than the id. The string setters differ:
 * setId and setName copy without a null check, setNumber skips null, and setNickname skips null
 * and stores the reference itself.
 */
package com.fenmezo.groups;

import com.sylenor.enums.EnumMemberPrivilege;
import com.sylenor.enums.EnumPresence;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IImageColorDBHelper;
import com.fenmezo.api.interfaces.IPocGroupMember;
import com.fenmezo.internal.PoCAddressBookEntryDataHolder;
import com.fenmezo.ui.util.POCMisc;
import com.test.TestPresenceGetter;

public class PocGroupMember extends PoCAddressBookEntryDataHolder implements IPocGroupMember
{
	public EnumMemberPrivilege privilege = EnumMemberPrivilege.ENUM_PRIVILEGE_NORMAL;
	
	@Override
	public String getId() {
		return id;
	}
	
	@Override
	public void setId(String id) {
		// new String(id) throws NullPointerException when id is null, since there is no guard as
		// in setNumber.
		this.id = new String(id);
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public void setName(String name) {
		this.name = new String(name);
	}

	@Override
	public String getMemberNumber() {
		return number;
	}
	
	@Override
	public void setNumber(String number) {
		if (number != null)
			this.number = new String(number);
	}

	@Override
	public EnumMemberPrivilege getMemberPrivilege()
	{
		return privilege;
	}

	@Override
	public boolean isOnline() {
		return active;
	}

	@Override
	public long getAvatar() {
		long tAvatar = 0;
		
        IImageColorDBHelper tDB = (IImageColorDBHelper) AppInterfaceFactory.getInstance().getInterface
        		(EnumAppInterface.ENUM_COLOR_DB_HELPER);
		
		if (tDB != null)
		{
			// Keyed by number, so a member whose number was never set passes null to the helper.
			tAvatar = tDB.getAvatar(number);
		}
		else
		{
			tAvatar = POCMisc.getInstance().getDefaultAvatar();
		}
		
		return tAvatar;
	}

	@Override
	public int getColor() {
		int tColor = 0;
		
        IImageColorDBHelper tDB = (IImageColorDBHelper) AppInterfaceFactory.getInstance().getInterface
        		(EnumAppInterface.ENUM_COLOR_DB_HELPER);
		
		if (tDB != null)
		{
			tColor = tDB.getColor(number);
		}
		else
		{
			tColor = POCMisc.getInstance().getDefaultColor();
		}
		
		return tColor;
	}

	@Override
	public void setPrivilege(EnumMemberPrivilege privilege) {
		this.privilege = privilege;
	}
	
	public EnumPresence getPresence() {
		// Presence is not stored on the member; each call asks TestPresenceGetter again using the
		// number.
		return TestPresenceGetter.getPresence(number);
	}
	
	public int getTier() {
		return tier;
	}
	
	public void setTier(int tier) {
		this.tier = tier;
	}
	
	public void setNickname(String nickname) {
		// A null nickname leaves the previous one in place; unlike the other setters, the argument
		// is not copied.
		if (nickname != null)
			this.nickname = nickname;
	}
	
}
