/*
 * Sends each touch on a soft zapping view either to its RecyclerView or to the seek bar of the
 * current program tile. When a gesture starts, it hit-tests the seek bar's on-screen rectangle,
 * widened by the bar's own height above and below, and keeps the result until the next gesture.
 * The seek bar gets the event only when that test passed and scrubbing is available both in the
 * tile's live stream model and on the seek bar itself. Every other case falls back to the
 * RecyclerView.
 */
package app.layout2;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.base.HznHoverSeekBar;
import com.ralrevex.horizon.ui.player.channelstrip.ZappingProgramTileView;
import com.ralrevex.horizon.ui.player.zapping.PortraitSoftZappingView;
import com.ralrevex.horizon.ui.player.zapping.SoftZappingView;

public class ZappingTouchListener implements View.OnTouchListener {

    public final ViewProvider viewProvider;
    /**
     * Fixed at the start of each gesture. It decides the routing for every later event until
     * touching is reset.
     */
    public boolean touchOnSeekBar;
    public boolean touching;

    /**
     * Each constructor adapts its view type to ViewProvider, so onTouch never has to check which
     * kind of view it serves.
     */
    public ZappingTouchListener(final SoftZappingView zappingView) {
        viewProvider = new ViewProvider() {

            @Override
            public ZappingProgramTileView getCurrentProgramView() {
                return zappingView.getCurrentView();
            }

            @Override
            public RecyclerView getRecyclerView() {
                return zappingView.getRecyclerView();
            }
        };
    }

    public ZappingTouchListener(final PortraitSoftZappingView zappingView) {
        viewProvider = new ViewProvider() {

            @Override
            public ZappingProgramTileView getCurrentProgramView() {
                return zappingView.getCurrentView();
            }

            @Override
            public RecyclerView getRecyclerView() {
                return zappingView.getRecyclerView();
            }
        };
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_POINTER_DOWN:
                // The hit test runs only on the first event after touching was cleared. Later MOVE
                // events reuse the stored decision rather than retesting as the finger drifts.
                if (!touching) {
                    ZappingProgramTileView zappingProgramTileView = viewProvider.getCurrentProgramView();
                    if (zappingProgramTileView != null) {
                        SeekBar seekBar = zappingProgramTileView.getSeekBar();
                        if (seekBar != null) {
                            Rect rect = new Rect();
                            seekBar.getGlobalVisibleRect(rect);
                            int height = seekBar.getMeasuredHeight();
                            // The hit area grows by one bar height on each side. For example, a
                            // bar spanning screen y 500 to 520 (height 20) accepts touches from y
                            // 480 to 540.
                            rect.top -= height;
                            rect.bottom += height;
                            touchOnSeekBar = rect.contains((int) event.getRawX(), (int) event.getRawY());
                        } else {
                            touchOnSeekBar = false;
                        }
                    }
                }
                touching = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
            // POINTER_UP also clears touching, so the next MOVE after one finger lifts re-runs the
            // hit test.
            case MotionEvent.ACTION_POINTER_UP:
                touching = false;
                break;
        }

        if (!touchOnSeekBar) {
            return viewProvider.getRecyclerView().onTouchEvent(event);
        }
        ZappingProgramTileView currentView = viewProvider.getCurrentProgramView();
        if (currentView != null) {
            if (!currentView.getLiveStreamModel().isScrubAvailable) {
                return viewProvider.getRecyclerView().onTouchEvent(event);
            }
            HznHoverSeekBar seekBar = currentView.getSeekBar();
            if (seekBar != null && seekBar.scrubAvailable) {
                RecyclerView recyclerView = viewProvider.getRecyclerView();
                //Stop the scroll if we are on the seek bar
                if (event.getActionMasked() == MotionEvent.ACTION_UP &&
                        recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                    recyclerView.stopScroll();
                }
                if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    // The shared event is rewritten in place, so the seek bar treats a cancel as a
                    // normal release.
                    event.setAction(MotionEvent.ACTION_UP);
                }
                return seekBar.dispatchTouchEvent(event);
            }
        }
        return viewProvider.getRecyclerView().onTouchEvent(event);
    }

    /**
     * Gives onTouch the current tile and the RecyclerView, looked up fresh on each call.
     */
    public interface ViewProvider {
        ZappingProgramTileView getCurrentProgramView();

        RecyclerView getRecyclerView();
    }
}
