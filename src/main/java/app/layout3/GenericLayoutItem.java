/*
 * Supplies a non-selectable tab item whose screen is a GenericContentFragment that receives the
 * whole layout model under "layout_key".
 */
package app.layout3;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.model.layout.LayoutModel;

public final class GenericLayoutItem extends LayoutItem {
    public final LayoutModel model;

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public Fragment createFragment() {
        return new GenericContentFragment();
    }

    @Override
    public Bundle getArguments() {
        // A fresh Bundle is built on every call. PageFragment reads the same "layout_key" to tell
        // whether the page is already shown.
        Bundle bundle = new Bundle();
        bundle.putParcelable("layout_key", this.model);
        return bundle;
    }

    public GenericLayoutItem(LayoutModel layoutModel) {
        super(layoutModel);
        this.model = layoutModel;
    }
}
