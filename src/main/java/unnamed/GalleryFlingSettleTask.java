package unnamed;

import com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip.ChannelStripGallery;

/**
 * Runs after a drag on ChannelStripGallery ends: the item it came to rest on is reported to the
 * gallery's event listener, unless a finger holds the gallery again.
 */
public final class GalleryFlingSettleTask implements Runnable {
    private final ChannelStripGallery gallery;

    public GalleryFlingSettleTask(ChannelStripGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void run() {
        ChannelStripGallery.OnGalleryEventListener listener = gallery.getOnGalleryItemEventListener();
        if (listener != null && !gallery.isTouched() && gallery.getSelectedView() != null) {
            listener.onItemSelected(gallery, gallery.getSelectedView(), gallery.getSelectedItemPosition(), gallery.getSelectedItemId());
        }
    }
}
