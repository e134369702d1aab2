/*
 * Applies a loaded bitmap, reading the view and source from its BitmapLoadCallback holder. It sets
 * the bitmap on the referenced ImageView only if that view still exists, its tag equals the
 * source's url, and the bitmap is not recycled. It then notifies loadCallback, fades the channel
 * logo out over 300 ms, and caches the bitmap under the key's string.
 */
package app.liveimage.fade;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ralrevex.horizon.ui.liveimage.LiveImageView;
import kotlin.jvm.functions.Function0;

public class SetBitmapAction implements Function0 {
    public final BitmapLoadCallback holder;
    public final Bitmap bitmap;
    public final Object key;

    public SetBitmapAction(BitmapLoadCallback emitter, Bitmap bitmap, Object key) {
        this.holder = emitter;
        this.bitmap = bitmap;
        this.key = key;
    }

    @Override
    public Object invoke() {
        // The source must be a LiveImageView.ImageTag, or this cast throws ClassCastException.
        LiveImageView.ImageTag tag = (LiveImageView.ImageTag) holder.source;
        ImageView targetView = tag.viewRef.get();
        if (targetView != null) {
            Object viewTag = targetView.getTag();
            boolean recycled = bitmap.isRecycled();
            if (viewTag != null && viewTag.equals(tag.url) && !recycled) {
                targetView.setImageBitmap(bitmap);
            }
        }

        // This and every step below run even when the bitmap was not set above.
        if (holder.view.loadCallback != null) {
            holder.view.loadCallback.onImageShown();
        }

        // Animate
        holder.view.channelLogo
                .animate()
                .setDuration(300L)
                .alpha(0.0f)
                .setListener(new ShowOnEndListener(this));

        if (holder.view.memoryCache != null) {
            // The key must be non-null here, since toString is called on it.
            holder.view.memoryCache.putBitmap(
                    key.toString(),
                    bitmap,
                    System.currentTimeMillis());
        }
        return null;
    }
}
