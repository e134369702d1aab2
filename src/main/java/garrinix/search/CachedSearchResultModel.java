/*
 * Caches the values that the parent computes for getNameByResultType, getResultType and the six
 * is-kind checks, so that each is worked out at most once per instance. Every getter first reads a
 * volatile flag without locking. It then re-checks the flag inside a lock on the instance before
 * calling the parent. It stores the value before raising the flag. All other data and behaviour,
 * including equals and hashCode, come unchanged from SearchResultModel.
 */
package garrinix.search;

public final class CachedSearchResultModel extends SearchResultModel {
    /**
     * Each derived value has a pair of fields: the cached value and a flag that says it has been
     * filled. A separate flag is needed because the cache's default (null, 0 or false) can also be
     * a real result. Both fields are volatile, so a reader that sees the flag set also sees the
     * value written before it. They are transient, so Java serialization, if used, skips them, and
     * a restored copy starts with every flag false.
     */
    public transient volatile String cachedNameByResultType;
    public transient volatile boolean nameByResultTypeCached;
    public transient volatile int cachedResultType;
    public transient volatile boolean resultTypeCached;
    public transient volatile boolean cachedChannel;
    public transient volatile boolean channelCached;
    public transient volatile boolean cachedLinear;
    public transient volatile boolean linearCached;
    public transient volatile boolean cachedMultiSource;
    public transient volatile boolean multiSourceCached;
    public transient volatile boolean cachedRecording;
    public transient volatile boolean recordingCached;
    public transient volatile boolean cachedSeries;
    public transient volatile boolean seriesCached;
    public transient volatile boolean cachedVod;
    public transient volatile boolean vodCached;

    /**
     * Passes every argument straight to the parent. Every cache flag starts false, so nothing is
     * computed until a getter is first called.
     */
    public CachedSearchResultModel(String associatedPicture,
                            String name,
                            String providerName,
                            String channelName,
                            int numberOfEpisodes,
                            String seasonNumber,
                            String episodeName,
                            String episodeNumber,
                            int seasonCount,
                            String offerPrice,
                            String rentalPeriod,
                            String currency,
                            Integer contentSource,
                            String eventId,
                            boolean collapseSeries,
                            String titleId,
                            String contentId,
                            boolean seriesExists,
                            boolean channelNameAvailable,
                            String stationId,
                            String stationServiceId,
                            String seriesName,
                            String seriesId,
                            int durationInSeconds,
                            long availabilityStart,
                            long availabilityEnd,
                            boolean replay,
                            String recordingStatus,
                            String productEntitlementState,
                            String productEntitlementEnd,
                            boolean live,
                            boolean future,
                            boolean restricted,
                            String parentSeriesId,
                            String seriesType,
                            int progress,
                            String groupType,
                            int specialsCount,
                            boolean entitled) {
        super(associatedPicture,
                name,
                providerName,
                channelName,
                numberOfEpisodes,
                seasonNumber,
                episodeName,
                episodeNumber,
                seasonCount,
                offerPrice,
                rentalPeriod,
                currency,
                contentSource,
                eventId,
                collapseSeries,
                titleId,
                contentId,
                seriesExists,
                channelNameAvailable,
                stationId,
                stationServiceId,
                seriesName,
                seriesId,
                durationInSeconds,
                availabilityStart,
                availabilityEnd,
                replay,
                recordingStatus,
                productEntitlementState,
                productEntitlementEnd,
                live,
                future,
                restricted,
                parentSeriesId,
                seriesType,
                progress,
                groupType,
                specialsCount,
                entitled);
    }

    @Override
    public String getNameByResultType() {
        // Fast path: once the flag is set, callers read the cached value without taking the lock.
        if (!nameByResultTypeCached) {
            // Locks on the instance so that only one thread computes the value; threads that lose
            // the race wait here.
            synchronized (this) {
                // Second check inside the lock: a thread that waited while another filled the
                // cache now sees the flag set and skips the parent call.
                if (!nameByResultTypeCached) {
                    // The value must be stored before the flag is set. Reversing these two writes
                    // would let a lock-free reader see the flag as true and return the default
                    // instead of the result.
                    cachedNameByResultType = super.getNameByResultType();
                    nameByResultTypeCached = true;
                }
            }
        }
        // Returns the first computed result for the rest of the instance's life; the parent is not
        // consulted again.
        return this.cachedNameByResultType;
    }

    @Override
    public int getResultType() {
        // Same double-checked pattern. The flag matters here because cachedResultType is 0 before
        // the first call, and the cache alone could not tell that apart from a computed 0.
        if (!resultTypeCached) {
            synchronized (this) {
                if (!resultTypeCached) {
                    cachedResultType = super.getResultType();
                    resultTypeCached = true;
                }
            }
        }
        return this.cachedResultType;
    }

    @Override
    public boolean isChannel() {
        // Boolean caches follow the same pattern. Without channelCached, a computed false would
        // look like "not yet computed", and the parent would be called every time.
        if (!channelCached) {
            synchronized (this) {
                if (!channelCached) {
                    cachedChannel = super.isChannel();
                    channelCached = true;
                }
            }
        }
        return this.cachedChannel;
    }

    @Override
    public boolean isLinear() {
        if (!linearCached) {
            // All the caches lock on the same object, so the first-time computations of different
            // values on one instance run one at a time.
            synchronized (this) {
                if (!linearCached) {
                    cachedLinear = super.isLinear();
                    linearCached = true;
                }
            }
        }
        return this.cachedLinear;
    }

    @Override
    public boolean isMultiSource() {
        // Memoizes the parent's isMultiSource with its own flag, in the same order: store the
        // value, then mark it cached.
        if (!multiSourceCached) {
            synchronized (this) {
                if (!multiSourceCached) {
                    cachedMultiSource = super.isMultiSource();
                    multiSourceCached = true;
                }
            }
        }
        return this.cachedMultiSource;
    }

    @Override
    public boolean isRecording() {
        // Memoizes the parent's isRecording; after the first call, later calls never enter the
        // synchronized block.
        if (!recordingCached) {
            synchronized (this) {
                if (!recordingCached) {
                    cachedRecording = super.isRecording();
                    recordingCached = true;
                }
            }
        }
        return this.cachedRecording;
    }

    @Override
    public boolean isSeries() {
        // Memoizes the parent's isSeries with the same check, lock and re-check sequence.
        if (!seriesCached) {
            synchronized (this) {
                if (!seriesCached) {
                    cachedSeries = super.isSeries();
                    seriesCached = true;
                }
            }
        }
        return this.cachedSeries;
    }

    @Override
    public boolean isVod() {
        // Memoizes the parent's isVod; a false result is cached just like true, thanks to
        // vodCached.
        if (!vodCached) {
            synchronized (this) {
                if (!vodCached) {
                    cachedVod = super.isVod();
                    vodCached = true;
                }
            }
        }
        return this.cachedVod;
    }
}
