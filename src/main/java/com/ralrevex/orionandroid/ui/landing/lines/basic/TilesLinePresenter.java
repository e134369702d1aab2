/*
 * Turns a tiles line model into a swimming-line row. Holders are created by inflating the row
 * layout and looking up its SwimmingLineView. On each bind, the line's item decoration, adapter
 * and layout kind are applied: a grid with the line's span count, or a linear list. The header is
 * then shown or hidden, with a Show All listener only when the line allows full mode, and finally
 * the base class's handleItemPositionInLine runs on the inner RecyclerView.
 */
package com.ralrevex.orionandroid.ui.landing.lines.basic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.landing.lines.presenter.AbstractSwimLineViewHolder;
import com.ralrevex.horizon.ui.swim.SwimmingLineView;
import com.ralrevex.orionandroid.R;

public class TilesLinePresenter extends AbstractSwimLineViewHolder<AbstractTilesLine, TilesLinePresenter.LineViewHolder> {

    @Override
    public LineViewHolder onCreateHolder(final ViewGroup parent, final int viewType) {
        return new LineViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_swimming_line_item, parent, false));
    }

    @Override
    public void onBindHolder(final LineViewHolder holder, final AbstractTilesLine line) {
        final SwimmingLineView lineView = holder.mLineView;
        final RecyclerView.Adapter adapter = line.getAdapter();

        // Set before the list is initialised, so the decoration is in place when the adapter is
        // attached.
        lineView.setItemDecoration(line.getItemDecoration());

        if (line.isNeedGridLayoutManager()) {
            lineView.initGridList(adapter, line.getGridSpanCount());
        } else {
            lineView.initLinearList(adapter);
        }

        if (!line.isHaveHeader()) {
            lineView.hideHeader();
        } else {
            lineView.showHeader(line.getTitle()
                    , line.getCustomTitle()
                    , line.getCustomItemsWidth()
                    , line.isCanBePresentedInFullMode() ? new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    line.onShowAllClicked();
                }
            } : null
            );
        }

        handleItemPositionInLine(holder.mLineView.getLineView());
    }


    /**
     * A non-static inner class, so each holder is tied to its presenter instance.
     */
    public class LineViewHolder extends RecyclerView.ViewHolder {
        public SwimmingLineView mLineView;

        /**
         * The decoration may be null and is applied straight away. The one-argument constructor
         * leaves the decoration to onBindHolder.
         */
        public LineViewHolder(final View itemView, @Nullable final RecyclerView.ItemDecoration itemDecoration) {
            super(itemView);
            mLineView = (SwimmingLineView) itemView.findViewById(R.id.swimming_line_view);
            mLineView.setItemDecoration(itemDecoration);
        }

        public LineViewHolder(final View itemView) {
            super(itemView);
            mLineView = (SwimmingLineView) itemView.findViewById(R.id.swimming_line_view);
        }
    }
}
