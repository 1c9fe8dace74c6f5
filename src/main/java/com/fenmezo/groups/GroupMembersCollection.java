/*
 * Keeps group members in a Vector and serves them by index or through a single iterator.
 * iterator() returns the same MembersIterator on every call, so its position is shared and must be
 * reset() before each new walk.
 */
package com.fenmezo.groups;

import com.fenmezo.api.interfaces.ICollection;
import com.fenmezo.api.interfaces.IIterator;
import com.fenmezo.api.interfaces.IPocGroupMember;

import java.util.Vector;

public class GroupMembersCollection implements ICollection
{
	public Vector members = null;
	public MembersIterator iterator = null;
	
	public GroupMembersCollection()
	{
		members = new Vector();
		iterator = new MembersIterator();
	}

	@Override
	public Object getItem(int index)
	{
		Object retObj = null;
		
		int size = members.size();
		
		// An empty list or an index at or past the end returns null instead of throwing.
		if (size > 0 && index < size)
			retObj = members.elementAt(index);
		
		
		return (Object) retObj;
	}

	
	public void addMember(Object obj)
	{
		members.add((IPocGroupMember) obj);
	}

	
	public class MembersIterator implements IIterator
	{
		public int position = 0;

		private MembersIterator()
		{
		}

		@Override
		public void reset()
		{
			// Rewinds the shared position to the first member; the member list is kept.
			position = 0;
		}

		@Override
		public Object getNext()
		{
			Object obj = null;
			
			// Callers check hasNext first, because reading past the end throws from Vector.get
			// after position has already advanced.
			obj = members.get(position++);
			return obj;
		}

		
		@Override
		public boolean hasNext()
		{
			boolean retVal = false;
			
			// A null element stops iteration, so members stored after it are not visited.
			retVal = position < members.size() && members.get(position) != null;
			
			return retVal;
		}
		
		
	}

	@Override
	public void clear() {
		
	}

	@Override
	public IIterator iterator()
	{
		return iterator;
	}

	@Override
	public int size()
	{
		return members.size();
	}
}
