/*
 * Binds the list of metadata rows to two row layouts. Each row's view type is its MetadataType
 * index. createViewHolder maps GUIDANCE_LABEL to a clickable link row and every other index to a
 * row holding a nested horizontal list, which each bind fills with a new ValuesAdapter. Every row
 * but the last shows a bullet separator after its label. Tapping a link row goes through
 * MetadataClickListener to showTooltip, which anchors a feedback tooltip above the tapped view and
 * fills it with the item's message.
 */
package app.ui.spacing;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

import app.a11y.DefaultAccessibilityDelegate;
import app.accessibility3.ButtonRoleDelegate;
import app.fragment.AppUtilsKt;
import app.recycler3.ListAdapter;
import app.storage.tooltip.FeedbackTooltip;
import tooltip.TooltipBuilder;
import kotlin.jvm.internal.Intrinsics;
import tooltip.Tooltip;

import java.util.List;

public final class MetadataAdapter extends ListAdapter<MetadataItem> {
    public final Context context;

    public MetadataAdapter(Context context, List<? extends MetadataItem> list) {
        // The unchecked cast lets a list of any MetadataItem subtype reach the base adapter, and
        // the methods below read it back through items.
        super((List<MetadataItem>) list);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "primaryMetadataList");
        this.context = context;
    }

    /**
     * Holds the separator and label views of the link layout; both are looked up once, when the
     * holder is created, so binds do no view lookups.
     */
    public static final class LinkViewHolder extends RecyclerView.ViewHolder {
        public final TextView defaultText;
        public final TextView divider;

        public LinkViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View findViewById = view.findViewById(R.id.metadata_divider);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.metadata_divider)");
            this.divider = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.metadata_default);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.metadata_default)");
            this.defaultText = (TextView) findViewById2;
        }
    }

    /**
     * Holds the same two text views as the link row, plus the nested list that shows the item's
     * values.
     */
    public static final class ValuesViewHolder extends RecyclerView.ViewHolder {
        public final TextView defaultText;
        public final TextView divider;
        public final RecyclerView recyclerView;

        public ValuesViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View findViewById = view.findViewById(R.id.metadata_divider);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.metadata_divider)");
            this.divider = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.metadata_default);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.metadata_default)");
            this.defaultText = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.metadata_recycler_view);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.metadata_recycler_view)");
            this.recyclerView = (RecyclerView) findViewById3;
        }
    }

    @Override
    public int getItemViewType(int i) {
        // Returns the type index, for example 4 for GUIDANCE_LABEL, which createViewHolder turns
        // back into a layout choice.
        return items.get(i).getType().getIndex();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        MetadataItem metadataItem = items.get(i);
        // isLast starts true and is cleared unless i is the final position. With three items,
        // positions 0 and 1 get the bullet and position 2 gets an empty separator.
        boolean isLast = true;
        if (holder instanceof LinkViewHolder) {
            LinkViewHolder linkViewHolder = (LinkViewHolder) holder;
            if (i != items.size() - 1) {
                isLast = false;
            }
            linkViewHolder.divider.setText(isLast ? "" : "  \u2022  ");
            TextView textView = linkViewHolder.defaultText;
            textView.setText(metadataItem.getTitle());
            // A new listener on each bind captures this row's item, so a recycled view never opens
            // the tooltip of the item it showed before.
            textView.setOnClickListener(new MetadataClickListener(textView, metadataItem));
            textView.setContentDescription(metadataItem.getContentDescription());
            AppUtilsKt.applyAccessibilityDelegate(textView, new ButtonRoleDelegate(null, 1));
        } else if (holder instanceof ValuesViewHolder) {
            CharSequence title = metadataItem.getTitle();
            ValuesViewHolder valuesViewHolder = (ValuesViewHolder) holder;
            valuesViewHolder.defaultText.setText(title);
            // Uses the same last-position rule as the link branch.
            valuesViewHolder.divider.setText(i == items.size() - 1 ? "" : "  \u2022  ");
            List<MetadataValue> values = metadataItem.getValues();
            // Orientation 0 is horizontal. The layout manager and adapter are replaced on every
            // bind, so the nested list always reflects the current item's values.
            valuesViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), 0, false));
            valuesViewHolder.recyclerView.setHasFixedSize(true);
            valuesViewHolder.recyclerView.setAdapter(new ValuesAdapter(values));
            // The description goes on the whole row view, while the nested list below is made
            // non-focusable and given the default delegate.
            holder.itemView.setContentDescription(metadataItem.getContentDescription());
            valuesViewHolder.recyclerView.setFocusable(false);
            AppUtilsKt.applyAccessibilityDelegate(valuesViewHolder.recyclerView, new DefaultAccessibilityDelegate());
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Any index other than GUIDANCE_LABEL, including the three value types, gets the values
        // layout.
        if (i == MetadataType.GUIDANCE_LABEL.getIndex()) {
            return new LinkViewHolder(AppUtilsKt.inflateView(viewGroup, R.layout.item_secondary_metadata_link, false, 2));
        }
        // The one padding value read from resources is passed as both arguments of the spacing
        // decoration.
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.secondary_metadata_value_horizontal_padding);
        ValuesViewHolder valuesViewHolder = new ValuesViewHolder(AppUtilsKt.inflateView(viewGroup, R.layout.item_secondary_metadata_default, false, 2));
        // The decoration is added here, once per holder. Adding it on bind would stack one more
        // decoration each time the holder is reused.
        valuesViewHolder.recyclerView.addItemDecoration(new SpacingItemDecoration(dimensionPixelSize, dimensionPixelSize));
        return valuesViewHolder;
    }

    /**
     * Static so the click listener can call it. textView supplies the context, and view is the
     * tapped view used as the tooltip's anchor.
     */
    public static final void showTooltip(TextView textView, MetadataItem metadataItem, View view) {
        Intrinsics.checkNotNullParameter(textView, "$this_apply");
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        TooltipBuilder tooltipBuilder = new TooltipBuilder("secondarymetadata");
        Intrinsics.checkNotNullExpressionValue(view, "it");
        // Anchor, overlay and a duration of 300 are all set before build(), with a throwIfBuilt
        // call ahead of each direct field write.
        tooltipBuilder.setAnchor(view, Tooltip.Position.TOP);
        tooltipBuilder.throwIfBuilt();
        tooltipBuilder.overlay = true;
        tooltipBuilder.throwIfBuilt();
        tooltipBuilder.duration = 300L;
        tooltipBuilder.build();
        FeedbackTooltip feedbackTooltip = new FeedbackTooltip(context, tooltipBuilder);
        feedbackTooltip.show();
        // The message is set after show(), on the tooltip that is already displayed.
        feedbackTooltip.setMessage(metadataItem.getFeedbackTooltipMessage());
    }
}
