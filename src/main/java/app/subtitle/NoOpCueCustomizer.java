/*
 * CueCustomizer that changes nothing: adjustRegion returns the same region object, and adjustText
 * leaves the spannable as it is.
 */
package app.subtitle;

import android.text.Spannable;

public final class NoOpCueCustomizer implements CueCustomizer {
    @Override
    public TtmlRegion adjustRegion(TtmlRegion region) {
        rf0.Intrinsics.C(region, "region");
        return region;
    }

    @Override
    public void adjustText(Spannable spannable) {
        rf0.Intrinsics.C(spannable, "spannable");
    }
}
