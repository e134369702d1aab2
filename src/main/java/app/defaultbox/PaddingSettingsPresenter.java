/*
 * Drives the recording storage settings screen. getData shows progress, builds padding and
 * retention options from the recording config, then starts two loads: ProfileLoadCallback for the
 * cached customer and LoadDevicesCallback for the box list. Each sets its own loaded flag, and
 * publishState shows the combined AdvancedBoxSettingsModel only once both flags are set and a view
 * is attached. Saves go through the TvPushCallback repository, as one-property JSON customer
 * settings or per-box paddings, with main-looper callbacks that update in-memory state and report
 * through TrackingReporter.
 */
package app.defaultbox;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;

import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.box.BoxSyncCallback;
import app.box.RemoteBoxService;
import app.util2.AppUtils;
import app.cq5.ConfigProvider;
import app.dvr.delete2.DvrErrorType;
import app.metrics.StringCatalog;
import app.mqtt.DeviceCounter;
import app.retention.RetentionFormatter;
import app.presenter.BasePresenter;
import app.presenter.Presenter;
import app.recording2.RecordingUtils;
import app.remote3.TvPushCallback;
import app.settings.SettingsStore;
import app.tracking.TrackingReporter;
import callbacks2.ResultListener;
import di.inject.DependencyResolver;
import com.google.gson.JsonObject;
import com.ralrevex.orionandroid.model.cq5.Padding;
import com.ralrevex.orionandroid.dbentities.personalization.PersonalizationCustomerEntry;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import personalization.PersonalizationCustomerCalls;

public final class PaddingSettingsPresenter extends BasePresenter<ManageStorageView> implements Presenter<ManageStorageView>, KoinComponent {

    /**
     * Main-looper handler; the content observer below is built with it, so its onChange runs on
     * the main thread.
     */
    public final Handler handler;
    /**
     * Each service is resolved from the Koin root scope through its provider class, wrapped by
     * AppUtils.lazy; field names do not always match the resolved type, e.g. analytics yields
     * DeviceCounter.
     */
    public final Lazy deviceManager = AppUtils.lazy(new DeviceManagerProvider(getKoin().getRootScope(), null, null));
    public final Lazy recordingApi = AppUtils.lazy(new RecordingApiProvider(getKoin().getRootScope(), null, null));
    public final Lazy analytics = AppUtils.lazy(new AnalyticsProvider(getKoin().getRootScope(), null, null));
    public final Lazy channelRepository = AppUtils.lazy(new ChannelRepositoryProvider(getKoin().getRootScope(), null, null));
    public final Lazy settingsRepository = AppUtils.lazy(new SettingsRepositoryProvider(getKoin().getRootScope(), null, null));
    public final Lazy profileRepository = AppUtils.lazy(new ProfileRepositoryProvider(getKoin().getRootScope(), null, null));
    public final Lazy configuration = AppUtils.lazy(new ConfigurationProvider(getKoin().getRootScope(), null, null));
    public final Lazy sessionManager = AppUtils.lazy(new SessionManagerProvider(getKoin().getRootScope(), null, null));
    /**
     * Box-sync callback handed to the device manager's onReceive in getData; kept so getData and
     * detachView can pass it to onSend.
     */
    public LoadDevicesCallback loadDevicesCallback;
    public final Context context;
    /**
     * Set by ProfileLoadCallback; while null, the savers skip their background tasks and
     * saveCustomerSettings sends a null id.
     */
    public String customerId;
    /**
     * profileLoaded and devicesLoaded together gate publishState; each is set to true by its own
     * callback.
     */
    public boolean profileLoaded;
    public boolean devicesLoaded;
    /**
     * limit, isLocalDvr and isRestartable come from the customer through DownloadSettingsUtils and
     * feed ManageStorageModel.
     */
    public Integer limit;
    public boolean isLocalDvr;
    public boolean isRestartable;

    /**
     * Set by LoadDevicesCallback only when more than one box is loaded, so it may stay null.
     */
    public BoxSelectionModel selectedDevice;
    public List<RemoteDeviceModel> devices;
    /**
     * Option lists built by getData from the recording config; the first entry of each is the
     * default for boxes whose padding is missing or not listed.
     */
    public List<ff0.e<Integer, String>> startPaddings;
    public List<ff0.e<Integer, String>> endPaddings;
    /**
     * Filled by getData with retention options, one RetentionModel per configured day count.
     */
    public List<RetentionModel> paddingPresets;
    /**
     * One picker row per local-DVR-capable box, rebuilt on each LoadDevicesCallback.clear.
     */
    public List<SettingsPaddingsPickerModel> updatedDevices;
    public final ContentObserver contentObserver;

    public PaddingSettingsPresenter(Context context) {
        super();
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        // The lists start empty so publishState, findDevice and LoadDevicesCallback can read them
        // before getData fills them.
        this.devices = new ArrayList<>();
        this.startPaddings = new ArrayList<>();
        this.endPaddings = new ArrayList<>();
        this.paddingPresets = new ArrayList<>();
        this.updatedDevices = new ArrayList<>();
        // Registered in getData for PersonalizationCustomerEntry.URI and unregistered in
        // detachView; each reload goes through ProfileLoadCallback, which republishes the state.
        this.contentObserver = new ContentObserver(this.handler) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                PaddingSettingsPresenter presenter = PaddingSettingsPresenter.this;
                // reload the customer profile whenever the observed content changes
                getProfileRepository(presenter)
                        .getCachedCustomerCall().subscribe(new ProfileLoadCallback(presenter));
            }
        };
    }

    /**
     * Static accessors let the saver and updater classes reach the lazily resolved services of a
     * given presenter.
     */
    public static final TrackingReporter getChannelRepository(PaddingSettingsPresenter presenter) {
        return (TrackingReporter) presenter.channelRepository.getValue();
    }

    public static final PersonalizationCustomerCalls getProfileRepository(PaddingSettingsPresenter presenter) {
        return (PersonalizationCustomerCalls) presenter.profileRepository.getValue();
    }

    @Override
    public void detachView() {
        // Clearing the view first makes ProfileLoadCallback.isActive false, and every callback
        // checks view for null, so late results touch no screen.
        this.view = null;
        this.context.getContentResolver().unregisterContentObserver(this.contentObserver);
        // Passes the stored callback to onSend, as getData does before replacing it; the field
        // itself is left set.
        if (this.loadDevicesCallback != null) {
            this.getDeviceManager().onSend(this.loadDevicesCallback);
        }
    }

    @Override
    public KoinScopeManager getKoin() {
        // All the lazy providers above take their root scope from this context.
        return AppUtils.getKoinContext();
    }

    public final RemoteBoxService getDeviceManager() {
        return (RemoteBoxService) this.deviceManager.getValue();
    }

    public final ConfigProvider getRecordingApi() {
        return (ConfigProvider) this.recordingApi.getValue();
    }

    public final TvPushCallback getSettingsRepository() {
        return (TvPushCallback) this.settingsRepository.getValue();
    }

    public final List<RemoteDeviceModel> loadDevices() {
        // Returns the device manager's boxes limited to the two listed type strings;
        // LoadDevicesCallback stores the result in devices.
        return this.getDeviceManager().getDevicesByType(0,
                CollectionsKt.listOf(new String[]{"EOS", "HZN3PLUS"}), -1);
    }

    public final SettingsStore getSessionManager() {
        return (SettingsStore) this.sessionManager.getValue();
    }

    public final void publishState() {
        // Example: if the profile arrives first, profileLoaded is true but devicesLoaded is false,
        // so nothing shows until LoadDevicesCallback calls this again.
        if (this.profileLoaded && this.devicesLoaded) {
            ManageStorageView view = this.view;
            if (view != null) {
                BoxSelectionModel selectedBox = this.selectedDevice;
                // The auto-delete visibility comes from the recording config; the other three
                // values come from the customer profile.
                ManageStorageModel storageModel = new ManageStorageModel(
                        this.getRecordingApi().getServiceUrls().isAutoDeleteHidden(),
                        this.limit,
                        this.isLocalDvr,
                        this.isRestartable
                );
                List<SettingsPaddingsPickerModel> updatedDevices = this.updatedDevices;
                List<RetentionModel> paddingPresets = this.paddingPresets;
                List<ff0.e<Integer, String>> startPaddings = this.startPaddings;
                List<ff0.e<Integer, String>> endPaddings = this.endPaddings;
                // selectedBox may be null when only one box was loaded.
                view.showStorageInfo(
                        new AdvancedBoxSettingsModel(
                                selectedBox,
                                storageModel,
                                updatedDevices,
                                paddingPresets,
                                startPaddings,
                                endPaddings
                        )
                );
            }
        }
    }

    public final void saveCustomerSettings(String settingValue,
                                           Function1<? super Boolean, Unit> additionalProperties) {
        TvPushCallback settingsRepository = this.getSettingsRepository();
        String customerId = this.customerId;
        // A fresh main-looper handler per save, handed to SaveSettingsCallback for its result
        // delivery.
        Handler handler = new Handler(Looper.getMainLooper());
        // showStbError receives the JSON, the customer id and a SaveSettingsCallback, which calls
        // additionalProperties with true or false.
        settingsRepository.showStbError(
                settingValue,
                customerId,
                new SaveSettingsCallback(additionalProperties, this, handler)
        );
    }

    /**
     * Saves the box's pre-padding (prePadding of the box settings). An unknown box reports false.
     */
    public final void putPrePaddingSettings(String boxId, int padding, ResultListener resultListener) {
        // The box must already be in devices; before LoadDevicesCallback has run the list is empty
        // and the call reports false at once.
        RemoteDeviceModel device = findDevice(boxId);
        if (device == null) {
            resultListener.onResult(Boolean.FALSE);
            return;
        }
        // PrePaddingUpdater receives boxId in its customerId slot and, on success, rewrites this
        // same device object's paddings.
        getSettingsRepository().showRecordingError(padding, boxId,
                new PrePaddingUpdater(this, boxId, padding, device, resultListener, new Handler(Looper.getMainLooper())));
    }

    /**
     * Saves the box's post-padding (postPadding of the box settings). An unknown box reports false.
     */
    public final void putPostPaddingSettings(String boxId, int padding, ResultListener resultListener) {
        // Same precondition as for pre-padding: an id missing from devices reports false without a
        // request.
        RemoteDeviceModel device = findDevice(boxId);
        if (device == null) {
            resultListener.onResult(Boolean.FALSE);
            return;
        }
        // PostPaddingUpdater gets boxId in its customerId slot and, on success, replaces only the
        // second padding value of this device.
        getSettingsRepository().showTvPushError(padding, boxId,
                new PostPaddingUpdater(this, boxId, padding, device, resultListener, new Handler(Looper.getMainLooper())));
    }

    public final void updateDeleteRecordingAfter(boolean enabled, Function1<? super Boolean, Unit> resultListener) {
        JsonObject body = new JsonObject();
        // The body is a one-property JSON object whose value is the boolean, keyed by the
        // delete-after-watching constant.
        body.addProperty(PersonalizationCustomerEntry.IS_DELETE_AFTER_WATCHING_REMINDER_ENABLED, enabled);
        saveCustomerSettings(body.toString(), new PaddingEnableSaver(resultListener, this, enabled));
    }

    public final void saveRetentionPeriod(int retentionDays, Function1<? super Boolean, Unit> resultListener) {
        JsonObject body = new JsonObject();
        // The day count is stored as a JSON number; PaddingValueSaver also formats it through
        // RetentionFormatter for the report.
        body.addProperty(PersonalizationCustomerEntry.RECORDINGS_RETENTION_PERIOD, retentionDays);
        saveCustomerSettings(body.toString(), new PaddingValueSaver(resultListener, this, retentionDays));
    }

    public final void saveAutoDelete(boolean enabled, Function1<? super Boolean, Unit> resultListener) {
        JsonObject body = new JsonObject();
        body.addProperty(PersonalizationCustomerEntry.IS_AUTO_DELETE_ENABLED, enabled);
        // PaddingDisableSaver starts the auto-delete task and report only after a successful save.
        saveCustomerSettings(body.toString(), new PaddingDisableSaver(resultListener, this, enabled));
    }

    /**
     * Loads the screen: progress first, then the padding and retention options from the recording
     * config, the cached customer (ProfileLoadCallback) and the box list (LoadDevicesCallback, kept
     * on the device manager for box syncs until detachView). publishState shows both once loaded.
     */
    public final void getData() {
        ManageStorageView view = this.view;
        if (view != null) {
            // Progress is shown before any load; the callbacks replace it with the state or an
            // error.
            view.showProgress();
        }
        ConfigProvider.ConfigSection recordingConfig = getRecordingApi().getServiceUrls();
        DurationFormatter paddingLabels = new DurationFormatter(DependencyResolver.get(StringCatalog.class));
        // Example: config pre-paddings [0, 5, 10] give three (minutes, label) entries in that
        // order, and the 0 entry becomes the default.
        this.startPaddings = paddingOptions(recordingConfig.getPrePaddings(), paddingLabels);
        this.endPaddings = paddingOptions(recordingConfig.getPostPaddings(), paddingLabels);
        RetentionFormatter retentionLabels = new RetentionFormatter();
        List<RetentionModel> retentionOptions = new ArrayList<>();
        List<Integer> retentionDays = recordingConfig.getRetentionPeriodsValuesList();
        // A null retention list leaves paddingPresets empty; otherwise there is one RetentionModel
        // per day count, in config order.
        if (retentionDays != null) {
            for (Integer days : retentionDays) {
                retentionOptions.add(new RetentionModel(days, retentionLabels.getRetentionLabel(days), true));
            }
        }
        this.paddingPresets = retentionOptions;
        // Passing true also delivers changes to URIs below PersonalizationCustomerEntry.URI.
        this.context.getContentResolver().registerContentObserver(PersonalizationCustomerEntry.URI, true, this.contentObserver);
        // The profile load sets profileLoaded and calls publishState once the customer is read.
        getProfileRepository(this).getCachedCustomerCall().start(new ProfileLoadCallback(this));
        // A callback left from an earlier getData is passed to onSend before it is replaced.
        if (this.loadDevicesCallback != null) {
            getDeviceManager().onSend(this.loadDevicesCallback);
        }
        // A null deviceId makes clear() fall back to the device manager's current box id.
        this.loadDevicesCallback = new LoadDevicesCallback(null);
        getDeviceManager().onReceive(this.loadDevicesCallback);
        // Running clear() directly loads the boxes now instead of waiting for a sync, and sets
        // devicesLoaded when the rows are built.
        this.loadDevicesCallback.clear();
    }

    /**
     * (minutes, label) pairs of the configured paddings, in config order; labels as DurationFormatter
     * gives them (0 is the "none" value).
     */
    private static List<ff0.e<Integer, String>> paddingOptions(Padding padding, DurationFormatter labels) {
        List<ff0.e<Integer, String>> options = new ArrayList<>();
        // A null padding or null list gives no options, which later makes LoadDevicesCallback show
        // the general error.
        List<Integer> minutes = padding == null ? null : padding.getJoinedList();
        if (minutes != null) {
            for (Integer value : minutes) {
                options.add(new ff0.e<>(value, labels.formatMinutes(value)));
            }
        }
        return options;
    }

    /**
     * Saves boxId as the customer's default recording box (default_hh_stb). On success the box
     * list is rebuilt with that box selected; a failure leaves the row as it is.
     */
    public final void setBoxAsDefault(String boxId) {
        JsonObject body = new JsonObject();
        body.addProperty(PersonalizationCustomerEntry.DEFAULT_HDD_BOX_ID, boxId);
        // The lambda takes the place of a saver class: only the box list is refreshed, with no
        // task or report.
        saveCustomerSettings(body.toString(), saved -> {
            if (saved) {
                // This callback is run once and never passed to onReceive; boxId selects that box
                // only when more than one box is loaded.
                new LoadDevicesCallback(boxId).clear();
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Picker entries for the loaded boxes; GetBoxesUseCase lists offline, diskless and full boxes
     * as inactive. It is built here, as AdvancedOptionsFragment builds it, from the storage counter
     * (the analytics lazy resolves DeviceCounter) and the recording messages.
     */
    public final List<SettingsBoxPickerModel> getBoxList() {
        // devices holds what LoadDevicesCallback last loaded, so before that the returned list is
        // built from an empty one.
        return new GetBoxesUseCase((DeviceCounter) this.analytics.getValue(),
                DependencyResolver.get(StringCatalog.class).getMessages()).invoke(this.devices);
    }

    private RemoteDeviceModel findDevice(String boxId) {
        // Linear scan; the first box whose id equals boxId wins, and areEqual treats two nulls as
        // equal.
        for (RemoteDeviceModel device : this.devices) {
            if (Intrinsics.areEqual(device.getId(), boxId)) {
                return device;
            }
        }
        return null;
    }

    /**
     * Box-sync callback that reloads the boxes, picks the selected box and builds the padding
     * rows; deviceId is the preferred box, and null means the device manager's current one.
     */
    public final class LoadDevicesCallback implements BoxSyncCallback {
        public final String deviceId;

        public LoadDevicesCallback(String deviceId) {
            this.deviceId = deviceId;
        }

        @Override
        public boolean isEnabled() {
            // Returns true for every call, with no condition.
            return true;
        }

        @Override
        public void clear() {
            PaddingSettingsPresenter container = PaddingSettingsPresenter.this;
            // The list is replaced on every call, even when the new one is empty.
            container.devices = container.loadDevices();
            // With no boxes, the general error is shown, devicesLoaded is left as it was and
            // nothing is published.
            if (container.devices.isEmpty()) {
                ManageStorageView view = container.view;
                if (view != null) {
                    view.showSettings(DvrErrorType.GENERAL_SETTINGS_ERROR);
                }
                return;
            }

            // With exactly one box, selectedDevice is not touched and keeps its earlier value.
            if (container.devices.size() > 1) {
                String activeDeviceId = this.deviceId;
                if (activeDeviceId == null) {
                    activeDeviceId = container.getDeviceManager().getDeviceId();
                }

                RemoteDeviceModel activeDevice;
                if (activeDeviceId != null) {
                    Iterator<RemoteDeviceModel> iterator = container.devices.iterator();

                    RemoteDeviceModel element;
                    // Walks the list to the first box whose id equals activeDeviceId. Example:
                    // boxes [A, B] with active id "B" pick B; an id matching neither falls back to
                    // A.
                    do {
                        if (!iterator.hasNext()) {
                            element = null;
                            break;
                        }

                        element = iterator.next();
                    } while (!Intrinsics.areEqual(element.getId(), activeDeviceId));

                    activeDevice = element;
                    if (activeDevice == null) {
                        activeDevice = container.devices.get(0);
                    }
                } else {
                    activeDevice = null;
                }

                // Covers the branch where no id was known at all: the first box is selected.
                if (activeDevice == null) {
                    activeDevice = container.devices.get(0);
                }

                container.selectedDevice = new BoxSelectionModel(activeDevice.getName(), activeDevice.getId());
            }

            // getOrNull returns null on an empty list instead of throwing, which routes to the
            // error branch below.
            ff0.e<Integer, String> defaultStartPadding = CollectionsKt.getOrNull(container.startPaddings, 0);
            ff0.e<Integer, String> defaultEndPadding = CollectionsKt.getOrNull(container.endPaddings, 0);
            // Both option lists must have an entry; otherwise no rows are built, devicesLoaded
            // stays unset and the general error is shown.
            if (defaultStartPadding != null && defaultEndPadding != null) {
                ArrayList<SettingsPaddingsPickerModel> destination = new ArrayList<>();
                for (RemoteDeviceModel device : container.devices) {
                    // Boxes that are not local-DVR capable get no padding row.
                    if (device.isLocalDvrCapable()) {
                        ff0.e prePaddings = device.getPaddings();
                        Integer prePadding;
                        if (prePaddings == null) {
                            prePadding = null;
                        } else {
                            // The F value of the box's getPaddings() is the key looked up in
                            // startPaddings.
                            prePadding = (Integer) prePaddings.F;
                        }

                        ff0.e<Integer, String> startPadding;
                        if (prePadding != null) {
                            // When the returned index is outside the list, getOrNull gives null
                            // and the first start option is used instead.
                            int priorPaddingPosition = RecordingUtils.indexOfIntKey(container.startPaddings, prePadding);
                            startPadding = CollectionsKt.getOrNull(container.startPaddings, priorPaddingPosition);
                            if (startPadding == null) {
                                startPadding = defaultStartPadding;
                            }
                        } else {
                            startPadding = defaultStartPadding;
                        }

                        ff0.e postPaddings = device.getPaddings();
                        Integer postPadding;
                        if (postPaddings == null) {
                            postPadding = null;
                        } else {
                            // The D value of getPaddings() is the key looked up in endPaddings,
                            // with the same fallback to the first option.
                            postPadding = (Integer) postPaddings.D;
                        }

                        ff0.e<Integer, String> endPadding;
                        if (postPadding != null) {
                            int postPaddingPosition = RecordingUtils.indexOfIntKey(container.endPaddings, postPadding);
                            endPadding = CollectionsKt.getOrNull(container.endPaddings, postPaddingPosition);
                            if (endPadding == null) {
                                endPadding = defaultEndPadding;
                            }
                        } else {
                            endPadding = defaultEndPadding;
                        }

                        destination.add(
                                new SettingsPaddingsPickerModel(
                                        device.getId(),
                                        device.getName(),
                                        startPadding,
                                        endPadding
                                )
                        );
                    }
                }

                // The rows are set before the flag so that publishState, called next, shows them.
                container.updatedDevices = destination;
                container.devicesLoaded = true;
                container.publishState();
            } else {
                ManageStorageView view = container.view;
                if (view != null) {
                    view.showSettings(DvrErrorType.GENERAL_SETTINGS_ERROR);
                }
            }
        }
    }
}
