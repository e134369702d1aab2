/*
 * Two tile interaction events are declared here for the adapter's onItemAction: TileClick carries
 * the adapter position and model, TileLongClick carries the item view and model.
 */
package tilegrid;

import android.view.View;

import app.movies.asset.SolroLinAssetViewModel;

import app.kotlin.internal.f;
import app.kotlin.internal.j;

public abstract class TileEvent {
    public TileEvent() {
    }

    /**
     * Subclasses pass null to this overload, which only delegates to the no-argument constructor.
     */
    public /* synthetic */ TileEvent(f defaultConstructorMarker) {
        this();
    }

    public static final class TileClick extends TileEvent {
        /**
         * Adapter position at click time; TileClickListener never creates this with -1.
         */
        public final int position;
        public final SolroLinAssetViewModel model;

        public TileClick(final int position, final SolroLinAssetViewModel model) {
            super(null);
            j.C(model, "model");
            this.position = position;
            this.model = model;
        }
    }

    public static final class TileLongClick extends TileEvent {
        /**
         * The holder's itemView as supplied by TileLongClickListener.
         */
        public final View anchorView;
        public final SolroLinAssetViewModel model;

        public TileLongClick(final View anchorView, final SolroLinAssetViewModel model) {
            super(null);
            j.C(anchorView, "anchorView");
            j.C(model, "model");
            this.anchorView = anchorView;
            this.model = model;
        }
    }
}
