/*
 * Draws up to three characters of text centred inside a rounded, stroked outline whose size comes
 * from the text. The constructor converts fixed sp and dp sizes for the current display and builds
 * a stroke paint and a text paint in one colour. It then truncates the text and works out an
 * intrinsic width and height, each with a minimum. Every field is final, and draw reads them on
 * each call; setAlpha and setColorFilter act on the text paint.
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
import kotlin.text.StringsKt;

public final class AbbreviationDrawable extends Drawable {
	public final float cornerRadius;
	public final int height;
	public final Paint strokePaint;
	public final Paint textPaint;
	public final int width;
	public final float strokeWidth;
	public final String abbreviation;

	public AbbreviationDrawable(Context context, String abbreviationText) {
		// Passes colour 0 with mask 4, so the theme's colorGloom is always used here and the third
		// argument never matters.
		this(context, abbreviationText, 0, 4);
	}

	public AbbreviationDrawable(Context context, String abbreviationText, int i, int i2) {
		// Bit 4 of the mask selects the theme's default colour.
		if ((i2 & 4) != 0) {
			i = CommonExtensionsKt.getThemeColor(context, R.attr.colorGloom);
		}
		j.C(context, "context");
		j.C(abbreviationText, "abbreviationText");
		Resources resources = context.getResources();
		// Text size 20sp, vertical padding 4dp, horizontal padding 6dp, minimum width 44dp and
		// minimum height 32dp are converted to pixels for this display's density and font scale.
		float applyDimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20.0f, resources.getDisplayMetrics());
		float applyDimension2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, resources.getDisplayMetrics());
		float applyDimension3 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0f, resources.getDisplayMetrics());
		Typeface typeface = ResourcesCompat.getFont(context, R.font.interstate_pro_regular);
		// Stroke width is kept in a field because draw insets the outline by half of it.
		strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, resources.getDisplayMetrics());
		float applyDimension4 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44.0f, resources.getDisplayMetrics());
		float applyDimension5 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32.0f, resources.getDisplayMetrics());
		cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0f, resources.getDisplayMetrics());
		Paint paint = new Paint();
		paint.setColor(i);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		strokePaint = paint;
		Paint paint2 = new Paint();
		paint2.setColor(i);
		paint2.setAntiAlias(true);
		paint2.setStyle(Paint.Style.FILL);
		paint2.setTextAlign(Paint.Align.CENTER);
		paint2.setTypeface(typeface);
		paint2.setTextSize(applyDimension);
		textPaint = paint2;
		// Only the first three characters are kept, so "ABCD" becomes "ABC"; shorter text is kept
		// whole.
		abbreviation = StringsKt.take(abbreviationText, 3);
		// Width is the measured text plus 6dp on each side, raised to at least 44dp: at density 1,
		// a text 20px wide gives 32px, so the width becomes 44.
		float measureText = paint2.measureText(abbreviation, 0, abbreviation.length()) + applyDimension3 + applyDimension3;
		width = (int) ((measureText < applyDimension4 ? 1 : 0) != 0 ? applyDimension4 : measureText);
		// Height is the font's integer line spacing plus 4dp above and below, raised to at least
		// 32dp, then truncated to int.
		float fontMetricsHeight = paint2.getFontMetricsInt(null) + applyDimension2 + applyDimension2;
		if ((fontMetricsHeight < applyDimension5 ? 1 : 0) != 0) {
			fontMetricsHeight = applyDimension5;
		}
		height = (int) fontMetricsHeight;
	}

	@Override
	public final void draw(Canvas canvas) {
		j.C(canvas, "canvas");
		// Insetting by half the stroke width keeps the whole stroke inside the bounds; a 2dp
		// stroke at density 2 is 4px wide, so each edge moves in 2px.
		RectF rectF = new RectF(getBounds());
		float f = strokeWidth / 2;
		rectF.inset(f, f);
		canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, strokePaint);
		// Ascent is negative, so subtracting the mean of ascent and descent from the half height
		// puts the glyphs' vertical middle on the centre line; the position comes from the
		// intrinsic size, not from the bounds.
		float descent = textPaint.descent();
		canvas.drawText(abbreviation, width / 2.0f, height / 2.0f - (textPaint.ascent() + descent) / 2.0f, textPaint);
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
