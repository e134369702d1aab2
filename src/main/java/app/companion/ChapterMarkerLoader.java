/*
 * Holds chapter markers taken from a ReviewPrograms result delivered through the Subscriber
 * callbacks. onResult stores the programs and turns their end times into offsets from the window
 * start, keeping only offsets inside the window. The volatile loading and ready flags are shared
 * with other threads; ready starts true and is cleared by the first result, while an error only
 * clears loading. The repository dependency is resolved lazily from the root Koin scope through
 * KoinLazyResolver.
 */
package app.companion;

import epg.review.ProgramSlot;
import epg.review.ReviewPrograms;
import app.task.CancellableTask;
import app.task.Subscriber;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import app.util2.AppUtils;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import time.ClockService;

import java.util.ArrayList;
import java.util.List;

public final class ChapterMarkerLoader implements Subscriber<ReviewPrograms>, KoinComponent {

	public final ClockService serverTime;

	/**
	 * The ContentRepository is looked up only when this delegate is first read, not when the
	 * loader is built.
	 */
	public final Lazy contentResolver$delegate = LazyKt.lazy(new KoinLazyResolver(getKoin().rootScope.scope, null, null));

	public List<ProgramSlot> markers;
	public List<Long> markerTimes;
	public long timestamp;

	public volatile boolean loading;
	public volatile boolean ready;

	public CancellableTask<ReviewPrograms> markerRepository;

	public ChapterMarkerLoader(ClockService serverTime) {
		this.serverTime = serverTime;
		// Starting with empty lists lets readers use markers and markerTimes before any result
		// arrives.
		this.markers = CollectionsKt.emptyList();
		this.markerTimes = CollectionsKt.emptyList();
		this.ready = true;
	}

	// offsets of the markers' end times from windowStart, keeping only those in [1, now)
	public final List<Long> filterMarkerTimes(List<ProgramSlot> markers, long windowStart, long now) {
		List<Long> list = new ArrayList<Long>(CollectionsKt.collectionSizeOrDefault(markers, 10));
		for (ProgramSlot marker : markers) {
			Long endTime = marker.endTime;
			// A missing end time becomes -1, which is below the lower bound of 1 and so is always
			// dropped by the filter below.
			list.add(endTime == null ? -1L : endTime-windowStart);
		}
		
		List<Long> result = new ArrayList<Long>();
		for (Long marker : list) {
			long time = marker.longValue();
			// Example: windowStart 1000, an end time of 1500 and now 2000 give offset 500, which
			// is kept; an end time equal to windowStart gives 0 and is dropped.
			if (1 <= time && time < now) {
				result.add(marker);
			}
		}
		return result;
	}

	@Override
	public void onResult(ReviewPrograms model) {
		ready = false;
		loading = false;
		// Each result replaces the previous marker list entirely rather than merging with it.
		markers = model.programs;
		// The window length (endTime minus startTime) is passed as the upper bound.
		markerTimes = filterMarkerTimes(markers, model.startTime, model.endTime - model.startTime);
	}

	@Override
	public KoinScopeManager getKoin() {
		return AppUtils.getKoinContext();
	}

    @Override
    public void onError(Throwable throwable) {
        // An error keeps the markers, their offsets and the ready flag from the last successful
        // result.
        loading = false;
    }
}
