/*
 * Builds booking details for a recording action from the recording model's playback metadata and
 * passes them to RecordingActionHandler.performAction. It resolves a box id, a scope id for type-1
 * actions, a kept-episode cutoff, padding, retention period and an auto-delete flag. Inherited
 * group or single parameters in the metadata override device and customer defaults. The customer
 * lookup runs synchronously inside invoke. Unless the action is type 0, or type 1 without show
 * data, the box status is checked first with the same offline and network-standby handling as
 * BookingStatusAction, and the standby case queues a BookingCallback carrying every computed
 * value.
 */
package app.dvr.box;

import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;
import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;
import com.ralrevex.orionandroid.model.recordings.ldvr.BookingDetailsData;
import com.ralrevex.orionandroid.model.recordings.ndvr.AdvancedInheritanceBookParams;
import com.ralrevex.orionandroid.model.titlecard.PaddingModel;

import app.box.EosBoxListener;
import app.customer.PersonalizationCustomer;
import app.notifications.support.DownloadSettingsUtils;
import app.dvr.action.RecordingAction;
import app.recordings3.RecordingScope;
import app.recordings3.SeriesRecordingScope;
import popup2.PlaybackScopeKt;
import app.dvr.delete2.DvrErrorType;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import app.mediagroup2.MediaGroupType;
import personalization.PersonalizationCustomerCalls;
import app.dvr.recording.RecordingStatusDetails;
import app.dvr.recording.RecordingShowData;
import app.recording2.RecordingUtils;

import java.util.List;
import java.util.Objects;

public final class BookingSubmitAction implements Function0<Unit> {
    public final RecordingActionHandler controller;
    public final RecordingAction action;

    @Override
    public Unit invoke() {
        RecordingStatusDetails metadata = controller.recordingModel.getPlaybackMetadata();
        AdvancedInheritanceBookParams singleActionParams = null;
        RecordingShowData showStateData;
        if (metadata == null) {
            showStateData = null;
        } else {
            showStateData = metadata.showStateData;
        }
        String cpeId;
        if (showStateData == null) {
            cpeId = null;
        } else {
            cpeId = showStateData.cpeId;
        }
        // The show data's cpeId wins and the metadata's own cpeId is the fallback. If both are
        // null, or the result is an empty string, the general technical error dialog is shown and
        // nothing is booked.
        if (cpeId == null) {
            RecordingStatusDetails cpeMetadata = controller.recordingModel.getPlaybackMetadata();
            if (cpeMetadata == null) {
                cpeId = null;
            } else {
                cpeId = cpeMetadata.cpeId;
            }
        }
        if (cpeId == null || cpeId.length() == 0) {
            RecordingUtils.showErrorDialog(DvrErrorType.GENERAL_TECHNICAL_ERROR, controller.activity);
        } else {
            // isSeasonPass is true only for type 1. It gates the scope id, the cutoff, and whether
            // group rather than single inherited parameters are used.
            boolean isSeasonPass = action.getType() == 1;
            String scopeId;
            if (isSeasonPass) {
                RecordingStatusDetails seedMetadata = controller.recordingModel.getPlaybackMetadata();
                Long seedSeason;
                if (seedMetadata == null) {
                    seedSeason = null;
                } else {
                    seedSeason = seedMetadata.seedSeason;
                }
                Long seedEpisode;
                if (seedMetadata == null) {
                    seedEpisode = null;
                } else {
                    seedEpisode = seedMetadata.seedEpisode;
                }
                RecordingStatusDetails typeMetadata = controller.recordingModel.getPlaybackMetadata();
                MediaGroupType assetShowType;
                if (typeMetadata == null) {
                    assetShowType = null;
                } else {
                    assetShowType = typeMetadata.assetShowType;
                }
                RecordingScope seriesScope;
                // For BOX_SET with show data, the seed position is compared with the shown
                // episode. Seed season 3 against season 2 gives THIS_SEASON_AND_NEXT, and so does
                // seed 2/5 against 2/4. Seed 2/4 against 2/4 falls through to WHOLE_SHOW. A
                // BOX_SET without show data gets THIS_SEASON_AND_NEXT.
                if (assetShowType == MediaGroupType.BOX_SET) {
                    if (showStateData != null) {
                        Long seasonNumber = showStateData.seasonNumber;
                        Long episodeNumber = showStateData.episodeNumber;
                        if (seedSeason != null && seasonNumber != null && seedSeason > seasonNumber) {
                            seriesScope = RecordingScope.THIS_SEASON_AND_NEXT;
                        } else if (episodeNumber != null && seedEpisode != null && Objects.equals(seedSeason, seasonNumber) && seedEpisode > episodeNumber) {
                            seriesScope = RecordingScope.THIS_SEASON_AND_NEXT;
                        } else {
                            seriesScope = RecordingScope.WHOLE_SHOW;
                        }
                    } else {
                        seriesScope = RecordingScope.THIS_SEASON_AND_NEXT;
                    }
                } else if (assetShowType == MediaGroupType.TV_SHOW) {
                    if (showStateData != null) {
                        seriesScope = RecordingScope.WHOLE_SHOW;
                    } else {
                        seriesScope = RecordingScope.THIS_EPISODE_AND_NEXT;
                    }
                } else {
                    seriesScope = null;
                }
                // The scope's integer value is mapped to a SeriesRecordingScope. Its backend value
                // is used when the action source is BACKEND and its MQTT value otherwise. The
                // scope id is null when no scope was mapped.
                SeriesRecordingScope recordingScope = PlaybackScopeKt.fromScopeId(seriesScope == null ? null : Integer.valueOf(seriesScope.getValue()));
                if (action.getSource() == ConnectionMethod.BACKEND) {
                    if (recordingScope != null) {
                        scopeId = recordingScope.getBackendValue();
                    } else {
                        scopeId = null;
                    }
                } else if (recordingScope != null) {
                    scopeId = recordingScope.getMqttValue();
                } else {
                    scopeId = null;
                }
            } else {
                scopeId = null;
            }
            Integer cutoff;
            if (isSeasonPass) {
                // Only the first entry of the configured max-episodes list is used. An empty list
                // gives a cutoff of 0 rather than null, so type-1 actions always carry a number
                // while other types carry null.
                Integer maxEpisodes = CollectionsKt.firstOrNull(controller.getAppSettings().getServiceUrls().getMaxEpisodesToKeepValuesList());
                cutoff = maxEpisodes == null ? 0 : maxEpisodes.intValue();
            } else {
                cutoff = null;
            }
            Object result;
            // A Throwable from getCustomer is caught and passed to nc0.a.d0. If the stored value
            // is a Result.Failure, the customer becomes null, and that null is what the
            // delete-limit lookup below receives.
            try {
                result = ((PersonalizationCustomerCalls) controller.requestFactory.getValue()).getCustomer();
            } catch (Throwable e) {
                result = nc0.a.d0(e);
            }
            PersonalizationCustomer customer = (PersonalizationCustomer) (result instanceof Result.Failure ? null : result);
            RecordingStatusDetails groupMetadata = controller.recordingModel.getPlaybackMetadata();
            AdvancedInheritanceBookParams groupActionParams;
            if (groupMetadata == null) {
                groupActionParams = null;
            } else {
                groupActionParams = groupMetadata.groupActionInheritanceParams;
            }
            RecordingStatusDetails singleMetadata = controller.recordingModel.getPlaybackMetadata();
            if (singleMetadata != null) {
                singleActionParams = singleMetadata.singleActionInheritanceParams;
            }
            // The selected delete-limit id serves as the default retention period. An id of
            // exactly 0 turns default auto-delete protection on, while null or any other id leaves
            // it off.
            Integer deleteLimitId = DownloadSettingsUtils.getSelectedItemId(customer, controller.getAppSettings());
            boolean autoDeleteProtected;
            if (deleteLimitId == null || deleteLimitId.intValue() != 0) {
                autoDeleteProtected = false;
            } else {
                autoDeleteProtected = true;
            }
            // The device is looked up among EOS and HZN3PLUS by cpeId. Fields F and D of its
            // paddings become the first and second padding values, and each is 0 when the device,
            // its paddings or that field is null. The first value is widened to long for
            // PaddingModel.
            RemoteDeviceModel device = controller.getDvrRepository().findDevice(ArraysKt.asList(new String[]{"EOS", "HZN3PLUS"}), cpeId);
            ff0.e paddings;
            Integer firstPadding;
            int firstPaddingValue;
            if (device != null && (paddings = device.getPaddings()) != null && (firstPadding = (Integer) paddings.F) != null) {
                firstPaddingValue = firstPadding;
            } else {
                firstPaddingValue = 0;
            }
            long firstPaddingLong = firstPaddingValue;
            ff0.e secondPaddings;
            Integer secondPadding;
            int secondPaddingValue;
            if (device != null && (secondPaddings = device.getPaddings()) != null && (secondPadding = (Integer) secondPaddings.D) != null) {
                secondPaddingValue = secondPadding;
            } else {
                secondPaddingValue = 0;
            }
            PaddingModel padding = new PaddingModel(firstPaddingLong, secondPaddingValue);
            PaddingModel inheritedPadding;
            // Inherited values override the defaults one by one: type 1 reads the group parameters
            // and other types read the single parameters. A null inherited padding, retention
            // period or protection flag keeps its default, so group parameters with retention 7
            // but no padding give retention 7 with the device padding.
            if (isSeasonPass) {
                if (groupActionParams != null) {
                    inheritedPadding = groupActionParams.getPaddingModel();
                    if (inheritedPadding != null) {
                        padding = inheritedPadding;
                    }
                }
            } else if (singleActionParams != null) {
                inheritedPadding = singleActionParams.getPaddingModel();
                if (inheritedPadding != null) {
                    padding = inheritedPadding;
                }
            }
            Integer retentionPeriod;
            if (isSeasonPass) {
                if (groupActionParams != null) {
                    retentionPeriod = groupActionParams.getRetentionPeriod();
                    if (retentionPeriod == null) {
                        retentionPeriod = deleteLimitId;
                    }
                } else {
                    retentionPeriod = deleteLimitId;
                }
            } else if (singleActionParams != null) {
                retentionPeriod = singleActionParams.getRetentionPeriod();
                if (retentionPeriod == null) {
                    retentionPeriod = deleteLimitId;
                }
            } else {
                retentionPeriod = deleteLimitId;
            }
            if (isSeasonPass) {
                if (groupActionParams != null) {
                    Boolean inheritedProtection = groupActionParams.isAutoDeleteProtected();
                    if (inheritedProtection != null) {
                        autoDeleteProtected = inheritedProtection;
                    }
                }
            } else if (singleActionParams != null) {
                Boolean inheritedProtection = singleActionParams.isAutoDeleteProtected();
                if (inheritedProtection != null) {
                    autoDeleteProtected = inheritedProtection;
                }
            }
            boolean skipStatusCheck;
            // The status check is skipped for type 0 and for type 1 without show data.
            // skipStatusCheck is also passed on inside BookingDetailsData, so performAction
            // receives the same flag.
            if (action.getType() == 0 || isSeasonPass && showStateData == null) {
                skipStatusCheck = true;
            } else {
                skipStatusCheck = false;
            }
            if (!skipStatusCheck) {
                String status = controller.getDvrRepository().findDeviceId(CollectionsKt.listOf("EOS"), cpeId);
                // A null status counts as OFFLINE, which only shows the offline edit error and
                // books nothing.
                if (status == null) {
                    status = "OFFLINE";
                }
                if (Objects.equals(status, "OFFLINE")) {
                    RecordingUtils.showEditOfflineError(controller.getDvrRepository().getDeviceToken(cpeId), controller.activity);
                } else if (Objects.equals(status, "OFFLINE_NETWORK_STANDBY")) {
                    EosBoxModel box = controller.getDvrRepository().getEosBox(cpeId);
                    // Network standby always shows the booking error. If the box model exists, it
                    // is queued with a BookingCallback that receives every computed value, instead
                    // of calling performAction here.
                    RecordingUtils.showBookErrorDialog(controller.getDvrRepository().getDeviceToken(cpeId), true, controller.activity);
                    if (box != null) {
                        EosBoxListener queue = (EosBoxListener) controller.eosActionQueue.getValue();
                        List boxes = CollectionsKt.listOf(box);
                        queue.notifyBoxesLoaded(boxes, new BookingCallback(controller, action, cpeId, padding, retentionPeriod, cutoff, autoDeleteProtected, scopeId, skipStatusCheck));
                    }
                } else {
                    // The cast requires the action to be a BoxRecordingStatus; any other
                    // RecordingAction subtype throws ClassCastException here and in the
                    // skipped-check branch below.
                    RecordingAction.BoxRecordingStatus boxAction = (RecordingAction.BoxRecordingStatus) action;
                    RecordingActionHandler.performAction(controller, boxAction, cpeId, new BookingDetailsData(padding, retentionPeriod, cutoff, autoDeleteProtected, scopeId, skipStatusCheck));
                }
            } else {
                RecordingAction.BoxRecordingStatus boxAction = (RecordingAction.BoxRecordingStatus) action;
                RecordingActionHandler.performAction(controller, boxAction, cpeId, new BookingDetailsData(padding, retentionPeriod, cutoff, autoDeleteProtected, scopeId, skipStatusCheck));
            }
        }
        return Unit.INSTANCE;
    }

    public BookingSubmitAction(RecordingActionHandler controller, RecordingAction action) {
        this.controller = controller;
        this.action = action;
    }
}
