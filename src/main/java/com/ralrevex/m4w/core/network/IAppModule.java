package com.ralrevex.m4w.core.network;

import com.ralrevex.m4w.core.models.IDeviceResponseModel;
import com.ralrevex.m4w.core.viewmodel.IViewModelFactory;

/**
 * The Best of Web core's access to its backend: the requests the screens make, and the device
 * answer whose token the later requests carry.
 */
public interface IAppModule {
    IViewModelFactory getViewModelFactory();

    void authenticate(IDeviceResponseModel deviceResponseModel);
}
