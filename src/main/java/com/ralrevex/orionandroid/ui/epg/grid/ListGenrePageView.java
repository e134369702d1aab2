package com.ralrevex.orionandroid.ui.epg.grid;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;

import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import app.media.model.TitleCardArguments;

/** The guide lists' row tap: the tapped listing's title card opens. */
public final class ListGenrePageView {

    private ListGenrePageView() {
    }

    /** The cursor stands at the tapped row; a row without a listing id (an empty slot) opens nothing. */
    public static void onListItemClick(Activity activity, Cursor cursor, View view, int position, long id) {
        if (activity == null || activity.isFinishing() || CursorUtils.isEmpty(cursor)) {
            return;
        }
        String listingId = CursorUtils.getString("program_id_as_string", cursor);
        if (!StringUtil.isEmpty(listingId)) {
            TitleCardActivity.start(activity, TitleCardArguments.builder().setListingId(listingId).build());
        }
    }
}
