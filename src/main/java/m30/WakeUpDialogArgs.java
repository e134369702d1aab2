/*
 * Parcelable arguments for WakeUpDialog: the dialog content, an in-progress flag and an optional
 * header text. writeToParcel and createFromParcel must keep the same field order, content then
 * flag then header, because a parcel is read back in sequence.
 */
package m30;

import android.os.Parcel;
import android.os.Parcelable;

import app.kotlin.internal.Intrinsics;
import app.dialog4.DialogContent;

public final class WakeUpDialogArgs implements Parcelable {
    public static final Creator<WakeUpDialogArgs> CREATOR;
    public final DialogContent dialogContent;
    public final boolean inProgress;
    public final String headerText;

    static {
        Creator parcelCreator = new ParcelCreator();
        CREATOR = parcelCreator;
    }

    public WakeUpDialogArgs(DialogContent dialogContent, boolean inProgress, String headerText) {
        Intrinsics.C(dialogContent, "dialogContent");
        this.dialogContent = dialogContent;
        this.inProgress = inProgress;
        this.headerText = headerText;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.C(out, "out");
        out.writeParcelable(this.dialogContent, flags);
        // The flag travels as an int, 1 for true and 0 for false; reading treats any nonzero value
        // as true.
        out.writeInt(this.inProgress ? 1 : 0);
        out.writeString(this.headerText);
    }

    public static final class ParcelCreator implements Creator<WakeUpDialogArgs> {
        ParcelCreator() {
        }

        @Override
        public WakeUpDialogArgs createFromParcel(Parcel parcel) {
            Intrinsics.C(parcel, "parcel");
            // The nested content parcelable is loaded with this class's class loader.
            return new WakeUpDialogArgs((DialogContent) parcel.readParcelable(WakeUpDialogArgs.class.getClassLoader()), parcel.readInt() != 0, parcel.readString());
        }

        @Override
        public WakeUpDialogArgs[] newArray(int i) {
            return new WakeUpDialogArgs[i];
        }
    }
}
