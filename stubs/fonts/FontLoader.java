// Stands in for androidx ResourcesCompat's font lookup under the name app.ui2.TooltipDrawable uses (fonts.FontLoader):
// hands on to ResourcesCompat.getFont.
package fonts;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public final class FontLoader {

    private FontLoader() {
    }

    public static Typeface getFont(Context context, int fontResourceId) {
        return ResourcesCompat.getFont(context, fontResourceId);
    }
}
