/*
 * Chooses which numbered recording actions to offer and turns them into action objects.
 * getBaseActionIds picks ids from the recording state ordinal and the recording flags.
 * createActionsForType uses the group's episode counts instead for any type other than "single".
 * Both public entry points then filter day-pass ids, append id 11 and pass the list to
 * buildActions. buildActions resolves a cpeId for single and for group actions and looks up each
 * box's status through the RemoteBoxService. It then maps each id to a BoxRecordingStatus,
 * DeleteAction or AdvancedOptionsAction with an MQTT or BACKEND connection method. An empty id
 * list yields null instead of a result.
 */
package app.dvr.box;

import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;
import com.ralrevex.orionandroid.model.recordings.ndvr.AdvancedInheritanceBookParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import app.box.RemoteBoxService;
import app.collections.EmptyList;
import app.collections.SetFactory;
import app.dvr.action.RecordingAction;
import app.dvr.recording.RecordingStatusDetails;
import app.dvr.status.RecordingResult;
import app.kotlin.internal.Intrinsics;
import app.util2.AppUtils;

public final class BookingActionFactory implements ActionListFactory {

    /**
     * Source of the fallback device id, box lookups by cpeId and the current box used in
     * buildActions.
     */
    public final RemoteBoxService boxProvider;

    public BookingActionFactory(RemoteBoxService boxProvider) {
        Intrinsics.checkNotNullParameter(boxProvider, "boxProvider");
        this.boxProvider = boxProvider;
    }

    /**
     * Only "ONLINE_RUNNING" and "ONLINE_STANDBY" give MQTT; anything else, including "OFFLINE" and
     * null, gives BACKEND, so the result is never null.
     */
    public final ConnectionMethod toApproach(String status) {
        return Intrinsics.areEqual(status, "ONLINE_RUNNING")
                || Intrinsics.areEqual(status, "ONLINE_STANDBY") ? ConnectionMethod.MQTT : ConnectionMethod.BACKEND;
    }

    /**
     * Branches first on isSingle, then on the state ordinal, then on entitlement, rerun, resume
     * and series flags. Ordinals 0 to 8 are handled; any other ordinal throws
     * NoWhenBranchMatchedException, and several branches return an empty list.
     */
    public final List<Integer> getBaseActionIds(RecordingStatusDetails recordingStatusDetails) {
        // Single recording: ordinal 0 gives [5]; ordinals 2 to 7 give [0, 4] only when resume is
        // available and the station is entitled, else [4].
        if (recordingStatusDetails.isSingle) {
            int ordinal = recordingStatusDetails.recordingState.ordinal();
            if (ordinal == 0) {
                return AppUtils.listOfSingle(5);
            }
            if (ordinal == 2
                    || ordinal == 3
                    || ordinal == 4
                    || ordinal == 5
                    || ordinal == 6
                    || ordinal == 7) {
                return recordingStatusDetails.isResumeAvailable && recordingStatusDetails.isStationEntitled
                        ? SetFactory.listOfArray(0, 4) : AppUtils.listOfSingle(4);
            }
            // Ordinal 8 gives [3] for an entitled station, else nothing; ordinal 1 gives [6, 8],
            // or just [8] for a rerun.
            if (ordinal != 8) {
                if (ordinal != 1) {
                    throw new NoWhenBranchMatchedException();
                } else {
                    return !recordingStatusDetails.isRerun
                            ? SetFactory.listOfArray(6, 8) : AppUtils.listOfSingle(8);
                }
            } else {
                return recordingStatusDetails.isStationEntitled
                        ? AppUtils.listOfSingle(3) : (List) EmptyList.INSTANCE;
            }
        } else {
            // Series: for ordinal 0, record-this-episode gives [1, 5] when entitled or [5],
            // otherwise record-complete-series gives [7]; ordinal 8 gives [1, 2] only when
            // entitled.
            int ordinal = recordingStatusDetails.recordingState.ordinal();
            if (ordinal == 0) {
                if (recordingStatusDetails.isRecordThisEpisode) {
                    return recordingStatusDetails.isStationEntitled
                            ? SetFactory.listOfArray(1, 5) : AppUtils.listOfSingle(5);
                }
                return recordingStatusDetails.isRecordCompleteSeries
                        ? AppUtils.listOfSingle(7) : (List) EmptyList.INSTANCE;
            } else if (ordinal == 8) {
                return recordingStatusDetails.isStationEntitled
                        ? SetFactory.listOfArray(1, 2) : (List) EmptyList.INSTANCE;
            } else {
                // Ordinal 1 examples: record-this-episode, entitled, not a rerun gives [1, 6, 8];
                // the same but not entitled gives [6, 8]; a complete-series rerun without
                // record-this-episode gives [8, 7]; with neither flag the list is empty.
                if (ordinal == 1) {
                    return recordingStatusDetails.isRecordThisEpisode
                            ? recordingStatusDetails.isStationEntitled
                            ? recordingStatusDetails.isRerun
                            ? SetFactory.listOfArray(1, 8) : SetFactory.listOfArray(1, 6, 8) : recordingStatusDetails.isRerun
                            ? AppUtils.listOfSingle(8) : SetFactory.listOfArray(6, 8)
                            : recordingStatusDetails.isRecordCompleteSeries
                            ? recordingStatusDetails.isRerun
                            ? SetFactory.listOfArray(8, 7) : SetFactory.listOfArray(6, 7) : (List) EmptyList.INSTANCE;
                }
                // Complete series is checked before record-this-episode. Example: complete series,
                // not entitled, two not-planned episodes gives [4, 10], but one gives [4];
                // entitled with resume available gives [0, 4, 10].
                if (ordinal == 2 || ordinal == 3 || ordinal == 4 || ordinal == 5 || ordinal ==  6 ||
                        ordinal == 7) {
                    return recordingStatusDetails.isRecordCompleteSeries
                            ? recordingStatusDetails.isStationEntitled ? recordingStatusDetails.isResumeAvailable
                            ? SetFactory.listOfArray(0, 4, 10) : SetFactory.listOfArray(4, 10) : recordingStatusDetails.notPlannedEpisodesInGroupCount > 1
                            ? SetFactory.listOfArray(4, 10) : AppUtils.listOfSingle(4) : recordingStatusDetails.isRecordThisEpisode
                            ? recordingStatusDetails.isStationEntitled
                            ? recordingStatusDetails.isResumeAvailable
                            ? SetFactory.listOfArray(0, 1, 4) : SetFactory.listOfArray(1, 4) : AppUtils.listOfSingle(4) : (List) EmptyList.INSTANCE;
                }
                throw new NoWhenBranchMatchedException();
            }
        }

    }

    /**
     * Filtering, the trailing 11 and the null-on-empty rule match createDefaultActions; only the
     * way the id list is built differs.
     */
    @Override
    public app.dvr.status.RecordingResult.ActionsResult createActionsForType(RecordingStatusDetails recordingStatusDetails, String type, String source) {
        boolean hasNotPlannedEpisodes;
        List<Integer> list;
        boolean hasPlannedEpisodes;
        Intrinsics.checkNotNullParameter(recordingStatusDetails, "statusDetails");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(source, "source");
        if (Intrinsics.areEqual(type, "single")) {
            list = getBaseActionIds(recordingStatusDetails);
        } else {
            boolean withSingleOption = false;
            if (recordingStatusDetails.notPlannedEpisodesInGroupCount > 0) {
                hasNotPlannedEpisodes = true;
            } else {
                hasNotPlannedEpisodes = false;
            }
            if (recordingStatusDetails.plannedEpisodesInGroupCount > 0) {
                hasPlannedEpisodes = true;
            } else {
                hasPlannedEpisodes = false;
            }
            // Id 1 joins a group list only for an entitled station, a "single" source and no
            // showStateData.
            if (recordingStatusDetails.isStationEntitled && Intrinsics.areEqual(source, "single") && recordingStatusDetails.showStateData == null) {
                withSingleOption = true;
            }
            // Example: 3 not-planned and 0 planned episodes with the single option gives [1, 9],
            // which without a day pass ends as [1, 9, 11]; both counts above zero without the
            // option gives [7, 10].
            list = hasNotPlannedEpisodes && hasPlannedEpisodes ? withSingleOption ? SetFactory.listOfArray(1, 7, 10) : SetFactory.listOfArray(7, 10) : hasNotPlannedEpisodes ? withSingleOption ? SetFactory.listOfArray(1, 9) : AppUtils.listOfSingle(9) : hasPlannedEpisodes ? withSingleOption ? SetFactory.listOfArray(1, 7) : AppUtils.listOfSingle(7) : (List) EmptyList.INSTANCE;
        }
        // removeIgnoredActions and the add of 11 work on the list returned by copyList, not on the
        // list built above.
        List<Integer> copyList = SetFactory.copyList(list);
        removeIgnoredActions(recordingStatusDetails, copyList);
        // 11 is appended only when another id survived filtering, so 11 never appears alone and an
        // emptied list yields null.
        if (!copyList.isEmpty()) {
            copyList.add(11);
        }
        if (!copyList.isEmpty()) {
            return buildActions(copyList, recordingStatusDetails);
        }
        return null;
    }

    /**
     * Each cpeId comes from its inheritance params, then the details' cpeId, then the provider's
     * device id. Each box status falls back to "OFFLINE" when the id, box or status is missing,
     * and that status decides the connection method. Output keeps the input id order.
     */
    public final RecordingResult.ActionsResult buildActions(List<Integer> list,
                                                            RecordingStatusDetails recordingStatusDetails) {
        String singleCpeId;
        String groupCpeId;
        String singleStatus;
        ConnectionMethod connectionMethod;
        AdvancedInheritanceBookParams singleInheritanceParams = recordingStatusDetails.singleActionInheritanceParams;
        if (singleInheritanceParams == null) {
            singleCpeId = null;
        } else {
            singleCpeId = singleInheritanceParams.getCpeId();
        }
        if (singleCpeId == null) {
            String fallbackCpeId = recordingStatusDetails.cpeId;
            if (fallbackCpeId == null) {
                fallbackCpeId = this.boxProvider.getDeviceId();
            }
            singleCpeId = fallbackCpeId;
        }
        AdvancedInheritanceBookParams groupInheritanceParams = recordingStatusDetails.groupActionInheritanceParams;
        if (groupInheritanceParams == null) {
            groupCpeId = null;
        } else {
            groupCpeId = groupInheritanceParams.getCpeId();
        }
        if (groupCpeId == null) {
            String fallbackCpeId = recordingStatusDetails.cpeId;
            if (fallbackCpeId == null) {
                fallbackCpeId = this.boxProvider.getDeviceId();
            }
            groupCpeId = fallbackCpeId;
        }
        if (singleCpeId != null) {
            EosBoxModel singleBox = this.boxProvider.getEosBox(singleCpeId);
            if (singleBox == null || (singleStatus = singleBox.getStatus()) == null) {
                singleStatus = "OFFLINE";
            }
        } else {
            singleStatus = "OFFLINE";
        }
        String groupStatus = "OFFLINE";
        if (groupCpeId != null) {
            EosBoxModel groupBox = this.boxProvider.getEosBox(groupCpeId);
            String boxStatus;
            if (groupBox == null) {
                boxStatus = null;
            } else {
                boxStatus = groupBox.getStatus();
            }
            if (boxStatus != null) {
                groupStatus = boxStatus;
            }
        }
        EosBoxModel currentBox = this.boxProvider.getCurrentBox();
        // The current box's status decides the approach for id 11; with no current box it is
        // BACKEND.
        ConnectionMethod defaultBoxApproach = toApproach(currentBox != null ? currentBox.getStatus() : null);
        ConnectionMethod singleBoxApproach = toApproach(singleStatus);
        ConnectionMethod groupBoxApproach = toApproach(groupStatus);
        Intrinsics.checkNotNullParameter(defaultBoxApproach, "defaultBookingBoxApproach");
        Iterable actionIds = SetFactory.asIterable(list);
        ArrayList arrayList = new ArrayList(AppUtils.collectionSizeOrDefault(actionIds, 10));
        Iterator it = actionIds.iterator();
        while (it.hasNext()) {
            int intValue = ((Number) it.next()).intValue();
            // Ids 0, 2 and 3 follow the single box and id 1 the group box, so a group box
            // reporting "ONLINE_STANDBY" gives id 1 MQTT while an unknown single box gives ids 0,
            // 2 and 3 BACKEND.
            switch (intValue) {
                case 0:
                    connectionMethod = singleBoxApproach;
                    if (connectionMethod == null) {
                        connectionMethod = defaultBoxApproach;
                    }
                    arrayList.add(new RecordingAction.BoxRecordingStatus(intValue, connectionMethod));
                    break;
                case 1:
                    connectionMethod = groupBoxApproach;
                    if (connectionMethod == null) {
                        connectionMethod = defaultBoxApproach;
                    }
                    arrayList.add(new RecordingAction.BoxRecordingStatus(intValue, connectionMethod));
                    break;
                case 2:
                case 3:
                    connectionMethod = singleBoxApproach;
                    if (connectionMethod == null) {
                        connectionMethod = defaultBoxApproach;
                    }
                    arrayList.add(new RecordingAction.BoxRecordingStatus(intValue, connectionMethod));
                    break;
                // Ids 4, 5, 6 and 8 target the single cpeId and ids 7, 9 and 10 the group cpeId,
                // always over MQTT whatever the box status; a null cpeId throws
                // IllegalStateException.
                case 4:
                case 5:
                case 6:
                case 8: {
                    ConnectionMethod editApproach = ConnectionMethod.MQTT;
                    if (singleCpeId != null) {
                        arrayList.add(new RecordingAction.DeleteAction(intValue, editApproach, singleCpeId, false));
                    } else {
                        throw new IllegalStateException("Cpe Id shouldn't be null for edit recording actions".toString());
                    }
                    break;
                }
                case 7:
                case 9:
                case 10: {
                    ConnectionMethod editApproach = ConnectionMethod.MQTT;
                    if (groupCpeId != null) {
                        arrayList.add(new RecordingAction.DeleteAction(intValue, editApproach, groupCpeId, false));
                    } else {
                        throw new IllegalStateException("Cpe Id shouldn't be null for edit recording actions".toString());
                    }
                    break;
                }
                case 11:
                    arrayList.add(new RecordingAction.AdvancedOptionsAction(intValue, defaultBoxApproach));
                    break;
                // Any id outside 0 to 11 throws IllegalStateException.
                default:
                    throw new IllegalStateException("Unknown option".toString());
            }
        }
        return new RecordingResult.ActionsResult.GroupedActions(arrayList);
    }

    /**
     * Same pipeline as createActionsForType with type "single": base ids, day-pass filtering,
     * trailing 11, null when empty.
     */
    @Override
    public app.dvr.status.RecordingResult.ActionsResult createDefaultActions(
            RecordingStatusDetails recordingStatusDetails) {
        Intrinsics.checkNotNullParameter(recordingStatusDetails, "statusDetails");
        List<Integer> copyList = SetFactory.copyList(getBaseActionIds(recordingStatusDetails));
        removeIgnoredActions(recordingStatusDetails, copyList);
        if (!copyList.isEmpty()) {
            copyList.add(11);
        }
        if (!copyList.isEmpty()) {
            return buildActions(copyList, recordingStatusDetails);
        }
        return null;
    }

    /**
     * For a station entitled by day pass, removes ids 0 to 3, exactly the ids buildActions turns
     * into BoxRecordingStatus actions. The list is changed in place.
     */
    public final void removeIgnoredActions(RecordingStatusDetails recordingStatusDetails, List<Integer> list) {
        if (recordingStatusDetails.isStationEntitledByDayPass) {
            list.removeAll(SetFactory.listOfArray(2, 3, 1, 0));
        }
    }
}
