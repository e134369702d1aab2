/*
 * Forwards a click on a source tile to the holder's click handling, wrapped in Dynatrace click
 * instrumentation.
 */
package app.sources;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class SourceTileClickListener implements View.OnClickListener {

    public final SourcesAdapter.SourceViewHolder viewHolder;
    public final SourcesAdapter adapter;

    public SourceTileClickListener(SourcesAdapter.SourceViewHolder sourceViewHolder,
             SourcesAdapter sourcesAdapter) {
        this.viewHolder = sourceViewHolder;
        this.adapter = sourcesAdapter;
    }

    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        // The finally block runs the exit callback even when handling throws, so each enter stays
        // paired with an exit.
        try {
            SourcesAdapter.SourceViewHolder.handleItemClick(this.viewHolder, this.adapter, view);
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
