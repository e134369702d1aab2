// androidx core's ContextCompat under the short name the app's cast dialog uses; F is getColor.
package c;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class q0 {
    public static int F(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
