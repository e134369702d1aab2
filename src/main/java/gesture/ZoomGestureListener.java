package gesture;

import android.view.ScaleGestureDetector;

import com.ralrevex.horizon.ui.base.ZoomableView;

/** Pinch zoom of a ZoomableView between 1 and the screen's aspect ratio; the end of a pinch stores the scale. */
public final class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    private final ZoomableView view;
    private final float maxScale;

    public ZoomGestureListener(ZoomableView view, float maxScale) {
        this.view = view;
        this.maxScale = maxScale;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (!view.zoomable) {
            return false;
        }
        float scale = Math.max(1f, Math.min(maxScale, view.zoomScale * detector.getScaleFactor()));
        view.applyZoom(scale, true);
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        if (view.zoomable) {
            view.applyZoom(view.zoomScale, false);
        }
    }
}
