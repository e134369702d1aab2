/*
 * Applies a newly loaded media box list to MyMediaBoxesFragment on the UI thread. It picks one of
 * four outcomes: a waiting loader, the empty-state view, a full adapter refresh, or refreshes of
 * only the changed rows. It reads the fragment's stored boxes list and then replaces it, so each
 * run compares the new list against the one before.
 */
package app.login;

import android.view.View;

import com.ralrevex.orionandroid.model.boxes.MyMediaBoxesModel;

import app.fragment.ViewFragmentKt;

import java.util.Iterator;
import java.util.List;

public final class BoxesUpdateRunnable implements Runnable {

    public final MyMediaBoxesFragment owner;
    public final List mediaBoxes;

    public BoxesUpdateRunnable(MyMediaBoxesFragment myMediaBoxesFragment, List list) {
        this.owner = myMediaBoxesFragment;
        this.mediaBoxes = list;
    }

    @Override
    public final void run() {
        boolean  showLoader;
        MyMediaBoxesFragment owner = this.owner;
        List mediaBoxes = this.mediaBoxes;
        ViewFragmentKt.setVisibilityIfChanged(owner.progressView, View.GONE);
        // The loader stays up only when isTrailer holds, the settings service reports no
        // connection, and at least one box has type "EOS". In every other case showLoader is
        // false.
        if (owner.appConfigProvider.getValue().isTrailer() && !owner.settingsProvider.getValue().isConnected()) {
            boolean containEOS = false;
            if (!mediaBoxes.isEmpty()) {
                Iterator it = mediaBoxes.iterator();
                while (true) {
                    if (it.hasNext()) {
                        if (((MyMediaBoxesModel) it.next()).getBoxType().equals("EOS")) {
                            containEOS = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            showLoader = containEOS;
        } else {
            showLoader = false;
        }
        if (showLoader) {
            owner.hideNoMediaBoxesView();
            ViewFragmentKt.setVisibilityIfChanged(owner.progressView, View.VISIBLE);
        } else if (mediaBoxes.isEmpty()) {
            owner.showNoMediaBoxesView();
        } else if (owner.boxes == null || owner.boxes.isEmpty() || mediaBoxes.size() != owner.boxes.size()) {
            owner.hideNoMediaBoxesView();
            ViewFragmentKt.setVisible(owner.boxesRecyclerView);
            owner.populateBoxes(mediaBoxes);
            owner.boxesAdapter.notifyDataSetChanged();
        } else {
            owner.hideNoMediaBoxesView();
            ViewFragmentKt.setVisible(owner.boxesRecyclerView);
            owner.populateBoxes(mediaBoxes);
            // With the same size, each position is compared with equals and only differing rows
            // are notified. For example, old [A, B, C] and new [A, B2, C] notify position 1 alone.
            // populateBoxes has already swapped in the new adapter items, so the rebind reads the
            // new row.
            for (int i = 0; i < mediaBoxes.size(); i++) {
                if (!owner.boxes.get(i).equals(mediaBoxes.get(i))) {
                    owner.boxesAdapter.notifyItemChanged(i);
                }
            }
        }
        // The list is stored on every path except the loader one, including the empty one, so the
        // next update compares against it.
        if (!showLoader) {
            owner.boxes = mediaBoxes;
        }
    }
}
