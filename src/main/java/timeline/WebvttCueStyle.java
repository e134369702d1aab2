/*
 * A mutable style record for a cue, with several int flags and indexes starting at -1.
 * addIfMatches scores a selector match, and getFontStyle folds the bold and italic flags into one
 * bitmask, treating -1 as unset.
 */
package timeline;

import java.util.Collections;
import java.util.Set;

public final class WebvttCueStyle {
    public int backgroundFlag = -1;
    public boolean bold = false;
    public Set<String> classes = Collections.emptySet();
    public int colorFlag = -1;
    public int endIndex = -1;
    public int fontSizeUnit;
    public int fontSizeValue;
    public int fontStyleBold = -1;
    public int fontStyleItalic = -1;
    public String id = "";
    public boolean italic = false;
    public String parentId = null;
    public int startIndex = -1;
    public String text = "";
    public boolean underline = false;
    public String voice = "";

    public static int addIfMatches(int score, String selector, String value, int increment) {
        // An empty selector leaves the score unchanged, a match adds the increment, and a mismatch
        // returns -1, which sticks: addIfMatches(0, "b", "b", 2) is 2, then addIfMatches(2, "i",
        // "b", 4) is -1.
        return (selector.isEmpty() || score == -1) ? score : (selector.equals(value) ? score + increment : -1);
    }

    // bold sets bit 1, italic bit 2; -1 when neither flag is set
    public int getFontStyle() {
        int fontStyleBold = this.fontStyleBold;
        if (fontStyleBold == -1 && fontStyleItalic == -1) {
            return -1;
        }
        // Bold 1 with italic 1 gives 3; bold 0 with italic -1 gives 0, not -1, because only one
        // flag needs to be set.
        return (fontStyleBold == 1 ? 1 : 0) | (fontStyleItalic == 1 ? 2 : 0);
    }
}
