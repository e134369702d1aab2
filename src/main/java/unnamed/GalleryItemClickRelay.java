package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip.ChannelStripGallery;

/**
 * A tapped item of ChannelStripGallery goes to the gallery's event listener, if any.
 */
public final class GalleryItemClickRelay implements AdapterView.OnItemClickListener {
    private final ChannelStripGallery gallery;

    public GalleryItemClickRelay(ChannelStripGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChannelStripGallery.OnGalleryEventListener listener = gallery.getOnGalleryItemEventListener();
        if (listener != null) {
            listener.onItemClicked(parent, view, position, id);
        }
    }
}
