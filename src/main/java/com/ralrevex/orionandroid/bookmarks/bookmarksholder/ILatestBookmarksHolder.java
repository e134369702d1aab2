package com.ralrevex.orionandroid.bookmarks.bookmarksholder;

import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.model.bookmarks.IBookmarkRequestBundle;

import java.util.List;
import java.util.Set;

/**
 * The latest bookmark of each media group, kept in memory.
 */
public interface ILatestBookmarksHolder {
    IBookmark getBookmarkByMediaGroupId(String mediaGroupId);

    void updateBookmarkList(List<IBookmark> bookmarks);

    void remove(Set<IBookmarkRequestBundle> bundles);

    void insertOrUpdate(IBookmark bookmark);
}
