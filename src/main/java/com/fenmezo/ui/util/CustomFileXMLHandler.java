/*
 * Reads a custom XML configuration with SAX and pushes each recognised value into application-wide
 * settings objects, and also rewrites those same configuration files on disk through DOM. During a
 * parse the parser drives startElement, characters and endElement in document order, and the three
 * share the public per-tag fields, so an element's value only reaches its setter if its start tag
 * was seen first. The deviceConfigId field, taken from an enclosing configuration element, decides
 * whether traffic and APN tags feed the primary or the secondary setters. The two file-writing
 * methods work on their own: each parses the whole file into memory, edits it and serialises it
 * back to the same path.
 */
package com.fenmezo.ui.util;

import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.macro.PoCMacro;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the custom config XML, plus static-style helpers that rewrite those files
 * through DOM. Each tracked element has an Active flag and a buffer. startElement sets the flag
 * and creates an empty buffer. characters appends text while the flag is set. endElement clears
 * the flag, parses the text and passes the value to GlobalSettingsAgent, POCMisc or AppEngOptionMgr.
 */
public class CustomFileXMLHandler extends DefaultHandler {
    /**
     * Flag fields are set by startElement and cleared by endElement for the same tag name;
     * characters only appends while a flag is true, so text outside a tracked element is dropped.
     * Nested tracked elements would leave several flags set at once, and each active buffer would
     * receive the same text.
     */
    public boolean mosScoreTestingActive = false;
    public boolean emailIdActive = false;
    public boolean emailPasswdActive = false;
    public boolean autoLogPublishStateActive = false;

    public final boolean noopFlagOne = false;
    public final boolean noopFlagTwo = false;
    public final boolean noopFlagThree = false;
    public final boolean noopFlagFour = false;

    public boolean pocEngPwdActive = false;
    /**
     * Buffers start as null and are created fresh in startElement, which discards any text left
     * from an earlier element with the same tag. Some endElement branches reset their buffer to
     * null afterwards, while others leave it holding the last value until the next start tag
     * replaces it.
     */
    public StringBuilder mosScoreBuffer = null;
    public StringBuilder emailIdBuffer = null;
    public StringBuilder emailPasswdBuffer = null;
    public StringBuilder autoLogPublishStateBuffer = null;
    public final StringBuilder noopBufferOne = null;
    public final StringBuilder noopBufferTwo = null;
    public final StringBuilder noopBufferThree = null;
    public final StringBuilder noopBufferFour = null;

    public StringBuilder pocEngPwdBuffer = null;
    public StringBuilder gcmSenderIdBuffer = null;
    public boolean gcmSenderIdActive = false;

    public StringBuilder remoteNetworkLocDisplacementBuffer = null;
    public boolean remoteNetworkLocDisplacementActive = false;
    public StringBuilder remoteGpsLocDisplacementBuffer = null;
    public boolean remoteGpsLocDisplacementActive = false;

    public StringBuilder selfLocDisplacementBuffer = null;
    public boolean selfLocDisplacementActive = false;

    public StringBuilder spareBuffer = null;
    public boolean spareActive = false;
    public StringBuilder spareBufferTwo = null;
    public boolean spareActiveTwo = false;

    public StringBuilder pttTrafficBuffer = null;
    public boolean pttTrafficActive = false;
    public StringBuilder ptxTrafficBuffer = null;
    public boolean ptxTrafficActive = false;
    public StringBuilder mapTrafficBuffer = null;
    public boolean mapTrafficActive = false;
    public StringBuilder dedicatedTrafficBuffer = null;
    public boolean dedicatedTrafficActive = false;
    public StringBuilder deviceModelsBuffer = null;
    public boolean deviceModelsActive = false;
    public StringBuilder secondaryPttTrafficBuffer = null;
    public boolean secondaryPttTrafficActive = false;
    public StringBuilder secondaryPtxTrafficBuffer = null;
    public boolean secondaryPtxTrafficActive = false;
    public StringBuilder secondaryMapTrafficBuffer = null;
    public boolean secondaryMapTrafficActive = false;
    public StringBuilder secondaryDedicatedTrafficBuffer = null;
    public boolean secondaryDedicatedTrafficActive = false;
    public StringBuilder roamingApnBuffer = null;
    public boolean roamingApnActive = false;
    public StringBuilder secondaryRoamingApnBuffer = null;
    public boolean secondaryRoamingApnActive = false;
    /**
     * Holds the integer id attribute of the most recent Device_configuration or
     * Generic_APN_configuration start tag. A value of 1 routes PTT_Traffic, PTX_Traffic,
     * Map_Traffic, Dedicated_Traffic_type and Roaming_APN_Configuration to the primary setters,
     * and 2 routes them to the secondary ones. Any other value, including the initial 0 before
     * such an element is seen, means those tags are neither buffered nor stored. Only
     * Device_Models is handled for id 1 alone.
     */
    public int deviceConfigId = 0;

    public StringBuilder sdCapacityBuffer = null;
    public boolean sdCapacityActive = false;

    public boolean videoCallRingingTimerActive = false;
    public StringBuilder videoCallRingingTimerBuffer = null;
    
    public boolean defaultWidthActive = false;
    public StringBuilder defaultWidthBuffer = null;
    
    public boolean defaultHeightActive = false;
    public StringBuilder defaultHeightBuffer = null;
    
    public boolean fakeSecureTrafficActive =false;
    public StringBuilder fakeSecureTrafficBuffer = null;
    
    public boolean trafficSegregationActive =false;
    public StringBuilder trafficSegregationBuffer = null;
    
	/** Sets the text of the first element with the given tag in a known config file
	 * @param fileName name of file to modify 
	 * @param tagName tag to search in file and modify its value 
	 * @param newValue new value for tag to set in file
	 */
	public static void writeToXmlFile(String fileName, String tagName, String newValue)
	{
		// Every failure, including a runtime exception from a missing tag, is caught below and
		// logged. The caller gets no return value or exception, so it cannot tell whether the file
		// changed.
		try {
				// Checking for null first lets the equals calls below run without a null receiver.
				// Any null argument leaves the file untouched.
				if(fileName==null || tagName==null || newValue ==null){
					Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "writeToXmlFile() >> Aborting without editing xml file; Any of tag values is null" );
					return;
				}
				// The name must match one of the two known files exactly, with no path and no
				// extension. For example "kn_up_custom.xml" passes, but "kn_up_custom" or
				// "/data/kn_up_custom.xml" is rejected and the method returns before any I/O.
				if(fileName.equals("kn_up_custom_fenmezo.xml") || fileName.equals("kn_up_custom.xml")){
					Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "writeToXmlFile() >> File "+fileName+ "would be modified with new value for tag "+ tagName );
				}
				else{
					Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "writeToXmlFile() >>Aborting! File name does not match with known config files name to this function.\n "
							+ "Add new file name in this function if required.\n Or Check file name extention if present remove file extention");
					return;
				}
				// The full path is the getSessionId() value followed directly by the file name,
				// with no separator added.
				String absoluteFilePath = DroidApiManager.getInstance().getSessionId() + fileName;
			DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
    
			// The file is parsed whole into a DOM tree, so an IOException for a missing file or a
			// SAXException for malformed content lands in the matching catch below before anything
			// is written.
			Document doc = docBuilder.parse(new File(absoluteFilePath));

			NodeList elementList = doc.getElementsByTagName(tagName);
			
			// Only the first element in document order with this tag is edited; later duplicates
			// keep their old text. If the tag is absent, item(0) returns null, the next call
			// throws NullPointerException, the generic catch logs it, and the file is not
			// rewritten.
			Node nodeToEdit = elementList.item(0);
			// setTextContent replaces all children of the element with a single text node holding
			// newValue.
			nodeToEdit.setTextContent(newValue);
			//write the content into xml file
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			// Indentation is turned on for the output, so the rewritten file's whitespace layout
			// may differ from the original even where values are unchanged.
			transformer.setOutputProperty(OutputKeys.INDENT,"yes");

			DOMSource source = new DOMSource(doc);
			// The result targets the same file that was parsed, so the file on disk is overwritten
			// with the serialised tree. Because the tree was fully loaded beforehand, reading and
			// writing never overlap.
			StreamResult result = new StreamResult(new File(absoluteFilePath));
			transformer.transform(source, result);
			
			Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "writeToXmlFile() >> XML File "+fileName+ " updated successfully" );
			Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "writeToXmlFile() >> Full path "+absoluteFilePath+ " updated successfully" );
	
		} catch (ParserConfigurationException pce) {
			Logger.error("com.fenmezo.ui.util.CustomFileXMLHandler", "Error!", pce);
			pce.printStackTrace();
		} catch (TransformerException tfe) {
			Logger.error("com.fenmezo.ui.util.CustomFileXMLHandler", "Error!", tfe);
			tfe.printStackTrace();
		} catch (IOException ioe) {
			Logger.error("com.fenmezo.ui.util.CustomFileXMLHandler", "Error!", ioe);
			ioe.printStackTrace();
		} catch (SAXException sae) {
			Logger.error("com.fenmezo.ui.util.CustomFileXMLHandler", "Error!", sae);
			sae.printStackTrace();
		} catch (Exception ex) {
			Logger.error("com.fenmezo.ui.util.CustomFileXMLHandler", "Error!", ex);
			ex.printStackTrace();
		}
	}
	
	/** Replaces the domain placeholder in the text of every element of the custom config file
	 * @param fileName name of file to modify 
	 * @param toBeReplacedValue new value to put in place of the domain placeholder
	 * @return true if the file was updated
	 */
	public boolean changeCustomXml(String fileName, String toBeReplacedValue) {
		Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "changeCustomXml() >> Entered to change Kn_up_custom xml " );
		try {
				// Returns false without touching the file when either argument is null. The caller
				// can therefore treat false as "not updated", whether the input was rejected or an
				// I/O or parse step failed.
				if(fileName==null || toBeReplacedValue ==null){
					Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "changeCustomXml() >> Aborting without editing xml file; Any of tag values is null" );
					return false;
				}
				// This method accepts only kn_up_custom.xml, a narrower list than writeToXmlFile,
				// which also accepts kn_up_custom_fenmezo.xml.
				if(fileName.equals("kn_up_custom.xml")){
					Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "changeCustomXml() >> File "+fileName+ " would be modified toBeReplacedValue with new Domain value "+toBeReplacedValue );
				}
				else{
					Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "changeCustomXml() >>Aborting! File name does not match with known config files name to this function.\n "
							+ "Add new file name in this function if required.\n Or Check file name extention if present remove file extention");
					return false;
				}

				// Same path rule as writeToXmlFile: the file name is appended directly to the
				// value from getSessionId().
				String absoluteFilePath = DroidApiManager.getInstance().getSessionId() + fileName;
			DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			
			Document doc = docBuilder.parse(new File(absoluteFilePath));

			// The "*" wildcard returns every element in the document in document order, including
			// the root and container elements, so each element is visited once.
			NodeList elementList = doc.getElementsByTagName("*");
			if (elementList != null){	
				Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", " changeCustomXml() nodeList length ->  "+elementList.getLength());
			  for (int counter = 0; counter < elementList.getLength(); counter++) {
					Node nodeToEdit = elementList.item(counter);
					Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", " changeCustomXml()  before replace  value -> "+"Node name: "+ nodeToEdit.getNodeName()+" -> Node value: "+ nodeToEdit.getTextContent());			
					
					// Every item from getElementsByTagName is an element, so this check always
					// passes here; it only guards the first-child access that follows.
					if (nodeToEdit.getNodeType() == Node.ELEMENT_NODE) {
						// Only the first child of each element is changed, and String.replace
						// swaps every occurrence inside it. For example, with toBeReplacedValue
						// "example.org", a first child reading "sip.domainName.net" becomes
						// "sip.example.org.net", and "domainName:domainName" becomes
						// "example.org:example.org". A container element whose first child is a
						// whitespace text node is visited too, but it has no placeholder, so
						// nothing changes.
						if(nodeToEdit.getFirstChild() != null && !(nodeToEdit.getFirstChild().getTextContent().equals("")) && 
								nodeToEdit.getFirstChild().getTextContent()!=null) // skipping empty tag fields 
							nodeToEdit.getFirstChild().setTextContent(nodeToEdit.getFirstChild().getTextContent().replace("domainName" , toBeReplacedValue));
					}
					// For a text first child, getNodeValue returns the updated text; the ternary
					// keeps the log line from failing on an element that has no children.
					Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", " changeCustomXml() After replace value ->   "+"Node name: "+ nodeToEdit.getNodeName()+" -> Node value: "+ (nodeToEdit.getFirstChild() != null ? nodeToEdit.getFirstChild().getNodeValue() : null));			
					
			   } 
			}
			//write the content into xml file
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT,"yes");

			DOMSource source = new DOMSource(doc);
			StreamResult result = new StreamResult(new File(absoluteFilePath));
			// The file is rewritten even when no node contained the placeholder, so an unchanged
			// document is still re-serialised with indentation.
			transformer.transform(source, result);
			
			Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "changeCustomXml() >> XML File "+fileName+ " updated successfully" );
			Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "changeCustomXml() >> Exit to change Kn_up_custom xml " );
			// True only means the serialisation finished; it does not mean any placeholder was
			// found and replaced.
			return true;
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
		} catch (TransformerException tfe) {
			tfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (SAXException sae) {
			sae.printStackTrace();
		}
		// Reached only after one of the four checked exception types was caught. A runtime
		// exception is not caught by these clauses and passes out to the caller.
		return false;
	}


	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// A SAX parser may split one element's text across several characters calls, so each
		// active buffer appends rather than replaces. For example, "1" then "50" builds "150"
		// before endElement parses it.
		super.characters(ch, start, length);
		try{

			// Each tag is checked independently rather than in an else-if chain, so the order of
			// these blocks does not change the result. The null check covers a flag that is set
			// while its buffer has been cleared.
			if (mosScoreTestingActive) {
				if (mosScoreBuffer != null) {
					mosScoreBuffer.append(ch, start, length);
				}
			}
			if (emailIdActive) {
				if (emailIdBuffer != null) {
					emailIdBuffer.append(ch, start, length);
				}
			}
			if (emailPasswdActive) {
				if (emailPasswdBuffer != null) {
					emailPasswdBuffer.append(ch, start, length);
				}
			}
			if (autoLogPublishStateActive) {
				if (autoLogPublishStateBuffer != null) {
					autoLogPublishStateBuffer.append(ch, start, length);
				}
			}
			
			// Text for gcm-sender-id is collected here, but endElement only clears the flag for
			// that tag and passes nothing to a setter.
			if(gcmSenderIdActive){
				if(gcmSenderIdBuffer != null)
					gcmSenderIdBuffer.append(ch,start, length);
			}
			
			if(remoteNetworkLocDisplacementActive){
				if(remoteNetworkLocDisplacementBuffer != null)
					remoteNetworkLocDisplacementBuffer.append(ch,start, length);
			}
			if(remoteGpsLocDisplacementActive){
				if(remoteGpsLocDisplacementBuffer != null)
					remoteGpsLocDisplacementBuffer.append(ch,start, length);
			}
			if(selfLocDisplacementActive){
				if(selfLocDisplacementBuffer != null)
					selfLocDisplacementBuffer.append(ch,start, length);
			}
			if(pocEngPwdActive){
				if (pocEngPwdBuffer != null) {
					pocEngPwdBuffer.append(ch, start, length);
				}
			}
			
			// No startElement or endElement branch sets these spare flags, so they stay false and
			// these appends do not run during a parse.
			if(spareActive){
				if(spareBuffer!=null)
					spareBuffer.append(ch,start,length);
			}
			if(spareActiveTwo){
				if(spareBufferTwo!=null)
					spareBufferTwo.append(ch,start,length);
			}
			
			// The sd-capacity and video flags are only set when the matching PoCMacro switch is on
			// in startElement. When the switch is off, these blocks never append.
			if(sdCapacityActive){
				if(sdCapacityBuffer!=null)
					sdCapacityBuffer.append(ch,start,length);
			}
			
			if(videoCallRingingTimerActive){
				if(videoCallRingingTimerBuffer != null)
					videoCallRingingTimerBuffer.append(ch,start,length);
			}
			
			if(defaultWidthActive){
				if (defaultWidthBuffer != null)
					defaultWidthBuffer.append(ch,start,length);
			}
			
			if(defaultHeightActive){
				if(defaultHeightBuffer != null)
					defaultHeightBuffer.append(ch,start,length);
			}
			
			// The primary and secondary traffic flags for the same tag name are never set
			// together, because startElement picks one set based on deviceConfigId at the time of
			// the start tag.
			if(pttTrafficActive){
				if (pttTrafficBuffer != null)
					pttTrafficBuffer.append(ch,start,length);
			}
			if(ptxTrafficActive){
				if (ptxTrafficBuffer != null)
					ptxTrafficBuffer.append(ch,start,length);
			}
			if(mapTrafficActive){
				if (mapTrafficBuffer != null)
					mapTrafficBuffer.append(ch,start,length);
			}
			if(dedicatedTrafficActive){
				if (dedicatedTrafficBuffer != null)
					dedicatedTrafficBuffer.append(ch,start,length);
			}
			if(deviceModelsActive){
				if(deviceModelsBuffer !=null)
					deviceModelsBuffer.append(ch,start,length);
			}
			
			if(secondaryPttTrafficActive){
				if (secondaryPttTrafficBuffer != null)
					secondaryPttTrafficBuffer.append(ch,start,length);	
			}
			if(secondaryPtxTrafficActive){
				if (secondaryPtxTrafficBuffer != null)
					secondaryPtxTrafficBuffer.append(ch,start,length);
			}
			if(secondaryMapTrafficActive){
				if (secondaryMapTrafficBuffer != null)
					secondaryMapTrafficBuffer.append(ch,start,length);	
			}
			if(secondaryDedicatedTrafficActive){
				if (secondaryDedicatedTrafficBuffer != null)
					secondaryDedicatedTrafficBuffer.append(ch,start,length);
			}
			if(roamingApnActive){
				if (roamingApnBuffer != null)
					roamingApnBuffer.append(ch,start,length);
			}
			if(secondaryRoamingApnActive){
				if (secondaryRoamingApnBuffer != null)
					secondaryRoamingApnBuffer.append(ch,start,length);
			}
			if(fakeSecureTrafficActive){
				if (fakeSecureTrafficBuffer != null)
					fakeSecureTrafficBuffer.append(ch,start,length);
			}
			if(trafficSegregationActive){
				if (trafficSegregationBuffer!= null)
					trafficSegregationBuffer.append(ch,start,length);
			}
		}catch(Exception ex){
			// Any exception while appending is logged and swallowed, so parsing continues with the
			// next event.
			Logger.logStackTrace("com.fenmezo.ui.util.CustomFileXMLHandler", ex);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Only NumberFormatException is caught in this method. A NullPointerException from a
		// buffer that was never created, such as an end tag without its start tag, passes out to
		// the parser and stops the parse.
		super.endElement(uri, localName, qName);
		try{

			// Callback. This is called whenever the parser encounters an end
			// tag
			int intValue = 0;
			// intValue and strVal are reused by each matching branch. Normally only one branch
			// matches a given end tag, so their values never carry between tags.
			String strVal = null;

			// Tag names are compared ignoring case, so "MOS-SCORE-TESTING" matches the same branch
			// as "mos-score-testing".
			if (localName.equalsIgnoreCase("mos-score-testing")) {
				mosScoreTestingActive = false;
				// The text is parsed as it stands, with no trimming, and there is no length check.
				// For example "3" gives 3, but " 3" or an empty element throws
				// NumberFormatException, which is logged by the catch at the end and leaves the
				// setting unchanged.
				intValue = Integer.parseInt(mosScoreBuffer.toString());
				Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Value = " + intValue);
				Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Tag name = " + localName);
                GlobalSettingsAgent.getInstance().setMosScoreTesting(intValue);
			}
			if (localName.equalsIgnoreCase("auto_log_publish_email_id")) {
				emailIdActive = false;
				// The e-mail id and password are passed on exactly as collected, including any
				// surrounding whitespace. An empty element skips the setter, so any previous value
				// stays.
				strVal = emailIdBuffer.toString();
				Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Tag name = " + localName);
				if (strVal.length() > 0)
					AppEngOptionMgr.getInstance().setEmailId(strVal);
				emailIdBuffer = null;
			}
			if (localName.equalsIgnoreCase("auto_log_publish_email_passwd")) {
				emailPasswdActive = false;
				strVal = emailPasswdBuffer.toString();
				Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Tag name = " + localName);
				if (strVal.length() > 0)
					AppEngOptionMgr.getInstance().setEmailPassword(strVal);
				emailPasswdBuffer = null;
			}
			if (localName.equalsIgnoreCase("auto-log-publish-state")) {
				autoLogPublishStateActive = false;
				strVal = autoLogPublishStateBuffer.toString();
				Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Value = " + strVal);
				Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Tag name = " + localName);
				// Parsing and then converting back to a string checks that the text is an integer
				// and also normalises it. For example "007" is stored as "7", while "on" throws
				// and nothing is stored.
				if (strVal.length() > 0)
					AppEngOptionMgr.getInstance().setAutoLogPublisherState(String.valueOf(Integer.parseInt(strVal)));
				autoLogPublishStateBuffer = null;
			}
			if (localName.equalsIgnoreCase("poc-eng-pwd")) {
				pocEngPwdActive = false;
				// Like mos-score-testing, this value has no emptiness check, so an empty element
				// raises NumberFormatException and the setter is not called.
				intValue = Integer.parseInt(pocEngPwdBuffer.toString());
				Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Value = " + intValue);
				Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Tag name = " + localName);
                GlobalSettingsAgent.getInstance().setPocEngPwd(intValue);
			}
			// Only the flag is reset here, and the collected text is not read, so this tag has no
			// effect on any setting.
			if(localName.equalsIgnoreCase("gcm-sender-id")){
				gcmSenderIdActive = false;
				Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Tag name = " + localName);
			}
			
			if(localName.equalsIgnoreCase("remote-network-loc-displacement")){
				remoteNetworkLocDisplacementActive = false;
				strVal = remoteNetworkLocDisplacementBuffer.toString();
                Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Value = " + strVal);
                Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Tag name = " + localName);
                // toString on a StringBuilder never returns null, so the length check is what
                // actually guards the parse. For example "25" gives
                // setRemoteNetworkLocDisplacement(25), while an empty element leaves the setting
                // unchanged.
                if(strVal!= null){
				if(strVal.length() > 0)
					GlobalSettingsAgent.getInstance().setRemoteNetworkLocDisplacement(Integer.parseInt(strVal));
                }
			}
			
			if(localName.equalsIgnoreCase("remote-gps-loc-displacement")){
				remoteGpsLocDisplacementActive = false;
				strVal = remoteGpsLocDisplacementBuffer.toString();
                Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Value = " + strVal);
                Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Tag name = " + localName);
                if(strVal!= null){
				if(strVal.length() > 0)
					GlobalSettingsAgent.getInstance().setRemoteGpsLocDisplacement(Integer.parseInt(strVal));
                }
			}
			
			if(localName.equalsIgnoreCase("self-loc-displacement")){
				selfLocDisplacementActive = false;
				strVal = selfLocDisplacementBuffer.toString();
				Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Value = " + strVal);
				Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Tag name = " + localName);
				if (strVal != null) {
				if (strVal.length() > 0)
						GlobalSettingsAgent.getInstance().setSelfLocDisplacement(Integer.parseInt(strVal));
				}
			}

			// The flag is only cleared inside the PoCMacro switch, matching startElement, which
			// only sets it and creates the buffer when the switch is on. With the switch off, the
			// whole tag is ignored.
			if(localName.equalsIgnoreCase("sd-capacity")){
				if (PoCMacro.sdCapacityEnabled) {
					sdCapacityActive = false;
					strVal = sdCapacityBuffer.toString();
					Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Value = " + strVal);
					Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Tag name = " + localName);
					if (strVal != null) {
						if (strVal.length() > 0)
							GlobalSettingsAgent.getInstance().setSdCapacity(Integer.parseInt(strVal));
					}
				}
			}

			// deviceConfigId is read at the end tag, not saved at the start tag. This relies on no
			// other configuration element changing the id between this tag's start and end.
			if(deviceConfigId == 1 && localName.equalsIgnoreCase("PTT_Traffic")){
				pttTrafficActive = false;
				strVal = pttTrafficBuffer.toString();
				Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Value = " + strVal);
				Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Tag name = " + localName);
				if (strVal != null) {
					if (strVal.length() > 0)
				GlobalSettingsAgent.getInstance().setPttTraffic(Integer.parseInt(strVal));
				}
				// Clearing the buffer after use means a later stray end tag for PTT_Traffic under
				// id 1 would hit a null buffer rather than reuse the old text.
				pttTrafficBuffer = null;
			}

			
			if(deviceConfigId == 1 && localName.equalsIgnoreCase("PTX_Traffic")){
				ptxTrafficActive = false;
				strVal = ptxTrafficBuffer.toString();
				Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Value = " + strVal);
				Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Tag name = " + localName);
				if (strVal != null) {
					if (strVal.length() > 0)
				GlobalSettingsAgent.getInstance().setPtxTraffic(Integer.parseInt(strVal));
				}
				ptxTrafficBuffer = null;
			}
			
			if(deviceConfigId == 1 && localName.equalsIgnoreCase("Map_Traffic")){
				mapTrafficActive = false;
				strVal = mapTrafficBuffer.toString();
				Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Value = " + strVal);
				Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Tag name = " + localName);
				if (strVal != null) {
					if (strVal.length() > 0)
				GlobalSettingsAgent.getInstance().setMapTraffic(Integer.parseInt(strVal));
				}
				mapTrafficBuffer = null;
			}
				
			if(deviceConfigId == 1 && localName.equalsIgnoreCase("Dedicated_Traffic_type")){
				dedicatedTrafficActive = false;
				strVal = dedicatedTrafficBuffer.toString();
				Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Value = " + strVal);
				Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Tag name = " + localName);
				if (strVal != null) {
					if (strVal.length() > 0)
				GlobalSettingsAgent.getInstance().setDedicatedTrafficType(Integer.parseInt(strVal));
				}
				dedicatedTrafficBuffer = null;
			}
			
			// Device models are only taken from the configuration element with id 1; there is no
			// secondary list.
			if(deviceConfigId == 1 && localName.equalsIgnoreCase("Device_Models")){
				deviceModelsActive = false;
				String tempStr = deviceModelsBuffer.toString();
				ArrayList<String> deviceModelsList = new ArrayList<String>();
				
				// comma separated list of models
				if(tempStr.length() >0){
					// split drops trailing empty strings and does not trim. For example "A,B"
					// gives ["A","B"], "A,B," gives ["A","B"], "A, B" gives ["A"," B"], and ",A"
					// gives ["","A"].
					if(tempStr.contains(",")) {
						deviceModelsList.addAll(Arrays.asList(tempStr.split(",")));
					}
					else{	
						// Text without a comma becomes a one-item list. Empty text leaves the list
						// empty, and the setter below is then skipped, so earlier models are kept.
						String [] modelsList = {tempStr};
						deviceModelsList.addAll(Arrays.asList(modelsList));
					}
				}
				Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Value = " + tempStr);
				Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Tag name = " + localName);
				if(!deviceModelsList.isEmpty()){
					if(deviceModelsList.size() > 0){
				GlobalSettingsAgent.getInstance().setDeviceModels(deviceModelsList);
					}
				}
				deviceModelsBuffer = null;
			}
			
			if(deviceConfigId == 1 && localName.equalsIgnoreCase("Roaming_APN_Configuration")){
				roamingApnActive = false;
				strVal = roamingApnBuffer.toString();
				Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Value = " + strVal);
				Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Tag name = " + localName);
				if (strVal != null) {
					if (strVal.length() > 0)
				GlobalSettingsAgent.getInstance().setRoamingApnConfiguration(Integer.parseInt(strVal));
				}
				roamingApnBuffer = null;
			}
			
			// Same handling as the id 1 PTT_Traffic branch, but the value goes to the secondary
			// setter. For example, with deviceConfigId 2, "<PTT_Traffic>4</PTT_Traffic>" calls
			// setSecondaryPttTraffic(4).
			if(deviceConfigId == 2 && localName.equalsIgnoreCase("PTT_Traffic")){
				secondaryPttTrafficActive = false;
				strVal = secondaryPttTrafficBuffer.toString();
				Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Value = " + strVal);
				Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Tag name = " + localName);
				if (strVal != null) {
					if (strVal.length() > 0)
				GlobalSettingsAgent.getInstance().setSecondaryPttTraffic(Integer.parseInt(strVal));
				}
				secondaryPttTrafficBuffer = null;
			}
			
			if(deviceConfigId == 2 && localName.equalsIgnoreCase("PTX_Traffic")){
				secondaryPtxTrafficActive = false;
				strVal = secondaryPtxTrafficBuffer.toString();
				Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Value = " + strVal);
				Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Tag name = " + localName);
				if (strVal != null) {
					if (strVal.length() > 0)
				GlobalSettingsAgent.getInstance().setSecondaryPtxTraffic(Integer.parseInt(strVal));
				}
				secondaryPtxTrafficBuffer = null;
			}
				
			if(deviceConfigId == 2 && localName.equalsIgnoreCase("Map_Traffic")){
				secondaryMapTrafficActive = false;
				strVal = secondaryMapTrafficBuffer.toString();
				Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Value = " + strVal);
				Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Tag name = " + localName);
				if (strVal != null) {
					if (strVal.length() > 0)
				GlobalSettingsAgent.getInstance().setSecondaryMapTraffic(Integer.parseInt(strVal));
				}
				secondaryMapTrafficBuffer = null;
			}
			
			if(deviceConfigId == 2 && localName.equalsIgnoreCase("Dedicated_Traffic_type")){
				secondaryDedicatedTrafficActive = false;
				strVal = secondaryDedicatedTrafficBuffer.toString();
				Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Value = " + strVal);
				Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Tag name = " + localName);
				if (strVal != null) {
					if (strVal.length() > 0)
				GlobalSettingsAgent.getInstance().setSecondaryDedicatedTrafficType(Integer.parseInt(strVal));
				}
				secondaryDedicatedTrafficBuffer = null;
			}
			
			if(deviceConfigId == 2 && localName.equalsIgnoreCase("Roaming_APN_Configuration")){
				secondaryRoamingApnActive = false;
				strVal = secondaryRoamingApnBuffer.toString();
				Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Value = " + strVal);
				Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Tag name = " + localName);
				if (strVal != null) {
					if (strVal.length() > 0)
				GlobalSettingsAgent.getInstance().setSecondaryRoamingApnConfiguration(Integer.parseInt(strVal));
				}
				secondaryRoamingApnBuffer = null;
			}
			
			// The video-call ringing timer, default width and default height are only read when
			// PoCMacro.videoCallEnabled is on. The width and height go to POCMisc rather than
			// GlobalSettingsAgent.
			if(localName.equalsIgnoreCase("video-call-ringing-timer")){
				if (PoCMacro.videoCallEnabled) {
					videoCallRingingTimerActive = false;
					strVal = videoCallRingingTimerBuffer.toString();
					Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Value = " + strVal);
					Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Tag name = " + localName);
					if (strVal != null) {
						if (strVal.length() > 0)
							GlobalSettingsAgent.getInstance().setVideoCallRingingTimer(Integer.parseInt(strVal));
					}
				}
			}
			
			if(localName.equalsIgnoreCase("defaultWidth")){
				if (PoCMacro.videoCallEnabled) {
					defaultWidthActive = false;
					strVal = defaultWidthBuffer.toString();
					Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Value = " + strVal);
					Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Tag name = " + localName);
					if (strVal != null) {
						if (strVal.length() > 0)
							POCMisc.getInstance().setMaxWidth(Integer.parseInt(strVal));

					}
				}
			}
			
			if(localName.equalsIgnoreCase("defaultHeight")){
				if (PoCMacro.videoCallEnabled) {
					defaultHeightActive = false;
					strVal = defaultHeightBuffer.toString();
					Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Value = " + strVal);
					Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Tag name = " + localName);
					if (strVal != null) {
						if (strVal.length() > 0)
							POCMisc.getInstance().setMaxHeight(Integer.parseInt(strVal));
					}
				}
			}
			
			// This value is parsed with no emptiness check, so empty or non-numeric text throws
			// NumberFormatException. The catch logs it, so the setter is not called, and because
			// the exception skips the rest of this branch, fakeSecureTrafficBuffer keeps the
			// collected text instead of being set to null.
			if(localName.equalsIgnoreCase("fake-secure-traffic")){
                Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "----------endElement()--Tag name is: " + localName);
                fakeSecureTrafficActive = false;
                mosScoreTestingActive = false;
                intValue = Integer.parseInt(fakeSecureTrafficBuffer.toString());
                Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Value = " + intValue);
                Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Tag name = " + localName);
                GlobalSettingsAgent.getInstance().setFakeSecureTraffic(intValue);
                fakeSecureTrafficBuffer = null;
			}
            
            // The traffic-segregation branch is placed after the id-based branches but is not tied
            // to deviceConfigId, so it applies whichever configuration element encloses it.
            if(localName.equalsIgnoreCase("traffic-segregation")){
                trafficSegregationActive = false;
                strVal = trafficSegregationBuffer.toString();
                Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Value = " + strVal);
                Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "endElement() >> Tag name = " + localName);
                if (strVal != null) {
					if (strVal.length() > 0)
                GlobalSettingsAgent.getInstance().setTrafficSegregation(Integer.parseInt(strVal));
                }
                trafficSegregationBuffer = null;
            }
		} catch (NumberFormatException ex) {
			// A bad number in one element is logged and the method returns. The parse then goes on
			// with later events, and other settings in the file are still applied.
			Logger.logStackTrace("com.fenmezo.ui.util.CustomFileXMLHandler", ex);
		}
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Each start tag is tested against every known name. A match sets the flag and creates a
		// new empty buffer, which characters fills until endElement reads it.
		super.startElement(uri, localName, qName, attributes);
		try{

			// Callback. This is called whenever the parser encounters a start
			// tag
			if(localName.equalsIgnoreCase("Device_configuration") || localName.equalsIgnoreCase("Generic_APN_configuration")){
                Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "----------startElement()--Tag name is: " + localName);
                // A missing id attribute makes getValue return null, and a non-numeric one is
                // invalid text. Either way parseInt throws NumberFormatException, which the catch
                // below logs, and deviceConfigId keeps its previous value.
                deviceConfigId = Integer.parseInt(attributes.getValue("id"));
			}
			// The tag checks below use the same case-insensitive names as endElement. A tag
			// renamed in one method must be renamed in the other, or its text will be collected
			// but never stored, or read from a null buffer.
			if (localName.equalsIgnoreCase("mos-score-testing")) {
                Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "----------startElement()--Tag name is: " + localName);
                mosScoreTestingActive = true;
                mosScoreBuffer = new StringBuilder();
			}
			if (localName.equalsIgnoreCase("auto_log_publish_email_id")) {
                Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "----------startElement()--Tag name is: " + localName);
                emailIdActive = true;
                emailIdBuffer = new StringBuilder();
			}
			if (localName.equalsIgnoreCase("auto_log_publish_email_passwd")) {
                Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "----------startElement()--Tag name is: " + localName);
                emailPasswdActive = true;
                emailPasswdBuffer = new StringBuilder();
			}
			if (localName.equalsIgnoreCase("auto-log-publish-state")) {
                Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "----------startElement()--Tag name is: " + localName);
                autoLogPublishStateActive = true;
                autoLogPublishStateBuffer = new StringBuilder();
			}
			if (localName.equalsIgnoreCase("poc-eng-pwd")) {
                Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "----------startElement()--Tag name is: " + localName);
                pocEngPwdActive = true;
                pocEngPwdBuffer = new StringBuilder();
			}
			
			if(localName.equalsIgnoreCase("gcm-sender-id")){
                Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "----------startElement()--Tag name is: " + localName);
                gcmSenderIdActive = true;
                gcmSenderIdBuffer = new StringBuilder();
			}
			
			if(localName.equalsIgnoreCase("remote-network-loc-displacement")){
                Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "----------startElement()--Tag name is: " + localName);
                remoteNetworkLocDisplacementActive = true;
                remoteNetworkLocDisplacementBuffer = new StringBuilder();
			}
			
			if(localName.equalsIgnoreCase("remote-gps-loc-displacement")){
                Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "----------startElement()--Tag name is: " + localName);
                remoteGpsLocDisplacementActive = true;
                remoteGpsLocDisplacementBuffer = new StringBuilder();
			}
			
			if(localName.equalsIgnoreCase("self-loc-displacement")){
                Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "----------startElement()--Tag name is: " + localName);
                selfLocDisplacementActive = true;
                selfLocDisplacementBuffer = new StringBuilder();
			}
			
			// Unlike most branches, no debug line is written here; the flag and buffer are only
			// set up when the SD capacity switch is on.
			if(localName.equalsIgnoreCase("sd-capacity")){
				if (PoCMacro.sdCapacityEnabled) {
					sdCapacityActive = true;
					sdCapacityBuffer = new StringBuilder();
				}
			}
			
			// These id 1 branches create the primary buffers. When deviceConfigId is 2, the
			// matching branches further down create the secondary buffers instead, so one tag name
			// feeds two different settings depending on its enclosing element.
			if(deviceConfigId == 1 && localName.equalsIgnoreCase("PTT_Traffic")){
                Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "----------startElement()--Tag name is: " + localName);
                pttTrafficActive = true;
                pttTrafficBuffer = new StringBuilder();
			}
			
			if(deviceConfigId == 1 && localName.equalsIgnoreCase("PTX_Traffic")){
                Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "----------startElement()--Tag name is: " + localName);
                ptxTrafficActive = true;
                ptxTrafficBuffer = new StringBuilder();
			}
			
			if(deviceConfigId == 1 && localName.equalsIgnoreCase("Map_Traffic")){
                Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "----------startElement()--Tag name is: " + localName);
                mapTrafficActive = true;
                mapTrafficBuffer = new StringBuilder();
			}
			
			if(deviceConfigId == 1 && localName.equalsIgnoreCase("Dedicated_Traffic_type")){
                Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "----------startElement()--Tag name is: " + localName);
                dedicatedTrafficActive = true;
                dedicatedTrafficBuffer = new StringBuilder();
			}
			
			if(deviceConfigId == 1 && localName.equalsIgnoreCase("Device_Models")){
                Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "----------startElement()--Tag name is: " + localName);
                deviceModelsActive = true;
                deviceModelsBuffer = new StringBuilder();
			}
			
			if(deviceConfigId == 1 && localName.equalsIgnoreCase("Roaming_APN_Configuration")){
                Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "----------startElement()--Tag name is: " + localName);
                roamingApnActive = true;
                roamingApnBuffer = new StringBuilder();
			}
			
			if(deviceConfigId == 2 && localName.equalsIgnoreCase("PTT_Traffic")){
                Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "----------startElement()--Tag name is: " + localName);
                secondaryPttTrafficActive = true;
                secondaryPttTrafficBuffer = new StringBuilder();
			}
			
			if(deviceConfigId == 2 && localName.equalsIgnoreCase("PTX_Traffic")){
                Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "----------startElement()--Tag name is: " + localName);
                secondaryPtxTrafficActive = true;
                secondaryPtxTrafficBuffer = new StringBuilder();
			}
			
			if(deviceConfigId == 2 && localName.equalsIgnoreCase("Map_Traffic")){
                Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "----------startElement()--Tag name is: " + localName);
                secondaryMapTrafficActive = true;
                secondaryMapTrafficBuffer = new StringBuilder();
			}
			
			if(deviceConfigId == 2 && localName.equalsIgnoreCase("Dedicated_Traffic_type")){
                Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "----------startElement()--Tag name is: " + localName);
                secondaryDedicatedTrafficActive = true;
                secondaryDedicatedTrafficBuffer = new StringBuilder();
			}
			
			if(deviceConfigId == 2 && localName.equalsIgnoreCase("Roaming_APN_Configuration")){
                Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "----------startElement()--Tag name is: " + localName);
                secondaryRoamingApnActive = true;
                secondaryRoamingApnBuffer = new StringBuilder();
			}
			
			// The video-call ringing timer, default width and default height share one switch.
			// When it is off, their flags stay false and their end tags are skipped as well.
			if(localName.equalsIgnoreCase("video-call-ringing-timer")){
				if (PoCMacro.videoCallEnabled) {
					videoCallRingingTimerActive = true;
					videoCallRingingTimerBuffer = new StringBuilder();
				}
			}
			
			if(localName.equalsIgnoreCase("defaultWidth")){
				if (PoCMacro.videoCallEnabled) {
					defaultWidthActive = true;
					defaultWidthBuffer = new StringBuilder();
				}
			}
			
			if(localName.equalsIgnoreCase("defaultHeight")){
				if (PoCMacro.videoCallEnabled) {
					defaultHeightActive = true;
					defaultHeightBuffer = new StringBuilder();
				}
			}
			
			// Text is collected under this tag regardless of deviceConfigId. It is parsed in
			// endElement without an emptiness check.
			if(localName.equalsIgnoreCase("fake-secure-traffic")){
                Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "----------startElement()--Tag name is: " + localName);
                fakeSecureTrafficActive = true;
                fakeSecureTrafficBuffer = new StringBuilder();
            }
            
            if(localName.equalsIgnoreCase("traffic-segregation")){
                Logger.debug("com.fenmezo.ui.util.CustomFileXMLHandler", "----------startElement()--Tag name is: " + localName);
                trafficSegregationActive = true;
                trafficSegregationBuffer =new StringBuilder();
			}
		} catch (Exception ex) {
			Logger.logStackTrace("com.fenmezo.ui.util.CustomFileXMLHandler", ex);
		}
	}
}
