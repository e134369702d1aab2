/*
 * Shows promo items as editorial tiles, each an EditorialTileView built in code and used as the
 * holder root. bindTileItem adapts the promo item to a PromotionalItem (title, subtitle, and
 * background as poster) and lets the shared TileBinder fill the view. The line is always
 * presentable and allowed in full mode, has no header, and does nothing on show-all. A separate
 * EditorialPresenter renders it.
 */
package com.ralrevex.orionandroid.ui.landing.lines.basic;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.ui.landing.PromotionalItem;
import com.ralrevex.horizon.ui.landing.lines.presenter.ISwimmingLinePresenter;
import com.ralrevex.horizon.ui.tiles.editorial.EditorialTileView;
import com.ralrevex.horizon.ui.tiles.editorial.IEditorialTileView;
import com.ralrevex.orionandroid.model.promo.IPromoItemModel;
import com.ralrevex.orionandroid.ui.landing.lines.presenter.EditorialPresenter;

import java.util.List;

public class EditorialLane extends AbstractPromoLine<EditorialLane.EditorialViewHolder> {

    public EditorialLane(FragmentActivity fragmentActivity, String categoryId,
                         int landingModeIndex, List<IPromoItemModel> items, String categoryIdTrack) {
        super(fragmentActivity, categoryId, landingModeIndex, items, categoryIdTrack);
    }

    @Override
    public void bindTileItem(int position, EditorialViewHolder holder, IPromoItemModel itemModel) {
        // Looks up the item again by position; under the base adapter this is the same object
        // passed as itemModel.
        final IPromoItemModel item = getItemByPosition(position);
        mTileBinder.bindEditorial(new PromotionalItem() {
            @Override
            public String getTitle() {
                return item.getTitle();
            }

            @Override
            public String getSubtitle() {
                return item.getSubtitle();
            }

            @Override
            public String getPosterUri() {
                // The promo background image serves as the tile's poster.
                return item.getBackground();
            }

        }, (IEditorialTileView) holder.itemView);
    }

    @Override
    public EditorialViewHolder getTileHolder(ViewGroup parent) {
        // The tile view itself is the holder's itemView, which is why bind can cast itemView to
        // IEditorialTileView.
        EditorialTileView customView = new EditorialTileView(parent.getContext());
        return new EditorialViewHolder(customView);
    }

    public static class EditorialViewHolder extends RecyclerView.ViewHolder {

        public EditorialViewHolder(View itemView) {
            super(itemView);
        }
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
    public void onShowAllClicked() {

    }

    @Override
    public ISwimmingLinePresenter createPresenter() {
        return new EditorialPresenter(getContext());
    }
}
