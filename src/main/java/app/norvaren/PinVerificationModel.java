/*
 * Immutable result type passed to PinFragment.PinListener.onPinResult, holding an action code, a
 * lock time and a ParentalRating. equals, hashCode and toString are all built from those three
 * fields.
 */
package app.norvaren;

import app.playback3.ParentalRating;

import kotlin.jvm.internal.Intrinsics;

public final class PinVerificationModel {
    public final int pinAction;
    public final long lockTime;
    public final ParentalRating norvaRenVerificationFragment;

    public PinVerificationModel(
        int pinAction,
        long lockTime,
        ParentalRating norvaRenVerificationFragment
    ) {
        this.pinAction = pinAction;
        this.lockTime = lockTime;
        this.norvaRenVerificationFragment = norvaRenVerificationFragment;
    }

    public PinVerificationModel(
        int pinAction,
        long lockTime,
        ParentalRating norvaRenVerificationFragment,
        int mask
    ) {
        // Bit 2 of mask forces lockTime to 0, and this constructor stores a null rating whatever
        // is passed in.
        if ((mask & 2) != 0) {
            lockTime = 0L;
        }
        mask &= 4;
        this.pinAction = pinAction;
        this.lockTime = lockTime;
        this.norvaRenVerificationFragment = null;
    }

    public PinVerificationModel(int pinAction) {
        // Mask 6 has bit 2 set, so new PinVerificationModel(3) holds pinAction 3, lockTime 0 and a
        // null rating.
        this(pinAction, 0L, null, 6);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PinVerificationModel)) return false;

        PinVerificationModel other = (PinVerificationModel) o;

        if (this.pinAction != other.pinAction) return false;
        if (this.lockTime != other.lockTime) return false;
        // Intrinsics.areEqual compares null-safely, so two null ratings count as equal.
        if (!Intrinsics.areEqual(
            this.norvaRenVerificationFragment,
            other.norvaRenVerificationFragment
        )) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int result = pinAction * prime;
        // The hash is (pinAction*31 + hash(lockTime))*31 + hash(rating); pinAction 1, lockTime 0
        // and a null rating give (31 + 0)*31 + 0 = 961.
        result = prime * (result + Long.hashCode(lockTime));
        result = result +
            (norvaRenVerificationFragment == null ? 0
                : norvaRenVerificationFragment.hashCode());
        return result;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilderTyped = new StringBuilder();
        stringBuilderTyped.append("PinVerificationModel(pinAction=");
        stringBuilderTyped.append(pinAction);
        stringBuilderTyped.append(", lockTime=");
        stringBuilderTyped.append(lockTime);
        stringBuilderTyped.append(", norvaRenVerificationFragment=");
        stringBuilderTyped.append(norvaRenVerificationFragment);
        stringBuilderTyped.append(')');
        return stringBuilderTyped.toString();
    }
}
