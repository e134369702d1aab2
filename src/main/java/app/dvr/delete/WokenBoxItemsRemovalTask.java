/*
 * Handles a single box. It keeps the entries whose cpe id matches wokenUpBox's device id, removes
 * their recordings from the presenter, and requests their deletion keyed by that device id.
 * Entries for other boxes are left alone, and nothing runs when none match. It always passes true
 * as the silent flag.
 */
package app.dvr.delete;

import collections.MapHelper;
import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;
import com.ralrevex.orionandroid.model.recordings.DvrDeleteSelection;
import functional.BroadcastSlot;
import app.dvr.delete2.ShowInfoBase;
import tracking.ldvr.InteractionSource;
import app.util.CommonExtensionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class WokenBoxItemsRemovalTask implements Runnable {
    public final List<ShowInfoBase> itemsFromAllBoxes;
    public final RecordingsPresenter viewModel;
    public final Map uiItemToRemovingItemsMap;
    public final DvrDeleteSelection selection;
    public final EosBoxModel wokenUpBox;
    public final InteractionSource origin;

    public WokenBoxItemsRemovalTask(List<ShowInfoBase> itemsFromAllBoxes, RecordingsPresenter viewModel,
                                    Map uiItemToRemovingItemsMap,
                                    DvrDeleteSelection selection,
                                    EosBoxModel wokenUpBox,
                                    InteractionSource origin) {
        this.itemsFromAllBoxes = itemsFromAllBoxes;
        this.viewModel = viewModel;
        this.uiItemToRemovingItemsMap = uiItemToRemovingItemsMap;
        this.selection = selection;
        this.wokenUpBox = wokenUpBox;
        this.origin = origin;
    }

    @Override
    public void run() {
        List<ShowInfoBase> filteredSelectedItems = new ArrayList<>();
        for (ShowInfoBase item : itemsFromAllBoxes) {
            // Only items for which rf0.Intrinsics.areEqual holds against this box's device id are kept. Items for
            // other boxes are ignored.
            if (rf0.Intrinsics.areEqual(wokenUpBox.getDeviceId(), item.getCpeId())) {
                filteredSelectedItems.add(item);
            }
        }
        if (CommonExtensionsKt.isNotEmpty(filteredSelectedItems)) {
            RecordingsPresenter.removeRecordings(viewModel,
                    RecordingsPresenter.findRecordingsForEntries(viewModel, uiItemToRemovingItemsMap, filteredSelectedItems));
            // MapHelper.pairToMap gets one BroadcastSlot that pairs the device id with the kept
            // entries. The result fills the place where the online-box task passes its grouped
            // map, and true fills the place of that task's silent field.
            RecordingsPresenter.deleteRecordings(viewModel, selection, MapHelper.pairToMap(new BroadcastSlot<>(wokenUpBox.getDeviceId(), filteredSelectedItems)), true,
                    origin);
        }
    }

}
