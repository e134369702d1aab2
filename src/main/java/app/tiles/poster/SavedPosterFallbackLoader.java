/*
 * Loads the url of an offline saved poster into the poster image view of a SavedTileView. The
 * drawable for the poster's error resource is set as the loader's error image, together with a
 * cross-fade and a source disk cache strategy. As a Runnable it starts the request only when and
 * where the caller runs it.
 */
package app.tiles.poster;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralrevex.horizon.ui.tiles.saved.SavedTileView;
import com.ralrevex.orionandroid.R;

import app.tile.Tile;
import app.image5.ImageLoader;
import app.drawable.ResourceDrawables;
import app.image.DiskCacheStrategy;

public final class SavedPosterFallbackLoader implements Runnable {

    public final SavedTileView view;
    public final Tile.SavedTile.SavedPoster.SavedPosterOffline image;

	@Override
    public final void run() {
        SavedTileView view = this.view;
        final Tile.SavedTile.SavedPoster.SavedPosterOffline image = this.image;
        int i = SavedTileView.INITIAL_VALUE;
        ImageLoader.Companion imageLoaderFactory = ImageLoader.COMPANION;
        // The loader is built from the image view's context, while the error drawable is loaded
        // from the tile view's context.
        Context context = ((AppCompatImageView) view.findViewById(R.id.posterImageView)).getContext();
        ImageLoader imageLoader = ImageLoader.from(context);
        imageLoader.load2(image.url);
        final int errorResourceId = image.errorResourceId;

        Context context1 = view.getContext();

        Drawable errorDrawable = ResourceDrawables.loadDrawable(context1, errorResourceId);
        imageLoader.imageResource.errorDrawable = errorDrawable;
        imageLoader.crossFade2();

        // Every option is set on the same loader before into is called with the poster image view.
        imageLoader.setCacheStrategy(DiskCacheStrategy.SOURCE);
        AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.posterImageView);
        imageLoader.into(appCompatImageView);
    }

    public SavedPosterFallbackLoader(final SavedTileView view, final Tile.SavedTile.SavedPoster.SavedPosterOffline image) {
        this.view = view;
        this.image = image;
    }
}
