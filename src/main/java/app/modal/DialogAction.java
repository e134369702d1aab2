/*
 * Models dialog outcomes as Parcelable values that can be put into and restored from a Parcel.
 * Three stateless outcomes (ok, cancel, dismiss) are singletons that write one placeholder int and
 * unparcel back to their shared INSTANCE. The other three carry recording-related data and have
 * value-based equals, hashCode and toString. Every subclass reads its fields in createFromParcel
 * in exactly the order writeToParcel writes them, so a change to one side must be mirrored on the
 * other. All nested types reach the base class through the marker constructor by passing null.
 */
package app.modal;

import android.os.Parcelable;

import app.dvr.action.RecordingAction.BoxRecordingStatus;
import app.recording.boxunavailable.UnavailableReason;

import com.ralrevex.orionandroid.model.recordings.ldvr.BookingDetailsData;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionRequest;

/**
 * Declares no members of its own; the six nested subclasses supply the Parcelable behaviour, and
 * each exposes the public static CREATOR that Android needs to rebuild it from a Parcel.
 */
public abstract class DialogAction implements Parcelable {

    /**
     * Stateless outcome that does not override equals, so comparison is by identity. Unparceling
     * still matches INSTANCE because createFromParcel returns that same object.
     */
    public static final class OkDialogAction extends app.modal.DialogAction {
        public static final app.modal.DialogAction.OkDialogAction INSTANCE = new app.modal.DialogAction.OkDialogAction();

        public static final android.os.Parcelable.Creator<app.modal.DialogAction.OkDialogAction> CREATOR = new android.os.Parcelable.Creator<app.modal.DialogAction.OkDialogAction>() {
            @Override
            public app.modal.DialogAction.OkDialogAction createFromParcel(android.os.Parcel in) {
                rf0.Intrinsics.C(in, "parcel");
                // Consumes the placeholder int so the parcel position stays aligned with any data
                // written after this action, then returns the shared INSTANCE instead of building
                // a new object.
                in.readInt();
                return app.modal.DialogAction.OkDialogAction.INSTANCE;
            }

            @Override
            public app.modal.DialogAction.OkDialogAction[] newArray(int size) {
                return new app.modal.DialogAction.OkDialogAction[size];
            }
        };

        /**
         * Any instance made here is a distinct object from INSTANCE under the inherited identity
         * equals.
         */
        public OkDialogAction() {
            super(null);
        }

        @Override
        public int describeContents() {
            // Returns 0 because the parcelled form holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(android.os.Parcel out, int flags) {
            rf0.Intrinsics.C(out, "out");
            // Singleton: only a placeholder value is written.
            out.writeInt(1);
        }
    }

    /**
     * Uses the same one-int singleton layout as the ok action; unparceling yields
     * CancelDialogAction.INSTANCE.
     */
    public static final class CancelDialogAction extends app.modal.DialogAction {
        public static final app.modal.DialogAction.CancelDialogAction INSTANCE = new app.modal.DialogAction.CancelDialogAction();

        public static final android.os.Parcelable.Creator<app.modal.DialogAction.CancelDialogAction> CREATOR = new android.os.Parcelable.Creator<app.modal.DialogAction.CancelDialogAction>() {
            @Override
            public app.modal.DialogAction.CancelDialogAction createFromParcel(android.os.Parcel in) {
                rf0.Intrinsics.C(in, "parcel");
                // Reads and discards the placeholder so that reads stay the same length as writes.
                in.readInt();
                return app.modal.DialogAction.CancelDialogAction.INSTANCE;
            }

            @Override
            public app.modal.DialogAction.CancelDialogAction[] newArray(int size) {
                return new app.modal.DialogAction.CancelDialogAction[size];
            }
        };

        public CancelDialogAction() {
            super(null);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(android.os.Parcel out, int flags) {
            rf0.Intrinsics.C(out, "out");
            // createFromParcel ignores this value; only its presence matters, keeping the written
            // and read sizes equal.
            out.writeInt(1);
        }
    }

    /**
     * Uses the same singleton pattern and one-int parcel layout as the ok and cancel actions.
     */
    public static final class DismissDialogAction extends app.modal.DialogAction {
        public static final app.modal.DialogAction.DismissDialogAction INSTANCE = new app.modal.DialogAction.DismissDialogAction();

        public static final android.os.Parcelable.Creator<app.modal.DialogAction.DismissDialogAction> CREATOR = new android.os.Parcelable.Creator<app.modal.DialogAction.DismissDialogAction>() {
            @Override
            public app.modal.DialogAction.DismissDialogAction createFromParcel(android.os.Parcel in) {
                rf0.Intrinsics.C(in, "parcel");
                // Discards the placeholder written by writeToParcel.
                in.readInt();
                return app.modal.DialogAction.DismissDialogAction.INSTANCE;
            }

            @Override
            public app.modal.DialogAction.DismissDialogAction[] newArray(int size) {
                return new app.modal.DialogAction.DismissDialogAction[size];
            }
        };

        public DismissDialogAction() {
            super(null);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(android.os.Parcel out, int flags) {
            rf0.Intrinsics.C(out, "out");
            out.writeInt(1);
        }
    }

    /**
     * Carries a recording action plus a keep-recording flag. Two instances are equal when both
     * fields match, and unparceling builds a new value rather than a shared one.
     */
    public static final class InteractiveDialogAction extends app.modal.DialogAction {
        /**
         * Stored as the RecordingAction interface and parcelled with writeParcelable, so the
         * concrete class name travels with it and is resolved through this class's class loader
         * when read back.
         */
        public final app.modal.RecordingAction recordingAction;
        public final boolean isKeepRecording;

        public static final android.os.Parcelable.Creator<app.modal.DialogAction.InteractiveDialogAction> CREATOR = new android.os.Parcelable.Creator<app.modal.DialogAction.InteractiveDialogAction>() {
            @Override
            public app.modal.DialogAction.InteractiveDialogAction createFromParcel(android.os.Parcel in) {
                rf0.Intrinsics.C(in, "parcel");
                // Reads in write order: the parcelable action first, then the flag int, where any
                // nonzero value means true. For example, a written 1 reads as true and a 0 as
                // false.
                return new app.modal.DialogAction.InteractiveDialogAction(in.readParcelable(app.modal.DialogAction.InteractiveDialogAction.class.getClassLoader()), in.readInt() != 0);
            }

            @Override
            public app.modal.DialogAction.InteractiveDialogAction[] newArray(int size) {
                return new app.modal.DialogAction.InteractiveDialogAction[size];
            }
        };

        public InteractiveDialogAction(app.modal.RecordingAction recordingAction, boolean z) {
            super(null);
            rf0.Intrinsics.C(recordingAction, "recordingAction");
            this.recordingAction = recordingAction;
            this.isKeepRecording = z;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof app.modal.DialogAction.InteractiveDialogAction)) {
                return false;
            }
            app.modal.DialogAction.InteractiveDialogAction interactiveDialogAction = (app.modal.DialogAction.InteractiveDialogAction) other;
            return rf0.Intrinsics.areEqual(this.recordingAction, interactiveDialogAction.recordingAction) && this.isKeepRecording == interactiveDialogAction.isKeepRecording;
        }

        public int hashCode() {
            // Combines the action's hash times 31 with 1 for true or 0 for false. For example, an
            // action hashing to 7 with the flag set gives 7*31+1 = 218.
            int hashCode = this.recordingAction.hashCode() * 31;
            boolean z = this.isKeepRecording;
            int i = z ? 1 : 0;
            if (i != 0) {
                i = 1;
            }
            return hashCode + i;
        }

        public java.lang.String toString() {
            // Produces text such as InteractiveDialogAction(recordingAction=...,
            // isKeepRecording=true), using the action's own toString.
            java.lang.StringBuilder sb = app.util.text.StringHelper.newBuilder("InteractiveDialogAction(recordingAction=");
            sb.append(this.recordingAction);
            sb.append(", isKeepRecording=");
            sb.append(this.isKeepRecording);
            sb.append(')');
            return sb.toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(android.os.Parcel out, int flags) {
            rf0.Intrinsics.C(out, "out");
            out.writeParcelable(this.recordingAction, flags);
            // The boolean goes out as 1 or 0 after the action, matching the read order in CREATOR.
            out.writeInt(this.isKeepRecording ? 1 : 0);
        }
    }

    /**
     * Carries booking details, an optional box recording status and two ids. Any of these fields
     * may be null, and hashCode counts a null field as 0.
     */
    public static final class AdvancedDetailsDialogAction extends app.modal.DialogAction {
        public final BookingDetailsData bookingDetailsData;
        /**
         * Parcelled inline through its own writeToParcel and CREATOR rather than writeParcelable,
         * so no class name precedes it and the reader must already know its type.
         */
        public final BoxRecordingStatus recordingAction;

        public final java.lang.String boxId;

        public final java.lang.String originalSingleRecordingListingId;

        public static final android.os.Parcelable.Creator<app.modal.DialogAction.AdvancedDetailsDialogAction> CREATOR = new android.os.Parcelable.Creator<app.modal.DialogAction.AdvancedDetailsDialogAction>() {
            @Override
            public app.modal.DialogAction.AdvancedDetailsDialogAction createFromParcel(android.os.Parcel in) {
                rf0.Intrinsics.C(in, "parcel");
                // Reads the booking details first, then the presence flag. A 0 yields null without
                // reading further status bytes; any other value hands the following bytes to
                // BoxRecordingStatus.CREATOR. The two strings come last and may come back null.
                return new app.modal.DialogAction.AdvancedDetailsDialogAction((com.ralrevex.orionandroid.model.recordings.ldvr.BookingDetailsData) in.readParcelable(app.modal.DialogAction.AdvancedDetailsDialogAction.class.getClassLoader()), in.readInt() == 0 ? null : BoxRecordingStatus.CREATOR.createFromParcel(in), in.readString(), in.readString());
            }

            @Override
            public app.modal.DialogAction.AdvancedDetailsDialogAction[] newArray(int size) {
                return new app.modal.DialogAction.AdvancedDetailsDialogAction[size];
            }
        };

        /**
         * Unlike the other two data-carrying actions, no argument is passed to a check here, so
         * every field may arrive null.
         */
        public AdvancedDetailsDialogAction(BookingDetailsData bookingDetailsData, BoxRecordingStatus boxRecordingStatus, java.lang.String boxId, java.lang.String originalSingleRecordingListingId) {
            super(null);
            this.bookingDetailsData = bookingDetailsData;
            this.recordingAction = boxRecordingStatus;
            this.boxId = boxId;
            this.originalSingleRecordingListingId = originalSingleRecordingListingId;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof app.modal.DialogAction.AdvancedDetailsDialogAction)) {
                return false;
            }
            app.modal.DialogAction.AdvancedDetailsDialogAction advancedDetailsDialogAction = (app.modal.DialogAction.AdvancedDetailsDialogAction) other;
            return rf0.Intrinsics.areEqual(this.bookingDetailsData, advancedDetailsDialogAction.bookingDetailsData) && rf0.Intrinsics.areEqual(this.recordingAction, advancedDetailsDialogAction.recordingAction) && rf0.Intrinsics.areEqual(this.boxId, advancedDetailsDialogAction.boxId) && rf0.Intrinsics.areEqual(this.originalSingleRecordingListingId, advancedDetailsDialogAction.originalSingleRecordingListingId);
        }

        public int hashCode() {
            BookingDetailsData bookingDetailsData = this.bookingDetailsData;
            // Folds the fields left to right as h = (h + field hash) * 31, with null counting as
            // 0, and adds the last id's hash unscaled. With every field null the result is 0.
            int hashCode = (bookingDetailsData == null ? 0 : bookingDetailsData.hashCode()) * 31;
            BoxRecordingStatus boxRecordingStatus = this.recordingAction;
            int hashCode2 = (hashCode + (boxRecordingStatus == null ? 0 : boxRecordingStatus.hashCode())) * 31;
            java.lang.String str = this.boxId;
            int hashCode3 = (hashCode2 + (str == null ? 0 : str.hashCode())) * 31;
            java.lang.String str2 = this.originalSingleRecordingListingId;
            return hashCode3 + (str2 != null ? str2.hashCode() : 0);
        }

        public java.lang.String toString() {
            java.lang.StringBuilder sb = app.util.text.StringHelper.newBuilder("AdvancedDetailsDialogAction(bookingDetailsData=");
            sb.append(this.bookingDetailsData);
            sb.append(", recordingAction=");
            sb.append(this.recordingAction);
            sb.append(", boxId=");
            // The cast selects the append(Object) overload, so a null id prints as null.
            sb.append((java.lang.Object) this.boxId);
            sb.append(", originalSingleRecordingListingId=");
            sb.append((java.lang.Object) this.originalSingleRecordingListingId);
            sb.append(')');
            return sb.toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(android.os.Parcel out, int flags) {
            rf0.Intrinsics.C(out, "out");
            out.writeParcelable(this.bookingDetailsData, flags);
            BoxRecordingStatus boxRecordingStatus = this.recordingAction;
            // A leading 0/1 flag marks whether the optional status follows.
            if (boxRecordingStatus == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                // The status bytes follow the 1 directly, in the slot where CREATOR expects them
                // before the two strings.
                boxRecordingStatus.writeToParcel(out, flags);
            }
            // The ids are written last, after the optional status; writeString accepts null, so no
            // extra flag is needed for them.
            out.writeString(this.boxId);
            out.writeString(this.originalSingleRecordingListingId);
        }
    }

    /**
     * Carries an LDVR action request and a box-unavailable reason. Both go to the check in the
     * constructor, and the reason has no null marker in the parcel.
     */
    public static final class MultiroomDiskFullRecordDialogAction extends app.modal.DialogAction {
        public final LdvrActionRequest actionRequest;
        /**
         * Compared with == in equals, so two actions match only when they hold the same
         * UnavailableReason object.
         */
        public final UnavailableReason boxUnavailableType;

        public static final android.os.Parcelable.Creator<app.modal.DialogAction.MultiroomDiskFullRecordDialogAction> CREATOR = new android.os.Parcelable.Creator<app.modal.DialogAction.MultiroomDiskFullRecordDialogAction>() {
            @Override
            public app.modal.DialogAction.MultiroomDiskFullRecordDialogAction createFromParcel(android.os.Parcel in) {
                rf0.Intrinsics.C(in, "parcel");
                // Reads the request as a parcelable, then hands the remaining bytes straight to
                // UnavailableReason.CREATOR. This mirrors writeToParcel, which writes the reason
                // inline.
                return new app.modal.DialogAction.MultiroomDiskFullRecordDialogAction((com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionRequest) in.readParcelable(app.modal.DialogAction.MultiroomDiskFullRecordDialogAction.class.getClassLoader()), app.recording.boxunavailable.UnavailableReason.CREATOR.createFromParcel(in));
            }

            @Override
            public app.modal.DialogAction.MultiroomDiskFullRecordDialogAction[] newArray(int size) {
                return new app.modal.DialogAction.MultiroomDiskFullRecordDialogAction[size];
            }
        };

        public MultiroomDiskFullRecordDialogAction(LdvrActionRequest actionRequest, UnavailableReason boxUnavailableType) {
            super(null);
            rf0.Intrinsics.C(actionRequest, "actionRequest");
            rf0.Intrinsics.C(boxUnavailableType, "boxUnavailableType");
            this.actionRequest = actionRequest;
            this.boxUnavailableType = boxUnavailableType;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof app.modal.DialogAction.MultiroomDiskFullRecordDialogAction)) {
                return false;
            }
            app.modal.DialogAction.MultiroomDiskFullRecordDialogAction multiroomDiskFullRecordDialogAction = (app.modal.DialogAction.MultiroomDiskFullRecordDialogAction) other;
            return rf0.Intrinsics.areEqual(this.actionRequest, multiroomDiskFullRecordDialogAction.actionRequest) && this.boxUnavailableType == multiroomDiskFullRecordDialogAction.boxUnavailableType;
        }

        public int hashCode() {
            // Computes the request hash times 31 plus the reason hash; for example, hashes of 2
            // and 5 give 2*31+5 = 67.
            return this.boxUnavailableType.hashCode() + (this.actionRequest.hashCode() * 31);
        }

        public java.lang.String toString() {
            java.lang.StringBuilder sb = app.util.text.StringHelper.newBuilder("MultiroomDiskFullRecordDialogAction(actionRequest=");
            sb.append(this.actionRequest);
            sb.append(", boxUnavailableType=");
            sb.append(this.boxUnavailableType);
            sb.append(')');
            return sb.toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(android.os.Parcel out, int flags) {
            rf0.Intrinsics.C(out, "out");
            out.writeParcelable(this.actionRequest, flags);
            // There is no presence flag, so the reader always expects reason bytes right after the
            // request.
            this.boxUnavailableType.writeToParcel(out, flags);
        }
    }

    /**
     * None of the nested subclasses calls this constructor; they all use the marker overload.
     */
    public DialogAction() {
    }

    // Marker-parameter constructor used by the subclasses.
    public DialogAction(rf0.DefaultConstructorMarker marker) {
    }
}
