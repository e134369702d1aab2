/*
 * Supplies the header's remote-control button view and keeps its selected state in step with the
 * companion device connection. subscribe and unsubscribe register and remove a single listener on
 * the shared device controller. The view is inflated once and then reused. Both onCreateActionView
 * and the listener callbacks select it when a device of type "Mediabox" connects, and clear it on
 * disconnect or a failed connection.
 */
package com.ralrevex.orionandroid.ui.activity.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.companion.ICompanionDeviceController;
import com.ralrevex.orionandroid.companion.ICompanionDeviceSessionListener;
import com.ralrevex.orionandroid.viewmodel.companiondevice.ICompanionDeviceModel;

import app.home.SubscriptionPresenter;

public class RemoteControlActionProvider extends SubscriptionPresenter {
    private final Context context;
    /**
     * Null until onCreateActionView first runs; callbacks that arrive before then are skipped by
     * their null checks.
     */
    private View remoteImageView;
    private final ICompanionDeviceController deviceController;


    public RemoteControlActionProvider(Context context) {
        super(context);
        this.context = context;
        deviceController = ICompanionDeviceController.Impl.get();
    }

    @Override
    public void unsubscribe() {
        deviceController.removeSessionListener(sessionListener);
    }

    @Override
    public void subscribe() {
        deviceController.addSessionSubscriber(sessionListener);
    }

    @Override
    public View onCreateActionView() {
        if (remoteImageView == null) {
            // Inflated with no parent, and only the inner image view is kept; if the id is not
            // found the result is null, so every later step checks for null.
            remoteImageView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.view_header_remote_button, null)
                    .findViewById(R.id.actionbar_remote_image_view);
        }
        // A connected device of any other type leaves the current selection unchanged.
        ICompanionDeviceModel connectedDevice = deviceController.getConnectedDevice();
        if (connectedDevice != null) {
            if (connectedDevice.getDeviceType().equals("Mediabox")) {
                if (remoteImageView != null) {
                    remoteImageView.setSelected(true);
                }
            }
        } else {
            if (remoteImageView != null) {
                remoteImageView.setSelected(false);
            }
        }
        return remoteImageView;
    }

    /**
     * Held in a final field, so unsubscribe removes the same instance that subscribe registered.
     */
    private final ICompanionDeviceSessionListener sessionListener = new ICompanionDeviceSessionListener() {
        @Override
        public void onConnecting(ICompanionDeviceModel deviceModel) {
        }

        @Override
        public void onConnected(ICompanionDeviceModel deviceModel) {
            if (deviceModel != null) {
                if (deviceModel.getDeviceType().equals("Mediabox")) {
                    if (remoteImageView != null) {
                        remoteImageView.setSelected(true);
                    }
                }
            }
        }

        @Override
        public void onDisconnected(ICompanionDeviceModel deviceModel) {
            // Clears the selection only when the device that disconnected is a Mediabox;
            // disconnects of other device types leave the button as it is.
            if (deviceModel != null) {
                if (deviceModel.getDeviceType().equals("Mediabox")) {
                    if (remoteImageView != null) {
                        remoteImageView.setSelected(false);
                    }
                }
            }
        }

        @Override
        public void onConnectionFailed(ICompanionDeviceModel deviceModel, int errorCode) {
            if (deviceModel != null) {
                if (deviceModel.getDeviceType().equals("Mediabox")) {
                    if (remoteImageView != null) {
                        remoteImageView.setSelected(false);
                    }
                }
            }
        }
    };

}
