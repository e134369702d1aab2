/*
 * Layout entry that shows a WatchTvFragment. It passes no arguments and reports itself as not
 * selectable.
 */
package app.layout3;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.watchtv2.WatchTvFragment;

import com.ralrevex.orionandroid.model.layout.LayoutModel;

public final class DefaultDelegate extends LayoutItem {
    public DefaultDelegate(LayoutModel layoutModel) {
        super(layoutModel);
    }

    @Override
    public final Fragment createFragment() {
        // Each call builds a new fragment instance.
        return new WatchTvFragment();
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
