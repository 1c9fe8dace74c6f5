package com.fenmezo.ui.util;

import com.fenmezo.platform.DroidApiManager;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Applies the server settings that the device-management client hands over (AwsDmReceiver) to
 * the custom config file kn_up_custom_fenmezo.xml, which the engine reads when it starts. Each key
 * of the JSON names an element of that file: an element already in the file takes the new text, a
 * missing one is added under the root element.
 */
public class FrameworkRLSReader {
	private static final String TAG = "com.fenmezo.ui.util.FrameworkRLSReader";
	public static FrameworkRLSReader instance = null;

	public static synchronized FrameworkRLSReader getInstance() {
		if (instance == null) {
			instance = new FrameworkRLSReader();
		}
		return instance;
	}

	/**
	 * The config file must already exist in the files dir (ConfigFilesCopier puts it there); when
	 * it cannot be read or written the error is logged and nothing changes.
	 */
	public void applyConfig(JSONObject config, int mode) {
		Logger.logInfo(TAG, "applyConfig() mode = " + mode + " keys = " + config.length());
		try {
			File file = new File(DroidApiManager.getAppContext().getFilesDir().getAbsolutePath() + "/kn_up_custom_fenmezo.xml");
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			Iterator<String> keys = config.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				String value = config.optString(key);
				NodeList nodes = document.getElementsByTagName(key);
				if (nodes.getLength() > 0) {
					nodes.item(0).setTextContent(value);
				} else {
					Element element = document.createElement(key);
					element.setTextContent(value);
					document.getDocumentElement().appendChild(element);
				}
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty("indent", "yes");
			transformer.transform(new DOMSource(document), new StreamResult(file));
		} catch (Exception e) {
			Logger.logInfo(TAG, "applyConfig() failed: " + e.getMessage());
		}
	}
}
