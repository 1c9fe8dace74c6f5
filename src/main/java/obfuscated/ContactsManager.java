package obfuscated;

import org.json.JSONArray;

/**
 * Facade over ContactsService: every public method logs the call and then delegates with no other
 * work, so results arrive through the listener set below.
 */
public class ContactsManager {

    public static ContactsManager instance=null;
    public ContactsService contactsService=null;

    /**
     * Lazily creates one shared instance; synchronized so two first callers cannot each build one,
     * though the public constructors still allow extra instances.
     */
    public static synchronized ContactsManager getInstance(){
        if(instance==null){
            instance=new ContactsManager();
        }
        return instance;
    }

    public ContactsManager(){
        contactsService=ContactsService.Holder.getInstance();
    }

    /**
     * The flag is ignored; this builds exactly the same object as the no-argument constructor.
     */
    public ContactsManager(boolean flag){
        contactsService=ContactsService.Holder.getInstance();
    }

    /** Creates contacts by accepting a JSONArray object. JSONArray object should contain contact JSONObjects.
     * @param contactsJSONArray , JSONArray object containing list of contact JSONObjects
    * */
    public void addContacts(JSONArray contactsJSONArray){
        Logger2.logTagged(Logger2.LEVEL,Logger2.MODULE,Logger2.COMPONENT,"CALLED addContacts");
        contactsService.addContacts(contactsJSONArray);
    }

    /**
     * Updates contacts by accepting JSONArray object. JSONArray object should contain contact JSONObjects.
     * @param contactsJSONArray , JSONArray object containing list of contact JSONObjects
     */
    public void updateContacts(JSONArray contactsJSONArray){
        Logger2.logTagged(Logger2.LEVEL,Logger2.MODULE,Logger2.COMPONENT,"CALLED updateContacts");
        contactsService.updateContacts(contactsJSONArray);
    }

    /**
     * Deletes the contacts given in a JSONArray object
     * @param contactsJSONArray , JSONArray object containing the contacts to delete
     */
    public void deleteContacts(JSONArray contactsJSONArray){
        Logger2.logTagged(Logger2.LEVEL,Logger2.MODULE,Logger2.COMPONENT,"CALLED deleteContacts");
        contactsService.deleteContacts(contactsJSONArray);
    }

    /**
     * Requests the list of contacts
     */
    public void getContactList(){
        Logger2.logTagged(Logger2.LEVEL,Logger2.MODULE,Logger2.COMPONENT,"CALLED getContactList");
        contactsService.getContactList();
    }

    /**
     * Sets the contact callback listener
     * @param contactCallbackListener listener for contact callbacks
     */
    public void setContactCallbackListener(GroupState contactCallbackListener){
        Logger2.logTagged(Logger2.LEVEL,Logger2.MODULE,Logger2.COMPONENT,"CALLED setContactCallbackListener");
        contactsService.setContactCallbackListener(contactCallbackListener);
    }
}
