/*
 * Contract for finding which boxes hold recordings of a show and for choosing the delete flow for
 * each box; DvrRecordingDeleter implements it.
 */
package app.dvr.delete2;

import app.box.RemoteBoxService;

import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;
import com.ralrevex.orionandroid.model.recordings.DvrDeleteSelection;

import java.util.List;
import java.util.Set;

public interface DvrDeleteSource {

    /**
     * Supplied by the caller. The implementation reports problems through showMessage and runs the
     * Runnable from buildMultiBoxAction, passing true for hasMixedState when only some of the
     * boxes can act.
     */
    public interface DeleteCallback {
        Runnable buildMultiBoxAction(List<EosBoxModel> eosBoxes, boolean hasMixedState);

        Runnable buildSingleBoxAction(EosBoxModel eosBox);

        void showMessage(DvrErrorType type);
    }

    List<LdvrShowInfo> collectDeleteEntries(DvrDeleteSelection deleteType, String showId,
                                            String showTitle, String stationServiceId, String channelName,
                                            List<String> boxIds);

    Set<String> findCpeIds(String showId, String stationServiceId);

    void sendBoxMessages(Set<String> boxIds, DeleteCallback messageReceiver, RemoteBoxService boxProvider);
}
