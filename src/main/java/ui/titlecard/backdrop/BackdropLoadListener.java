/*
 * Handles a failed backdrop bitmap load by trimming the image loader's memory and, when a callback
 * was given, posting an OpenTitleCardTask to the view so that another image URL is tried.
 * Successful loads return false and are left to Glide's normal delivery to the target.
 */
package ui.titlecard.backdrop;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralrevex.horizon.ui.titlecard.BackdropView;

import app.image5.ImageLoader;
import app.media.model.IntentImageUrls;

public class BackdropLoadListener implements RequestListener<Bitmap> {
    public final BackdropView    backdropView;
    public final IntentImageUrls imageInfo;
    public final BackdropView.BackdropCallback state;

    public BackdropLoadListener(BackdropView backdropView, BackdropView.BackdropCallback state, IntentImageUrls imageInfo) {
        this.backdropView = backdropView;
        this.state = state;
        this.imageInfo = imageInfo;
    }

    @Override
    public boolean onLoadFailed(GlideException error, Object model, Target<Bitmap> target, boolean isFirstResource) {
        ImageLoader.from(this.backdropView.getContext()).trimMemory(80);
        BackdropView.BackdropCallback clickListener = this.state;
        // With no callback nothing more is done, and because true is returned the target is not
        // told of the failure either.
        if (clickListener != null) {
            this.backdropView.post(new OpenTitleCardTask(clickListener, this.imageInfo));
        }
        return true;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
