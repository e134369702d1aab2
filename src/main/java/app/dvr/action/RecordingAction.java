package app.dvr.action;

import android.os.Parcel;

import app.dvr.box.ConnectionMethod;

import java.util.Objects;

/**
 * A recording menu action for a box: its action id (the ids BookingActionFactory maps) and how the
 * box is reached. Parcelable, so it can travel inside the dialog actions of app.modal.
 */
public abstract class RecordingAction implements app.modal.RecordingAction {
    public final int type;
    public final ConnectionMethod source;

    RecordingAction(int type, ConnectionMethod source) {
        this.type = type;
        this.source = source;
    }

    public final int getType() {
        return this.type;
    }

    public final ConnectionMethod getSource() {
        return this.source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.type);
        out.writeString(this.source.name());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        RecordingAction that = (RecordingAction) other;
        return this.type == that.type && this.source == that.source;
    }

    @Override
    public int hashCode() {
        return this.type * 31 + this.source.hashCode();
    }

    /**
     * Book, record or cancel on a box (action ids 0-3).
     */
    public static final class BoxRecordingStatus extends RecordingAction {
        public static final Creator<BoxRecordingStatus> CREATOR = new Creator<BoxRecordingStatus>() {
            @Override
            public BoxRecordingStatus createFromParcel(Parcel in) {
                return new BoxRecordingStatus(in.readInt(), ConnectionMethod.valueOf(in.readString()));
            }

            @Override
            public BoxRecordingStatus[] newArray(int size) {
                return new BoxRecordingStatus[size];
            }
        };

        public BoxRecordingStatus(int type, ConnectionMethod source) {
            super(type, source);
        }

        /** Bit 1 of mask keeps the type, bit 2 the source. */
        public static BoxRecordingStatus copy$default(BoxRecordingStatus action, int type, ConnectionMethod source, int mask) {
            return new BoxRecordingStatus((mask & 1) != 0 ? action.type : type, (mask & 2) != 0 ? action.source : source);
        }
    }

    /**
     * Edits or deletes recordings of one cpe id (action ids 4-10).
     */
    public static final class DeleteAction extends RecordingAction {
        public static final Creator<DeleteAction> CREATOR = new Creator<DeleteAction>() {
            @Override
            public DeleteAction createFromParcel(Parcel in) {
                return new DeleteAction(in.readInt(), ConnectionMethod.valueOf(in.readString()), in.readString(), in.readInt() != 0);
            }

            @Override
            public DeleteAction[] newArray(int size) {
                return new DeleteAction[size];
            }
        };

        public final String cpeId;
        /** Passed on as the service's isSilent flag; set once a box had to be woken first. */
        public final boolean trackingInfo;

        public DeleteAction(int type, ConnectionMethod source, String cpeId, boolean trackingInfo) {
            super(type, source);
            this.cpeId = cpeId;
            this.trackingInfo = trackingInfo;
        }

        /** Bits 1, 2, 4, 8 of mask keep the type, source, cpeId and trackingInfo. */
        public static DeleteAction copy$default(DeleteAction action, int type, ConnectionMethod source, String cpeId, boolean trackingInfo, int mask) {
            return new DeleteAction((mask & 1) != 0 ? action.type : type, (mask & 2) != 0 ? action.source : source,
                    (mask & 4) != 0 ? action.cpeId : cpeId, (mask & 8) != 0 ? action.trackingInfo : trackingInfo);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(this.cpeId);
            out.writeInt(this.trackingInfo ? 1 : 0);
        }

        @Override
        public boolean equals(Object other) {
            return super.equals(other) && Objects.equals(this.cpeId, ((DeleteAction) other).cpeId)
                    && this.trackingInfo == ((DeleteAction) other).trackingInfo;
        }

        @Override
        public int hashCode() {
            return (super.hashCode() * 31 + Objects.hashCode(this.cpeId)) * 31 + (this.trackingInfo ? 1 : 0);
        }
    }

    /**
     * Opens the advanced recording options (action id 11).
     */
    public static final class AdvancedOptionsAction extends RecordingAction {
        public static final Creator<AdvancedOptionsAction> CREATOR = new Creator<AdvancedOptionsAction>() {
            @Override
            public AdvancedOptionsAction createFromParcel(Parcel in) {
                return new AdvancedOptionsAction(in.readInt(), ConnectionMethod.valueOf(in.readString()));
            }

            @Override
            public AdvancedOptionsAction[] newArray(int size) {
                return new AdvancedOptionsAction[size];
            }
        };

        public AdvancedOptionsAction(int type, ConnectionMethod source) {
            super(type, source);
        }
    }
}
