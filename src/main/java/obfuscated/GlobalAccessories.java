/*
 * Looks up the stored photo of a contact by raw contact id and saves it under a generated name.
 * getContactImagePath queries the contacts data table for a photo row, decodes the blob into a
 * Bitmap and passes it through AppBackgroundManager.processBitmap. It then gives the bitmap and a
 * time-based name to GroupApiFacade.computeBitmapHash and returns the name only if that call gives
 * a non-null result.
 */
package obfuscated;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;

import com.zalvidor.waveoncloudMexico.PocApplication;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GlobalAccessories {

    public static GlobalAccessories instance;
    public GlobalAccessories(){
    }

    /**
     * synchronized makes the lazy creation happen once, even under concurrent first calls.
     */
    public static synchronized GlobalAccessories getInstance(){
        if(instance==null)
            instance = new GlobalAccessories();
        return instance;
    }

    public String getContactImagePath(String contact){

        Logger3.log("com.zalvidor.waveoncloudMexico.utils.GlobalAccessories", "NC Enterning getImagePath for id:: "+contact);
        byte[] bytes = null;
        Bitmap bm = null;
        String imgName = null;

        // Checked before the query, so no cursor is opened for an empty id.
        if(contact==null || contact.isEmpty()) return null;

        String[] projection = new String[] {
                ContactsContract.CommonDataKinds.Photo.PHOTO
        };

        // Matches the row whose raw contact id is the argument and whose MIME type marks a photo;
        // both values are bound as arguments rather than spliced into the SQL.
        String selection = ContactsContract.Data.RAW_CONTACT_ID + "=? AND " +
                ContactsContract.Data.MIMETYPE + " =?";
        String[] selectionArgs = new String[]{contact, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE};

        Cursor cursor = PocApplication.appContext.getContentResolver().query(
                ContactsContract.Data.CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null);

        try {
        if(cursor.moveToFirst()) {
            Logger3.log("com.zalvidor.waveoncloudMexico.utils.GlobalAccessories", "NC img_is available for "+contact);
            bytes = cursor.getBlob(0);
            // A photo row without data gives null, and the finally block still closes the cursor.
            if (bytes == null) return null;
            InputStream strm = new ByteArrayInputStream(bytes);
            // decodeStream returns null for bytes that are not an image, and that null bitmap
            // carries on to the steps below.
            bm = BitmapFactory.decodeStream(strm);

            try {
                strm.close();
            } catch (IOException e) {
                Logger3.logError("com.zalvidor.waveoncloudMexico.utils.GlobalAccessories", "get_image_name IOException" + e.getMessage());
            }
        } else {
            Logger3.logError("com.zalvidor.waveoncloudMexico.utils.GlobalAccessories", "Photo thumbnail not found for the given raw contact id.");
            return null;
        }

        try {
            // A failure here is logged and the decoded bitmap is kept.
            bm = AppBackgroundManager.getInstance().processBitmap(bm);
        } catch (Exception e) {
            Logger3.log("com.zalvidor.waveoncloudMexico.utils.GlobalAccessories", "---"+e.getMessage());
        }

        // The name is the millisecond clock in decimal, so two calls within the same millisecond
        // produce the same name.
        imgName  = ""+System.currentTimeMillis();

        if(GroupApiFacade.getInstance().computeBitmapHash(bm, imgName) == null){
            Logger3.log("com.zalvidor.waveoncloudMexico.utils.GlobalAccessories", "Not able to save img_is available for "+contact);
            return null;
        }

        return imgName;
        } finally {
            // Runs for every return inside the try, including the early null returns.
            cursor.close();
        }
    }
}
