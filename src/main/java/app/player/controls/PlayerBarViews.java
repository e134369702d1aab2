/*
 * Holds the player bar's views and the operations that act on them together. Fades and visibility
 * changes apply to the bottom bar, synopsis and seek bar at once; other methods refresh the
 * compact action row and collapse or query the synopsis. The view fields are public and not set
 * here, so they must be assigned before any method or listener runs. Nested listeners send control
 * clicks to the non-linear controls and show a no-connection toast from the offline icon.
 */
package app.player.controls;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.transition.Fade;

import com.ralrevex.horizon.ui.action.ActionsCompactView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.horizon.ui.expandable.ExpandableLayout;
import com.ralrevex.horizon.ui.player.NonLinearPlayerControls;
import com.ralrevex.horizon.ui.player.PlayerBarSeekControlView;
import com.ralrevex.horizon.ui.player.PlayerBarSynopsisView;
import com.ralrevex.orionandroid.uicomponents.view.ProviderLogoView;

import app.actions3.CompactViewParams;
import app.fragment.ViewFragmentKt;

import view.transition.TransitionHelper;

import java.util.ArrayList;

public class PlayerBarViews {
    public PlayerBarSeekControlView seekBar;
    public ViewGroup bottomBar;
    public View divider;
    public ProviderLogoView providerLogo;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView iconView;
    public View offlineIconView;
    public PlayerBarSynopsisView synopsisView;
    public ExpandableLayout.OnExpansionUpdateListener expandListener;
    public ActionsCompactView actionsView;
    /**
     * synopsisView is read at click time, so the field may be assigned after this listener is
     * created.
     */
    public final View.OnClickListener expandClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            synopsisView.toggle();
        }
    };

    /**
     * Sends clicks to the target, which must be a NonLinearPlayerControls. A null target makes
     * clicks do nothing.
     */
    public static class ControlsClickListener implements View.OnClickListener {
        public final ClickTarget target;

        public ControlsClickListener(ClickTarget target) {
            this.target = target;
        }

        @Override
        public void onClick(View v) {
            if (target != null) {
                ((NonLinearPlayerControls)target).onControlClick(v);
            }
        }
    }

    /**
     * The offline icon shows while the player has no network; a tap tells the user so
     * (GENERAL_NO_INTERNET_ERROR, guess).
     */
    public static class OfflineIconClickListener implements View.OnClickListener {
        public final NonLinearPlayerControls controls;

        public OfflineIconClickListener(NonLinearPlayerControls controls) {
            this.controls = controls;
        }

        @Override
        public void onClick(View v) {
            Toast.makeText(controls.getContext(), R.string.GENERAL_NO_INTERNET_ERROR, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * ClickTarget and SeekCallbacks declare no members. ControlsClickListener casts a ClickTarget
     * to NonLinearPlayerControls, and NonLinearSeekHandler casts SeekCallbacks to
     * NonLinearPlayerControls.SeekCallbackImpl.
     */
    public interface ClickTarget {
    }

    public interface SeekCallbacks {
    }

    /**
     * Both paths end at full alpha on all three views. The animated path runs three 400 ms
     * animations side by side.
     */
    public void fadeIn(boolean animate) {
        if (animate) {
            bottomBar.animate().alpha(1.0F).setDuration(400L).start();
            synopsisView.animate().alpha(1.0F).setDuration(400L).start();
            seekBar.animate().alpha(1.0F).setDuration(400L).start();
        } else {
            bottomBar.setAlpha(1.0F);
            synopsisView.setAlpha(1.0F);
            seekBar.setAlpha(1.0F);
        }
    }

    /**
     * Dims the three views to 0.2 alpha instead of hiding them, so they stay laid out and still
     * show faintly.
     */
    public void fadeOut(boolean animate) {
        if (animate) {
            bottomBar.animate().alpha(0.2F).setDuration(400L).start();
            synopsisView.animate().alpha(0.2F).setDuration(400L).start();
            seekBar.animate().alpha(0.2F).setDuration(400L).start();
        } else {
            bottomBar.setAlpha(0.2F);
            synopsisView.setAlpha(0.2F);
            seekBar.setAlpha(0.2F);
        }
    }

    /**
     * Always builds the same action list, 0, 1, 6 and 7, with a second argument of 1, and hands it
     * to the actions view, which refreshes itself.
     */
    public final void refreshViewParams() {
        ArrayList<Integer> actions = new ArrayList<>();
        actions.add(Integer.valueOf(0));
        actions.add(Integer.valueOf(1));
        actions.add(Integer.valueOf(6));
        actions.add(Integer.valueOf(7));

        final CompactViewParams params = new CompactViewParams(actions, 1);

        actionsView.setViewParamsAndRefresh(params);
    }

    public void setBarVisibility(int visibility, boolean animate) {
        if (animate) {
            // One Fade is shared by all three delayed transitions, which pick up the visibility
            // changes made just below. With animate false, the change applies at once.
            Fade fade = new Fade();
            TransitionHelper.beginDelayedTransition(bottomBar, fade);
            TransitionHelper.beginDelayedTransition(synopsisView, fade);
            TransitionHelper.beginDelayedTransition(seekBar, fade);
        }

        ViewFragmentKt.setVisibilityIfChanged(bottomBar, visibility);
        ViewFragmentKt.setVisibilityIfChanged(synopsisView, visibility);
        ViewFragmentKt.setVisibilityIfChanged(seekBar, visibility);
    }

    public void collapseSynopsis() {
        synopsisView.collapse(true);
    }

    /**
     * The expansion state is read from the expandable layout inside the synopsis view.
     */
    public boolean isSynopsisExpanded() {
        return synopsisView.expandableLayout.isExpanded();
    }
}
