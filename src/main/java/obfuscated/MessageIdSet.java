package obfuscated;

import com.kn.jni.KN_StatusMessageIDs;

/**
 * Mutable holder for the three ids of a status message. Any of them may be null.
 */
public class MessageIdSet {

	public String conversationId = null;
    
    public String messageId = null;
    
    public String inReplyToId = null;
	    
    public MessageIdSet(String conversationId, String messageId, String inReplyToId){
    	
    	this.conversationId = conversationId;
	    this.messageId = messageId;
	    this.inReplyToId = inReplyToId;
    }  
    
    /**
     * Copies all three ids out of the native ids object; that object must not be null.
     */
    public MessageIdSet(KN_StatusMessageIDs ids){
    	this.conversationId = ids.getConversationID();
        this.messageId = ids.getMessageID();
        this.inReplyToId = ids.getInReplyToMessageID();
    }
	    
    
    public String getConversationId() {
		return conversationId;
	}
    
    /**
	     *  Set the ids into the message from the input ids.
	     * @param otherSet -- set to copy from into this set.
	     */
	 public void updateFrom(KN_StatusMessageIDs otherSet) {

		  this.conversationId = otherSet.getConversationID();
	        this.messageId = otherSet.getMessageID();
	        this.inReplyToId = otherSet.getInReplyToMessageID();
		  
	  } 

	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
	}
    
    public String getMessageId(){
    	return messageId;
    }
    
    public void setMessageId(String messageId){ 
    	this.messageId = messageId;
    	
    }
    
    public String getInReplyToMessageId(){
       	
    	return inReplyToId;
    	
    }
    
    
    public void setInReplyToMessageId(String id){  
    	inReplyToId = id;
    	
    }
    
    /**
     *  Converts the ids in this object to a StatusMessageIDs object,
     *  handling any nulls that may have been set in this object.
     *  @return corresponding StatusMessageIDs object.
     */
    public KN_StatusMessageIDs toStatusMessageIDs() {
               
            KN_StatusMessageIDs ids = new KN_StatusMessageIDs(); 
            
            
            //conversation ID
            if(getConversationId() != null){
                ids.setConversationID(getConversationId());
            }
            else{
                ids.setConversationID(null);
            }
            //message ID
            if(getMessageId() != null ){
                ids.setMessageID(getMessageId());
            }
            else{
                ids.setMessageID(null);
            }
            //In reply to message ID
            if(getInReplyToMessageId() != null){
                ids.setInReplyToMessageID(getInReplyToMessageId());
            }
            else{
                ids.setInReplyToMessageID(null);
            }
         
        
        return ids;
    }
    
}
