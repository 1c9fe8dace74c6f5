/*
 * Feeds FileItem rows to a ListView. The constructor hands one list to ArrayAdapter and also keeps
 * it, getItem reads that kept list directly, and getView either inflates a row of the given layout
 * or reuses one, then fills whichever name, size, date and icon views that layout has.
 */
package com.fenmezo.ptx.fileexplorer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmezo.ui.util.Logger;
import com.zalvidor.waveoncloudMexico.R;

import java.util.List;

/**
 * List adapter of FileChooser: each FileItem is shown in the given row layout (file_view or
 * file_view_nontouch) with its icon, name, size and date.
 */
public class FileArrayAdapter extends ArrayAdapter<FileItem> {

    public final Context context;
    public final int layoutId;
    public final List<FileItem> items;

    /**
     * The list is stored by reference, and ArrayAdapter gets the same list, so later changes the
     * caller makes to it show in both the count and getView.
     */
    public FileArrayAdapter(Context context, int layoutId, List<FileItem> items) {
        super(context, layoutId, items);
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
    }

    @Override
    public FileItem getItem(int position) {
        // Reads the list directly, so a position outside it throws IndexOutOfBoundsException.
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row from the ListView is refilled in place. A new row is inflated only when
        // none is offered; it uses parent for its layout params but is not attached to it (false).
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        final FileItem f = items.get(position);
        if (f != null) {
            TextView nameView = v.findViewById(R.id.TextView01);
            TextView sizeView = v.findViewById(R.id.TextView02);
            TextView dateView = v.findViewById(R.id.TextViewDate);
            ImageView iconView = v.findViewById(R.id.fd_Icon);
            // The icon is found by resource name. The item's image name is prefixed with
            // "drawable/" and looked up in the app's package, and getIdentifier returns 0 when no
            // drawable has that name.
            String imagePathURI = "drawable/" + f.getImage();
            int imageResource = context.getResources().getIdentifier(imagePathURI, null, context.getPackageName());
            // getDrawable throws for id 0, and a layout with no icon view throws inside this block
            // too. Either case lands in the catch, which only logs, so the text fields are still
            // filled.
            try {
                Drawable image = context.getResources().getDrawable(imageResource, null);
                iconView.setImageDrawable(image);
            } catch (Exception exception) {
                Logger.log("FileArrayAdapter", "Exception while assigning the image");
            }
            // Each text view is optional, so layouts that leave out size or date still render.
            if (nameView != null) {
                nameView.setText(f.getName());
            }
            if (sizeView != null) {
                sizeView.setText(f.getSize());
            }
            if (dateView != null) {
                dateView.setText(f.getDate());
            }
        }
        return v;
    }
}
