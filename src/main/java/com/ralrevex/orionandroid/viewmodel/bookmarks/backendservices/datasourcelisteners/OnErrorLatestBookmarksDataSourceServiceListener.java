/*
 * Listener for a latest-bookmarks data source request. On error it runs the base handling, then
 * deletes every row of the BookMark table; onDone is empty, so success does nothing.
 */
package com.ralrevex.orionandroid.viewmodel.bookmarks.backendservices.datasourcelisteners;

import android.os.Bundle;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.Core;

import com.ralrevex.orionandroid.dbentities.bookmark.BookMark;

public class OnErrorLatestBookmarksDataSourceServiceListener extends Core.SimpleDataSourceServiceListener {
    @Override
    public void onError(Exception e) {
        super.onError(e);
        ContentProvider.core().table(BookMark.TABLE).delete();
    }

    @Override
    public void onDone(Bundle bundle) {
    }
}
