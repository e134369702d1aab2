/*
 * Supplies a tab item for a layout that opens the offline downloads screen and is never
 * selectable. Its fragment arguments come from the child arguments inside the layout model's
 * layout arguments.
 */
package app.layout3;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import downloads.OfflineDownloadsFragment;
import com.ralrevex.orionandroid.model.layout.LayoutArguments;
import com.ralrevex.orionandroid.model.layout.LayoutModel;

/**
 * The model field holds the same reference that the constructor also passes to the inherited
 * layoutModel.
 */
public final class ChildLayoutItem extends LayoutItem {
    public final LayoutModel model;

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public Fragment createFragment() {
        return new OfflineDownloadsFragment();
    }

    @Override
    public Bundle getArguments() {
        // A model without layout arguments gives null, so the created fragment then receives no
        // arguments.
        LayoutArguments layoutArguments = this.model.getLayoutArguments();
        Bundle childArguments;
        if (layoutArguments != null) {
            childArguments = layoutArguments.getChildArguments();
        } else {
            childArguments = null;
        }

        return childArguments;
    }

    public ChildLayoutItem(LayoutModel layoutModel) {
        super(layoutModel);
        this.model = layoutModel;
    }
}
