/*
 * Base adapter for lists of LandscapeTileView rows. Each bind runs the TileAdapter bind first,
 * then draws the subclass's LandscapeTile model. Depending on whether the item's SelectionItem is
 * in SELECTABLE mode, it then swaps the more-options and selection buttons and changes what a tap
 * does. Kebab taps go through TileKebabClickListener to the TileActionListener given to the
 * constructor.
 */
package tiles;

import android.view.View;

import com.ralrevex.horizon.ui.tiles.landscape.LandscapeTileView;
import com.ralrevex.orionandroid.R;

import app.collections.CollectionPairCallback;
import app.itemselection.ItemSelectionCallback;
import app.selection.SelectionItem;
import app.selection.SelectionItemFactory;
import app.selection.SelectionMode;
import app.tile.Tile.LandscapeTile;
import app.util2.AppUtils;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.scope.Scope;
import ui.layout.ColumnLayout;

import java.util.Set;

public abstract class LandscapeTileAdapter<T> extends TileAdapter<LandscapeTileView, TileAdapter.TileViewHolder<LandscapeTileView, T>, T> implements KoinComponent {
    /**
     * May be null; TileKebabClickListener checks it and then ignores the tap.
     */
    public final TileActionListener<T> listener;
    /**
     * Lazy handle to the StringCatalog that LandscapeSettingsProvider resolves from the Koin root
     * scope.
     */
    public final Lazy resolverLazy;

    public LandscapeTileAdapter(ColumnLayout tileType, SelectionItemFactory<T> pairFactory, ItemSelectionCallback<T> pairCallback, CollectionPairCallback<T> pairTransform,
        Set<T> selectedItems, Set<T> swipedItems, TileActionListener<T> listener) {
        super(tileType, pairFactory, pairCallback, pairTransform, selectedItems, swipedItems);
        this.listener = listener;
        Scope scope = AppUtils.getKoinContext().getRootScope();
        this.resolverLazy = AppUtils.lazyValue(new LandscapeSettingsProvider(scope,null,null));
    }

    @Override
    public void bindViewHolder(TileViewHolder<LandscapeTileView, T> viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // The base bind sets the holder item, the default click listener, the divider, the swipe
        // state and the selected flag. The steps below override the selected flag for this tile,
        // and in selectable mode the click listener as well.
        super.bindViewHolder(viewHolder, position);

        // Unlike the base bind, this looks the item up by holder.getAdapterPosition(), not by the
        // position argument.
        T item = items.get(viewHolder.getAdapterPosition());
        SelectionItem itemSelectionState = getItemState(item);
        boolean isSelectedItem = containsItem(selectedItems, item);
        final View selectableView = viewHolder.getSelectableView();
        Intrinsics.checkNotNullExpressionValue(selectableView, "holder.tileView");
        LandscapeTileView tileView = (LandscapeTileView) selectableView;
        LandscapeTile itemTileModel = toTileModel(item);
        // Set from selectedItems in either mode; the non-selectable branch clears it again below.
        tileView.setSelected(isSelectedItem);

        SelectionMode mode = itemSelectionState == null ? null : itemSelectionState.getMode();
        SelectionMode SELECTABLE = SelectionMode.SELECTABLE;
        // A null SelectionItem counts as not selectable, so such tiles bind in normal mode.
        tileView.bind(itemTileModel, SELECTABLE == mode);

        SelectionMode currentMode = (null == itemSelectionState ? null : itemSelectionState.getMode());
        // Selectable mode hides the more button, which is looked up only when the model has
        // moreOptions. It also shows the selection button and replaces the base click listener
        // with a selection toggle. Visibility is written only when it differs.
        if (currentMode == SELECTABLE) {
            if (itemTileModel.moreOptions) {
                View moreButton = tileView.findViewById(R.id.tileMoreButtonView);

                Intrinsics.checkNotNullExpressionValue(moreButton, "tileMoreButtonView");
                if (moreButton.getVisibility() != View.GONE) moreButton.setVisibility(View.GONE);
            }

            View selectionButton = tileView.findViewById(R.id.tileSelectionButtonView);
            Intrinsics.checkNotNullExpressionValue(selectionButton, "tileSelectionButtonView");
            if (selectionButton.getVisibility() != View.VISIBLE) selectionButton.setVisibility(View.VISIBLE);

            tileView.setOnClickListener(new LandscapeTileClickListener(tileView, tileView, itemSelectionState));
        } else {
            // Normal mode reverses this: the more button reappears, the selection button is hidden
            // and the tile is drawn unselected, while the base click listener stays in place.
            if (itemTileModel.moreOptions) {
                View moreButton = tileView.findViewById(R.id.tileMoreButtonView);

                Intrinsics.checkNotNullExpressionValue(moreButton, "tileMoreButtonView");
                if (moreButton.getVisibility() != View.VISIBLE) moreButton.setVisibility(View.VISIBLE);
            }

            View selectionButton = tileView.findViewById(R.id.tileSelectionButtonView);

            Intrinsics.checkNotNullExpressionValue(selectionButton, "tileSelectionButtonView");
            if (selectionButton.getVisibility() != View.GONE) selectionButton.setVisibility(View.GONE);
            tileView.setSelected(false);
        }

        // Reset on every bind so that a recycled view's kebab listener carries the item bound now,
        // not an earlier one.
        tileView.setOnKebabMenuClickListener(new TileKebabClickListener(this, item));
    }


    @Override
    public TileViewHolder<LandscapeTileView, T> createHolder(View view) {
        return new LandscapeViewHolder(view);
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.adapter_item_profile_continue_watching_section;
    }

    @Override
    public boolean supportsSwipe() {
        // Because this is true, TileAdapter.updateSwipeEnabled depends only on the selection mode
        // and on ActiveStateSource.
        return true;
    }

    public interface TileActionListener<T> {
        void onActionClick(T item, View view);
    }

    public abstract LandscapeTile toTileModel(T item);
}
