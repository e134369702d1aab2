/*
 * Defines a parcelable family of four dialog actions that can travel in a Bundle.
 * PinVerificationDialog reads one from its arguments and passes it to ActionClickListener.
 * ResumeAction and DismissAction are data-free singletons, AssetIdAction carries a long and
 * IntentAction carries an Intent. Each subclass writes only its own payload and has its own
 * CREATOR. Reading an action back as a DialogAction therefore depends on writeParcelable and
 * getParcelable, which record the concrete class name.
 */
package app.offline.dialog;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class DialogAction implements Parcelable {
    public DialogAction() {
    }

    /**
     * Every subclass calls this constructor with super(null). The marker argument is ignored.
     */
    public DialogAction(DefaultConstructorMarker defaultConstructorMarker) {
    }

    /** Singleton action; it is parcelled as a marker int that is ignored on read. */
    public static final class ResumeAction extends DialogAction {
        public static final DialogAction.ResumeAction INSTANCE = new DialogAction.ResumeAction();
        public static final Parcelable.Creator<ResumeAction> CREATOR = new Parcelable.Creator<ResumeAction>() {
            @Override
            public DialogAction.ResumeAction[] newArray(int size) {
                return new DialogAction.ResumeAction[size];
            }

            @Override
            public DialogAction.ResumeAction createFromParcel(Parcel parcel) {
                // Consumes the int that writeToParcel wrote so that the parcel position stays
                // aligned. It then returns the shared INSTANCE instead of creating a new object.
                parcel.readInt();
                return DialogAction.ResumeAction.INSTANCE;
            }
        };

        public ResumeAction() {
            super(null);
        }

        @Override
        public int describeContents() {
            // 0 declares that the flattened form holds no file descriptors. The other subclasses
            // return the same value.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(1);
        }
    }

    /** Singleton action; it is parcelled as a marker int that is ignored on read. */
    public static final class DismissAction extends DialogAction {
        public static final DialogAction.DismissAction INSTANCE = new DialogAction.DismissAction();
        public static final Parcelable.Creator<DismissAction> CREATOR = new Parcelable.Creator<DismissAction>() {
            @Override
            public DialogAction.DismissAction[] newArray(int size) {
                return new DialogAction.DismissAction[size];
            }

            @Override
            public DialogAction.DismissAction createFromParcel(Parcel parcel) {
                // As with ResumeAction, the marker int is read and discarded, and the shared
                // instance is returned.
                parcel.readInt();
                return DialogAction.DismissAction.INSTANCE;
            }
        };

        public DismissAction() {
            super(null);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(1);
        }
    }

    public static final class AssetIdAction extends DialogAction {
        public static final Parcelable.Creator<AssetIdAction> CREATOR = new Parcelable.Creator<AssetIdAction>() {
            @Override
            public DialogAction.AssetIdAction[] newArray(int size) {
                return new DialogAction.AssetIdAction[size];
            }

            @Override
            public DialogAction.AssetIdAction createFromParcel(Parcel parcel) {
                // Reads back the single long that writeToParcel writes, so the order and type of
                // the two calls must match.
                return new DialogAction.AssetIdAction(parcel.readLong());
            }
        };
        /**
         * The only state this action has and the only value it parcels.
         */
        public final long assetId;

        public AssetIdAction(long assetId) {
            super(null);
            this.assetId = assetId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeLong(this.assetId);
        }
    }

    public static final class IntentAction extends DialogAction {
        public static final Parcelable.Creator<IntentAction> CREATOR = new Parcelable.Creator<IntentAction>() {
            @Override
            public DialogAction.IntentAction[] newArray(int size) {
                return new DialogAction.IntentAction[size];
            }

            @Override
            public DialogAction.IntentAction createFromParcel(Parcel parcel) {
                // Uses this class's loader to rebuild the nested Intent. A null intent written by
                // writeParcelable reads back as null.
                return new DialogAction.IntentAction((Intent) parcel.readParcelable(DialogAction.IntentAction.class.getClassLoader()));
            }
        };
        public final Intent intent;

        public IntentAction(Intent intent) {
            super(null);
            this.intent = intent;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Passes the caller's flags through to the nested Intent's own writeToParcel.
            out.writeParcelable(this.intent, flags);
        }
    }
}
