/*
 * Shows one promotional section as a horizontally scrolling list of channels. The constructor
 * finds the views and sets up the horizontal layout manager and spacing decoration once. It also
 * hides the title and see-all views, which onBind never shows again. Each bind then installs a
 * fresh PromotionalLaneAdapter over the section's channel list.
 */
package com.ralrevex.m4w.ui.adapter.aggregator.representation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.ui.R;
import com.ralrevex.m4w.ui.adapter.aggregator.BaseRepresentationViewHolder;
import com.ralrevex.m4w.ui.adapter.aggregator.ResponseDataWrapper;
import com.ralrevex.m4w.ui.adapter.decoration.ItemDecorationLinear;

import java.util.List;

public class PromotionalRepresentationViewHolder extends BaseRepresentationViewHolder<ResponseDataWrapper<List<Channel>>> {
    private final TextView titleView;
    private final TextView seeAllView;
    private final RecyclerView recyclerView;

    public PromotionalRepresentationViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.collectionTitle);
        seeAllView = (TextView) itemView.findViewById(R.id.seeAllTitle);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);

        // Declares that the list's own size does not change with its contents, so item changes
        // need no relayout of the list itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));

        // getDimensionPixelSize rounds the dimension to whole pixels, giving at least one pixel
        // for any nonzero value.
        final int horizontalPadding = itemView.getContext().getResources()
                .getDimensionPixelSize(R.dimen.m4w_promotionalItemHorizontalPadding);

        final int verticalPadding = itemView.getContext().getResources()
                .getDimensionPixelSize(R.dimen.m4w_promotionalItemVerticalPadding);

        // Added only in the constructor; adding it in onBind would stack one more decoration on
        // every rebind and widen the gaps each time.
        recyclerView.addItemDecoration(new ItemDecorationLinear(horizontalPadding, verticalPadding));
        titleView.setVisibility(View.GONE);
        seeAllView.setVisibility(View.GONE);
    }

    @Override
    public void onBind(ResponseDataWrapper<List<Channel>> data) {
        final List<Channel> channels = data.getData();
        // A new adapter per bind drops the previous section's items; the holder and the wrapper
        // are passed along with the channels.
        final PromotionalLaneAdapter itemAdapter = new PromotionalLaneAdapter(this, channels, data);
        recyclerView.setAdapter(itemAdapter);
    }
}
