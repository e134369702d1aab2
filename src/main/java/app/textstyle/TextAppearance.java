/*
 * Holds text styling read once from a style resource and applies it to a TextPaint.
 * resolveTypeface fills cachedTypeface with an immediate fallback taken from the family name or
 * the typeface index. fetchFont may later replace that fallback with a loaded font resource and
 * reports the result through a FontCallback. updateDrawState chains them: the fallback goes on the
 * paint now, the loaded font goes on when it arrives, then color and shadow are set.
 */
package app.textstyle;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import s1.h;
import com.google.android.material.R;
import com.google.android.material.resources.MaterialResources;
import androidx.core.content.res.ResourcesCompat;

public class TextAppearance {
    public final float textSize;
    public final ColorStateList textColor;
    public final int textStyle;
    public final int typefaceIndex;
    public final int fontId;
    public final String fontFamily;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final ColorStateList shadowColor;
    public Typeface cachedTypeface;
    /**
     * Set on every exit path of a fetch, success or failure, so later fetchFont calls answer at
     * once with cachedTypeface and fromMemoryCache true.
     */
    public boolean fontResolved = false;

    public TextAppearance(Context context, int resId) {
        TypedArray array = context.obtainStyledAttributes(resId, R.styleable.TextAppearance);
        this.textSize = array.getDimension(0, 0);
        this.textColor = MaterialResources.getColorStateList(context, array, 3);
        MaterialResources.getColorStateList(context, array, 4);
        MaterialResources.getColorStateList(context, array, 5);
        this.textStyle = array.getInt(2, 0);
        this.typefaceIndex = array.getInt(1, 1);
        // Prefers the attribute at index 12 and falls back to index 10 when it is absent; the same
        // index yields both the font resource id and the family string.
        int mask = array.hasValue(12) ? 12 : 10;
        this.fontId = array.getResourceId(mask, 0);
        this.fontFamily = array.getString(mask);
        array.getBoolean(14, false);
        this.shadowColor = MaterialResources.getColorStateList(context, array, 6);
        this.shadowDx = array.getFloat(7, 0.0f);
        this.shadowDy = array.getFloat(8, 0.0f);
        this.shadowRadius = array.getFloat(9, 0.0f);
        array.recycle();
    }

    public void applyToPaint(TextPaint tp, Typeface typeface) {
        tp.setTypeface(typeface);
        // Only the styles that the typeface lacks are faked. Example: textStyle 3 (bold and
        // italic) on a typeface whose style is 1 leaves flags 2, giving a skew of -0.25 and no
        // fake bold.
        int styleFlags = this.textStyle & (~typeface.getStyle());
        tp.setFakeBoldText((styleFlags & 1) != 0);
        tp.setTextSkewX((styleFlags & 2) != 0 ? -0.25f : 0.0f);
        tp.setTextSize(this.textSize);
    }

    public void fetchFont(final Context context, final FontCallback callback) {
        resolveTypeface();
        if (this.fontId == 0) {
            this.fontResolved = true;
        }
        if (this.fontResolved) {
            callback.onFontRetrieved(this.cachedTypeface, true);
            return;
        }
        try {
            ResourcesCompat.FontCallback requestCb = new ResourcesCompat.FontCallback() {
                @Override
                public void onFontRetrieved(Typeface typeface) {
                    cachedTypeface = Typeface.create(typeface, textStyle);
                    fontResolved = true;
                    callback.onFontRetrieved(cachedTypeface, false);
                }

                @Override
                public void onFontRetrievalFailed(int reason) {
                    fontResolved = true;
                    callback.onFontRetrievalFailed(reason);
                }
            };
            // A restricted context is not asked for the resource; failure code -4 is delivered
            // through the callback's asynchronous path instead.
            if (context.isRestricted()) {
                requestCb.callbackFailAsync(-4, null);
            } else {
                h.C(context, this.fontId, new TypedValue(), 0, requestCb, null, false);
            }
        } catch (Resources.NotFoundException e) {
            this.fontResolved = true;
            callback.onFontRetrievalFailed(1);
        } catch (Exception e) {
            this.fontResolved = true;
            callback.onFontRetrievalFailed(-3);
        }
    }

    public final void resolveTypeface() {
        if (this.cachedTypeface == null && this.fontFamily != null) {
            this.cachedTypeface = Typeface.create(this.fontFamily, this.textStyle);
        }
        if (this.cachedTypeface == null) {
            // Reached when no family name gave a typeface. Index 1, the constructor default, picks
            // sans-serif, and any value outside 1 to 3 gets Typeface.DEFAULT.
            switch (this.typefaceIndex) {
                case 1: // sans
                    this.cachedTypeface = Typeface.SANS_SERIF;
                    break;
                case 2: // serif
                    this.cachedTypeface = Typeface.SERIF;
                    break;
                case 3: // monospace
                    this.cachedTypeface = Typeface.MONOSPACE;
                    break;
                default:
                    this.cachedTypeface = Typeface.DEFAULT;
                    break;
            }
            this.cachedTypeface = Typeface.create(this.cachedTypeface, this.textStyle);
        }
    }

    public void updateDrawState(Context context, TextPaint tp, FontCallback callback) {
        resolveTypeface();
        // The fallback goes on the paint now so text can draw before any font arrives. If the font
        // is already resolved, PaintApplyingCallback runs synchronously inside fetchFont, before
        // the color and shadow below are set.
        applyToPaint(tp, this.cachedTypeface);
        fetchFont(context, new PaintApplyingCallback(this, tp, callback));

        int color = Color.BLACK;
        if (this.textColor != null) {
            color = this.textColor.getColorForState(tp.drawableState, this.textColor.getDefaultColor());
        }
        tp.setColor(color);

        int shadow = 0;
        if (this.shadowColor != null) {
            shadow = this.shadowColor.getColorForState(tp.drawableState, this.shadowColor.getDefaultColor());
        }
        tp.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, shadow);
    }
}
