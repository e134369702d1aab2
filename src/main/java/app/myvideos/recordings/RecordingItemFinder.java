/*
 * Singleton function, used through INSTANCE, that takes a RecyclerView and returns Unit on every
 * path. If the layout manager, item view, grouped tile or asset area is missing, the search ends
 * with no effect.
 */
package app.myvideos.recordings;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.tiles.recording.GroupedRecordingItemView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.fragment.AppUtilsKt;
import app.kotlin.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Moves accessibility focus to the asset area of the grouped recording tile
 * picked from the list's layout manager.
 */
public final class RecordingItemFinder extends Lambda<Unit> implements Function1<RecyclerView, Unit> {
    public static final RecordingItemFinder INSTANCE = new RecordingItemFinder();

    public RecordingItemFinder() {
        super(1);
    }

    @Override
    public Unit invoke(RecyclerView recyclerView) {
        Intrinsics.C(recyclerView, "it");
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            View itemView;
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                // A GridLayoutManager extends LinearLayoutManager, so it also takes this branch
                // and uses the first visible item.
                itemView = linearLayoutManager.findViewByPosition(linearLayoutManager.findFirstVisibleItemPosition());
            } else {
                // Layout managers that are not LinearLayoutManager use the view at adapter
                // position 1 instead of the first visible one. That view is null when position 1
                // is not laid out.
                itemView = layoutManager.findViewByPosition(1);
            }
            if (itemView != null) {
                View recordingView = itemView.findViewById(com.ralrevex.orionandroid.R.id.recordingItemView);
                // instanceof also rejects a null lookup result, so no separate null check is
                // needed.
                if (recordingView instanceof GroupedRecordingItemView) {
                    View assetArea = ((GroupedRecordingItemView) recordingView).assetArea;
                    if (assetArea != null) {
                        AppUtilsKt.focusFirstAccessible(assetArea);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
