/*
 * A line of article tiles with an empty title and no header, which may always be presented,
 * including in full mode. Tile size is fixed in the constructor: on a large configuration the
 * usable display width is split equally among the items, otherwise a fixed dimension width is
 * used. A single item on a large configuration also switches to the large layout and large height.
 * Binding fills title, type name, logo, a divider between tiles and a movie badge; clicks and
 * show-all do nothing, and the presenter is an ArticlesPresenter.
 */
package com.ralrevex.orionandroid.ui.landing.lines.other;

import android.content.res.Resources;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrevex.horizon.common.image.loader.ImageLoaderFactory;
import com.ralrevex.horizon.common.util.UiUtil;
import com.ralrevex.horizon.ui.HorizonPredefinedOptions;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.landing.lines.AbstractLine;
import com.ralrevex.orionandroid.ui.landing.lines.presenter.ISwimmingLinePresenter;
import com.ralrevex.orionandroid.viewmodel.articles.IArticlesModel;

import java.util.Collection;

public class ArticlesLine extends AbstractLine<ArticlesLine.ArticleViewHolder, IArticlesModel.IArticleItem> {
    private final int tileHeight;
    private final int tileWidth;
    final RecyclerView.ItemDecoration itemDecoration;
    private final int itemCount;
    final boolean singleLargeItem;

    public ArticlesLine(final FragmentActivity fragmentActivity, final int positionOnScreen,
                        final Collection<IArticlesModel.IArticleItem> articleItems) {
        // With an empty title, equality with another line depends only on screen position.
        super(fragmentActivity, "", positionOnScreen, articleItems);

        // Taken once from the collection; the divider rule and width split use this count.
        itemCount = articleItems.size();

        Resources resources = fragmentActivity.getResources();
        // Usable width is the display width minus the tab padding.
        int displayWidth = UiUtil.getDisplayWidth(fragmentActivity) - resources.getDimensionPixelSize(R.dimen.tab_padding);

        boolean isLarge = HorizonConfig.getInstance().isLarge();

        // True only for exactly one item on a large configuration; it picks both the large height
        // and the large layout.
        singleLargeItem = itemCount == 1 && isLarge;

        tileHeight = resources.getDimensionPixelSize((singleLargeItem ? R.dimen.article_tile_height_large : R.dimen.article_tile_height));
        if (isLarge) {
            // Example: 1200 px usable width and 3 items give 400 px tiles. On a large
            // configuration the collection must not be empty, since integer division by zero
            // throws ArithmeticException.
            tileWidth = (displayWidth / itemCount);
        } else {
            tileWidth = resources.getDimensionPixelSize(R.dimen.article_tile_width);
        }

        // Built with this line and the horizontal and vertical tile spacing; this class does not
        // attach it to a RecyclerView.
        itemDecoration = new ArticleItemDecoration(this, resources.getDimensionPixelOffset(R.dimen.tile_space), resources.getDimensionPixelOffset(R.dimen.tile_vertical_space));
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

    @Override
    public void bindTileItem(int position, ArticleViewHolder holder) {
        IArticlesModel.IArticleItem item = getItemByPosition(position);

        holder.titleView.setText(item.getTitle());
        // Shows the enum constant name of the type, for example "Movie".
        holder.typeView.setText(item.getType().name());

        ImageLoaderFactory.getDefault()
                .displayImage(mContext, item.getLogo(), holder.logoView,
                        HorizonPredefinedOptions.EMPTY_PH_DISPLAY_OPTIONS);
        if (holder.divider != null) {
            // Shown on every tile but the last: with 3 items positions 0 and 1 show it and
            // position 2 hides it. The null check covers layouts without that view.
            if (position < itemCount - 1) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
        }

        // The badge is set both ways because holders are reused across items.
        boolean isMovie = item.getType() == IArticlesModel.IArticleItem.Type.Movie;
        if (isMovie) {
            holder.movieBadge.setVisibility(View.VISIBLE);
        } else {
            holder.movieBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public ArticleViewHolder getTileHolder(final ViewGroup parent) {
        // Layout choice follows singleLargeItem so the view matches the height chosen in the
        // constructor.
        View v = LayoutInflater.from(mContext).inflate(singleLargeItem ? R.layout.articlez_line_large_item : R.layout.articlez_line_item, parent, false);
        // Copies the inflated params, then overrides the size so every tile gets the width and
        // height computed once in the constructor.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(v.getLayoutParams());

        lp.width = tileWidth;
        lp.height = tileHeight;

        v.setLayoutParams(lp);
        return new ArticleViewHolder(v);
    }

    @Override
    protected ISwimmingLinePresenter createPresenter() {
        return new ArticlesPresenter(this);
    }

    @Override
    protected void onItemClicked(int position, IArticlesModel.IArticleItem item) {

    }

    @Override
    public void onShowAllClicked() {

    }

    public static class ArticleViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView typeView;
        /**
         * findViewById returns null when the inflated layout has no such id.
         */
        @Nullable
        final ImageView logoView;
        final View divider;
        final View movieBadge;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.first_title);
            typeView = (TextView) itemView.findViewById(R.id.type);
            logoView = (ImageView) itemView.findViewById(R.id.logo);
            // The id is devider as declared in the layout.
            divider = itemView.findViewById(R.id.devider);
            movieBadge = itemView.findViewById(R.id.movieBadge);
        }
    }
}
