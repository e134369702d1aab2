/*
 * Base adapter for poster tiles. After the shared TileAdapter bind, it converts the item through
 * the subclass's toPosterModel and binds the PosterTileView. It then sets accessibility, progress
 * and click handling from the item's SelectionItem mode. Selectable tiles get a delegate that
 * describes them by selected state, plus a toggle click listener; other tiles get a fixed content
 * description and the placeholder. Config and strings come from the Koin root scope through lazy
 * fields.
 */
package tiles;

import android.view.View;

import com.ralrevex.horizon.ui.tiles.poster.PosterTileView;

import app.accessibility.TileDescriptionFormatter;
import app.accessibility3.ContentDescriptionDelegate;
import app.collections.CollectionPairCallback;
import app.itemselection.ItemSelectionCallback;
import app.metrics.ConfigProvider;
import app.metrics.StringCatalog;
import app.selection.SelectionItem;
import app.selection.SelectionItemFactory;
import app.selection.SelectionMode;
import app.tile.Tile.PosterTile;
import app.util2.AppUtils;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.scope.Scope;
import ui.layout.ColumnLayout;

import java.util.Set;

public abstract class PosterTileAdapter<T> extends TileAdapter<PosterTileView, TileAdapter.TileViewHolder<PosterTileView, T>, T> implements KoinComponent {
    public final Lazy profileLazy;
    public final Lazy settingsLazy;
    /**
     * A single formatter instance, used by every bind and by each PosterAccessibilityAction this
     * adapter creates.
     */
    public final TileDescriptionFormatter textFormatter;

    public PosterTileAdapter(ColumnLayout tileType, SelectionItemFactory<T> pairFactory, ItemSelectionCallback<T> pairCallback, CollectionPairCallback<T> pairTransform,
                             Set<T> selectedItems, Set<T> swipedItems) {
        super(tileType, pairFactory, pairCallback, pairTransform, selectedItems, swipedItems);
        Scope scope = AppUtils.getKoinContext().getRootScope();
        this.profileLazy = AppUtils.lazyValue(new PosterProfileProvider(scope, null, null));

        scope = AppUtils.getKoinContext().getRootScope();
        this.settingsLazy = AppUtils.lazyValue(new PosterSettingsProvider(scope, null, null));
        this.textFormatter = new TileDescriptionFormatter();
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    public final ConfigProvider getConfigProvider() {
        return (ConfigProvider) this.profileLazy.getValue();
    }

    public final StringCatalog getSettings() {
        return (StringCatalog) this.settingsLazy.getValue();
    }

    /**
     * Subclasses supply the PosterTile used both for drawing and for the accessibility text.
     */
    public abstract PosterTile toPosterModel(T item);

    @Override
    public void bindViewHolder(TileViewHolder<PosterTileView, T> holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        PosterTileAdapter<T> posterTileAdapter = this;
        super.bindViewHolder(holder, position);

        // Unlike LandscapeTileAdapter, this takes the item by the position argument, which matches
        // the base bind.
        T item = this.items.get(position);
        boolean isSelected = containsItem(selectedItems, item);
        View selectableView = holder.getSelectableView();
        Intrinsics.checkNotNullExpressionValue(selectableView, "holder.tileView");
        PosterTileView tileView = (PosterTileView) selectableView;
        SelectionItem itemState = posterTileAdapter.getItemState(item);
        PosterTile posterTileModel = posterTileAdapter.toPosterModel(item);

        tileView.bindTileModel(posterTileModel);

        SelectionMode mode = (null == itemState ? null : itemState.getMode());
        SelectionMode SELECTABLE = SelectionMode.SELECTABLE;
        if (mode == SELECTABLE) {
            // The delegate receives PosterAccessibilityAction, which maps a selected flag to the
            // selected or unselected description of this poster.
            tileView.setAccessibilityDelegate(new ContentDescriptionDelegate(new PosterAccessibilityAction(this, posterTileModel)));
        } else {
            // A plain delegate replaces any selectable-mode delegate left from an earlier bind of
            // this recycled view, and the description is then set once.
            tileView.setAccessibilityDelegate(new View.AccessibilityDelegate());
            tileView.setContentDescription(textFormatter.getDescription(posterTileModel, getSettings().getAccessibilityStrings()));
        }

        SelectionMode currentMode = itemState == null ? null : itemState.getMode();
        if (currentMode == SELECTABLE) {
            // Selectable tiles hide the watch progress and take the toggle listener in place of
            // the holder's default click listener. Other tiles show the placeholder and keep the
            // base listener.
            tileView.hideWatchProgress();
            tileView.setOnClickListener(new PosterTileClickListener(tileView, tileView, itemState));
        } else {
            tileView.showPlaceholder();
            tileView.setSelected(false);
        }

        // Runs in both modes; the state comes from selectedItems only in selectable mode.
        tileView.setSelected(isSelected && currentMode == SELECTABLE);
    }

    @Override
    public TileViewHolder<PosterTileView, T> createHolder(View createView) {
        return new PosterViewHolder(createView);
    }


}
