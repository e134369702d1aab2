/*
 * Listener for the provider group backdrop load: a failed load hides one view and pulls a layout
 * up to the top, and a successful load changes nothing.
 */
package app.providers2;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.playback.ViewUtils;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ErrorLayoutListener implements RequestListener<Bitmap> {
    public final View view;
    public final RelativeLayout layout;

    public ErrorLayoutListener(ProviderGroupFragment fragment, View view, RelativeLayout layout) {
        this.view = view;
        this.layout = layout;
    }

    /**
     * Returning false lets Glide go on with its own failure handling for the target. The cast
     * requires the layout to sit in a RelativeLayout, and only the top margin changes: margins of
     * (16, 40, 16, 8) become (16, 0, 16, 8).
     */
    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<Bitmap> target, boolean isFirstResource) {
        ViewUtils.setVisibilityAllNonNull(View.GONE, view);
        ViewGroup.LayoutParams params1 = layout.getLayoutParams();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) params1;
        params.setMargins(params.leftMargin, 0, params.rightMargin, params.bottomMargin);
        layout.setLayoutParams(params);
        return false;
    }

    /**
     * Returning false lets Glide hand the bitmap to the target as usual.
     */
    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        Bitmap it = resource;
        return false;
    }
}
