// Stands in for androidx.core's ResourcesCompat.FontCallback under the obfuscated name s1.g:
// B = onFontRetrieved, Z = onFontRetrievalFailed, V = callbackFailAsync.
package s1;

import android.graphics.Typeface;
import android.os.Handler;

import androidx.core.content.res.ResourcesCompat;

public abstract class g extends ResourcesCompat.FontCallback {
    public abstract void B(Typeface typeface);

    public abstract void Z(int reason);

    @Override
    public void onFontRetrieved(Typeface typeface) {
        B(typeface);
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        Z(reason);
    }

    public final void V(int reason, Handler handler) {
        callbackFailAsync(reason, handler);
    }
}
