package app.providers2;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.playback.ViewUtils;

import com.bumptech.glide.load.engine.GlideException;

import i6.g;

import j6.j;

import p5.a;

public class ErrorLayoutListener implements g {
    public final View view;
    public final RelativeLayout layout;

    public ErrorLayoutListener(ProviderGroupFragment fragment, View view, RelativeLayout layout) {
        this.view = view;
        this.layout = layout;
    }

    @Override
    public boolean L(GlideException exception, Object model, j target, boolean isFirstResource) {
        ViewUtils.setVisibilityAllNonNull(View.GONE, view);
        ViewGroup.LayoutParams params1 = layout.getLayoutParams();
        // The header must sit in a RelativeLayout, or this cast throws.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) params1;
        params.setMargins(params.leftMargin, 0, params.rightMargin, params.bottomMargin);
        layout.setLayoutParams(params);
        return false;
    }

    @Override
    public boolean b(Object resource, Object model, j target, a dataSource, boolean isFirstResource) {
        Bitmap it = (Bitmap) resource;
        return false;
    }
}
