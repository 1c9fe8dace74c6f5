/*
 * Extends the shared address book entry with read-only group data: members as an ICollection or a
 * JSONArray, capacity and count, number, filter and attribute types, creation time, status and two
 * short priorities.
 */
package com.fenmezo.api.interfaces;

import com.sylenor.enums.EnumGroupAttrType;
import com.fenmezo.api.EnumGroupFilterType;

import org.json.JSONArray;

public abstract interface IPocGroup
  extends IPoCAddressBookEntry
{
  /**
   * Returns the members as an ICollection, while getMemberArray returns them as a JSONArray.
   */
  public abstract ICollection getMembers();
  
  public abstract String getDescription();
  
  public abstract JSONArray getMemberArray();
  
  public abstract int getMaxMembers();
  
  /**
   * Returned separately from getMembers and getMaxMembers, so the interface itself does not tie
   * the count to the collection size or the limit.
   */
  public abstract int getMemberCount();
  
  public abstract int getGroupNumber();
  
  public abstract EnumGroupFilterType getFilterType();
  
  public abstract long getCreatedTime();
  
  /**
   * Both priorities are shorts, matching the short priority arguments of the IEngineObserver call
   * callbacks.
   */
  public abstract short getPriority();
  
  public abstract short getCallPriority();
  
  public abstract EnumGroupAttrType getAttributeType();
  
  public abstract int getGroupStatus();
}
