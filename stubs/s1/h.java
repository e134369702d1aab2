// Stands in for androidx.core's ResourcesCompat under the obfuscated name s1.h: C loads a font resource
// and reports to the callback (the handler and layout-inflater flag of the library's loadFont are not
// taken by its public getFont).
package s1;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

public final class h {
    private h() {
    }

    public static Typeface C(Context context, int id, TypedValue value, int style, ResourcesCompat.FontCallback callback, Handler handler,
            boolean fromLayoutInflater) {
        return ResourcesCompat.getFont(context, id, value, style, callback);
    }
}
