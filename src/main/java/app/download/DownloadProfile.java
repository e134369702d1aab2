/*
 * Describes downloader tuning: thread counts, buffer and chunk sizes and connection timeouts.
 * DEFAULT is built once, in a static block, from the device's processor count, and getDefault
 * returns it. resolveDownloadThreads lets a configured count lower the profile's download threads
 * but never raise them. Buffer sizes, writer count and segments per thread are fixed constants,
 * not constructor inputs, and toString writes out every instance field.
 */
package app.download;

import android.os.Build;

import com.briridor.virtuososdk.client.ISettings;

public final class DownloadProfile {

    // Connection timeout settings
    private final int mConnectionReadTimeout = 60_000;
    private final int mSocketTimeout = 30_000;

    public final int downloadThreads;
    public final int updateThreads;
    public final int mMaxPreparedThread;
    private final int mMaxSegmentsPerThread = 10;
    private final int mInputBufferSize = 16384;
    /**
     * 2_097_152 is 2 × 1024 × 1024.
     */
    private final int mMemoryBufferSize = 2_097_152;
    private final int mNumFileWriters = 4;
    private final long mChunkSize;
    private final int mTargetApi;
    private final String mName;
    /**
     * The only constructor sets this to false, so every profile reports false.
     */
    final boolean mTargetsLowRam;

    public static DownloadProfile getDefault() {
        return DEFAULT;
    }

    public int getInputBufferSize()
    {
        return mInputBufferSize;
    }

    public int getSocketTimeout() {
        return mSocketTimeout;
    }

    public int getConnectionReadTimeout() {
        return mConnectionReadTimeout;
    }

    /**
     * Resolves the number of download threads to use.
     * @param settings settings providing the configured thread count via {@link ISettings#X}
     * @return the configured count capped at this profile's download threads, or this profile's value when none is set
     */
    public int resolveDownloadThreads(ISettings settings) {
        int setThreads = settings.X();
        // Example with downloadThreads 12: a configured 4 returns 4, 20 returns 12, and 0 or any
        // negative value falls through to 12.
        if (setThreads > 0)
        {
            return setThreads < downloadThreads ? setThreads
                    : downloadThreads;
        }
        return downloadThreads;
    }

    /**
     * Final, and assigned once in the static block below during class initialization, so
     * getDefault never sees it unset.
     */
    public static final DownloadProfile DEFAULT;

    static {
        int cores = Runtime.getRuntime().availableProcessors();
        // Worked example for 8 cores: worker = 6, kept because it is at least 2, then doubled to
        // 12; updaters = 4; DEFAULT gets 12 download threads, 4 update threads and 48 as
        // maxParallelFragments. With 2 cores: worker 0 becomes 2 and then 4, and updaters 1
        // becomes 3.
        int worker = (cores - 2);
        worker = worker < 2 ? 2 : worker;
        worker *= 2;

        int updaters = (cores / 2);
        updaters = updaters < 3 ? 3 : updaters;

        // Build.VERSION_CODES.M is API level 23; 3145728L is 3 × 1024 × 1024 and becomes
        // mChunkSize.
        DEFAULT = new DownloadProfile("Default Profile For API 23+",
                Build.VERSION_CODES.M, worker, updaters, cores, worker * 4, 3145728L);
    }

    public DownloadProfile(String name,
                            int targetsApiLevel,
                            int downloadThreads,
                            int updateThreads,
                            int maxPrepThread,
                            int maxParallelFragments,
                            long fragmentSize) {
        mName = name;
        mTargetsLowRam = false;
        mTargetApi = targetsApiLevel;
        this.downloadThreads = downloadThreads;
        this.updateThreads = updateThreads;
        // mMaxPreparedThread is filled from maxParallelFragments, so in DEFAULT it equals worker *
        // 4.
        mMaxPreparedThread = maxParallelFragments;
        mChunkSize = fragmentSize;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Spec{")
                .append("mName=").append(mName)
                .append(", mTargetApi=").append(mTargetApi)
                .append(", mTargetsLowRam=").append(mTargetsLowRam)
                .append(", downloadThreads=").append(downloadThreads)
                .append(", updateThreads=").append(updateThreads)
                .append(", mMaxPreparedThread=").append(mMaxPreparedThread)
                .append(", mConnectionReadTimeout=").append(mConnectionReadTimeout)
                .append(", mSocketTimeout=").append(mSocketTimeout)
                .append(", mMaxSegmentsPerThread=").append(mMaxSegmentsPerThread)
                .append(", mInputBufferSize=").append(mInputBufferSize)
                .append(", mMemoryBufferSize=").append(mMemoryBufferSize)
                .append(", mNumFileWriters=").append(mNumFileWriters)
                .append(", mChunkSize=").append(mChunkSize)
                .append("}");
        return builder.toString();
    }
}
