/*
 * Layout entry that shows a ProvidersFragment with no arguments. It is the only delegate of its
 * kind here that reports itself as selectable, apart from the stub delegate.
 */
package app.layout3;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import app.providers2.ProvidersFragment;

import com.ralrevex.orionandroid.model.layout.LayoutModel;

public final class GridDelegate extends LayoutItem {
    public GridDelegate(LayoutModel layoutModel) {
        super(layoutModel);
    }

    @Override
    public final Fragment createFragment() {
        ProvidersFragment newGridInstance = new ProvidersFragment();
        // The object was just built with new, so this non-null check always passes.
        Intrinsics.checkNotNullExpressionValue(newGridInstance, "newGridInstance()");
        return newGridInstance;
    }

    @Override
    public final Bundle getArguments() {
        return null;
    }

    @Override
    public final boolean isSelectable() {
        return true;
    }
}
