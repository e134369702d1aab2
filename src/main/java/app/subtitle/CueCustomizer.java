/*
 * Hooks for changing a subtitle region and, in place, a cue's text.
 */
package app.subtitle;

import android.text.Spannable;

public interface CueCustomizer {
    public TtmlRegion adjustRegion(TtmlRegion region);

    public void adjustText(Spannable text);
}
