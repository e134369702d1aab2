/*
 * Shows an editorial tile as a single poster image from view_editorial_tile. There is no bind
 * method, so callers reach the poster through getView and set its spoken text with setTitle.
 */
package com.ralrevex.horizon.ui.tiles.editorial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.fragment.AppUtilsKt;
import app.kotlin.internal.Intrinsics;
import app.tile.TileViewProvider;

import com.ralrevex.orionandroid.R;

public final class EditorialTileView extends ConstraintLayout implements TileViewProvider {
    public EditorialTileView(Context context) {
        this(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public View getView() {
        // Returns the poster image view, which is also the view that setTitle labels.
        return (ImageView) findViewById(R.id.posterImageView);
    }

    /** The poster shows no text; the title is read out as the poster's description (guess). */
    public void setTitle(String title) {
        // Puts the description on the poster view, not on this layout, so it sits on the same view
        // that getView returns.
        getView().setContentDescription(title);
    }

    /**
     * The other constructors delegate here, so each instance inflates its layout once.
     */
    public EditorialTileView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        AppUtilsKt.inflateView(this, R.layout.view_editorial_tile, true);
    }

    public EditorialTileView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
