/*
 * Sets the backdrop image's scale type. When fitToWidth is set, FIT_XY stretches the image to fill
 * the view on both axes; otherwise FIT_START keeps its aspect ratio aligned to the top-left.
 */
package ui.titlecard.backdrop;

import android.widget.ImageView;

import com.ralrevex.horizon.ui.titlecard.BackdropView;

public class ScaleTypeTask implements Runnable {

    public final BackdropView backdropView;
    public final boolean fitToWidth;

    public ScaleTypeTask(BackdropView backdropView, boolean fitToWidth) {
        this.backdropView = backdropView;
        this.fitToWidth = fitToWidth;
    }

    @Override
    public void run() {
        if (fitToWidth) {
            backdropView.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            backdropView.imageView.setScaleType(ImageView.ScaleType.FIT_START);
        }
    }
}
