/*
 * Binds a Tile.GenreTile to a poster image with an optional title. bind first shows or hides the
 * title. It then loads the poster URI through ImageLoader with source disk caching, a cross-fade,
 * a placeholder drawn from the fallback resource and rounded corners. It sets the accessibility
 * text on the whole tile last. getView exposes the poster view.
 */
package com.ralrevex.horizon.ui.tiles.genre;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.drawable.ResourceDrawables;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import app.image.DiskCacheStrategy;
import app.image5.ImageLoader;
import app.kotlin.internal.Intrinsics;
import app.tile.Tile;
import app.tile.TileViewProvider;

import com.ralrevex.orionandroid.R;

public final class GenreTileView extends ConstraintLayout implements TileViewProvider {
    public GenreTileView(Context context) {
        this(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Treats null and empty text alike and hides the title with GONE so it takes no space. Any
     * non-empty text is written and the view is made visible. For example, "" hides the title and
     * "Drama" shows it.
     */
    private final void setTitle(String str) {
        TextView textView = (TextView) findViewById(R.id.titleTextView);
        boolean z = true;
        if (str == null || str.length() == 0) {
            z = false;
        }
        if (z) {
            textView.setText(str);
            Intrinsics.checkNotNullExpressionValue(textView, "");
            // Visibility is changed only when it differs, so rebinding with the same state makes
            // no setVisibility call.
            if (textView.getVisibility() != View.VISIBLE) {
                textView.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        Intrinsics.checkNotNullExpressionValue(textView, "");
        if (textView.getVisibility() != View.GONE) {
            textView.setVisibility(View.GONE);
        }
    }

    public final void bind(Tile.GenreTile genreTile) {
        Intrinsics.checkNotNullParameter(genreTile, "model");
        String str = genreTile.title;
        setTitle(str);
        String str2 = genreTile.posterUri;
        int i = genreTile.posterFallbackResourceId;
        ImageLoader.Companion companion = ImageLoader.COMPANION;
        // The loader is built from the poster view's own context, while the placeholder drawable
        // below is loaded with this layout's context.
        Context posterContext = ((ImageView) findViewById(R.id.posterImageView)).getContext();
        Intrinsics.checkNotNullExpressionValue(posterContext, "posterImageView.context");
        ImageLoader from = ImageLoader.Companion.from(posterContext);
        from.load2(str2);
        from.setCacheStrategy(DiskCacheStrategy.SOURCE);
        from.crossFade2();
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        Drawable loadDrawable = ResourceDrawables.loadDrawable(context, i);
        from.imageResource.placeholderDrawable = loadDrawable;
        from.roundedCorners(ViewFragmentKt.getPixelSize(this, i));
        ImageView imageView2 = (ImageView) findViewById(R.id.posterImageView);
        Intrinsics.checkNotNullExpressionValue(imageView2, "posterImageView");
        from.into(imageView2);
        // The model's accessibilityDescription goes on the tile itself, not on the poster or the
        // title view.
        setContentDescription(genreTile.accessibilityDescription);
    }

    @Override
    public View getView() {
        return (ImageView) findViewById(R.id.posterImageView);
    }

    /**
     * Inflates view_genre_tile. The other two constructors delegate here, so findViewById in bind
     * and getView can rely on the children existing.
     */
    public GenreTileView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        AppUtilsKt.inflateView(this, R.layout.view_genre_tile, true);
    }

    public GenreTileView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
