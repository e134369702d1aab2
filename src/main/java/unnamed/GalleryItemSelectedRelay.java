package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip.ChannelStripGallery;

/**
 * The item ChannelStripGallery selects goes to the gallery's event listener while no finger holds
 * the gallery; the settle task reports the item a drag ends on.
 */
public final class GalleryItemSelectedRelay implements AdapterView.OnItemSelectedListener {
    private final ChannelStripGallery gallery;

    public GalleryItemSelectedRelay(ChannelStripGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ChannelStripGallery.OnGalleryEventListener listener = gallery.getOnGalleryItemEventListener();
        if (listener != null && !gallery.isTouched()) {
            listener.onItemSelected(parent, view, position, id);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
