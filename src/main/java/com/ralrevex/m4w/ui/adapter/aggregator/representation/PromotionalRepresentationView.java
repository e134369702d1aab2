/*
 * Supplies the promotional lane layout and creates the holder that binds a horizontal strip of
 * promotional channels into it.
 */
package com.ralrevex.m4w.ui.adapter.aggregator.representation;

import android.view.View;

import com.ralrevex.m4w.ui.R;
import com.ralrevex.m4w.ui.adapter.aggregator.BaseRepresentationView;
import com.ralrevex.m4w.ui.adapter.aggregator.BaseRepresentationViewHolder;

public class PromotionalRepresentationView extends BaseRepresentationView {
    public PromotionalRepresentationView() {
        // The holder looks up the title, see-all and list views in this layout.
        super(R.layout.m4w_item_promotional_lane);
    }

    @Override
    public BaseRepresentationViewHolder getRepresentationViewHolder(View itemView) {
        return new PromotionalRepresentationViewHolder(itemView);
    }
}
