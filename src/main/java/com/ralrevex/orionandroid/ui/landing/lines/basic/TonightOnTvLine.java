/*
 * Shows promo items as "tonight on TV" tiles in a row built on the promo line base, using
 * EditorialPresenter for the row itself. The row always reports itself as presentable, even when
 * it has no items. Each bind wraps the item at that position in an anonymous TonightOnTvItem that
 * maps its logo, title, subtitle and background, and passes it to the tile binder. The target view
 * is always the TonightOnTvView created in getTileHolder.
 */
package com.ralrevex.orionandroid.ui.landing.lines.basic;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.ui.landing.TonightOnTvItem;
import com.ralrevex.horizon.ui.landing.lines.presenter.ISwimmingLinePresenter;
import com.ralrevex.horizon.ui.tiles.tonightOnTv.ITonightOnTvView;
import com.ralrevex.horizon.ui.tiles.tonightOnTv.TonightOnTvView;
import com.ralrevex.orionandroid.model.promo.IPromoItemModel;
import com.ralrevex.orionandroid.ui.landing.lines.presenter.EditorialPresenter;

import java.util.List;

public class TonightOnTvLine extends AbstractPromoLine<TonightOnTvLine.TonightOnTvViewHolder> {


    public TonightOnTvLine(final FragmentActivity fragmentActivity,
                           final int fontColor,
                           final String title,
                           final List<IPromoItemModel> items,
                           final String landingPageTitle) {
        super(fragmentActivity, title, fontColor, items, landingPageTitle);
    }

    @Override
    public boolean isCanBePresented() {
        // Always true regardless of how many items there are, unlike the recommendations row.
        return true;
    }

    @Override
    public ISwimmingLinePresenter createPresenter() {
        return new EditorialPresenter(getContext());
    }

    @Override
    public void bindTileItem(int position, TonightOnTvViewHolder tileViewHolder, IPromoItemModel item) {
        // Reads the item by position rather than using the passed-in item. The anonymous getters
        // read from it each time the binder calls them.
        final IPromoItemModel iPromoItemModel = getItemByPosition(position);
        final TonightOnTvItem presenationObject = new TonightOnTvItem() {

            @Override
            public final String getLogoUri() {
                return iPromoItemModel.getLogo();
            }

            @Override
            public final String getTitle() {
                return iPromoItemModel.getTitle();
            }

            @Override
            public final String getSubtitle() {
                return iPromoItemModel.getSubtitle();
            }

            @Override
            public final String getPosterUri() {
                // The promo background image serves as the tile's poster.
                return iPromoItemModel.getBackground();
            }
        };

        // The cast holds because getTileHolder always builds the holder around a TonightOnTvView.
        mTileBinder.bindTonightOnTv(presenationObject,
                (ITonightOnTvView) tileViewHolder.itemView);
    }

    @Override
    public TonightOnTvViewHolder getTileHolder(final ViewGroup parent) {
        // The tile view is constructed in code with the parent's context instead of being inflated
        // from a layout.
        return new TonightOnTvViewHolder(new TonightOnTvView(parent.getContext()));
    }

    /**
     * Has no fields, because the item view itself is the tile that gets bound.
     */
    final class TonightOnTvViewHolder extends RecyclerView.ViewHolder {

        TonightOnTvViewHolder(final View itemView) {
            super(itemView);
        }
    }
}
