package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Bitmap manipulation
 */

public interface BitmapProcessor {
    /**
     * Apply blurring (r=25).
     *
     * @param source source image to be blurred
     * @return blurred bitmap
     */
    Bitmap blur(Bitmap source);

    /**
     * Apply specified color to a bitmap
     *
     * @param source source image to apply color overlay
     * @param color  color value
     * @return new bitmap
     */
    Bitmap applyColorOverlay(Bitmap source, int color);

    /**
     * Obtain reusable bitmap from pool if present
     *
     * @param width  width of a requested bitmap
     * @param height height of a requested bitmap
     * @return pooled bitmap if present, otherwise a newly created one
     */
    Bitmap obtainBitmap(int width, int height);

    /**
     * Fit image into given bounds preserving aspect ratio and following
     * "center crop" principles then align crop zone using horizontal / vertical alignment coefficient
     *
     * @param source  source bitmap
     * @param x       horizontal alignment: 0.5 means image will be "centered".
     *                0.0 will left-align image so right side will be cropped
     *                and 1.0 will right-align it so left side will be cropped.
     * @param y       vertical alignment. Similar to horizontal alignment: 0.5 means image will be vertically centered,
     *                0.0 will top-align the image so bottom side will be cropped,
     *                1.0 will bottom-align the image so top side will be cropped
     * @param width   width of target bitmap
     * @param height  height of target bitmap
     * @return fitted bitmap, the source itself if it already has the target size, or null if the source is missing
     * or recycled
     */
    Bitmap fitBitmap(Bitmap source, float x, float y, int width, int height);

    /**
     * Apply a mask to an image using a RenderScript kernel.
     *
     * @param source    source image
     * @param direction mask mode: 0 or 1
     * @param startPos  start position (%)
     * @param endPos    end position (%)
     * @return masked image, the source if RenderScript is not available, or null if the source is missing or recycled
     */
    Bitmap applyMask(Bitmap source, int direction, int startPos, int endPos);

    /**
     * Compress (simply scale down) ready bitmap to save memory
     *
     * @param source image to be compressed
     * @param scale  scale factor
     * @return compressed image
     */
    Bitmap scaleBitmap(Bitmap source, float scale);

    /**
     * Composite a blurred copy and a masked copy of the source, then mask the result.
     */
    Bitmap applyGradient(Bitmap source);

    /**
     * Blur the source, overlay the color and mask the result.
     */
    Bitmap applyColorMask(Bitmap source, int color);

    /**
     * Composite a blurred copy, a masked copy and (unless the backdrop gradient is created by layout)
     * a darkened layer of the source, then mask the result.
     *
     * @param source   source image
     * @param position scale the source down to the screen width first
     * @param colored  skip the masked copy layer
     */
    Bitmap applyMultiLayerMask(Bitmap source, boolean position, boolean colored);

    /**
     * Blur the bitmap on a background thread and set the result on the image view.
     */
    void setBlurredAsync(ImageView imageView, Bitmap bitmap);

    /**
     * Converts a Drawable into a Bitmap.
     *
     * @param context  Context (not used).
     * @param drawable The Drawable to be converted to a Bitmap.
     * @return A Bitmap representing the Drawable.
     */
    Bitmap drawableToBitmap(Context context, Drawable drawable);

    /**
     * Crops and scales the provided {@code bitmap} to a screen-based size: 4:3 (or the source ratio for
     * portrait images) on phones, 16:9 on tablets.
     *
     * @param bitmap The Bitmap to be cropped.
     * @return A new Bitmap of the target size; null if the bitmap is missing or recycled.
     */
    Bitmap cropToAspectRatio(Bitmap bitmap);
}
