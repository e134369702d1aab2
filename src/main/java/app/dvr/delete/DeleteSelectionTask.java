/*
 * Builds delete entries for every selected recording, groups them by box id and hands those ids to
 * the delete source along with a DeleteCallback. Each recording yields either one entry from the
 * presenter's toCpeRequest or a list gathered by the schedule service. Entries are kept both as
 * one flat list and as a per-item map, both in insertion order. Both go into the callback, so the
 * removal tasks built later can match handled entries back to the list rows.
 */
package app.dvr.delete;

import app.box.RemoteBoxService;
import com.ralrevex.orionandroid.model.recordings.DvrDeleteSelection;
import app.util2.AppUtils;
import app.cq5.ConfigProvider;
import app.dvr.delete2.DvrDeleteSource;
import app.dvr.delete2.ShowInfoBase;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;
import dvr.recording.DvrRecordingItem;
import tracking.ldvr.InteractionSource;
import app.util.text.StringHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DeleteSelectionTask extends Lambda implements Function0 {
    public final Collection<DvrRecordingItem> recordings;
    public final DvrDeleteSelection selection;
    public final InteractionSource profileService;
    public final RecordingsPresenter presenter;

    @Override
    public final Object invoke() {
        ArrayList arrayList = new ArrayList();
        Map<DvrRecordingItem, List<ShowInfoBase>> linkedHashMap = new LinkedHashMap<>();
        for (DvrRecordingItem dvrRecordingItem : this.recordings) {
            RecordingsPresenter recordingsPresenter = this.presenter;
            List list;
            // Only an item whose type and title2 both equal "single" skips the lookup and becomes
            // exactly one entry.
            if (Intrinsics.areEqual(dvrRecordingItem.getType(), "single") && Intrinsics.areEqual(dvrRecordingItem.getTitle2(), "single")) {
                list = AppUtils.listOfSingle(recordingsPresenter.toCpeRequest(dvrRecordingItem));
            } else {
                // The program id is preferred; the channel name is only a fallback when it is
                // null.
                String showId = dvrRecordingItem.getProgramId();
                if (showId == null) {
                    showId = dvrRecordingItem.getChannelName();
                }
                String stationServiceId = dvrRecordingItem.getStationServiceId();
                // Without both a non-empty show id and a non-empty station id no lookup is
                // possible, so the item falls back to its own single entry.
                if (showId == null || showId.length() == 0 || stationServiceId == null || stationServiceId.length() == 0) {
                    list = AppUtils.listOfSingle(recordingsPresenter.toCpeRequest(dvrRecordingItem));
                } else {
                    // Only an explicit TRUE collapsing flag limits the lookup to the item's own
                    // cpe id. False or null asks the schedule service for every cpe id that has
                    // this show on this station.
                    List cpeIds = Intrinsics.areEqual(((ConfigProvider) recordingsPresenter.profileService$delegate.getValue()).getServiceUrls().isCpeCollapsing(), Boolean.TRUE) ? AppUtils.listOfSingle(dvrRecordingItem.getCpeId()) : CollectionsKt.toMutableList(recordingsPresenter.getScheduleService().findCpeIds(showId, stationServiceId));
                    // The display title falls back from subtitle to title to an empty string, so a
                    // null never reaches collectDeleteEntries.
                    String subtitle = dvrRecordingItem.getSubtitle();
                    if (subtitle == null) {
                        subtitle = dvrRecordingItem.getTitle();
                    }
                    if (subtitle == null) {
                        subtitle = "";
                    }
                    String channelTitle = dvrRecordingItem.getChannelTitle();
                    if (channelTitle == null) {
                        channelTitle = "";
                    }
                    DvrDeleteSource scheduleService = recordingsPresenter.getScheduleService();
                    list = scheduleService.collectDeleteEntries(selection, showId, subtitle, stationServiceId, channelTitle, cpeIds);
                }
            }
            // The same list object goes into both the flat list and the map, so the map's values
            // hold exactly the entries sent out.
            arrayList.addAll(list);
            linkedHashMap.put(dvrRecordingItem, list);
        }
        // Group the delete entries by the box (cpe id) they belong to.
        LinkedHashMap linkedHashMap2 = new LinkedHashMap();
        // A LinkedHashMap accepts a null key, so entries without a cpe id form one group of their
        // own rather than failing.
        for (Object next : arrayList) {
            String cpeId = ((ShowInfoBase) next).getCpeId();
            Object obj = linkedHashMap2.get(cpeId);
            if (obj == null) {
                obj = StringHelper.putNewList(linkedHashMap2, cpeId);
            }
            ((List) obj).add(next);
        }
        DvrDeleteSource scheduleService2 = this.presenter.getScheduleService();
        // Only the distinct box ids are sent; the grouped lists themselves are not passed on.
        Set keySet = linkedHashMap2.keySet();
        DeleteCallback deleteCallback = new DeleteCallback(this.presenter, arrayList, linkedHashMap, this.selection, this.profileService);
        // The quota delegate resolves to the RemoteBoxService that the delete source uses to reach
        // the boxes.
        scheduleService2.sendBoxMessages(keySet, deleteCallback, (RemoteBoxService) this.presenter.quotaService$delegate.getValue());
        return Unit.INSTANCE;
    }

    public DeleteSelectionTask(Collection<? extends DvrRecordingItem> collection, RecordingsPresenter recordingsPresenter, DvrDeleteSelection dvrDeleteSelection, InteractionSource interactionSource) {
        // Arity 0 marks this as a function with no arguments for the Kotlin runtime.
        super(0);
        this.recordings = (Collection<DvrRecordingItem>) collection;
        this.presenter = recordingsPresenter;
        this.selection = dvrDeleteSelection;
        this.profileService = interactionSource;
    }
}
