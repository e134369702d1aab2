/*
 * Base class for the SDK's WorkManager workers. It fills public fields from a dependency-injection
 * component when constructed, so subclass code can use them. doWork delegates to performWork,
 * which subclasses either override or replace by overriding doWork themselves.
 */
package com.briridor.virtuososdk.manager;

import async.DiComponent;
import async.DiComponentImpl;
import async.DiModule;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.briridor.virtuososdk.internal.interfaces.IInternalBackplaneSettings;
import com.briridor.virtuososdk.utility.CommonUtil;

import app.download.api.ConfigRegistry;
import app.download.api.DownloadSettings;
import app.download.api.VirtuosoAssetManager;

import app.download4.ManifestLoader;

public abstract class VirtuosoBaseWorker extends Worker {

    public Context context;
    public String authority;
    public DownloadSettings downloader;
    /** The same settings under the name the DRM and ad workers read. */
    public DownloadSettings downloadSettings;
    /** The application key, which is the authority. */
    public String applicationKey;
    public VirtuosoAssetManager queues;
    public IInternalBackplaneSettings settings;
    public ConfigRegistry store;
    public ManifestLoader scheduler;

    public VirtuosoBaseWorker(@NonNull Context context,
                       @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        // If CommonUtil has no component, a new one is built from a DiModule on the context passed
        // in.
        DiComponent diComponent = CommonUtil.getDiComponent();
        if (diComponent == null) {
            DiModule module = new DiModule(context);
            diComponent = new DiComponentImpl(module, null);
        }
        DiComponentImpl component = (DiComponentImpl) diComponent;
        // Replaces the context with the one from the component's provider, not the argument.
        this.context = component.contextProvider.get();
        this.authority = component.authorityProvider.get();
        this.downloader = component.downloaderProvider.get();
        // Aliases, not copies: the same settings object and authority string appear under two
        // names each.
        this.downloadSettings = this.downloader;
        this.applicationKey = this.authority;
        this.queues = component.getQueues();
        this.settings = component.settingsProvider.get();
        this.store = component.storeProvider.get();
        this.scheduler = component.schedulerProvider.get();
    }

    /** Workers that don't override doWork do their work in performWork. */
    @NonNull
    @Override
    public Result doWork() {
        return performWork();
    }

    public Result performWork() {
        // A subclass that overrides neither doWork nor performWork fails on every run.
        return Result.failure();
    }
}
