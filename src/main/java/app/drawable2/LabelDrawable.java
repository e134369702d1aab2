/*
 * Draws the text of a string resource centred on a filled rounded rectangle. The five-argument
 * constructor swaps in theme colours for flagged bits and hands off to the four-argument one. That
 * constructor loads the string and fixes the paints and the intrinsic size once. draw fills the
 * bounds with the background and places the text from the intrinsic size.
 */
package app.drawable2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.R;

import app.kotlin.internal.j;

import androidx.core.content.res.ResourcesCompat;

public final class LabelDrawable extends Drawable {
	public final float cornerRadius;
	public final int height;
	public final CharSequence label;
	public final Paint backgroundPaint;
	public final Paint textPaint;
	public final int width;

	// Bits 4 and 8 of the mask select the theme's default text and background colours.
	public LabelDrawable(Context context, int labelRes, int textColor, int backgroundColor, int mask) {
		// Mask 12 sets both bits, so both passed colours are replaced: the text gets colorDarkness
		// and the background colorGloom.
		this(context, labelRes, (mask & 4) != 0 ? CommonExtensionsKt.getThemeColor(context, R.attr.colorDarkness) : textColor,
				(mask & 8) != 0 ? CommonExtensionsKt.getThemeColor(context, R.attr.colorGloom) : backgroundColor);
	}

	public LabelDrawable(Context context, int labelRes, int textColor, int backgroundColor) {
		j.C(context, "context");
		String string = context.getString(labelRes);
		j.B(string, "context.getString(labelRes)");
		label = string;
		Resources resources = context.getResources();
		// Text size is 12sp and horizontal padding 4dp, both converted for this display.
		float applyDimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0f, resources.getDisplayMetrics());
		float applyDimension2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, resources.getDisplayMetrics());
		Typeface typeface = ResourcesCompat.getFont(context, R.font.interstate_pro_light);
		// With COMPLEX_UNIT_PX the value comes back unchanged, so the corner radius is 2 pixels at
		// every density.
		cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 2.0f, resources.getDisplayMetrics());
		// Flag 1 is Paint.ANTI_ALIAS_FLAG, so the rounded background edges are smoothed.
		Paint paint = new Paint(1);
		paint.setColor(backgroundColor);
		backgroundPaint = paint;
		Paint paint2 = new Paint(1);
		paint2.setColor(textColor);
		paint2.setAntiAlias(true);
		paint2.setStyle(Paint.Style.FILL);
		paint2.setTextAlign(Paint.Align.CENTER);
		paint2.setTypeface(typeface);
		paint2.setTextSize(applyDimension);
		textPaint = paint2;
		// Width is the measured text plus 4dp on each side, with no minimum; the cast holds
		// because label is assigned a String above.
		width = (int) (paint2.measureText((String) label, 0, label.length()) + applyDimension2 + applyDimension2);
		// Height is the font's recommended integer line spacing, with no padding or minimum.
		height = paint2.getFontMetricsInt(null);
	}

	@Override
	public final void draw(Canvas canvas) {
		j.C(canvas, "canvas");
		// The background fills the full bounds with no inset, since there is no stroke to keep
		// inside.
		canvas.drawRoundRect(new RectF(getBounds()), cornerRadius, cornerRadius, backgroundPaint);
		float descent = textPaint.descent();
		canvas.drawText(label.toString(), width / 2.0f, height / 2.0f - (textPaint.ascent() + descent) / 2.0f, textPaint);
	}

	@Override
	public final int getIntrinsicHeight() {
		return height;
	}

	@Override
	public final int getIntrinsicWidth() {
		return width;
	}

	@Override
	public final int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public final void setAlpha(int i) {
		textPaint.setAlpha(i);
	}

	@Override
	public final void setColorFilter(ColorFilter colorFilter) {
		textPaint.setColorFilter(colorFilter);
	}
}
