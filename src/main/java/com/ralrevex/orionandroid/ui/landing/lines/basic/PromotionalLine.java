/*
 * Shows a row of promotional tiles built from at most the first six models, and presents it only
 * when at least three items are held. Items are served through the inner PromotionalAdapter.
 * bindTileItem reads each item back from that adapter, sets a click listener and binds an
 * anonymous PromotionalItem to a PromotionalTileView. start and stop are forwarded to the
 * PromotionalPresenter returned by createPresenter, which they cast to that type.
 */
package com.ralrevex.orionandroid.ui.landing.lines.basic;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.ui.landing.PromotionalItem;
import com.ralrevex.horizon.ui.landing.lines.presenter.ISwimmingLinePresenter;
import com.ralrevex.orionandroid.ui.recycler.adapters.SizeObservableAdapter;
import com.ralrevex.horizon.ui.tiles.promotional.IPromotionalTileView;
import com.ralrevex.horizon.ui.tiles.promotional.PromotionalTileView;
import com.ralrevex.orionandroid.model.promo.IPromoItemModel;
import com.ralrevex.orionandroid.ui.landing.lines.presenter.PromotionalPresenter;

import java.util.List;

public class PromotionalLine extends AbstractPromoLine<PromotionalLine.PromotionalViewHolder> {

    private PromotionalAdapter adapter;

    public PromotionalLine(FragmentActivity context, int orderPosition, String lineTitle, List<IPromoItemModel> itemModels, String pageName) {
        // Caps the list, so 10 models keep the first 6 and 4 models keep all 4.
        super(context, lineTitle, orderPosition, itemModels.subList(0, Math.min(itemModels.size(), 6)), pageName);
        adapter = new PromotionalAdapter(mItems);
    }

    @Override
    public ISwimmingLinePresenter createPresenter() {
        return new PromotionalPresenter(getContext());
    }

    @Override
    public boolean isCanBePresented() {
        // The row appears only when it holds between 3 and 6 items. A null list or fewer than 3
        // items hides it.
        return mItems != null && mItems.size() >= 3;
    }

    @Override
    public void bindTileItem(final int position, final PromotionalViewHolder viewHolder, final IPromoItemModel unused) {
        final IPromoItemModel item = getItemByPosition(position);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is passed through getCorrectedPosition before
                // the click is reported.
                onItemClicked(adapter.getCorrectedPosition(position), item);
            }
        });
        // The model's background image serves as the tile poster.
        mTileBinder.bindPromotional(new PromotionalItem() {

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
                return item.getBackground();
            }
        }, (IPromotionalTileView) viewHolder.itemView);
    }

    @Override
    public PromotionalViewHolder getTileHolder(ViewGroup parent) {
        // The tile view is itself the holder's item view, which is why bindTileItem casts itemView
        // to IPromotionalTileView.
        return new PromotionalViewHolder(new PromotionalTileView(parent.getContext()));
    }

    @Override
    public boolean isCanBePresentedInFullMode() {
        return true;
    }

    @Override
    public void onShowAllClicked() {
        //no-op
    }

    @NonNull
    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Returns the adapter from the constructor when one exists, and builds one from mItems
        // only if it is still null.
        if (adapter == null) {
            adapter = new PromotionalAdapter(mItems);
        }
        return adapter;
    }

    final class PromotionalViewHolder extends RecyclerView.ViewHolder {

        PromotionalViewHolder(final View itemView) {
            super(itemView);
        }
    }

    @Override
    protected IPromoItemModel getItemByPosition(int position) {
        // Items are read from the adapter rather than from mItems, and the result is cast to
        // IPromoItemModel.
        return (IPromoItemModel) (adapter.get(position));
    }

    @Override
    public void start() {
        super.start();
        ((PromotionalPresenter)getSwimmingLinePresenter()).start();
    }

    @Override
    public void stop() {
        super.stop();
        ((PromotionalPresenter)getSwimmingLinePresenter()).stop();
    }

    final class PromotionalAdapter extends SizeObservableAdapter {

        PromotionalAdapter(List<IPromoItemModel> itemsList) {
            // The capacity passed to the superclass is also capped at 6, and replaceAll then fills
            // the adapter from the given list.
            super(Math.min(itemsList.size(), 6));
            replaceAll(itemsList);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return getTileHolder(parent);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindTileItem(position, (PromotionalViewHolder) viewHolder, getItemByPosition(position));
        }
    }
}
