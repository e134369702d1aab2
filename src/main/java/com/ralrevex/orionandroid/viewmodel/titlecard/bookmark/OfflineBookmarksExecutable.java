/*
 * Looks up the bookmarks for a list of media item ids one at a time, in list order, each through
 * an OfflineMediaItemBookmarkExecutable.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.bookmark;

import com.ralrevex.orionandroid.executors.BaseExecutable;

import java.util.ArrayList;
import java.util.List;

public class OfflineBookmarksExecutable extends BaseExecutable<List<IBookmark>> {

    private final List<String> ids;

    public OfflineBookmarksExecutable(List<String> ids) {
        // Copies the caller's list, so changes made to it after construction do not affect this
        // lookup.
        this.ids = new ArrayList<>(ids);
    }

    @Override
    public List<IBookmark> execute() {
        List<IBookmark> iBookmarkList = new ArrayList<>();
        for (String id : ids) {
            // Null ids are skipped. A lookup that returns null still adds a null element, so the
            // result can contain nulls, and its size equals the number of non-null ids.
            if (id != null) {
                iBookmarkList.add(new OfflineMediaItemBookmarkExecutable(id).execute());
            }
        }
        return iBookmarkList;
    }

}
