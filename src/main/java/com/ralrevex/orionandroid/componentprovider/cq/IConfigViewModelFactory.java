package com.ralrevex.orionandroid.componentprovider.cq;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.utils.AppUtils;

import com.ralrevex.orionandroid.componentprovider.IAppServiceKey;
import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.viewmodel.layout.ILanesModel;
import com.ralrevex.orionandroid.viewmodel.layout.ILayoutModel;
import com.ralrevex.orionandroid.viewmodel.layout.IPageModel;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;

/**
 * Calls for the configured pages and their lanes, and for refreshing the web session; an app
 * service registered under APP_SERVICE_KEY.
 */
public interface IConfigViewModelFactory extends IAppServiceKey {
    String APP_SERVICE_KEY = "app:service:config_view_model_factory";

    ICall<IPageModel> getPageModel(IPermissionManager permissionManager, Page page);

    ICall<ILanesModel> getLanesModel(IPermissionManager permissionManager, ILayoutModel layoutModel);

    ICall<WebSession> updateWebSession();

    final class Impl {

        private Impl() {
        }

        public static IConfigViewModelFactory get() {
            return AppUtils.get(ContextHolder.get(), APP_SERVICE_KEY);
        }
    }
}
