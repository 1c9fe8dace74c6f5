/*
 * Gives callers one shared object for group operations and for TgSc groups and lists. Each method
 * logs a fixed line through Logger2 and then passes its arguments straight to a CatoApiFacade,
 * which the constructor gets from CatoApiFacade.Factory.create(). getInstance builds the shared
 * instance the first time it is called. ResultCode values, JSON objects and arrays come back from
 * the facade unchanged. The void methods give the caller no result at this layer.
 */
package obfuscated;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupsDelegator
{
    /**
     * Filled by the first getInstance call. The field and both constructors are public, so other
     * code can still create separate instances or replace this one.
     */
    public static GroupsDelegator instance = null;
    /**
     * Each constructor fills this with a new facade from the factory, and every method below
     * forwards to it without a null check.
     */
    public CatoApiFacade api = null;
    
    public GroupsDelegator()
    {
        api = CatoApiFacade.Factory.create();
    }

    public GroupsDelegator(boolean flag)
    {
        api = CatoApiFacade.Factory.create();
    }
    
    /**
     * Synchronized, so concurrent first calls still create only one instance. The log line is
     * written on every call, not only when the instance is created.
     */
    public static synchronized GroupsDelegator getInstance()
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED CCFGroupsAPIDelegator getSingletonObject()");
        if (instance == null)
        {
            instance = new GroupsDelegator();
        }
        return instance;
    }

    /**
     * Returns the facade's ResultCode as is, with no check or mapping here.
     */
    public ResultCode addTgScGroup(JSONObject tgScGroup)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED addTGScGroup");
        return api.addTgSc(tgScGroup);
    }

    public void createGroup(JSONObject groupData)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED createGroup");
        // Returns nothing, so this layer gives the caller no outcome for group creation.
        api.createGroupFromData(groupData);
    }

    public String createTgScList(JSONArray tgScArr)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED createTGScList");
        return api.createListFromArray(tgScArr);
    }

    public void deleteGroup(String dbName)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED deleteGroup");
        api.deleteGroupByName(dbName);
    }

    public ResultCode deleteTgScList(String listName)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED deleteTGScList");
        return api.deleteTgScListByName(listName);
    }

    public JSONArray getCallPermission(String dbName)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED getCallPermission");
        return api.getCallPermission(dbName);
    }

    public void getGroupInfo(String dbName, boolean remote)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED getGroupInfo");
        // The remote flag is passed through untouched, and nothing is returned to the caller.
        api.getGroupInfo(dbName, remote);
    }

    public JSONObject getGroupStatusMessageValues(String groupId)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED getGroupStatusMessageValues");
        return api.getGroupStatusMessageValues(groupId);
    }

    public JSONObject getRegroupInfo(String dbName)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED getRegroupInfo");
        return api.getRegroupInfo(dbName);
    }

    public JSONObject createRegroup(JSONObject regroupData)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED createRegroup");
        return api.createRegroup(regroupData);
    }

    public ResultCode removeTgScGroup(JSONObject tgScGroup)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED removeTGScGroup");
        return api.removeTGScGroup(tgScGroup);
    }

    public void setGroupCallbackListener(ApiCallback callback)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED setGroupCallbackListener");
        // Registers the listener on this instance's facade only, so a listener set through a
        // separately constructed delegator goes to that delegator's facade.
        api.setGroupCallbackListener(callback);
    }

    public void setStoreTgScModeState(String dbName)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED setStoreTGSCModeState");
        api.setStoreTGSCModeState(dbName);
    }

    public ResultCode setTgScMode(boolean flag)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED setTGScMode");
        return api.setTGScMode(flag);
    }

    public void updateGroupInfo(JSONObject groupData)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED updateGroupInfo");
        api.updateGroupInfo(groupData);
    }

    public ResultCode updateTgScGroup(JSONObject tgScGroup)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED updateTGScGroup");
        return api.updateTGScGroup(tgScGroup);
    }

    public ResultCode updateTgScList(JSONArray list)
    {
        Logger2.log(Logger2.MODULE, Logger2.FEATURE, Logger2.LEVEL, "CALLED updateTGScList");
        return api.updateTGScList(list);
    }
}
