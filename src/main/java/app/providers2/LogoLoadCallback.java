/*
 * Bitmap callback for the logo load in ProviderGroupFragment: when invoked with the loaded bitmap,
 * it calls ViewFragmentKt.setVisible on the logo view and returns null.
 */
package app.providers2;

import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;

import app.fragment.ViewFragmentKt;

import app.functional2.p_2;

public class LogoLoadCallback implements p_2 {
    public final AppCompatImageView imageView;

    public LogoLoadCallback(ProviderGroupFragment fragment, AppCompatImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public Object I(Object p1, Object p2) {
        Bitmap it = (Bitmap) p1;
        ViewFragmentKt.setVisible(imageView);
        return null;
    }
}
