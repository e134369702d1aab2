/*
 * URL span drawn like a standard link, but with the underline turned off.
 */
package app.playback;

import android.annotation.SuppressLint;
import android.text.TextPaint;
import android.text.style.URLSpan;

@SuppressLint("ParcelCreator")
public class NoUnderlineUrlSpan extends URLSpan {

    public NoUnderlineUrlSpan(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // This must follow the super call, because that call turns underlining on.
        ds.setUnderlineText(false);
    }
}
