/*
 * Lays out a line as a SwimmingLineView inflated from line_swimming. onCreateHolder builds a
 * LineViewHolder that looks that view up. onBindHolder attaches the line's adapter, shows or hides
 * the header, and then passes the inner RecyclerView to the inherited scroll handling.
 */
package com.ralrevex.orionandroid.ui.landing.lines.presenter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.internal.annotations.Nullable;
import com.ralrevex.horizon.ui.swim.SwimmingLineView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.landing.lines.AbstractLine;

public class LinePresenter extends AbstractSwimLinePresenter<LinePresenter.LineViewHolder> {
    @Override
    public LineViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches holder views itself; viewType is
        // ignored, so every line gets the same layout.
        return new LineViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.line_swimming, parent, false));
    }

    @Override
    public void onBindHolder(LineViewHolder holder, AbstractLine line) {
        SwimmingLineView lineView = holder.mLineView;

        // The adapter is set before the scroll restore at the end of this method, so the restored
        // position applies to this line's items.
        lineView.initLinearList(line.getAdapter());

        if (line.isHaveHeader()) {
            // A toggle listener is passed only when the line supports full mode; otherwise the
            // header receives null.
            lineView.showHeader(
                    line.getTitle(),
                    line.getCustomTitle(),
                    line.getCustomItemsWidth(),
                    line.isCanBePresentedInFullMode() ? new HeaderToggleListener(this, line) : null);
        } else {
            lineView.hideHeader();
        }

        handleItemPositionInLine(holder.mLineView.getLineView());
    }

    public static class LineViewHolder extends RecyclerView.ViewHolder {
        public SwimmingLineView mLineView;

        final LinePresenter presenter;

        public LineViewHolder(LinePresenter presenter, View itemView) {
            super(itemView);

            this.presenter = presenter;
            // The layout must contain a SwimmingLineView with id lineContainer, or this cast or
            // later calls on mLineView fail.
            mLineView = (SwimmingLineView) itemView.findViewById(R.id.lineContainer);
        }

        public LineViewHolder(LinePresenter presenter, View itemView, @Nullable RecyclerView.ItemDecoration decoration) {
            super(itemView);

            this.presenter = presenter;
            mLineView = (SwimmingLineView) itemView.findViewById(R.id.lineContainer);
            mLineView.setItemDecoration(decoration);
        }

    }
}
