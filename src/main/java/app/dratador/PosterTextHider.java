/*
 * Serves as a one-argument Kotlin callback that hides the poster text line of a SolroLinTileView
 * when called with a Throwable. The error's content is ignored beyond a non-null check, and
 * visibility changes only when the line is not already GONE.
 */
package app.dratador;

import android.view.View;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.solroLinGrid.presentation.view.SolroLinTileView;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class PosterTextHider extends Lambda implements Function1 {
    public final SolroLinTileView $tileView;

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object error) {
        Intrinsics.checkNotNullParameter((Throwable) error, "it");
        // The lookup is cast to TextView, so posterTextLine must resolve to a TextView inside the
        // tile.
        View render = (TextView) $tileView.findViewById(R.id.posterTextLine);
        Intrinsics.checkNotNullExpressionValue(render, "posterTextLine");
        if (render.getVisibility() != View.GONE) {
            render.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }

    public PosterTextHider(SolroLinTileView view) {
        super(1);
        this.$tileView = view;
    }
}
