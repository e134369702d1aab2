package com.ralrevex.orionandroid.viewmodel;

import android.content.Context;

import com.ralrevex.orionandroid.model.provider.ProviderType;
import com.ralrevex.orionandroid.viewmodel.channel.IChannelsModel;
import com.ralrevex.orionandroid.viewmodel.provider.IProviderModel;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.componentprovider.AppUtils;
import com.ralrevex.orionandroid.componentprovider.IAppServiceKey;
import com.ralrevex.orionandroid.executors.ICall;

/**
 * The older screens' factory of model calls, registered as an app service under APP_SERVICE_KEY,
 * with the device registration, virtual profile and search factories registered beside it.
 */
public interface IViewModelFactory extends IAppServiceKey {
    String APP_SERVICE_KEY = "core:modelview:factory";

    /**
     * The channel list in the given order ("Default" for the guide).
     */
    ICall<IChannelsModel> getChannelsModel(String order);

    /**
     * The providers of a provider group, by the group's id.
     */
    ICall<IProviderModel> getProvidersByParentIdModel(String parentId);

    /**
     * The top-level providers of the given types.
     */
    ICall<IProviderModel> getProvidersByTypeModel(ProviderType... types);

    /**
     * Drops the models made so far, so the next calls load afresh (after a channel list change or
     * a sign-out).
     */
    void resetCache();

    final class Impl {
        private Impl() {
        }

        public static IViewModelFactory get() {
            return get(ContextHolder.get());
        }

        public static IViewModelFactory get(Context context) {
            return (IViewModelFactory) AppUtils.get(context, APP_SERVICE_KEY);
        }
    }

    interface IDeviceRegistrationOVFactory extends IAppServiceKey {
        String APP_SERVICE_KEY = "core:device_registration_ov:factory";

        ICall<Integer> getDeviceRegistrationStateCall();

        ICall<Boolean> getDeviceRegistrationApplyNewStateCall(int state, boolean isRequired);

        ICall<Boolean> getDeviceRegistrationResetCacheTimeCall();

        final class Impl {
            private Impl() {
            }

            public static IDeviceRegistrationOVFactory get() {
                return (IDeviceRegistrationOVFactory) AppUtils.get(ContextHolder.get(), APP_SERVICE_KEY);
            }
        }
    }

    interface IRalriTecModelFactory extends IAppServiceKey {
        String APP_SERVICE_KEY = "core:virtual_profiles_model:factory";

        final class Impl {
            private Impl() {
            }

            public static IRalriTecModelFactory get() {
                return (IRalriTecModelFactory) AppUtils.get(ContextHolder.get(), APP_SERVICE_KEY);
            }
        }
    }

    interface IGarriNixSearchModelFactory extends IAppServiceKey {

    }
}
