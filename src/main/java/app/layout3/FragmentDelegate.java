/*
 * Layout entry that shows a SavedContentFragment, with no arguments, and is not selectable.
 */
package app.layout3;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.savedcontent.SavedContentFragment;

import com.ralrevex.orionandroid.model.layout.LayoutModel;

public final class FragmentDelegate extends LayoutItem {
    public FragmentDelegate(LayoutModel layoutModel) {
        super(layoutModel);
    }

    @Override
    public final Fragment createFragment() {
        // Each call returns a new fragment.
        return new SavedContentFragment();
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
