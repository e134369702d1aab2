package com.ralrevex.orionandroid.viewmodel.deviceregistration;

import com.ralrevex.orionandroid.executors.BaseExecutable;

import device.registration.RegistrationStateFetcher;

/**
 * Reads the device registration state: 1 registered, -1 not registered, 0 unknown.
 */
public class DeviceRegistrationStateExecutable extends BaseExecutable<Integer> {

    @Override
    public Integer execute() {
        return (Integer) new RegistrationStateFetcher().execute();
    }
}
