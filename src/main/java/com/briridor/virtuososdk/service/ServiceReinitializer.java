/*
 * Rebuilds the service's download machinery as a CleanupListener callback once a cleanup finishes.
 * It detaches the device event listener from the connectivity, power and system event sources and
 * creates a new downloader. It then attaches a fresh listener bound to that downloader and
 * replaces the observers, receivers and deletion runner that refer to it.
 */
package com.briridor.virtuososdk.service;

import android.content.Context;

import com.briridor.virtuososdk.utility.CommonUtil.CnCLogLevel;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import app.download.CleanupListener;
import com.briridor.virtuososdk.download.DownloaderImpl;
import com.briridor.virtuososdk.monitor.CpuMonitor;

import network.SystemEventReceiver;

import ad.download.AdDownloadManager;

public class ServiceReinitializer implements CleanupListener {

    public final VirtuosoService service;
    /**
     * When true, cleanupComplete releases the service's shutdown semaphore once it is done.
     */
    public final boolean releaseLock;

    public ServiceReinitializer(VirtuosoService service, boolean releaseLock) {
        this.service = service;
        this.releaseLock = releaseLock;
    }

    @Override
    public void cleanupComplete() {
        Context context = service.getApplicationContext();
        try {
            // detach the old listener
            service.connectivityMonitor.removeListener(service.deviceEventListener);
            service.powerMonitor.removeListener(service.deviceEventListener);
            SystemEventReceiver receiver = service.systemEventReceiver;
            VirtuosoService.DeviceEventListener oldListener = service.deviceEventListener;
            synchronized (receiver) {
                receiver.listeners.remove(oldListener);
            }
            // The old deletion runner's host is cleared before the new downloader is built, and a
            // new runner is created further down.
            service.deletionRunner.host = null;
            service.downloader = new DownloaderImpl(context, service.clientPackage, service.downloadUpdateListener, service,
                service.powerMonitor, CpuMonitor.instance(), service.downloadQueue);

            // attach a listener for the new downloader
            service.deviceEventListener = service.new DeviceEventListener(context, service.downloader);
            service.connectivityMonitor.addListener(service.deviceEventListener);
            service.powerMonitor.addListener(service.deviceEventListener);
            service.systemEventReceiver.addListener(service.deviceEventListener);

            service.downloader.InitializationComplete();

            // releaseResources runs after the new downloader is initialized and before the
            // observers and receivers are rebuilt and registered.
            service.releaseResources();
            service.queueObserver = new VirtuosoService.QueueStateObserver(context, service.downloader, service.clientPackage);
            service.remoteRemovalObserver = new VirtuosoService.RemoteRemovalObserver(context, service.downloader, service.clientPackage);
            service.removalObserver = new VirtuosoService.RemovalObserver(context, service.downloader, service.clientPackage);
            service.flushObserver = new VirtuosoService.FlushObserver(context, service.downloader, service.clientPackage);
            service.flushCompleteObserver = new VirtuosoService.FlushCompleteObserver(context, service.downloader, service.clientPackage);
            service.assetObserver = new VirtuosoService.AssetObserver(context, service.downloader, service.clientPackage);
            service.registerReceivers();
            service.deletionRunner = new AdDownloadManager(service.downloader);
            // The media queue observer comes last because it takes the deletion runner created on
            // the previous line.
            service.mediaQueueObserver = new VirtuosoService.MediaQueueObserver(context, service.deletionRunner, service.clientPackage);
        } catch (NullPointerException npe) {
            // A NullPointerException here is logged as a restart during service release, and the
            // rebuild is left partly done.
            if (CnCLogger.Log.shouldLog(CnCLogLevel.DEBUG))
                CnCLogger.Log.log(CnCLogLevel.DEBUG, "download restart occurred during service release, resulted in npe");
        }

        // The semaphore release sits after the try, so it still happens when the rebuild hit a
        // NullPointerException.
        if (releaseLock) {
            service.shutdownSemaphore.release();
        }
    }

}
