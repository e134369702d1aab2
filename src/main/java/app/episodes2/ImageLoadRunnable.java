/*
 * Loads the poster at one index of the URL list into a holder's image; ImageLoadCallback posts it
 * to the image view when moving to the next URL.
 */
package app.episodes2;

import java.util.List;

import app.kotlin.internal.Intrinsics;

public final class ImageLoadRunnable implements Runnable {
    public final List imageUrls;
    public final EpisodeAdapter.EpisodeViewHolder holder;
    public final int index;

    public ImageLoadRunnable(EpisodeAdapter.EpisodeViewHolder episodeViewHolder, List list, int i) {
        this.holder = episodeViewHolder;
        this.imageUrls = list;
        this.index = i;
    }

    @Override
    public final void run() {
        EpisodeAdapter.EpisodeViewHolder episodeViewHolder = this.holder;
        List list = this.imageUrls;
        int i = this.index;
        Intrinsics.checkNotNullParameter(list, "$imageUrls");
        // index must be below the list size; ImageLoadCallback only posts this when the new index
        // is under its count.
        episodeViewHolder.image.loadPoster((String) list.get(i));
    }
}
