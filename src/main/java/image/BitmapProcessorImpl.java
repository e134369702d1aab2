package image;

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

import app.playback.ViewUtils;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.FeatureSwitcher;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import t5.d_2;

import l5.c_2;

import mask.MaskScript;

import app.util.CommonExtensionsKt;

import timing.TimingUtils;

import app.crashlytics2.CrashReporter;

/**
 * Bitmap utils.
 */

public class BitmapProcessorImpl implements BitmapProcessor {
    /**
     * Pool
     */
    public final d_2 bitmapPool;

    /**
     * Pooled and produced bitmaps use 4 bytes per pixel; the RenderScript paths first copy inputs
     * of any other config to this one.
     */
    public static final Bitmap.Config defaultConfig = Bitmap.Config.ARGB_8888;
    public Paint paint;
    public Executor executor;
    public Context context;

    public BitmapProcessorImpl(Context context) {
        this.paint = new Paint();
        // Alpha 200 of 255; used only when drawing the darkness layer in compositeLayers.
        this.paint.setAlpha(200);
        // At least four threads: 2 cores give 4, 8 cores give 8.
        this.executor = Executors.newFixedThreadPool(
                Math.max(Runtime.getRuntime().availableProcessors(), 4));
        this.context = context;
        bitmapPool = c_2.I(context).L;
    }

    /**
     * Apply blurring (r=25).
     *
     * @param source source image to be blurred
     * @return blurred bitmap
     */
    @Override
    public Bitmap blur(Bitmap source) {
        // 25 is the largest radius ScriptIntrinsicBlur accepts.
        return blurBitmap(source, 25f);
    }

    /**
     * Apply specified color to a bitmap
     *
     * @param source source image to apply color overlay
     * @param color  color value
     * @return new bitmap
     */
    @Override
    public Bitmap applyColorOverlay(Bitmap source, int color) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        Bitmap dest = obtainBitmap(source.getWidth(), source.getHeight());
        Canvas canvas = new Canvas(dest);
        Matrix matrix = new Matrix();
        canvas.drawBitmap(source, matrix, null);
        // drawColor blends over the copied pixels, so a translucent color tints the image and an
        // opaque one hides it.
        canvas.drawColor(color);
        return dest;
    }

    /**
     * Obtain reusable bitmap from pool if present
     *
     * @param width  width of requested bitmap
     * @param height height of requested bitmap
     * @return pooled bitmap if present, otherwise a newly created one
     */
    @Override
    public Bitmap obtainBitmap(int width, int height) {
        // Falls back to a fresh allocation when the pool has nothing matching; the caller owns the
        // result either way.
        Bitmap bitmap = bitmapPool.S(width, height, defaultConfig);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, defaultConfig);
        }
        return bitmap;
    }

    /**
     * Fit image into given bounds preserving aspect ratio and following
     * "center crop" principles then align crop zone using horizontal / vertical alignment coefficient
     *
     * @param bitmap original bitmap
     * @param x      horizontal alignment: 0.5 means image will be "centered".
     *               0.0 will left-align image so right side will be cropped
     *               and 1.0 will right-align it so left side will be cropped.
     * @param y      vertical alignment. Similar to horizontal alignment: 0.5 means image will be vertically centered,
     *               0.0 will top-align the image so bottom side will be cropped,
     *               1.0 will bottom-align the image so top side will be cropped
     * @return bitmap
     */
    @Override
    public Bitmap fitBitmap(Bitmap bitmap, float x, float y, int width, int height) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // The same instance is returned when no resize is needed, so callers must not recycle the
        // source as if the result were a copy.
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }

        Matrix transformMatrix = new Matrix();

        float dx = 0f, dy = 0f;
        float scale;
        // Compares aspect ratios by cross-multiplying, so no division is needed. Example:
        // 1920x1080 into 400x400 gives 768000 > 432000. Then scale = 400/1080 ≈ 0.370, scaled
        // width ≈ 711, and with x = 0.5, dx ≈ -155.6 centres the crop.
        if (bitmap.getWidth() * height > width * bitmap.getHeight()) {
            // fit height, align horizontally
            scale = (float) height / (float) bitmap.getHeight();
            // The scaled width is at least the target here, so dx ≤ 0 and x in [0,1] slides the
            // crop window.
            dx = (width - bitmap.getWidth() * scale) * x;
        } else {
            // fit width, align vertically
            scale = (float) width / (float) bitmap.getWidth();
            dy = (height - bitmap.getHeight() * scale) * y;
        }

        transformMatrix.setScale(scale, scale);
        // apply alignment offset
        // add half a pixel for round to nearest behavior
        transformMatrix.postTranslate(Math.round(dx), Math.round(dy));
        // getConfig() can return null; fall back to ARGB_8888.
        Bitmap result = Bitmap.createBitmap(width, height, bitmap.getConfig() == null ? defaultConfig : bitmap.getConfig());
        result.setHasAlpha(bitmap.hasAlpha());
        Canvas canvas = new Canvas(result);
        // Bitmap filtering smooths the scaled pixels instead of sampling the nearest one.
        canvas.drawBitmap(bitmap, transformMatrix, new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /**
     * Collapses directions 0 and 1 to 0, and 2 and 3 to 1, the mode values applyMask handles;
     * anything else throws.
     */
    public final int getOrientation(int direction) {
        switch (direction) {
            case 0:
            case 1:
                return 0;
            case 2:
            case 3:
                return 1;
            default: {
                throw new IllegalArgumentException("Wrong direction value " + direction);
            }
        }
    }

    /**
     * Directions 1 and 3 start at 60%, 0 and 2 at 40%. Paired with getMaskEnd, direction 1 gives a
     * 60 to 100 mask.
     */
    public final int getMaskStart(int direction) {
        switch (direction) {
            case 3:
            case 1:
                return 60;
            case 2:
                return 40;
            case 0:
                return 40;
            default: {
                throw new IllegalArgumentException(String.format("Incorrect direction value: %1$s", direction));
            }
        }
    }

    /**
     * Directions 0 and 2 end at 0%, 1 and 3 at 100%.
     */
    public final int getMaskEnd(int direction) {
        switch (direction) {
            case 0:
                return 0;
            case 2:
                return 0;
            case 1:
                return 100;
            case 3:
                return 100;
            default: {
                throw new IllegalArgumentException(String.format("Incorrect direction value: %1$s", direction));
            }
        }
    }

    /**
     * Blurs at one fifth size, so radius 25 spreads over about 125 source pixels while the kernel
     * touches 1/25 of the pixels. Example: 1000x500 becomes 200x100, is blurred, then goes back to
     * 1000x500 unfiltered. Needs a non-null, non-recycled source because its size is read
     * directly.
     */
    public final Bitmap createBlurredBackdrop(Bitmap source) {
        Bitmap scaled = scaleBitmap(source, .2f);
        scaled = blurBitmap(scaled, 25f);
        scaled = Bitmap.createScaledBitmap(scaled, source.getWidth(), source.getHeight(), false);
        return scaled;
    }

    /**
     * Apply a mask to an image using a RenderScript kernel.
     *
     * @param source    source image
     * @param direction mask mode: 0 or 1
     * @param startPos  start position (%)
     * @param endPos    end position (%)
     * @return masked image, the source if RenderScript is not available, or null if the source is missing or recycled
     */
    @Override
    public Bitmap applyMask(final Bitmap source, int direction, int startPos, int endPos) {
        // When RenderScript cannot start, the failure is reported and the input comes back
        // unmasked; the null and range checks run only after that.
        Bitmap bitmap = source;
        TimingUtils.markStart("applyMask.init");
        RenderScript rs = null;
        MaskScript script = null;
        try {
            rs = RenderScript.create(context);
            script = new MaskScript(rs);
        } catch (Exception e) {
            CrashReporter.recordException(new IllegalStateException(e));
        }
        TimingUtils.elapsedSince("applyMask.init");
        if (script != null && rs != null) {
            TimingUtils.markStart("Mask creation");
            if (bitmap == null || bitmap.isRecycled()) {
                TimingUtils.elapsedSince("Mask creation");
                return null;
            }
            // Percentages outside 0..100 throw rather than clamp.
            if (startPos < 0 || startPos > 100 || endPos < 0 || endPos > 100) {
                throw new IllegalArgumentException("Incorrect percent value");
            }

            if (bitmap.getConfig() != defaultConfig) {
                // The copy leaves the caller's bitmap untouched; the input allocation needs
                // ARGB_8888.
                bitmap = bitmap.copy(defaultConfig, true);
            }

            Bitmap output = obtainBitmap(bitmap.getWidth(), bitmap.getHeight());
            Allocation texture_from = Allocation.createFromBitmap(rs, bitmap);
            Allocation texture_to = Allocation.createFromBitmap(rs, output);

            // Only 0 (vertical) and 1 (horizontal) run a kernel.
            boolean vertical = direction == 0;
            script.setup(bitmap.getWidth(), bitmap.getHeight(), startPos, endPos, vertical);

            TimingUtils.markStart("Alpha conversion zone");
            if (direction == 0) {
                script.applyVertical(texture_from, texture_to);
            } else if (direction == 1) {
                script.applyHorizontal(texture_from, texture_to);
            }
            // Results reach the bitmap only through copyTo. Every allocation, the script and the
            // context are destroyed on each call, so nothing is shared between calls.
            texture_to.copyTo(output);
            texture_from.destroy();
            texture_to.destroy();
            script.destroy();
            rs.destroy();
            return output;
        }
        return source;
    }

    /**
     * Compress bitmap to save memory
     *
     * @param source image to be compressed
     * @return scaled bitmap
     */
    @Override
    public Bitmap scaleBitmap(final Bitmap source, float scale) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        TimingUtils.markStart("Image compressing");
        String.format(Locale.ENGLISH, "Source image : %dx%d", source.getWidth(), source.getHeight());
        // Sides are rounded: 1000x563 at 0.2 gives 200x113. A scale that rounds a side to 0 makes
        // createScaledBitmap throw.
        Bitmap result = Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * scale), Math.round(source.getHeight() * scale), false);
        String.format(Locale.ENGLISH, "Compressed image : %dx%d", result.getWidth(), result.getHeight());
        TimingUtils.elapsedSince("Image compressing");
        return result;
    }

    @Override
    public Bitmap applyGradient(final Bitmap src) {
        if (src == null || src.isRecycled()) {
            return null;
        }

        // Direction 1 yields orientation 0 with a 60 to 100 mask, for both the masked layer and
        // the final pass.
        int direction = 1;
        Bitmap background = src;
        if (src.getConfig() != defaultConfig) {
            background = src.copy(defaultConfig, true);
        }

        Bitmap blurred = createBlurredBackdrop(background);
        Bitmap direction1 = createMask(false, background, direction);
        // The blurred backdrop goes first and the masked copy on top; then the whole composite is
        // masked again.
        Bitmap directionResult = compositeLayers(background, blurred, direction1, null);
        return applyMask(directionResult, getOrientation(direction), getMaskStart(direction), getMaskEnd(direction));
    }

    @Override
    public Bitmap applyColorMask(final Bitmap source, int color) {
        // No null check here; source must be non-null and not recycled.
        Bitmap source2 = Bitmap.createScaledBitmap(source, source.getWidth(), source.getHeight(), false);
        source2 = createBlurredBackdrop(source2);
        Bitmap colorOverlay = applyColorOverlay(source2, color);
        // Vertical mode, 0 to 70%.
        source2 = applyMask(colorOverlay, 0, 0, 70);

        return source2;
    }

    @Override
    public void setBlurredAsync(final ImageView imageView, final Bitmap bitmap) {
        // A null view or an unusable bitmap is ignored without error.
        if (imageView != null && bitmap != null && !bitmap.isRecycled()) {
            executor.execute(new ImageUpdateTask(this, bitmap, 25, imageView));
        }
    }

    /**
     * Returns null for a null or recycled input, and the input itself when RenderScript is
     * unavailable. Radius must be in (0, 25].
     */
    public Bitmap blurBitmap(Bitmap bitmap, float radius) {
        TimingUtils.markStart("Blurring");
        if (bitmap == null || bitmap.isRecycled()) {
            TimingUtils.elapsedSince("Blurring");
            return null;
        }

        TimingUtils.markStart("applyBlurring.init");
        RenderScript rs = null;
        ScriptIntrinsicBlur script = null;
        try {
            rs = RenderScript.create(context);
            script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        } catch (Exception e) {
            CrashReporter.recordException(new IllegalStateException(e));
        }
        TimingUtils.elapsedSince("applyBlurring.init");
        if (script == null || rs == null) {
            return bitmap;
        }

        if (bitmap.getConfig() != defaultConfig) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        Bitmap output = obtainBitmap(bitmap.getWidth(), bitmap.getHeight());
        Allocation texture_from = Allocation.createFromBitmap(rs, bitmap);
        Allocation texture_to = Allocation.createFromBitmap(rs, output);
        script.setRadius(radius);
        script.setInput(texture_from);
        script.forEach(texture_to);
        texture_to.copyTo(output);
        texture_from.destroy();
        texture_to.destroy();
        script.destroy();
        rs.destroy();

        TimingUtils.elapsedSince("Blurring");
        return output;
    }

    /**
     * Composite a blurred copy, a masked copy and (unless the backdrop gradient is created by layout)
     * a darkened layer of the source, then mask the result.
     *
     * @param source   source image
     * @param position scale the source down to the screen width first
     * @param colored  skip the masked copy layer
     */
    @Override
    public Bitmap applyMultiLayerMask(final Bitmap source, boolean position, boolean colored) {
        if (source == null || source.isRecycled()) {
            return null;
        }

        TimingUtils.markStart("Multi-layer mask");

        Bitmap background = source;
        if (position) {
            if (context != null && !source.isRecycled()) {
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

                // Downscales only when the source is at least about 11% wider than the screen.
                // Example: a 1080 screen and a 1920x1080 source give ratio 0.5625, so the result
                // is 1080x608.
                final float ratio = (float) displayMetrics.widthPixels / source.getWidth();
                if (ratio <= .9f) {
                    background = scaleBitmap(background, ratio);
                }
            } else {
                background = null;
            }
        }

        if (background.getConfig() != defaultConfig) {
            background = background.copy(defaultConfig, true);
        }

        Bitmap blurred = createBlurredBackdrop(background);
        Bitmap direction1 = createMask(colored, background, 1);

        Bitmap directionResult = null;
        // The darkness layer is built only when the layout does not draw the gradient, and
        // compositeLayers draws it only in tablet mode.
        if (!FeatureSwitcher.isBackdropGradientCreatedByLayout()) {
            Bitmap bitmap = obtainBitmap(background.getWidth(), background.getHeight());
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(CommonExtensionsKt.getThemeColor(context, R.attr.colorDarkness));
            // Horizontal mode, 50 to 80%.
            directionResult = applyMask(bitmap, 1, 50, 80);
        }

        directionResult = compositeLayers(background, blurred, direction1, directionResult);

        directionResult = applyMask(directionResult, getOrientation(1), getMaskStart(1), getMaskEnd(1));
        TimingUtils.elapsedSince("Multi-layer mask");
        return directionResult;
    }

    /**
     * The output matches the background size, and null or recycled layers are skipped. Layers are
     * drawn in argument order, the last one with alpha 200.
     */
    public final Bitmap compositeLayers(Bitmap background, Bitmap blurred, Bitmap direction1, Bitmap directionResult) {
        Bitmap directionResult2 = obtainBitmap(background.getWidth(), background.getHeight());
        Canvas canvas = new Canvas(directionResult2);
        if (blurred != null && !blurred.isRecycled()) {
            canvas.drawBitmap(blurred, 0, 0, null);
        }
        if (direction1 != null && !direction1.isRecycled()) {
            canvas.drawBitmap(direction1, 0, 0, null);
        }
        if (context.getResources().getBoolean(R.bool.is_tablet_mode) && directionResult != null && !directionResult.isRecycled()) {
            canvas.drawBitmap(directionResult, 0, 0, paint);
        }
        return directionResult2;
    }

    /**
     * colored yields null, which compositeLayers skips.
     */
    public final Bitmap createMask(boolean colored, Bitmap source, int sourceInt) {
        Bitmap directionResult;
        directionResult = colored ? null : applyMask(source, getOrientation(sourceInt), getMaskStart(sourceInt), getMaskEnd(sourceInt));
        return directionResult;
    }

    /**
     * Converts a Drawable into a Bitmap.
     *
     * @param context  Context (not used).
     * @param drawable The Drawable to be converted to a Bitmap.
     * @return A Bitmap representing the Drawable.
     */
    @Override
    public Bitmap drawableToBitmap(Context context, Drawable drawable) {

        // Needs positive intrinsic sizes; drawables without one report -1.
        Bitmap bitmap = obtainBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        Canvas canvas = new Canvas(bitmap);
        // Stretches the drawable across the whole bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Crops and scales the provided {@code original} to a screen-based size: 4:3 (or the source ratio for
     * portrait images) on phones, 16:9 on tablets.
     *
     * @param original The Bitmap to be cropped.
     * @return A new Bitmap of the target size; null if the bitmap is missing or recycled.
     */
    @Override
    public Bitmap cropToAspectRatio(Bitmap original) {
        if (original == null || original.isRecycled()) {
            return null;
        }
        Bitmap result;

        boolean isNarrowLayout = !context.getResources()
                .getBoolean(R.bool.is_tablet_mode);
        int screenWidth = ViewUtils.getScreenWidth(context);
        int screenHeight = ViewUtils.getScreenHeight(context);
        float sourceRatio = (float)original.getWidth() / original.getHeight();
        int height;
        Bitmap source;
        if (isNarrowLayout) {
            if (sourceRatio >= 1) {
                source = original;
                if (source != null && !source.isRecycled()) {
                    int width = source.getWidth();
                    int cropHeight = source.getHeight();
                    if (width * 3 > cropHeight * 4) {
                        // Landscape: center-crop to 4:3. Example: 1920x1080 becomes 1440x1080,
                        // starting at x=240.
                        int newWidth = cropHeight * 4 / 3;

                        source = Bitmap.createBitmap(source, (width - newWidth) / 2, 0, newWidth, cropHeight);
                    } else {
                        // Sources no wider than 4:3 reach here. Example: 1000x1000 becomes 1000x750,
                        // starting at y=125.
                        int newHeight = width * 3 / 4;

                        source = Bitmap.createBitmap(source, 0, (cropHeight - newHeight) / 2, width, newHeight);
                    }
                } else {
                    source = null;
                }

                // Target height is 3/4 of the screen width: 1080 gives 810.
                height = screenWidth * 3 / 4;
            } else {
                source = original;
                // Portrait keeps its own ratio. Example: a 1080 screen and a 600x900 source give a
                // height of 1620.
                height = Math.round(screenWidth / sourceRatio);
            }
        } else {
            source = original;
            // Tablets use the longer screen side as the width, at 16:9: 2560 gives 1440.
            screenWidth = Math.max(screenWidth, screenHeight);
            height = (screenWidth * 9) / 16;
        }

        if (source == null || source.isRecycled()) {
            result = null;
        } else {
            result = Bitmap.createBitmap(screenWidth, height, Bitmap.Config.ARGB_8888);
            // X and Y scale independently, so the source is stretched to fill the target exactly.
            float scaleXValue = screenWidth / (float) source.getWidth();
            float scaleYValue = height / (float) source.getHeight();

            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(scaleXValue, scaleYValue, 0, 0);

            Canvas canvas = new Canvas(result);
            canvas.setMatrix(scaleMatrix);
            canvas.drawBitmap(source, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        }

        return result;
    }
}
