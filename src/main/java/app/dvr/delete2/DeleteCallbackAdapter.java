package app.dvr.delete2;

import app.box.EosBoxUpdateListener;
import app.dvr.delete2.DvrDeleteSource.DeleteCallback;

import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;

/**
 * Runs the delete on a box from network standby once the lukewarm flow reports it woken.
 */
public final class DeleteCallbackAdapter implements EosBoxUpdateListener {
    public final DeleteCallback callback;

    public DeleteCallbackAdapter(DeleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBoxUpdated(EosBoxModel box) {
        callback.buildSingleBoxAction(box).run();
    }
}
