/*
 * Shows a list of FileItem rows in a RecyclerView. onCreateViewHolder inflates one of two row
 * layouts according to touchEnabled. onBindViewHolder fills the row's icon and text views from the
 * item at the holder's current position. A tap is passed to the FileClickListener with that
 * position and item, and setFiles refills the caller's list object in place.
 */
package com.fenmezo.ptx.fileexplorer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmezo.ui.util.Logger;
import com.zalvidor.waveoncloudMexico.R;

import java.util.List;

public class FileRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference from the constructor, so binding, item count and clicks all read the
     * caller's list.
     */
    public final List<FileItem> files;
    public final Context context;
    public final FileClickListener listener;
    public final boolean touchEnabled;

    public static class FileViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView sizeView;
        public TextView dateView;
        public ImageView iconView;

        public FileViewHolder(View itemView) {
            super(itemView);
            // findViewById returns null when the inflated layout lacks an id, which is why the
            // three text views are null-checked before use.
            nameView = itemView.findViewById(R.id.TextView01);
            sizeView = itemView.findViewById(R.id.TextView02);
            dateView = itemView.findViewById(R.id.TextViewDate);
            iconView = itemView.findViewById(R.id.fd_Icon);
        }
    }

    public FileRecyclerViewAdapter(final List<FileItem> files, final Context context, final FileClickListener listener, final boolean touchEnabled) {
        super();
        this.files = files;
        this.context = context;
        this.listener = listener;
        this.touchEnabled = touchEnabled;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                              final int viewType) {
        View v;
        if (touchEnabled) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_view, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_view_nontouch, parent, false);
        }
        return new FileViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final FileItem f = files.get(holder.getAdapterPosition());

        // A null entry leaves the row's views as they were, and only the click listener is set.
        if (f != null) {
            // The icon is found by name at run time: an item whose getImage() returns "folder"
            // gives "drawable/folder", and getIdentifier returns 0 if the app package has no such
            // drawable.
            final String imagePathURI = "drawable/" + f.getImage();
            final int imageResource = context.getResources().getIdentifier(imagePathURI, null,
                    context.getPackageName());
            try {
                Logger.log("FileRecyclerViewAdapter", "image Path : " + imagePathURI);
                // An id of 0 makes getDrawable throw, which the catch below logs, leaving the icon
                // view unchanged.
                final Drawable image = context.getResources().getDrawable(imageResource, null);
                ((FileViewHolder) holder).iconView.setImageDrawable(image);
            } catch (Exception exception) {
                Logger.log("FileRecyclerViewAdapter", "Exception while assigning the image");
            }
            if (((FileViewHolder) holder).nameView != null) {
                ((FileViewHolder) holder).nameView.setText(f.getName());
            }
            if (((FileViewHolder) holder).sizeView != null) {
                ((FileViewHolder) holder).sizeView.setText(f.getSize());
            }
            if (((FileViewHolder) holder).dateView != null) {
                ((FileViewHolder) holder).dateView.setText(f.getDate());
            }
        }

        // A new listener is attached on every bind and captures the holder rather than the
        // position, so a tap uses wherever the row sits at that moment.
        holder.itemView.setOnClickListener(view -> {
            onItemClick(holder, view);
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    private void onItemClick(RecyclerView.ViewHolder holder, View v) {
        final int position = holder.getAdapterPosition();
        // NO_POSITION (-1) means the row has no current adapter position, so the tap is dropped
        // instead of indexing the list with -1.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        listener.onFileClick(v, position, files.get(position));
    }

    /**
     * Clears and then refills the shared list, so the constructor's list must be mutable; passing
     * that same list as newChoices leaves it empty because it is cleared before the copy.
     */
    public void setFiles(List<FileItem> newChoices) {
        files.clear();
        files.addAll(newChoices);
    }

}
