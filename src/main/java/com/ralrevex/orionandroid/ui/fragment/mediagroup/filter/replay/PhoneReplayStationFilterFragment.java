/*
 * Full-screen dialog that lists replay channels. It loads from Api.getChannelURI through the
 * channel processor, then reads locally with ReplayStationCursor.SQL against the Channel model
 * URI, ordered by position. The factory stores the category and genre ids under the protected
 * keys, so subclasses can read them from the arguments.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.replay;

import android.net.Uri;
import android.os.Bundle;

import by.eltafen.android.xcore.provider.ModelContract;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.ui.dialogs.fullscreen.FullScreenDialog;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.cursor.ReplayStationCursor;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;

public class PhoneReplayStationFilterFragment extends FullScreenDialog{

    protected static final String KEY_GENRE_ID = "key:genre_id";
    protected static final String KEY_CATEGORY_ID = "key:category_id";

    public static PhoneReplayStationFilterFragment newInstance(String categoryId, String genreId) {
        Bundle args = new Bundle();
        args.putString(KEY_CATEGORY_ID, categoryId);
        args.putString(KEY_GENRE_ID, genreId);
        PhoneReplayStationFilterFragment fragment = new PhoneReplayStationFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getUrl() {
        return Api.getChannelURI();
    }

    @Override
    public String getProcessorKey() {
        return "xcore:channel:array:processor";
    }

    @Override
    public String getTitle() {
        return getString(2131100058);
    }

    @Override
    public String[] getSelectionArgs() {
        // No arguments are bound to ReplayStationCursor.SQL, unlike the tablet provider list,
        // which binds its request URL.
        return null;
    }

    @Override
    protected String getFirstRow() {
        return getString(2131100055);
    }

    @Override
    public String getOrder() {
        // Channels keep their stored position order rather than sorting by title.
        return "position";
    }

    @Override
    public Uri getUri() {
        return ModelContract.getSQLQueryUri(ReplayStationCursor.SQL, ModelContract.getUri(Channel.class));
    }
}
