/*
 * Shows one horizontal line of tiles inside a larger list. onCreateHolder inflates the line layout
 * and builds a holder that finds its inner RecyclerView and gives it spacing. onBindHolder later
 * swaps in the line item's own adapter. The Context from the constructor is kept so each holder
 * can read its margin dimensions.
 */
package com.ralrevex.orionandroid.ui.landing.lines.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.base.recyclerview.itemdecorator.SwimmingLinesItemDecorator;
import com.ralrevex.horizon.ui.landing.lines.presenter.AbstractSwimLineViewHolder;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.landing.lines.basic.AbstractTilesLine;

public class EditorialPresenter extends AbstractSwimLineViewHolder<AbstractTilesLine, EditorialPresenter.EditorialLineViewHolder> {

    private final Context context;

    public EditorialPresenter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public EditorialLineViewHolder onCreateHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.view_editorial_line_item, viewGroup, false);
        return new EditorialLineViewHolder(view);
    }


    @Override
    public void onBindHolder(EditorialLineViewHolder loadingHolder, AbstractTilesLine item) {
        // On bind only the adapter changes, because the spacing decoration was attached when the
        // holder was built. The list is then handed to the base class helper.
        RecyclerView recyclerView = loadingHolder.mRecyclerView;
        recyclerView.setAdapter(item.getAdapter());
        handleItemPositionInLine(recyclerView);
    }
        
    /**
     * This is an inner class so that its constructor can reach the presenter's context.
     */
    public class EditorialLineViewHolder extends RecyclerView.ViewHolder {

        public final RecyclerView mRecyclerView;

        EditorialLineViewHolder(View view) {
            super(view);
            Resources resources = context.getResources();
            // The decoration is added here, once for each inflated view. addItemDecoration stacks
            // decorations, so adding it on each bind of a recycled holder would add more gaps
            // every time.
            SwimmingLinesItemDecorator itemOffsetDecoration = new SwimmingLinesItemDecorator(
                    resources.getDimensionPixelOffset(R.dimen.sort_filter_genre_start_margin),
                    resources.getDimensionPixelOffset(R.dimen.sort_filter_genre_inner_margin), 0);
            mRecyclerView = (RecyclerView) view.findViewById(com.ralrevex.m4w.player.R.id.recyclerView);
            mRecyclerView.addItemDecoration(itemOffsetDecoration);
        }

    }
}
