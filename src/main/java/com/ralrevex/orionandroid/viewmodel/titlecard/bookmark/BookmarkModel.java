/*
 * Package-private bookmark base class; instances come from the concrete builder that newBuilder
 * returns.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.bookmark;

abstract class BookmarkModel implements IBookmark {

    public static BookmarkModel$Builder newBuilder() {
        return new BookmarkModelBuilder();
    }
}
