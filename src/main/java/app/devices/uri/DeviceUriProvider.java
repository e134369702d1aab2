/*
 * Declares the device collection, single-device and device-status URL getters that
 * DeviceUriBuilder implements.
 */
package app.devices.uri;

public interface DeviceUriProvider {
    public String getDevicesUrl();

    public String getDeviceUrl(String deviceid);

    public String getDeviceStatusUrl();
}
