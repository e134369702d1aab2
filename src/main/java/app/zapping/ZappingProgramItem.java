/*
 * Button controller that holds a tile listener and a ThirdPartyModel program. Each
 * getClickListener call builds a new ZappingTileClickListener over this item. The content
 * description is the program's programId, or null when there is no program.
 */
package app.zapping;

import android.view.View;

import com.ralrevex.horizon.ui.player.channelstrip.ZappingProgramTileView;

import ui.button.AbstractButtonController;
import app.media.model.ThirdPartyModel;

public final class ZappingProgramItem extends AbstractButtonController {
    public final ThirdPartyModel program;
    public final ZappingProgramTileView.Listener listener;

    @Override
    public View.OnClickListener getClickListener() {
        return new ZappingTileClickListener(this);
    }

    public ZappingProgramItem(ZappingProgramTileView.Listener listener, ThirdPartyModel thirdPartyModel) {
        super();
        this.listener = listener;
        this.program = thirdPartyModel;
    }

    @Override
    public String getContentDescription() {
        ThirdPartyModel thirdPartyModel = this.program;
        // A null program yields a null description rather than a NullPointerException.
        if (thirdPartyModel == null) {
            return null;
        }
        return thirdPartyModel.programId;
    }
}
