/*
 * Handles a click on an episode row: it looks up the holder's current adapter position and passes
 * that episode's ItemDescription to the adapter's onClick function, wrapped between
 * Callback.onClick_ENTER and Callback.onClick_EXIT.
 */
package app.episodes2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.braderex.SingleSourceEpisodeViewModel;

import app.kotlin.internal.Intrinsics;

import com.dynatrace.android.callback.Callback;

public final class EpisodeClickListener implements View.OnClickListener {
	public final EpisodeAdapter.EpisodeViewHolder holder;
    public final EpisodeAdapter adapter;

	@Override
	public final void onClick(View view) {
		EpisodeAdapter episodeAdapter = adapter;
		RecyclerView.ViewHolder viewHolder = holder;
		Callback.onClick_ENTER(view);
		try {
			Intrinsics.checkNotNullParameter(episodeAdapter, "this$0");
			Intrinsics.checkNotNullParameter(viewHolder, "this$1");
			int position = viewHolder.getAdapterPosition();
			// NO_POSITION (-1) means the holder has no current row, e.g. while it is being
			// removed; the click is dropped, and finally still calls onClick_EXIT.
			if (position == RecyclerView.NO_POSITION) {
				return;
			}
			SingleSourceEpisodeViewModel episodeViewModel = episodeAdapter.items.get(position);
			episodeAdapter.onClick.invoke(episodeViewModel.itemDescription);
		} finally {
			Callback.onClick_EXIT();
		}
	}

    public EpisodeClickListener(EpisodeAdapter adapter, EpisodeAdapter.EpisodeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
