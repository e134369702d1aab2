/*
 * Declares a service over the current remote box and its devices, extending Sink parameterised
 * with BoxSyncCallback. Its methods cover the box's state flags (power, reboot, update,
 * connection, sync) and device lists that are paged, sorted, filtered or split by type. They also
 * cover single-device lookups by id or key, device status changes, reconnection and removal. The
 * last sync time and each device's name, token and age are exposed as well.
 */
package app.box;

import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;
import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;

import callbacks2.Sink;

import java.util.List;

public interface RemoteBoxService extends Sink<BoxSyncCallback>
{
	EosBoxModel getCurrentBox();

	boolean isDeviceRegistered(String deviceId);

	boolean isPoweredOn();

	boolean isRebootRequired();

	boolean isUpdateAvailable();

	boolean isConnected();

	boolean isSyncing();

	List<RemoteDeviceModel> getDevicesFiltered(int limit, int offset, List<String> devices, int pendingCase);

	List<RemoteDeviceModel> getDevicesByType(int limit, List<String> devices, int offset);
	
	RemoteDeviceModel findDevice(List<String> devices, String key);

	void updateDeviceState(String deviceId, int status);

	void setDeviceStatus(String deviceId, int status);

	boolean tryReconnect(String deviceId, int timestamp);

	boolean isDeviceOnline(int offset, int limit);

	List<RemoteDeviceModel> getDevicePage(int offset, int limit);

	long getLastSyncTime();

	List<RemoteDeviceModel> getDevicesSorted(int offset, int limit, List<String> devices);
	
	List<RemoteDeviceModel> getDevicesPage(int page, int count, int maxResults);

	void removeDevice(String deviceId);

	boolean hasDevice(int identifier, List<String> devices);

	boolean isDeviceSupported(int model, List<String> devices, int status);

	String getDeviceName(String deviceId);

	String getDeviceId();

	String findDeviceId(List<String> devices, String id);

	EosBoxModel getEosBox(String boxId);

	String resolveDeviceKey(List<String> devices, String deviceId, String device2);

	String getDeviceToken(String deviceId);

	long getDeviceAge(String deviceId);
}
