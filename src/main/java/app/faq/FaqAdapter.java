/*
 * Backs a RecyclerView of FAQ entries where position 0 is a header row and every later position is
 * a question that expands to show its answer. The fragment fills the public items list and
 * notifies the adapter. Binding reads selectedPosition to decide which single row is expanded, and
 * the item holder's click handler updates that field, rebinds the row that was open before and
 * scrolls to the new one. Spoken text for each title comes from the shared StringCatalog and
 * changes between expanded and collapsed wording along with the visual state.
 */
package app.faq;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.horizon.ui.expandable.ExpandableLayout;
import com.ralrevex.orionandroid.R;

import functional.c_2;

import app.accessibility3.ViewAccessibilityDelegate;
import app.devicesupport.FaqItem;
import app.fragment.AppUtilsKt;
import app.metrics.StringCatalog;
import app.util.text.StringHelper;

import java.util.ArrayList;
import java.util.List;

public class FaqAdapter
extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Kept so a click can smooth-scroll the list to the row that was just expanded.
     */
    public final RecyclerView recyclerView;
    public final List<FaqItem> items;

    public final c_2<StringCatalog> helpProvider = lh0.b_2.B(StringCatalog.class, null, null, 6);
    /**
     * Adapter position of the one expanded row, or -1 when all rows are collapsed; only the item
     * holder's click handler changes it.
     */
    public int selectedPosition = -1;

    public FaqAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both view types read the question field, so the header row shows the question text of
        // the first list entry.
        String str = items.get(position).question;
        int i = holder.getItemViewType();
        if (i == 0) {
            ((FaqHeaderHolder) holder).titleView.setText(str);
        } else if (i == 1) {
            FaqItemHolder itemHolder = (FaqItemHolder) holder;
            itemHolder.titleView.setSelected(position == selectedPosition);
            itemHolder.titleView.setText(str);
            // The spoken description reflects the state being bound, so a recycled view never
            // keeps the wording of the row it showed before.
            itemHolder.titleView.setContentDescription(position == selectedPosition
                    ? helpProvider.getValue().getCatalogText().getExpandedSectionText(str)
                    : helpProvider.getValue().getCatalogText().getCollapsedSectionText(str));
            itemHolder.messageView.setText(items.get(position).answer);
            // the last item has no divider below it
            itemHolder.dividerView.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
            // Setting expansion on bind is what closes the old row after a click elsewhere,
            // because that click calls notifyItemChanged on the old position.
            if (position == selectedPosition) {
                itemHolder.expandableContainer.setExpanded(true, true);
            } else {
                itemHolder.expandableContainer.setExpanded(false, true);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new FaqHeaderHolder(
                    StringHelper.inflateView(parent, R.layout.adapter_item_faq_header, parent, false));
        }
        return new FaqItemHolder(
                StringHelper.inflateView(parent, R.layout.adapter_item_faq, parent, false));
    }

    // position 0 is the header (type 0), all others are items (type 1)
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    public static class FaqHeaderHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public FaqHeaderHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.faq_header_title_text_view);
        }
    }

    /**
     * Non-static so a click can read and write the adapter's selectedPosition, catalog provider
     * and RecyclerView. Header holders get no click listener, so only question rows toggle.
     */
    public class FaqItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView titleView;
        public final TextView messageView;
        public final ExpandableLayout expandableContainer;
        public final View dividerView;

        public FaqItemHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.faq_item_title_text_view);
            messageView = (TextView) view.findViewById(R.id.faq_item_message_text_view);
            expandableContainer = (ExpandableLayout) view.findViewById(R.id.faq_expandable_message_container);
            dividerView = view.findViewById(R.id.faq_item_divider_view);
            // A new holder starts collapsed, so the title gets the expand label; the click handler
            // swaps it for the collapse label when the row opens.
            ViewAccessibilityDelegate delegate = new ViewAccessibilityDelegate(helpProvider.getValue().getCatalogText().getExpandDetailsLabel());
            AppUtilsKt.applyAccessibilityDelegate(titleView, delegate);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The ENTER call is matched by an EXIT on each way out: the early return, the normal
            // end, and the catch block before it rethrows.
            Callback.onClick_ENTER(view);
            try {
                int i = getAdapterPosition();
                StringCatalog.CatalogText catalogText = helpProvider.getValue().getCatalogText();
                // -1 means the holder has no current adapter position, as during a pending layout,
                // so the click is ignored.
                if (i == -1) {
                    Callback.onClick_EXIT();
                    return;
                }
                int previousPosition = selectedPosition;
                // Example: with row 3 expanded, tapping row 3 sets selectedPosition to -1 and
                // collapses it. Tapping row 5 instead rebinds row 3 closed, stores 5, expands row
                // 5 and scrolls to it.
                if (previousPosition == i) {
                    selectedPosition = -1;
                    expandableContainer.setExpanded(false, true);
                    titleView.setContentDescription(catalogText.getCollapsedSectionText(titleView.getText().toString()));
                    AppUtilsKt.applyAccessibilityDelegate(titleView, new ViewAccessibilityDelegate(catalogText.getExpandDetailsLabel()));
                } else {
                    FaqAdapter.this.notifyItemChanged(previousPosition);
                    selectedPosition = i;
                    expandableContainer.setExpanded(true, true);
                    recyclerView.smoothScrollToPosition(i);
                    titleView.setContentDescription(catalogText.getExpandedSectionText(titleView.getText().toString()));
                    AppUtilsKt.applyAccessibilityDelegate(titleView, new ViewAccessibilityDelegate(catalogText.getCollapseDetailsLabel()));
                }
                // The selected state follows the container's resulting expansion, which matches
                // what onBindViewHolder sets from selectedPosition.
                titleView.setSelected(expandableContainer.isExpanded());
                Callback.onClick_EXIT();
            } catch (Throwable throwable) {
                Callback.onClick_EXIT();
                throw throwable;
            }
        }
    }
}
