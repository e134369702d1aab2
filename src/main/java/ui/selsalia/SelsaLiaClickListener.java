/*
 * Forwards a tap on a channel row to the adapter's onItemClick with the channel at the holder's
 * current adapter position, wrapped in monitoring enter and exit hooks.
 */
package ui.selsalia;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;

public final class SelsaLiaClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final SelsaLiaAdapter adapter;

    public SelsaLiaClickListener(RecyclerView.ViewHolder holder, SelsaLiaAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        Callback.onClick_ENTER(v);
        try {
            RecyclerView.ViewHolder currentHolder = holder;
            SelsaLiaAdapter currentAdapter = adapter;
            int adapterPosition = currentHolder.getAdapterPosition();
            // NO_POSITION means the row is no longer tied to the data, for example while being
            // removed; such taps are ignored.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                currentAdapter.onItemClick.invoke(currentAdapter.items.get(adapterPosition));
            }
        } finally {
            // Running in finally keeps the exit hook paired with the enter hook even when the
            // handler throws.
            Callback.onClick_EXIT();
        }
    }
}
