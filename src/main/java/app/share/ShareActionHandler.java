package app.share;

import android.content.Context;

import media.MediaItem;

/**
 * UI side of sharing a media item: a dialog, errors, messages and opening a media id in the app.
 */
public interface ShareActionHandler {
    void showDialog(MediaItem mediaItem, String text);

    void showError(MediaItem mediaItem, String message);

    void showMessage(MediaItem mediaItem, String message);

    void openInApp(Context context, String mediaId);
}
