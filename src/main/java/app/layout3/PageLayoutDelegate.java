/*
 * Layout entry that shows a DvrRecordingFragment. Its arguments carry the layout's page id on top
 * of any child arguments the layout model supplies.
 */
package app.layout3;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.recordings.ui.DvrRecordingFragment;

import com.ralrevex.orionandroid.model.layout.LayoutArguments;
import com.ralrevex.orionandroid.model.layout.LayoutModel;

public final class PageLayoutDelegate extends LayoutItem {
    public final LayoutModel layoutModel3;

    public PageLayoutDelegate(LayoutModel layoutModel) {
        super(layoutModel);
        this.layoutModel3 = layoutModel;
    }

    @Override
    public final Bundle getArguments() {
        LayoutArguments layoutArguments = this.layoutModel3.getLayoutArguments();
        // The arguments can be missing, or have no child bundle; either case falls through to a
        // fresh bundle.
        Bundle childArguments = layoutArguments == null ? null : layoutArguments.getChildArguments();
        if (childArguments == null) {
            childArguments = new Bundle();
        }
        // When the model supplies a bundle, that same object is changed and returned, so the page
        // id stays in the model's bundle afterwards. A null page id is stored as null.
        childArguments.putString("PAGE_ID_KEY", this.layoutModel3.getPageId());
        return childArguments;
    }

    @Override
    public final Fragment createFragment() {
        return new DvrRecordingFragment();
    }

    @Override
    public final boolean isSelectable() {
        return false;
    }
}
