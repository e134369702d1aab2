/*
 * Receives a Number, stores its int value in one field of the fragment's currentSnapshot by making
 * a copy, then refreshes the record button. Variant 0 fills the second argument of
 * copyWithDefaults and variant 1 the third. Each passes its own final int, 125 or 123, and null
 * for every other field.
 */
package unnamed;

import recordings.advanced.AdvancedEditStateSnapshot;
import recordings.advanced.AdvancedOptionsFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProgramStartTimeUpdater extends rf0.Lambda implements Function1 {

    public final int variant;
    public final Object owner;

    public ProgramStartTimeUpdater(int i, Object obj) {
        super(1);
        this.variant = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        Object obj2 = this.owner;
        switch (i) {
            case 0:
                // intValue narrows the value, so a Long or Double loses any part that does not fit
                // an int.
                int intValue = ((Number) obj).intValue();
                ((AdvancedOptionsFragment) obj2).currentSnapshot = ((AdvancedOptionsFragment) obj2).currentSnapshot != null ? AdvancedEditStateSnapshot.copyWithDefaults(((AdvancedOptionsFragment) obj2).currentSnapshot, null, Integer.valueOf(intValue), null, null, null, null, null, 125) : null;
                ((AdvancedOptionsFragment) obj2).updateRecordButtonState();
                break;
            case 1:
                int intValue2 = ((Number) obj).intValue();
                ((AdvancedOptionsFragment) obj2).currentSnapshot = ((AdvancedOptionsFragment) obj2).currentSnapshot != null ? AdvancedEditStateSnapshot.copyWithDefaults(((AdvancedOptionsFragment) obj2).currentSnapshot, null, null, Integer.valueOf(intValue2), null, null, null, null, 123) : null;
                ((AdvancedOptionsFragment) obj2).updateRecordButtonState();
                break;
            default:
                // Any variant other than 0 or 1 throws a NullPointerException.
                throw null;
        }
        return Unit.INSTANCE;
    }
}
