package com.fenmezo.pim.contacts;

import com.fenmezo.api.interfaces.IIterator;

import java.util.Vector;

/*******************************************
 * A collection for the members of a native contact
 *******************************************/
public class ContactMembersCollection implements com.fenmezo.api.interfaces.ICollection  {
    /**
     * Holds INativeContactMember objects, and the vector is returned directly to callers, who can
     * change it.
     */
    public Vector members = null;
    /**
     * One iterator is shared by every call to iterator(), and iterator() never rewinds its position.
     */
    public MembersIterator membersIterator = null;
    
    /**********************************
     * Constructor
     **********************************/
    public ContactMembersCollection()
    {
	super();
	members = new Vector();
	membersIterator = new MembersIterator();	
    }

    /**********************************
     * static access to the members vector
     **********************************/
    public static Vector getMembers(ContactMembersCollection object)
    {
	return object.members;
    }
	
    /**********************************
     * gets a contact member as an object
     **********************************/
    @Override
    public Object getItem(int index)
    {
        Object element = null;

        // An index past the end gives null. A negative index throws from Vector.
        if (members.size() > 0 && index < members.size())
        {
            element = members.elementAt(index);
        }
        
        return element;
    }
	
    /**********************************
     * adds a member to the collection
     **********************************/
    public void addMember(Object object)
    {
        // Throws ClassCastException if the object is not an INativeContactMember.
        INativeContactMember nativeContact = (INativeContactMember)object;
        members.add(nativeContact);
    }

    /**********************************
     * does nothing
     **********************************/
    @Override
    public void clear() 
    {
    }

    /**********************************
     * returns an iterator for this collection
     **********************************/
    @Override
    public IIterator iterator() 
    {
	// Returns the shared iterator, which keeps the position of earlier traversals.
	return membersIterator;
    }

    /**********************************
     * gets the size of the collection
     **********************************/
    @Override
    public int size() 
    {
        return members.size();
    }
    
    /*******************************************
     * iterates a member collection
     *******************************************/
    public class MembersIterator implements IIterator
    {
        public int position = 0;

        /**
         * Only the outer class creates it, so each collection has exactly one iterator.
         */
        private MembersIterator()
        {
        }
        
        /**********************************
         * rewinds the iterator to the first member
         **********************************/
        @Override
        public void reset()
        {
            // Moves the position back to the start and keeps the members.
            position = 0;
        }
        
        @Override
        public Object getNext()
        {
            // Throws once the position passes the end, so callers check hasNext first.
            Object object = getMembers(ContactMembersCollection.this).get(position);
            position++;
            return object;
        }

        @Override
        public boolean hasNext()
        {
            boolean bIsExist = false;
            
            // Iteration also stops at the first null element, even if later elements exist.
            if (position < getMembers(ContactMembersCollection.this).size())
            {
                Object element = getMembers(ContactMembersCollection.this).get(position);
                if (element != null)
                {
                    bIsExist = true;
                }	
            }
        
            return bIsExist;
        }
    }
}
