package images;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.imagerendering.view.BitmapRendererView;

import imageurl.ImageUrlBuilder;
import text.StringFormatter;

/**
 * The image sources of a recording row: the image service (replay tile URLs) and the high-res URL
 * sizer (landscape and portrait widths).
 */
public class RecordingImageLoader {
    public final ff0.c_2<ImageUrlBuilder> replayImageProvider = lh0.b_2.B(ImageUrlBuilder.class, null, null, 6);
    public final ff0.c_2<StringFormatter> imageUrlConverter = lh0.b_2.B(StringFormatter.class, null, null, 6);

    /**
     * A failed load shows the episode fallback drawable, posted to the view's thread.
     */
    public static class StillErrorListener implements RequestListener<Bitmap> {
        public final BitmapRendererView view;

        public StillErrorListener(BitmapRendererView view) {
            this.view = view;
        }

        @Override
        public boolean onLoadFailed(GlideException error, Object model, Target<Bitmap> target, boolean isFirstResource) {
            // True keeps Glide from also reporting the failure to the target.
            return view.post(new Runnable() {
                @Override
                public void run() {
                    view.loadResource(R.drawable.ic_episode_fallback);
                }
            });
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    }
}
