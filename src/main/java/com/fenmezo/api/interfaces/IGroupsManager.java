/*
 * Declares group operations that exchange data mostly as JSONObject and JSONArray, identify groups
 * by a String or a PocGroup, and report outcomes through EnumErrorType. Joining, finding and
 * creating a group return a JSONObject, while leaving, deleting and selecting return only an error
 * type. A camping state can be read and set through a get/set pair, and the nested EGroupType enum
 * lists ten group kinds.
 */
package com.fenmezo.api.interfaces;

import com.sylenor.enums.EnumCampingState;
import com.sylenor.enums.EnumErrorType;
import com.fenmezo.groups.PocGroup;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract interface IGroupsManager
{
  public abstract EnumErrorType deleteGroup(String paramString);
  
  public abstract JSONArray getGroups();
  
  /**
   * Returns a JSONObject, unlike leaveGroup, which reports an EnumErrorType.
   */
  public abstract JSONObject joinGroup(JSONObject paramJSONObject);
  
  public abstract int getGroupCount();
  
  public abstract String getCurrentGroupId();
  
  public abstract EnumErrorType leaveGroup(JSONObject paramJSONObject);
  
  public abstract JSONObject findGroup(JSONObject paramJSONObject);
  
  public abstract EnumErrorType refreshGroups();
  
  public abstract EnumErrorType removeGroup(String paramString);
  
  /**
   * Returns a raw HashMap, so key and value types are not checked at compile time.
   */
  public abstract HashMap getGroupMap();
  
  public abstract String getTgscModeState();
  
  public abstract EnumErrorType saveGroups(JSONArray paramJSONArray);
  
  public abstract EnumErrorType setGroupName(PocGroup paramPocGroup, String paramString);
  
  public abstract EnumCampingState getCampingState();
  
  /**
   * Paired with getCampingState, which reads back the same EnumCampingState type.
   */
  public abstract EnumErrorType setCampingState(EnumCampingState paramEnumCampingState);
  
  public abstract EnumErrorType saveGroup(JSONObject paramJSONObject);
  
  public abstract String getGroupKey(PocGroup paramPocGroup);
  
  public abstract JSONObject createGroup(JSONObject paramJSONObject);
  
  /**
   * Returns void, so the caller gets no result for the change.
   */
  public abstract void setGroupActive(String paramString, boolean paramBoolean);
  
  public abstract JSONArray getAllGroups();
  
  public abstract void updateGroup(JSONObject paramJSONObject);
  
  public abstract EnumErrorType selectGroup(String paramString);
  
  public abstract void clearGroups();
  
  public static enum EGroupType
  {
    /**
     * Ten constants; their declaration order fixes ordinal() and the order that allValues returns.
     */
    ENUM_SELF_CREATED_PRE_ARRANGED_GROUP,  ENUM_CORPORATE_PRE_ARRANGED_GROUP,  ENUM_DOWLOADED_PRE_ARRANGED_GROUP,  ENUM_ADVERTISED_PRE_ARRANGED_GROUP,  ENUM_PRE_ARRANGED_GROUP,  ENUM_SELF_CREATED_CHAT_GROUP,  ENUM_DOWNLOADED_CHAT_GROUP,  ENUM_ADVERTISED_CHAT_GROUP,  ENUM_CHAT_GROUP,  ENUM_INVALID_GROUP_TYPE;
    
    private EGroupType() {}
    
    public static EGroupType[] allValues() {
      // Returns a copy, so callers may change the array without affecting the enum.
      return values().clone();
    }
  }
}
