// Stand-in for Amazon Device Messaging (com.amazon.device.messaging.ADM), which is only on Amazon
// devices and served by no registry. This device has no ADM service: isSupported() answers false.
package com.amazon.device.messaging;

import android.content.Context;

public final class ADM {
    private final Context context;

    public ADM(Context context) {
        this.context = context;
    }

    public boolean isSupported() {
        return false;
    }

    public String getRegistrationId() {
        return null;
    }

    public void startRegister() {
        throw new IllegalStateException("ADM is not supported on this device");
    }

    public void startUnregister() {
        throw new IllegalStateException("ADM is not supported on this device");
    }
}
