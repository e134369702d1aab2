/*
 * Tracks a set of remote devices, each with a marked flag, in a HashMap keyed by the device model.
 * Devices are added unmarked, marked by id, listed while still unmarked, and reset to unmarked
 * together; getDeviceAt and getDeviceCount give positional access. The HashMap is not synchronized
 * and its iteration order is unspecified, so positions and the order of getUnmarkedDevices can
 * change whenever devices are added.
 */
package app.dvr.recordings;

import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;

import app.util2.AppUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RemoteDeviceTracker {

    public final HashMap<RemoteDeviceModel, Boolean> deviceStates = new HashMap<>();

    public final void addDevices(final Iterable<RemoteDeviceModel> boxDeviceModels) {
        Intrinsics.checkNotNullParameter(boxDeviceModels, "boxDeviceModels");
        for (RemoteDeviceModel model : boxDeviceModels) {
            Intrinsics.checkNotNullParameter(model, "boxDeviceModel");
            // Adding a device already present resets its flag to false, and models equal under
            // equals share one entry.
            this.deviceStates.put(model, Boolean.FALSE);
        }
    }

    public final void markDevice(final String deviceId) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Iterable entries = this.deviceStates.entrySet();
        Intrinsics.checkNotNullExpressionValue(entries, "map.entries");
        Iterator iterator = entries.iterator();
        Object found;
        // Scans entries in map order for the first model whose getId equals deviceId; an unknown
        // id leaves every flag unchanged.
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            found = iterator.next();
        } while (!Intrinsics.areEqual(((RemoteDeviceModel) ((Map.Entry) found).getKey()).getId(), deviceId));

        Map.Entry entry = (Map.Entry) found;
        if (entry != null) {
            entry.setValue(Boolean.TRUE);
        }
    }

    public final List<RemoteDeviceModel> getUnmarkedDevices() {
        Iterable entries = this.deviceStates.entrySet();
        Intrinsics.checkNotNullExpressionValue(entries, "map.entries");
        ArrayList unmarkedEntries = new ArrayList();
        for (Object entry : entries) {
            // The result holds only devices not marked since they were added or last reset.
            if (!(Boolean) ((Map.Entry) entry).getValue()) {
                unmarkedEntries.add(entry);
            }
        }

        ArrayList<RemoteDeviceModel> devices = new ArrayList<>(AppUtils.collectionSizeOrDefault(unmarkedEntries, 10));
        Iterator it = unmarkedEntries.iterator();
        while (it.hasNext()) {
            devices.add((RemoteDeviceModel) ((Map.Entry) it.next()).getKey());
        }

        return devices;
    }

    public final void resetAll() {
        Iterable entries = this.deviceStates.entrySet();
        Intrinsics.checkNotNullExpressionValue(entries, "map.entries");
        for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
            // Keeps every device but clears all marks.
            entry.setValue(Boolean.FALSE);
        }
    }

    public final RemoteDeviceModel getDeviceAt(final int index) {
        Object entry;
        Set entries = this.deviceStates.entrySet();
        Intrinsics.checkNotNullExpressionValue(entries, "map.entries");
        Intrinsics.checkNotNullParameter(entries, "$this$elementAt");
        if (entries instanceof List) {
            entry = ((List) entries).get(index);
        } else {
            Function1<Integer, Object> defaultValue = missingIndex -> {
                throw new IndexOutOfBoundsException("No element at index " + missingIndex);
            };
            Intrinsics.checkNotNullParameter(entries, "$this$elementAtOrElse");
            Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
            if (entries instanceof List) {
                if (index >= 0 && index <= CollectionsKt.getLastIndex((List) entries)) {
                    entry = ((List) entries).get(index);
                } else {
                    entry = defaultValue.invoke(index);
                }
            } else if (index < 0) {
                entry = defaultValue.invoke(index);
            } else {
                // Walks the entry set, counting positions until the index is reached, e.g. index 2
                // returns the third entry in map order; a negative index, or one at or past the
                // size, throws IndexOutOfBoundsException with the index in its message.
                Iterator iterator = entries.iterator();
                int position = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        entry = defaultValue.invoke(index);
                        break;
                    }

                    Object next = iterator.next();
                    int nextPosition = position + 1;
                    if (index == position) {
                        entry = next;
                        break;
                    }

                    position = nextPosition;
                }
            }
        }

        Object key = ((Map.Entry) entry).getKey();
        Intrinsics.checkNotNullExpressionValue(key, "map.entries.elementAt(position).key");
        return (RemoteDeviceModel) key;
    }

    /**
     * Counts every tracked device, marked or not, so valid getDeviceAt indexes run from 0 to this
     * count minus one.
     */
    public final int getDeviceCount() {
        return this.deviceStates.size();
    }
}
