/*
 * Implements a landing line whose tiles are plain EditorialTileView instances showing only each
 * feed item's title. The line always reports that it can be presented, can be presented in full
 * mode and has a header. It hands its layout to a new LinePresenter, which therefore shows the
 * header with a toggle listener. getTileHolder builds each tile view and bindTileItem fills it by
 * position.
 */
package com.ralrevex.orionandroid.ui.landing.lines.other;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevex.horizon.ui.tiles.editorial.EditorialTileView;
import com.ralrevex.orionandroid.ui.landing.lines.AbstractLine;
import com.ralrevex.orionandroid.ui.landing.lines.presenter.ISwimmingLinePresenter;
import com.ralrevex.orionandroid.ui.landing.lines.presenter.LinePresenter;
import com.ralrevex.orionandroid.viewmodel.feeds.IFeedModel;

import java.util.Collection;

public class StubLine extends AbstractLine<StubLine.StubViewHolder, IFeedModel.IFeedItem> {
    public StubLine(FragmentActivity activity, String title, int positionOnScreen, Collection<IFeedModel.IFeedItem> set) {
        super(activity, title, positionOnScreen, set);
    }

    @Override
    public void bindTileItem(int i, StubViewHolder holder) {
        // The cast holds because getTileHolder wraps an EditorialTileView; a holder built around
        // another view type would throw ClassCastException here.
        EditorialTileView tile = (EditorialTileView) holder.itemView;
        tile.setTitle(getItemByPosition(i).getTitle());
    }

    @Override
    public boolean isCanBePresented() {
        return true;
    }

    @Override
    public boolean isCanBePresentedInFullMode() {
        return true;
    }

    @Override
    protected ISwimmingLinePresenter createPresenter() {
        return new LinePresenter();
    }

    @Override
    protected void onItemClicked(int i, IFeedModel.IFeedItem iFeedItem) {

    }

    @Override
    public StubViewHolder getTileHolder(ViewGroup parent) {
        return new StubViewHolder(new EditorialTileView(parent.getContext()));
    }

    @Override
    public boolean isHaveHeader() {
        return true;
    }

    @Override
    public void onShowAllClicked() {

    }

    public static class StubViewHolder extends RecyclerView.ViewHolder {

        public StubViewHolder(View itemView) {
            super(itemView);
        }
    }
}
