/*
 * Layout entry that shows a TvGuideFragment. It forwards a preselected channel id at most once per
 * id stored in the model's child arguments.
 */
package app.layout3;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.tvguide.TvGuideFragment;

import com.ralrevex.orionandroid.model.layout.LayoutArguments;
import com.ralrevex.orionandroid.model.layout.LayoutModel;

public final class PreselectChannelDelegate extends LayoutItem {
    public final LayoutModel preselectModel;

    public PreselectChannelDelegate(LayoutModel layoutModel, LayoutModel layoutModel2) {
        // Two models are taken: the second goes to the superclass, and the first supplies the
        // preselect arguments. The first may be null.
        super(layoutModel2);
        this.preselectModel = layoutModel;
    }

    @Override
    public final Bundle getArguments() {
        LayoutArguments layoutArguments;
        Bundle childArguments;
        LayoutModel layoutModel = this.preselectModel;
        if (!(layoutModel == null || (layoutArguments = layoutModel.getLayoutArguments()) == null || (childArguments = layoutArguments.getChildArguments()) == null)) {
            // The preselected channel is consumed once.
            String string = childArguments.getString("PRESELECT_CHANNEL_ID");
            // Clearing the key in the model's own bundle makes a later call return null unless a
            // new id is stored. For example, "7" yields a bundle with "7" once, and the next call
            // yields null.
            childArguments.putString("PRESELECT_CHANNEL_ID", null);
            if (string != null) {
                // An empty id counts as absent. It is still cleared, and null is returned.
                String str = string.length() > 0 ? string : null;
                if (str != null) {
                    // A new bundle holds only the channel id, so no other child arguments are
                    // passed on.
                    Bundle bundle = new Bundle();
                    bundle.putString("PRESELECT_CHANNEL_ID", str);
                    return bundle;
                }
            }
        }
        return null;
    }

    @Override
    public final Fragment createFragment() {
        return new TvGuideFragment();
    }

    @Override
    public final boolean isSelectable() {
        return false;
    }
}
