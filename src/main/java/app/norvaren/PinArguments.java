/*
 * Immutable argument bundle for the PIN screen, with a constructor whose last int is a bit mask
 * that swaps chosen parameters for defaults. Each bit stands for one field, in declaration order.
 * The no-argument constructor sets every bit, so every field takes its default. Value equality,
 * hashing and the text form all cover the same six fields in the same order.
 */
package app.norvaren;

import kotlin.jvm.internal.Intrinsics;
import app.playback3.ParentalRating;
import app.util.text.StringHelper;

import java.util.List;

public final class PinArguments {
    public final PinType pinType;
    public final ParentalRating parentalRatingDescription;
    public final Integer pinSource;
    public final Boolean isOffline;
    public final List<Integer> preEnteredPin;
    public final boolean isNeedAccessibilityFocus;

    /**
     * Bits of i: 1 gives pinType PARENTAL, 2 a null rating, 4 pinSource 1, 8 isOffline FALSE, 16 a
     * null list, 32 focus false; a cleared bit keeps the passed value. Example: mask 32 keeps the
     * first five arguments and forces isNeedAccessibilityFocus to false.
     */
    public PinArguments(PinType pinType, ParentalRating parentalRatingDescription, Integer pinSource, Boolean isOffline, List preEnteredPin, boolean isNeedAccessibilityFocus, int i) {
        pinType = (i & 1) != 0 ? PinType.PARENTAL : pinType;
        parentalRatingDescription = ((i & 2) != 0) ? null : parentalRatingDescription;
        pinSource = (i & 4) != 0 ? Integer.valueOf(1) : pinSource;
        isOffline = (i & 8) != 0 ? Boolean.FALSE : isOffline;
        preEnteredPin = ((i & 16) != 0) ? null : preEnteredPin;
        isNeedAccessibilityFocus = (i & 32) != 0 ? false : isNeedAccessibilityFocus;
        this.pinType = pinType;
        this.parentalRatingDescription = parentalRatingDescription;
        this.pinSource = pinSource;
        this.isOffline = isOffline;
        this.preEnteredPin = preEnteredPin;
        this.isNeedAccessibilityFocus = isNeedAccessibilityFocus;
    }

    public PinArguments() {
        // 63 is 0b111111, so all six passed arguments are ignored and the defaults PARENTAL, null,
        // 1, FALSE, null and false apply.
        this(null, null, null, null, null, false, 63);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PinArguments)) {
            return false;
        }
        PinArguments pinArguments = (PinArguments) obj;
        // Enum constants are singletons, so identity comparison is enough here.
        if (this.pinType != pinArguments.pinType) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the first
        // value.
        if (!Intrinsics.areEqual(this.parentalRatingDescription, pinArguments.parentalRatingDescription)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pinSource, pinArguments.pinSource)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isOffline, pinArguments.isOffline)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.preEnteredPin, pinArguments.preEnteredPin)) {
            return false;
        }
        return this.isNeedAccessibilityFocus == pinArguments.isNeedAccessibilityFocus;
    }

    @Override
    public int hashCode() {
        PinType pinType = this.pinType;
        // Standard 31-multiplier chain in which each null field adds 0 before the next multiply.
        int hashCode = (pinType == null ? 0 : pinType.hashCode()) * 31;
        ParentalRating parentalRatingDescription = this.parentalRatingDescription;
        int hashCode2 = (hashCode + (parentalRatingDescription == null ? 0 : parentalRatingDescription.hashCode())) * 31;
        Integer num = this.pinSource;
        int hashCode3 = (hashCode2 + (num == null ? 0 : num.hashCode())) * 31;
        Boolean bool = this.isOffline;
        int hashCode4 = (hashCode3 + (bool == null ? 0 : bool.hashCode())) * 31;
        List<Integer> list = this.preEnteredPin;
        int hashCode5 = (hashCode4 + (list != null ? list.hashCode() : 0)) * 31;
        boolean z = this.isNeedAccessibilityFocus;
        // The last field adds 1 or 0 without a trailing multiply.
        return hashCode5 + (z ? 1 : z ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("PinArguments(pinType=");
        builder.append(this.pinType);
        builder.append(", parentalRatingDescription=");
        builder.append(this.parentalRatingDescription);
        builder.append(", pinSource=");
        builder.append(this.pinSource);
        builder.append(", isOffline=");
        builder.append(this.isOffline);
        builder.append(", preEnteredPin=");
        builder.append(this.preEnteredPin);
        builder.append(", isNeedAccessibilityFocus=");
        // Appends the boolean and then the closing ')' character.
        return StringHelper.appendBooleanChar(builder, this.isNeedAccessibilityFocus, ')');
    }
}
