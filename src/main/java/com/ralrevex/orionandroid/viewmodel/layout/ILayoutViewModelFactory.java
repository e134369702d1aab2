/*
 * Factory contract that turns a Page into an IPageModel and an ILayoutModel into an ILanesModel,
 * each returned as an ICall and each given the permission manager.
 */
package com.ralrevex.orionandroid.viewmodel.layout;

import android.support.annotation.MainThread;

import com.ralrevex.orionandroid.permission.cq.IPermissionManager;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;

public interface ILayoutViewModelFactory {
    /**
     * getPageModel is marked to be called on the main thread; getLanesModel carries no thread
     * annotation.
     */
    @MainThread
    ICall<IPageModel> getPageModel(final IPermissionManager pPermissionManager, final Page pPage);
    ICall<ILanesModel> getLanesModel(final IPermissionManager pPermissionManager,
                                     final ILayoutModel pLayoutModel);

    final class Impl {

        /**
         * Creates a new LayoutViewModelFactory on every call; no instance is shared.
         */
        public static ILayoutViewModelFactory newInstance() {
            return new LayoutViewModelFactory();
        }
    }
}
