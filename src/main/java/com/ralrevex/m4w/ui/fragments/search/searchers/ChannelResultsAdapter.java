package com.ralrevex.m4w.ui.fragments.search.searchers;

import android.content.Intent;
import android.view.View;

import com.ralrevex.m4w.ui.fragments.search.adapter.ChannelSearchAdapter;

/**
 * The channel results: a tap asks for the channel's title card (guess: a broadcast named like the
 * other screens' open broadcasts, with the channel under the title card's key).
 */
final class ChannelResultsAdapter extends ChannelSearchAdapter {
    private final Searcher searcher;

    ChannelResultsAdapter(Searcher searcher) {
        this.searcher = searcher;
    }

    @Override
    public void onClick(View view, int position) {
        Intent intent = new Intent("com.ralrevex.m4w.ui.OpenTitlecardFragment");
        intent.putExtra("Extra channel", (android.os.Parcelable) getItemByPosition(position));
        view.getContext().sendBroadcast(intent);
    }
}
