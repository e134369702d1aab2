/*
 * Hands out new bookmark creators through a static factory and holds a three-second time constant.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.bookmark.edit;

public final class BookmarkCreator {

    public static final long IGNORED_BOOKMARK_TIME = 3000;//3 sec

    public static IBookmarkCreator newInstance() {
        return new BookmarkCreatorImpl();
    }
}
