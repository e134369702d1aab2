/*
 * Blurs the bitmap with the processor's blurBitmap on whatever thread runs this task
 * (setBlurredAsync hands it to the executor), then uses View.post so setImageBitmap runs on the
 * view's UI thread.
 */
package image;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageUpdateTask implements Runnable {

    public final BitmapProcessorImpl processor;
    public final Bitmap bitmap;
    public final int radius;
    public final ImageView view;


    public ImageUpdateTask(BitmapProcessorImpl processor,
                           Bitmap bitmap,
                           int radius, ImageView view) {
        this.processor = processor;
        this.bitmap = bitmap;
        this.radius = radius;
        this.view = view;
    }

    @Override
    public void run() {
        // The int radius widens to float. The result is null if the bitmap was recycled in the
        // meantime, or the same input bitmap if RenderScript could not start.
        final Bitmap blurred = processor.blurBitmap(bitmap, radius);
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setImageBitmap(blurred);
            }
        });
    }
}
