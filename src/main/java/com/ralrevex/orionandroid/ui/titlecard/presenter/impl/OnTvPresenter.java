/*
 * Title-card presenter for a listing that is on now or coming up: it never offers play and keeps a
 * refresh timer running while the listing has not started. The upcoming field is its only state;
 * onLoadFinished sets it, and onResume, onBackStackChanged and onLoadFinished each re-arm the
 * timer while it holds.
 */
package com.ralrevex.orionandroid.ui.titlecard.presenter.impl;

import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.content.Loader;

import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.titlecard.CommonTitleCardFragment;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;
import com.ralrevex.orionandroid.ui.titlecard.presenter.ListingPresenter;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;

public class OnTvPresenter extends ListingPresenter {

    /**
     * Once true it is never reset here, because onLoadFinished only recomputes it while it is
     * false.
     */
    private boolean upcoming;

    public OnTvPresenter(CommonTitleCardFragment fragment, Bundle bundle, TitleCardFactory.Type type) {
        super(fragment, bundle, type);
    }

    @Override
    public String getMenuTitle() {
        return getString(R.string.on_now);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(upcoming) {
            initRefreshTimer();
        }
    }

    @Override
    public void onBackStackChanged() {
        super.onBackStackChanged();
        if(upcoming){
            initRefreshTimer();
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        super.onLoadFinished(loader, data);
        if(!upcoming && !CursorUtils.isEmpty(data) && !CursorUtils.isClosed(data)){
            Long startTime = CursorUtils.getLong("START_TIME", data);
            Long currentDate = ServerTimeUtils.getServerTime();
            if (startTime != null) {
                // Compares the first row's START_TIME with server time: a start of 1,000 against a
                // current time of 900 gives true. A missing START_TIME leaves the value unchanged.
                upcoming = startTime > currentDate;
            }
        }
        if(upcoming){
            initRefreshTimer();
        }
    }

    @Override
    protected void bindPlayButton(){}

    @Override
    public void handleFlagCondition(Cursor cursor) {
    }

    @Override
    public void bindFlags(Cursor cursor) {
        super.bindFlags(cursor);
        // CAN_PLAY is removed after the parent has set the flags, so the parent's flags cannot
        // leave it on.
        removeFlag(TitleCardFactory.Flag.CAN_PLAY);
    }
}
