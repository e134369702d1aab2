/*
 * Synopsis listener that does nothing on expand and, on collapse, passes its stored view to
 * ViewFragmentKt.setVisible; ZappingLayoutManager registers it when it hides the details overlay.
 */
package app.layout2;

import android.view.View;

import com.ralrevex.horizon.ui.player.channelstrip.ZappingProgramTileView;

import app.fragment.ViewFragmentKt;

public class ViewHideListener implements ZappingProgramTileView.ProgramSynopsisListener {
    public final View view;

    public ViewHideListener(ZappingLayoutManager layoutManager, View view) {
        this.view = view;
    }

    @Override
    public void onExpanded() {
    }

    @Override
    public void onCollapsed() {
        ViewFragmentKt.setVisible(view);
    }
}
