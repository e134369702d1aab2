/*
 * Contract for a store of remote device models that can be refreshed, checked for having any
 * devices, and listed.
 */
package app.remote2;

import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;

import java.util.List;

public interface RemoteDeviceRepository {

    void update();

    boolean hasDevices();

    List<RemoteDeviceModel> getDevices();
}
