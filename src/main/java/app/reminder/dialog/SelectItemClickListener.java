/*
 * Click listener created once per SelectOptionAdapter row holder; it reports the tapped row's
 * position to the adapter's itemClickListener and brackets the call with Callback ENTER and EXIT.
 */
package app.reminder.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;

import kotlin.jvm.internal.Intrinsics;

public final class SelectItemClickListener implements View.OnClickListener {

    public final SelectOptionAdapter adapter;
    public final SelectOptionAdapter.OptionViewHolder holder;

    @Override
    public final void onClick(View view) {
        SelectOptionAdapter selectAdapter = adapter;
        RecyclerView.ViewHolder viewHolder = holder;
        Callback.onClick_ENTER(view);
        try {
            Intrinsics.checkNotNullParameter(selectAdapter, "this$0");
            Intrinsics.checkNotNullParameter(viewHolder, "this$1");
            // The position is read at click time rather than captured at bind time, so it follows
            // rows that have moved. getAdapterPosition returns RecyclerView.NO_POSITION, which is
            // -1, while the holder's position is not yet known.
            selectAdapter.itemClickListener.invoke(viewHolder.getAdapterPosition());
        } finally {
            Callback.onClick_EXIT();
        }
    }

    public SelectItemClickListener(SelectOptionAdapter adapter, SelectOptionAdapter.OptionViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
