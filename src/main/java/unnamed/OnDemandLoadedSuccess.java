package unnamed;

import by.eltafen.android.xcore.callable.ISuccess;

import com.ralrevex.orionandroid.ui.tablet.home.TabletHomeFragment;

/** The tablet home's feed rows were read from the cache: the home list is redrawn with them. */
public final class OnDemandLoadedSuccess implements ISuccess<Void> {
    private final TabletHomeFragment fragment;

    public OnDemandLoadedSuccess(TabletHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(Void data) {
        if (fragment.adapter != null) {
            fragment.adapter.update(fragment.cachedValues, fragment.cachedValuesByFeed);
        }
        fragment.onOnDemandReady();
    }
}
