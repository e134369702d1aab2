/*
 * Forwards a click on a zapping tile's action view to the ActionListener, together with the
 * ProgramItem captured at construction, so the listener receives the program the action belongs
 * to.
 */
package ui.zapping;

import android.view.View;

import app.media.model.ProgramItem;

import com.ralrevex.horizon.ui.player.channelstrip.ZappingProgramTileView;

public final class ZappingActionClickListener implements View.OnClickListener {
    public final ZappingProgramTileView.ActionListener actionListener;
    public final ProgramItem program;

    public ZappingActionClickListener(final ZappingProgramTileView.ActionListener actionListener, final ProgramItem program) {
        this.actionListener = actionListener;
        this.program = program;
    }

    @Override
    public final void onClick(final View view) {
        ZappingProgramTileView.ActionListener listener = this.actionListener;
        ProgramItem programItem = this.program;
        // With a null listener the click does nothing. The program is passed on as it is, even
        // when it is null.
        if (listener != null) {
            listener.onActionClick(view, programItem);
        }
    }
}
