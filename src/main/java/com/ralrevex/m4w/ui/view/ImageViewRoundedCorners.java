/*
 * An ImageView that rounds the corners of each bitmap passed to setImageBitmap. The radius comes
 * from the m4w_roundRadius dimension attribute, in pixels, and defaults to 0. setImageBitmap draws
 * the bitmap through a shader into a new bitmap of the same size and config, then hands that copy
 * to the base view.
 */
package com.ralrevex.m4w.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.ralrevex.m4w.ui.R;

public class ImageViewRoundedCorners extends AppCompatImageView {

    private static final String TAG = ImageViewRoundedCorners.class.getSimpleName();

    private int cornerRadius;

    public ImageViewRoundedCorners(Context context) {
        super(context);
        loadAttributes(context, null, 0);
    }

    public ImageViewRoundedCorners(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0);
    }

    public ImageViewRoundedCorners(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs, defStyleAttr);
    }

    private void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray cornerAttributes = context.obtainStyledAttributes(attrs, R.styleable.m4w_ImageViewRoundedCorners, defStyleAttr, 0);
        // Read as a pixel offset, so a fractional dimension is truncated; when the attribute is
        // missing the radius is 0, which gives square corners.
        cornerRadius = cornerAttributes.getDimensionPixelOffset(R.styleable.m4w_ImageViewRoundedCorners_m4w_roundRadius, 0);
        cornerAttributes.recycle();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // The new bitmap has the same size as the input, so the view's measurement does not
        // change. The input must not be null.
        Bitmap rounded = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
        Canvas canvas = new Canvas(rounded);

        Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.TRANSPARENT);
        // This pass fills the full area with a transparent color.
        canvas.drawRoundRect(new RectF(0, 0, bm.getWidth(), bm.getHeight()), cornerRadius, cornerRadius, backgroundPaint);

        Paint bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        // Sampling through a clamped shader paints the bitmap only inside the rounded rectangle
        // drawn next; pixels outside it stay as they are in the new bitmap.
        bitmapPaint.setShader(new BitmapShader(bm, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP));
        // The shape is inset by one pixel on each side; for a 100x80 bitmap it spans 1,1 to 99,79
        // with the set radius at each corner.
        canvas.drawRoundRect(new RectF(1, 1, bm.getWidth() -1, bm.getHeight() -1), cornerRadius, cornerRadius, bitmapPaint);

        super.setImageBitmap(rounded);
    }

    public int getRoundCornerRadius() {
        return cornerRadius;
    }
}
