package com.briridor.virtuososdk.download;
import com.briridor.virtuososdk.monitor.CpuMonitor;
import com.briridor.virtuososdk.utility.logger.CnCLogger;
import java.util.concurrent.RejectedExecutionHandler;

/**
 * This is the implementation behind the Downloader and manages the download and retrieval of media.
 */
public final class DownloaderImpl implements DownloaderInterfaces.IDownloader, CpuMonitor.ICpUObserver,
        RejectedExecutionHandler {

    /**
     * This class holds the metrics used for downloading media. Applying a throttle factor is
     * synchronized.
     */
    static class DownloadMetrics {
        private int throttleFactor = 1;
        int threadPriority = Thread.MAX_PRIORITY;
        private int threadSleep = 1;
        private int downloadBufferSize = 102400; // 100k
        private int maxBufferSize = 0x10000; // 64k
        long minimumUpdateInterval = 3000L;
        int minimumUpdateIntervalPercent = 1; // means 1%
        private int queueLimit = 10;
        private int maxWorkerThreads = 5;
        private int minWorkerThreads = 2;
        int updateCount = 0;

        // default state
        DownloadMetrics(int throttleFactor) {

            // Every field set in applyThrottleFactor is overwritten here, so those field
            // initializers never survive construction. Only the update thresholds, queueLimit and
            // updateCount keep their initial values.
            applyThrottleFactor(throttleFactor);
        }

        @Override
        public String toString() {
            return "mThrottleDownloadFactor: " + throttleFactor + " mThreadPriority: " + threadPriority +
                    " mThreadSleep: " + threadSleep + " mDownloadBufferSize: " + downloadBufferSize +
                    " mMinimumUpdateInterval: " + minimumUpdateInterval + " mMinimumUpdateIntervalPercent: " +
                    minimumUpdateIntervalPercent + " mMaxWorkerThreads: " + maxWorkerThreads +
                    " mMinWorkerThreads: " + minWorkerThreads;
        }

        /**
         * Utility method to store settings plus make them be throttle sensitive
         */
        synchronized final void applyThrottleFactor(int throttleFactor) {
            // The factor is clamped to 1..100. The lower bound also keeps the divisions below from
            // dividing by zero.
            if (throttleFactor <= 0) {
                throttleFactor = 1;
            }
            if (throttleFactor > 100) {
                throttleFactor = 100;
            }

            this.throttleFactor = throttleFactor;
            int magnitude = Math.max(1, this.throttleFactor / 10);

            maxWorkerThreads = Math.max(1, 5 - (int)(-(float)this.throttleFactor * 0.05f));
            minWorkerThreads = Math.max(1, 2 - (int)(-(float)this.throttleFactor * 0.02f));
            threadPriority = Thread.MIN_PRIORITY;
            // Shrinks as the factor grows. A factor of 1 gives 103424, capped to 102400, and 100
            // gives 1024+1024 = 2048.
            downloadBufferSize = Math.min((102400/this.throttleFactor+1024), 102400); // 100k
            // Capped at 64k: a factor of 2 gives 51200+1024 = 52224.
            maxBufferSize = Math.min((102400/this.throttleFactor+1024), 0x10000); // 64k
            // Grows faster than linearly. A factor of 5 gives 1*5 = 5, 30 gives 3*30 = 90, and 100
            // gives 10*100 = 1000.
            threadSleep = magnitude*this.throttleFactor;
            CnCLogger.Log.v(DownloadMetrics.class.getName(),"Setting Throttle Factor: " + this.toString());

        }

        /**
         * Sets the limits on how often to broadcast progress updates.
         * @param intervalInMS minimum interval between updates in milliseconds
         * @param intervalInPercentage minimum progress step between updates in percent
         */
        final void setUpdateThresholds(long intervalInMS, int intervalInPercentage) {
            // Values are stored as given, with no range checks and without the lock.
            minimumUpdateInterval = intervalInMS;
            minimumUpdateIntervalPercent = intervalInPercentage;

        }
    }
}
