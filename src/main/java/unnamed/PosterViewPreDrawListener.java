package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.ralrevex.orionandroid.ui.fragment.mediagroup.PosterView;

/**
 * Measures a poster strip's first row once it is laid out: its height becomes the strip's height,
 * and the listener removes itself. Until the row has a height it waits for the next draw.
 */
public final class PosterViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private final PosterView poster;
    private final View view;

    public PosterViewPreDrawListener(PosterView poster, View view) {
        this.poster = poster;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        int height = view.getHeight();
        if (height > 0) {
            view.getViewTreeObserver().removeOnPreDrawListener(this);
            PosterView.setHeight(poster, height);
            ViewGroup.LayoutParams params = poster.getLayoutParams();
            if (params != null) {
                params.height = height;
                poster.setLayoutParams(params);
            }
        }
        return true;
    }
}
