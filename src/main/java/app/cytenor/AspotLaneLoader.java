/*
 * Wraps A-spot loading as an observable lane source. createSource builds a task that runs
 * SelsaLiaAspotLoader for the layout and turns its ASpotModel into an "aspot" LaneModel at the
 * fixed position.
 */
package app.cytenor;

import android.net.Uri;

import com.ralrevex.orionandroid.model.aspot.ASpotModel;
import com.ralrevex.orionandroid.model.layout.ASpotLaneModel;
import com.ralrevex.orionandroid.model.layout.LayoutModel;
import com.ralrevex.orionandroid.model.tilelines.LaneModel;

import java.util.List;

import app.prilerix.SelsaLiaAspotLoader;
import app.observer.LazySourceObservable;
import app.kotlin.internal.j;
import app.task.Subscribable;
import app.task.ThrowingTask;
import kotlin.collections.EmptyList;

public final class AspotLaneLoader extends LazySourceObservable<LaneModel> {
    public final int position;
    public final LayoutModel layoutModel;

    public AspotLaneLoader(LayoutModel layoutModel, int position) {
        super();
        j.C(layoutModel, "layoutModel");
        this.layoutModel = layoutModel;
        this.position = position;
    }

    @Override
    public List<Uri> getUris() {
        // The URI list is empty and onUriChanged below only checks its argument, so this class
        // defines no reload of its own on URI changes.
        return EmptyList.INSTANCE;
    }

    @Override
    public void onUriChanged(boolean selfChange, Uri uri) {
        j.C(uri, "uri");
    }

    @Override
    public Subscribable<LaneModel> createSource() {
        ThrowingTask aspotLaneLoader = new ThrowingTask() {
            @Override
            public LaneModel executeChecked() {
                ASpotModel data = (ASpotModel) new SelsaLiaAspotLoader(layoutModel).execute();
                // A null A-spot result gives a null lane, which LaneLoader.upsertLane skips. The
                // lane is built with no title, so LaneList matches aspot lanes by that null title.
                return data == null ? null : new LaneModel("aspot", position, null, null, new ASpotLaneModel(position, data), null, null, null, null);
            }
        };
        return aspotLaneLoader;
    }
}
