/*
 * Handles a failed backdrop bitmap load by trimming the image loader's memory and posting a
 * ShowFallbackTask to the backdrop view. That task draws the fallback image only when fadeIn is
 * true.
 */
package ui.titlecard.backdrop;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralrevex.horizon.ui.titlecard.BackdropView;

import app.image5.ImageLoader;

public class BackdropFallbackListener implements RequestListener<Bitmap> {
    public final BackdropView backdropView;
    public final boolean      fadeIn;

    public BackdropFallbackListener(BackdropView backdropView, boolean fadeIn) {
        this.backdropView = backdropView;
        this.fadeIn = fadeIn;
    }

    @Override
    public boolean onLoadFailed(GlideException error, Object model, Target<Bitmap> target, boolean isFirstResource) {
        ImageLoader.from(this.backdropView.getContext()).trimMemory(80);
        this.backdropView.post(new ShowFallbackTask(this, this.fadeIn));
        // Returning true stops Glide from passing the failure on to the target.
        return true;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide deliver the loaded bitmap to the target as usual.
        return false;
    }
}
