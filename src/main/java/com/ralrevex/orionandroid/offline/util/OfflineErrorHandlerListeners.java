package com.ralrevex.orionandroid.offline.util;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralrevex.orionandroid.componentprovider.mydeviceshelper.IMyDevicesHelper;
import com.ralrevex.orionandroid.extensions.common.ISuccess;
import com.ralrevex.orionandroid.ui.settings.pin.NorvaRenVerificationFragment;
import com.ralrevex.orionandroid.ui.titlecard.other.DialogHelper;

import kotlin.Lazy;

/**
 * The offline licence error handler's dialogs: the PIN dialogs and the device registration
 * dialogs of the my-devices helper, shown over the activity.
 */
final class OfflineErrorHandlerListeners implements OfflineLicenceErrorHandler.IListener {

    private final FragmentActivity activity;
    private final Lazy<IMyDevicesHelper> factory;

    OfflineErrorHandlerListeners(FragmentActivity activity, Lazy<IMyDevicesHelper> factory) {
        this.activity = activity;
        this.factory = factory;
    }

    @Override
    public void showNeedPinVerificationDialog(View.OnClickListener clickListener) {
        DialogHelper.showNeedPinVerificationDialog(activity, clickListener);
    }

    @Override
    public void showPinLockedDialog(NorvaRenVerificationFragment.IPinVerificationListener l, long time) {
        DialogHelper.showPinLockedDialog(activity, l, time);
    }

    @Override
    public void handleDeviceUnregistered(ISuccess<Integer> callback) {
        factory.getValue().handleDeviceUnregistered(activity, callback, false);
    }

    @Override
    public void handleDeviceUnregisteredLimitReached(ISuccess<Integer> callback) {
        factory.getValue().handleDeviceUnregisteredDeviceLimitReached(activity, callback, false);
    }

    @Override
    public void handleDeviceUnregisteredActionLimitReached(ISuccess<Integer> callback, long errorParam) {
        factory.getValue().handleDeviceUnregisteredActionLimitReached(activity, callback);
    }
}
