/*
 * Turns bitmaps into blurred, gradient-masked backdrops and supplies related bitmap helpers for
 * cropping, overlaying, resizing and drawable rasterising. The layered backdrop path resizes the
 * source, forces ARGB_8888, blurs a 20% downscaled copy and scales it back, optionally adds a
 * masked sharp copy and a masked dark fill, merges them on one canvas and masks the merged result.
 * RenderScript, the blur intrinsic and the ImageProcessor are created once in the constructor and
 * shared by all calls; if creation fails they stay null, and the blur and orientation-mask methods
 * then return their input unchanged. New bitmaps come from Glide's bitmap pool when it has one,
 * and a fixed thread pool runs async blurs and caller tasks.
 */
package com.ralrevex.horizon.ui.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntDef;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import by.eltafen.android.xcore.ContextHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.graphics.renderscript.ImageProcessor;
import com.ralrevex.horizon.ui.graphics.util.Timer;
import com.ralrevex.orionandroid.extensions.CrashSender;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.model.FeatureSwitcher;
import com.ralrevex.orionandroid.utils.UiUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

@SuppressWarnings("WeakerAccess")
public class ImageRenderer implements IImageRenderer {

    /**
     * getResizedBitmap uses the upper bound as its threshold: a screen-to-bitmap width ratio above
     * 0.90 leaves the bitmap untouched.
     */
    public static final float MIN_IMAGE_COMPRESS_RATIO = 0.01f;
    public static final float MAX_IMAGE_COMPRESS_RATIO = 0.90f;
    /**
     * Inclusive bounds that both applyMask variants check their percent arguments against.
     */
    public static final int MIN_PERCENT_VALUE = 0;
    public static final int MAX_PERCENT_VALUE = 100;
    /**
     * Every bitmap made here uses this config, and the blur and mask methods copy any other config
     * to it, matching the U8_4 element the blur script is created with.
     */
    private static final Bitmap.Config defaultBitmapConfig = Bitmap.Config.ARGB_8888;
    private static final int backdropColorRes = R.color.Darkness;
    private static final int overlayColorRes = R.color.DarknessOpacity40;
    private final BitmapPool bitmapPool;
    /**
     * Set to alpha 200 of 255 in the constructor; mergeLayers draws the third layer with it so
     * that layer stays partly see-through.
     */
    private Paint alphaPaint = new Paint();
    private Context context;
    private RenderScript renderScript;
    private ScriptIntrinsicBlur blurScript;
    /**
     * At least four threads, more on devices with more cores: 2 cores give 4 threads, 8 cores give
     * 8.
     */
    private Executor executor =
            Executors.newFixedThreadPool(Math.max(Runtime.getRuntime().availableProcessors(), 4));
    private ImageProcessor imageProcessor;

    public ImageRenderer(Context context) {
        alphaPaint.setAlpha(200);
        this.context = context;
        bitmapPool = Glide.get(context).getBitmapPool();

        // If any step throws, the remaining fields stay null; the blur and mask methods check for
        // null and pass input through instead of failing.
        try {
            renderScript = RenderScript.create(this.context);
            blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            imageProcessor = new ImageProcessor(renderScript);
        } catch (Exception exception) {
            CrashSender.logException(new IllegalStateException(exception));
        }

    }

    @Override
    public Bitmap applyBackdropMask(Bitmap src, boolean isResize, boolean isSecondLayerCompress) {
        // Defaults to a bottom-to-top gradient, which maps to a vertical mask from 60 to 100
        // percent.
        return applyBackdropMask(src, isResize, isSecondLayerCompress, MaskDirection.BOTTOM_TO_TOP);
    }

    @WorkerThread
    @Override
    public Bitmap applyBackdropMask(Bitmap src,
                                    boolean isResize,
                                    boolean isSecondLayerCompress,
                                    @MaskDirection int maskDirection) {

        if (src == null || src.isRecycled()) {
            return null;
        }

        Timer.start("Multi-layer mask");

        Bitmap source = src;

        // getResizedBitmap returns the same bitmap when it is already close to screen width, so
        // this step may change nothing.
        if (isResize) {
            source = getResizedBitmap(context, source);
        }

        // The copy is mutable, so later steps can draw on or mask it without touching the caller's
        // bitmap.
        if (source.getConfig() != defaultBitmapConfig) {
            source = source.copy(defaultBitmapConfig, true);
        }

        // Blurring at 20% size is cheaper, and once scaled back the blur spreads about five times
        // wider; a 1000x600 source is blurred at 200x120.
        Bitmap compressedSource = compressBitmap(source, 0.2f);

        Bitmap firstLayer = applyBlurring(compressedSource, 25, true);
        firstLayer = Bitmap.createScaledBitmap(firstLayer, source.getWidth(), source.getHeight(), false);

        Bitmap secondLayer = null;

        // With second-layer compression requested, no sharp layer is made; mergeLayers skips the
        // null layer and draws only the blur.
        if (!isSecondLayerCompress) {
            secondLayer = applyMask(source,
                    getMaskOrientation(maskDirection),
                    getMaskFromPercent(maskDirection),
                    getMaskToPercent(maskDirection));
        }

        Bitmap thirdLayer = null;

        // The dark fill is faded horizontally between 50 and 80 percent; mergeLayers draws it only
        // when the large-layout flag is set.
        if (!FeatureSwitcher.isBackdropGradientCreatedByLayout()) {
            Bitmap third = createBitmap(source.getWidth(), source.getHeight());
            Canvas c = new Canvas(third);
            c.drawColor(ContextCompat.getColor(context, backdropColorRes));
            thirdLayer = applyMask(third, 1, 50, 80);
        }

        Bitmap bitmap = mergeLayers(source, firstLayer, secondLayer, thirdLayer);

        // The merged image gets the same mask as the sharp layer, so its edge fades out; for
        // BOTTOM_TO_TOP that is a vertical mask from 60 to 100 percent.
        Bitmap result = applyMask(
                bitmap,
                getMaskOrientation(maskDirection),
                getMaskFromPercent(maskDirection),
                getMaskToPercent(maskDirection));

        Timer.end("Multi-layer mask");
        return result;
    }

    /**
     * Start percent per direction; any value outside MaskDirection throws
     * IllegalArgumentException, as do the two helpers below.
     */
    private static int getMaskFromPercent(final @MaskDirection int direction) {
        switch (direction) {
            case MaskDirection.BOTTOM_TO_TOP:
            case MaskDirection.RIGHT_TO_LEFT:
                return 60;
            case MaskDirection.TOP_TO_BOTTOM:
            case MaskDirection.LEFT_TO_RIGHT:
                return 40;
            default:
                throw new IllegalArgumentException(String.format("Incorrect direction value: %1$s", direction));
        }
    }

    /**
     * Paired with getMaskFromPercent, TOP_TO_BOTTOM and LEFT_TO_RIGHT give from 40 to 0, and the
     * orientation applyMask passes that pair to the ImageProcessor as given.
     */
    private static int getMaskToPercent(final @MaskDirection int direction) {
        switch (direction) {
            case MaskDirection.BOTTOM_TO_TOP:
            case MaskDirection.RIGHT_TO_LEFT:
                return 100;
            case MaskDirection.TOP_TO_BOTTOM:
            case MaskDirection.LEFT_TO_RIGHT:
                return 0;
            default:
                throw new IllegalArgumentException(String.format("Incorrect direction value: %1$s", direction));
        }
    }

    // 0 = vertical mask, 1 = horizontal mask
    private static int getMaskOrientation(@MaskDirection final int direction) {
        switch (direction) {
            case MaskDirection.BOTTOM_TO_TOP:
            case MaskDirection.TOP_TO_BOTTOM:
                return 0;
            case MaskDirection.RIGHT_TO_LEFT:
            case MaskDirection.LEFT_TO_RIGHT:
                return 1;
            default:
                throw new IllegalArgumentException("Wrong direction value " + direction);
        }
    }

    @Override
    public Bitmap applyCrop(Bitmap source, float horizontalAlignment, float verticalAlignment,
                            int requestWidth, int requestHeight) {
        if (source == null || source.isRecycled()) {
            return null;
        }

        final Bitmap result;

        // A bitmap already at the requested size is returned as the same instance, not a copy.
        if (source.getWidth() == requestWidth && source.getHeight() == requestHeight) {
            return source;
        }

        float scale;
        float dx = 0, dy = 0;
        Matrix m = new Matrix();
        // Cross-multiplied comparison of aspect ratios; true means the source is relatively wider,
        // so height is matched. Example: 400x200 into 100x100 gives scale 0.5, scaled width 200,
        // and with alignment 0.5 dx = (100 - 200) * 0.5 = -50, centring it.
        if (source.getWidth() * requestHeight > requestWidth * source.getHeight()) {
            scale = (float) requestHeight / (float) source.getHeight();
            dx = (requestWidth - source.getWidth() * scale) * horizontalAlignment;
        } else {
            scale = (float) requestWidth / (float) source.getWidth();
            dy = (requestHeight - source.getHeight() * scale) * verticalAlignment;
        }

        m.setScale(scale, scale);
        // The shift is rounded to whole pixels before being applied after the scale.
        m.postTranslate(Math.round(dx), Math.round(dy));

        result = Bitmap.createBitmap(requestWidth,
                requestHeight,
                source.getConfig() == null ? defaultBitmapConfig : source.getConfig());
        // Carries the source's has-alpha flag over to the new bitmap.
        TransformationUtils.setAlpha(source, result);

        Canvas canvas = new Canvas(result);
        // Dithering and bitmap filtering smooth the scaled draw.
        Paint paint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, m, paint);

        return result;
    }

    @Deprecated
    @WorkerThread
    @Override
    public Bitmap applyMultiLayerMask(Bitmap src, boolean isResize, boolean isSecondLayerCompress) {

        if (src == null || src.isRecycled()) {
            return null;
        }

        Timer.start("Multi-layer mask");

        Bitmap result = null;
        Bitmap source = src;

        if (isResize) {
            source = getResizedBitmap(context, source);
        }

        if (source.getConfig() != defaultBitmapConfig) {
            source = source.copy(defaultBitmapConfig, true);
        }

        Bitmap compressedSource = compressBitmap(source, 0.2f);

        Bitmap firstLayer;
        Bitmap secondLayer;
        Bitmap thirdLayer;

        Timer.start("First layer");
        // First layer: vertical 60 to 100 percent mask on the 20% copy, then blur and scale back
        // to source size.
        firstLayer = applyMask(compressedSource,
                0,
                60, 100);
        firstLayer = applyBlurring(firstLayer, 25, true);
        firstLayer = Bitmap.createScaledBitmap(firstLayer, source.getWidth(), source.getHeight(), false);
        Timer.end("First layer");

        Timer.start("Second layer");
        // With compression the second layer is a blurred 40 to 60 percent band from the small
        // copy; otherwise it is the full-size sharp source masked from 60 to 100 percent.
        if (isSecondLayerCompress) {
            secondLayer = applyMask(compressedSource,
                    0,
                    40, 60);
            secondLayer = applyBlurring(secondLayer, 25, true);
            secondLayer = Bitmap.createScaledBitmap(secondLayer, source.getWidth(), source.getHeight(), false);
        } else {
            secondLayer = applyMask(source,
                    0,
                    60, 100);
        }
        Timer.end("Second layer");

        Timer.start("Third layer");
        // Third layer: a dark fill masked horizontally, then vertically, shrunk to 80%, blurred
        // and scaled back, softening both mask edges.
        Bitmap thirdMasterLayer = createBitmap(source.getWidth(), source.getHeight());

        Canvas c = new Canvas(thirdMasterLayer);
        c.drawColor(ContextCompat.getColor(context, backdropColorRes));

        thirdMasterLayer = applyMask(
                thirdMasterLayer,
                1,
                50, 80);

        thirdMasterLayer = isSecondLayerCompress
                ? applyMask(
                thirdMasterLayer,
                0,
                50, 80)
                : applyMask(
                thirdMasterLayer,
                0,
                70, 100);

        thirdMasterLayer = compressBitmap(thirdMasterLayer, 0.8f);
        thirdMasterLayer = applyBlurring(thirdMasterLayer, 25, true);
        thirdMasterLayer = Bitmap.createScaledBitmap(thirdMasterLayer, source.getWidth(), source.getHeight(), false);
        thirdLayer = thirdMasterLayer;
        Timer.end("Third layer");

        // If any layer came back null the method returns null instead of a partial merge.
        if ((firstLayer != null) && (secondLayer != null) && (thirdLayer != null)) {
            result = mergeLayers(source, firstLayer, secondLayer, thirdLayer);
        }

        Timer.end("Multi-layer mask");
        return result;
    }

    @NonNull
    private Bitmap mergeLayers(Bitmap source, Bitmap firstLayer, Bitmap secondLayer, Bitmap thirdLayer) {
        Bitmap result;
        result = createBitmap(source.getWidth(), source.getHeight());
        Canvas canvas = new Canvas(result);

        if ((firstLayer != null) && !firstLayer.isRecycled()) {
            canvas.drawBitmap(firstLayer, 0, 0, null);
        }

        if ((secondLayer != null) && !secondLayer.isRecycled()) {
            canvas.drawBitmap(secondLayer, 0, 0, null);
        }

        if (context.getResources().getBoolean(R.bool.IS_LARGE) && (thirdLayer != null) && !thirdLayer.isRecycled()) {
            canvas.drawBitmap(thirdLayer, 0, 0, alphaPaint);
        }
        return result;
    }

    @WorkerThread
    @Override
    public Bitmap applyBlurring(Bitmap src, float radius) {

        Timer.start("Blurring");

        if (src == null || src.isRecycled()) {
            Timer.end("Blurring");
            return null;
        }

        if (renderScript == null || blurScript == null) {
            return src;
        }

        Bitmap source = src;

        if (source.getConfig() != defaultBitmapConfig) {
            source = source.copy(defaultBitmapConfig, true);
        }

        Bitmap result = createBitmap(source.getWidth(), source.getHeight());

        Allocation allocationIn = Allocation.createFromBitmap(renderScript, source);
        Allocation allocationOut = Allocation.createFromBitmap(renderScript, result);

        // blurScript is shared by every executor thread, so setting radius and input and running
        // it must happen as one unit, or another thread could swap the input between setInput and
        // forEach.
        synchronized (blurScript) {
            blurScript.setRadius(radius);
            blurScript.setInput(allocationIn);
            blurScript.forEach(allocationOut);
        }

        // Copies the blurred pixels into the bitmap, then frees the native allocations, which are
        // made anew on each call.
        allocationOut.copyTo(result);

        allocationIn.destroy();
        allocationOut.destroy();

        Timer.end("Blurring");

        return result;
    }

    @WorkerThread
    @Override
    public Bitmap applyBlurring(Bitmap src, float radius, boolean isSecondLayerCompress) {
        // The extra flag is ignored; this delegates to the two-argument blur.
        return applyBlurring(src, radius);
    }

    @Override
    public void applyBlurringAsync(ImageView view, Bitmap src) {
        applyBlurringAsync(view, src, 25);
    }

    @Override
    public void applyBlurringAsync(ImageView view, Bitmap bitmap, int radius) {
        // Bad input is dropped silently; radii above 25 are not clamped, the call just does
        // nothing, since 25 is the largest radius the blur intrinsic accepts.
        if (view == null || bitmap == null || bitmap.isRecycled() || radius > 25) {
            return;
        }
        // The blur runs on the pool, and the result is posted back through the view so
        // setImageBitmap runs on the view's UI thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap result = applyBlurring(bitmap, radius);
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(result);
                    }
                });
            }
        });
    }

    @Override
    public Bitmap applyBlurring(Bitmap bitmap) {
        return applyBlurring(bitmap, 25f);
    }

    @Deprecated
    @WorkerThread
    @Override
    public Bitmap applyMask(Bitmap src, @IntRange(from = MIN_PERCENT_VALUE, to = MAX_PERCENT_VALUE) int fromPercent, @IntRange(from = MIN_PERCENT_VALUE, to = MAX_PERCENT_VALUE) int toPercent) {
        Timer.start("Mask creation");

        if (src == null || src.isRecycled()) {
            Timer.end("Mask creation");
            return null;
        }

        // Unlike the orientation variant, this also rejects fromPercent greater than toPercent.
        if (fromPercent < MIN_PERCENT_VALUE || fromPercent > MAX_PERCENT_VALUE || toPercent < MIN_PERCENT_VALUE || toPercent > MAX_PERCENT_VALUE || fromPercent > toPercent) {
            throw new IllegalArgumentException("Incorrect percent value");
        }

        Bitmap result = src;

        if (src.getConfig() != defaultBitmapConfig) {
            result = src.copy(defaultBitmapConfig, true);
        }

        final int width = result.getWidth(),
                height = result.getHeight();

        // Example: height 1000, 60 to 100 percent gives startHeight 600 and endHeight 1000.
        final int startHeight = (fromPercent * height) / 100,
                endHeight = (toPercent * height) / 100;
        int[] bmpPixels = new int[width * height];

        result.getPixels(bmpPixels, 0, width, 0, 0, width, height);

        // The division is integer, so a 400-row zone gives a step of 1 and a 600-row zone a step
        // of 2; alpha then reaches 255 after 255 steps and stays there.
        int changePixelEvery = Math.max(Math.round((endHeight - startHeight) / 255), 1);
        int alpha = 0;

        // The loop stops above startHeight, so that row itself keeps its original alpha.
        for (int row = endHeight - 1; row > startHeight; row--) {

            int i = row * width;
            int end = i + width;

            while (i < end) {
                // Keeps RGB and replaces only the alpha byte.
                bmpPixels[i] &= 0x00ffffff;
                bmpPixels[i] |= (alpha << 24);
                i++;
            }

            // the gradient zone may span more than 255 rows, so alpha grows only every few rows
            if (row % changePixelEvery == 0 && alpha < 255) {
                alpha++;
            }
        }

        // make the rest of the bitmap fully transparent
        for (int row = endHeight; row < height; row++) {
            int i = row * width;
            int end = i + width;
            while (i < end) {
                bmpPixels[i] = 0;
                i++;
            }
        }

        // Marks the bitmap as having alpha so the new values are honoured when drawn, even if the
        // source was flagged opaque.
        result.setHasAlpha(true);
        result.setPixels(bmpPixels, 0, width, 0, 0, width, height);

        Timer.end("Mask creation");

        return result;
    }

    @WorkerThread
    @Override
    public Bitmap applyMask(Bitmap src, int orientation, @IntRange(from = MIN_PERCENT_VALUE, to = MAX_PERCENT_VALUE) int fromPercent, @IntRange(from = MIN_PERCENT_VALUE, to = MAX_PERCENT_VALUE) int toPercent) {

        // Without the processor the input is returned as is, so callers get an unmasked but
        // non-null layer.
        if (imageProcessor == null || renderScript == null) {
            return src;
        }

        Timer.start("Mask creation");

        if (src == null || src.isRecycled()) {
            Timer.end("Mask creation");
            return null;
        }

        if (fromPercent < MIN_PERCENT_VALUE || fromPercent > MAX_PERCENT_VALUE || toPercent < MIN_PERCENT_VALUE || toPercent > MAX_PERCENT_VALUE) {
            throw new IllegalArgumentException("Incorrect percent value");
        }

        Bitmap result = src;

        if (result.getConfig() != defaultBitmapConfig) {
            result = result.copy(defaultBitmapConfig, true);
        }

        Bitmap temp = createBitmap(result.getWidth(), result.getHeight());

        Allocation allocationIn = Allocation.createFromBitmap(renderScript, result);
        Allocation allocationOut = Allocation.createFromBitmap(renderScript, temp);

        // orientation: 0 = vertical, 1 = horizontal
        imageProcessor.initialize(result.getWidth(), result.getHeight(), fromPercent, toPercent, orientation == 0);

        Timer.start("Alpha conversion zone");
        // Any orientation other than 0 or 1 runs no kernel, so the new bitmap is returned as it
        // was created.
        if (orientation == 0) {
            imageProcessor.verticalMask(allocationIn, allocationOut);
        } else if (orientation == 1) {
            imageProcessor.horizontalMask(allocationIn, allocationOut);
        }

        allocationOut.copyTo(temp);

        allocationIn.destroy();
        allocationOut.destroy();

        return temp;
    }

    @WorkerThread
    public Bitmap compressBitmap(Bitmap src, @FloatRange(from = MIN_IMAGE_COMPRESS_RATIO, to = MAX_IMAGE_COMPRESS_RATIO) float ratio) {
        if (src == null || src.isRecycled()) {
            return null;
        }

        Timer.start("Image compressing");
        Timer.log(String.format(Locale.ENGLISH, "Source image : %dx%d", src.getWidth(), src.getHeight()));
        Bitmap result = Bitmap.createScaledBitmap(src, Math.round(src.getWidth() * ratio), Math.round(src.getHeight() * ratio), false);
        Timer.log(String.format(Locale.ENGLISH, "Compressed image : %dx%d", result.getWidth(), result.getHeight()));
        Timer.end("Image compressing");
        return result;
    }

    @Override
    public void execute(Runnable runnable) {
        // Shares the pool with applyBlurringAsync, so long tasks here delay async blurs.
        executor.execute(runnable);
    }

    @Override
    public Bitmap cropBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // Glide's centre crop, reusing pooled bitmaps for the output.
        return TransformationUtils.centerCrop(bitmapPool, bitmap, width, height);
    }

    @Override
    public Bitmap applyOverlay(Bitmap background) {
        if (background == null || background.isRecycled()) {
            return null;
        }
        Bitmap src = background;
        Bitmap result = createBitmap(src.getWidth(), src.getHeight());
        Canvas cnvs = new Canvas(result);
        cnvs.drawBitmap(src, new Matrix(), null);
        cnvs.drawColor(ContextCompat.getColor(context, overlayColorRes));
        return result;
    }

    @WorkerThread
    @Override
    public Bitmap getResizedBitmap(Context context, Bitmap src) {
        if (context == null || src == null || src.isRecycled()) {
            return null;
        }

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float ratio = (float) displayMetrics.widthPixels / (float) src.getWidth();

        if (ratio > MAX_IMAGE_COMPRESS_RATIO) {
            return src;
        }

        return compressBitmap(src, ratio);
    }

    /**
     * @return Returns {@code null} if drawable not found in {@code context}
     */
    @Override
    public Bitmap getBitmap(Context context, @DrawableRes int drawableResId) {

        Drawable drawable = AppCompatResources.getDrawable(context, drawableResId);
        if (drawable == null) {
            return null;
        }
        // Rasterises at the drawable's intrinsic size, with bounds set to fill the whole canvas.
        Bitmap bitmap = createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * @return Returns {@code null} if {@code drawable} is null
     */
    @Override
    public Bitmap getBitmap(Context context, Drawable drawable) {

        if (drawable == null) {
            return null;
        }

        // Same rasterising as the resource variant, for a drawable the caller already holds; the
        // context is not used.
        Bitmap bitmap = createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Asks Glide's pool for an exact size and config match and allocates a new bitmap when the
     * pool yields null.
     */
    public Bitmap createBitmap(int width, int height) {
        Bitmap result = bitmapPool.get(width, height, defaultBitmapConfig);
        if (result != null) {
            return result;
        }
        return Bitmap.createBitmap(width, height, defaultBitmapConfig);
    }

    @Override
    public Bitmap applyAutoResize(Bitmap src) {

        if (src == null || src.isRecycled()) {
            return null;
        }

        Bitmap result;
        boolean isLarge = HorizonConfig.getInstance().isLarge();
        // Screen size comes from the global context holder, not the context passed to the
        // constructor.
        int displayWidth = UiUtil.getDisplayWidth(ContextHolder.get()),
                displayHeight = UiUtil.getDisplayHeight(ContextHolder.get());
        float ratio = (float) src.getWidth() / (float) src.getHeight();

        if (!isLarge) {
            if (ratio >= 1) {
                result = UiUtil.getChangedBitmapToFourByThreeRatio(src);
                displayHeight = (displayWidth * 3) / 4;
            } else {
                displayHeight = Math.round(displayWidth / ratio);
                result = src;
            }
        } else {
            // Swaps so a portrait-held large device still gets a landscape 16:9 target.
            if (displayHeight > displayWidth) {
                int temp = displayWidth;
                displayWidth = displayHeight;
                displayHeight = temp;
            }
            displayHeight = 9 * displayWidth / 16;
            result = src;
        }
        return UiUtil.getResizedBitmap(result, displayWidth, displayHeight);
    }

    /**
     * Source-only int constants checked by lint; the three private helpers map each to a mask
     * orientation and percent pair.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MaskDirection.TOP_TO_BOTTOM, MaskDirection.BOTTOM_TO_TOP, MaskDirection.LEFT_TO_RIGHT, MaskDirection.RIGHT_TO_LEFT})
    public @interface MaskDirection {
        int TOP_TO_BOTTOM = 0;
        int BOTTOM_TO_TOP = 1;
        int LEFT_TO_RIGHT = 2;
        int RIGHT_TO_LEFT = 3;
    }

    @Override
    public String getAppServiceKey() {
        // A fixed key, the same for every instance.
        return "xcore:imagerenderer";
    }
}
