/*
 * Renders the promotional carousel row. Each holder owns a ScrollHelperRecyclerView with a looping
 * layout manager from LooperLayoutManagerUtils, starts auto-scroll when it is created, and has an
 * accessibility hook that scrolls to focused children. Binding attaches the lane item's adapter
 * and rebuilds the layout manager while keeping the current item position. The most recently bound
 * carousel is kept in the scrollHelper field, and every holder uses the single layoutManagerUtils.
 */
package app.home.rows;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.carousel.recycler.ScrollHelperRecyclerView;
import com.ralrevex.orionandroid.carousel.recycler.layoutmanager.LooperLayoutManagerUtils;

import app.lanes.LaneItem;
import app.promo.ui.AdapterItem;
import app.util.text.StringHelper;
import decoration.ItemSpacingDecoration;
import app.state.StatefulAdapter;
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;

public class PromotionalLineAdapter implements StatefulAdapter {

    public final LooperLayoutManagerUtils layoutManagerUtils;
    public final int autoScrollDelay;
    public final Context context;
    /**
     * Points at the carousel bound last; with several promotional rows, only the latest one is
     * held.
     */
    public ScrollHelperRecyclerView scrollHelper;

    public PromotionalLineAdapter(Context context) {
        this.context = context;
        // The integer resource is multiplied by 1000 before use, so a resource value of 5 gives
        // 5000 for startAutoScroll.
        autoScrollDelay = context.getResources().getInteger(R.integer.promotional_auto_scroll_delay) * 1000;
        layoutManagerUtils = new LooperLayoutManagerUtils();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PromotionalViewHolder(
                StringHelper.inflateView(viewGroup, R.layout.view_promitional_line_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, LaneItem laneItem) {
        PromotionalViewHolder promotionalViewHolder = (PromotionalViewHolder) viewHolder;
        AdapterItem adapterItem = (AdapterItem) laneItem;

        RecyclerView.Adapter adapter = adapterItem.getAdapter();
        scrollHelper = promotionalViewHolder.scrollHelper;
        scrollHelper.setAdapter(adapter);

        // The position is read before the layout manager is replaced and restored right after, so
        // rebinding keeps the carousel on the same item.
        int currentPosition = scrollHelper.getCurrentItemPosition();

        scrollHelper.setLayoutManager(layoutManagerUtils.createLayoutManager(scrollHelper, context));
        scrollHelper.scrollToPosition(currentPosition);
    }

    @Override
    public void onSaveState(Bundle bundle, String s) {

    }

    @Override
    public void onRestoreState(Bundle bundle, String s) {

    }

    public class PromotionalViewHolder extends RecyclerView.ViewHolder {

        public final ScrollHelperRecyclerView scrollHelper;

        public PromotionalViewHolder(View itemView) {
            super(itemView);
            scrollHelper = itemView.findViewById(R.id.recyclerView);

            scrollHelper.setSnapHelperType(0);
            scrollHelper.addItemDecoration(new ItemSpacingDecoration(itemView.getContext()));

            scrollHelper.setLayoutManager(layoutManagerUtils.createLayoutManager(scrollHelper, itemView.getContext()));
            scrollHelper.setAccessibilityDelegateCompat(new RecyclerViewAccessibilityDelegate(scrollHelper) {

                @Override
                public boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
                    // scroll to the child that just received accessibility focus
                    if (accessibilityEvent.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED
                            && viewGroup instanceof RecyclerView) {
                        layoutManagerUtils.handleAccessibilityEvent((RecyclerView)viewGroup, view);
                    }
                    // Always forwards to the default handling, so the event is still dispatched
                    // whether or not a scroll was triggered.
                    return super.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
                }
            });

            // Auto-scroll starts as soon as the holder is built, before onBindViewHolder attaches
            // any adapter.
            scrollHelper.startAutoScroll(autoScrollDelay);
            scrollHelper.setHasFixedSize(true);
            scrollHelper.scrollToPosition(1073741820);
        }
    }
}
