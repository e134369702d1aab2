/*
 * Drives a watch-list edit screen: start subscribes this presenter to the repository's watch-list
 * task and load restarts it. Each result replaces the contents of selectedItems and is posted to
 * stateEmitter as a Success, while errors post a Failure. deleteItems removes items from that
 * local list, reports a tracking event per item, posts the shortened list right away and then
 * starts a bulk update through the repository. Its collaborators come from the Koin root scope
 * through four lazy delegates, and execute, also reached through stop, unsubscribes both the list
 * and delete tasks.
 */
package watchlist;

import com.ralrevex.orionandroid.model.tracking.EntityTrackingBundle;
import com.ralrevex.orionandroid.model.tracking.EntityType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;

import app.viewmodel.LiveEvent;
import app.task.CancellableTask;
import app.task.Subscribable;
import app.task.Subscriber;
import app.livedata.StagedAction;
import app.util2.AppUtils;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.functional2.Function0;
import app.di.scope.KoinScope;
import app.types.TypeKey;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import app.session5.AccountCapabilities;
import app.tracking.TrackingReporter;
import time.ClockService;
import app.data.repository.ContentRepository;
import app.recording2.RecordingUtils;
import recording.input.RecordingPlaybackInput;
import functional.Lazy;

public final class EditModePresenter extends StagedAction implements Subscriber<List<WatchListItem>>, KoinComponent {
	/**
	 * Each delegate wraps a provider class below that resolves its type from the root scope:
	 * configProvider yields AccountCapabilities, trackingProvider a TrackingReporter,
	 * accountProvider a ClockService and bulkActionProvider a ContentRepository.
	 */
	public final Lazy configProvider$delegate;
	public final Lazy trackingProvider$delegate;
	public final Lazy accountProvider$delegate;
	public final Lazy bulkActionProvider$delegate;
	public final LiveEvent<WatchListResult> stateEmitter;
	public CancellableTask<Void> deleteSubscription;
	public CancellableTask<List<WatchListItem>> listSubscription;
	/**
	 * Local mirror of the last loaded list; deleteItems shrinks it in place and compares its size
	 * to decide whether everything is being removed.
	 */
	public List<WatchListItem> selectedItems;

	public EditModePresenter() {
		KoinScope scope = this.getKoin().rootScope;
		this.configProvider$delegate = AppUtils.lazyValue(new EditModePresenter.ConfigProvider(scope, (TypeKey) null, (Function0) null));
		scope = this.getKoin().rootScope;
		this.trackingProvider$delegate = AppUtils.lazyValue(new EditModePresenter.TrackingServiceProvider(scope, (TypeKey) null, (Function0) null));
		scope = this.getKoin().rootScope;
		this.accountProvider$delegate = AppUtils.lazyValue(new EditModePresenter.AccountIdProvider(scope, (TypeKey) null, (Function0) null));
		scope = this.getKoin().rootScope;
		this.bulkActionProvider$delegate = AppUtils.lazyValue(new EditModePresenter.BulkActionProvider(scope, (TypeKey) null, (Function0) null));
		this.stateEmitter = new LiveEvent();
		this.selectedItems = (List) (new ArrayList());
	}

	/**
	 * Read on every call; submitDeletion calls it once per item to choose assetId over realId when
	 * saved items are enabled.
	 */
	public final boolean isTrackingEnabled() {
		return ((AccountCapabilities) this.configProvider$delegate.getValue()).getContentCapabilities().isSavedItemsEnabled();
	}

	/**
	 * Maps each item to a WatchListItemIds pair of the chosen id and mergedId, in the set's
	 * iteration order, and returns the repository task, which deleteItems then restarts.
	 */
	public final CancellableTask<Void> submitDeletion(Set<WatchListItem> items, boolean removingAll) {
		ContentRepository repository = (ContentRepository) this.bulkActionProvider$delegate.getValue();
		Iterable iterable = (Iterable) items;
		Collection itemIds = (Collection) (new ArrayList(AppUtils.collectionSizeOrDefault(iterable, 10)));
		Iterator iterator = iterable.iterator();

		while (iterator.hasNext()) {
			WatchListItem item = (WatchListItem) iterator.next();
			itemIds.add(new WatchListItemIds(this.isTrackingEnabled() ? item.assetId : item.realId, item.mergedId));
		}

		return repository.updateProfiles((List) itemIds, removingAll);
	}

	public final void trackItemAction(WatchListItem item, String actionOrigin, String actionResult) {
		Intrinsics.checkNotNullParameter(item, "item");
		Intrinsics.checkNotNullParameter(actionOrigin, "actionOrigin");
		Intrinsics.checkNotNullParameter(actionResult, "actionResult");
		TrackingReporter reporter = (TrackingReporter) this.trackingProvider$delegate.getValue();
		long lastSyncTime = ((ClockService) this.accountProvider$delegate.getValue()).getLastSyncTime();
		Intrinsics.checkNotNullParameter(item, "<this>");
		// The entity type comes from the item's times and ids checked against the clock's last
		// sync time, and it decides which id is reported below.
		EntityType type = RecordingUtils.resolveEntityType(new RecordingPlaybackInput(item.startTime, item.endTime, item.mediaItemId, item.listingId, item.recordingId), lastSyncTime);
		String entityId;
		EntityTrackingBundle bundle;
		// cases are EntityType ordinals
		switch (type.ordinal()) {
			case 0:
			case 1:
			case 2:
				entityId = item.listingId;
				break;
			case 3:
				entityId = item.recordingId;
				break;
			case 4:
			case 6:
				// these types are reported with an empty bundle
				bundle = new EntityTrackingBundle();
				reporter.reportBundleUpdate(bundle, actionOrigin, actionResult);
				return;
			case 5:
				entityId = item.mediaItemId;
				break;
			// Ordinals above 6 have no branch and throw.
			default:
				throw new NoWhenBranchMatchedException();
		}

		// A null id, title or show name is sent as an empty string, so these bundle fields carry
		// no null text.
		String id = entityId;
		if (entityId == null) {
			id = "";
		}

		String rawTitle = item.title;
		String title = rawTitle;
		if (rawTitle == null) {
			title = "";
		}

		String showName = item.showName;
		bundle = new EntityTrackingBundle(type, id, title, showName != null ? showName : "");
		reporter.reportBundleUpdate(bundle, actionOrigin, actionResult);
	}

	@Override
	public void execute() {
		Subscribable task = this.deleteSubscription;
		if (task != null) {
			task.unsubscribeAll();
		}

		task = this.listSubscription;
		if (task != null) {
			task.unsubscribeAll();
		}

	}

	@Override
	public KoinScopeManager getKoin() {
		return AppUtils.getKoinContext();
	}

	@Override
	public void onError(Throwable throwable) {
		Intrinsics.checkNotNullParameter(throwable, "throwable");
		this.stateEmitter.postValue(new WatchListResult.Failure(throwable));
	}

	@Override
	public void onResult(List<WatchListItem> model) {
		Intrinsics.checkNotNullParameter(model, "model");
		this.selectedItems.clear();
		this.selectedItems.addAll(model);
		this.stateEmitter.postValue(new WatchListResult.Success(model));
	}

	/**
	 * Subscribes to a new watch-list task; load runs it.
	 */
	public final void start() {
		CancellableTask<List<WatchListItem>> task = ((ContentRepository) this.bulkActionProvider$delegate.getValue()).getWatchlistItems();
		task.subscribe(this);
		this.listSubscription = task;
	}

	/**
	 * Does nothing until start has stored a task.
	 */
	public final void load() {
		CancellableTask<List<WatchListItem>> task = this.listSubscription;
		if (task != null) {
			task.restart();
		}
	}

	/**
	 * Cancels the running tasks, as execute does.
	 */
	public final void stop() {
		execute();
	}

	/**
	 * A single item counts as removing all when it is the only selected item, since deleteItems
	 * compares sizes.
	 */
	public final void removeItem(WatchListItem item) {
		deleteItems(java.util.Collections.singleton(item));
	}

	/**
	 * True when the item's expiration time has passed on the server clock.
	 */
	public final boolean shouldOpenExpiredDialog(WatchListItem item) {
		// An expiration equal to the last sync time counts as passed, so 5000 against 5000 returns
		// true; a null expiration never opens the dialog.
		Long expirationTime = item.expirationTime;
		return expirationTime != null && expirationTime <= ((ClockService) this.accountProvider$delegate.getValue()).getLastSyncTime();
	}

	/**
	 * removingAll is computed before any removal and only by size: with 3 selected items, a set of
	 * 3 gives true and a set of 2 false. The shortened list is posted as a Success before the
	 * repository request starts, and the posted object is selectedItems itself.
	 */
	public final void deleteItems(Set<WatchListItem> items) {
		Intrinsics.checkNotNullParameter(items, "items");
		boolean removingAll = items.size() == this.selectedItems.size();
		Iterable iterable = (Iterable) items;
		Iterator iterator = iterable.iterator();

		while (iterator.hasNext()) {
			WatchListItem item = (WatchListItem) iterator.next();
			this.selectedItems.remove(item);
			this.trackItemAction(item, "edit mode", "Done");
		}

		this.stateEmitter.postValue(new WatchListResult.Success(this.selectedItems));
		CancellableTask<Void> task = this.submitDeletion(items, removingAll);
		this.deleteSubscription = task;
		if (task != null) {
			task.restart();
		}

	}

	/**
	 * Each provider stores only the scope; qualifier and parameters are accepted but dropped, and
	 * invoke resolves its type with a null qualifier.
	 */
	public static final class AccountIdProvider extends KotlinLambda implements Function0 {
		public final KoinScope $this_inject;

		public AccountIdProvider(KoinScope scope, TypeKey qualifier, Function0 parameters) {
			super(0);
			this.$this_inject = scope;
		}

		@Override
		public final Object invoke() {
			return this.$this_inject.resolveInstance((TypeKey) null, Reflection.getOrCreateKotlinClass(ClockService.class), (Function0) null);
		}
	}

	/**
	 * Resolves the ContentRepository used for loading and deleting items.
	 */
	public static final class BulkActionProvider extends KotlinLambda implements Function0 {
		public final KoinScope $this_inject;

		public BulkActionProvider(KoinScope scope, TypeKey qualifier, Function0 parameters) {
			super(0);
			this.$this_inject = scope;
		}

		@Override
		public final Object invoke() {
			return this.$this_inject.resolveInstance((TypeKey) null, Reflection.getOrCreateKotlinClass(ContentRepository.class), (Function0) null);
		}
	}

	/**
	 * Resolves the AccountCapabilities read by isTrackingEnabled.
	 */
	public static final class ConfigProvider extends KotlinLambda implements Function0 {
		public final KoinScope $this_inject;

		public ConfigProvider(KoinScope scope, TypeKey qualifier, Function0 parameters) {
			super(0);
			this.$this_inject = scope;
		}

		@Override
		public final Object invoke() {
			return this.$this_inject.resolveInstance((TypeKey) null, Reflection.getOrCreateKotlinClass(AccountCapabilities.class), (Function0) null);
		}
	}

	/**
	 * Resolves the TrackingReporter used by trackItemAction.
	 */
	public static final class TrackingServiceProvider extends KotlinLambda implements Function0 {
		public final KoinScope $this_inject;

		public TrackingServiceProvider(KoinScope scope, TypeKey qualifier, Function0 parameters) {
			super(0);
			this.$this_inject = scope;
		}

		@Override
		public final Object invoke() {
			return this.$this_inject.resolveInstance((TypeKey) null, Reflection.getOrCreateKotlinClass(TrackingReporter.class), (Function0) null);
		}
	}
}
