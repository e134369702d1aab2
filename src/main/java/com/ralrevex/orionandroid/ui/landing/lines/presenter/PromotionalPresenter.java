/*
 * Shows a promotional line as an auto-scrolling horizontal carousel built on
 * ScrollHelperRecyclerView. The constructor reads the margins and the scroll delay once. Each
 * holder sets up its own list, decoration and auto-scroll. Each bind stores the bound list in a
 * field, and start and stop use that field to resume or halt auto-scroll. Because of this, they
 * reach only the list bound most recently.
 */
package com.ralrevex.orionandroid.ui.landing.lines.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.base.recyclerview.itemdecorator.SwimmingLinesItemDecorator;
import com.ralrevex.horizon.ui.landing.lines.presenter.ISwimmingLinePresenter;
import com.ralrevex.orionandroid.carousel.recycler.ScrollHelperRecyclerView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.landing.lines.basic.AbstractTilesLine;

public class PromotionalPresenter implements ISwimmingLinePresenter<AbstractTilesLine, PromotionalPresenter.PromotionalLineViewHolder> {

    private final int innerMargin;
    private final int startMargin;
    private final int autoScrollDelay;
    /**
     * This field is not final: it is replaced on every bind and stays null until the first bind,
     * which is why start and stop check it.
     */
    private       ScrollHelperRecyclerView scrollRecyclerView;

    public PromotionalPresenter(Context context) {
        final Resources resources = context.getResources();
        this.startMargin = resources.getDimensionPixelOffset(R.dimen.sort_filter_genre_start_margin);
        this.innerMargin = resources.getDimensionPixelOffset(R.dimen.sort_filter_genre_inner_margin);
        // The resource integer is multiplied by 1000 before use, so a value of 5 becomes a delay
        // of 5000 passed to startAutoScroll.
        this.autoScrollDelay = resources.getInteger(R.integer.promotional_auto_scroll_delay) * 1000;
    }

    @Override
    public PromotionalLineViewHolder onCreateHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.view_promitional_line_item, viewGroup, false);
        return new PromotionalLineViewHolder(view);
    }

    @Override
    public void onBindHolder(PromotionalLineViewHolder loadingHolder, AbstractTilesLine item) {
        this.scrollRecyclerView = loadingHolder.recyclerView;

        final RecyclerView.Adapter adapter = item.getAdapter();
        this.scrollRecyclerView.setAdapter(adapter);
        // After the adapter is replaced, the list is scrolled to the position it reports as
        // current.
        this.scrollRecyclerView.scrollToPosition(this.scrollRecyclerView.getCurrentItemPosition());
    }

    public void start() {
        if (this.scrollRecyclerView != null) {
            this.scrollRecyclerView.startAutoScroll(this.autoScrollDelay);
        }
    }

    public void stop() {
        if (this.scrollRecyclerView != null) {
            this.scrollRecyclerView.stopAutoScroll();
        }
    }

    final class PromotionalLineViewHolder extends RecyclerView.ViewHolder {
        final ScrollHelperRecyclerView recyclerView;

        PromotionalLineViewHolder(View view) {
            super(view);

            SwimmingLinesItemDecorator itemOffsetDecoration = new SwimmingLinesItemDecorator(startMargin, innerMargin, 0);
            this.recyclerView = (ScrollHelperRecyclerView) view.findViewById(com.ralrevex.m4w.player.R.id.recyclerView);
            this.recyclerView.setSnapHelperType(0);
            this.recyclerView.addItemDecoration(itemOffsetDecoration);
            this.recyclerView.setOrientation(0);
            // Auto-scroll already starts when the holder is built, before any bind or call to
            // start.
            this.recyclerView.startAutoScroll(PromotionalPresenter.this.autoScrollDelay);
            this.recyclerView.setSnapType(0);
            this.recyclerView.setHasFixedSize(true);
            this.recyclerView.scrollToPosition(1073741820); //lets swipe in both directions
        }
    }
}
