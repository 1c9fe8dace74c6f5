/*
 * Mutable group record. To the key, enabled, priority, flags, limit, id and name fields it reads
 * from BaseGroup, it adds subscribers, filter type, privilege, update time, attribute, status and
 * a JSON array. Setters and getters act on these fields directly. Duration and count are not
 * stored; each call looks them up in ContactUtils by the group id.
 */
package obfuscated;

import org.json.JSONArray;

public class GroupData extends BaseGroup implements Group {
    public DefaultMemberList subscribers;
    public GroupFilterType filterType;
    public GroupPrivilegeType privilege;
    public long updateTime;
    public GroupAttribute attribute;
    public int status;
    public JSONArray extraArray;

    public GroupData() {
        // The constructor ends by assigning a fresh list, so a new instance starts with no
        // subscribers rather than null.
        this.subscribers = null;
        // Defaults are a pre-arranged filter, normal privilege, normal attribute, status 0 and
        // update time 0.
        this.filterType = GroupFilterType.ENUM_GROUP_FILTER_PRE_ARRANGED;
        this.privilege = GroupPrivilegeType.ENUM_PRIVILEGE_NORMAL;
        this.updateTime = 0L;
        this.attribute = GroupAttribute.ENUM_GRP_ATTR_NORMAL;
        this.status = 0;
        this.extraArray = null;
        this.subscribers = new DefaultMemberList();
    }

    public void setFilterType(GroupFilterType filterType) {
        this.filterType = filterType;
    }

    public void addListener(SessionInfo sessionInfo) {
        // Guards the public field, which outside code could set to null; in that case the add is
        // skipped.
        if(this.subscribers != null) {
            this.subscribers.add(sessionInfo);
        }
    }

    public void setKey(String s) {
        this.key = s;
    }

    /**
     * Stored as extraArray, and getMembers returns the same reference.
     */
    public void setMembers(JSONArray members) {
        this.extraArray = members;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPriority(short priority) {
        this.priority = priority;
    }

    public void setFlags(short flags) {
        this.flags = flags;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public GroupFilterType getFilterType() {
        return this.filterType;
    }

    @Override
    public MemberList getListeners() {
        return this.subscribers;
    }

    @Override
    public short getPriority() {
        return this.priority;
    }

    @Override
    public int getLimit() {
        return this.limit;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public short getFlags() {
        return this.flags;
    }

    @Override
    public long getUpdateTime() {
        return this.updateTime;
    }

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public JSONArray getMembers() {
        return this.extraArray;
    }

    /**
     * Null is ignored and the previous name is kept; a non-null value is stored as a new String
     * copy.
     */
    public void setName(String s) {
        if(s != null) {
            this.name = new String(s);
        }
    }

    /**
     * Depends on id being set, since the value comes from ContactUtils and not from this object.
     */
    @Override
    public long getDuration() {
        return ContactUtils.getInstance().getDuration(this.id);
    }

    @Override
    public GroupAttribute getAttribute() {
        return this.attribute;
    }

    @Override
    public int getStatus() {
        return this.status;
    }

    @Override
    public int getCount() {
        return ContactUtils.getInstance().getCount(this.id);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setAttribute(GroupAttribute attribute) {
        this.attribute = attribute;
    }

    /**
     * Same null rule as setName: null leaves the current id in place.
     */
    public void setId(String s) {
        if(s != null) {
            this.id = new String(s);
        }
    }
}
