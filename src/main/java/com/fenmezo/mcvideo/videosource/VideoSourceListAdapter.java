/*
 * Feeds VideoSource rows to the selection ListView and keeps them in step with VideoSourceManager
 * events while listening. Added and removed sources trigger a full rebuild from the manager's
 * snapshot. Active-source and connection-state changes update the matching item in place and, when
 * its row is on screen, patch that row directly instead of rebuilding. getView draws the name, the
 * radio check from isActive, and the dimmed or disabled look from the connection state, and stores
 * the id as the row tag for the click handler.
 */
package com.fenmezo.mcvideo.videosource;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.R;

import java.util.ArrayList;

public class VideoSourceListAdapter extends ArrayAdapter {

    private final static String TAG = "VideoSourceListAdapter";
    private  ListView sourceListView = null;
    /**
     * Each callback locates items by getPosition, which uses VideoSource.equals, so a matching
     * item is any source with the same id, not necessarily the same object.
     */
    private final VideoSourceManager.Listener mListener = new VideoSourceManager.Listener() {
        @Override
        public void onVideoSourceAvailable(final @NonNull VideoSource source) {
            VideoSourceListAdapter.this.update();//we just need to sync
        }

        @Override
        public void onVideoSourceUnAvailable(final @NonNull VideoSource source) {
            VideoSourceListAdapter.this.update();//we just need to sync
        }

        @Override
        public void onVideoSourceActiveSourceChanged(@Nullable VideoSource old, @NonNull VideoSource source){

            // ListView children exist only for the visible window, so rows are patched only when
            // their position falls inside this range; other rows pick up the change the next time
            // getView runs.
            final int firstVisiblePosition = sourceListView.getFirstVisiblePosition();
            final int lastVisiblePosition = sourceListView.getLastVisiblePosition();

            // When there was no previous active source, old is null and getPosition returns -1, so
            // the uncheck step is skipped.
            final int oldPos = getPosition(old);
            final int newPos = getPosition(source);
            //we want to change active source viz. radio button check property in list
            if(oldPos != -1) {
                final VideoSource oldSrc =(VideoSource) getItem(oldPos);
                oldSrc.setActive(false);
                if ((oldPos >= firstVisiblePosition) && (oldPos <= lastVisiblePosition)) {
                    // Children are indexed from the first visible row; for example, with first
                    // visible 3 and oldPos 5, the row is child 2.
                    final View rbv = sourceListView.getChildAt(oldPos - firstVisiblePosition);
                    RadioButton radioButton = rbv.findViewById(R.id.video_source_select);
                    if (radioButton != null) {
                        radioButton.setChecked(false);
                    }
                }
            }

            if(newPos != -1) {
                final VideoSource newSrc =(VideoSource) getItem(newPos);
                newSrc.setActive(true);
                if ((newPos >= firstVisiblePosition) && (newPos <= lastVisiblePosition)) {
                    final View rbv = sourceListView.getChildAt(newPos - firstVisiblePosition);
                    RadioButton radioButton = rbv.findViewById(R.id.video_source_select);
                    if (radioButton != null) {
                        radioButton.setChecked(true);
                    }
                }
            }
        }

        @Override
        public void onVideoSourceConnectionStateChanged(final @NonNull VideoSource source){
            //we will change element in list and thus mark unavailible
            final int firstVisiblePosition = sourceListView.getFirstVisiblePosition();
            final int lastVisiblePosition = sourceListView.getLastVisiblePosition();

            // A source missing from the adapter means the list is stale, so the whole list is
            // rebuilt instead of being patched.
            final int pos = getPosition(source);
            if(pos == -1) {
                VideoSourceListAdapter.this.update();//we just need to sync
                return;
            }
            final VideoSource vsrc =(VideoSource) getItem(pos);
            // The state is copied onto the adapter's item in case it is a different object with
            // the same id; isEnabled and getView read it from there.
            vsrc.mState=source.mState;

            if ((pos >= firstVisiblePosition) && (pos <= lastVisiblePosition)) {
                final View view = sourceListView.getChildAt(pos - firstVisiblePosition);
                // The same dimming rule as getView, applied to the live row so it changes without
                // a rebuild.
                if (source.mState != VideoSource.ConnectionState.CONNECTED) {
                    view.setAlpha(0.5f);
                    view.setEnabled(false);
                } else {
                    view.setAlpha(1.0f);
                    view.setEnabled(true);
                }
            }
        }

    };
    public VideoSourceListAdapter(ListView sourceListView, Context context) {

        // A resource id of 0 is passed because getView inflates its own row layout and never
        // relies on ArrayAdapter's default.
        super(context, 0);
        this.sourceListView = sourceListView;

    }
    @Override
    public void clear() {
        super.clear();
        // The notification makes the ListView drop its rows as soon as the list is emptied, not
        // just when the next change arrives.
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public View getView(int position, @Nullable View view, @NonNull ViewGroup parent) {
        // This locks the same monitor as update, so a row is not drawn while the item list is
        // being rebuilt.
        synchronized (this) {

            final VideoSource source = (VideoSource) getItem(position);
            // A recycled view is reused and every field below is reset, so stale text, check or
            // alpha from another source cannot show.
            if(view == null) {//inflate it
                LayoutInflater inflater = (LayoutInflater) DroidApiManager.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = (View) View.inflate(inflater.getContext(), R.layout.video_source_list_item, null);
            }
            TextView textView = view.findViewById(R.id.video_source_name);
            textView.setText(source.getFriendlyName());
            RadioButton radioButton = view.findViewById(R.id.video_source_select);
            radioButton.setChecked(source.isActive);//radio shld reflect active status
            // The tag carries the id that VideoSourceList's click listener reads back.
            view.setTag(source.getId());
            if (source.mState != VideoSource.ConnectionState.CONNECTED) {
                view.setAlpha(0.5f);
                view.setEnabled(false);
            } else {
                view.setAlpha(1.0f);
                view.setEnabled(true);
            }
        }
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // ListView does not report clicks on positions this returns false for, so sources that are
        // not connected cannot be selected even when tapped.
        final VideoSource source = (VideoSource) getItem(position);
        return source.mState == VideoSource.ConnectionState.CONNECTED;
    }

    public void startListening(){
        VideoSourceManager.getInstance().addListener(mListener);
    }
    public void stopListening()
    {
        VideoSourceManager.getInstance().removeListener(mListener);
    }

    public void update()//rebuild the list from the manager's available sources
    {
        synchronized (this) {
            clear();
            // The manager returns a new list, so later registry changes do not alter what was just
            // added here.
            ArrayList<VideoSource> vec = VideoSourceManager.getInstance().getAvailableVideoSources();
            addAll(vec);
            notifyDataSetChanged();
        }

    }

}
