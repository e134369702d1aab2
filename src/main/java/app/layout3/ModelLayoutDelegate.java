/*
 * Layout entry that shows a RentedSectionFragment, with no arguments, and is not selectable.
 */
package app.layout3;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.myvideos.rented.RentedSectionFragment;

import com.ralrevex.orionandroid.model.layout.LayoutModel;

public final class ModelLayoutDelegate extends LayoutItem {
    public ModelLayoutDelegate(LayoutModel layoutModel) {
        super(layoutModel);
    }

    @Override
    public final Fragment createFragment() {
        // A new fragment is returned on every call.
        return new RentedSectionFragment();
    }

    @Override
    public final Bundle getArguments() {
        return null;
    }

    @Override
    public final boolean isSelectable() {
        return false;
    }
}
