/*
 * Declares device operations: finding, registering, disconnecting, forgetting and removing
 * devices, loading and observing the device list and count, and showing device messages and
 * dialogs on fragment activities. Many methods report their outcome through a ResultListener or
 * ResultCallback argument, while lookup, label, count and status methods return their value
 * directly.
 */
package app.devices;

import android.content.Context;
import android.os.Handler;

import com.ralrevex.orionandroid.model.mydevicehelper.IDevice;
import com.ralrevex.orionandroid.model.mydevicehelper.IMyDevicesInfo;


import callbacks2.ResultCallback;
import callbacks2.ResultListener;

public interface MyDevicesManager {

    /**
     * Returns the Impl type of IDevice directly rather than through a listener.
     */
    IDevice.Impl findDevice(String value, boolean watchActivity);

    void forgetDevice(String deviceId);

    void disconnectDevice(String deviceId);

    String getDeviceLabel(boolean connected);

    void loadDeviceList(ResultListener<String> listener);

    void showDeviceMessage(androidx.fragment.app.FragmentActivity activity, CharSequence title, String serialCode, int msg);

    void sendDeviceCommand(androidx.fragment.app.FragmentManager fragmentManager, ResultListener<Integer> listener, boolean fire);

    /**
     * Unlike the other listener methods, this one returns a ResultListener instead of taking one.
     */
    ResultListener<Integer> observeDeviceCount();

    int getDeviceCount();

    int getDeviceStatus();

    void registerDevice(Context context, String activationCode, String streamUrl, ResultCallback callback, boolean resolve);

    void updateDeviceState(androidx.fragment.app.FragmentActivity context, ResultListener<Integer> listener);

    void sendDeviceRequest(androidx.fragment.app.FragmentActivity context, Long code, ResultListener<Integer> listener,
                            boolean update);

    void refreshDevice(androidx.fragment.app.FragmentActivity activity, ResultListener<Integer> listener, boolean allowLoading);

    /**
     * The Handler argument is passed alongside the listener, so the implementation can choose the
     * thread the device info is delivered on.
     */
    void observeDevices(Context c, Handler h, ResultListener<IMyDevicesInfo> l);

    void showDeviceDialog(Context context, String forgetMessage, boolean connect, ResultCallback callback);

    void removeDevice(Context context, String token, ResultCallback callback);
}
