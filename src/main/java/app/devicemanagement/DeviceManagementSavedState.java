/*
 * Parcelable snapshot of the device-management screen: the device list, the registered and maximum
 * counts, the next allowed change, the allowed actions and any open replace dialog. writeToParcel
 * and the CREATOR must write and read the same fields in the same order. Each nullable field is
 * preceded by an int flag, 0 for null and 1 for present. Devices are written as a count followed
 * by each item as a Serializable. equals, hashCode and toString cover all six fields.
 */
package app.devicemanagement;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.text.StringHelper;

import com.ralrevex.orionandroid.model.mydevicehelper.IDevice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DeviceManagementSavedState implements Parcelable {
    /**
     * Parcelable needs this public static field named CREATOR; the static block below assigns it.
     */
    public static final Parcelable.Creator<DeviceManagementSavedState> CREATOR;
    public final List<IDevice.Impl> devicesList;
    public final Long currentRegisteredDevices;
    public final Long maxRegisteredDevices;
    public final Long nextDeviceChange;
    public final List<String> allowedActions;
    /**
     * Unlike the other fields this one is not final, but the presenter still replaces the whole
     * object when the dialog state changes.
     */
    public ReplaceDialogState replaceDialogState;

    static {
        final class StateCreator implements Parcelable.Creator<DeviceManagementSavedState> {

            @Override
            public DeviceManagementSavedState createFromParcel(final Parcel parcel) {
                ArrayList devices;
                // Flag 0 means the list was null. Otherwise a size follows, then that many
                // serialized devices.
                if (parcel.readInt() == 0) {
                    devices = null;
                } else {
                    int size = parcel.readInt();
                    ArrayList list = new ArrayList(size);
                    int index = 0;

                    // Reads exactly size items; a size of 0 gives an empty list rather than null.
                    while (index != size) {
                        int next = index + 1;
                        list.add(parcel.readSerializable());
                        index = next;
                    }

                    devices = list;
                }
                Long current;
                // Each Long uses the same pattern: flag 0 gives null, otherwise the long value
                // follows.
                if (parcel.readInt() == 0) {
                    current = null;
                } else {
                    current = parcel.readLong();
                }
                Long max;
                if (parcel.readInt() == 0) {
                    max = null;
                } else {
                    max = parcel.readLong();
                }
                Long nextChange;
                if (parcel.readInt() == 0) {
                    nextChange = null;
                } else {
                    nextChange = parcel.readLong();
                }
                // No flag here, because writeStringList and createStringArrayList carry their own
                // null marker.
                ArrayList<String> stringArrayList = parcel.createStringArrayList();
                ReplaceDialogState replaceDialogState;
                if (parcel.readInt() == 0) {
                    replaceDialogState = null;
                } else {
                    // The dialog state's own fields follow the flag directly.
                    replaceDialogState = ReplaceDialogState.CREATOR.createFromParcel(parcel);
                }
                return new DeviceManagementSavedState(devices, current, max, nextChange, stringArrayList,
                        replaceDialogState);
            }

            @Override
            public DeviceManagementSavedState[] newArray(final int size) {
                return new DeviceManagementSavedState[size];
            }
        }
        CREATOR = new StateCreator();
    }

    public int describeContents() {
        return 0;
    }

    public DeviceManagementSavedState(
            List<? extends IDevice.Impl> models, Long currentRegisteredDevices, Long maxRegisteredDevices,
            Long nextDeviceChange, List<String> allowedActions, ReplaceDialogState replaceDialogState
    ) {
        // The list is stored as given; it is not copied.
        this.devicesList = (List<IDevice.Impl>) models;
        this.currentRegisteredDevices = currentRegisteredDevices;
        this.maxRegisteredDevices = maxRegisteredDevices;
        this.nextDeviceChange = nextDeviceChange;
        this.allowedActions = allowedActions;
        this.replaceDialogState = replaceDialogState;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DeviceManagementSavedState)) {
            return false;
        } else {
            DeviceManagementSavedState state = (DeviceManagementSavedState) other;
            if (!rf0.Intrinsics.areEqual(this.devicesList, state.devicesList)) {
                return false;
            } else if (!rf0.Intrinsics.areEqual(this.currentRegisteredDevices, state.currentRegisteredDevices)) {
                return false;
            } else if (!rf0.Intrinsics.areEqual(this.maxRegisteredDevices, state.maxRegisteredDevices)) {
                return false;
            } else if (!rf0.Intrinsics.areEqual(this.nextDeviceChange, state.nextDeviceChange)) {
                return false;
            } else if (!rf0.Intrinsics.areEqual(this.allowedActions, state.allowedActions)) {
                return false;
            } else {
                // Every field is compared with a null-safe equality check, so two states with the
                // same nulls are equal.
                return rf0.Intrinsics.areEqual(this.replaceDialogState, state.replaceDialogState);
            }
        }
    }

    public int hashCode() {
        List devices = this.devicesList;
        int dialogHash = 0;
        int devicesHash;
        if (devices == null) {
            devicesHash = 0;
        } else {
            devicesHash = devices.hashCode();
        }

        Object value = this.currentRegisteredDevices;
        int currentHash;
        if (value == null) {
            currentHash = 0;
        } else {
            currentHash = value.hashCode();
        }

        value = this.maxRegisteredDevices;
        int maxHash;
        if (value == null) {
            maxHash = 0;
        } else {
            maxHash = value.hashCode();
        }

        value = this.nextDeviceChange;
        int nextChangeHash;
        if (value == null) {
            nextChangeHash = 0;
        } else {
            nextChangeHash = value.hashCode();
        }

        List actions = this.allowedActions;
        int actionsHash;
        if (actions == null) {
            actionsHash = 0;
        } else {
            actionsHash = actions.hashCode();
        }

        ReplaceDialogState dialogState = this.replaceDialogState;
        if (dialogState != null) {
            dialogHash = dialogState.hashCode();
        }

        // Fields are combined in declaration order with multiplier 31, and a null field counts as
        // 0. For example, if only the device list hashes to 1, the result is 31^5 = 28629151.
        // Overflow wraps silently.
        return ((((((devicesHash * 31 + currentHash) * 31 + maxHash) * 31 + nextChangeHash) * 31
                + actionsHash) * 31) + dialogHash);
    }

    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("DeviceManagementSavedState(devicesList=");
        builder.append(this.devicesList);
        builder.append(", currentRegisteredDevices=");
        builder.append(this.currentRegisteredDevices);
        builder.append(", maxRegisteredDevices=");
        builder.append(this.maxRegisteredDevices);
        builder.append(", nextDeviceChange=");
        builder.append(this.nextDeviceChange);
        builder.append(", allowedActions=");
        builder.append(this.allowedActions);
        builder.append(", replaceDialogState=");
        builder.append(this.replaceDialogState);
        builder.append(')');
        return builder.toString();
    }

    /**
     * Writes must match createFromParcel exactly: for a non-null list the reader expects flag 1,
     * then the size, then the items. writeCountAndIterate therefore has to write the flag and the
     * count before returning the iterator.
     */
    public void writeToParcel(final Parcel out, final int flags) {
        List devices = this.devicesList;
        if (devices == null) {
            out.writeInt(0);
        } else {
            Iterator iterator = StringHelper.writeCountAndIterate(out, 1, devices);

            while (iterator.hasNext()) {
                Object device = iterator.next();
                // Any element that is not Serializable makes this cast throw ClassCastException.
                out.writeSerializable((Serializable) device);
            }
        }

        Long current = this.currentRegisteredDevices;
        if (current == null) {
            out.writeInt(0);
        } else {
            // writeIntLong must write the int flag and then the long, because createFromParcel
            // reads them in that order.
            StringHelper.writeIntLong(out, 1, current);
        }

        Long value = this.maxRegisteredDevices;
        if (value == null) {
            out.writeInt(0);
        } else {
            StringHelper.writeIntLong(out, 1, value);
        }

        value = this.nextDeviceChange;
        if (value == null) {
            out.writeInt(0);
        } else {
            StringHelper.writeIntLong(out, 1, value);
        }

        out.writeStringList(this.allowedActions);
        ReplaceDialogState replaceDialogState = this.replaceDialogState;
        if (replaceDialogState == null) {
            out.writeInt(0);
        } else {
            // The present-flag is written here, and the dialog state's fields follow it inline to
            // match ReplaceDialogState.CREATOR.
            out.writeInt(1);
            replaceDialogState.writeToParcel(out, flags);
        }
    }
}
