/*
 * Click handler created per link row that calls MetadataAdapter.showTooltip with the clicked view
 * as anchor. The enter call runs first, and the exit call runs in finally even if showing the
 * tooltip throws.
 */
package app.ui.spacing;

import android.view.View;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;

public final class MetadataClickListener implements View.OnClickListener {
    public final TextView textView;
    public final MetadataItem metadata;

    @Override
    public final void onClick(View p0) {
        Callback.onClick_ENTER(p0);
        try {
            MetadataAdapter.showTooltip(this.textView, this.metadata, p0);
        } finally {
            Callback.onClick_EXIT();
        }
    }

    public MetadataClickListener(TextView textView, MetadataItem metadata) {
        this.textView = textView;
        this.metadata = metadata;
    }
}
