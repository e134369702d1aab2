package com.ralrevex.orionandroid.viewmodel.layout;

import com.ralrevex.orionandroid.componentprovider.cq.IConfigViewModelFactory;
import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.ICallBuilder;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;

/**
 * The page and lane calls of the configured layouts: a page is built by PageExecutable, the lanes
 * come from the config view-model factory. The permission manager is the app's one, registered
 * under both its names.
 */
class LayoutViewModelFactory implements ILayoutViewModelFactory {

    @Override
    public ICall<IPageModel> getPageModel(com.ralrevex.orionandroid.permission.cq.IPermissionManager pPermissionManager, Page pPage) {
        return ICallBuilder.Impl.newInstance(new PageExecutable((IPermissionManager) pPermissionManager, pPage)).build();
    }

    @Override
    public ICall<ILanesModel> getLanesModel(com.ralrevex.orionandroid.permission.cq.IPermissionManager pPermissionManager,
                                            ILayoutModel pLayoutModel) {
        return IConfigViewModelFactory.Impl.get().getLanesModel((IPermissionManager) pPermissionManager, pLayoutModel);
    }
}
