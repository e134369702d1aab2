/*
 * Carries dialog, toast and message strings and a show-on-error flag for a title card, as an
 * immutable Android Parcelable. The strings are never null. The four-argument constructor rejects
 * null, and the mask and no-argument constructors substitute "CONCURRENCY", "CONCURRENCY", "" and
 * false for masked arguments. In a parcel the three strings come in field order, followed by the
 * flag as an int.
 */
package app.media.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class TitleCardMessageArguments implements Parcelable {
    public static final Parcelable.Creator<TitleCardMessageArguments> CREATOR = new TitleCardMessageArgumentsCreator();
    public final String dialog;
    public final String toast;
    public final String message;
    public final boolean shouldShowOnError;

    private static final class TitleCardMessageArgumentsCreator implements Parcelable.Creator<TitleCardMessageArguments> {
        @Override
        public TitleCardMessageArguments createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // A null string read back here fails the constructor's checks. writeToParcel only ever
            // writes the non-null strings it holds, so a round trip passes.
            return new TitleCardMessageArguments(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0);
        }

        @Override
        public TitleCardMessageArguments[] newArray(int size) {
            return new TitleCardMessageArguments[size];
        }
    }

    // a set bit in mask replaces the argument with its default
    public TitleCardMessageArguments(String dialog, String toast, String message, boolean shouldShowOnError, int mask) {
        // Bits 1, 2, 4 and 8 select dialog, toast, message and shouldShowOnError in that order.
        // Example: mask 4 with dialog "X" keeps "X" but replaces message with "".
        this((mask & 1) != 0 ? "CONCURRENCY" : dialog, (mask & 2) != 0 ? "CONCURRENCY" : toast, (mask & 4) != 0 ? "" : message, (mask & 8) != 0 ? false : shouldShowOnError);
    }

    public TitleCardMessageArguments(String dialog, String toast, String message, boolean shouldShowOnError) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(toast, "toast");
        Intrinsics.checkNotNullParameter(message, "message");
        this.dialog = dialog;
        this.toast = toast;
        this.message = message;
        this.shouldShowOnError = shouldShowOnError;
    }

    // every value at its default
    public TitleCardMessageArguments() {
        // 15 sets all four bits, so the nulls passed here never reach the non-null checks.
        this(null, null, null, false, 15);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TitleCardMessageArguments)) {
            return false;
        }
        TitleCardMessageArguments titleCardMessageArguments = (TitleCardMessageArguments) obj;
        if (!Intrinsics.areEqual(this.dialog, titleCardMessageArguments.dialog) || !Intrinsics.areEqual(this.toast, titleCardMessageArguments.toast) || !Intrinsics.areEqual(this.message, titleCardMessageArguments.message) || this.shouldShowOnError != titleCardMessageArguments.shouldShowOnError) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The strings are hashed with no null test since the constructor forbids null; the flag
        // adds 1 or 0 last.
        int hashCode = ((((this.dialog.hashCode() * 31) + this.toast.hashCode()) * 31) + this.message.hashCode()) * 31;
        int showOnErrorHash = this.shouldShowOnError ? 1 : 0;
        return hashCode + showOnErrorHash;
    }

    @Override
    public final String toString() {
        return "TitleCardMessageArguments(dialog=" + this.dialog + ", toast=" + this.toast + ", message=" + this.message + ", shouldShowOnError=" + this.shouldShowOnError + ')';
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.dialog);
        parcel.writeString(this.toast);
        parcel.writeString(this.message);
        // The flag goes out as int 1 or 0 and is read back as true for any non-zero value.
        parcel.writeInt(this.shouldShowOnError ? 1 : 0);
    }
}
