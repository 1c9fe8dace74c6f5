/*
 * Reads a contact photo blob from the Android contacts Data table for a raw contact id and decodes
 * it to a Bitmap. The Bitmap passes through the derived API's processBitmap and is handed to
 * encodeImage under a name made from the current time in milliseconds. The single instance comes
 * from getInstance, and the lookup uses the content resolver of PocApplication.appContext.
 */
package com.zalvidor.waveoncloudMexico.utils;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;

import com.sylenor.apis.CCFGenericDerivedAPIDelegator;
import com.sylenor.apis.CCFGlobalSettingsAPIDelegator;
import com.sylenor.apis.ccfLogger;
import com.zalvidor.waveoncloudMexico.PocApplication;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GlobalAccessories
{
    public static GlobalAccessories _instance = null;

    /**
     * Lazily creates the shared instance; it is synchronized so concurrent first calls get the
     * same object.
     */
    public static synchronized GlobalAccessories getInstance()
    {
        if (_instance == null)
            _instance = new GlobalAccessories();
        return _instance;
    }

    /**
     * The argument is matched against RAW_CONTACT_ID, not a phone number. Returns the saved file
     * name, or null when the argument is null or empty, no photo row or photo data exists, or encodeImage
     * returns null.
     */
    public String getImagePath(String phoneNum)
    {
        ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.utils.GlobalAccessories",
                "NC Enterning getImagePath for id:: " + phoneNum);
        if (phoneNum == null || phoneNum.isEmpty())
            return null;
        // raw contact id to search for thumbnail in DATA table
        String img_path = null;
        final String[] projection = new String[] {
                ContactsContract.CommonDataKinds.Photo.PHOTO
        };
        // The two placeholders are bound in order from args, first the raw contact id and then the
        // photo MIME type, so only photo rows of that raw contact match.
        final String selection = ContactsContract.Data.RAW_CONTACT_ID + "=?" + " AND "
                + ContactsContract.Contacts.Data.MIMETYPE + " =?";
        final String[] args = new String[] {
                phoneNum, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE
        };
        final Cursor c = PocApplication.appContext.getContentResolver().query(
                ContactsContract.Data.CONTENT_URI,
                projection, selection, args, null);
        // Only the first matching row is used.
        if (c.moveToFirst())
        {
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.utils.GlobalAccessories",
                    "NC img_is available for " + phoneNum);
            // Column 0 is PHOTO, the only projected column.
            final byte[] data = c.getBlob(0); // 0 is column index, 0 is the first
                                              // column
            if (data == null)
            {
                c.close();
                return img_path;
            }
            final InputStream _input = new ByteArrayInputStream(data);
            // The stream is closed right after decoding, and an IOException there is only logged.
            Bitmap bitmap = BitmapFactory.decodeStream(_input);
            try
            {
                _input.close();
            } catch (final IOException e)
            {
                ccfLogger.logInfo("com.zalvidor.waveoncloudMexico.utils.GlobalAccessories",
                        "get_image_name IOException" + e.getMessage());
            }
            try
            {
                // If processBitmap throws, the exception is logged and the decoded bitmap is kept
                // unprocessed.
                bitmap = CCFGenericDerivedAPIDelegator.getDerivedInstance().processBitmap(bitmap);
            } catch (final Exception exp)
            {
                ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.utils.GlobalAccessories",
                        "---" + exp.getMessage());
            }

            // The name is just the decimal millisecond clock, so two saves within the same
            // millisecond share a name.
            String fileName = "" + System.currentTimeMillis();

            // A non-null result from encodeImage counts as saved and returns the name. A null
            // result falls through, is logged and ends with null.
            if (null != CCFGlobalSettingsAPIDelegator.getInstance().encodeImage(bitmap,
                    fileName))
            {
                // Each return path closes the cursor before leaving.
                c.close();
                return fileName;
            }
            ccfLogger.logDebug("com.zalvidor.waveoncloudMexico.utils.GlobalAccessories",
                    "Not able to save img_is available for " + phoneNum);
        } else
        {
            ccfLogger.logInfo("com.zalvidor.waveoncloudMexico.utils.GlobalAccessories",
                    "Photo thumbnail not found for the given raw contact id.");
        }
        c.close();
        return img_path;
    }
}
