/*
 * Supplies a non-selectable tab item with no fragment arguments. It picks its screen from the app
 * configuration each time a fragment is created: the selection list when the configuration is
 * enabled, otherwise My Videos.
 */
package app.layout3;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.myvideos.MyVideosFragment;
import app.myvideos.SelectionListFragment;
import com.ralrevex.orionandroid.model.layout.LayoutModel;

public final class ConditionalLayoutItem extends LayoutItem {
    public final LayoutDependencies dependencies;

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public Fragment createFragment() {
        // The check runs on every call, so a configuration change affects fragments created
        // afterwards but not ones already shown.
        return this.dependencies.appConfig.isEnabled() ? new SelectionListFragment() : new MyVideosFragment();
    }

    @Override
    public Bundle getArguments() {
        return null;
    }

    public ConditionalLayoutItem(LayoutDependencies dependencies, LayoutModel layoutModel) {
        super(layoutModel);
        this.dependencies = dependencies;
    }
}
