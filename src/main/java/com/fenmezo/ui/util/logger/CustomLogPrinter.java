/*
 * Rewrites JSON log data so that name-like values are wrapped as Tag-NAME:(...) and number-like or
 * id values as Tag-MDN:(...), with the kind chosen mostly by field name compared
 * case-insensitively. sanitizeJson drives the work: it may first unwrap a pJsonData payload, then
 * sends each top-level value by type to array handling with flattenObject, to sanitizeField after
 * tagging the fields of a copied object, or to sanitizeValue for scalars, and gathers the results
 * into a new object. processArray applies sanitizeJson to objects inside arrays. tagMdnJsonObject
 * tags tel: and stel: strings anywhere in an object by way of a Jackson map. The methods are
 * static and keep no state, but many of them edit the objects they are given in place as well as
 * returning new ones, so an input may come back changed.
 */
package com.fenmezo.ui.util.logger;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenmezo.ui.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomLogPrinter {

    /**
     * Wraps every element as an MDN tag in place and returns the same array, so callers that store
     * the result store the caller's own array with its edits; for example ["5","6"] becomes
     * ["Tag-MDN:(5)","Tag-MDN:(6)"]. Any JSONException while reading is rethrown wrapped in a
     * RuntimeException, and an empty array comes back unchanged.
     */
    public static JSONArray tagMdnArray(JSONArray jsonArray) {
        String arrayElement = "";
        try {
            for (int index = 0; index < jsonArray.length(); index++) {
                arrayElement = jsonArray.getString(index);
                // put with an existing index replaces that slot rather than inserting, so the
                // length and order of the array stay the same.
                jsonArray.put(index,formatTag("Tag MDN", arrayElement));
            }
        } catch (
                JSONException e) {
            throw new RuntimeException(e);
        }
        return jsonArray;
    }
    /**
     * Tags in place every string beginning with tel: or stel:, both as values and as keys, and
     * descends into nested maps and lists; numbers, booleans and nulls are left as they are.
     */
    public static void tagMdnMap (Map mapElement) {
        List<String> mdnList = new ArrayList<>();
        Set keySet = mapElement.entrySet();
        Iterator<Map.Entry<String, Object>> entries = keySet.iterator();
        while (entries.hasNext()) {
            Map.Entry<String, Object> entry = entries.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            // Matching keys are only collected here and renamed after the loop, because adding or
            // removing keys while the entry iterator is open would break the iteration; replacing
            // the value under an existing key, as done below, leaves the key set as it is.
            if (key != null) {
                if (key.startsWith("tel:") || key.startsWith("stel:")) {
                    mdnList.add(key);
                }
            }
            if (value instanceof String) {
                String strValue = (String) value;
                // The prefix test is case-sensitive, so "TEL:1" is not tagged, while "tel:1"
                // becomes "Tag-MDN:(tel:1)".
                if (strValue.startsWith("tel:") || strValue.startsWith("stel:")) {
                    mapElement.put(entry.getKey(), formatTag("Tag MDN", strValue));
                }
            } else if (value instanceof Map) {
                tagMdnMap((Map) value);
            } else if (value instanceof List) {
                tagMdnList((List) value);
            }
        }
        // Each collected key is removed and its value re-added under the tagged form of the key,
        // so key "stel:9" becomes "Tag-MDN:(stel:9)" with the same value.
        for (String mdn : mdnList) {
            Object obj = mapElement.remove(mdn);
            mapElement.put(formatTag("Tag MDN",mdn), obj);
        }
    }
    /**
     * Converts the JSONObject to a Jackson Map through its JSON text, tags tel:/stel: strings with
     * tagMdnMap, and parses the result into a new JSONObject, leaving the argument untouched. Any
     * failure prints the stack trace and yields null; this includes a null argument, which
     * getNestedObject returns for text that is not valid JSON.
     */
    public static JSONObject tagMdnJsonObject(JSONObject jsonObject) {
        JSONObject toJsonObj = null;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            // Jackson reads nested objects as Maps and arrays as Lists, the two shapes that
            // tagMdnMap and tagMdnList recurse into.
            Map mapElement = objectMapper.readValue(jsonObject.toString(), Map.class);
            tagMdnMap(mapElement);
            String jsonStr = objectMapper.writeValueAsString(mapElement);
            toJsonObj = new JSONObject(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toJsonObj;
    }

    /**
     * Tags tel:/stel: strings in the list in place and recurses into the maps it holds; a list
     * directly inside a list is not descended into, and other element types stay as they are.
     */
    public static void tagMdnList(List list) {
        for (int index = 0; index < list.size(); index++) {
            Object value = list.get(index);
            if (value instanceof String) {
                String strValue = (String) value;
                if (strValue.startsWith("tel:") || strValue.startsWith("stel:")) {
                    list.set(index,formatTag("Tag MDN", strValue));
                }
            } else if (value instanceof Map) {
                tagMdnMap((Map) value);
            }
        }
    }

    /**
     * Builds the tag text by kind: "Tag MDN" with "42" gives "Tag-MDN:(42)", and "Tag Name" with
     * "x" gives "Tag-NAME:(x)". The kind must match exactly, including case, and any other kind
     * returns an empty string, which drops the value.
     */
    public static String formatTag(String type, String value) {
        switch (type) {
            case "Tag MDN":
                return "Tag-MDN:" + "(" + value + ")";
            case "Tag Name":
                return "Tag-NAME:" + "(" + value + ")";
            default:
                return "";
        }
    }

    /**
     * Runs sanitizeField once per key, passing this whole object as the container, and merges
     * every entry of each result into one new object, so a later result overwrites an earlier one
     * under the same key. Container cases in sanitizeField, such as data or flags, therefore read
     * and edit this object itself in place. For {"name":"a","id":"7"} the result is
     * {"name":"Tag-NAME:(a)","id":"Tag-MDN:(7)"}.
     */
    public static JSONObject flattenObject(JSONObject object) {
        JSONObject flattenedObject = new JSONObject();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object fieldValue = null;
            try {
                fieldValue = object.get(key);
                JSONObject modifiedObject = sanitizeField(object,key,fieldValue);
                Iterator<String> modifiedObjectKeys = modifiedObject.keys();
                while (modifiedObjectKeys.hasNext()) {
                    String newKey = modifiedObjectKeys.next();
                    Object modifiedFieldValue = modifiedObject.get(newKey);
                    flattenedObject.put(newKey, modifiedFieldValue);
                }
            } catch (JSONException e) {
                // A key whose read or sanitizing throws is skipped after the stack trace is
                // printed; the remaining keys are still merged.
                e.printStackTrace();
            }
        }
        return flattenedObject;
    }

    /**
     * Sanitizes an array into a new one: objects go through sanitizeJson and plain values are
     * kept, and a null array gives an empty result. An array nested one level in is unpacked, with
     * its elements appended straight to the result, while an array two levels in is processed
     * recursively and appended as one array. For [[{"mdn":"1"},null],"x"] the result is
     * [{"mdn":"Tag-MDN:(1)"},"x"].
     */
    public static JSONArray processArray(JSONArray jsonArray) {
        JSONArray sanitizedArray = new JSONArray();
        if (jsonArray != null) {
            // Any exception inside stops the whole loop, and the elements gathered until then are
            // still logged and returned, so the result can be shorter than the input.
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (jsonArray.get(i) instanceof JSONArray) {
                        for (int j = 0; j < ((JSONArray) (jsonArray.get(i))).length(); j++) {
                            // Inside a nested array, any element whose text is "null" is dropped,
                            // which covers both JSONObject.NULL and the string "null"; at the top
                            // level such elements are kept by the last branch.
                            if (!((JSONArray) (jsonArray.get(i))).get(j).toString().equals("null")) {
                                if (((JSONArray) (jsonArray.get(i))).get(j) instanceof JSONObject) {
                                    sanitizedArray.put(sanitizeJson(((JSONArray) (jsonArray.get(i))).getJSONObject(j)));
                                } else if (((JSONArray) (jsonArray.get(i))).get(j) instanceof JSONArray) {
                                    sanitizedArray.put(processArray((JSONArray) ((JSONArray) (jsonArray.get(i))).get(j)));
                                } else {
                                    // A plain string or number has no key to tag, so it is kept
                                    // unchanged.
                                    sanitizedArray.put(((JSONArray) (jsonArray.get(i))).get(j));
                                }
                            }
                        }
                    } else if (jsonArray.get(i) instanceof JSONObject) {
                        sanitizedArray.put(sanitizeJson(jsonArray.getJSONObject(i)));
                    } else {
                        // A plain string or number is kept unchanged, as above.
                        sanitizedArray.put(jsonArray.get(i));
                    }
                }
            } catch (Exception e) {
                //do nothing
            }
        }
        // The result is logged through Logger.logIfTraceEnabled even for a null input, where its
        // text is an empty array.
        Logger.logIfTraceEnabled("Data after", sanitizedArray.toString());
        return sanitizedArray;
    }

    /**
     * Main entry: builds a new object from the input key by key and picks the handling by value
     * type. Arrays have their strings tagged as MDNs and their objects flattened; objects are
     * copied, tagged field by field and then routed by their own key through sanitizeField; all
     * other values go through sanitizeValue. A null input returns null.
     */
    public static JSONObject sanitizeJson(JSONObject jsonObject) {
       if(jsonObject ==null) {
           return null;
       }
        // When pJsonData holds JSON, only its contents are kept; sibling keys at the top level are
        // dropped. The key match is case-sensitive.
        if(jsonObject.has("pJsonData")){
            // getNestedObject returns the pJsonData object itself, an object parsed from its JSON
            // text, null for text that does not parse, or the outer object for any other kind of
            // value; in the last two cases processing continues on the outer object.
            JSONObject nestedJson = getNestedObject("pJsonData",jsonObject);
            if (nestedJson != null) {
                jsonObject = nestedJson;
            }
        }
        // Output goes to a new object, so a key whose handling yields nothing does not appear, and
        // the input's own top-level entries are not replaced.
        JSONObject sanitizedJson = new JSONObject();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                Object value = jsonObject.get(key);
                JSONArray jsonArray = new JSONArray();
                if (value instanceof JSONArray) {
                    for (int j = 0; j < ((JSONArray) value).length(); j++) {
                        // Array elements are handled by type alone, whatever the key: strings
                        // become MDN tags and objects go through flattenObject, while numbers,
                        // booleans, nulls and nested arrays are not copied. So
                        // ["5",7,{"name":"a"}] becomes ["Tag-MDN:(5)",{"name":"Tag-NAME:(a)"}].
                        // The objects are passed as the original instances, so container edits
                        // inside flattenObject reach the input.
                        if (((JSONArray) value).get(j) instanceof String) {
                            jsonArray.put(formatTag("Tag MDN", String.valueOf(((JSONArray) value).get(j))));
                        } else if (((JSONArray) value).get(j) instanceof JSONObject) {
                            jsonArray.put(flattenObject(((JSONArray) value).getJSONObject(j)));
                        }
                    }
                    sanitizedJson.put(key, jsonArray);
                }
                else if (value instanceof JSONObject) {
                    // Parsing the value's text makes a separate copy, so the in-place edits below
                    // change only the copy and not the caller's nested object.
                    JSONObject jsonObject1 = new JSONObject(String.valueOf(value));
                    try {
                        Iterator<String> inRJkeys = jsonObject1.keys();
                        while(inRJkeys.hasNext()) {
                            String fieldKey = inRJkeys.next();
                            Object fieldValue = jsonObject1.get(fieldKey);
                            JSONArray tempArr = new JSONArray();
                            // Inside an array field, Integer elements are kept as numbers, objects
                            // are flattened, and every other element is read back as a string.
                            if(fieldValue instanceof JSONArray){
                                for(int i=0;i<((JSONArray) fieldValue).length();i++) {
                                    Object ob = ((JSONArray) fieldValue).get(i);
                                    if (ob instanceof Integer) {
                                        tempArr.put(((JSONArray) fieldValue).getInt(i));
                                    }
                                    else if (ob instanceof JSONObject) {
                                        tempArr.put(flattenObject(((JSONArray) fieldValue).getJSONObject(i)));
                                    }
                                    else {
                                        tempArr.put(((JSONArray)fieldValue).getString(i));
                                    }
                                    // The field is replaced after each element with the array
                                    // built so far, so after the last pass it holds the complete
                                    // rebuilt array; an empty array never enters the loop and
                                    // stays as it was.
                                    jsonObject1.put(fieldKey, tempArr);
                                }
                            }
                            else if (fieldValue instanceof JSONObject) {
                                // A nested object is passed as both container and value, and each
                                // value in the result is written back under the original fieldKey,
                                // whatever key sanitizeField used. When the result holds several
                                // entries, the last one iterated wins, and an empty result leaves
                                // the field unchanged.
                                JSONObject modifiedObject = sanitizeField((JSONObject) fieldValue, fieldKey, fieldValue);
                                Iterator<String> modifiedObjectKeys = modifiedObject.keys();
                                while (modifiedObjectKeys.hasNext()) {
                                    String newKey = modifiedObjectKeys.next();
                                    Object modifiedFieldValue = modifiedObject.get(newKey);
                                    jsonObject1.put(fieldKey, modifiedFieldValue);
                                }
                            }
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        Logger.logInfo("com.fenmezo.ui.util.logger.CustomLogPrinter", "Json parsing exception" + e.getMessage());
                    }

                    // The whole copy is then handled by the outer key. A known container key tags
                    // fields inside it. A scalar key such as id tags its whole JSON text, so
                    // {"id":{"a":1}} gives id the string Tag-MDN:({"a":1}). An unknown key keeps
                    // the copy as is. Cases that store nothing, such as userprofile without a
                    // string profileMDN, leave the key out of the output.
                    JSONObject modifiedObject = sanitizeField(jsonObject1, key, jsonObject1);
                    Iterator<String> modifiedObjectKeys = modifiedObject.keys();
                    while (modifiedObjectKeys.hasNext()) {
                        String newKey = modifiedObjectKeys.next();
                        Object modifiedFieldValue = modifiedObject.get(newKey);
                        sanitizedJson.put(newKey, modifiedFieldValue);
                    }
                } else {
                    // Scalars, including strings, numbers, booleans and JSONObject.NULL, go to
                    // sanitizeValue, and the output key keeps the input's spelling.
                    JSONObject modifiedObject = sanitizeValue(key,value);
                    Iterator<String> keysIterator = modifiedObject.keys();
                    while (keysIterator.hasNext()) {
                        String newKey = keysIterator.next();
                        Object modifiedFieldValue = modifiedObject.get(newKey);

                        sanitizedJson.put(newKey, modifiedFieldValue);
                    }
                }
            } catch (JSONException e) {
                // A JSONException for one key is logged and that key is left out; the loop goes on
                // with the remaining keys.
                Logger.logInfo("com.fenmezo.ui.util.logger.CustomLogPrinter", "Json parsing exception" + e.getMessage());
            }
        }
        return sanitizedJson;
    }

    /**
     * Tags one scalar by its key, matched case-insensitively, and returns a new object with at
     * most one entry, under the key as given. For example ("MDN", 5) yields {"MDN":"Tag-MDN:(5)"}
     * and ("Title","x") yields {"Title":"Tag-NAME:(x)"}. Unknown keys keep their value unchanged,
     * and a JSONException is logged and returns whatever was stored before it.
     */
    public static JSONObject sanitizeValue(String key,Object fieldValue){
        JSONObject jsonObject = new JSONObject();
        try {
            String fieldKey = key.toLowerCase();
            switch (fieldKey) {
                case "subsname":
                case "groupname":
                case "grpname":
                case "group":
                case "originator":
                case "name":
                case "calledparty":
                case "calledpartyname":
                case "calling-user-name":
                case "calling-group-name":
                case "groupownername":
                case "originatorname":
                case "displayname":
                case "orig":
                case "nickname":
                case "line1":
                case "subtitle":
                case "group_name":
                case "text":
                case "ownername":
                case "callinggroupname":
                case "recipientname":
                case "title":
                case "membername":
                case "contact_name":
                case "profileid":
                case "talkername":
                case "talkerinfo":
                case "content_text":
                case "str":
                    // String.valueOf turns numbers, booleans and JSONObject.NULL into their text
                    // before tagging, so a null value becomes Tag-NAME:(null).
                    jsonObject.put(key, formatTag("Tag Name", String.valueOf(fieldValue)));
                    break;
                case "docid":
                case "userid":
                case "ownermdn":
                case "targetid":
                case "id":
                case "uri":
                case "thread_id":
                case "owneruri":
                case "mdn":
                case "targetconfuri":
                case "objid":
                case "selectedchannelid":
                case "teluri":
                case "discretemdn":
                case "resourceurl":
                case "dest_mdn":
                case "talkermdn":
                case "parentfolder":
                case "threadid":
                case "userinemrg":
                case "profilemdn":
                case "defaultgrpid":
                case "fenceowner":
                case "ptxidref":
                case "tel":
                case "phonenumber":
                case "_id":
                case "auid":
                case "selfmobilenumber":
                case "selfmdn":
                case "pterminatorpartyid":
                case "fence_crossed":
                case "grpid":
                case "to":
                case "poriginator":
                case "idvalue":
                case "from":
                case "groupid":
                case "fence_owner":
                    // Unlike the table in sanitizeField, this one also holds from, so a scalar
                    // from value is tagged here directly as an MDN.
                    jsonObject.put(key, formatTag("Tag MDN", String.valueOf(fieldValue)));
                    break;
                // A string value is tagged as one MDN; any other value is taken to be an array,
                // whose elements are tagged in place and stored under the fixed spelling docIds.
                case "docids":
                    if (fieldValue instanceof String) {
                        jsonObject.put(key, formatTag("Tag MDN", String.valueOf(fieldValue)));
                    }
                    else {
                        jsonObject.put("docIds", tagMdnArray((JSONArray) fieldValue));
                    }
                    break;
                case "profileidlist":
                case "mdn_list":
                    // Values whose text is shorter than two characters, such as an empty string or
                    // a one-digit id, store nothing, so the key is left out; an empty array has
                    // the text "[]" of length two and passes. Values that are neither array nor
                    // string also store nothing.
                    if (fieldValue.toString().length() > 1) {
                        if (fieldValue instanceof JSONArray) {
                            jsonObject.put(key, tagMdnArray((JSONArray) fieldValue));
                        } else if (fieldValue instanceof String) {
                            jsonObject.put(key, formatTag("Tag MDN", (String) fieldValue));
                        }
                    }
                    break;
                // The value must be JSON text holding an inner contacts entry, itself an object or
                // JSON text, and only tel:/stel: strings within it are tagged. A non-string value
                // stores nothing, and text that fails to parse throws to the catch below, giving
                // an empty object.
                case "contacts":
                    if (fieldValue instanceof String) {
                        JSONObject contactsJson = new JSONObject((String) fieldValue);
                        jsonObject.put("contacts", tagMdnJsonObject(getNestedObject("contacts", contactsJson)));
                    }
                    break;
                case "groups":
                    if (fieldValue instanceof String) {
                        JSONObject groupsJson = new JSONObject((String) fieldValue);
                        jsonObject.put("groups", tagMdnJsonObject(getNestedObject("groups", groupsJson)));
                    }
                    break;
                // Unlisted keys are copied unchanged.
                default:
                    jsonObject.put(key, fieldValue);

            }
        } catch (JSONException e) {
            Logger.logInfo("com.fenmezo.ui.util.logger.CustomLogPrinter", "Json parsing exception" + e.getMessage());
        }
        return jsonObject;
    }
    /**
     * Routes a field by its lowercased name. Scalar cases tag fieldValue much as sanitizeValue
     * does. Container cases such as data, flags, document or lastrecord instead read and edit
     * jsonObject, or an object parsed from it, in place and store that same instance in the
     * result. The result is a new object whose keys may differ from fieldName in case or even in
     * name, as with stringToDisplay, regroupInfo or the extra pjsondata entry, so callers copy
     * every key of it.
     */
    public static JSONObject sanitizeField(JSONObject jsonObject,String fieldName, Object fieldValue) {
        JSONObject modifiedObject = new JSONObject();
        try {
            String key = fieldName.toLowerCase();
            switch (key) {
                case "subsname":
                case "groupname":
                case "grpname":
                case "group":
                case "originator":
                case "name":
                case "calledparty":
                case "calledpartyname":
                case "calling-user-name":
                case "calling-group-name":
                case "groupownername":
                case "originatorname":
                case "displayname":
                case "orig":
                case "nickname":
                case "line1":
                case "subtitle":
                case "group_name":
                case "text":
                case "ownername":
                case "callinggroupname":
                case "recipientname":
                case "title":
                case "membername":
                case "contact_name":
                case "profileid":
                case "talkername":
                case "talkerinfo":
                case "content_text":
                case "str":
                    modifiedObject.put(fieldName, formatTag("Tag Name", String.valueOf(fieldValue)));
                    break;
                case "docid":
                case "userid":
                case "ownermdn":
                case "targetid":
                case "id":
                case "uri":
                case "thread_id":
                case "owneruri":
                case "mdn":
                case "targetconfuri":
                case "objid":
                case "selectedchannelid":
                case "teluri":
                case "discretemdn":
                case "resourceurl":
                case "dest_mdn":
                case "talkermdn":
                case "parentfolder":
                case "threadid":
                case "userinemrg":
                case "profilemdn":
                case "defaultgrpid":
                case "fenceowner":
                case "ptxidref":
                case "tel":
                case "phonenumber":
                case "_id":
                case "auid":
                case "selfmobilenumber":
                case "selfmdn":
                case "pterminatorpartyid":
                case "fence_crossed":
                case "grpid":
                case "to":
                case "poriginator":
                case "idvalue":
                case "groupid":
                case "fence_owner":
                    // toString is used, so a JSONObject value is tagged as its whole JSON text;
                    // {"a":1} becomes Tag-MDN:({"a":1}).
                    modifiedObject.put(fieldName, formatTag("Tag MDN", fieldValue.toString()));
                    break;
                case "profileidlist":
                case "mdn_list":
                    // fieldValue must be a JSONArray here; its elements are tagged in place and
                    // the same array is stored.
                    modifiedObject.put(fieldName, tagMdnArray((JSONArray) fieldValue));
                    break;
                case "details":
                    // jsonObject must hold an array under fieldName as spelled, with an object at
                    // index 0. Only that first object is tagged, with its originator marked as a
                    // name, and it alone becomes the details entry.
                    modifiedObject.put("details", tagField(jsonObject.getJSONArray(fieldName).getJSONObject(0), "originator", "Tag Name"));
                    break;
                // tagField returns the object it was given, so the "data" entry is always
                // jsonObject itself and each later check adds one more tag to it.
                case "data":
                    // has is case-sensitive while tagField matches keys ignoring case, so a field
                    // stored as MDN is not checked here; if none of these keys are present, no
                    // data entry is stored.
                    if (jsonObject.has("subsName")) {
                        modifiedObject.put("data", tagField(jsonObject, "subsName", "Tag Name"));
                    }
                    if (jsonObject.has("groupName")) {
                        modifiedObject.put("data", tagField(jsonObject, "groupName", "Tag Name"));
                    }
                    if (jsonObject.has("grpName")) {
                        modifiedObject.put("data", tagField(jsonObject, "grpName", "Tag Name"));
                    }
                    if (jsonObject.has("group")) {
                        modifiedObject.put("data", tagField(jsonObject, "group", "Tag Name"));
                    }
                    if (jsonObject.has("id")) {
                        modifiedObject.put("data", tagField(jsonObject, "id", "Tag MDN"));
                    }
                    if (jsonObject.has("mdn")) {
                        modifiedObject.put("data", tagField(jsonObject, "mdn", "Tag MDN"));
                    }
                    if (jsonObject.has("defaultgrpId")) {
                        modifiedObject.put("data", tagField(jsonObject, "defaultgrpId", "Tag MDN"));
                    }
                    if (jsonObject.has("teluri")) {
                        modifiedObject.put("data", tagField(jsonObject, "teluri", "Tag MDN"));
                    }
                    break;
                case "flags":
                    // With an empty key, getNestedObject returns jsonObject itself, so flagsObject
                    // is that same instance and every edit below changes the container in place.
                    JSONObject flagsObject = getNestedObject("", jsonObject);
                    if (flagsObject.has("Calling-User-Name")) {
                        flagsObject.put("Calling-User-Name", formatTag("Tag Name", flagsObject.getString("Calling-User-Name")));
                    }
                    if (flagsObject.has("Calling-Group-Name")) {
                        flagsObject.put("Calling-Group-Name", formatTag("Tag Name", flagsObject.getString("Calling-Group-Name")));
                    }
                    if (flagsObject.has("threadId")) {
                        flagsObject.put("threadId", formatTag("Tag MDN", flagsObject.getString("threadId")));
                    }
                    if (flagsObject.has("From")) {
                        flagsObject.put("From", formatTag("Tag MDN", flagsObject.getString("From")));
                    }
                    if (flagsObject.has("To")) {
                        flagsObject.put("To", formatTag("Tag MDN", flagsObject.getString("To")));
                    }
                    if (flagsObject.has("parentFolder")) {
                        flagsObject.put("parentFolder", formatTag("Tag MDN", flagsObject.getString("parentFolder")));
                    }
                    if (flagsObject.has("resourceURL")) {
                        flagsObject.put("resourceURL", formatTag("Tag MDN", flagsObject.getString("resourceURL")));
                    }
                    // A nested flags object must carry a string resourceURL; if it is missing, the
                    // JSONException ends the whole case before the put below, and the result stays
                    // empty.
                    if (flagsObject.has("flags")) {
                        JSONObject flags = flagsObject.getJSONObject("flags");
                        flags.put("resourceURL",formatTag("Tag MDN",flags.getString("resourceURL")));
                        flagsObject.put("flags",flags);
                    }
                    // imdns must hold an imdn array of objects, each with a string originalTo, and
                    // a string resourceURL of its own. Every originalTo is tagged, and the array,
                    // the same instance, is put back on each pass.
                    if (flagsObject.has("imdns")) {
                        JSONObject imdns = flagsObject.getJSONObject("imdns");
                        JSONArray arr = imdns.getJSONArray("imdn");
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj = arr.getJSONObject(i);
                            obj.put("originalTo",formatTag("Tag MDN",obj.getString("originalTo")));
                            imdns.put("imdn",arr);
                        }
                        imdns.put("resourceURL",formatTag("Tag MDN",imdns.getString("resourceURL")));
                        flagsObject.put("imdns",imdns);
                    }
                    modifiedObject.put("flags",flagsObject);
                    break;
                case "members":
                    // Tags subsName on the container; when it is absent, tagField leaves the
                    // values alone, and the container is stored as members either way.
                    modifiedObject.put("members", tagField(jsonObject, "subsName", "Tag Name"));
                    break;
                case "document":
                    // The container must hold the document entry itself. getNestedObject gives the
                    // object stored there or one parsed from its JSON text; in the second case the
                    // edits go into the parsed object, and the original text stays as it was.
                    if (jsonObject.has("document")) {
                        JSONObject nestedObject = getNestedObject("document", jsonObject);
                        // Most checks store nestedObject, the same instance each time, so the
                        // document entry ends up carrying every edit made; if no check matches, no
                        // document entry is stored.
                        if (nestedObject.has("DisplayName")) {
                            modifiedObject.put("document", tagField(nestedObject, "DisplayName", "Tag Name"));
                        }
                        if (nestedObject.has("Calling-Group-Name")) {
                            modifiedObject.put("document", tagField(nestedObject, "Calling-Group-Name", "Tag Name"));
                        }
                        if (nestedObject.has("Calling-User-Name")) {
                            modifiedObject.put("document", tagField(nestedObject, "Calling-User-Name", "Tag Name"));
                        }
                        if (nestedObject.has("To")) {
                            modifiedObject.put("document", tagField(nestedObject, "To", "Tag MDN"));
                        }
                        if (nestedObject.has("From")) {
                            modifiedObject.put("document", tagField(nestedObject, "From", "Tag MDN"));
                        }
                        if (nestedObject.has("threadId")) {
                            modifiedObject.put("document", tagField(nestedObject, "threadId", "Tag MDN"));
                        }
                        if (nestedObject.has("docId")) {
                            modifiedObject.put("document", tagField(nestedObject, "docId", "Tag MDN"));
                        }
                        if (nestedObject.has("userId")) {
                            modifiedObject.put("document", tagField(nestedObject, "userId", "Tag MDN"));
                        }
                        if (nestedObject.has("profileIdList")) {
                            // profileIdList is read as text and parsed into an array, so it must
                            // hold array JSON such as ["1","2"], which is stored back as a real
                            // array of Tag-MDN:(1) and Tag-MDN:(2).
                            String x = nestedObject.getString("profileIdList");
                            nestedObject.put("profileIdList", tagMdnArray(new JSONArray(x)));
                            modifiedObject.put("document", nestedObject);
                        }
                        if (nestedObject.has("parentFolder")) {
                            modifiedObject.put("document", tagField(nestedObject, "parentFolder", "Tag MDN"));
                        }
                        if (nestedObject.has("resourceURL")) {
                            modifiedObject.put("document", tagField(nestedObject, "resourceURL", "Tag MDN"));
                        }
                        if (nestedObject.has("flags")) {
                            Object obj = nestedObject.get("flags");
                            // Only an object-valued flags is handled, and it must hold a string
                            // resourceURL.
                            if (obj instanceof JSONObject) {
                                JSONObject x = nestedObject.getJSONObject("flags");
                                x.put("resourceURL", formatTag("Tag MDN", x.getString("resourceURL")));
                                nestedObject.put("flags", x);
                                modifiedObject.put("document", nestedObject);
                            }
                        }
                        if (nestedObject.has("settings")) {
                            Object obj = nestedObject.get("settings");
                            // A settings string is parsed into a separate object, and that object,
                            // not nestedObject, becomes the document entry; it stays the result
                            // only if none of the later checks store nestedObject again.
                            if (obj instanceof String) {
                                JSONObject x = new JSONObject((String) obj);
                                if (x.has("selectedChannelId")) {
                                    x.put("selectedChannelId", formatTag("Tag MDN", x.getString("selectedChannelId")));
                                }
                                modifiedObject.put("document", x);
                            }
                        }
                        if (nestedObject.has("channels")) {
                            // channels, readers and writers, like profileIdList, must hold array
                            // text; each is parsed, tagged element by element and stored back as
                            // an array.
                            String x = nestedObject.getString("channels");
                            nestedObject.put("channels", tagMdnArray(new JSONArray(x)));
                            modifiedObject.put("document", nestedObject);
                        }
                        if (nestedObject.has("readers")) {
                            String x = nestedObject.getString("readers");
                            nestedObject.put("readers", tagMdnArray(new JSONArray(x)));
                            modifiedObject.put("document", nestedObject);
                        }
                        if (nestedObject.has("writers")) {
                            String x = nestedObject.getString("writers");
                            nestedObject.put("writers", tagMdnArray(new JSONArray(x)));
                            modifiedObject.put("document", nestedObject);
                        }
                        if (nestedObject.has("_sync")) {
                            JSONObject newObject = getNestedObject("_sync", nestedObject);
                            if (newObject.has("channels")) {
                                JSONObject x = newObject.getJSONObject("channels");
                                // Under _sync, the channels object and the history channels array
                                // are each replaced by a single MDN tag of their JSON text rather
                                // than tagged entry by entry.
                                newObject.put("channels", formatTag("Tag MDN", String.valueOf(x)));
                            }
                            if (newObject.has("history")) {
                                JSONObject obj = newObject.getJSONObject("history");
                                obj.put("channels", formatTag("Tag MDN", String.valueOf(obj.getJSONArray("channels"))));
                                newObject.put("history", obj);
                            }
                            nestedObject.put("_sync", newObject);
                            modifiedObject.put("document", nestedObject);
                        }
                        if (nestedObject.has("EmergenyAlertInfo")) {
                            JSONObject newObject = getNestedObject("EmergenyAlertInfo", nestedObject);
                            // The key spelling EmergenyAlertInfo is matched exactly; only string
                            // values of userInEmrg and userNameInEmrg are tagged, and other types
                            // stay as they are.
                            if (newObject.has("userInEmrg") && newObject.get("userInEmrg") instanceof String) {
                                newObject.put("userInEmrg", formatTag("Tag MDN", newObject.getString("userInEmrg")));
                            }
                            if (newObject.has("userNameInEmrg") && newObject.get("userNameInEmrg") instanceof String) {
                                newObject.put("userNameInEmrg", formatTag("Tag Name", newObject.getString("userNameInEmrg")));
                            }
                            nestedObject.put("EmergenyAlertInfo", newObject);
                            modifiedObject.put("document", nestedObject);
                        }
                        // GroupRegroupInfo is looked up on the container, not on the document, and
                        // when it is present the container itself replaces the document entry.
                        if (jsonObject.has("GroupRegroupInfo")) {
                            JSONObject newObject = getNestedObject("GroupRegroupInfo", jsonObject);
                            if (newObject.has("regroupName")) {
                                newObject.put("regroupName", formatTag("Tag Name", newObject.getString("regroupName")));
                            }
                            jsonObject.put("GroupRegroupInfo", newObject);
                            modifiedObject.put("document", jsonObject);
                        }
                    }
                    break;
                case "geofencenotification":
                    // getNestedObject with an empty key returns jsonObject itself, so
                    // notificationObject is the container, and its fenceOwner and
                    // fenceCrossedMember are tagged in place from the container's own values.
                    JSONObject notificationObject = getNestedObject("", jsonObject);
                    if (notificationObject.has("fenceOwner")) {
                        notificationObject.put("fenceOwner", formatTag("Tag MDN", String.valueOf(jsonObject.get("fenceOwner"))));
                    }
                    if (notificationObject.has("fenceCrossedMember")) {
                        notificationObject.put("fenceCrossedMember", formatTag("Tag MDN", String.valueOf(jsonObject.get("fenceCrossedMember"))));
                    }
                    modifiedObject.put("geofencenotification", jsonObject);
                    // the notification is also tagged and stored like pJsonData
                    if (jsonObject.has("docId")) {
                        jsonObject.put("docId", formatTag("Tag MDN", String.valueOf(jsonObject.get("docId"))));
                    }
                    if (jsonObject.has("userId")) {
                        jsonObject.put("userId", formatTag("Tag MDN", String.valueOf(jsonObject.get("userId"))));
                    }
                    // Both entries refer to the one container instance, so the docId and userId
                    // tags added after the first put show in both.
                    modifiedObject.put("pjsondata", jsonObject);
                    break;
                case "userprofile":
                    // Only a string profileMDN is tagged; otherwise nothing is stored, and the
                    // caller's output lacks this key.
                    if (jsonObject.has("profileMDN") && jsonObject.get("profileMDN") instanceof String) {
                        jsonObject.put("profileMDN", formatTag("Tag MDN", String.valueOf(jsonObject.get("profileMDN"))));
                        modifiedObject.put("userprofile", jsonObject);
                    }
                    break;
                case "documentinfo":
                    // docId is tagged if present, and the container is stored either way.
                    if (jsonObject.has("docId")) {
                        jsonObject.put("docId", formatTag("Tag MDN", String.valueOf(jsonObject.get("docId"))));
                    }
                    modifiedObject.put("documentinfo", jsonObject);
                    break;
                case "pjsondata":
                    // docId and userId pass through String.valueOf, so numeric ids also become tag
                    // text; the container is stored even when neither is present.
                    if (jsonObject.has("docId")) {
                        jsonObject.put("docId", formatTag("Tag MDN", String.valueOf(jsonObject.get("docId"))));
                    }
                    if (jsonObject.has("userId")) {
                        jsonObject.put("userId", formatTag("Tag MDN", String.valueOf(jsonObject.get("userId"))));
                    }
                    modifiedObject.put("pjsondata", jsonObject);
                    break;
                case "userinfo":
                    // A present userId of any type is tagged through its text, and the container
                    // is stored either way.
                    if (jsonObject.has("userId")) {
                        String userId = String.valueOf(jsonObject.get("userId"));
                        jsonObject.put("userId", formatTag("Tag MDN", userId));
                    }
                    modifiedObject.put("userinfo", jsonObject);
                    break;
                case "lastrecord":
                    // Each present field is tagged on the same container and the container is
                    // stored again, so the lastrecord entry holds all of these tags; when none is
                    // present, nothing is stored.
                    if (jsonObject.has("DisplayName")) {
                        modifiedObject.put("lastrecord", tagField(jsonObject, "DisplayName", "Tag Name"));
                    }
                    if (jsonObject.has("Calling-User-Name")) {
                        modifiedObject.put("lastrecord", tagField(jsonObject, "Calling-User-Name", "Tag Name"));
                    }
                    if (jsonObject.has("Calling-Group-Name")) {
                        modifiedObject.put("lastrecord", tagField(jsonObject, "Calling-Group-Name", "Tag Name"));
                    }
                    if (jsonObject.has("To")) {
                        modifiedObject.put("lastrecord", tagField(jsonObject, "To", "Tag MDN"));
                    }
                    if (jsonObject.has("From")) {
                        modifiedObject.put("lastrecord", tagField(jsonObject, "From", "Tag MDN"));
                    }
                    if (jsonObject.has("threadId")) {
                        modifiedObject.put("lastrecord", tagField(jsonObject, "threadId", "Tag MDN"));
                    }
                    if (jsonObject.has("profileIdList")) {
                        modifiedObject.put("lastrecord", tagField(jsonObject, "profileIdList", "Tag MDN"));
                    }
                    if (jsonObject.has("imdns")) {
                        modifiedObject.put("lastrecord", tagField(jsonObject, "imdns", "Tag MDN"));
                    }
                    if (jsonObject.has("resourceURL")) {
                        modifiedObject.put("lastrecord", tagField(jsonObject, "resourceURL", "Tag MDN"));
                    }
                    if (jsonObject.has("userId")) {
                        modifiedObject.put("lastrecord", tagField(jsonObject, "userId", "Tag MDN"));
                    }
                    if (jsonObject.has("EmergenyAlertInfo")) {
                        JSONObject newObject = getNestedObject("EmergenyAlertInfo", jsonObject);
                        if (newObject.has("userInEmrg") && newObject.get("userInEmrg") instanceof String) {
                            newObject.put("userInEmrg", formatTag("Tag MDN", newObject.getString("userInEmrg")));
                        }
                        if (newObject.has("userNameInEmrg") && newObject.get("userNameInEmrg") instanceof String) {
                            newObject.put("userNameInEmrg", formatTag("Tag Name", newObject.getString("userNameInEmrg")));
                        }
                        jsonObject.put("EmergenyAlertInfo", newObject);
                        modifiedObject.put("lastrecord", jsonObject);
                    }
                    if (jsonObject.has("GroupRegroupInfo")) {
                        JSONObject newObject = getNestedObject("GroupRegroupInfo", jsonObject);
                        if (newObject.has("regroupName")) {
                            newObject.put("regroupName", formatTag("Tag Name", newObject.getString("regroupName")));
                        }
                        jsonObject.put("GroupRegroupInfo", newObject);
                        modifiedObject.put("lastrecord", jsonObject);
                    }
                    break;
                case "latestconversation":
                    // The top-level key threadid is matched only in this lowercase spelling,
                    // unlike threadId inside lastrecord.
                    if (jsonObject.has("threadid")) {
                        jsonObject.put("threadid", formatTag("Tag MDN", String.valueOf(jsonObject.get("threadid"))));
                    }
                    if (jsonObject.has("lastrecord")) {
                        // A lastrecord here must be an object with string From, To, threadId,
                        // DisplayName and Calling-User-Name; if one is missing, the JSONException
                        // ends the case and nothing is stored.
                        JSONObject lastRecord = jsonObject.getJSONObject("lastrecord");
                        lastRecord.put("From", formatTag("Tag MDN", lastRecord.getString("From")));
                        lastRecord.put("To", formatTag("Tag MDN", lastRecord.getString("To")));
                        lastRecord.put("threadId", formatTag("Tag MDN", lastRecord.getString("threadId")));
                        lastRecord.put("DisplayName", formatTag("Tag Name", lastRecord.getString("DisplayName")));
                        lastRecord.put("Calling-User-Name", formatTag("Tag Name", lastRecord.getString("Calling-User-Name")));
                        if (lastRecord.has("profileIdList")) {
                            // profileIdList and AdhocParticipants hold array text, which is parsed
                            // and tagged into real arrays.
                            lastRecord.put("profileIdList",tagMdnArray(new JSONArray(lastRecord.getString("profileIdList"))));
                        }
                        if (lastRecord.has("AdhocParticipants")) {
                            lastRecord.put("AdhocParticipants",tagMdnArray(new JSONArray(lastRecord.getString("AdhocParticipants"))));
                        }
                        if (lastRecord.has("parentFolder")) {
                            lastRecord.put("parentFolder", formatTag("Tag MDN", lastRecord.getString("parentFolder")));
                        }
                        if (lastRecord.has("flags")) {
                            JSONObject flags = getNestedObject("flags", lastRecord);
                            flags.put("resourceURL",formatTag("Tag MDN",flags.getString("resourceURL")));
                            lastRecord.put("flags",flags);
                        }
                        jsonObject.put("lastrecord",lastRecord);
                        // The container's resourceURL is tagged only when a lastrecord is present.
                        if (jsonObject.has("resourceURL")) {
                            jsonObject.put("resourceURL",formatTag("Tag MDN",jsonObject.getString("resourceURL")));
                        }
                        // lastRecord was already put into the container, but it is the same
                        // instance, so the imdns tag made afterwards still shows in the stored
                        // result.
                        if (lastRecord.has("imdns")) {
                            JSONObject flags = getNestedObject("imdns", lastRecord);
                            flags.put("resourceURL",formatTag("Tag MDN",flags.getString("resourceURL")));
                            lastRecord.put("imdns",flags);
                        }
                    }
                    modifiedObject.put("latestconversation", jsonObject);
                    break;
                case "emergenyalertinfo":
                        // The container itself is the alert info here; only string values are
                        // tagged, and it is stored either way.
                        if (jsonObject.has("userInEmrg") && jsonObject.get("userInEmrg") instanceof String) {
                            jsonObject.put("userInEmrg", formatTag("Tag MDN", jsonObject.getString("userInEmrg")));
                        }
                        if (jsonObject.has("userNameInEmrg") && jsonObject.get("userNameInEmrg") instanceof String) {
                            jsonObject.put("userNameInEmrg", formatTag("Tag Name", jsonObject.getString("userNameInEmrg")));
                        }
                        modifiedObject.put("emergenyalertinfo", jsonObject);
                    break;
                case "geo_fence_cross_notify_req":
                    // Each present field is tagged on the same container and the container is
                    // stored again, as in lastrecord; when none is present, nothing is stored.
                    if (jsonObject.has("subsName")) {
                        modifiedObject.put("geo_fence_cross_notify_req", tagField(jsonObject, "subsName", "Tag Name"));
                    }
                    if (jsonObject.has("groupName")) {
                        modifiedObject.put("geo_fence_cross_notify_req", tagField(jsonObject, "groupName", "Tag Name"));
                    }
                    if (jsonObject.has("group_name")) {
                        modifiedObject.put("geo_fence_cross_notify_req", tagField(jsonObject, "group_name", "Tag Name"));
                    }
                    if (jsonObject.has("grpName")) {
                        modifiedObject.put("geo_fence_cross_notify_req", tagField(jsonObject, "grpName", "Tag Name"));
                    }
                    if (jsonObject.has("fence_owner")) {
                        modifiedObject.put("geo_fence_cross_notify_req", tagField(jsonObject, "fence_owner", "Tag MDN"));
                    }
                    if (jsonObject.has("fence_crossed")) {
                        modifiedObject.put("geo_fence_cross_notify_req", tagField(jsonObject, "fence_crossed", "Tag MDN"));
                    }
                    break;
                case "originatorinfo":
                    // All three fields, uri and phoneNumber included, are wrapped as name tags.
                    if (jsonObject.has("uri")) {
                        jsonObject.put("uri", formatTag("Tag Name", String.valueOf(jsonObject.get("uri"))));
                    }
                    if (jsonObject.has("name")) {
                        jsonObject.put("name", formatTag("Tag Name", String.valueOf(jsonObject.get("name"))));
                    }
                    if (jsonObject.has("phoneNumber")) {
                        jsonObject.put("phoneNumber", formatTag("Tag Name", String.valueOf(jsonObject.get("phoneNumber"))));
                    }
                    modifiedObject.put("originatorinfo", jsonObject);
                    break;
                case "settings":
                    // Each present field is tagged as an MDN through String.valueOf, and the
                    // container is stored even when none matched.
                    if (jsonObject.has("selectedChannelId")) {
                        jsonObject.put("selectedChannelId", formatTag("Tag MDN", String.valueOf(jsonObject.get("selectedChannelId"))));
                    }
                    if (jsonObject.has("discreteMdn")) {
                        jsonObject.put("discreteMdn", formatTag("Tag MDN", String.valueOf(jsonObject.get("discreteMdn"))));
                    }
                    if (jsonObject.has("selfMobileNumber")) {
                        jsonObject.put("selfMobileNumber", formatTag("Tag MDN", String.valueOf(jsonObject.get("selfMobileNumber"))));
                    }
                    modifiedObject.put("settings", jsonObject);
                    break;
                case "stringtodisplay":
                    // The output key is always spelled stringToDisplay, whatever case the field
                    // name had; without a subtitle nothing is stored.
                    if (jsonObject.has("subtitle")) {
                        modifiedObject.put("stringToDisplay", tagField(jsonObject, "subtitle", "Tag Name"));
                    }
                    break;
                case "regroupinfo":
                    if (jsonObject.has("displayName")) {
                        // Builds the same text that formatTag gives for a name, so x becomes
                        // Tag-NAME:(x); the output key is spelled regroupInfo.
                        jsonObject.put("displayName", "Tag-NAME:" + "(" + jsonObject.get("displayName") + ")");
                    }
                    modifiedObject.put("regroupInfo", jsonObject);
                    break;
                case "docids":
                    // The container must hold docIds in exactly this spelling, or get throws and
                    // nothing is stored. A string there tags fieldValue under fieldName; otherwise
                    // docIds must be an array, which is tagged in place and stored as docIds.
                    if (jsonObject.get("docIds") instanceof String) {
                        modifiedObject.put(fieldName, formatTag("Tag MDN", String.valueOf(fieldValue)));
                    }
                    else {
                        modifiedObject.put("docIds", tagMdnArray((JSONArray) jsonObject.get("docIds")));
                    }
                    break;
                case "from":
                    // This case looks at the container, not fieldValue. If the container has id or
                    // profileID, those must be objects, each is replaced by an MDN tag of its JSON
                    // text, and the container is stored as from; otherwise fieldValue itself is
                    // tagged.
                    if (jsonObject.has("id") || jsonObject.has("profileID")) {
                        if (jsonObject.has("id")) {
                            jsonObject.put("id", formatTag("Tag MDN", String.valueOf(jsonObject.getJSONObject("id"))));
                        }
                        if (jsonObject.has("profileID")) {
                            jsonObject.put("profileID", formatTag("Tag MDN", String.valueOf(jsonObject.getJSONObject("profileID"))));
                        }
                        modifiedObject.put("from", jsonObject);
                    } else {
                        modifiedObject.put(fieldName, formatTag("Tag MDN", String.valueOf(fieldValue)));
                    }
                    break;
                case "contacts":
                    // As in sanitizeValue, only a string value is parsed, and groups below works
                    // the same way.
                    if (fieldValue instanceof String) {
                        JSONObject contactsJson = new JSONObject((String) fieldValue);
                        modifiedObject.put("contacts", tagMdnJsonObject(getNestedObject("contacts", contactsJson)));
                    }
                    break;
                case "groups":
                    if (fieldValue instanceof String) {
                        JSONObject groupsJson = new JSONObject((String) fieldValue);
                        modifiedObject.put("groups", tagMdnJsonObject(getNestedObject("groups", groupsJson)));
                    }
                    break;
                default:
                    // Unknown fields pass through unchanged under their original name.
                    modifiedObject.put(fieldName, fieldValue);
            }
        } catch (JSONException e) {
            // A JSONException ends the case, and entries stored before it are returned; for cases
            // that store only at their end, this is an empty object.
            e.printStackTrace();
        }
        return modifiedObject;
    }

    /**
     * Expects json to hold an argumenData array whose second element has a value array of JSON
     * strings, each with a searchResult array of objects carrying subsName. Every subsName is
     * wrapped as a name tag and each string is rewritten in place, so the argument itself is
     * changed and returned. With fewer than two argumenData elements, json comes back untouched.
     */
    public static JSONObject modifySubsName(JSONObject json) {
        JSONObject jsonCopy = null;
        try {
            // A copy is taken before any edit so that, on failure, the unmodified data can be run
            // through sanitizeJson instead.
            jsonCopy = new JSONObject(json.toString());

            JSONArray resultArray = json.getJSONArray("argumenData");
            if (resultArray.length() >= 2) {
                JSONArray jsonArray = resultArray.getJSONObject(1).getJSONArray("value");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is JSON text parsed into a separate object; edits to it reach
                    // the array only through the put below.
                    JSONObject searchResultObject = new JSONObject(jsonArray.getString(i));
                    JSONArray searchResultArray = searchResultObject.getJSONArray("searchResult");

                    // Modify subsName values directly
                    for (int j = 0; j < searchResultArray.length(); j++) {
                        JSONObject searchResult = searchResultArray.getJSONObject(j);
                        // subsName must be a string present in every result; x becomes
                        // Tag-NAME:(x). A missing one throws and sends control to the catch.
                        searchResult.put("subsName", "Tag-NAME:" + "(" + searchResult.getString("subsName") + ")");
                    }
                    jsonArray.put(i, searchResultObject.toString());
                }

            }
        } catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.util.logger.CustomLogPrinter", "Exception in modifySubsName" + e.getMessage());
            e.printStackTrace();
            // Edits already made to json before the failure stay in it, but the sanitized copy is
            // returned instead; a null json fails before any copy exists, and null is returned.
            if (jsonCopy != null) {
                return sanitizeJson(jsonCopy);
            }
        }
        return json;
    }

    /**
     * Tags, in place, the value of the key that matches fieldToModify ignoring case, and returns
     * the same object. The value is put back under fieldToModify as spelled by the caller. A
     * tagType other than the two kinds leaves the value as it is, and a JSONException stops the
     * loop silently, keeping the edits already made.
     */
    public static JSONObject tagField(JSONObject jsonObject, String fieldToModify, String tagType) {
        try {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.equalsIgnoreCase(fieldToModify)) {
                    String currentValue = jsonObject.getString(key);
                    switch (tagType) {
                        case "Tag Name":
                            jsonObject.put(fieldToModify, formatTag("Tag Name", currentValue));
                            break;
                        case "Tag MDN":
                            jsonObject.put(fieldToModify, formatTag("Tag MDN", currentValue));
                            break;
                    }
                } else {

                    Object value = jsonObject.getString(key);
                    jsonObject.put(key, value);
                }
            }
        } catch (JSONException e) {
        }
        return jsonObject;
    }

    /**
     * Resolves key to an object. An empty key returns jsonObject itself. A string value is parsed
     * into a new object, or gives null with a message on standard output if it is not valid JSON.
     * An object value is returned as the same instance. A missing key, or a value of another type,
     * raises JSONException, and the outer jsonObject is returned.
     */
    public static JSONObject getNestedObject(String key, JSONObject jsonObject) {
        try {

            Object value = key.isEmpty() ? jsonObject : jsonObject.get(key);

            if (value instanceof String) {
                String strValue = (String) value;
                try {
                    JSONObject nestedObject = new JSONObject(strValue);
                    return nestedObject;
                } catch (JSONException e) {
                    System.out.println("Not a valid JSON string: " + strValue);
                    return null;
                }
            }

            return key.isEmpty() ? jsonObject : jsonObject.getJSONObject(key);
        } catch (JSONException e) {
            return jsonObject;
        }
    }
}
