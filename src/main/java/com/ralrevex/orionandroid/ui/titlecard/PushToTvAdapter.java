package com.ralrevex.orionandroid.ui.titlecard;

import android.content.Context;
import android.database.Cursor;

/**
 * The box list of the push-to-TV picker: the media box rows (with their status column) of the
 * fragment that shows them.
 */
class PushToTvAdapter extends MediaBoxControlFragmentAdapter {

    final PushToTvControlFragment fragment;

    PushToTvAdapter(PushToTvControlFragment fragment, Context context, Cursor cursor) {
        super(context, cursor);
        this.fragment = fragment;
    }
}
