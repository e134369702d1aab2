package com.ralrevex.orionandroid.viewmodel.deviceregistration;

import com.ralrevex.orionandroid.executors.BaseExecutable;

import device.registration.RegistrationStateWriter;

/**
 * Stores a new device registration state; isRequired stamps the current time on it.
 */
public class ApplyNewDeviceRegistrationStateExecutable extends BaseExecutable<Boolean> {

    private final int state;
    private final boolean isRequired;

    public ApplyNewDeviceRegistrationStateExecutable(int state, boolean isRequired) {
        this.state = state;
        this.isRequired = isRequired;
    }

    @Override
    public Boolean execute() {
        return (Boolean) new RegistrationStateWriter(state, isRequired).execute();
    }
}
