/*
 * Lets the user browse storage from /sdcard/ and pick a document, then returns its folder and name
 * to the calling activity. showDirectory lists one folder through a filter that keeps subfolders
 * and office or PDF files. It builds sorted FileItem rows with a back entry and installs a new
 * adapter. A click on a folder or back row updates currentDir and lists again; any other row goes
 * to returnSelectedFile, which puts the current folder and file name in the result and finishes.
 * currentDir is the state those steps share.
 */
package com.fenmezo.ptx.fileexplorer;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileFilter;
import java.sql.Date;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.zalvidor.waveoncloudMexico.R;

public class FileChooser extends ListActivity {

    public FileArrayAdapter adapter;
    /**
     * Folder now on screen; set before each showDirectory call and read by returnSelectedFile as
     * the path of the chosen file.
     */
    public File currentDir;
    
    /**
     * Maps a file name to an icon key by its lower-cased extension, so "Report.XLSX" gives
     * "icon_file_spreadsheet"; .odt counts as a word file and .ods as a spreadsheet.
     */
    public String iconForFile(final String filename) {
    	String ext = filename.toLowerCase();
    	String icon = "icon_media_file_pdf";
		if(ext.endsWith(".pdf")){
		    // Select PDF icon
			icon = "icon_media_file_pdf";
		}else if(ext.endsWith(".docx") || ext.endsWith(".doc") || ext.endsWith(".odt")){
		    // Select doc icon
			icon = "icon_file_word";
		}else if(ext.endsWith(".xls") || ext.endsWith(".xlsx") || ext.endsWith(".ods")){
		    // Select sheet icon
			icon = "icon_file_spreadsheet";
		}else if(ext.endsWith(".ppt") || ext.endsWith(".pptx")){
		    // Select presentation icon
			icon = "icon_file_ppt";
		}else {
			// Extensions not matched above get this value instead of an icon.
			icon="invalid format";
		}    	
        return icon;
    }
    
    public final void showDirectory(File f) {
		
		// Keeps folders and names ending in .pdf, .doc, .docx, .xls, .xlsx, .ods, .odt, .ppt or
		// .pptx, in any case; every file extension kept here has its own icon in iconForFile.
		File[] files = f.listFiles(new FileFilter() {
        	@Override
        	public boolean accept(File file) {
        		if(file.isDirectory()){
        			return true;
        		} else {
		        	String ext = file.getName().toLowerCase();
		        	if(ext.endsWith(".pdf")){
		        		return true;
		        	}else if(ext.endsWith(".docx") || ext.endsWith(".doc")){
		        		return true;
		        	}else if(ext.endsWith(".xlsx") || ext.endsWith(".xls") || 
		        			ext.endsWith(".ods") || ext.endsWith(".odt")){
		        		return true;
		        	}else if(ext.endsWith(".ppt") || ext.endsWith(".pptx")){
		        		return true;
		        	}
		        	return false;
        		}
        	}
        });
		
        this.setTitle("Current Dir: "+f.getName());
        List<FileItem> dir = new ArrayList<FileItem>();
        List<FileItem> fls = new ArrayList<FileItem>();
        // If listFiles returned null, iterating files throws; the empty catch drops it, and the
        // list then holds at most the back row.
        try{
            for(File ff: files)
            {
            	Date lastModDate = new Date(ff.lastModified());
                DateFormat formater = DateFormat.getDateTimeInstance();
                String date_modify = formater.format(lastModDate);
                if(ff.isDirectory()){
                	String numItem = "0";
                	
                	// Counts only entries the same filter would show, so a subfolder holding two
                	// PDFs and one image reads "2 items".
                	File[] fbuf = ff.listFiles(new FileFilter() {
		            	@Override
		            	public boolean accept(File file) {
		            		if(file.isDirectory()){
		            			return true;
		            		} else {
		            			String ext = file.getName().toLowerCase();
		            			if(ext.endsWith(".pdf")){
		            				return true;
		            			}else if(ext.endsWith(".docx") || ext.endsWith(".doc")){
		            				return true;
		            			}else if(ext.endsWith(".xlsx") || ext.endsWith(".xls") || 
		            					ext.endsWith(".ods") || ext.endsWith(".odt")){
		            				return true;
		            			}else if(ext.endsWith(".ppt") || ext.endsWith(".pptx")){
		            				return true;
		            			}
		            			return false;
		            		}
		            	}
		            });
                    
                    int buf = 0;
                    if(fbuf != null){
                        buf = fbuf.length;
                    }
                    else buf = 0;
                    numItem = String.valueOf(buf) + " item";
                    // Singular only for one: 1 gives "1 item" and 0 gives "0 items".
                    if(buf == 1) numItem = numItem + "";
                    else numItem = numItem +"s";
                    dir.add(new FileItem(ff.getName(),numItem,date_modify,ff.getAbsolutePath(),"icon_folder_directory"));
                }
                else{
                	// Size is the raw byte length, e.g. a 2048-byte file shows "2048 Byte".
                	fls.add(new FileItem(ff.getName(),ff.length()+" Byte",date_modify,ff.getAbsolutePath(),iconForFile(ff.getName())));
                }

            }
        }catch(Exception e){
        	
        }
        
        // Folders and files are sorted apart in FileItem's own order, then files are appended so
        // every folder row comes before any file row.
        Collections.sort(dir);
        Collections.sort(fls);
        dir.addAll(fls);
        // Only a folder named sdcard, in any case, gets no back row; the row goes to index 0 and
        // carries the parent path for navigation.
        if(!f.getName().equalsIgnoreCase("sdcard")){
        	dir.add(0,new FileItem("..","back", "",f.getParent(),"icon_go_back_white"));
        }

		if(DeviceSpecificConfiguration.isTouchScreenDevice())
			adapter = new FileArrayAdapter(FileChooser.this,R.layout.file_view, dir);
		else
			adapter = new FileArrayAdapter(FileChooser.this,R.layout.file_view_nontouch, dir);
        
		this.setListAdapter(adapter);
	}
	
	/**
	 * Result extras: GetPath is the folder being shown and GetFileName the picked item's name, so
	 * the caller joins them to get the full path.
	 */
	public final void returnSelectedFile(FileItem o) {

		Intent returnIntent = new Intent();
		returnIntent.putExtra("GetPath", currentDir.toString());
		returnIntent.putExtra("GetFileName", o.getName());
		setResult(RESULT_OK, returnIntent);
		finish();
	}

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentDir = new File("/sdcard/");
        showDirectory(currentDir);    
    }
    
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        FileItem o = adapter.getItem(position);
        // Rows are told apart by their icon key: folder and back rows navigate, and every other
        // row is returned as the choice.
        if(o.getImage().equalsIgnoreCase("icon_folder_directory") || o.getImage().equalsIgnoreCase("icon_go_back_white")) {
            currentDir = new File(o.getPath());
            showDirectory(currentDir);
        }
        else
        {
        	returnSelectedFile(o);
        }
    }
}
