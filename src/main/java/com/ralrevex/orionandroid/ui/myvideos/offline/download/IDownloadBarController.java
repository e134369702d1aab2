package com.ralrevex.orionandroid.ui.myvideos.offline.download;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.XCoreHelper.IAppServiceKey;
import by.eltafen.android.xcore.utils.AppUtils;

/**
 * The download bar state shared by every screen's bar, registered as an app service under the key
 * DownloadBarController answers.
 */
public interface IDownloadBarController extends IAppServiceKey {

    String APP_SERVICE_KEY = "app:service:downloadbar_controller";

    void onResume();

    final class Impl {

        private Impl() {
        }

        public static IDownloadBarController get() {
            return AppUtils.get(ContextHolder.get(), APP_SERVICE_KEY);
        }
    }
}
