/*
 * Connects the delete source to the presenter for one delete request. It holds the flat list of
 * delete entries, the map from each shown item to its entries, the selection and the interaction
 * source. It turns each callback into presenter work. Error types are posted to the presenter's
 * deleteErrors LiveData. A woken single box or a list of online boxes each get a Runnable built
 * from the same captured state.
 */
package app.dvr.delete;

import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;
import com.ralrevex.orionandroid.model.recordings.DvrDeleteSelection;
import app.dvr.delete2.DvrDeleteSource;
import app.dvr.delete2.DvrErrorType;
import app.dvr.delete2.ShowInfoBase;
import dvr.recording.DvrRecordingItem;
import tracking.ldvr.InteractionSource;

import java.util.List;
import java.util.Map;

public final class DeleteCallback implements DvrDeleteSource.DeleteCallback {
    public final List<ShowInfoBase> itemsFromAllBoxes;
    /**
     * Keyed by the item shown in the list, so removal tasks can trace the entries a box handled
     * back to the rows to drop.
     */
    public final Map<DvrRecordingItem, List<ShowInfoBase>> uiItemToRemovingItemsMap;
    public final DvrDeleteSelection selection;
    public final InteractionSource source;
    public final RecordingsPresenter presenter;

    public DeleteCallback(RecordingsPresenter recordingsPresenter, List<ShowInfoBase> list, Map<DvrRecordingItem, List<ShowInfoBase>> map, DvrDeleteSelection dvrDeleteSelection, InteractionSource interactionSource) {
        this.presenter = recordingsPresenter;
        this.itemsFromAllBoxes = list;
        this.uiItemToRemovingItemsMap = map;
        this.selection = dvrDeleteSelection;
        this.source = interactionSource;
    }

    @Override
    public final void showMessage(DvrErrorType type) {
        this.presenter.deleteErrors.postValue(type);
    }

    @Override
    public final Runnable buildSingleBoxAction(EosBoxModel wokenUpBox) {
        return new WokenBoxItemsRemovalTask(this.itemsFromAllBoxes, this.presenter, this.uiItemToRemovingItemsMap, this.selection, wokenUpBox, this.source);
    }

    @Override
    public final Runnable buildMultiBoxAction(List<EosBoxModel> list, boolean z) {
        // The boolean is passed through unchanged to the task together with the box list.
        return new OnlineBoxItemsRemovalTask(this.itemsFromAllBoxes, this.presenter, this.uiItemToRemovingItemsMap, this.selection, z, this.source, list);
    }
}
