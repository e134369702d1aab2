/*
 * Loads title card models through a scheduled task and publishes each outcome as a LoadResult on a
 * live event stream. Collaborators are looked up lazily in the Koin context. loadTitleCard builds
 * a DetailsLoader from the current parameters and the repository's search config. It feeds results
 * through one shared subscriber, which drops stale season results. prepare clears the branding
 * cache, and execute detaches all subscribers from the current task. titleCardParams must be set
 * before loading, or the call does nothing.
 */
package app.titlecard2;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import app.util2.AppUtils;

import app.data.repository.ContentRepository;
import app.details.viewmodel.DetailsLoader;
import app.details.viewmodel.MediaMarker;
import app.details.viewmodel.TitleCardLoader;
import app.details.viewmodel.TitleCardModel;
import app.details.viewmodel.TitleCardParams;
import app.episodes.EpisodeUiModel;
import app.episodes.SeasonItem;
import app.branding.BrandingSource;
import app.remote3.TvPushCallback;
import app.session5.AccountCapabilities;
import app.viewmodel.LiveEvent;
import app.livedata.StagedAction;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.Subscriber;
import app.task.TaskFactory;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.titlecard.ShowPageAvailability;

import java.util.Objects;

public final class TitleCardPresenter extends StagedAction implements zg0.d_2 {
	public final Subscriber<TitleCardModel> subscriber;
	public final LiveEvent<LoadResult> resultStream;
	/**
	 * Each Lazy looks up its type only on first getValue. cacheProvider yields BrandingSource,
	 * settingsProvider AccountCapabilities, serviceProvider ContentRepository, modelEditorProvider
	 * TvPushCallback and learnEventProvider ModelListener.
	 */
	public final Lazy cacheProvider;
	public final Lazy settingsProvider;
	public final Lazy serviceProvider;
	public final Lazy modelEditorProvider;
	public final Lazy learnEventProvider;

	/**
	 * The current load task: null until the first load, and replaced on each loadTitleCard.
	 */
	public CancellableTask<TitleCardModel> subscription;
	public EpisodeUiModel titleCardSource;
	public ItemDescription itemDescription;
	public TitleCardParams titleCardParams;
	/**
	 * Parental lock state as of the last published result; onResult compares it to let a changed
	 * lock state through the season filter.
	 */
	public boolean isEnabled;
	public SeasonItem titleCardInfo;

	public TitleCardPresenter() {
		super();
		final ih0.a settingsScope = AppUtils.getKoinContext().I;
		settingsProvider = AppUtils.lazyValue(new Function0<Object>() {
			@Override
			public final Object invoke() {
				return settingsScope.Z(Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null);
			}
		});

		final ih0.a brandingScope = AppUtils.getKoinContext().I;
		cacheProvider = AppUtils.lazyValue(new Function0<Object>() {
			@Override
			public final Object invoke() {
				return brandingScope.Z(Reflection.getOrCreateKotlinClass(BrandingSource.class), null, null);
			}
		});

		final ih0.a tvPushScope = AppUtils.getKoinContext().I;
		modelEditorProvider = AppUtils.lazyValue(new Function0<Object>() {
			@Override
			public final Object invoke() {
				return tvPushScope.Z(Reflection.getOrCreateKotlinClass(TvPushCallback.class), null, null);
			}
		});

		final ih0.a listenerScope = AppUtils.getKoinContext().I;
		learnEventProvider = AppUtils.lazyValue(new Function0<Object>() {
			@Override
			public final Object invoke() {
				return listenerScope.Z(Reflection.getOrCreateKotlinClass(ModelListener.class), null, null);
			}
		});

		final ih0.a serviceScope = AppUtils.getKoinContext().I;
		serviceProvider = AppUtils.lazyValue(new Function0<Object>() {
			@Override
			public final Object invoke() {
				return serviceScope.Z(Reflection.getOrCreateKotlinClass(ContentRepository.class), null, null);
			}
		});

		resultStream = new LiveEvent<>();
		// Reading the value here resolves AccountCapabilities during construction, so its Koin
		// definition must exist by then.
		isEnabled = ((AccountCapabilities) settingsProvider.getValue()).isParentalLocked();
		subscriber = new Subscriber<TitleCardModel>() {
			@Override
			public void onResult(final TitleCardModel result) {
				final boolean parentalLocked = ((AccountCapabilities) settingsProvider.getValue()).isParentalLocked();
				final String selectedSeasonId = titleCardParams.selectedSeasonId;
				// The season filter applies only when a season is selected and availability is not
				// FORCED; it relies on titleCardParams being set, which loadTitleCard checks.
				if (!(selectedSeasonId == null || selectedSeasonId.length() == 0)
						&& titleCardParams.showPageParams.getAvailability() != ShowPageAvailability.FORCED) {
					final String seasonId = result != null && result.cytaDexModel != null
							&& result.cytaDexModel.currentSeason != null
							? result.cytaDexModel.currentSeason.parentId : null;
					// Ignore results for another season unless the parental lock state changed
					if (!Objects.equals(seasonId, titleCardParams.selectedSeasonId) && isEnabled == parentalLocked) {
						return;
					}
				}
				// Updating only after the filter passes means a dropped result never records a
				// lock change.
				isEnabled = parentalLocked;
				resultStream.postValue(new LoadResult.Success(result));
			}

			@Override
			public void onError(final Throwable throwable) {
				// Errors skip the season filter and are always posted.
				resultStream.postValue(new LoadResult.Failure(throwable));
			}
		};
	}

	@Override
	public void prepare() {
		final BrandingSource cache = (BrandingSource) cacheProvider.getValue();
		cache.clear();
	}

	@Override
	public void execute() {
		if (Objects.nonNull(subscription)) {
			// Detaches every subscriber but keeps the task reference, so a later loadTitleCard
			// still unsubscribes from it before replacing it.
			subscription.unsubscribeAll();
		}
	}

	public final void loadTitleCard() {
		if (Objects.isNull(titleCardParams)) {
			return;
		}

		if (Objects.nonNull(subscription)) {
			// Detaching from the previous task first keeps its late results from reaching the
			// shared subscriber.
			subscription.unsubscribe(subscriber);
		}

		final MediaMarker searchConfig = ((ContentRepository) serviceProvider.getValue()).getSearchConfig();

		// The search config is cast to TitleCardLoader, and the scheduled result to TaskFactory,
		// to build the new task.
		subscription = ((TaskFactory) Scheduler.Executors2.computeOn(new DetailsLoader(titleCardParams, (TitleCardLoader) searchConfig))).createTask();
		if (Objects.nonNull(subscription)) {
			subscription.subscribe(subscriber);
			// Subscribing before restart means the subscriber is attached when the task runs
			// again.
			subscription.restart();
		}
	}

	@Override
    public zg0.a getKoin() {
		// The same global context the lazy lookups in the constructor use.
		return AppUtils.getKoinContext();
    }
}
