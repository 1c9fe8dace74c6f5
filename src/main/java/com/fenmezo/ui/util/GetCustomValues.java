package com.fenmezo.ui.util;

import android.content.Context;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Custom values of the client, read by id from the custom config file kn_up_custom_fenmezo.xml:
 * the copy kept in the app's files directory (ConfigFilesCopier), or the packaged asset while no
 * copy exists. A value that is missing or unreadable gives the default: 0 for numbers, null for
 * text.
 */
public class GetCustomValues {
    private static final String TAG = "com.fenmezo.ui.util.GetCustomValues";
    private static final String CUSTOM_FILE = "kn_up_custom_fenmezo.xml";
    private static GetCustomValues instance = null;

    public static synchronized GetCustomValues getInstance() {
        if (instance == null) {
            instance = new GetCustomValues();
        }
        return instance;
    }

    /**
     * The config tag of each value id: 3 tells whether the audio files are kept outside the
     * app's files directory (0 = inside), 4 is the folder used then.
     */
    public String getTagName(int id) {
        switch (id) {
            case 3:
                return "audio-files-external";
            case 4:
                return "audio-files-path";
            default:
                return null;
        }
    }

    public int getIntValue(int id, Context context) {
        String value = getStringValue(id, context);
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            Logger.logInfo(TAG, "getIntValue: value of " + id + " is not a number: " + value);
            return 0;
        }
    }

    public String getStringValue(int id, Context context) {
        String tagName = getTagName(id);
        if (tagName == null || context == null) {
            return null;
        }
        InputStream inputStream = null;
        try {
            File customFile = new File(context.getFilesDir(), CUSTOM_FILE);
            if (customFile.exists()) {
                inputStream = new FileInputStream(customFile);
            } else {
                inputStream = context.getAssets().open(CUSTOM_FILE);
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // External entities are never resolved
            factory.setExpandEntityReferences(false);
            Document document = factory.newDocumentBuilder().parse(inputStream);
            NodeList nodes = document.getElementsByTagName(tagName);
            if (nodes.getLength() == 0) {
                return null;
            }
            return nodes.item(0).getTextContent();
        } catch (Exception e) {
            Logger.logInfo(TAG, "getStringValue " + id + " Exception: " + e.getMessage());
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    Logger.logInfo(TAG, "getStringValue close Exception: " + e.getMessage());
                }
            }
        }
    }
}
