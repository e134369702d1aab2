/*
 * Layout entry whose fragment comes from the shared LayoutDependencies rather than a fixed class.
 * It passes no arguments and is not selectable.
 */
package app.layout3;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.model.layout.LayoutModel;

public final class NestedFragmentDelegate extends LayoutItem {
    public final LayoutDependencies factory;

    public NestedFragmentDelegate(LayoutDependencies layoutDependencies, LayoutModel layoutModel) {
        super(layoutModel);
        this.factory = layoutDependencies;
    }

    @Override
    public final Fragment createFragment() {
        // Which fragment this returns is up to ScreenLauncher.drateRenFragment.
        return this.factory.featureProvider.drateRenFragment();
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
