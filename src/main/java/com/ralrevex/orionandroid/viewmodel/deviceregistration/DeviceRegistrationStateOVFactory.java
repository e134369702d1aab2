/*
 * Hands out the device registration calls: reading the current state, applying a new state with a
 * required flag, and resetting the cache time. Each call wraps a fresh executable in an ICall
 * through ICallBuilder.Impl, and all three share one single-thread executor created on first use.
 */
package com.ralrevex.orionandroid.viewmodel.deviceregistration;

import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.ICallBuilder;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DeviceRegistrationStateOVFactory implements IViewModelFactory.IDeviceRegistrationOVFactory {

    /**
     * Null until the first call is requested, then shared by every call this factory builds.
     */
    private ExecutorService executorService;

    @Override
    public ICall<Integer> getDeviceRegistrationStateCall() {
        return ICallBuilder.Impl.newInstance(new DeviceRegistrationStateExecutable(), getExecutorService()).build();
    }

    @Override
    public ICall<Boolean> getDeviceRegistrationApplyNewStateCall(@Nullable final int state, final boolean isRequired) {
        return ICallBuilder.Impl.newInstance(new ApplyNewDeviceRegistrationStateExecutable(state, isRequired), getExecutorService()).build();
    }

    @Override
    public ICall<Boolean> getDeviceRegistrationResetCacheTimeCall() {
        return ICallBuilder.Impl.newInstance(new ResetDeviceRegistrationCacheTimeExecutable(), getExecutorService()).build();
    }


    /**
     * Creates the executor on the first request and returns that same instance on later requests.
     */
    private ExecutorService getExecutorService() {
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }
        return executorService;
    }

    @Override
    public String getAppServiceKey() {
        return "core:device_registration_ov:factory";
    }
}
