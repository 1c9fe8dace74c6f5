/*
 * Masks person and group names in JSON payloads by replacing their values with the text
 * Tag-NAME:(value), building fresh result objects rather than altering the input. tagObject and
 * tagNestedObject walk an object's keys, and tagArray walks arrays and calls back into
 * tagNestedObject. Each value finally reaches tagScalar, tagField or tagKey, which decide by a
 * case-insensitive key match. tagField also knows container keys such as details, lastrecord, data
 * and document, and masks one named field inside them through tagKey. Most errors are caught per
 * key, so a failing key is usually dropped from the result; tagArray instead stops at its first
 * error and returns what it has built.
 */
package obfuscated;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils
{


    //----------------------------------------------------------------------- JSON FORMATTING --------------------------------------------------

    public static JSONObject tagObject(JSONObject dataToBeTagged)
    {
        String key;
        // Each top-level key goes through tagField, and every key of the fragment it returns is
        // merged in here. A name key such as displayName keeps its key with a masked value, while
        // a key whose fragment comes back empty vanishes from the result.
        JSONObject updatedData = new JSONObject();
        Iterator<String> keys = dataToBeTagged.keys();
        while (keys.hasNext())
        {
            key = keys.next();
            try
            {
                JSONObject myJsonObject = tagField(dataToBeTagged, key, dataToBeTagged.get(key));
                Iterator<String> taggedKeys = myJsonObject.keys();
                while (taggedKeys.hasNext())
                {
                    String fieldKey = taggedKeys.next();

                    updatedData.put(fieldKey, myJsonObject.get(fieldKey));

                }
            }
            catch (JSONException ex)
            {
                // Only the failing key is lost; the loop goes on with the next key.
                ex.printStackTrace();
            }
        }
        return updatedData;
    }

    /**
     * Masks list entries that are themselves name keys, matched case-insensitively against a
     * shorter set than tagScalar uses, and returns the list rendered by ArrayList.toString; for
     * example [name, id] becomes the text [Tag-NAME:(name), id].
     */
    public static String tagNameList(ArrayList<String> dataToBeTagged)
    {

        ArrayList<String> updatedData = new ArrayList<>();

        for (String fieldList: dataToBeTagged)
        {
            try
            {
                //entries that are name keys are replaced with Tags
                if(fieldList.equalsIgnoreCase("displayName") || fieldList.equalsIgnoreCase("originatorName")
                        || fieldList.equalsIgnoreCase("name") || fieldList.equalsIgnoreCase("originator")
                        || fieldList.equalsIgnoreCase("calledPartyName") || fieldList.equalsIgnoreCase("nickName")
                        || fieldList.equalsIgnoreCase("Orig") || fieldList.equalsIgnoreCase("subsName"))
                {
                    String anonymized = "Tag-NAME:(" + fieldList + ")";
                    updatedData.add(anonymized);
                }

                else
                {
                    //data is unchanged
                    updatedData.add(fieldList);
                }

            }
            catch (Exception ex)
            {
                // Reached for a null entry, whose equalsIgnoreCase call throws; the entry is
                // logged and left out of the returned list.
                Logger2.error("com.fenmezo.ui.util.logger.CustomLogPrinter", "Arraylist Modification exception" + ex.getMessage());
            }
        }
        return updatedData.toString();
    }

    /**
     * Copies an array with every object element masked through tagNestedObject; a null argument
     * yields an empty array.
     */
    public static JSONArray tagArray(JSONArray arrayData)
    {

        JSONArray updatedArrayData = new JSONArray();
        JSONArray innerArray;

        if (arrayData != null)
        {
            try
            {
                for (int index = 0; index < arrayData.length(); index++)
                {

                    if (arrayData.get(index) instanceof JSONArray)
                    {
                        // Elements of a nested array are added straight to the result, so one
                        // level of nesting is flattened: [[{...}, 1]] becomes [{...masked}, 1].
                        // Arrays nested one level deeper are recursed into and stay arrays.
                        for (int arrayIndex = 0; arrayIndex < ((JSONArray) arrayData.get(index)).length(); arrayIndex++)
                        {
                            {
                                // Drops inner elements whose text is null, which covers
                                // JSONObject.NULL; null elements at the top level are kept because
                                // that branch has no such check.
                                if (!((JSONArray) arrayData.get(index)).get(arrayIndex).toString().equals("null"))
                                {

                                    if (((JSONArray) arrayData.get(index)).get(arrayIndex) instanceof JSONObject)
                                    {
                                        updatedArrayData.put(tagNestedObject(((JSONArray) arrayData.get(index)).getJSONObject(arrayIndex)));
                                    }
                                    else if (((JSONArray) arrayData.get(index)).get(arrayIndex) instanceof JSONArray)
                                    {
                                        innerArray = (JSONArray) ((JSONArray) arrayData.get(index)).get(arrayIndex);
                                        updatedArrayData.put(tagArray(innerArray));
                                    }
                                    else
                                    {
                                        // A plain string or number has no key to tag, so it is
                                        // kept unchanged.
                                        updatedArrayData.put(((JSONArray) arrayData.get(index)).get(arrayIndex));
                                    }
                                }
                            }
                        }
                    }
                    else if (arrayData.get(index) instanceof JSONObject)
                        {
                        updatedArrayData.put(tagNestedObject(arrayData.getJSONObject(index)));
                    }
                    else
                        {
                        // A plain string or number is kept unchanged, as above.
                        updatedArrayData.put(arrayData.get(index));
                    }
                }
            }
            catch (Exception ex)
            {
            }
        }
        // Any exception above ends the loop early, so the array logged and returned here may hold
        // only the elements processed before it.
        Logger2.debug("Data after",updatedArrayData.toString());

        return updatedArrayData;
    }

    /**
     * Builds a masked copy of an object one level deeper than tagObject. Array values are masked
     * element by element. Object values have their own array and object children processed before
     * the whole object goes through tagField. Plain values go through tagScalar.
     */
    public static JSONObject tagNestedObject(JSONObject dataToBeTagged)
    {

        String key;
        JSONObject updatedData = new JSONObject();
        Iterator<String> keys = dataToBeTagged.keys();
        while (keys.hasNext())
        {
            key = keys.next();

            try
            {
                Object value = dataToBeTagged.get(key);

                JSONArray updatedValue = new JSONArray();
                if (value instanceof JSONArray)
                {
                    JSONArray valueArray = (JSONArray) value;

                    // Every element must be an object; a string or number makes getJSONObject
                    // throw, and the outer catch then drops this whole key from the result.
                    for (int index = 0; index < valueArray.length(); index++)
                    {
                        JSONObject obj = valueArray.getJSONObject(index);
                        updatedValue.put(tagObject(obj));
                    }
                    updatedData.put(key, updatedValue);
                }

                else if (value instanceof JSONObject)
                {
                    // Parsing the object's text yields a separate copy, so the puts below change
                    // only that copy and never the caller's object.
                    JSONObject valueObject = new JSONObject(String.valueOf(value));

                    try
                    {
                        {
                            Iterator<String> innerNestedkeys = valueObject.keys();
                            while (innerNestedkeys.hasNext())
                            {
                                String keyData = innerNestedkeys.next();
                                Object valueArray = valueObject.get(keyData);

                                JSONArray updatedValueArray = new JSONArray();
                                // Only array and object children are rewritten here; a plain
                                // string under a name key inside this object stays as it is unless
                                // the tagField call below masks the object as a whole.
                                if (valueArray instanceof JSONArray)
                                {
                                    JSONArray valueArrayArray = (JSONArray) valueArray;
                                    for (int index = 0; index < valueArrayArray.length(); index++)
                                    {
                                        JSONObject obj = valueArrayArray.getJSONObject(index);
                                        updatedValueArray.put(tagObject(obj));
                                    }
                                    valueObject.put(keyData, updatedValueArray);
                                }

                                else if (valueArray instanceof JSONObject)
                                {
                                    // The child object is passed both as container and as value,
                                    // so a name key such as title masks the child's entire text,
                                    // while a container key like data masks one field inside the
                                    // child.
                                    JSONObject objectValue = tagField((JSONObject) valueArray, keyData, valueArray);

                                    for (Iterator<String> keyVal = objectValue.keys(); keyVal.hasNext(); )
                                    {
                                        // Each value of the fragment overwrites keyData in turn,
                                        // so only the last one stays; for the usual single-key
                                        // fragment that is the masked value.
                                        valueObject.put(keyData, objectValue.get(keyVal.next()));
                                    }
                                }
                            }
                        }
                    }
                    catch (Exception exception)
                    {
                        exception.printStackTrace();
                        Logger2.error("com.fenmezo.ui.util.logger.CustomLogPrinter", "Json parsing exception" + exception.getMessage());
                    }

                    // The outer key decides the outcome. A name key turns the whole copy into one
                    // Tag-NAME string. Container keys such as document or lastrecord mask a field
                    // inside the copy itself. Any key not listed returns the copy unchanged.
                    JSONObject objectValue = tagField(valueObject, key, valueObject);

                    for (Iterator<String> keyVal = objectValue.keys(); keyVal.hasNext(); )
                    {
                        String fieldKey = keyVal.next();
                        updatedData.put(fieldKey, objectValue.get(fieldKey));
                    }
                }
                else
                    {

                    // Plain values skip tagField's container cases and are only checked against
                    // the name keys.
                    JSONObject myJsonObject = tagScalar(key, value);

                    for (Iterator<String> keyVal = myJsonObject.keys(); keyVal.hasNext(); )
                    {
                        String fieldKey = keyVal.next();
                        updatedData.put(fieldKey, myJsonObject.get(fieldKey));
                    }
                }
            }
            catch (JSONException ex)
            {
                // A failing key is logged and skipped; keys already merged stay in the result.
                Logger2.error("com.fenmezo.ui.util.logger.CustomLogPrinter", "Json parsing exception" + ex.getMessage());
            }
        }
        return updatedData;
    }

    /**
     * Returns a one-entry object holding the key with either its masked or its original value.
     * Matching is case-insensitive but the key keeps its given spelling, so DisplayName with 5
     * gives {"DisplayName":"Tag-NAME:(5)"}.
     */
    public static JSONObject tagScalar(String key, Object element)
    {
        JSONObject updatedElement = new JSONObject();
        try
        {
            {
                switch (key.toLowerCase())
                {
                    case "name":
                    case "originatorname":
                    case "calledpartyname":
                    case "orig":
                    case "originator":
                    case "nickname":
                    case "subsname":
                    case "displayname":
                    case "calledparty":
                    case "talkername":
                    case "title":
                    case "talkerinfo":
                    case "group_name":
                    case "groupownername":
                    case "text":
                    case "ownername":
                    case "grpname":
                    case "contact_name":
                    case "groupname":
                    case "recipientname":
                    case "callinggroupname":
                    case "calling-group-name":
                    case "group":
                    case "calling-user-name":
                    case "subtitle":
                    case "content_text":
                        // The element is rendered through string concatenation, so numbers, nested
                        // objects and JSONObject.NULL are masked too, as their text form.
                        String anonymized = "Tag-NAME:(" + element + ")";
                        element = anonymized;
                        updatedElement.put(key, element);
                        break;
                    default:
                        updatedElement.put(key, element);
                }

            }
        }
        catch (JSONException ex)
        {
            Logger2.error("com.fenmezo.ui.util.logger.CustomLogPrinter", "Json parsing exception" + ex.getMessage());
        }
        return updatedElement;
    }

    /**
     * Tags the value stored under the given key, or the name fields nested inside it.
     */
    public static JSONObject tagField(JSONObject updatedData, String key, Object element)
    {
        // Returns a fragment for the caller to merge, holding at most one key: the given key for
        // name keys and for unknown keys, or the fixed container key otherwise. It is empty when a
        // container case finds none of its fields or a lookup throws.
        JSONObject fieldData = new JSONObject();

        try
        {
            { switch (key.toLowerCase())
                {
                    case "calledpartyname":
                    case "originatorname":
                    case "orig":
                    case "originator":
                    case "nickname":
                    case "subsname":
                    case "displayname":
                    case "calledparty":
                    case "talkername":
                    case "title":
                    case "talkerinfo":
                    case "group_name":
                    case "groupownername":
                    case "subtitle":
                    case "ownername":
                    case "text":
                    case "grpname":
                    case "contact_name":
                    case "name":
                    case "groupname":
                    case "recipientname":
                    case "callinggroupname":
                    case "calling-group-name":
                    case "group":
                    case "calling-user-name":
                    case "content_text":
                 // element may be a whole object passed in by tagNestedObject; its full text then
                 // sits inside the Tag-NAME wrapper.
                 String anonymized = "Tag-NAME:(" + element + ")";
                element = anonymized;
                //adding key and tagged value to the fieldData JSONObject
                fieldData.put(key, element);
                break;

                    case "details":
                        // Only the first entry of the details array is read, and only its
                        // originator field is masked. An empty array or a non-array value throws,
                        // the catch below prints it, and details is left out of the fragment.
                        JSONArray originsJsonArray = updatedData.getJSONArray(key);
                        JSONObject origins = originsJsonArray.getJSONObject(0);
                        fieldData.put("details", tagKey(origins, "originator"));
                        break;

                    case "lastrecord":
                    // The ifs are independent, and each rebuilds from the unmasked updatedData, so
                    // when several fields are present the last match wins. With both DisplayName
                    // and Calling-User-Name present, the stored result masks only
                    // Calling-User-Name.
                    if (updatedData.has("DisplayName"))
                {
                    fieldData.put("lastrecord", tagKey(updatedData, "DisplayName"));
                }
                if (updatedData.has("Calling-User-Name"))
                {
                    fieldData.put("lastrecord", tagKey(updatedData, "Calling-User-Name"));
                }
                if (updatedData.has("Calling-Group-Name"))
                {
                    fieldData.put("lastrecord", tagKey(updatedData, "Calling-Group-Name"));
                }
                break;
                    case "data":
                        // Unlike lastrecord, this is a first-match chain: subsName is preferred,
                        // and with none of the four fields present data is omitted.
                        if (updatedData.has("subsName"))
                {
                    fieldData.put("data", tagKey(updatedData, "subsName"));
                }
                else if (updatedData.has("groupName"))
                {
                    fieldData.put("data", tagKey(updatedData, "groupName"));

                }

                else if (updatedData.has("grpName"))
                {
                    fieldData.put("data", tagKey(updatedData, "grpName"));
                }

                else if (updatedData.has("group"))
                {
                    fieldData.put("data", tagKey(updatedData, "group"));
                }
                break;
                    case "members":
                    // No presence check is made here; when subsName is absent, tagKey simply
                    // copies every field unchanged.
                    fieldData.put("members", tagKey(updatedData, "subsName"));
                    break;

                    case "geo_fence_cross_notify_req":
                    // Same first-match order as data, with group_name tried between groupName and
                    // grpName and no group fallback.
                    if (updatedData.has("subsName"))
                {
                    fieldData.put("geo_fence_cross_notify_req", tagKey(updatedData, "subsName"));
                }

                else if (updatedData.has("groupName"))
                {
                    fieldData.put("geo_fence_cross_notify_req", tagKey(updatedData, "groupName"));
                }

                else if (updatedData.has("group_name"))
                {
                    fieldData.put("geo_fence_cross_notify_req", tagKey(updatedData, "group_name"));
                }

                else if (updatedData.has("grpName"))
                {
                    fieldData.put("geo_fence_cross_notify_req", tagKey(updatedData, "grpName"));
                }
                break;

                    case "document":
                    // tagNestedObject passes the document object itself rather than its parent.
                    JSONObject documentObject = updatedData.has("document") ? updatedData.getJSONObject("document") : updatedData;
                // As with lastrecord, each match replaces the previous one. Calling-User-Name
                // therefore takes precedence over Calling-Group-Name, which takes precedence over
                // DisplayName.
                if (documentObject.has("DisplayName"))
                {
                    fieldData.put("document", tagKey(documentObject, "DisplayName"));
                }

                if (documentObject.has("Calling-Group-Name"))
                {
                    fieldData.put("document", tagKey(documentObject, "Calling-Group-Name"));
                }

                if (documentObject.has("Calling-User-Name"))
                {
                    fieldData.put("document", tagKey(documentObject, "Calling-User-Name"));
                }

                break;

                    default:
                    // Any other key is copied through with its value untouched, including nested
                    // objects, which are not searched further here.
                    fieldData.put(key, element);

                }
         }
        }catch (JSONException ex)
        {
            ex.printStackTrace();
        }

        return fieldData;
    }

    /**
     * Copies every field of the object and masks the one whose key matches case-insensitively. The
     * result uses the spelling passed in, so {"displayname":"x"} with DisplayName becomes
     * {"DisplayName":"Tag-NAME:(x)"}. If two input keys differ only in case, both land on that one
     * key and one overwrites the other.
     */
    public static JSONObject tagKey(JSONObject updatedData, String key)
    {
        JSONObject updatedKeys = new JSONObject();
        try
        {
            Iterator keysIterator = updatedData.keys();

            while (keysIterator.hasNext())
            {

                String keyUpdated = (String) keysIterator.next();

                if(keyUpdated.equalsIgnoreCase(key))
                {
                    String anonymized = "Tag-NAME:(" + updatedData.getString(keyUpdated) + ")";
                    updatedKeys.put(key, anonymized);
                }
                else
                {
                    updatedKeys.put(keyUpdated, updatedData.getString(keyUpdated));
                }

            }
        }
        catch (JSONException ex)
        {
        }
        // A JSONException from getString ends the copy early and is swallowed, so the returned
        // object may hold only the fields read before it.
        return updatedKeys;
    }
}
