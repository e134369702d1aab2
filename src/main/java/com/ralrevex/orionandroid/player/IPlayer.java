/*
 * Abstraction over a DRM-backed player implementation that creates OrionPlayer instances,
 * registers services, sets up an activity agent and classifies manifest errors.
 */
package com.ralrevex.orionandroid.player;

import android.app.Activity;
import android.support.annotation.WorkerThread;

import com.ralrevex.orionandroid.AppModule;
import com.ralrevex.orionandroid.xcore.impl.model.Video;

public interface IPlayer {
    OrionPlayer newInstance(LicenseProvider licenseProvider, OrionPlayer$EventListener eventListener);

    void appModule(AppModule appModule);

    void createAgent(Activity activity);

    void setCancelled();

    boolean checkManifestErrors(long eventType);

    OrionPlayerFactory$Type getType();

    Video.AssetType getVideoType();

    String getDeviceId();

    /**
     * Must be called off the main thread.
     */
    @WorkerThread
    void initPlayerOnStart();

}
