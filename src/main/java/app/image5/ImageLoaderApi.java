package app.image5;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.image.DiskCacheStrategy;
import app.image.ImageConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import viewstate.ViewState;

/**
 * The image loading builder: setters return the loader for chaining; into and loadBitmapSync load.
 */
public interface ImageLoaderApi {

    ImageLoaderApi load2(Object model);

    void into(ImageView imageView);

    ImageLoaderApi setErrorListener(Function1<? super Throwable, Unit> listener);

    Bitmap loadBitmapSync(int width, int height);

    ImageLoaderApi size(int w, int h);

    ImageLoaderApi setDecodeFormat(ImageConfig imageDecodeFormat);

    ImageLoaderApi circleCrop();

    ImageLoaderApi addTransformation(ViewState params);

    ImageLoaderApi roundedCorners(int i);

    ImageLoaderApi setCacheStrategy(DiskCacheStrategy strategy);

    ImageLoaderApi setBitmapListener(Function2<? super Bitmap, Object, Unit> listener);

    void trimMemory(int i);

    ImageLoaderApi crossFade2();
}
