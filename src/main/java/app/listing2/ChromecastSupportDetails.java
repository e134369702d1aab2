/*
 * Immutable value type holding five Chromecast support flags for linear, replay, startover, ndvr
 * and VOD, with value equality over all five. The mask constructor and the no-argument constructor
 * follow the default-argument pattern: each set mask bit forces its field to false.
 */
package app.listing2;

import app.util.text.StringHelper;

public final class ChromecastSupportDetails
{
    public final boolean supportsLinear;
    public final boolean supportsReplay;
    public final boolean supportsStartover;
    public final boolean supportsNdvr;
    public final boolean supportsVod;

    public ChromecastSupportDetails(final boolean supportsLinear, final boolean supportsReplay, final boolean supportsStartover, final boolean supportsNdvr, final boolean supportsVod) {
        this.supportsLinear = supportsLinear;
        this.supportsReplay = supportsReplay;
        this.supportsStartover = supportsStartover;
        this.supportsNdvr = supportsNdvr;
        this.supportsVod = supportsVod;
    }

    // A set bit in the mask replaces the matching argument with its default value, false
    public ChromecastSupportDetails(final boolean supportsLinear, final boolean supportsReplay, final boolean supportsStartover, final boolean supportsNdvr, final boolean supportsVod, final int mask) {
        // Bits map in argument order: 1 linear, 2 replay, 4 startover, 8 ndvr, 0x10 VOD. For
        // example, mask 5 (bits 1 and 4) clears linear and startover and keeps the replay, ndvr
        // and VOD arguments.
        this.supportsLinear = (mask & 1) != 0 ? false : supportsLinear;
        this.supportsReplay = (mask & 2) != 0 ? false : supportsReplay;
        this.supportsStartover = (mask & 4) != 0 ? false : supportsStartover;
        this.supportsNdvr = (mask & 8) != 0 ? false : supportsNdvr;
        this.supportsVod = (mask & 0x10) != 0 ? false : supportsVod;
    }

    public ChromecastSupportDetails() {
        // Mask 31 sets all five bits, so every field becomes false whatever booleans are passed.
        this(false, false, false, false, false, 31);
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChromecastSupportDetails)) {
            return false;
        }
        final ChromecastSupportDetails chromecastSupportDetails = (ChromecastSupportDetails)o;
        // All five flags must match. Because equals and hashCode cover the same fields, instances
        // can serve as hash keys.
        return this.supportsLinear == chromecastSupportDetails.supportsLinear && this.supportsReplay == chromecastSupportDetails.supportsReplay && this.supportsStartover == chromecastSupportDetails.supportsStartover && this.supportsNdvr == chromecastSupportDetails.supportsNdvr && this.supportsVod == chromecastSupportDetails.supportsVod;
    }
    
    @Override
    public int hashCode() {
        // Each flag contributes 0 or 1 and the running value is multiplied by 31 before each later
        // flag is added. With all flags true the steps give 1, 32, 993, 30784 and finally 954305.
        int result = this.supportsLinear ? 1 : 0;
        result = result * 31 + (this.supportsReplay ? 1 : 0);
        result = result * 31 + (this.supportsStartover ? 1 : 0);
        result = result * 31 + (this.supportsNdvr ? 1 : 0);
        return result * 31 + (this.supportsVod ? 1 : 0);
    }
    
    @Override
    public String toString() {
        // The printed labels differ from the field names, and the class name in the text is
        // ChromeCastSupportsDetails. The VOD flag and ')' are appended last through
        // StringHelper.appendBooleanChar.
        final StringBuilder append = StringHelper.newBuilder("ChromeCastSupportsDetails(isChannelSupportedForLinear=").append(this.supportsLinear).append(", isChannelSupportedForReplay=").append(this.supportsReplay).append(", isChannelSupportedForStartover=").append(this.supportsStartover).append(", isChannelSupportedForNdvr=").append(this.supportsNdvr).append(", isProviderSupportedForVod=");
        return StringHelper.appendBooleanChar(append, this.supportsVod, ')');
    }
}
