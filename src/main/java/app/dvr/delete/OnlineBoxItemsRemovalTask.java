/*
 * Keeps only the entries whose cpe id matches the device id of some box in onlineBoxes. It then
 * drops their recordings from the presenter and asks the presenter to delete them, grouped by cpe
 * id. Entries for any other box are skipped, and nothing further runs when no entry matches. The
 * silent flag and origin given at construction pass unchanged to
 * RecordingsPresenter.deleteRecordings.
 */
package app.dvr.delete;

import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;
import com.ralrevex.orionandroid.model.recordings.DvrDeleteSelection;
import app.dvr.delete2.ShowInfoBase;
import app.util.text.StringHelper;
import tracking.ldvr.InteractionSource;
import app.util.CommonExtensionsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class OnlineBoxItemsRemovalTask implements Runnable {
    public final List<ShowInfoBase> itemsFromAllBoxes;
    public final RecordingsPresenter viewModel;
    public final Map uiItemToRemovingItemsMap;
    public final DvrDeleteSelection selection;
    public final boolean silent;
    public final InteractionSource origin;
    public final List<EosBoxModel> onlineBoxes;

    public OnlineBoxItemsRemovalTask(List<ShowInfoBase> itemsFromAllBoxes, RecordingsPresenter viewModel,
                                     Map uiItemToRemovingItemsMap,
                                     DvrDeleteSelection selection, boolean silent,
                                     InteractionSource origin, List<EosBoxModel> onlineBoxes) {
        this.itemsFromAllBoxes = itemsFromAllBoxes;
        this.viewModel = viewModel;
        this.uiItemToRemovingItemsMap = uiItemToRemovingItemsMap;
        this.selection = selection;
        this.silent = silent;
        this.origin = origin;
        this.onlineBoxes = onlineBoxes;
    }

    @Override
    public void run() {
        List<ShowInfoBase> filteredSelectedItems = new ArrayList<>();
        for (ShowInfoBase item : itemsFromAllBoxes) {
            boolean deviceIsOnline = false;
            OUTER:
            {
                // With an empty box list, deviceIsOnline stays false, so no item is kept.
                if (onlineBoxes.isEmpty()) {
                    break OUTER;
                }
                for (EosBoxModel onlineBox : onlineBoxes) {
                    // Stops at the first box for which rf0.Intrinsics.areEqual holds. One hit is enough to keep
                    // the item.
                    if (rf0.Intrinsics.areEqual(onlineBox.getDeviceId(), item.getCpeId())) {
                        deviceIsOnline = true;
                        break OUTER;
                    }
                }
            }

            if (deviceIsOnline) {
                filteredSelectedItems.add(item);
            }
        }
        if (CommonExtensionsKt.isNotEmpty(filteredSelectedItems)) {
            // findRecordingsForEntries takes the kept entries together with
            // uiItemToRemovingItemsMap. The removal it feeds runs before the delete request below
            // is issued.
            RecordingsPresenter.removeRecordings(viewModel,
                    RecordingsPresenter.findRecordingsForEntries(viewModel, uiItemToRemovingItemsMap, filteredSelectedItems));
            // group the items of the online boxes by their box id
            LinkedHashMap itemsByBox = new LinkedHashMap<>();
            // LinkedHashMap keeps boxes in the order their first item appears, and each list keeps
            // item order. For example, items on boxes A, B, A give A -> [first, third] and B ->
            // [second]. A box seen for the first time gets its list from StringHelper.putNewList.
            for (ShowInfoBase item : filteredSelectedItems) {
                String cpeId = item.getCpeId();
                Object boxItems = itemsByBox.get(cpeId);
                if (boxItems == null) {
                    boxItems = StringHelper.putNewList(itemsByBox, cpeId);
                }
                ((List) boxItems).add(item);
            }
            RecordingsPresenter.deleteRecordings(viewModel, selection, itemsByBox, silent, origin);
        }
    }
}
