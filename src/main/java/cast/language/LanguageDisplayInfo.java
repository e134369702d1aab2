/*
 * An immutable value pairing a count with a display number, compared and hashed by both ints.
 */
package cast.language;

import app.util.text.StringHelper;

public final class LanguageDisplayInfo {
    public final int count;
    public final int displayNumber;

    public LanguageDisplayInfo(int count, int displayNumber) {
        this.count = count;
        this.displayNumber = displayNumber;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof LanguageDisplayInfo)) {
            return false;
        }

        LanguageDisplayInfo languageInfo = (LanguageDisplayInfo) object;
        if (this.count != languageInfo.count) {
            return false;
        }
        if (this.displayNumber != languageInfo.displayNumber) {
            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Example: count 3 and displayNumber 2 give 3 * 31 + 2 = 95, while swapping them gives 2 *
        // 31 + 3 = 65, so field order matters.
        return (this.count * 31) + this.displayNumber;
    }

    public String toString() {
        return StringHelper.appendIntChar(StringHelper.newBuilder("LanguageDisplayInfo(count=").append(this.count).append(", displayNumber="), this.displayNumber, ')');
    }
}
