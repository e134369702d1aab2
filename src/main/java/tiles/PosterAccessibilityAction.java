/*
 * One-argument function that PosterTileAdapter hands to ContentDescriptionDelegate for selectable
 * poster tiles. It takes a Boolean selected flag and returns the formatter's selected or
 * unselected description of the bound poster, built with the adapter's accessibility strings.
 */
package tiles;

import app.tile.Tile.PosterTile;
import app.functional2.Function1;
import kotlin.jvm.internal.Lambda;

public final class PosterAccessibilityAction extends Lambda implements Function1 {
    public final PosterTileAdapter owner;
    public final PosterTile item;

    public PosterAccessibilityAction(PosterTileAdapter owner, PosterTile item) {
        super(1);
        this.owner = owner;
        this.item = item;
    }

    @Override
    public Object invoke(Object value) {
        boolean isSelected = (Boolean) value;
        return isSelected ? this.owner.textFormatter.getSelectedDescription(this.item, this.owner.getSettings().getAccessibilityStrings())
                : this.owner.textFormatter.getUnselectedDescription(this.item, this.owner.getSettings().getAccessibilityStrings());
    }
}
