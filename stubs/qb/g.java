// Stands in for material's MaterialShapeDrawable under its obfuscated name (qb.g): n and m are its setStroke
// with a colour list and with a colour.
package qb;

import android.content.res.ColorStateList;

import com.google.android.material.shape.MaterialShapeDrawable;

public class g extends MaterialShapeDrawable {
    public void n(float strokeWidth, ColorStateList strokeColor) {
        setStroke(strokeWidth, strokeColor);
    }

    public void m(float strokeWidth, int strokeColor) {
        setStroke(strokeWidth, strokeColor);
    }
}
