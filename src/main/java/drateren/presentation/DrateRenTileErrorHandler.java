/*
 * Runs as a one-argument Kotlin function when an error is reported. It ignores the Throwable,
 * hides the stored tile's poster text line when that line shows null or empty text, and returns
 * Unit.
 */
package drateren.presentation;

import android.view.View;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.replaytvservice.presentation.view.tile.DrateRenCatalogTileView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Hides the tile's poster text line when an error is reported and the line has no text.
 */
public final class DrateRenTileErrorHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {

    public final DrateRenCatalogTileView tileView;

    @Override
    public Unit invoke(Throwable it) {
        CharSequence charSequence = ((TextView) tileView.findViewById(R.id.posterTextLine)).getText();
        if (charSequence == null || charSequence.length() == 0) {
            TextView text = (TextView) DrateRenTileErrorHandler.this.tileView.findViewById(R.id.posterTextLine);
            // Visibility is changed only when the line is not already gone, so repeated errors
            // leave it as it is.
            if (text.getVisibility() != View.GONE) {
                text.setVisibility(View.GONE);
            }
        }
        return Unit.INSTANCE;
    }

    public DrateRenTileErrorHandler(DrateRenCatalogTileView view) {
        // The 1 passed to Lambda is the arity, which matches Function1.
        super(1);
        tileView = view;
    }
}
