/*
 * Keeps one color value and one avatar value, both stored as integers, per string id in a single
 * table of a local SQLite database. A lazily created singleton opens the writable database once in
 * its constructor and keeps it in mDBHandle, which the query and update methods use until
 * closeDatabase nulls it. onCreate, onUpgrade and createTable all create the table with CREATE
 * TABLE IF NOT EXISTS, so repeated calls are harmless. Readers log and swallow failures and hand
 * back 0 or null instead of throwing, so callers cannot tell a missing row from an error.
 */
package com.fenmezo.ui.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDoneException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.fenmezo.api.interfaces.IImageColorDBHelper;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.ui.util.Logger;

import java.nio.ByteBuffer;

public class ImageColorDBHelper extends SQLiteOpenHelper implements IImageColorDBHelper {
	 private static final String TAG = ImageColorDBHelper.class.getName();

     private static final String TABLE_NAME = "imagescolors";
     private static final String DATABASE_NAME = "poc_images_colors.db";
     private static final String COLUMN_COLOR = "color";
     private static final String COLUMN_AVATAR = "avatar";
	 private static final String COLUMN_ID = "id";
     private  static Context mContext;
    /**
     * Null when getWritableDatabase failed in the constructor or after closeDatabase; methods that
     * use it unchecked then hit a NullPointerException that their own catch blocks log, so they
     * return their default.
     */
    private SQLiteDatabase mDBHandle=null;
     private static ImageColorDBHelper mSelf;
    
    private ImageColorDBHelper(Context context) {
    	// Schema version 1; onUpgrade only runs once a higher number is passed here.
    	super(context, DATABASE_NAME, null, 1);
        try {
			// Opening the database here runs onCreate on first use, before mDBHandle is assigned.
			mDBHandle = getWritableDatabase();
			
			Logger.logInfo(TAG, "mDBHandle: "+mDBHandle);
        } catch (Exception e) {
        	Logger.logInfo(TAG, "getWritableDatabase exception " + e.getMessage());
        }
    }
    
    /**
     * Builds the instance on the first call from the context that APIAgent supplies; being
     * synchronized, concurrent first calls end up sharing one instance.
     */
    public static synchronized ImageColorDBHelper getSingletonObject() {
        if (mSelf == null) {
            mSelf = new ImageColorDBHelper(APIAgent.getOrCreateInstance().getContext2());
        }
        return mSelf;
    }
    
	public synchronized void closeDatabase() {
    	 try {
    		 if (mDBHandle != null) {
    			 mDBHandle.close();
    			 // Nothing in this class reopens the handle, so later calls on the singleton fall
    			 // back to their defaults.
    			 mDBHandle = null;
    	     }
         } catch(Exception e) {
        	 Logger.logStackTrace(TAG, e);
         }
     }

    @Override
    public void createTable() {
    	try {
	    	if (mDBHandle != null) {
	    		// Same schema as onCreate; does nothing when the handle is null, and only
	    		// SQLiteException is caught here.
	    		mDBHandle.compileStatement(
	                    "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
	                        COLUMN_ID + " varchar not null" + ", " +
	                        COLUMN_COLOR + " long" + ", " +
	                        COLUMN_AVATAR + " long" +
	                    ")"
	                ).execute();
	            Logger.logInfo(TAG, "----------------createTable()----");
	    	}
    	 } catch (SQLiteException e) {
    		 e.printStackTrace();
    	 }
    }	
    
    @Override
    public void storeImageAndColor(String idl, long byteArr, int colorVal) {
    	// The table has no unique key, so storing an id twice adds a second row, and the readers
    	// below then return whichever matching row SQLite yields first. A null id stores nothing.
    	long rowId = 0;
    	SQLiteStatement insertStmt = null;
    	if (idl != null) {
	        try {	        	
	            insertStmt = mDBHandle.compileStatement(
	                "INSERT INTO " + TABLE_NAME + " (" +
	                    COLUMN_ID + ", " +
	                    COLUMN_COLOR + ", " +
	                    COLUMN_AVATAR +
	                ") VALUES (?, ?, ?)"
	            );
	            insertStmt.bindString(1, idl);
	            // Color goes to the color column and byteArr to avatar; the int is widened, so -1
	            // is stored as -1 and reads back as -1 after getColor's int cast.
	            insertStmt.bindLong(2, colorVal);
	            insertStmt.bindLong(3, byteArr);	            
	            rowId = insertStmt.executeInsert();	            
	            	            
	            Logger.logInfo(TAG, "----------------Insert rowId is ----" + rowId);
	        } catch (Exception s) {
	        	Logger.logStackTrace(TAG, s);
	        } finally {
	        	if (insertStmt != null) {
	        		insertStmt.close();
	        	}
	        }
    	}
    }
    
    /**
     * Returns 0 when the table is missing, idl is null, no row matches (SQLiteDoneException) or
     * any other error occurs, so a stored 0 looks the same as no entry.
     */
    @Override
    public int getColor(String idl){
    	int colorValue = 0;
    	SQLiteStatement getStmt = null;
    	try {
    		if(!isTableExists(TABLE_NAME)) {
    			Logger.logInfo(TAG, "Imagescolors Table does not exist  ");
    			return colorValue;
    		}
    		getStmt = mDBHandle.compileStatement(
    				"select color from "+TABLE_NAME+" where id=?");
    		if(idl != null) {
    			getStmt.bindString(1, idl);
    			colorValue = (int) getStmt.simpleQueryForLong();
    		}
    	}catch (SQLiteDoneException e){
    		// Don't do anything. We don't care oif there was no result
    	} catch (Exception e) {
            Logger.logStackTrace(TAG, e);
    	} finally {
    		if (getStmt != null) {
    			getStmt.close();
    		}
    	}
    	return colorValue;
    }
    
    /**
     * Unlike getColor it skips the table and null checks: a null idl makes bindString throw and a
     * missing row throws SQLiteDoneException, and both end in the catch returning null. A stored
     * -16777216 comes back as the string "-16777216".
     */
    @Override
    public String getColorOnUpgrade(String idl){
    	SQLiteStatement getStmt = null;
    	try {
    		getStmt = mDBHandle.compileStatement(
    				"select color from "+TABLE_NAME+" where id=?");
    		getStmt.bindString(1, idl);
    		String colorLong = Long.toString(getStmt.simpleQueryForLong());      		
    		return colorLong;    				
    	}  
    	catch (Exception e) {
            Logger.logStackTrace(TAG, e);
            return null;
    	} finally {
    		if (getStmt != null) {
    			getStmt.close();
    		}
    	}
    }
   
    /**
     * Same defaults as getColor: 0 for a missing table, a null idl, no matching row or any error.
     */
    @Override
    public long getAvatar(String idl){
    	try {
    		if(!isTableExists(TABLE_NAME)) {
    			Logger.logInfo(TAG, "Imagescolors Table does not exist  ");
    			return 0;
    		}
    		if(idl != null) {
    			SQLiteStatement getStmt1 = mDBHandle.compileStatement(
    					"select avatar from "+TABLE_NAME+" where id=?");
    			getStmt1.bindString(1, idl);
    			try {
    				return getStmt1.simpleQueryForLong();
    			} finally {
    				getStmt1.close();
    			}
    		} 
    	} catch (SQLiteDoneException e) {
    		// Don't do anything. We don't care oif there was no result
    	}
    	catch (Exception e) {
    		Logger.logStackTrace(TAG, e);
    	}
    	return 0;
    }
    
    /**
     * Returns the stored avatar as 8 big-endian bytes, for example 258 becomes {0,0,0,0,0,0,1,2},
     * or null on any failure including a missing row.
     */
    @Override
    public byte[] getAvataronUpgrade(String idl){
    	SQLiteStatement getStmt1 = null;
    	try {    		
    		getStmt1 = mDBHandle.compileStatement(
    			"select avatar from "+TABLE_NAME+" where id=?");
    		getStmt1.bindString(1, idl);
    		
    		ByteBuffer bb = ByteBuffer.allocate(8);
        	bb.putLong(getStmt1.simpleQueryForLong());    		
        	return bb.array();
    	}
    	catch (Exception e) {
            Logger.logStackTrace(TAG, e);
            return null;
    	} finally {
    		if (getStmt1 != null) {
    			getStmt1.close();
    		}
    	}
    }

    @Override
    public void deleteImageColorEntry(String idl){
    	try {
    		if(!isTableExists(TABLE_NAME)) {
    			Logger.logInfo(TAG, "Imagescolors Table does not exist to delete the idl ");
    		} else {
    			if ((mDBHandle != null) && idl != null) {
        			SQLiteStatement getStmt1 = mDBHandle.compileStatement(
        					"delete from "+TABLE_NAME+" where id=?");
        			getStmt1.bindString(1, idl);
        			long lol;
        			try {
        				// Removes every row with this id, duplicates included; the count is only
        				// logged.
        				lol = getStmt1.executeUpdateDelete();
        			} finally {
        				getStmt1.close();
        			}
        			Logger.logInfo(TAG, "----------------deleteImageColorEntry ----" + lol);
        		}
    		}    		
    	} catch (Exception e) {
            Logger.logStackTrace(TAG, e);        
    	}
    }
    
    /**
     * After the drop, getColor and getAvatar return 0 via isTableExists, and inserts fail with a
     * logged exception until createTable runs again.
     */
    @Override
    public synchronized void dropImagesColorsTable() {
        try {            
            if (mDBHandle != null) {            	
            	Logger.logInfo(getClass().getName(), "-----Entering dropImagesColorsTable() -------");
            	mDBHandle.compileStatement("drop table if exists "+TABLE_NAME).execute();
            	Logger.logInfo(getClass().getName(), "-----Exiting dropImagesColorsTable() -------");
            } else {
            	Logger.logInfo(getClass().getName(),"-----mDBHandle Null) -------");
            }
            
        } catch (Exception e) {
            Logger.logStackTrace(TAG, e);
        }        
    }
   
    /**
     * Uses the db argument because it runs inside getWritableDatabase, before mDBHandle is set.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {    	
        try {
        	Logger.logInfo(TAG, "------------Entering----onCreate()----");
            SQLiteStatement createStmt = db.compileStatement(
                    "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                        COLUMN_ID + " varchar not null" + ", " +
                        COLUMN_COLOR + " long" + ", " +
                        COLUMN_AVATAR + " long" +
                    ")"
                );
            createStmt.execute();     
            Logger.logInfo(TAG, "------------Exiting----onCreate()----");
        } catch (Exception e) {
            Logger.logStackTrace(TAG, e);
        }        
    }
    
    // Called when the database needs to be upgraded. The implementation should use this method to drop tables, add tables, or do anything else it needs to upgrade to the new schema version.
    //If you add a new column to the database, you need to add it to your INSERT INTO TABLE statement also.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	// Only creates the table if it is absent; existing rows and columns are left unchanged
    	// whatever the old and new versions are.
    	try {
    		Logger.logInfo(TAG, "------------Entering()----onUpgrade()----");
	        SQLiteStatement createStmt = db.compileStatement(
	                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
	                    COLUMN_ID + " varchar not null" + ", " +
	                    COLUMN_COLOR + " long" + ", " +
	                    COLUMN_AVATAR + " long" +	                    
	                ")"
	            );
	            createStmt.execute();
	            Logger.logInfo(TAG, "------------Exiting()----onUpgrade()----");
    	} catch (Exception e) {
    		Logger.logStackTrace(TAG, e);
    	}
    }
    
    //Checks whether a table exists
    public boolean isTableExists( String tableName) {
    	Cursor cursor = null;    	
    	try {
    		// Looks the name up in sqlite_master, so any row means the table exists; a null handle
    		// or a query error is logged and yields false, which callers treat as a missing table.
    		cursor =  mDBHandle.rawQuery("SELECT DISTINCT tbl_name FROM sqlite_master WHERE tbl_name = ?",
      		      new String[] {tableName});
      		  if(cursor!=null) {
      		    if(cursor.getCount()>0) {    		    
      		      return true;
      		    }
      		  }    		
    	  } catch(Exception e) {
    		  Object parm[] = new Object[1];	
    		  parm[0] = e;
    		  Logger.logInfo(TAG, "EXCEPTION in isTableExists: "+e.getMessage(), parm);
    	  } finally {
    		  if(cursor != null) {
    			  cursor.close();  
    		  }    		    			    		      		  
    	  }

    	  return false;
    }
   
    @Override
    public void setContext(Context context) {
    	mContext = context;
    }
    
    
    /**
     * Gives the same 8-byte big-endian encoding that getAvataronUpgrade applies to a stored
     * avatar.
     */
    public byte[] longToBytes(long x) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.putLong(x);
        return buffer.array();
    }	

}
