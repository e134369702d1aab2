/*
 * Reuses ContinueWatchingFragment to list completed bookmarks. It requests them in full mode with
 * range 1-250, swaps in the history SQL, reports type 1 and draws no progress bar. When the layout
 * has a subtitle view, that view gets a delete-all-bookmarks click listener.
 */
package com.ralrevex.orionandroid.ui.fragment.myvideos.section;

import android.database.Cursor;
import android.view.View;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.fragment.myvideos.cursor.ContinueWatchingCursor;

import unnamed.DeleteAllBookmarksClickListener;

public class WatchHistoryFragment extends ContinueWatchingFragment {

    @Override
    public String getUrl() {
        return Api.getBookmarks() + "?mode=full&byCompleted=true&range=1-250";
    }

    @Override
    public int getTitle() {
        return 2131099982;
    }

    @Override
    protected int getType() {
        return 1;
    }

    @Override
    public View getSubTitle() {
        return null;
    }

    @Override
    public String getOmnitureType() {
        return "Watch History";
    }

    @Override
    public void bindLinearProgress(Cursor cursor, View v) {
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        View deleteAll = view.findViewById(R.id.tvCommonSubTitle);
        // The listener is set only when the layout contains the subtitle view.
        if (deleteAll != null) {
            deleteAll.setOnClickListener(new DeleteAllBookmarksClickListener(this));
        }
    }

    @Override
    public String getSql() {
        return ContinueWatchingCursor.SQL_HISTORY;
    }
    
    public void deleteAllBookMarks() {
    }
}
