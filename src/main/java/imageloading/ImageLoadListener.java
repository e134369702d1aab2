package imageloading;

import com.ralrevex.orionandroid.imagerendering.view.BitmapRendererView;

import java.util.List;

import app.episodes2.ImageSetRunnable;
import app.playback.state.PlaybackStateQuery;
import app.tile.Tile;

/**
 * Steps through an episode's intent image URLs using the index shared with the adapter's bind: a
 * failed load tries the next URL, and once all are used up the fallback resource is shown.
 */
public final class ImageLoadListener implements PlaybackStateQuery {
    public final rf0.IntRef urlIndex;
    public final int urlCount;
    public final BitmapRendererView view;
    public final Tile.EpisodeTile.EpisodeImage.EpisodeImageIntent image;
    public final List<String> urls;

    public ImageLoadListener(rf0.IntRef urlIndex, int urlCount, BitmapRendererView view,
                             Tile.EpisodeTile.EpisodeImage.EpisodeImageIntent image, List<String> urls) {
        this.urlIndex = urlIndex;
        this.urlCount = urlCount;
        this.view = view;
        this.image = image;
        this.urls = urls;
    }

    // Called when a load fails.
    @Override
    public boolean isActive() {
        int next = ++urlIndex.element;
        if (next >= urlCount) {
            view.post(new ImageSetRunnable(view, image.fallbackResourceId));
        } else {
            final String url = urls.get(next);
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.loadPoster(url);
                }
            });
        }
        return true;
    }

    // Called when a load succeeds.
    @Override
    public boolean isReady() {
        return true;
    }
}
