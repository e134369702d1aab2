package com.ralrevex.orionandroid.viewmodel.titlecard.bookmark.edit;

import com.ralrevex.orionandroid.xcore.impl.model.BookMark;

/**
 * Turns the player's position into a bookmark mark and saves it through the bookmark editor. A
 * position within the first IGNORED_BOOKMARK_TIME is not kept. The mark carries the ids, position,
 * duration and play state; a network recording id has no place in it.
 */
final class BookmarkCreatorImpl implements IBookmarkCreator {

    @Override
    public void create(BookmarkParams params) {
        if (params.getCurrentPosition() < BookmarkCreator.IGNORED_BOOKMARK_TIME) {
            return;
        }
        BookMark.Mark mark = new BookMark.Mark();
        mark.setMediaItemId(params.getMediaItemId());
        mark.setListingId(params.getListingId());
        mark.offset = params.getCurrentPosition();
        mark.duration = params.getDuration();
        mark.playState = params.getPlayingState().getState();
        IBookmarkEditor.Impl.newInstance().save(mark);
    }
}
