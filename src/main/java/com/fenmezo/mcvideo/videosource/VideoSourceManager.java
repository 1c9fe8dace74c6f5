/*
 * Process-wide registry of video sources keyed by id, which tracks each source's connection state
 * and which one is active. All mutating methods lock on the instance. When listeners are present
 * at the moment of a change, they are notified through a posted Runnable that copies the listener
 * list when it runs, so listeners can add or remove themselves during a callback. Activation moves
 * the flag from the current active source to the new one, so at most one source should be active
 * when changes go through setActiveSource.
 */
package com.fenmezo.mcvideo.videosource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmezo.ui.util.AndroidUtilities;
import com.fenmezo.ui.util.Logger;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class VideoSourceManager {
    /**
     * Callbacks receive the registry's own VideoSource objects, so a listener that reads fields
     * sees their current values, not a snapshot.
     */
    public interface Listener {

        void onVideoSourceAvailable(@NonNull VideoSource source);
        void onVideoSourceUnAvailable(@NonNull VideoSource source);
        void onVideoSourceActiveSourceChanged( @Nullable VideoSource old,  @NonNull VideoSource source);
        void onVideoSourceConnectionStateChanged(@NonNull VideoSource source);
    }
    private final static String TAG = "VideoSourceManager";
    /**
     * Hashtable rejects null keys and values, so registering a source whose id is null would fail
     * at put.
     */
    private final Hashtable<String, VideoSource> mAvailableVideoSources;
    private final List<Listener>mListeners;
    private static VideoSourceManager instance = null;
    private VideoSourceManager(){
        mListeners= new ArrayList<Listener>();
        mAvailableVideoSources = new Hashtable<String,VideoSource>();
    }

    /**
     * Lazy creation is synchronized on the class so that concurrent first callers cannot build two
     * registries.
     */
    public static synchronized VideoSourceManager getInstance() {
        if(instance==null)
            instance = new VideoSourceManager();
        return instance;
    }

    public void addListener(Listener l) {
        synchronized (this) {
            mListeners.add(l);
        }
    }

    public int getAvailableSourceCount(){
        synchronized (this) {
            return mAvailableVideoSources.keySet().size();
        }
    }
    @NonNull
    public  ArrayList<VideoSource> getAvailableVideoSources() {//synchronized data
        synchronized (this) {
            ArrayList<VideoSource> vec = new ArrayList<VideoSource>();
            vec.addAll(mAvailableVideoSources.values());
            return vec;
        }
    }

    /**
     * The scan returns the first active source in the Hashtable's iteration order, or null if none
     * is active or the registry is empty.
     */
    @Nullable
    public synchronized VideoSource getCurrentActiveSource() {
        //only one active source possible
        for(String key : mAvailableVideoSources.keySet()) {
            VideoSource source = mAvailableVideoSources.get(key);
            if(source.isActive)
                return source;
        }
        return  null;
    }
    @Nullable
    public synchronized VideoSource getInactiveSource() {
        //requires finding source who has isActive==false
        for(String key : mAvailableVideoSources.keySet()) {
            VideoSource source = mAvailableVideoSources.get(key);
            if(!source.isActive)
                return source;
        }
        return  null;
    }
    @Nullable
    public VideoSource getVideoSourceForId(final String id) {
        if(mAvailableVideoSources.containsKey(id)) {
            return mAvailableVideoSources.get(id);
        }
        return null;
    }

    /**
     * A duplicate id returns false and leaves the existing source and listeners untouched; true
     * means the source was added and listeners, if any, were told.
     */
    public boolean registerSource(final VideoSource videoSource) {
        synchronized (this) {
            if (mAvailableVideoSources.containsKey(videoSource.getId()))
                return false;
            //add
            mAvailableVideoSources.put(videoSource.getId(), videoSource);
            Logger.logInfo(TAG, "Video Source %s is registered", videoSource.getFriendlyName());
            // With no listeners at this moment, no Runnable is posted; a listener added later
            // learns of the source only by reading the registry.
            if(mListeners.size() >0) {//if there are listeners we will send event notifications
                AndroidUtilities.post(new Runnable() {
                    @Override
                    public void run() {
                        // The copy is taken when the Runnable runs, so the listeners notified are
                        // those present then, not those present at registration.
                        for (Listener l : copyListeners()) {
                            l.onVideoSourceAvailable(videoSource);
                        }
                    }
                });
            }
            return true;
        }

    }
    /**
     * A snapshot lets callbacks call addListener or removeListener without disturbing the loop
     * over the list.
     */
    private synchronized List<Listener> copyListeners() {
        return new ArrayList<Listener>(mListeners);
    }

    public void removeListener(Listener l) {
        synchronized (this) {
            mListeners.remove(l);
        }
    }

    @Nullable
    public VideoSource removeSource(String id) {
        synchronized (this) {
            if (!mAvailableVideoSources.containsKey(id))
                return null;
            final VideoSource videoSource = mAvailableVideoSources.remove(id);
            Logger.logInfo(TAG, "Video Source %s is removed from registry", videoSource.getFriendlyName());
            if (mListeners.size() > 0) {//if there are listeners we will send event notifications
                AndroidUtilities.post(new Runnable() {
                    @Override
                    public void run() {
                        for (Listener l : copyListeners()) {
                            l.onVideoSourceUnAvailable(videoSource);
                        }
                    }
                });
            }
            return videoSource;
        }

    }

    /**
     * An unknown id changes nothing and sends no event. If the id is already active, old and new
     * are the same object: it is cleared and set again, and listeners get it as both arguments.
     */
    public synchronized void setActiveSource(final String id) {
        VideoSource currentActiveSource;
        final VideoSource newActiveSource = getVideoSourceForId(id);
        if(newActiveSource!=null) {
            //set the currently active one to inactive
            currentActiveSource = getCurrentActiveSource();
            if(currentActiveSource != null) {
                currentActiveSource.setActive(false);
            }
            newActiveSource.setActive(true);
            Logger.logInfo(TAG, "Setting source %s as active source", id);
            if(mListeners.size() >0) {//if there are listeners we will send event notifications
                // A final copy is needed because the Runnable captures this value, while
                // currentActiveSource is not final.
                final VideoSource oldActiveSource = currentActiveSource;
                AndroidUtilities.post(new Runnable() {
                    @Override
                    public void run() {
                        for (Listener l : copyListeners()) {
                            l.onVideoSourceActiveSourceChanged(oldActiveSource, newActiveSource);
                        }
                    }
                });
            }
        }
    }
    public void updateVideoSourceConnectionState(String sourceid,final VideoSource.ConnectionState state )
    {
        //is there an existing source
        synchronized (this) {
            // Unknown ids are ignored, and setting a source to the state it already has sends no
            // event, so listeners only see real transitions.
            if (mAvailableVideoSources.containsKey(sourceid)) {
                    final VideoSource source = mAvailableVideoSources.get(sourceid);
                    if(source.mState !=state) { //change only then
                        source.mState = state;
                        Logger.logInfo(TAG, "Video Source %s connection changed to %s", source.getFriendlyName(), state.toString());
                        if (mListeners.size() > 0) {//if there are listeners we will send event notifications
                            AndroidUtilities.post(new Runnable() {
                                @Override
                                public void run() {
                                    for (Listener l : copyListeners()) {
                                        l.onVideoSourceConnectionStateChanged(source);
                                    }
                                }
                            });
                        }
                    }
                }

        }
    }
}
