/*
 * Mutable holder for one native contact's name, number and member numbers, exposed read-only
 * through INativeContact.
 */
package com.fenmezo.pim.contacts;

public class NativeContact implements INativeContact 
{
    public String name = null;
    public String phoneNumber = null;

    /**
     * Created by the constructor; members added through addMember are reachable through
     * getMembers.
     */
    public ContactMembersCollection members = null;
    
    
    

    public NativeContact()
    {
        members = new ContactMembersCollection();
    }
    
    @Override
    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    public void addMember(INativeContactMember nativeContactMember)
    {
    	if ( members != null )
        {
            members.addMember(nativeContactMember);
    	}
    }
    
    @Override
    public com.fenmezo.api.interfaces.ICollection getMembers()
    {
        return this.members;
    }

    
    public void setPhoneNumber(String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }

    public void setName(String name)
    {
        // A null name is ignored and keeps any earlier value; otherwise a copy of the string is
        // stored.
        if ( name != null )
        {
            this.name = new String(name);
        }
    }

    @Override
    public String getName()
	{
		return name;
	}

	
}
