/*
 * Load listener for an episode poster that moves to the next URL each time isActive is called,
 * sharing its index with EpisodeViewHolder.bind through a MutableInt; once the index reaches the
 * URL count it shows the fallback resource.
 */
package app.episodes2;

import android.widget.ImageView;

import com.ralrevex.orionandroid.imagerendering.view.BitmapRendererView;

import java.util.List;

import app.kotlin.internal.MutableInt;

import app.playback.state.PlaybackStateQuery;

public final class ImageLoadCallback implements PlaybackStateQuery {
    public final int count;
    public final MutableInt counter;
    /**
     * Holds the fallback drawable resource id, not a list position.
     */
    public final int position;
    public final EpisodeAdapter.EpisodeViewHolder holder;
    public final List<String> urls;
    public final BitmapRendererView view;

    public ImageLoadCallback(MutableInt mutableInt, int i, BitmapRendererView bitmapRendererView, EpisodeAdapter.EpisodeViewHolder episodeViewHolder, int i2, List<String> list) {
        this.counter = mutableInt;
        this.count = i;
        this.view = bitmapRendererView;
        this.holder = episodeViewHolder;
        this.position = i2;
        this.urls = list;
    }

    // Tries the next URL; once all URLs are used up the fallback resource is shown
    @Override
    public boolean isActive() {
        MutableInt mutableInt = this.counter;
        // Example with 2 URLs: bind loads index 0; the first call moves to 1 and posts a load of
        // urls[1]; the second reaches 2, equal to count, so the fallback is posted. Both loads are
        // posted to the view rather than run inside the callback.
        int i = mutableInt.value + 1;
        mutableInt.value = i;
        if (i >= this.count) {
            BitmapRendererView bitmapRendererView = this.view;
            bitmapRendererView.post(new ImageSetRunnable(bitmapRendererView, this.position));
        } else {
            ImageView image = this.holder.image;
            image.post(new ImageLoadRunnable(this.holder, this.urls, i));
        }
        return true;
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
