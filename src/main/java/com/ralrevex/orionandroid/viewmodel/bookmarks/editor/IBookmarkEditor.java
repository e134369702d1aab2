package com.ralrevex.orionandroid.viewmodel.bookmarks.editor;

import com.ralrevex.orionandroid.extensions.common.ISuccess;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.model.bookmarks.IBookmarkRequestBundle;

import java.util.Set;

/** Writes bookmarks to the back end and tells listeners when they changed. */
public interface IBookmarkEditor {

    void deleteLegacyBookmark(Set<IBookmarkRequestBundle> bundles, IOnBookmarkDeleteListener deleteListener);

    void updateBookmark(IBookmark bookmark);

    void updateBookmarkSync(IBookmark bookmark);

    // clearStreamsAndUpdateBookmark(Pair<IPlaybackRecording, IBookmark>) joins once viewmodel.player.IPlaybackRecording exists.

    void addBookmarkUpdatedListener(ISuccess<Boolean> listener);

    void removeBookmarkUpdatedListener(ISuccess<Boolean> listener);

    interface IOnBookmarkDeleteListener {

        void onBookmarkDeleteCompleted(Set<IBookmarkRequestBundle> bundles);

        void onBookmarkDeleteError(Exception exception);
    }
}
