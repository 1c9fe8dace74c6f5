/*
 * Carries one participant's URI, name, phone number and participant type, and converts them to the
 * JNI KN_ParticipantInfo and KN_MemberIdentity objects. Every constructor leads into the
 * four-argument one, and any argument not supplied becomes null, except the type, which becomes
 * INVALID.
 */
package obfuscated;

import com.kn.jni.KN_MemberIdentity;
import com.kn.jni.KN_ParticipantInfo;
import com.kn.jni.KN_STATUSMESSAGE_PARTICIPANT_TYPE;

public class ParticipantData {
	public String uri = null;
	public String name = null;
	public String phoneNumber;
	public KN_STATUSMESSAGE_PARTICIPANT_TYPE participantType;

	public ParticipantData(ParticipantData pdata){
		// Copies the participant type by rebuilding it from its swig value, so pdata must have a
		// non-null type or this throws NullPointerException.
		this(pdata.uri,KN_STATUSMESSAGE_PARTICIPANT_TYPE.swigToEnum(pdata.participantType.swigValue()),pdata.name,pdata.phoneNumber);
	}
	
	public ParticipantData(String uri,KN_STATUSMESSAGE_PARTICIPANT_TYPE participantType){
		this(uri,participantType,null,null);		
	}
	
	public ParticipantData(String uri,String name){
		this(uri,KN_STATUSMESSAGE_PARTICIPANT_TYPE.KN_STATUSMESSAGE_PARTICIPANT_TYPE_INVALID,name,null);
	}
	
	public ParticipantData(String uri,String name,String phoneNumber){
		this(uri,KN_STATUSMESSAGE_PARTICIPANT_TYPE.KN_STATUSMESSAGE_PARTICIPANT_TYPE_INVALID,name,phoneNumber);
	}
	
	public ParticipantData(String uri,KN_STATUSMESSAGE_PARTICIPANT_TYPE participantType,String name,String phoneNumber){
		KN_STATUSMESSAGE_PARTICIPANT_TYPE defaultType = KN_STATUSMESSAGE_PARTICIPANT_TYPE.KN_STATUSMESSAGE_PARTICIPANT_TYPE_INVALID;
		this.uri = uri;
		this.name = name;
		this.participantType = participantType;
		this.phoneNumber = phoneNumber;
	}
	
	public ParticipantData(String uri){
		// Resolves to the three-String constructor, so the type is INVALID and the name and phone
		// are null.
		this(uri,null,null);
	}

	public String getUri(){
		return uri;
	}
	
	public String getName(){
		return name;
	}
	
	public String getPhoneNumber(){
		return phoneNumber;
	}

	public KN_STATUSMESSAGE_PARTICIPANT_TYPE getParticipantType(){
		// Returns an enum rebuilt from swigValue, so a null type passed to the two-argument
		// constructor throws here.
		return KN_STATUSMESSAGE_PARTICIPANT_TYPE.swigToEnum(participantType.swigValue());
	}
	
	public KN_ParticipantInfo toParticipantInfo(){
		KN_ParticipantInfo pinfo = new KN_ParticipantInfo();
		// Only the URI is carried over, as the group ID; the name, phone and type are not passed.
		pinfo.setGroupID(uri);
		return pinfo;
	}
	
	public KN_MemberIdentity toMemberIdentity(){
		KN_MemberIdentity mident = new KN_MemberIdentity();
		mident.setUri(getUri());
		// A null name or phone skips its setter, leaving that member as the new object starts it.
		if (getName()!=null){
			mident.setName(getName());
		}
		if (getPhoneNumber()!=null){
			mident.setPhoneNumber(getPhoneNumber());
		}
		return mident;			
	}
}
