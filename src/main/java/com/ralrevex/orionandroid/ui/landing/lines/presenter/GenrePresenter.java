/*
 * Shows a line of genre tiles as one horizontal row whose tile sizes come from the row's width,
 * not from the tiles' own layout. Each holder is built with a spacing decoration. Each bind gives
 * the inner RecyclerView a fresh GenreLayoutManager and the line item's adapter. That manager's
 * measureChildWithMargins turns the list width, a large-screen flag and the decoration insets into
 * an exact tile width and height. Resources are read once in the constructor and shared by the
 * holders and the layout manager.
 */
package com.ralrevex.orionandroid.ui.landing.lines.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.base.recyclerview.itemdecorator.SwimmingLinesItemDecorator;
import com.ralrevex.horizon.ui.landing.lines.presenter.AbstractSwimLineViewHolder;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.landing.lines.basic.AbstractTilesLine;

public class GenrePresenter extends AbstractSwimLineViewHolder<AbstractTilesLine, GenrePresenter.GenreLineViewHolder> {

    private final Resources resources;
    private final Context context;

    public GenrePresenter(Context context) {
        super();
        this.context = context;
        this.resources = context.getResources();
    }

    @Override
    public GenreLineViewHolder onCreateHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.view_genre_line_item, viewGroup, false);
        return new GenreLineViewHolder(view);
    }


    @Override
    public void onBindHolder(GenreLineViewHolder loadingHolder, AbstractTilesLine item) {
        RecyclerView recyclerView = loadingHolder.mRecyclerView;
        // A new manager is made on every bind because one LayoutManager cannot be attached to two
        // RecyclerViews, and recycled holders are rebound.
        recyclerView.setLayoutManager(new GenreLayoutManager(context));
        recyclerView.setAdapter(item.getAdapter());
        handleItemPositionInLine(recyclerView);
    }

    public class GenreLineViewHolder extends RecyclerView.ViewHolder {

        public final RecyclerView mRecyclerView;

        public GenreLineViewHolder(View view) {
            super(view);
            // The decoration is added once for each created view. Adding it in onBindHolder would
            // stack another decoration on every rebind.
            SwimmingLinesItemDecorator itemOffsetDecoration = new SwimmingLinesItemDecorator(resources.getDimensionPixelOffset(R.dimen.sort_filter_genre_start_margin),
                    resources.getDimensionPixelOffset(R.dimen.sort_filter_genre_inner_margin), 0);
            mRecyclerView = (RecyclerView) view.findViewById(com.ralrevex.m4w.player.R.id.recyclerView);
            mRecyclerView.addItemDecoration(itemOffsetDecoration);
        }

    }

    final class GenreLayoutManager extends LinearLayoutManager {

        public GenreLayoutManager(Context context) {
            super(context, HORIZONTAL, false);
        }

        @Override
        public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);
        }

        @Override
        public final void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }

        @Override
        public final void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The decoration insets count as used space, so the specs below leave room for the
            // gaps the decorator puts around each tile.
            final Rect decorInsets = new Rect();
            calculateItemDecorationsForChild(child, decorInsets);

            widthUsed += decorInsets.left + decorInsets.right;
            heightUsed += decorInsets.top + decorInsets.bottom;

            final float widthSize;
            final int width = getWidth();

            // Worked example: on a large screen a 1700 px list gives 1700 / (17/3) = 300. With
            // insets of 16 left and 8 right, twice the smaller inset (16) is subtracted, so the
            // tile is 284 px wide. Otherwise the divisor is 7/3, so a 700 px list also gives 300
            // before the subtraction.
            if (resources.getBoolean(R.bool.IS_LARGE)) {
                float sizeForTwo = width / (17 / 3.0f);
                float sizeForOne = sizeForTwo - Math.min(decorInsets.left, decorInsets.right) * 2;
                widthSize = sizeForOne;
            } else {
                float sizeForTwo = width / (7 / 3.0f);
                float sizeForOne = sizeForTwo - Math.min(decorInsets.left, decorInsets.right) * 2;
                widthSize = sizeForOne;
            }

            // Height keeps a fixed 1.7 ratio to width and is truncated, so 284 / 1.7 = 167.06
            // becomes 167.
            final int heightSize = (int) (widthSize / 1.7f);

            // When the requested sizes are zero or more, getChildMeasureSpec returns EXACTLY
            // specs, so the tile's own layout params do not change its size.
            final int widthSpec = getChildMeasureSpec(getWidth(), getWidthMode(), getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed, (int) widthSize, canScrollHorizontally());
            final int heightSpec = getChildMeasureSpec(getHeight(), getHeightMode(), getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed, heightSize, canScrollVertically());
            child.measure(widthSpec, heightSpec);
        }
    }
}
