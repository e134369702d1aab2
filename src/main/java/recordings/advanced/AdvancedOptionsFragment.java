/*
 * Shows an options screen for one broadcast recording, where the user picks a box, pre and post
 * padding, retention, auto-delete protection, recording scope and episodes to keep, then turns
 * those choices into a dialog action. onViewCreated reads LinearDetailsData from the arguments and
 * restores any saved snapshots. onStart then takes one of two paths: for an existing recording it
 * asks AdvancedOptionsViewModel to load it and observes the result, and for a new one it derives
 * defaults and calls bindViews directly. bindViews fills each dropdown and attaches listeners that
 * rewrite currentSnapshot. The record click reads currentSnapshot, builds the action, hands it to
 * RecordingDialogViewModel and closes the screen.
 */
package recordings.advanced;

import advancedoptions.AdvancedOptionsViewModel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.ralrevex.horizon.ui.views.DropdownView;
import com.ralrevex.horizon.ui.views.SilentSwitchCompat;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;
import com.ralrevex.orionandroid.model.cq5.Padding;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.recordings.ldvr.BookingDetailsData;
import com.ralrevex.orionandroid.model.recordings.ndvr.AdvancedInheritanceBookParams;
import com.ralrevex.orionandroid.model.titlecard.PaddingModel;
import com.ralrevex.orionandroid.uicomponents.styleguide.PrimaryButton;

import app.box.RemoteBoxService;
import app.cq5.ConfigProvider;
import app.defaultbox.DateComparator;
import app.defaultbox.DateFormatter;
import app.defaultbox.GetBoxesUseCase;
import app.defaultbox.ResourcesProvider;
import app.defaultbox.SettingsBoxPickerModel;
import app.defaultbox.ValueComparator;
import app.dvr.box.ConnectionMethod;
import app.dvr.recording.RecordingShowData;
import app.event.channel.ContextAction;
import app.event.channel.DropdownPresenter;
import functional.BroadcastSlot;
import app.mediagroup2.MediaGroupType;
import app.metrics.StringCatalog;
import app.modal.DialogAction;
import app.mqtt.DeviceCounter;
import app.recordings3.RecordingScope;
import app.recordings3.SeriesRecordingScope;
import app.retention.RetentionFormatter;
import app.retention.RetentionSettingsHolder;
import app.util.text.StringHelper;
import popup2.DevicesPopupItem;
import popup2.PlaybackScopeKt;
import app.dvr.action.RecordingAction;
import viewmodel.RecordingDialogViewModel;
import ui.dialog.DialogController;
import ui.sheet.ActiveStateSource;
import unnamed.ProgramStartTimeUpdater;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.kotlin.internal.x_2;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.Triple;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.JobKt;
import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;
import org.koin.core.parameter.DefinitionParametersKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * State lives in two AdvancedEditStateSnapshot fields: initialSnapshot holds the values the screen
 * was bound with, and currentSnapshot holds the user's edits. Most reads take a field from
 * currentSnapshot first and fall back to initialSnapshot, inheritance parameters, box paddings or
 * detailsData when it is null. Nearly every method reads detailsData, which only onViewCreated
 * assigns; calling them earlier throws UninitializedPropertyAccessException through the Kotlin
 * intrinsic.
 */
public final class AdvancedOptionsFragment extends Fragment implements zg0.d_2 {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Each of these dependency holders resolves its object on the first getValue call, not when
     * the fragment is built; the DialogController is only reached from onSaveInstanceState.
     */
    public final ff0.c_2 dialogManagerLazy = nc0.a.k1(() ->
            nc0.a.F0(this).I.Z(x_2.V(DialogController.class), null, null));
    public final ff0.c_2 featureSettingsLazy = nc0.a.k1(() ->
            nc0.a.F0(this).I.Z(x_2.V(ActiveStateSource.class), null, null));
    /**
     * Scoped to this fragment's own ViewModelStore; it receives the dialog type in onViewCreated
     * and supplies the ContextAction that both the record click and the error path perform.
     */
    public final ff0.c_2 optionsViewModelLazy = p1.a.i(this, x_2.V(RecordingDialogViewModel.class),
            () -> ((androidx.lifecycle.ViewModelStoreOwner) this).getViewModelStore(), null);

    /**
     * Assigned in the constructor rather than here because its parameter provider is a local class
     * that captures the fragment instance.
     */
    public final ff0.c_2 snapshotViewModelLazy;

    /**
     * A scope keyed on this fragment class; onDestroyView calls into it after the view is torn
     * down.
     */
    public final ih0.a koinScope = nc0.a.E0().Z(
            kh0.a.V(x_2.V(AdvancedOptionsFragment.class)),
            new gh0.b_2(x_2.V(AdvancedOptionsFragment.class)));

    public final ff0.c_2 deviceRepositoryLazy = nc0.a.k1(() ->
            nc0.a.F0(this).I.Z(x_2.V(RemoteBoxService.class), null, null));

    public final ff0.c_2 channelRepositoryLazy = nc0.a.k1(() ->
            nc0.a.F0(this).I.Z(x_2.V(ConfigProvider.class), null, null));

    public final ff0.c_2 recordingsRepositoryLazy = nc0.a.k1(() ->
            nc0.a.F0(this).I.Z(x_2.V(DeviceCounter.class), null, null));

    public final ff0.c_2 stringResourcesLazy = nc0.a.k1(() ->
            nc0.a.F0(this).I.Z(x_2.V(StringCatalog.class), null, null));

    /**
     * Turns a retention value into the label shown in the retention dropdown.
     */
    public final RetentionFormatter durationFormatter;
    /**
     * Source of the messages used for the "keep last episodes" labels in bindViews.
     */
    public final RetentionSettingsHolder lazyResources;
    /**
     * Builds seed dropdown labels for a new recording from the existing show's season or the seed
     * season.
     */
    public final ResourcesProvider seasonLabels;
    /**
     * Builds seed dropdown labels for an existing recording; its dateFormatId, when set, caps the
     * episode number shown.
     */
    public final DateFormatter episodeLabels;

    /**
     * Built once in the constructor and wrapped in a LambdaClickListener each time bindViews binds
     * the record button.
     */
    public final Function1<View, Unit> recordClickListener;

    /**
     * Box choices, built once on the first unlocked bindBoxDropdown and reused while non-empty, so
     * later binds do not query the device repository again.
     */
    public List<BroadcastSlot<DevicesPopupItem, String>> boxItems;
    /**
     * Retention choices from the last bindViews; selectRetentionItem searches this list by the
     * item's string id.
     */
    public List<BroadcastSlot<DevicesPopupItem, String>> retentionItems;

    /**
     * Set only in onViewCreated from the arguments bundle; every later read checks for null and
     * throws if it is still unset.
     */
    public LinearDetailsData detailsData;
    /**
     * The box the recording targets. It is restored in onViewCreated, reloaded in onStart and
     * replaced when another box is picked; it can be null when no device matches.
     */
    public RemoteDeviceModel selectedBoxModel;

    public SilentSwitchCompat autoDeleteSwitch;

    public PrimaryButton recordButton;

    public DropdownView<DevicesPopupItem> boxDropdown;
    public DropdownView<Integer> prePaddingDropdown;
    public DropdownView<Integer> postPaddingDropdown;
    public DropdownView<Integer> keepEpisodesDropdown;

    public DropdownPresenter<DevicesPopupItem> boxPicker;
    public DropdownPresenter<Integer> prePaddingPicker;
    public DropdownPresenter<Integer> postPaddingPicker;

    public DropdownPresenter<Integer> keepEpisodesPicker;
    /**
     * Presenter for the seed (scope) dropdown, replaced on each bindViews that shows that
     * dropdown.
     */
    public DropdownPresenter<Integer> seedBradeRex;

    public DropdownPresenter<DevicesPopupItem> retentionPicker2;

    /**
     * Never null: it starts as an all-null snapshot, is replaced by a restored or bound snapshot,
     * and updateRecordButtonState compares it with currentSnapshot.
     */
    public AdvancedEditStateSnapshot initialSnapshot;
    /**
     * Null until bindViews seeds it or onViewCreated restores it; while null, the copy-on-change
     * updates in the listeners leave it null.
     */
    public AdvancedEditStateSnapshot currentSnapshot;

    public AdvancedRecordingDetails helper;

    /**
     * Guards the single observe call in onStart, since onStart runs again each time the fragment
     * becomes visible.
     */
    private boolean resultObserverAdded;

    /**
     * The layout is passed to the Fragment constructor so the framework inflates it; the remaining
     * fields are set before any lifecycle callback runs.
     */
    public AdvancedOptionsFragment() {
        super(R.layout.dialog_recording_advanced_options);

        this.durationFormatter = new RetentionFormatter();
        this.lazyResources = new RetentionSettingsHolder();
        this.seasonLabels = new ResourcesProvider();
        // Calling getStringResources and getChannelRepository here makes both holders resolve
        // during construction rather than on first use.
        this.episodeLabels = new DateFormatter(getStringResources().getMessages(), getChannelRepository().getEpisodeNumberThreshold());
        // Both lists start as the same shared empty instance and are later replaced with new
        // lists, never added to.
        this.retentionItems = this.boxItems = (List) EmptyList.INSTANCE;
        // Every field of the default snapshot is null, so each fallback chain in onStart and the
        // click handler reaches its next source until bindViews seeds real values.
        this.initialSnapshot = createDefaultSnapshot();

        // Supplies the definition parameters for AdvancedOptionsViewModel, built from a value read
        // off this fragment at the moment the view model is first requested.
        final class ScopeProvider extends rf0.Lambda implements Function0 {
            public ScopeProvider() {
                super(0);
            }

            @Override
            public Object invoke() {
                return DefinitionParametersKt.parametersOf(nc0.a.y0(AdvancedOptionsFragment.this).B);
            }
        }
        ScopeProvider scopeProvider = new ScopeProvider();
        this.snapshotViewModelLazy = nc0.a.k1(() -> ViewModelStoreOwnerExtKt.getViewModel(this, x_2.V(AdvancedOptionsViewModel.class), null, scopeProvider));

        // Runs when the record button is tapped. It gathers paddings, box, connection method,
        // retention, auto-delete and scope from currentSnapshot with fallbacks, builds an
        // AdvancedDetailsDialogAction, performs it and always closes the screen, even when no
        // ContextAction is available.
        final class RecordClickHandler extends rf0.Lambda implements Function1 {
            public RecordClickHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object o1) {
                rf0.Intrinsics.C((View) o1, "it");

                // The activity is preferred as the Context for the action; if the fragment is
                // detached both lookups may return null and null is passed on.
                Context host = getActivity();
                if (host == null) {
                    host = getContext();
                }

                AdvancedOptionsFragment fragment = AdvancedOptionsFragment.this;
                AdvancedEditStateSnapshot snapshot = fragment.currentSnapshot;
                Integer pre;
                if (snapshot == null) {
                    pre = null;
                } else {
                    pre = snapshot.prePadding;
                }

                // Pre padding comes from currentSnapshot, then initialSnapshot, then 0; for
                // example, a null current value with an initial value of 10 yields 10.
                int prePadding;
                if (pre == null) {
                    Integer initialPre = fragment.initialSnapshot.prePadding;
                    prePadding = initialPre == null ? 0 : initialPre.intValue();
                } else {
                    prePadding = pre;
                }

                long prePaddingValue = prePadding;
                snapshot = fragment.currentSnapshot;
                Integer post;
                if (snapshot == null) {
                    post = null;
                } else {
                    post = snapshot.postPadding;
                }

                int postPadding;
                if (post == null) {
                    Integer initialPre = fragment.initialSnapshot.prePadding;
                    postPadding = initialPre == null ? 0 : initialPre.intValue();
                } else {
                    postPadding = post;
                }

                // PaddingModel takes the pre value widened to long alongside the int post value.
                PaddingModel model = new PaddingModel(prePaddingValue, postPadding);
                snapshot = fragment.currentSnapshot;
                String boxId;
                // With no box chosen the lookup below receives an empty id instead of null.
                if (snapshot == null || (boxId = snapshot.boxId) == null) {
                    boxId = "";
                }

                // The device state string picks the transport: only "ONLINE_RUNNING" and
                // "ONLINE_STANDBY" route the action over MQTT, and any other state, including null
                // or an unknown box, routes it through the backend.
                String boxState = fragment.getDeviceRepository().findDeviceId(ArraysKt.asList(new String[]{"EOS", "HZN3PLUS"}), boxId);

                ConnectionMethod method;
                if (!rf0.Intrinsics.areEqual(boxState, "ONLINE_RUNNING")
                        && !rf0.Intrinsics.areEqual(boxState, "ONLINE_STANDBY")) {
                    method = ConnectionMethod.BACKEND;
                } else {
                    method = ConnectionMethod.MQTT;
                }

                snapshot = fragment.currentSnapshot;
                Integer retention;
                if (snapshot == null) {
                    retention = null;
                } else {
                    retention = snapshot.retentionPeriod;
                }

                LinearDetailsData details = fragment.detailsData;
                if (details == null) {
                    rf0.Intrinsics.throwUninitializedPropertyAccessException("linearDetailsData");
                    throw null;
                }
                String recordingId = details.existingRecordingId;

                // For a new recording, protection is inferred from retention: exactly 0 gives
                // true, while null or any other value such as 30 gives false. For an existing
                // recording the auto-delete switch decides, and a missing switch counts as
                // unchecked.
                boolean autoDeleteProtected;
                if (recordingId == null || recordingId.length() == 0) {
                    if (retention != null && retention.intValue() == 0) {
                        autoDeleteProtected = true;
                    } else {
                        autoDeleteProtected = false;
                    }
                } else {
                    CompoundButton autoDelete = fragment.autoDeleteSwitch;
                    if (autoDelete != null && autoDelete.isChecked()) {
                        autoDeleteProtected = true;
                    } else {
                        autoDeleteProtected = false;
                    }
                }

                snapshot = fragment.currentSnapshot;
                Integer expansionType;
                if (snapshot == null) {
                    expansionType = null;
                } else {
                    expansionType = snapshot.expansionType;
                }

                details = fragment.detailsData;
                if (details == null) {
                    rf0.Intrinsics.throwUninitializedPropertyAccessException("linearDetailsData");
                    throw null;
                }

                DialogAction.AdvancedDetailsDialogAction dialogAction;
                // The labelled block picks one of two action shapes: the series shape when details
                // are not single and the scope is null or anything other than THIS_EPISODE,
                // otherwise the single shape after the block's inner if falls through.
                buildAction: {
                    if (!details.isSingle) {
                        int thisEpisode = RecordingScope.THIS_EPISODE.getValue();
                        if (expansionType == null || expansionType.intValue() != thisEpisode) {
                            snapshot = fragment.currentSnapshot;
                            Integer keep;
                            if (snapshot == null) {
                                keep = null;
                            } else {
                                keep = snapshot.episodesToKeepValue;
                            }

                            int episodesToKeep;
                            // With no episodes-to-keep in the snapshot, the first configured
                            // max-episodes option is used, or 0 when that list is empty.
                            if (keep == null) {
                                Integer firstOption = CollectionsKt.firstOrNull(fragment.getChannelRepository().getServiceUrls().getMaxEpisodesToKeepValuesList());
                                if (firstOption == null) {
                                    episodesToKeep = 0;
                                } else {
                                    episodesToKeep = firstOption.intValue();
                                }
                            } else {
                                episodesToKeep = keep;
                            }

                            // The scope id is mapped to a series scope and then to the string the
                            // chosen transport expects; an id with no mapping leaves scopeValue
                            // null.
                            SeriesRecordingScope seriesScope = PlaybackScopeKt.fromScopeId(expansionType);
                            String scopeValue;
                            if (seriesScope == null) {
                                scopeValue = null;
                            } else if (method == ConnectionMethod.BACKEND) {
                                scopeValue = seriesScope.getBackendValue();
                            } else {
                                scopeValue = seriesScope.getMqttValue();
                            }

                            details = fragment.detailsData;
                            if (details == null) {
                                rf0.Intrinsics.throwUninitializedPropertyAccessException("linearDetailsData");
                                throw null;
                            }

                            // The series booking is marked new when no show-level recording exists
                            // yet for this series.
                            boolean isNewShow = details.existingRecordingShowState == null;
                            Integer keepValue = episodesToKeep;
                            BookingDetailsData data = new BookingDetailsData(model, retention, keepValue, autoDeleteProtected, scopeValue, isNewShow);
                            RecordingAction.BoxRecordingStatus status = new RecordingAction.BoxRecordingStatus(1, method);
                            // getEpisodeNameFor returns the listing id only when editing one
                            // episode of an existing recording, so series bookings usually carry
                            // null here.
                            String listingId = AdvancedOptionsFragment.getEpisodeNameFor(fragment, expansionType);
                            dialogAction = new DialogAction.AdvancedDetailsDialogAction(data, status, boxId, listingId);
                            break buildAction;
                        }
                    }

                    details = fragment.detailsData;
                    if (details == null) {
                        rf0.Intrinsics.throwUninitializedPropertyAccessException("linearDetailsData");
                        throw null;
                    }

                    // The status type is chosen from the asset's media group type, one value for
                    // SINGLE and another for every other type.
                    int statusType;
                    if (details.assetShowType == MediaGroupType.SINGLE) {
                        statusType = 3;
                    } else {
                        statusType = 2;
                    }

                    details = fragment.detailsData;
                    if (details == null) {
                        rf0.Intrinsics.throwUninitializedPropertyAccessException("linearDetailsData");
                        throw null;
                    }

                    // The single-shape booking is new exactly when there is no existing recording
                    // id; null and empty both count as missing.
                    String existingId = details.existingRecordingId;
                    boolean isNewRecording;
                    if (existingId != null && existingId.length() != 0) {
                        isNewRecording = false;
                    } else {
                        isNewRecording = true;
                    }

                    // The single shape carries no episodes-to-keep and no scope value, unlike the
                    // series shape above.
                    BookingDetailsData data = new BookingDetailsData(model, retention, null, autoDeleteProtected, null, isNewRecording, 20, null);
                    RecordingAction.BoxRecordingStatus status = new RecordingAction.BoxRecordingStatus(statusType, method);
                    String listingId = AdvancedOptionsFragment.getEpisodeNameFor(fragment, expansionType);
                    dialogAction = new DialogAction.AdvancedDetailsDialogAction(data, status, boxId, listingId);
                }

                // The action is only delivered when the view model exposes a ContextAction;
                // closeFragment still runs when it does not.
                ContextAction<DialogAction> contextAction = ((RecordingDialogViewModel) fragment.optionsViewModelLazy.getValue()).getActionsState();
                if (contextAction != null) {
                    contextAction.perform(host, dialogAction);
                }

                fragment.closeFragment();

                return Unit.INSTANCE;
            }
        }
        this.recordClickListener = new RecordClickHandler();
    }

    /**
     * Returns the listing id only when an existing recording id is present and the scope is null
     * or THIS_EPISODE; for example, an existing recording with a whole-show scope returns null,
     * and so does any new recording.
     */
    public static final String getEpisodeNameFor(AdvancedOptionsFragment fragment, Integer expansionType) {
        LinearDetailsData details = fragment.detailsData;
        String listingId = null;
        if (details == null) {
            rf0.Intrinsics.throwUninitializedPropertyAccessException("linearDetailsData");
            throw null;
        }

        String recordingId = details.existingRecordingId;
        if (!(recordingId == null || recordingId.length() == 0)
                && (expansionType == null || RecordingScope.THIS_EPISODE.getValue() == expansionType.intValue())) {
            details = fragment.detailsData;
            if (details == null) {
                rf0.Intrinsics.throwUninitializedPropertyAccessException("linearDetailsData");
                throw null;
            }

            listingId = details.listingId;
        }

        return listingId;
    }

    /**
     * Looks up a device by id, limited to the same two device types used for the box list and the
     * state check.
     */
    public final RemoteDeviceModel loadRemoteDevice(String boxId) {
        return getDeviceRepository().findDevice(ArraysKt.asList(new String[]{"EOS", "HZN3PLUS"}), boxId);
    }

    public final RemoteBoxService getDeviceRepository() {
        return (RemoteBoxService) this.deviceRepositoryLazy.getValue();
    }

    public final ConfigProvider getChannelRepository() {
        return (ConfigProvider) this.channelRepositoryLazy.getValue();
    }

    /**
     * An all-null snapshot used at construction and when no initial snapshot was saved.
     */
    public final AdvancedEditStateSnapshot createDefaultSnapshot() {
        return new AdvancedEditStateSnapshot(null, null, null, null, null, null, null, 127);
    }

    public final StringCatalog getStringResources() {
        return (StringCatalog) this.stringResourcesLazy.getValue();
    }

    /**
     * Appends the scopes an existing show recording may be widened to, based on the show's backend
     * expansion value and the seed's season and episode. For example, with ONLY_THIS_SEASON on
     * season 2 and seed season 3 it adds THIS_SEASON_AND_NEXT and WHOLE_SHOW, while seed season 2
     * adds only WHOLE_SHOW. An unrecognised expansion value adds nothing.
     */
    public final void addSeasonOptions(List<Integer> list, RecordingShowData showData, Long seasonNumber, Long episodeNumber) {
        Long showSeason = showData.seasonNumber;
        Long showEpisode = showData.episodeNumber;
        String showExpansion = showData.expansionType;
        if (rf0.Intrinsics.areEqual(showExpansion, SeriesRecordingScope.ONLY_THIS_SEASON.getBackendValue())) {
            if (seasonNumber != null && showSeason != null && seasonNumber > showSeason) {
                list.add(RecordingScope.THIS_SEASON_AND_NEXT.getValue());
                // WHOLE_SHOW is left out when the seed is in season 1, so only the
                // season-and-later option is added in that case.
                if (seasonNumber.longValue() != 1L) {
                    list.add(RecordingScope.WHOLE_SHOW.getValue());
                }
            } else {
                list.add(RecordingScope.WHOLE_SHOW.getValue());
            }
        } else if (rf0.Intrinsics.areEqual(showExpansion, SeriesRecordingScope.FROM_THIS_SEASON.getBackendValue())) {
            list.add(RecordingScope.WHOLE_SHOW.getValue());
        } else if (rf0.Intrinsics.areEqual(showExpansion, SeriesRecordingScope.FROM_THIS_EPISODE.getBackendValue())) {
            // The FROM_THIS_EPISODE case offers THIS_SEASON_AND_NEXT only when the seed is in the
            // same season as the show's recording and at an earlier episode, for example seed
            // episode 3 against show episode 5 in season 2.
            if (showEpisode != null && episodeNumber != null && rf0.Intrinsics.areEqual(seasonNumber, showSeason) && episodeNumber < showEpisode) {
                list.add(RecordingScope.THIS_SEASON_AND_NEXT.getValue());
                if (seasonNumber == null || seasonNumber.longValue() != 1L) {
                    list.add(RecordingScope.WHOLE_SHOW.getValue());
                }
            } else {
                list.add(RecordingScope.WHOLE_SHOW.getValue());
            }
        } else if (rf0.Intrinsics.areEqual(showExpansion, SeriesRecordingScope.WHOLE_SHOW.getBackendValue())) {
            list.add(RecordingScope.WHOLE_SHOW.getValue());
        }
    }

    /**
     * Shows or hides the box picker and selects the item for the given model. The dropdown view is
     * looked up once and then reused. The picker is hidden when isOptionsLocked says so or when no
     * box item exists.
     */
    public final void bindBoxDropdown(View view, RemoteDeviceModel model) {
        DropdownView dropdown = this.boxDropdown;
        if (dropdown == null) {
            View found = view.findViewById(R.id.boxDropdownView);
            rf0.Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.boxDropdownView)");
            dropdown = (DropdownView) found;
        }

        this.boxDropdown = dropdown;
        if (!isOptionsLocked(model)) {
            if (this.boxItems.isEmpty()) {
                // Box items are built once from the device repository's devices of the two listed
                // types, each carrying the box id so selections can be mapped back to a device.
                List<SettingsBoxPickerModel> boxes = new GetBoxesUseCase((DeviceCounter) this.recordingsRepositoryLazy.getValue(), getStringResources().getMessages())
                        .invoke(getDeviceRepository().getDevicesByType(0, ArraysKt.asList(new String[]{"EOS", "HZN3PLUS"}), -1));
                ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(boxes, 10));
                for (SettingsBoxPickerModel box : (ArrayList<SettingsBoxPickerModel>) (ArrayList) boxes) {
                    DevicesPopupItem item = new DevicesPopupItem(0, box.displayTitle, 0, box.active, box.id);
                    items.add(new BroadcastSlot(item, box.boxTitle));
                }
                this.boxItems = items;
            }

            // Linear search for the item whose id equals the model's id; the loop ends with match
            // null when none matches.
            Iterator<BroadcastSlot<DevicesPopupItem, String>> iterator = this.boxItems.iterator();
            DevicesPopupItem selected;
            Object match;
            do {
                boolean hasNext = iterator.hasNext();
                selected = null;
                if (!hasNext) {
                    match = null;
                    break;
                }
                match = iterator.next();
            } while (!rf0.Intrinsics.areEqual(((DevicesPopupItem) ((BroadcastSlot) match).component1).id, model == null ? null : model.getId()));

            BroadcastSlot matchingPair = (BroadcastSlot) match;
            DevicesPopupItem matchingItem;
            if (matchingPair == null) {
                matchingItem = null;
            } else {
                matchingItem = (DevicesPopupItem) matchingPair.component1;
            }

            // An unmatched or null model falls back to the first box; an empty list leaves
            // selected null and hides the dropdown below.
            if (matchingItem == null) {
                BroadcastSlot firstPair = CollectionsKt.getOrNull(this.boxItems, 0);
                if (firstPair != null) {
                    selected = (DevicesPopupItem) firstPair.component1;
                }
            } else {
                selected = matchingItem;
            }

            if (selected != null) {
                if (dropdown.getVisibility() != View.VISIBLE) {
                    dropdown.setVisibility(View.VISIBLE);
                }

                dropdown.setPopupType(3);

                // Reacts only when the picked box differs from selectedBoxModel and has an id. It
                // loads the new device, resets both padding pickers to that box's paddings (0 when
                // missing), writes the box id and paddings into currentSnapshot and refreshes the
                // record button. If the device cannot be loaded, selectedBoxModel becomes null and
                // nothing else changes.
                final class BoxSelectionHandler extends rf0.Lambda implements Function1 {
                    public BoxSelectionHandler() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o1) {
                        DevicesPopupItem item = (DevicesPopupItem) o1;
                        rf0.Intrinsics.C(item, "key");
                        String boxId = item.id;
                        if (boxId != null) {
                            AdvancedOptionsFragment fragment = AdvancedOptionsFragment.this;
                            RemoteDeviceModel current = fragment.selectedBoxModel;
                            if (!rf0.Intrinsics.areEqual(current == null ? null : current.getId(), boxId)) {
                                RemoteDeviceModel loaded = fragment.loadRemoteDevice(boxId);
                                fragment.selectedBoxModel = loaded;
                                if (loaded != null) {
                                    ff0.e paddings = loaded.getPaddings();
                                    int postPadding = 0;
                                    Integer pre;
                                    int prePadding;
                                    if (paddings != null && (pre = (Integer) paddings.F) != null) {
                                        prePadding = pre;
                                    } else {
                                        prePadding = 0;
                                    }

                                    ff0.e paddings1 = loaded.getPaddings();
                                    if (paddings1 != null) {
                                        Integer post = (Integer) paddings1.D;
                                        if (post != null) {
                                            postPadding = post;
                                        }
                                    }

                                    DropdownPresenter<Integer> prePicker = fragment.prePaddingPicker;
                                    if (prePicker != null) {
                                        prePicker.setSelected(prePadding);
                                    }

                                    DropdownPresenter<Integer> postPicker = fragment.postPaddingPicker;
                                    if (postPicker != null) {
                                        postPicker.setSelected(postPadding);
                                    }

                                    AdvancedEditStateSnapshot snapshot = fragment.currentSnapshot;
                                    fragment.currentSnapshot = snapshot != null
                                            ? AdvancedEditStateSnapshot.copyWithDefaults(snapshot, loaded.getId(), Integer.valueOf(prePadding), Integer.valueOf(postPadding), null, null, null, null, 120)
                                            : null;
                                    fragment.updateRecordButtonState();
                                }
                            }
                        }

                        return Unit.INSTANCE;
                    }
                }
                dropdown.setOnItemSelectedListener(new BoxSelectionHandler());
                DropdownPresenter presenter = new DropdownPresenter<>(selected, dropdown, this.boxItems);
                // The presenter's selection is set through its delegate after construction so the
                // dropdown shows the chosen box.
                presenter.selectedDelegate.setValue(presenter, DropdownPresenter.properties[0], selected);
                this.boxPicker = presenter;
                return;
            }

            // Reached when there is no item to select, so an empty box list leaves the picker
            // hidden.
            if (dropdown.getVisibility() != View.GONE) {
                dropdown.setVisibility(View.GONE);
            }
            return;
        }

        if (dropdown.getVisibility() != View.GONE) {
            dropdown.setVisibility(View.GONE);
        }
    }

    /**
     * True only when every one of the seven option controls is GONE; an INVISIBLE control counts
     * as shown, and a missing root view returns false.
     */
    public final boolean areAllDropdownsHidden() {
        View view = getView();
        boolean allHidden = false;
        if (view == null) {
            return false;
        }

        View seedView = view.findViewById(R.id.seedEpisodeDropdownView);
        rf0.Intrinsics.checkNotNullExpressionValue(seedView, "findViewById<View>(R.id.seedEpisodeDropdownView)");
        if (seedView.getVisibility() == View.GONE) {
            View boxView = view.findViewById(R.id.boxDropdownView);
            rf0.Intrinsics.checkNotNullExpressionValue(boxView, "findViewById<View>(R.id.boxDropdownView)");
            if (boxView.getVisibility() == View.GONE) {
                View preView = view.findViewById(R.id.prepaddingDropdownView);
                rf0.Intrinsics.checkNotNullExpressionValue(preView, "findViewById<View>(R.id.prepaddingDropdownView)");
                if (preView.getVisibility() == View.GONE) {
                    View postView = view.findViewById(R.id.postPaddingDropdownView);
                    rf0.Intrinsics.checkNotNullExpressionValue(postView, "findViewById<View>(R.id.postPaddingDropdownView)");
                    if (postView.getVisibility() == View.GONE) {
                        View keepView = view.findViewById(R.id.keepEpisodesDropdownView);
                        rf0.Intrinsics.checkNotNullExpressionValue(keepView, "findViewById<View>(R.id.keepEpisodesDropdownView)");
                        if (keepView.getVisibility() == View.GONE) {
                            View retentionView = view.findViewById(R.id.retentionEpisodesDropdownView);
                            rf0.Intrinsics.checkNotNullExpressionValue(retentionView, "findViewById<View>(R.id.retentionEpisodesDropdownView)");
                            if (retentionView.getVisibility() == View.GONE) {
                                View autoDeleteView = view.findViewById(R.id.autoDeleteSwitcher);
                                rf0.Intrinsics.checkNotNullExpressionValue(autoDeleteView, "findViewById<View>(R.id.autoDeleteSwitcher)");
                                if (autoDeleteView.getVisibility() == View.GONE) {
                                    allHidden = true;
                                }
                            }
                        }
                    }
                }
            }
        }

        return allHidden;
    }

    /**
     * Returning true hides the box picker. That happens when isRebootRequired returns false, when
     * no model is given, when editing a single episode of an existing recording, or when an
     * existing show recording is being edited with a series scope. A null scope counts as a single
     * episode here.
     */
    public final boolean isOptionsLocked(RemoteDeviceModel model) {
        AdvancedEditStateSnapshot snapshot = this.currentSnapshot;
        Integer expansionType;
        if (snapshot == null) {
            expansionType = null;
        } else {
            expansionType = snapshot.expansionType;
        }

        int thisEpisode = RecordingScope.THIS_EPISODE.getValue();
        boolean singleEpisode = expansionType == null || expansionType.intValue() == thisEpisode;

        LinearDetailsData details = this.detailsData;
        if (details == null) {
            rf0.Intrinsics.throwUninitializedPropertyAccessException("linearDetailsData");
            throw null;
        }

        CharSequence recordingId = details.existingRecordingId;
        boolean editingEpisode = !(recordingId == null || recordingId.length() == 0) && singleEpisode;

        details = this.detailsData;
        if (details == null) {
            rf0.Intrinsics.throwUninitializedPropertyAccessException("linearDetailsData");
            throw null;
        }

        boolean existingSeries = details.existingRecordingShowState != null && !singleEpisode;

        return !getDeviceRepository().isRebootRequired() || model == null || editingEpisode || existingSeries;
    }

    /**
     * Turns a padding configuration into dropdown items: zeros are dropped, the rest are sorted
     * ascending and labelled. For example, [0, 15, 5] becomes items for 5 and 15; a null padding
     * or null list gives an empty list.
     */
    public final List<BroadcastSlot<Integer, String>> buildPaddingItems(Padding padding) {
        List<Integer> joinedList;
        Sequence values;
        if (padding != null && (joinedList = padding.getJoinedList()) != null) {
            values = gf0.g.B(joinedList);
        } else {
            values = null;
        }

        Sequence nonZero = SequencesKt.filter(values == null ? SequencesKt.emptySequence() : values,
                (Function1) value -> ((Number) value).intValue() != 0);
        return SequencesKt.toList(SequencesKt.map(SequencesKt.drop(SequencesKt.sorted(nonZero), 0), new PaddingLabelMapper()));
    }

    /**
     * Labels a padding in minutes. Values under 60 use the minutes format; 60 and above are shown
     * in whole hours by integer division, so 90 becomes "1" followed by the hours text for 1.
     */
    final class PaddingLabelMapper extends rf0.Lambda implements Function1 {
        public PaddingLabelMapper() {
            super(1);
        }

        @Override
        public Object invoke(Object o1) {
            int minutes = ((Number) o1).intValue();
            Integer key = minutes;
            StringCatalog resources = AdvancedOptionsFragment.this.getStringResources();
            rf0.Intrinsics.C(resources, "resources");
            String label;
            if (minutes == 0) {
                label = resources.getNoneValue();
            } else if (minutes < 60) {
                String format = resources.getDurationMinutes();
                label = StringHelper.formatCopy(new Object[]{minutes}, 1, format, "java.lang.String.format(format, *args)");
            } else {
                int hours = minutes / 60;
                label = StringHelper.formatCopy(new Object[]{hours, resources.getHoursQuantityText(hours)}, 2, "%d %s", "java.lang.String.format(format, *args)");
            }
            return new BroadcastSlot<>(key, label);
        }
    }

    /**
     * Used when the details are unusable: it sends CancelDialogAction through the view model's
     * ContextAction and closes the screen.
     */
    public final void onDetailsError(Throwable error) {
        error.getMessage();
        Context context = getContext();
        ContextAction<DialogAction> contextAction = ((RecordingDialogViewModel) this.optionsViewModelLazy.getValue()).getActionsState();
        if (contextAction != null) {
            contextAction.perform(context, DialogAction.CancelDialogAction.INSTANCE);
        }

        closeFragment();
    }

    /**
     * Binds every control from the resolved values and does nothing while the view is absent.
     * Order matters: snapshots are seeded first because updatePaddingPickers and the keep-episodes
     * branch read initialSnapshot, and the box picker is bound after the seed dropdown because
     * isOptionsLocked reads the current scope.
     */
    public final void bindViews(int prePadding, int postPadding, String buttonText, boolean autoDeleteProtected,
            Integer retentionPeriod, Integer episodesToKeep, Integer expansionType, Long seasonNumber,
            Long episodeNumber, Long startTime, MediaGroupType showType, boolean editMode) {
        Long fallbackSeason = seasonNumber;

        View view = getView();
        if (view != null) {
            View progressBar = view.findViewById(R.id.progressBar);
            rf0.Intrinsics.checkNotNullExpressionValue(progressBar, "findViewById<View>(R.id.progressBar)");
            if (progressBar.getVisibility() != View.GONE) {
                progressBar.setVisibility(View.GONE);
            }

            View description = view.findViewById(R.id.description);
            rf0.Intrinsics.checkNotNullExpressionValue(description, "findViewById<View>(R.id.description)");
            if (description.getVisibility() != View.VISIBLE) {
                description.setVisibility(View.VISIBLE);
            }

            View pickerGroup = view.findViewById(R.id.pickerGroupContainer);
            rf0.Intrinsics.checkNotNullExpressionValue(pickerGroup, "findViewById<View>(R.id.pickerGroupContainer)");
            if (pickerGroup.getVisibility() != View.VISIBLE) {
                pickerGroup.setVisibility(View.VISIBLE);
            }

            // Seeds both snapshots with the same object only on the first bind, so they compare
            // equal and the record button stays disabled until the user changes something; later
            // binds keep the user's edits.
            if (this.currentSnapshot == null) {
                AdvancedEditStateSnapshot snapshot = this.initialSnapshot;
                RemoteDeviceModel model = this.selectedBoxModel;
                this.currentSnapshot = this.initialSnapshot = snapshot.copy(model == null ? null : model.getId(),
                        prePadding, postPadding, autoDeleteProtected, retentionPeriod, expansionType, episodesToKeep);
            }

            this.prePaddingDropdown = findDropdown(view, R.id.prepaddingDropdownView);
            this.postPaddingDropdown = findDropdown(view, R.id.postPaddingDropdownView);
            // This runs before the padding presenters below are created, so on a first bind its
            // picker updates find null presenters and only its snapshot and visibility changes
            // take effect.
            updatePaddingPickers(editMode);
            DropdownView<Integer> preDropdown = this.prePaddingDropdown;
            if (preDropdown != null) {
                List<BroadcastSlot<Integer, String>> list = buildPaddingItems(getChannelRepository().getServiceUrls().getPrePaddings());
                // Each presenter is built from the configured paddings, and the incoming value is
                // selected even when it is not among the listed options.
                DropdownPresenter presenter = new DropdownPresenter<>(prePadding, preDropdown, list);
                presenter.setSelected(prePadding);
                this.prePaddingPicker = presenter;
                preDropdown.setOnItemSelectedListener(new ProgramStartTimeUpdater(0, this));
            }

            DropdownView<Integer> postDropdown = this.postPaddingDropdown;
            if (postDropdown != null) {
                List<BroadcastSlot<Integer, String>> list = buildPaddingItems(getChannelRepository().getServiceUrls().getPostPaddings());
                DropdownPresenter presenter = new DropdownPresenter<>(postPadding, postDropdown, list);
                presenter.setSelected(postPadding);
                this.postPaddingPicker = presenter;
                postDropdown.setOnItemSelectedListener(new ProgramStartTimeUpdater(1, this));
            }

            SilentSwitchCompat compat = (SilentSwitchCompat) view.findViewById(R.id.autoDeleteSwitcher);
            // change the checked state without notifying the listener
            compat.suppressListener = true;
            compat.setChecked(autoDeleteProtected);
            compat.suppressListener = false;
            LinearDetailsData details = this.detailsData;
            if (details == null) {
                rf0.Intrinsics.throwUninitializedPropertyAccessException("linearDetailsData");
                throw null;
            }

            String recordingId = details.existingRecordingId;
            // The switch appears only when the user has auto delete enabled and an existing
            // recording is being edited; in all other cases it is bound but hidden.
            if (details.userIsAutoDeleteEnabled && !(recordingId == null || recordingId.length() == 0)) {
                rf0.Intrinsics.checkNotNullExpressionValue(compat, "it");
                if (compat.getVisibility() != View.VISIBLE) {
                    compat.setVisibility(View.VISIBLE);
                }
            } else {
                rf0.Intrinsics.checkNotNullExpressionValue(compat, "it");
                if (compat.getVisibility() != View.GONE) {
                    compat.setVisibility(View.GONE);
                }
            }

            this.autoDeleteSwitch = compat;
            compat.setOnCheckedChangeListener(new CheckedChangeListener(this));

            View retentionView = view.findViewById(R.id.retentionEpisodesDropdownView);
            rf0.Intrinsics.checkNotNullExpressionValue(retentionView, "findViewById(R.id.retentionEpisodesDropdownView)");
            DropdownView retentionDropdown = (DropdownView) retentionView;
            // The configured retention values are copied into a new list. A current retention
            // missing from that list is appended and remembered in added, so its item is shown
            // disabled. The dropdown is hidden when retentionPeriod is null or nothing is
            // configured.
            List list = CollectionsKt.toList(getChannelRepository().getServiceUrls().getRetentionPeriodsValuesList());
            ArrayList options;
            if (retentionPeriod != null && !(options = (ArrayList) list).isEmpty()) {
                ArrayList added = new ArrayList<>();
                if (!options.contains(retentionPeriod)) {
                    options.add(retentionPeriod);
                    added.add(retentionPeriod);
                }

                rf0.Intrinsics.C(list, "list");
                Iterable sorted = CollectionsKt.sortedWith(list, DateComparator.INSTANCE);
                ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sorted, 10));
                for (Number number : (Iterable<Number>) sorted) {
                    int value = number.intValue();
                    String label = this.durationFormatter.getRetentionLabel(value);
                    boolean enabled = !added.contains(value);
                    // The item id is the decimal string of the retention value, which the match
                    // below and selectRetentionItem compare against.
                    String id = String.valueOf(value);
                    DevicesPopupItem item = new DevicesPopupItem(0, label, 0, enabled, id);
                    items.add(new BroadcastSlot(item, label));
                }

                this.retentionItems = items;
                Iterator iterator = items.iterator();
                Object match;
                do {
                    if (!iterator.hasNext()) {
                        match = null;
                        break;
                    }
                    match = iterator.next();
                } while (!rf0.Intrinsics.areEqual(((DevicesPopupItem) ((BroadcastSlot) match).component1).id, retentionPeriod.toString()));

                BroadcastSlot matchingPair = (BroadcastSlot) match;
                DevicesPopupItem selected;
                if (matchingPair == null) {
                    selected = null;
                } else {
                    selected = (DevicesPopupItem) matchingPair.component1;
                }

                // When the current retention has no item, the first item is selected; an empty
                // list hides the dropdown.
                if (selected == null) {
                    BroadcastSlot firstPair = CollectionsKt.getOrNull(this.retentionItems, 0);
                    if (firstPair == null) {
                        selected = null;
                    } else {
                        selected = (DevicesPopupItem) firstPair.component1;
                    }
                }

                if (selected != null) {
                    if (retentionDropdown.getVisibility() != View.VISIBLE) {
                        retentionDropdown.setVisibility(View.VISIBLE);
                    }

                    retentionDropdown.setPopupType(3);
                    retentionDropdown.setOnItemSelectedListener(new EpisodeSelectionListener(view, this));
                    DropdownPresenter presenter = new DropdownPresenter<>(selected, retentionDropdown, this.retentionItems);
                    this.retentionPicker2 = presenter;
                    presenter.selectedDelegate.setValue(presenter, DropdownPresenter.properties[0], selected);
                } else if (retentionDropdown.getVisibility() != View.GONE) {
                    retentionDropdown.setVisibility(View.GONE);
                }
            } else if (retentionDropdown.getVisibility() != View.GONE) {
                retentionDropdown.setVisibility(View.GONE);
            }

            // seedSelectable is true only in edit mode for non-single details and is passed to the
            // seed listener.
            DropdownView<Integer> seedDropdown = findDropdown(view, R.id.seedEpisodeDropdownView);
            boolean seedSelectable;
            if (editMode) {
                details = this.detailsData;
                if (details == null) {
                    rf0.Intrinsics.throwUninitializedPropertyAccessException("linearDetailsData");
                    throw null;
                }

                if (!details.isSingle) {
                    seedSelectable = true;
                } else {
                    seedSelectable = false;
                }
            } else {
                seedSelectable = false;
            }
            seedDropdown.setOnItemSelectedListener(new SettingsPresenter(this, seedSelectable, seedDropdown));
            details = this.detailsData;
            if (details == null) {
                rf0.Intrinsics.throwUninitializedPropertyAccessException("linearDetailsData");
                throw null;
            }

            recordingId = details.existingRecordingId;
            bindSeed: {
                // New-recording path: the seed dropdown is shown only for non-single details that
                // have both a scope and a seed episode number. THIS_EPISODE is always offered
                // first, and further scopes depend on the asset type's ordinal and on whether a
                // show recording already exists.
                if (recordingId == null || recordingId.length() == 0) {
                    details = this.detailsData;
                    if (details == null) {
                        rf0.Intrinsics.throwUninitializedPropertyAccessException("linearDetailsData");
                        throw null;
                    }

                    if (!details.isSingle && expansionType != null && episodeNumber != null) {
                        if (seedDropdown.getVisibility() != View.VISIBLE) {
                            seedDropdown.setVisibility(View.VISIBLE);
                        }

                        details = this.detailsData;
                        if (details == null) {
                            rf0.Intrinsics.throwUninitializedPropertyAccessException("linearDetailsData");
                            throw null;
                        }

                        MediaGroupType assetType = details.assetShowType;
                        long episode = episodeNumber;
                        ArrayList<Integer> scopes = new ArrayList<>();
                        StringHelper.addIntValue(RecordingScope.THIS_EPISODE, scopes);
                        details = this.detailsData;
                        if (details == null) {
                            rf0.Intrinsics.throwUninitializedPropertyAccessException("linearDetailsData");
                            throw null;
                        }

                        RecordingShowData showData = details.existingRecordingShowState;
                        int ordinal = assetType.ordinal();
                        // Ordinal 2 offers the onwards and whole-show scopes (only whole show when
                        // a show recording exists), ordinal 1 offers season scopes, and any other
                        // ordinal keeps THIS_EPISODE alone.
                        if (ordinal != 1) {
                            if (ordinal == 2) {
                                if (showData == null) {
                                    StringHelper.addIntValue(RecordingScope.THIS_EPISODE_AND_NEXT, scopes);
                                    StringHelper.addIntValue(RecordingScope.WHOLE_SHOW, scopes);
                                } else {
                                    StringHelper.addIntValue(RecordingScope.WHOLE_SHOW, scopes);
                                }
                            }
                        } else if (showData == null) {
                            // For a fresh season-based show, episode 1 omits THIS_EPISODE_AND_NEXT
                            // and season 1 omits WHOLE_SHOW; season 1 episode 1 therefore gives
                            // THIS_EPISODE, THIS_SEASON and THIS_SEASON_AND_NEXT.
                            if (episode != 1L) {
                                StringHelper.addIntValue(RecordingScope.THIS_EPISODE_AND_NEXT, scopes);
                            }

                            StringHelper.addIntValue(RecordingScope.THIS_SEASON, scopes);
                            StringHelper.addIntValue(RecordingScope.THIS_SEASON_AND_NEXT, scopes);
                            if (seasonNumber == null || seasonNumber.longValue() != 1L) {
                                StringHelper.addIntValue(RecordingScope.WHOLE_SHOW, scopes);
                            }
                        } else {
                            addSeasonOptions(scopes, showData, seasonNumber, episode);
                        }

                        // The current scope is appended when no rule produced it, so the
                        // presenter's selected key is always among its items.
                        if (!scopes.contains(expansionType)) {
                            scopes.add(expansionType);
                        }

                        ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(scopes, 10));
                        for (Number number : scopes) {
                            int scope = number.intValue();
                            Integer key = scope;
                            ResourcesProvider labels = this.seasonLabels;
                            details = this.detailsData;
                            if (details == null) {
                                rf0.Intrinsics.throwUninitializedPropertyAccessException("linearDetailsData");
                                throw null;
                            }

                            RecordingShowData currentShow = details.existingRecordingShowState;
                            Long season;
                            if (currentShow == null || (season = currentShow.seasonNumber) == null) {
                                season = fallbackSeason;
                            }

                            String seasonText = String.valueOf(season);
                            Objects.requireNonNull(labels);
                            rf0.Intrinsics.C(seasonText, "seasonNumber");
                            StringCatalog.CatalogMessages messages = ((StringCatalog) labels.resourcesLazy.getValue()).getMessages();
                            String label;
                            // Scope values that match none of the known scopes get an empty label.
                            if (scope == RecordingScope.THIS_EPISODE.getValue()) {
                                label = messages.getRecordThisEpisode();
                            } else if (scope == RecordingScope.THIS_EPISODE_AND_NEXT.getValue()) {
                                label = messages.getRecordThisEpisodeAndOnwards();
                            } else if (scope == RecordingScope.THIS_SEASON.getValue()) {
                                label = messages.getRecordAllFromSeasonText(seasonText);
                            } else if (scope == RecordingScope.THIS_SEASON_AND_NEXT.getValue()) {
                                label = messages.getRecordAllFromSeasonAndLaterText(seasonText);
                            } else if (scope == RecordingScope.WHOLE_SHOW.getValue()) {
                                label = messages.getRecordAllAvailableEpisodes();
                            } else {
                                label = "";
                            }

                            items.add(new BroadcastSlot(key, label));
                        }

                        List itemList = CollectionsKt.toList(items);
                        DropdownPresenter presenter = new DropdownPresenter<>(expansionType, seedDropdown, itemList);
                        presenter.selectedDelegate.setValue(presenter, DropdownPresenter.properties[0], expansionType);
                        this.seedBradeRex = presenter;
                    } else if (seedDropdown.getVisibility() != View.GONE) {
                        seedDropdown.setVisibility(View.GONE);
                    }
                } else {
                    // Existing-recording path: the seed dropdown is hidden for a SINGLE show type
                    // with single details. Otherwise it needs a scope, a box set also needs an
                    // episode number, and a TV show also needs a start time.
                    MediaGroupType boxSet = MediaGroupType.BOX_SET;
                    boolean isBoxSet = showType == boxSet;

                    checkExisting: {
                        if (showType == MediaGroupType.SINGLE) {
                            details = this.detailsData;
                            if (details == null) {
                                rf0.Intrinsics.throwUninitializedPropertyAccessException("linearDetailsData");
                                throw null;
                            }

                            if (details.isSingle) {
                                break checkExisting;
                            }
                        }

                        if (expansionType != null && (showType != boxSet || episodeNumber != null)
                                && (showType != MediaGroupType.TV_SHOW || startTime != null)) {
                            if (seedDropdown.getVisibility() != View.VISIBLE) {
                                seedDropdown.setVisibility(View.VISIBLE);
                            }

                            ArrayList<Integer> scopes = new ArrayList<>();
                            details = this.detailsData;
                            if (details == null) {
                                rf0.Intrinsics.throwUninitializedPropertyAccessException("linearDetailsData");
                                throw null;
                            }

                            RecordingShowData showData = details.existingRecordingShowState;
                            Integer initialScope = this.initialSnapshot.expansionType;
                            RecordingScope thisEpisode = RecordingScope.THIS_EPISODE;
                            int thisEpisodeValue = thisEpisode.getValue();
                            // THIS_EPISODE is offered only when the recording was bound with that
                            // scope, so a series recording cannot be narrowed back to one episode
                            // here.
                            if (initialScope != null && initialScope.intValue() == thisEpisodeValue) {
                                StringHelper.addIntValue(thisEpisode, scopes);
                            }

                            int ordinal = showType.ordinal();
                            if (ordinal != 1) {
                                if (ordinal == 2) {
                                    // In edit mode with an existing show recording only WHOLE_SHOW
                                    // is added; otherwise the onwards and whole-show scopes are
                                    // both offered.
                                    if (showData != null && editMode) {
                                        StringHelper.addIntValue(RecordingScope.WHOLE_SHOW, scopes);
                                    } else {
                                        StringHelper.addIntValue(RecordingScope.THIS_EPISODE_AND_NEXT, scopes);
                                        StringHelper.addIntValue(RecordingScope.WHOLE_SHOW, scopes);
                                    }
                                }
                            } else if (showData != null && editMode) {
                                addSeasonOptions(scopes, showData, seasonNumber, episodeNumber);
                            } else {
                                if (episodeNumber == null || episodeNumber.longValue() != 1L) {
                                    StringHelper.addIntValue(RecordingScope.THIS_EPISODE_AND_NEXT, scopes);
                                }

                                StringHelper.addIntValue(RecordingScope.THIS_SEASON, scopes);
                                StringHelper.addIntValue(RecordingScope.THIS_SEASON_AND_NEXT, scopes);
                                if (seasonNumber == null || seasonNumber.longValue() != 1L) {
                                    StringHelper.addIntValue(RecordingScope.WHOLE_SHOW, scopes);
                                }
                            }

                            if (!scopes.contains(expansionType)) {
                                scopes.add(expansionType);
                            }

                            ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(scopes, 10));
                            for (Number number : scopes) {
                                int scope = number.intValue();
                                Integer key = scope;
                                DateFormatter labels = this.episodeLabels;
                                String seasonText = String.valueOf(seasonNumber);
                                Objects.requireNonNull(labels);
                                rf0.Intrinsics.C(seasonText, "seasonNumber");
                                String episodeText;
                                // The episode shown is capped by labels.dateFormatId when that is
                                // set: episode 120 with a cap of 99 shows "99", and a null cap
                                // leaves the episode unchanged. A null episode number gives an
                                // empty string.
                                if (episodeNumber == null) {
                                    episodeText = "";
                                } else {
                                    long episode = episodeNumber;
                                    Integer limit = labels.dateFormatId;
                                    long maxEpisode;
                                    if (limit == null) {
                                        maxEpisode = Long.MAX_VALUE;
                                    } else {
                                        maxEpisode = limit.intValue();
                                    }

                                    episodeText = String.valueOf(Math.min(episode, maxEpisode));
                                }

                                String label;
                                if (scope == RecordingScope.THIS_EPISODE.getValue()) {
                                    // Box sets are labelled by season and episode; other types by
                                    // date parts derived from startTime, with a fixed fallback
                                    // text when formatDateParts returns null or the formatted text
                                    // is null.
                                    if (isBoxSet) {
                                        label = labels.resources.getEditEpisodeText(seasonText, episodeText);
                                    } else {
                                        Triple dateParts = labels.formatDateParts(startTime);
                                        if (dateParts == null) {
                                            label = null;
                                        } else {
                                            label = labels.resources.getEditEpisodeTvsText((String) dateParts.getFirst(), (String) dateParts.getSecond(), (String) dateParts.getThird());
                                        }

                                        if (label == null) {
                                            label = labels.resources.getEditEpisodeTvsFallback();
                                        }
                                    }
                                } else if (scope == RecordingScope.THIS_EPISODE_AND_NEXT.getValue()) {
                                    if (isBoxSet) {
                                        label = labels.resources.getEditEpisodeAndOnwardsBsText(seasonText, episodeText);
                                    } else {
                                        Triple dateParts = labels.formatDateParts(startTime);
                                        if (dateParts == null) {
                                            label = null;
                                        } else {
                                            label = labels.resources.getEditEpisodeAndOnwardsTvsText((String) dateParts.getFirst(), (String) dateParts.getSecond(), (String) dateParts.getThird());
                                        }

                                        if (label == null) {
                                            label = labels.resources.getEditEpisodeAndOnwardsTvsFallback();
                                        }
                                    }
                                } else if (scope == RecordingScope.THIS_SEASON.getValue()) {
                                    label = labels.resources.getRecordAllFromSeasonText(seasonText);
                                } else if (scope == RecordingScope.THIS_SEASON_AND_NEXT.getValue()) {
                                    label = labels.resources.getRecordAllFromSeasonAndLaterText(seasonText);
                                } else if (scope == RecordingScope.WHOLE_SHOW.getValue()) {
                                    label = labels.resources.getRecordAllAvailableEpisodes();
                                } else {
                                    label = "";
                                }

                                items.add(new BroadcastSlot(key, label));
                            }

                            DropdownPresenter presenter = new DropdownPresenter<>(expansionType, seedDropdown, items);
                            presenter.selectedDelegate.setValue(presenter, DropdownPresenter.properties[0], expansionType);
                            this.seedBradeRex = presenter;
                            break bindSeed;
                        }
                    }

                    if (seedDropdown.getVisibility() != View.GONE) {
                        seedDropdown.setVisibility(View.GONE);
                    }
                }
            }

            bindBoxDropdown(view, this.selectedBoxModel);
            DropdownView<Integer> keepDropdown = findDropdown(view, R.id.keepEpisodesDropdownView);
            this.keepEpisodesDropdown = keepDropdown;
            keepDropdown.setOnItemSelectedListener(new KeepEpisodesSelected(this));
            details = this.detailsData;
            if (details == null) {
                rf0.Intrinsics.throwUninitializedPropertyAccessException("linearDetailsData");
                throw null;
            }

            // The keep-episodes presenter is built for any non-single details with a value, even
            // while the dropdown is hidden because the scope is THIS_EPISODE; if the value is
            // missing from the configured options it is added before sorting.
            if (!details.isSingle && episodesToKeep != null) {
                AdvancedEditStateSnapshot snapshot = this.currentSnapshot;
                Integer scope = (snapshot == null ? this.initialSnapshot : snapshot).expansionType;
                int thisEpisode = RecordingScope.THIS_EPISODE.getValue();
                if (scope == null || scope.intValue() != thisEpisode) {
                    if (keepDropdown.getVisibility() != View.VISIBLE) {
                        keepDropdown.setVisibility(View.VISIBLE);
                    }
                } else if (keepDropdown.getVisibility() != View.GONE) {
                    keepDropdown.setVisibility(View.GONE);
                }

                List keepList = CollectionsKt.toList(getChannelRepository().getServiceUrls().getMaxEpisodesToKeepValuesList());
                ArrayList keepOptions = (ArrayList) keepList;
                if (!keepOptions.contains(episodesToKeep)) {
                    keepOptions.add(episodesToKeep);
                }

                rf0.Intrinsics.C(keepList, "list");
                Iterable sorted = CollectionsKt.sortedWith(keepList, ValueComparator.INSTANCE);
                ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sorted, 10));
                for (Number number : (Iterable<Number>) sorted) {
                    int value = number.intValue();
                    Integer key = value;
                    StringCatalog.CatalogMessages messages = this.lazyResources.settings.getValue().getMessages();
                    // A value of 0 is labelled as keeping all episodes; any other value uses the
                    // "keep last N" text.
                    String label = value == 0 ? messages.getKeepAllLastEpisodes() : messages.getKeepLastEpisodesText(value);
                    items.add(new BroadcastSlot(key, label));
                }

                List itemList = CollectionsKt.toList(items);
                DropdownPresenter presenter = new DropdownPresenter<>(episodesToKeep, keepDropdown, itemList);
                presenter.selectedDelegate.setValue(presenter, DropdownPresenter.properties[0], episodesToKeep);
                this.keepEpisodesPicker = presenter;
            } else if (keepDropdown.getVisibility() != View.GONE) {
                keepDropdown.setVisibility(View.GONE);
            }

            // When every option is hidden, the divider is removed and the description explains
            // that no actions are available; otherwise the usual explanation is shown.
            if (areAllDropdownsHidden()) {
                View divider = view.findViewById(R.id.divider);
                rf0.Intrinsics.checkNotNullExpressionValue(divider, "findViewById<View>(R.id.divider)");
                if (divider.getVisibility() != View.GONE) {
                    divider.setVisibility(View.GONE);
                }

                ((TextView) view.findViewById(R.id.description))
                        .setText(getString(R.string.RECORDINGS_AOM_ACTIONS_NOT_AVAILABLE_EXPLANATION));
            } else {
                View divider = view.findViewById(R.id.divider);
                rf0.Intrinsics.checkNotNullExpressionValue(divider, "findViewById<View>(R.id.divider)");
                if (divider.getVisibility() != View.VISIBLE) {
                    divider.setVisibility(View.VISIBLE);
                }

                ((TextView) view.findViewById(R.id.description))
                        .setText(getString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_EXPLANATION));
            }

            PrimaryButton button = (PrimaryButton) view.findViewById(R.id.recordActioButton);
            this.recordButton = button;
            if (button != null) {
                if (button.getVisibility() != View.VISIBLE) {
                    button.setVisibility(View.VISIBLE);
                }

                button.setText(buttonText);
                Function1<View, Unit> clickListener = this.recordClickListener;
                button.setOnClickListener(new LambdaClickListener(clickListener));
            }

            // Runs last so the enabled state reflects the visibility just set and the seeded
            // snapshots.
            updateRecordButtonState();
        }
    }

    /**
     * Selects the retention item whose id equals the given value and records that value in
     * currentSnapshot. A value with no item leaves both the picker and the snapshot unchanged.
     */
    public final void selectRetentionItem(int retention) {
        Iterator<BroadcastSlot<DevicesPopupItem, String>> iterator = this.retentionItems.iterator();
        AdvancedEditStateSnapshot updated;
        Object match;
        do {
            boolean hasNext = iterator.hasNext();
            updated = null;
            if (!hasNext) {
                match = null;
                break;
            }
            match = iterator.next();
        } while (!rf0.Intrinsics.areEqual(((DevicesPopupItem) ((BroadcastSlot) match).component1).id, String.valueOf(retention)));

        BroadcastSlot pair = (BroadcastSlot) match;
        if (pair != null) {
            DevicesPopupItem item = (DevicesPopupItem) pair.component1;
            if (item != null) {
                DropdownPresenter<DevicesPopupItem> presenter = this.retentionPicker2;
                if (presenter != null) {
                    presenter.selectedDelegate.setValue(presenter, DropdownPresenter.properties[0], item);
                }

                AdvancedEditStateSnapshot snapshot = this.currentSnapshot;
                this.currentSnapshot = snapshot != null
                        ? AdvancedEditStateSnapshot.copyWithDefaults(snapshot, null, null, null, null, Integer.valueOf(retention), null, null, 111)
                        : updated;
            }
        }
    }

    /**
     * Only for an existing recording: the button is enabled when the snapshots differ by equals
     * and at least one option is visible. For a new recording its enabled state is left as it is.
     */
    public final void updateRecordButtonState() {
        LinearDetailsData details = this.detailsData;
        if (details == null) {
            rf0.Intrinsics.throwUninitializedPropertyAccessException("linearDetailsData");
            throw null;
        }

        CharSequence recordingId = details.existingRecordingId;
        if (!(recordingId == null || recordingId.length() == 0)) {
            Button button = this.recordButton;
            if (button != null) {
                button.setEnabled(!rf0.Intrinsics.areEqual(this.initialSnapshot, this.currentSnapshot) && !areAllDropdownsHidden());
            }
        }
    }

    /**
     * If the top back stack entry carries the same tag this screen sets as its dialog type, it is
     * popped; otherwise the fragment is removed in a new transaction. ActivityUpdateRunnable is
     * posted to the main looper, so it runs after the current message finishes, and nothing
     * happens while the fragment is detached.
     */
    public final void closeFragment() {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity != null) {
            androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager.getBackStackEntryCount() > 0
                    && rf0.Intrinsics.areEqual("RECORDING_ADVANCED_OPTIONS_DIALOG", fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName())) {
                fragmentManager.popBackStack();
            } else {
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(this);
                transaction.commit();
            }

            new Handler(Looper.getMainLooper()).post(new ActivityUpdateRunnable(activity));
        }
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.koinScope.V();
    }

    /**
     * Child dialogs are dismissed through DialogController before both snapshots are saved;
     * onViewCreated reads the same two keys back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        rf0.Intrinsics.C(outState, "outState");
        super.onSaveInstanceState(outState);
        DialogController dialogController = (DialogController) this.dialogManagerLazy.getValue();
        androidx.fragment.app.FragmentManager childFragmentManager = getChildFragmentManager();
        rf0.Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        dialogController.dismissUnlisted(childFragmentManager);
        outState.putParcelable("EXTRA_INITIAL_SNAPSHOT", this.initialSnapshot);
        outState.putParcelable("EXTRA_CURRENT_SNAPSHOT", this.currentSnapshot);
    }

    /**
     * Runs on every start. With an existing recording the view model loads it and binds through
     * the observer. Without one the screen binds at once from values resolved in priority order:
     * currentSnapshot, then inheritance parameters, then box or details defaults.
     */
    @Override
    public void onStart() {
        super.onStart();
        LinearDetailsData details = this.detailsData;
        // Without details the error path has already closed the screen.
        if (details == null) {
            return;
        }

        String recordingId = details.existingRecordingId;
        boolean useSingleParams = true;
        if (!(recordingId == null || recordingId.length() == 0)) {
            AdvancedOptionsViewModel value = (AdvancedOptionsViewModel) this.snapshotViewModelLazy.getValue();
            details = this.detailsData;
            if (details == null) {
                rf0.Intrinsics.throwUninitializedPropertyAccessException("linearDetailsData");
                throw null;
            }

            String listingId = details.listingId;
            boolean notSingle = !details.isSingle;
            String channelId = details.channelId;
            // The parameters identify the recording by listing, recording id, series flag and
            // channel, so a change in any of them triggers a new load.
            RecordingAdvancedDetailsParams params = new RecordingAdvancedDetailsParams(listingId, recordingId, notSingle, channelId);
            Objects.requireNonNull(value);
            rf0.Intrinsics.C(params, "params");
            // Loads only when the parameters changed, so returning to the screen does not refetch.
            // The result is reset to Empty first, then running children are cancelled before
            // FilterRule is launched, which keeps a stale load from replacing a newer one.
            if (!rf0.Intrinsics.areEqual(value.currentParams, params)) {
                value.currentParams = params;
                value.recordingResult.setValue(RecordingResult.Empty.instance);
                RecordingAdvancedDetailsParams current = value.currentParams;
                if (current == null) {
                    MutableLiveData<RecordingResult> result = value.recordingResult;
                    Throwable error = new Throwable("recording Id must not be null");
                    result.setValue(new RecordingResult.Failure(error));
                } else {
                    JobKt.cancelChildren(value.getCoroutineContext(), null);
                    BuildersKt.launch(value, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FilterRule(value, current, null));
                }
            }

            // The observer is registered once and is tied to this fragment.
            if (!this.resultObserverAdded) {
                this.resultObserverAdded = true;
                value.recordingResult.observe(this, new ViewStateObserver(this));
            }
        } else {
            String buttonText = getResources().getString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_RECORD);
            rf0.Intrinsics.checkNotNullExpressionValue(buttonText, "resources.getString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_RECORD)");
            details = this.detailsData;
            if (details == null) {
                rf0.Intrinsics.throwUninitializedPropertyAccessException("linearDetailsData");
                throw null;
            }

            RecordingShowData showData = details.existingRecordingShowState;
            Long seedSeason = details.linearSeedSeason;
            Long seedEpisode = details.linearSeedEpisode;
            AdvancedEditStateSnapshot snapshot;
            Integer expansionType;
            // A scope already in currentSnapshot is kept. Otherwise box sets default to
            // THIS_SEASON_AND_NEXT, or WHOLE_SHOW when the seed is not before the existing show
            // recording, and TV shows default to THIS_EPISODE_AND_NEXT, or WHOLE_SHOW when a show
            // recording exists. For example, show season 2 with seed season 3 gives
            // THIS_SEASON_AND_NEXT.
            if (!details.isSingle) {
                snapshot = this.currentSnapshot;
                if ((snapshot == null ? null : snapshot.expansionType) != null) {
                    if (snapshot != null) {
                        expansionType = snapshot.expansionType;
                    } else {
                        expansionType = null;
                    }
                } else {
                    MediaGroupType showType = details.assetShowType;
                    RecordingScope scope;
                    if (showType == MediaGroupType.BOX_SET) {
                        if (showData != null) {
                            Long showSeason = showData.seasonNumber;
                            Long showEpisode = showData.episodeNumber;
                            if (seedSeason != null && showSeason != null && seedSeason > showSeason) {
                                scope = RecordingScope.THIS_SEASON_AND_NEXT;
                            } else if (showEpisode != null && seedEpisode != null && rf0.Intrinsics.areEqual(seedSeason, showSeason) && seedEpisode < showEpisode) {
                                scope = RecordingScope.THIS_SEASON_AND_NEXT;
                            } else {
                                scope = RecordingScope.WHOLE_SHOW;
                            }
                        } else {
                            scope = RecordingScope.THIS_SEASON_AND_NEXT;
                        }
                    } else if (showType == MediaGroupType.TV_SHOW) {
                        if (showData != null) {
                            scope = RecordingScope.WHOLE_SHOW;
                        } else {
                            scope = RecordingScope.THIS_EPISODE_AND_NEXT;
                        }
                    } else {
                        scope = null;
                    }

                    if (scope != null) {
                        expansionType = scope.getValue();
                    } else {
                        expansionType = null;
                    }
                }
            } else {
                expansionType = null;
            }

            details = this.detailsData;
            if (details == null) {
                rf0.Intrinsics.throwUninitializedPropertyAccessException("linearDetailsData");
                throw null;
            }

            // Episodes-to-keep follows currentSnapshot, then the show's maxEpisodes, then the
            // first configured option, then 0; single details get null.
            Integer episodesToKeep;
            if (details.isSingle) {
                episodesToKeep = null;
            } else {
                snapshot = this.currentSnapshot;
                Integer current;
                if (snapshot == null) {
                    current = null;
                } else {
                    current = snapshot.episodesToKeepValue;
                }

                int keepValue;
                if (current == null) {
                    RecordingShowData currentShow = details.existingRecordingShowState;
                    Integer maxEpisodes;
                    if (currentShow == null) {
                        maxEpisodes = null;
                    } else {
                        maxEpisodes = currentShow.maxEpisodes;
                    }

                    if (maxEpisodes == null) {
                        maxEpisodes = CollectionsKt.getOrNull(getChannelRepository().getServiceUrls().getMaxEpisodesToKeepValuesList(), 0);
                        if (maxEpisodes == null) {
                            keepValue = 0;
                        } else {
                            keepValue = maxEpisodes;
                        }
                    } else {
                        keepValue = maxEpisodes;
                    }
                } else {
                    keepValue = current;
                }
                episodesToKeep = keepValue;
            }

            // Single-action inheritance parameters are used unless a non-null scope other than
            // THIS_EPISODE is chosen, in which case the group parameters apply.
            if (expansionType != null) {
                int thisEpisode = RecordingScope.THIS_EPISODE.getValue();
                if (expansionType.intValue() != thisEpisode) {
                    useSingleParams = false;
                }
            }

            details = this.detailsData;
            if (details == null) {
                rf0.Intrinsics.throwUninitializedPropertyAccessException("linearDetailsData");
                throw null;
            }

            AdvancedInheritanceBookParams groupParams = details.groupActionInheritanceParams;
            AdvancedInheritanceBookParams singleParams = details.singleActionInheritanceParams;
            snapshot = this.currentSnapshot;
            Integer pre;
            if (snapshot == null) {
                pre = null;
            } else {
                pre = snapshot.prePadding;
            }

            // Pre padding follows currentSnapshot, then the chosen inheritance parameters, then
            // the selected box's paddings, then 0. On a first start selectedBoxModel is still null
            // here, because it is loaded further down.
            int prePadding;
            if (pre == null) {
                if (useSingleParams) {
                    if (singleParams != null) {
                        PaddingModel paddingModel = singleParams.getPaddingModel();
                        if (paddingModel != null) {
                            pre = (int) paddingModel.getPrePadding();
                        } else {
                            pre = null;
                        }
                    } else {
                        pre = null;
                    }
                } else if (groupParams != null) {
                    PaddingModel paddingModel = groupParams.getPaddingModel();
                    if (paddingModel != null) {
                        pre = (int) paddingModel.getPrePadding();
                    } else {
                        pre = null;
                    }
                } else {
                    pre = null;
                }

                if (pre == null) {
                    RemoteDeviceModel model = this.selectedBoxModel;
                    if (model != null) {
                        ff0.e paddings = model.getPaddings();
                        if (paddings != null) {
                            pre = (Integer) paddings.F;
                            if (pre != null) {
                                prePadding = pre;
                            } else {
                                prePadding = 0;
                            }
                        } else {
                            prePadding = 0;
                        }
                    } else {
                        prePadding = 0;
                    }
                } else {
                    prePadding = pre;
                }
            } else {
                prePadding = pre;
            }

            snapshot = this.currentSnapshot;
            Integer post;
            if (snapshot == null) {
                post = null;
            } else {
                post = snapshot.postPadding;
            }

            int postPadding;
            if (post == null) {
                if (useSingleParams) {
                    if (singleParams != null) {
                        PaddingModel paddingModel = singleParams.getPaddingModel();
                        if (paddingModel != null) {
                            post = (int) paddingModel.getPostPadding();
                        } else {
                            post = null;
                        }
                    } else {
                        post = null;
                    }
                } else if (groupParams != null) {
                    PaddingModel paddingModel = groupParams.getPaddingModel();
                    if (paddingModel != null) {
                        post = (int) paddingModel.getPostPadding();
                    } else {
                        post = null;
                    }
                } else {
                    post = null;
                }

                if (post == null) {
                    RemoteDeviceModel model = this.selectedBoxModel;
                    if (model != null) {
                        ff0.e paddings = model.getPaddings();
                        if (paddings != null) {
                            post = (Integer) paddings.D;
                            if (post != null) {
                                postPadding = post;
                            } else {
                                postPadding = 0;
                            }
                        } else {
                            postPadding = 0;
                        }
                    } else {
                        postPadding = 0;
                    }
                } else {
                    postPadding = post;
                }
            } else {
                postPadding = post;
            }

            snapshot = this.currentSnapshot;
            Integer retention;
            if (snapshot == null) {
                retention = null;
            } else {
                retention = snapshot.retentionPeriod;
            }

            // Retention follows currentSnapshot, then the inheritance parameters, then the
            // details' default retention, which may itself be null.
            if (retention == null) {
                if (useSingleParams) {
                    if (singleParams != null) {
                        retention = singleParams.getRetentionPeriod();
                    } else {
                        retention = null;
                    }
                } else if (groupParams != null) {
                    retention = groupParams.getRetentionPeriod();
                } else {
                    retention = null;
                }

                if (retention == null) {
                    details = this.detailsData;
                    if (details == null) {
                        rf0.Intrinsics.throwUninitializedPropertyAccessException("linearDetailsData");
                        throw null;
                    }

                    retention = details.defaultRetentionPeriod;
                }
            }

            snapshot = this.currentSnapshot;
            // Auto-delete follows currentSnapshot, then the inheritance parameters, then the
            // resolved retention; the result is compared with the Integer 0 to give the protected
            // flag.
            Object autoDelete;
            if (snapshot == null) {
                autoDelete = null;
            } else {
                autoDelete = snapshot.isAutoDeleteProtected;
            }

            if (autoDelete == null) {
                if (useSingleParams) {
                    if (singleParams != null) {
                        autoDelete = singleParams.isAutoDeleteProtected();
                    } else {
                        autoDelete = null;
                    }
                } else if (groupParams != null) {
                    autoDelete = groupParams.isAutoDeleteProtected();
                } else {
                    autoDelete = null;
                }

                if (autoDelete == null) {
                    autoDelete = retention;
                }
            }

            boolean autoDeleteProtected = rf0.Intrinsics.areEqual(autoDelete, 0);
            snapshot = this.currentSnapshot;
            String boxId;
            if (snapshot == null) {
                boxId = null;
            } else {
                boxId = snapshot.boxId;
            }

            // The box follows currentSnapshot, then the inheritance parameters' box id, then the
            // details' default box. The loaded device replaces selectedBoxModel before binding.
            if (boxId == null) {
                if (useSingleParams) {
                    if (singleParams != null) {
                        boxId = singleParams.getCpeId();
                    } else {
                        boxId = null;
                    }
                } else if (groupParams != null) {
                    boxId = groupParams.getCpeId();
                } else {
                    boxId = null;
                }

                if (boxId == null) {
                    details = this.detailsData;
                    if (details == null) {
                        rf0.Intrinsics.throwUninitializedPropertyAccessException("linearDetailsData");
                        throw null;
                    }

                    boxId = details.defaultBoxId;
                }
            }

            this.selectedBoxModel = loadRemoteDevice(boxId);
            details = this.detailsData;
            if (details == null) {
                rf0.Intrinsics.throwUninitializedPropertyAccessException("linearDetailsData");
                throw null;
            }

            // No start time is passed on this path, and details.isSingle is passed as the editMode
            // argument.
            bindViews(prePadding, postPadding, buttonText, autoDeleteProtected, retention, episodesToKeep, expansionType,
                    seedSeason, seedEpisode, null, details.assetShowType, details.isSingle);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        rf0.Intrinsics.C(view, "view");
        super.onViewCreated(view, bundle);

        // When the feature flag is inactive, the root view is made clickable and focusable, so it
        // takes touches itself.
        if (!((ActiveStateSource) this.featureSettingsLazy.getValue()).isActive()) {
            view.setClickable(true);
            view.setFocusable(true);
        }

        ((RecordingDialogViewModel) this.optionsViewModelLazy.getValue()).setDialogType("RECORDING_ADVANCED_OPTIONS_DIALOG");
        Bundle arguments = getArguments();
        LinearDetailsData details;
        if (arguments == null) {
            details = null;
        } else {
            details = (LinearDetailsData) arguments.getParcelable("EXTRA_ADVANCED_DETAILS_DATA");
        }

        // Missing details go to the error path and stop here, which leaves detailsData unset so
        // onStart returns early.
        if (details == null) {
            onDetailsError(new RuntimeException("details data must be provided"));
            return;
        } else {
            this.detailsData = details;
        }

        // A restored bundle brings back both snapshots, using the default when the initial one is
        // absent, and the box is looked up again, with an empty id when no box was saved.
        if (bundle != null) {
            AdvancedEditStateSnapshot parcelable = (AdvancedEditStateSnapshot) bundle.getParcelable("EXTRA_INITIAL_SNAPSHOT");
            this.initialSnapshot = parcelable == null ? createDefaultSnapshot() : parcelable;
            this.currentSnapshot = (AdvancedEditStateSnapshot) bundle.getParcelable("EXTRA_CURRENT_SNAPSHOT");
            RemoteBoxService repository = getDeviceRepository();
            List list = ArraysKt.asList(new String[]{"EOS", "HZN3PLUS"});
            AdvancedEditStateSnapshot snapshot = this.currentSnapshot;
            String boxId;
            if (snapshot == null || (boxId = snapshot.boxId) == null) {
                boxId = "";
            }

            this.selectedBoxModel = repository.findDevice(list, boxId);
        }

        LinearDetailsData current = this.detailsData;
        if (current == null) {
            rf0.Intrinsics.throwUninitializedPropertyAccessException("linearDetailsData");
            throw null;
        }

        String title = current.linearSeedTitle;
        View titleView = view.findViewById(com.conviva.sdk.R.id.title);
        rf0.Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(R.id.title)");
        ((TextView) titleView).setText(title);
        view.findViewById(R.id.close_button).setOnClickListener(new CloseClickListener(this));
    }

    /**
     * Decides whether the paddings can still change. editingEpisode is true only in edit mode,
     * with an initial scope that is null or THIS_EPISODE, for an existing recording. A recorded or
     * past episode hides both pickers and restores the initial paddings; an ongoing one fixes only
     * the pre padding.
     */
    public final void updatePaddingPickers(boolean editMode) {
        AdvancedEditStateSnapshot updated = null;
        boolean editingEpisode;
        if (editMode) {
            Integer initialScope = this.initialSnapshot.expansionType;
            int thisEpisode = RecordingScope.THIS_EPISODE.getValue();
            if (initialScope != null && initialScope.intValue() == thisEpisode || this.initialSnapshot.expansionType == null) {
                LinearDetailsData details = this.detailsData;
                if (details == null) {
                    rf0.Intrinsics.throwUninitializedPropertyAccessException("linearDetailsData");
                    throw null;
                }

                String recordingId = details.existingRecordingId;
                editingEpisode = !(recordingId == null || recordingId.length() == 0);
            } else {
                editingEpisode = false;
            }
        } else {
            editingEpisode = false;
        }

        boolean paddingsFixed;
        if (editingEpisode) {
            LinearDetailsData details = this.detailsData;
            if (details == null) {
                rf0.Intrinsics.throwUninitializedPropertyAccessException("linearDetailsData");
                throw null;
            }

            paddingsFixed = details.existingRecordingState == RecordingState.RECORDED || details.isPast;
        } else {
            paddingsFixed = false;
        }

        if (paddingsFixed) {
            Number initialPre = this.initialSnapshot.prePadding;
            if (initialPre != null) {
                int value = initialPre.intValue();
                DropdownPresenter<Integer> prePicker = this.prePaddingPicker;
                if (prePicker != null) {
                    prePicker.setSelected(value);
                }
            }

            Number initialPost = this.initialSnapshot.postPadding;
            if (initialPost != null) {
                int value = initialPost.intValue();
                DropdownPresenter<Integer> postPicker = this.postPaddingPicker;
                if (postPicker != null) {
                    postPicker.setSelected(value);
                }
            }

            AdvancedEditStateSnapshot snapshot = this.currentSnapshot;
            if (snapshot != null) {
                AdvancedEditStateSnapshot initial = this.initialSnapshot;
                updated = AdvancedEditStateSnapshot.copyWithDefaults(snapshot, null, initial.prePadding, initial.postPadding, null, null, null, null, 121);
            }

            // The pickers are reset to the initial paddings and currentSnapshot copies them; a
            // null currentSnapshot stays null.
            this.currentSnapshot = updated;
            View preDropdown = this.prePaddingDropdown;
            if (preDropdown != null && preDropdown.getVisibility() != View.GONE) {
                preDropdown.setVisibility(View.GONE);
            }

            View postDropdown = this.postPaddingDropdown;
            if (postDropdown != null && postDropdown.getVisibility() != View.GONE) {
                postDropdown.setVisibility(View.GONE);
            }
        } else {
            bindPre: {
                if (editingEpisode) {
                    LinearDetailsData details = this.detailsData;
                    if (details == null) {
                        rf0.Intrinsics.throwUninitializedPropertyAccessException("linearDetailsData");
                        throw null;
                    }

                    // An ongoing recording keeps the initial pre padding and hides only that
                    // picker, while the post picker below stays visible.
                    if (details.existingRecordingState == RecordingState.ONGOING) {
                        Number initialPre = this.initialSnapshot.prePadding;
                        if (initialPre != null) {
                            int value = initialPre.intValue();
                            DropdownPresenter<Integer> prePicker = this.prePaddingPicker;
                            if (prePicker != null) {
                                prePicker.setSelected(value);
                            }
                        }

                        AdvancedEditStateSnapshot snapshot = this.currentSnapshot;
                        this.currentSnapshot = snapshot != null
                                ? AdvancedEditStateSnapshot.copyWithDefaults(snapshot, null, this.initialSnapshot.prePadding, null, null, null, null, null, 125)
                                : updated;
                        View preDropdown = this.prePaddingDropdown;
                        if (preDropdown == null || preDropdown.getVisibility() == View.GONE) {
                            break bindPre;
                        }
                        preDropdown.setVisibility(View.GONE);
                        break bindPre;
                    }
                }

                View preDropdown = this.prePaddingDropdown;
                if (preDropdown != null && preDropdown.getVisibility() != View.VISIBLE) {
                    preDropdown.setVisibility(View.VISIBLE);
                }
            }

            View postDropdown = this.postPaddingDropdown;
            if (postDropdown != null && postDropdown.getVisibility() != View.VISIBLE) {
                postDropdown.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Casts the found view to DropdownView without a type check; a view of another type at that id
     * throws ClassCastException here.
     */
    public final DropdownView<Integer> findDropdown(View view, int id) {
        View found = view.findViewById(id);
        rf0.Intrinsics.checkNotNullExpressionValue(found, "findViewById(id)");
        return (DropdownView) found;
    }
}
