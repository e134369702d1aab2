package com.ralrevex.orionandroid.xcore.impl.model;

import android.net.Uri;

import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.provider.ModelContract;

import java.util.Collections;
import java.util.List;

/**
 * The bookmark table of the xcore content provider: the columns of dbentities' BookMark, plus the
 * network recording a bookmark belongs to and the play state last stored on this device.
 */
public class BookMark extends com.ralrevex.orionandroid.dbentities.bookmark.BookMark {

    public static final String TABLE = DBHelper.getTableName(BookMark.class);

    public static final Uri URI = ModelContract.getUri(BookMark.class);

    @dbString
    public static final String NETWORK_RECORDING_ID = "networkRecordingId";

    @dbString
    public static final String LOCAL_PLAY_STATE = "local_playState";

    /**
     * Play states as the bookmarks service takes them.
     */
    public enum PlayState {
        // FINISHED: the VOD controls' state at the end of playback; its service text is a guess.
        PLAYING("playing"), PAUSED("paused"), STOPPED("stopped"), FINISHED("finished");

        private final String state;

        PlayState(String state) {
            this.state = state;
        }

        public String getState() {
            return state;
        }
    }

    /**
     * The body of a bookmark PUT: at most one of listingId or mediaItemId is sent.
     */
    public static class Mark {
        public String mediaItemId;
        public String listingId;
        public long offset;
        public long duration;
        public String playState;

        public void setMediaItemId(String mediaItemId) {
            this.mediaItemId = mediaItemId;
        }

        public void setListingId(String listingId) {
            this.listingId = listingId;
        }
    }

    /**
     * The body that asks the bookmarks service for the bookmarks of network recordings.
     */
    public static class NetworkRecording {
        public final List<String> networkRecordingIds;

        public NetworkRecording(List<String> networkRecordingIds) {
            this.networkRecordingIds = networkRecordingIds;
        }

        public NetworkRecording(String networkRecordingId) {
            this(Collections.singletonList(networkRecordingId));
        }
    }
}
