/*
 * Full-screen picker that lists folders and office or PDF documents in a RecyclerView, starting at
 * the external storage root, and returns the chosen file to its caller. onCreate sets the layout,
 * then initViews lists the start folder, which builds the adapter, and only after that can
 * setupRecyclerView attach it. onFileClick, the FileClickListener callback, either relists a
 * folder into the same adapter or hands the row to returnSelectedFile. currentDir holds the folder
 * on screen between those calls, and Back ends with RESULT_CANCELED.
 */
package com.fenmezo.ptx.fileexplorer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileFilter;
import java.sql.Date;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.R;

public class FileChooserActivity extends Activity implements FileClickListener {

    public RecyclerView recyclerView;
    public FileRecyclerViewAdapter adapter;
    public File currentDir;

    /**
     * Lower-cases the name so "Slides.PPTX" gives "icon_file_ppt"; .odt maps to the word icon and
     * .ods to the spreadsheet icon.
     */
    public String iconForFile(final String filename) {
        String ext = filename.toLowerCase();
        String icon = "icon_media_file_pdf";
        if (ext.endsWith(".pdf")) {
            // Select PDF icon
            icon = "icon_media_file_pdf";
        } else if (ext.endsWith(".docx") || ext.endsWith(".doc") || ext.endsWith(".odt")) {
            // Select doc icon
            icon = "icon_file_word";
        } else if (ext.endsWith(".xls") || ext.endsWith(".xlsx") || ext.endsWith(".ods")) {
            // Select sheet icon
            icon = "icon_file_spreadsheet";
        } else if (ext.endsWith(".ppt") || ext.endsWith(".pptx")) {
            // Select presentation icon
            icon = "icon_file_ppt";
        } else {
            // Names with no listed extension get this marker rather than an icon key; file rows
            // from showDirectory never reach it, since its filter keeps only these extensions.
            icon = "invalid format";
        }
        return icon;
    }

    /**
     * Initialise all the views within the layout
     */
    public final void initViews() {
        // Must run before setupRecyclerView, because the showDirectory call with false below is
        // what creates the adapter that method attaches.
        recyclerView = (RecyclerView)findViewById(R.id.listView);
        currentDir = new File(Environment.getExternalStorageDirectory().getPath() + "/");

        Logger.log("FileChooserActivity", "Current Directory : "+currentDir.getAbsolutePath());

        showDirectory(currentDir, false);
    }

    /**
     * Set layout manager and adapter to the recyclerview
     */
    public final void setupRecyclerView() {
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.notifyDataSetChanged();
    }


    public final void showDirectory(File f, boolean isRefresh) {
        // Same rule as the nested filter below: folders plus .pdf, .doc, .docx, .xls, .xlsx, .ods,
        // .odt, .ppt and .pptx in any case; every file name tested is logged.
        File [] files = f.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                if(file.isDirectory()){
                    return true;
                } else {
                    String ext = file.getName().toLowerCase();

                    Log.i("FileChooserActivity", "FileName : "+ext);

                    if(ext.endsWith(".pdf")){
                        return true;
                    }else if(ext.endsWith(".docx") || ext.endsWith(".doc")){
                        return true;
                    }else if(ext.endsWith(".xlsx") || ext.endsWith(".xls")
                            || ext.endsWith(".ods") || ext.endsWith(".odt")){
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
        // A null from listFiles, as for an unreadable folder, makes the loop throw; the stack
        // trace is printed and the rows built so far are still shown.
        try{
            for(File ff: files)
            {
                Date lastModDate = new Date(ff.lastModified());
                DateFormat formater = DateFormat.getDateTimeInstance();
                String date_modify = formater.format(lastModDate);
                if(ff.isDirectory()){
                    String numItem = "0";

                    // Counts the subfolder's visible entries with the same rule; a null result,
                    // such as for an unreadable folder, counts as zero.
                    File[] fbuf = ff.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File file) {
                            if(file.isDirectory()){
                                return true;
                            } else {
                                String ext = file.getName().toLowerCase();

                                Logger.log("FileChooserActivity", "Name: "+ext);

                                if(ext.endsWith(".pdf")){
                                    return true;
                                }else if(ext.endsWith(".docx") || ext.endsWith(".doc")){
                                    return true;
                                }else if(ext.endsWith(".xlsx") || ext.endsWith(".xls")
                                        || ext.endsWith(".ods") || ext.endsWith(".odt")){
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
                    // Only one stays singular: 0 shows as "0 items".
                    if(buf == 1) numItem = numItem + "";
                    else numItem = numItem +"s";
                    dir.add(new FileItem(ff.getName(),numItem,date_modify,ff.getAbsolutePath(),"icon_folder_directory"));
                }
                else{
                    // Files show their byte length, e.g. "512 Byte", and an icon from iconForFile.
                    fls.add(new FileItem(ff.getName(),ff.length()+" Byte",date_modify,ff.getAbsolutePath(),iconForFile(ff.getName())));
                }

            }
        }catch(Exception e){
            e.printStackTrace();
        }

        // Each group is sorted by FileItem's own ordering, and appending files after folders keeps
        // folders on top.
        Collections.sort(dir);
        Collections.sort(fls);
        dir.addAll(fls);
        // The back row, carrying the parent path, is left out only when the folder's name is
        // sdcard in any case.
        if(!f.getName().equalsIgnoreCase("sdcard")){
            dir.add(0,new FileItem("..","back", "",f.getParent(),"icon_go_back_white"));
        }

        // A refresh swaps the rows inside the adapter already attached to the RecyclerView; the
        // first call builds a new adapter, which is not shown until setupRecyclerView attaches it.
        if(isRefresh) {
            adapter.setFiles(dir);
            adapter.notifyDataSetChanged();
        }
        else {
            adapter = new FileRecyclerViewAdapter(dir, this, this, true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the folder shown as GetPath and the row's name as GetFileName with RESULT_OK, then
     * closes; the caller joins them for the full path.
     */
    public final void returnSelectedFile(FileItem o) {

        Logger.log("FileChooserActivity", "Folder/File Path : "+currentDir.toString());
        Logger.log("FileChooserActivity", "Folder/File Name : "+o.getName());

        Intent returnIntent = new Intent();
        returnIntent.putExtra("GetPath", currentDir.toString());
        returnIntent.putExtra("GetFileName", o.getName());
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.i("FileChooserActivity", "onBackPressed()");

        // Backing out reports RESULT_CANCELED with an empty Intent, so the caller receives no
        // file.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_chooser);

        initViews();
        setupRecyclerView();
    }


    @Override
    public void onFileClick(View view, int position, FileItem o) {

        Logger.log("FileChooserActivity", "o.getImage() : "+o.getImage());
        Logger.log("FileChooserActivity", "o.getPath() : "+o.getPath());

        if(o.getImage().equalsIgnoreCase("icon_folder_directory") || o.getImage().equalsIgnoreCase("icon_go_back_white")) {
            // The back row of a folder with no parent carries a null path, so clicking it does
            // nothing.
            if(o.getPath() != null) {
                currentDir = new File(o.getPath());
                showDirectory(currentDir, true);
            }
        }
        else
        {
            returnSelectedFile(o);
        }
    }
}
