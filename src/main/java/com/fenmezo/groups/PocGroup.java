/*
 * Exposes group data through IPocGroup, mostly by mapping inherited holder fields onto the
 * interface's getters. Several getters read fields stored under other names: getDescription
 * returns key, getGroupNumber size, getCallPriority level, getMaxMembers rank, getMemberCount
 * index, getCreatedTime flags, getGroupStatus count and getMemberArray extras. Members are added
 * to a GroupMembersCollection created in the constructor. Avatar and color are looked up by group
 * id, and POCMisc defaults are used when no color helper is available.
 */
package com.fenmezo.groups;

import com.sylenor.enums.EnumGroupAttrType;
import com.sylenor.enums.EnumGroupPrivilege;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumGroupFilterType;
import com.fenmezo.api.interfaces.ICollection;
import com.fenmezo.api.interfaces.IImageColorDBHelper;
import com.fenmezo.api.interfaces.IPocGroup;
import com.fenmezo.api.interfaces.IPocGroupMember;
import com.fenmezo.internal.PoCAddressBookEntryDataHolder;
import com.fenmezo.ui.util.POCMisc;

import org.json.JSONArray;

public class PocGroup extends PoCAddressBookEntryDataHolder implements IPocGroup
{
	public GroupMembersCollection members = null;
	public EnumGroupFilterType filterType = EnumGroupFilterType.ENUM_GROUP_FILTER_PRE_ARRANGED;
	public EnumGroupPrivilege privilege = EnumGroupPrivilege.ENUM_PRIVILEGE_NORMAL;
	public long flags = 0;
	public EnumGroupAttrType attrType = EnumGroupAttrType.ENUM_GRP_ATTR_NORMAL;
	public int count = 0 ;
	public JSONArray extras = null;

	public PocGroup()
	{
		super();
		members = new GroupMembersCollection();
	}
	
	@Override
	public String getId() {
		return id;
	}
	
	/**
	 * A null id is ignored, so any earlier id stays in place; a non-null id is copied into a new
	 * String.
	 */
	public void setId(String id) {
		if (id != null)
			this.id = new String(id);
	}

	public void addMember(IPocGroupMember member)
	{
		// The field is public and could be set to null, in which case the member is silently
		// dropped.
		if (members != null)
			members.addMember(member);
	}

	//TODO We can also remove the member if required

	@Override
	public String getDescription() {
		return key;
	}
	
	public void setKey(String key) {
		this.key = key;
	}

	@Override
	public int getGroupNumber() {
		// This is the value passed to setSize, not the number of members actually added.
		return size;
	}
	
	public void setSize(int size) {
		this.size = size;
	}

	@Override
	public JSONArray getMemberArray() {
		return extras;
	}
	
	public void setExtras(JSONArray extras) {
		this.extras = extras;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	@Override
	public short getPriority() {
		return priority;
	}
	
	public void setPriority(short priority) {
		this.priority = priority;
	}

	@Override
	public short getCallPriority() {
		return this.level;
	}
	
	public void setLevel(short level) {
		this.level = level;
	}

	@Override
	public int getMaxMembers() {
		return this.rank;
	}
	
	public void setRank(int rank) {
		this.rank = rank;
	}

	@Override
	public int getMemberCount() {
		// Reads index from setIndex, so it can differ from getMembers().size().
		return this.index;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}

	
	@Override
	public EnumGroupFilterType getFilterType()
	{
		return filterType;
	}

	@Override
	public ICollection getMembers()
	{
		return members;
	}

	@Override
	public long getCreatedTime()
	{
		// The same value that setFlags stores.
		return flags;
	}

	@Override
	public boolean isOnline() {
		boolean retVal = false;
		
		retVal = active;
		
		return retVal;
	}

	@Override
	public long getAvatar() {
		long tAvatar = 0;
		
        // The helper is fetched on each call rather than cached; if the factory returns null, the
        // default avatar is used instead.
        IImageColorDBHelper tDB = (IImageColorDBHelper) AppInterfaceFactory.getInstance().getInterface
        		(EnumAppInterface.ENUM_COLOR_DB_HELPER);
		
		if (tDB != null)
		{
			// The lookup is keyed by group id, while PocGroupMember keys the same lookup by its
			// number.
			tAvatar = tDB.getAvatar(id);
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
			tColor = tDB.getColor(id);
		}
		else
		{
			tColor = POCMisc.getInstance().getDefaultColor();
		}
		
		return tColor;
	}

	@Override
	public EnumGroupAttrType getAttributeType() {
		return attrType;
	}

	@Override
	public int getGroupStatus() {
		return count;
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		// A null name is ignored and the previous name is kept.
		if (name != null)
			this.name = new String(name);
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setFlags(long flags) {
		this.flags = flags;
	}

	
	public void setAttrType(EnumGroupAttrType attrType) {
		this.attrType = attrType;
	}

	public void setFilterType(EnumGroupFilterType filterType) {
		this.filterType = filterType;
	}
}
