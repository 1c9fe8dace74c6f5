/*
 * Shows a floating, right-aligned list of the available video sources and reports the one the user
 * taps. The constructor builds the layout once and keeps it detached.
 * presentVideoSourceSelectionMenu posts work that starts adapter listening, rebuilds the rows,
 * sizes and places the layout, and attaches it to the given parent.
 * dismissVideoSourceSelectionMenu stops listening and then posts work that empties the adapter and
 * detaches the layout. The same layout and adapter are reused across every present and dismiss
 * cycle.
 */
package com.fenmezo.mcvideo.videosource;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.R;
import com.fenmezo.ui.util.AndroidUtilities;
import com.fenmezo.ui.util.Logger;

public class VideoSourceList {
    private final String TAG = "VideoSourceList";
    protected ListView videoSourceListView;
    protected RelativeLayout videoSourceListViewLayout;
    protected VideoSourceListAdapter adapter;
    public interface VideoSourceListSelection{
        void onVideoSourceSelected(String video_src_id);
    }
    public VideoSourceList(Context context) {
        // The layout is inflated through the application context's inflater with no parent, so it
        // stays unattached until presentVideoSourceSelectionMenu adds it to a ViewGroup.
        LayoutInflater inflater = (LayoutInflater) DroidApiManager.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = (RelativeLayout)View.inflate(inflater.getContext(), R.layout.video_source_list, null);
        videoSourceListViewLayout = (RelativeLayout) layout;
        videoSourceListView =videoSourceListViewLayout.findViewById(R.id.video_source_list_view);
        adapter = new VideoSourceListAdapter(videoSourceListView,context);
        videoSourceListView.setAdapter(adapter);
    }
    /**
     * Width is a quarter of the display width in landscape and half in portrait; for example, 1920
     * landscape gives 480 and 1080 portrait gives 540. The height wraps the content.
     */
    private RelativeLayout.LayoutParams getPositionalLayout(){
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int orientation = APIAgent.getOrCreateInstance().getCurrentActivity().getResources().getConfiguration().orientation;
        boolean isLandscape =(orientation == Configuration.ORIENTATION_LANDSCAPE);
        if (isLandscape) {
            layoutParams.width = AndroidUtilities.displaySize.x / 4;
        } else {
            layoutParams.width = AndroidUtilities.displaySize.x / 2;
        }
        return layoutParams;
    }

    public void dismissVideoSourceSelectionMenu() {
        // Listening stops right away, before the posted clear and detach run, so manager events
        // cannot refill the adapter after the menu has been dismissed.
        adapter.stopListening();
        AndroidUtilities.post(new Runnable() {
            @Override
            public void run() {
                try {
                    adapter.clear();
                    // Removal happens only when the layout is attached, so calling dismiss on a
                    // menu that is not shown does nothing beyond stopping the listener.
                    if (videoSourceListViewLayout.getParent() != null) {
                        ((ViewGroup)videoSourceListViewLayout.getParent()).removeView(videoSourceListViewLayout);
                    }
                } catch (Exception e) {
                    Logger.logInfo(TAG, "Exception in removeVideoSourceSelectionMenu" + e.getMessage());
                }
            }
        });
    }

    /**
     * Reports true only when the outer layout has a parent and the list view is still inside it.
     */
    public boolean isPresented() {
        return  (videoSourceListViewLayout.getParent() != null
                && videoSourceListView.getParent() != null);
    }

    public void presentVideoSourceSelectionMenu(final ViewGroup parent,@NonNull final VideoSourceListSelection selection){
        AndroidUtilities.post(new Runnable() {
            @Override
            public void run() {
                // A view that already has a parent cannot be added to another, so any earlier
                // attachment is removed first; this also makes repeated present calls safe.
                if(videoSourceListViewLayout.getParent()!=null){
                    ((ViewGroup)videoSourceListViewLayout.getParent()).removeView(videoSourceListViewLayout);
                }
                // The listener is registered before update so that changes made after the snapshot
                // still reach the rows.
                adapter.startListening();
                adapter.update();//trigger sync of ui
                reposition();
                // This re-enables the list that the previous click disabled; otherwise a second
                // presentation would ignore taps.
                videoSourceListView.setEnabled(true);
                parent.addView(videoSourceListViewLayout);
                try {
                    videoSourceListViewLayout.bringToFront();
                    videoSourceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView parent, View view, int position, long id) {
                            // The row tag is the source id that VideoSourceListAdapter.getView
                            // stores, so the callback receives an id rather than a position.
                            final String vsrc_id =(String) view.getTag();
                            videoSourceListView.setEnabled(false); //disable list to avoid multiple click events
                            selection.onVideoSourceSelected(vsrc_id);
                        }
                    });
                } catch (Exception e) {
                    Logger.logInfo(TAG, "Exception in presentVideoSourceSelectionMenu" + e.getMessage());
                }
            }
        });
    }
    public void reposition(){
        int x = AndroidUtilities.displaySize.x;
        RelativeLayout.LayoutParams layoutParams = this.getPositionalLayout();
        // Setting X to the display width minus the layout width puts the right edge at the
        // screen's edge; for example, 1080 - 540 = 540 in portrait.
        videoSourceListViewLayout.setX(x -layoutParams.width);
        videoSourceListViewLayout.setLayoutParams(layoutParams);
        videoSourceListViewLayout.invalidate();
    }

}
