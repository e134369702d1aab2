/*
 * Shows genres as tiles inflated from a layout and filled by the shared TileBinder. Tapping a tile
 * opens a full-screen sort-and-filter results fragment for that genre. The title goes to the base
 * class's categoryId slot, while categoryId is kept as feedId. feedId serves as the line id and as
 * both the category and the feed id of the results screen. The line is always presentable and
 * allowed in full mode, has no header, and does nothing on show-all.
 */
package com.ralrevex.orionandroid.ui.landing.lines.basic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.landing.lines.presenter.ISwimmingLinePresenter;
import com.ralrevex.horizon.ui.tiles.genre.IGenreTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.horizonconfig.util.VersionUtils;
import com.ralrevex.orionandroid.viewmodel.genres.IGenresModel;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.ui.landing.lines.presenter.GenrePresenter;
import com.ralrevex.orionandroid.ui.landing.mediagroup.container.SortFilterResultContainerFragment;
import com.ralrevex.orionandroid.ui.landing.mediagroup.filter.data.SortFilterFragmentData;

import java.util.Collection;

public class GenreLine extends AbstractTilesLine<GenreLine.GenreViewHolder, IGenresModel.IGenreItem> {

    private final String feedId;

    public GenreLine(final FragmentActivity fragmentActivity, String title, int landingModeIndex, String categoryId, Collection<IGenresModel.IGenreItem> items) {
        // The title fills the base constructor's categoryId parameter.
        super(fragmentActivity, title, landingModeIndex, items);
        this.feedId = categoryId;
    }

    @Override
    public void bindTileItem(int position, GenreViewHolder holder, IGenresModel.IGenreItem itemModel) {
        final IGenresModel.IGenreItem item = getItemByPosition(position);
        // The inflated layout root must implement IGenreTileView, or this cast throws
        // ClassCastException.
        mTileBinder.bindGenre(item, (IGenreTileView) holder.itemView);
    }

    @Override
    public GenreViewHolder getTileHolder(ViewGroup parent) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.view_impl_genre_tile, parent, false);
        return new GenreViewHolder(view);
    }

    public class GenreViewHolder extends RecyclerView.ViewHolder {

        public GenreViewHolder(View itemView) {
            super(itemView);
        }

    }

    @Override
    public void onShowAllClicked() {

    }

    @Override
    public ISwimmingLinePresenter createPresenter() {
        return new GenrePresenter(getContext());
    }

    @Override
    public String getId() {
        // The feed id passed in at construction, so it is null if the caller passed null.
        return feedId;
    }

    @Override
    protected void onItemClicked(int itemPosition, IGenresModel.IGenreItem view) {
        // The results screen gets the genre's real id and title, feedId as both category and feed
        // id, and full-screen mode. The provider title depends on a VersionUtils build check.
        // Sorting is the ordinal of LAST_AIRED_ONDEMAND as a string, so it follows that constant's
        // position in its enum.
        SortFilterFragmentData sff = new SortFilterFragmentData()
                .setGenreId(view.getRealId())
                .setGenreTitle(view.getTitle())
                .setCategory(feedId)
                .setFeedId(feedId)
                .setFullScreenFragment(true)
                .setShowProviderTitle(VersionUtils.isVirginUK())
                .setTypeFragment(4)
                .setSorting(String.valueOf(Api.JalneRo.Sorting.LAST_AIRED_ONDEMAND.ordinal()));
        // Pushes the results fragment through the base line's addFragment.
        addFragment(SortFilterResultContainerFragment.newInstance(sff));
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
    public boolean isHaveHeader() {
        return false;
    }
}
