package app.devicemanagement;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import by.eltafen.android.xcore.service.DataSourceService;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;
import com.ralrevex.orionandroid.model.mydevicehelper.IDevice;
import com.ralrevex.orionandroid.model.mydevicehelper.IMyDevicesInfo;

import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import app.activity.ActivityAccess;
import callbacks2.ResultCallback;
import callbacks2.ResultListener;
import app.companion.model.CompanionController;
import app.companion.player.CompanionDeviceModel;
import app.format.DateTimeFormatting;
import app.dvr.data.MyDevicesProcessor;
import app.devices.MyDevicesManager;
import ui.dialog.DialogController;
import app.devices.uri.DeviceUriProvider;
import concurrency.ExecutorProvider;
import navigation.Host;
import app.json.JsonUtils;
import kotlin.Lazy;
import kotlin.text.StringsKt;
import app.dialog4.DialogContent;
import app.dvr.data.DeviceRegistrationProcessor;
import app.registration.ui.RegistrationDialogFragment;
import request.cache.DeleteRequest;
import request.cache.PostRequest;
import request.cache.PutRequest;
import app.http3.SessionRequestExecutor;
import app.query.util.StringUtils;
import by.eltafen.android.xcore.source.DataSourceRequest;

public final class DeviceRegistrar implements MyDevicesManager {
    public final ExecutorService executor;
    public final Lazy<ActivityAccess> deviceTypeProvider = lh0.b_2.B(ActivityAccess.class, null, null, 6);
    public final Lazy<Host> deviceIdentityProvider = lh0.b_2.B(Host.class, null, null, 6);
    public final Lazy<DeviceUriProvider> requestFactoryProvider = lh0.b_2.B(DeviceUriProvider.class, null, null, 6);
    public final Lazy<DateTimeFormatting> dateFormatProvider = lh0.b_2.B(DateTimeFormatting.class, null, null, 6);
    public final Collection<String> pendingTags;
    public final CompanionController companionDeviceProvider;
    public final DialogController dialogLauncher;

    public ResultListener<Integer> pendingCallback;

    public DeviceRegistrar(ExecutorProvider executorProvider,
                           CompanionController companionDeviceProvider,
                           DialogController dialogLauncher) {
        pendingTags = new HashSet<>(3);
        this.companionDeviceProvider = companionDeviceProvider;
        this.dialogLauncher = dialogLauncher;
        executor = executorProvider.getMainExecutor();
    }

    @Override
    public void sendDeviceRequest(final androidx.fragment.app.FragmentActivity activity, final Long lastChange, final ResultListener<Integer> resultCallback, boolean isChromecast) {
        if (!pendingTags.contains("DEVICE_UNREGISTERED_GENERAL")) {
            pendingTags.add("DEVICE_UNREGISTERED_GENERAL");
            pendingCallback = resultCallback;
            observeDevices(activity, new Handler(), new ResultListener<IMyDevicesInfo>() {
                @Override
                public void onResult(IMyDevicesInfo result) {
                    if (result != null && activity != null && result.getInfo() != null) {
                        ContentValues info = result.getInfo();
                        long timeStamp = lastChange != null && lastChange > 0 ? lastChange : info.getAsLong("nextDeviceChange") != null && info.getAsLong("nextDeviceChange") > 0 ? info.getAsLong("nextDeviceChange") : 0;
                        String date = dateFormatProvider.getValue().createFormat(activity.getString(R.string.DATEFORMAT_MY_DEVICE_REGISTRATION_LIMIT)).format(timeStamp);
                        showDeviceMessage(activity, activity.getString(R.string.PLAYER_DEVICE_UNREGISTERED_ACTION_LIMIT),
                                activity.getString(R.string.MY_DEVICES_REGISTRATION_LIMIT_MESSAGE, date),
                                4);
                    } else {
                        pendingTags.remove("DEVICE_UNREGISTERED_GENERAL");
                        if (resultCallback != null) {
                            resultCallback.onResult(4);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void sendDeviceCommand(androidx.fragment.app.FragmentManager fragmentManager, ResultListener<Integer> resultCallback, boolean isChromecast) {
        if (!pendingTags.contains("DEVICE_UNREGISTERED")) {
            pendingTags.add("DEVICE_UNREGISTERED");
            pendingCallback = resultCallback;
            RegistrationDialogFragment dialog = new RegistrationDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("EXTRA_VALUE_REGISTRATION_DIALOG", isChromecast);
            dialog.setArguments(bundle);
            dialogLauncher.showIfNotShown("DEVICE_UNREGISTERED", fragmentManager, dialog);
        }
    }

    @Override
    public void showDeviceDialog(final Context context, final String deviceId, final boolean isChromecast, ResultCallback callback) {
        String data = JsonUtils.toJson(findDevice(deviceId, isChromecast));

        DataSourceRequest request = new PostRequest(requestFactoryProvider.getValue().getDevicesUrl(), data);
        request.c(true);
        request.b(false);
        DataSourceService.B(context, request, DeviceRegistrationProcessor.class, SessionRequestExecutor.class, callback);
    }

    @Override
    public void removeDevice(final Context context, final String deviceId, ResultCallback callback) {
        DataSourceRequest request = new DeleteRequest(requestFactoryProvider.getValue().getDeviceUrl(deviceId));
        request.c(true);
        request.b(false);
        DataSourceService.B(context, request, DeviceRegistrationProcessor.class, SessionRequestExecutor.class, callback);
    }

    @Override
    public void loadDeviceList(ResultListener<String> callback) {
        final CompanionDeviceModel remoteCompanion = companionDeviceProvider.getPlaybackState();
        final Host deviceIdentity = deviceIdentityProvider.getValue();
        if (remoteCompanion != null && remoteCompanion.deviceType == CompanionDeviceType.CHROMECAST) {
            callback.onResult(deviceIdentity.resolve(remoteCompanion.deviceId));
        } else {
            callback.onResult(deviceIdentity.getId());
        }
    }

    @Override
    public IDevice.Impl findDevice(String username, boolean isChromecast) {
        IDevice.Impl device = new IDevice.Impl();
        device.setCustomerDefinedName(username.replaceAll("[^\\u0000-\\uFFFF]", ""));

        final CompanionDeviceModel remoteCompanion = companionDeviceProvider.getPlaybackState();
        final Host deviceIdentity = deviceIdentityProvider.getValue();
        if (isChromecast || remoteCompanion == null || remoteCompanion.deviceType != CompanionDeviceType.CHROMECAST) {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            String name;
            if (StringsKt.startsWith(model.toUpperCase(Locale.getDefault()), manufacturer.toUpperCase(Locale.getDefault()), false)) {
                name = model;
            } else {
                name = manufacturer + " " + model;
            }
            device.setDeviceName(StringUtils.removeSupplementaryChars(name));
            device.setDeviceId(deviceIdentity.getId());
            device.setDeviceClass(deviceTypeProvider.getValue().isAvailable() ? "tablet" : "phone");
        } else {
            device.setDeviceName(StringUtils.removeSupplementaryChars(remoteCompanion.deviceName));
            device.setDeviceId(deviceIdentity.resolve(remoteCompanion.deviceId));
            device.setDeviceClass("other");
        }
        return device;
    }

    @Override
    public void registerDevice(final Context context, final String deviceName, final String deviceId, ResultCallback callback, boolean isChromecast) {
        String data = JsonUtils.toJson(findDevice(deviceName, isChromecast));
        DataSourceRequest request = new PutRequest(requestFactoryProvider.getValue().getDeviceUrl(deviceId), data);
        request.c(true);
        request.b(false);
        DataSourceService.B(context, request, DeviceRegistrationProcessor.class, SessionRequestExecutor.class, callback);
    }

    @Override
    public void updateDeviceState(final androidx.fragment.app.FragmentActivity activity, final ResultListener<Integer> resultCallback) {
        if (!pendingTags.contains("DEVICE_UNREGISTERED_GENERAL")) {
            pendingTags.add("DEVICE_UNREGISTERED_GENERAL");
            pendingCallback = resultCallback;
            showDeviceMessage(activity, activity.getString(R.string.PLAYER_DEVICE_UNREGISTERED_ACTION_LIMIT), activity.getString(R.string.MY_DEVICES_MAXIMUM_AMOUNT_MESSAGE), 4);
        }
    }

    @Override
    public void refreshDevice(final androidx.fragment.app.FragmentActivity activity, final ResultListener<Integer> resultCallback, final boolean isChromecast) {
        if (!pendingTags.contains("DEVICE_UNREGISTERED_DEVICE_LIMIT_REACHED")) {
            pendingTags.add("DEVICE_UNREGISTERED_DEVICE_LIMIT_REACHED");
            pendingCallback = resultCallback;
            observeDevices(activity, new Handler(), new ReplaceLimitCallback(this, (app.fragment.ops.HostActivity) activity, isChromecast));
        }
    }

    /**
     * Requests the device status; once it is delivered, the devices info is loaded on the executor.
     * On error the callback receives null.
     *
     * @param context - context.
     * @param handler - a handler to process callbacks.
     * @param callback - a callback to deliver the devices info to.
     */
    @Override
    public void observeDevices(final Context context, final Handler handler, final ResultListener<IMyDevicesInfo> callback) {
        DataSourceRequest request = new DataSourceRequest(requestFactoryProvider.getValue().getDeviceStatusUrl(), "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        request.c(true);
        request.b(true);
        p4.g responseCallback = new p4.g(handler) {

            @Override
            public void z(Exception e) {
                callback.onResult(null);
            }

            @Override
            public void v(Bundle data) {
                executor.execute(new DeviceLoader(context, handler, callback));
            }

            @Override
            public void A(Bundle data) {
            }
        };
        DataSourceService.B(context, request, MyDevicesProcessor.class, SessionRequestExecutor.class, responseCallback);
    }

    @Override
    public void disconnectDevice(String deviceId) {
        pendingTags.add(deviceId);
    }


    @Override
    public ResultListener<Integer> observeDeviceCount() {
        return pendingCallback;
    }

    @Override
    public void forgetDevice(String deviceId) {
        pendingTags.remove(deviceId);
    }

    @Override
    public void showDeviceMessage(androidx.fragment.app.FragmentActivity activity, CharSequence button, String message, int requestName) {
        DialogContent content = new DialogContent(button.toString(), message, activity.getString(R.string.BUTTON_OK), "DEVICE_UNREGISTERED_GENERAL");
        DeviceUnregisteredFragment dialog = new DeviceUnregisteredFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_VALUE_MODAL_DIALOG", content);
        bundle.putInt("REGISTRATION_DIALOG_RESULT", requestName);
        dialog.setArguments(bundle);
        dialogLauncher.showIfNotShown("DEVICE_UNREGISTERED_GENERAL", activity.getSupportFragmentManager(), dialog);

    }

    @Override
    public String getDeviceLabel(boolean isChromecast) {
        final CompanionDeviceModel remoteCompanion = companionDeviceProvider.getPlaybackState();
        if (isChromecast || remoteCompanion == null || remoteCompanion.deviceType != CompanionDeviceType.CHROMECAST) {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            String name;
            if (StringsKt.startsWith(model.toUpperCase(Locale.getDefault()), manufacturer.toUpperCase(Locale.getDefault()), false)) {
                name = model;
            } else {
                name = manufacturer + " " + model;
            }
            return name;
        } else {
            return remoteCompanion.deviceName;
        }
    }

    @Override
    public int getDeviceStatus() {
        return 30;
    }

    @Override
    public int getDeviceCount() {
        return 3;
    }
}
