/*
 * Acts as a two-argument Kotlin function for a finished load. The first argument must be a Bitmap.
 * It goes with the key, this callback's view and its source into a SetBitmapAction handed to
 * ViewFragmentKt.runOnMainThread.
 */
package app.liveimage.fade;

import android.graphics.Bitmap;

import app.fragment.ViewFragmentKt;

import com.ralrevex.horizon.ui.liveimage.LiveImageView;

import imagesource.LiveImageSource;
import kotlin.jvm.functions.Function2;

public class BitmapLoadCallback implements Function2 {

    public final LiveImageView view;
    public final LiveImageSource source;

    public BitmapLoadCallback(LiveImageView view, LiveImageSource source) {
        this.view = view;
        this.source = source;
    }

    @Override
    public Object invoke(Object result, Object key) {
        Bitmap bitmap = (Bitmap) result;
        ViewFragmentKt.runOnMainThread(this.view, new SetBitmapAction(this, bitmap, key));
        return null;
    }
}
