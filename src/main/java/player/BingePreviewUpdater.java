/*
 * Runnable that hands a loaded preview bitmap to the presenter's controls as the binge view
 * preview. PreviewBitmapLoader posts it through the presenter's mainHandler once the bitmap is
 * loaded.
 */
package player;

import android.graphics.Bitmap;

public final class BingePreviewUpdater implements Runnable {

    public final PlayerPresenter playerContext;
    public final Bitmap preview;

    public BingePreviewUpdater(PlayerPresenter playerContext, Bitmap preview) {
        this.playerContext = playerContext;
        this.preview = preview;
    }

    @Override
    public final void run() {
        PlayerPresenter playerContext = this.playerContext;
        Bitmap preview = this.preview;
        playerContext.controls.setBingeViewPreview(preview);
    }
}
