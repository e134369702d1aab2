/*
 * Loads the replay preview image synchronously into a Bitmap and posts a BingePreviewUpdater with
 * it to the presenter's mainHandler, so the controls are updated on that handler's thread.
 */
package player;

import android.graphics.Bitmap;

import app.image.DiskCacheStrategy;
import app.image5.ImageLoader;
import replay.ReplayMetadata;

public final class PreviewBitmapLoader implements Runnable {

    public final PlayerPresenter playerContext;
    public final ReplayMetadata preview;

   public PreviewBitmapLoader(PlayerPresenter playerContext, ReplayMetadata preview) {
        this.playerContext = playerContext;
        this.preview = preview;
    }

    @Override
    public final void run() {

        PlayerPresenter playerContext = this.playerContext;
        ReplayMetadata preview = this.preview;
        ImageLoader loader = ImageLoader.from(playerContext.hostActivity);
        loader.load2(preview.imageUrl);
        // Both the memory-cache flag and the disk strategy are set to skip caching for this load.
        loader.imageCache.skipMemoryCache = true;
        loader.setCacheStrategy(DiskCacheStrategy.NONE);
        // Integer.MIN_VALUE is passed as both size arguments.
        Bitmap itemPreview = loader.loadBitmapSync(Integer.MIN_VALUE, Integer.MIN_VALUE);
        playerContext.mainHandler.post(new BingePreviewUpdater(playerContext, itemPreview));
    }
}
