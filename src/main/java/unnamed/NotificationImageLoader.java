package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralrevex.orionandroid.chromecast.NotificationHelper;
import com.ralrevex.orionandroid.player.model.PlaybackContent;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads the channel logo of the cast notification on its own thread, caches it in the content and
 * shows the notification again while that content is still the one shown. A failed load leaves the
 * logo as it was.
 */
public final class NotificationImageLoader implements Runnable {
    private final NotificationHelper helper;
    private final PlaybackContent playbackContent;
    private final boolean isPlaying;

    public NotificationImageLoader(NotificationHelper helper, PlaybackContent playbackContent, boolean isPlaying) {
        this.helper = helper;
        this.playbackContent = playbackContent;
        this.isPlaying = isPlaying;
    }

    @Override
    public void run() {
        String logoUrl = playbackContent.getChannelLogoUrl();
        if (logoUrl == null || logoUrl.isEmpty()) {
            return;
        }
        Bitmap bitmap;
        try (InputStream stream = new URL(logoUrl).openStream()) {
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (Exception e) {
            return;
        }
        if (bitmap != null) {
            playbackContent.setBitmap(bitmap);
            if (NotificationHelper.getPlaybackContent(helper) == playbackContent) {
                helper.showNotification(playbackContent, isPlaying);
            }
        }
    }
}
