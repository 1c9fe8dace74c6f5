package com.fenmezo.ptx.fileexplorer;

import android.view.View;

/**
 * Row clicks of FileRecyclerViewAdapter: the clicked view, its position and its row.
 */
public interface FileClickListener {
    void onFileClick(View view, int position, FileItem item);
}
